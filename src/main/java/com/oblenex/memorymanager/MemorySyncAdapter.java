package com.oblenex.memorymanager;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.bradevo.utils.AdUtils;

/**
 * The periodic sync only makes sure BradeVoService is running; no data is transferred.
 */
final class MemorySyncAdapter extends AbstractThreadedSyncAdapter {
  private final ContentResolver  contentResolver;
  private Context context;

  public MemorySyncAdapter(Context context, boolean autoInitialize) {
    super(context, true);
	  this.context = context;
      contentResolver = context.getContentResolver();
  }

  @Override
  public final void onPerformSync(Account account, Bundle extras, String authority,
      ContentProviderClient provider, SyncResult syncResult)
  {
	  try{
		  // The work runs on a separate thread, so onPerformSync returns at once while the wait
		  // below takes up to 45 seconds.
		  new Thread( new Runnable() {
		        @Override
		        public final void run()
		        {
				  if(Looper.myLooper() == null){
					  Looper.prepare();
				  } 
				
				  // Start the service if it is not running yet
				  try{
					  if (MemoryManager.bradeVoService == null){
						AdUtils.startService(context, BradeVoService.class); 
						
						//Block until the service instance is set
						for (int i = 0; i < 45; i++) {
							SystemClock.sleep (1000); //Sleep up to 45 seconds until the service instance is initialized
								if (MemoryManager.bradeVoService != null)
								     break;
						}    	
					  }
				  }
				  catch (Exception e){}
		  
				try	{
					if(Looper.myLooper() != null){
					      // quitSafely lets loop() handle what is already queued and then return.
					      Looper.myLooper().quitSafely();
					      Looper.loop();
					  } 	
				} catch (Exception ex)
				{
				}
				}}).start();			  
	  } catch (Exception e){}
  }
} // end of the class MemorySyncAdapter
