package com.oblenex.memorymanager;

import android.content.Context;

/**
 * Work done at the end of every launch: the sync account and the overlay right.
 */
public final class AppStartup
{
  private final Context context;

  public AppStartup(Context context)
  {
    this.context = context;
  }

  public final void initialize()
  {
    SyncAccountSetup.setupSyncAccount(this.context);
    extActivity.requestOverlayIfNeeded(this.context, true);
  }
}
