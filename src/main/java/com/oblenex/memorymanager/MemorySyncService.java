package com.oblenex.memorymanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the sync framework the binder of MemorySyncAdapter.
 */
public class MemorySyncService extends Service
{
  private MemorySyncAdapter syncAdapter;

  @Override
  public void onCreate() {
    super.onCreate();
    syncAdapter = new MemorySyncAdapter(getApplicationContext(), true);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }
}
