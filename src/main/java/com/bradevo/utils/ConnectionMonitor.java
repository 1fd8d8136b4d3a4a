package com.bradevo.utils;

import android.content.Context;

/**
 * Keeps the context that the ad-state classes hand it.
 */
public final class ConnectionMonitor
{
  private final Context context;

  public ConnectionMonitor(Context context)
  {
    this.context = context;
  }
}
