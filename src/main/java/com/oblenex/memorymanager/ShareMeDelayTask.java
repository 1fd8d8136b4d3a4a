package com.oblenex.memorymanager;

import android.content.Intent;

/**
 * Opens the share prompt as a new task after a 10-second wait; an interrupt only cuts the wait
 * short.
 */
final class ShareMeDelayTask implements Runnable
  {
    final MemorySettings settings;
    
    ShareMeDelayTask(MemorySettings settings)
    {
      this.settings = settings;
    }
    
    @Override
    public final void run()
    {
      try
      {
        Thread.sleep(10000L);
      }
      catch (InterruptedException e) {
        if (this.settings.debugMode)
          e.printStackTrace();    
      }             
      
      Intent shareIntent = new Intent(this.settings.context, shareMe.class);
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      shareIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
      this.settings.context.startActivity(shareIntent);      
    }
  }
