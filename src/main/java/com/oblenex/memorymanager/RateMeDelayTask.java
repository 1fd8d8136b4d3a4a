package com.oblenex.memorymanager;

import android.content.Intent;

/**
 * Opens the rate prompt after a 10-second wait; an interrupt ends the wait early, and the prompt
 * still opens.
 */
final class RateMeDelayTask
  implements Runnable
{
  final MemorySettings settings;
  
  RateMeDelayTask(MemorySettings settings)
  {
    this.settings = settings;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(10000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Intent rateIntent = new Intent(this.settings.context, RateMe.class);
    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    rateIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
    this.settings.context.startActivity(rateIntent);

  }
}
