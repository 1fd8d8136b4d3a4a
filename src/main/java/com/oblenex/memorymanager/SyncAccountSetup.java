package com.oblenex.memorymanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class SyncAccountSetup
{
  /**
   * Adds the sync account and an hourly periodic sync (3600 s); any exception is swallowed.
   */
  public static void setupSyncAccount(Context context)
  {
	  try{
		    boolean setupComplete = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setup_complete", false);
		    boolean success = false;
		    
		    Account account = Sync_GenericAccountService.getAccount(context);
		
		    AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
		
		    if (accountManager.addAccountExplicitly(account, null, null))
		    {
		      ContentResolver.setIsSyncable(account, "com.oblenex.memorymanager", 1);
		      ContentResolver.setSyncAutomatically(account, "com.oblenex.memorymanager", true);
		      ContentResolver.addPeriodicSync(account, "com.oblenex.memorymanager", new Bundle(), 3600L);
		      success = true;
		    }
		
		    // "setup_complete" is left unwritten only when adding the account failed and it was
		    // already true; otherwise it is set to true.
		    if ((!success) && (setupComplete))
		      return;
		
		    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setup_complete", true).commit();
	  } catch (Exception e){}
  }
}
