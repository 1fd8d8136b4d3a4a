package com.oblenex.memorymanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.bradevo.utils.AdUtils;

/**
 * Holds the overlay ("display over other apps") checks; the static helpers work from any Context.
 */
public class extActivity extends Activity {
	
	public boolean overlayGranted = false;
	public boolean resultReceived = false;
    public boolean overlayChecked = false;
	protected final int flag = 1;
	Activity activity;
	Context context;
	
	public extActivity(){}
	
    public extActivity(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
      protected void onCreate(Bundle savedInstanceState) {
    	  super.onCreate(savedInstanceState);
      }

	public static Boolean canDrawOverlay(Context context) {
		return Settings.canDrawOverlays(context);
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
  		  super.onActivityResult(requestCode, resultCode, intent);

          // Request code 0 means granted and 1 denied; other codes are ignored. resultReceived
          // marks that an answer arrived.
          switch (requestCode) {
              case 0:
                  resultReceived = true;
                  overlayGranted = true;
                  break;
              case 1:
                  resultReceived = true;
                  overlayGranted = false;
                  break;
              default:
                  break;
          }
      }

      /**
       * Below API 23 counts as allowed without asking. Once overlayAllowed is true, the setting
       * is never rechecked; an exception leaves the cached value.
       */
      public static boolean checkOverlayPermission(Context context) {
    	  try{
	  		  if (Build.VERSION.SDK_INT < 23)
				  MemoryManager.overlayAllowed = true;
			  if (!MemoryManager.overlayAllowed){
				  MemoryManager.overlayAllowed = Settings.canDrawOverlays(context);
			  }
    	  } catch (Exception e){}
    	  
        return MemoryManager.overlayAllowed;   
      }      
      
      /**
       * Asks only when a floating or popup feature is on, the context is not exempt, and the API
       * level is 23 or above. The non-short-circuit | evaluates every flag.
       */
      public static void requestOverlayIfNeeded(Context context, boolean showPopup){
    	  
    	  //Require "Display over other apps" right if these settings were turned on
  		  if ((MemoryManager.floatingWidgetEnabled | MemoryManager.floatingStatsEnabled | MemoryManager.floatingCleanerEnabled | MemoryManager.floatingMonitorEnabled | MemoryManager.floatingAlertEnabled | MemoryManager.autoKillPopupEnabled | MemoryManager.autoCleanPopupEnabled | MemoryManager.lowMemoryPopupEnabled | MemoryManager.memoryAlertPopupEnabled) && !AdUtils.isOverlayExempt(context)){
  	
	    	  // Permission right ask for android >= 6
	    	  if (Build.VERSION.SDK_INT >= 23){
	
	    	        //Asking for the right if overlay was not granted already
	    	        boolean allowed = checkOverlayPermission(context);
	    	        MemoryManager.overlayAllowed = allowed;
	    	    	  	    
	    	        if (!allowed){
	    	        	//Start the activity that request the right
	    	            Intent intent = new Intent(context,askForRight.class);
	    	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
	    	            context.startActivity(intent);
	    	        }	    	        
	    	  }
  		  }
      }
}
