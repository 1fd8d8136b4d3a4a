package com.oblenex.memorymanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that the periodic sync keeps running; MemoryManager.bradeVoService is set while
 * it lives.
 */
public class BradeVoService extends Service
{
  @Override
  public void onCreate() {
    super.onCreate();
    MemoryManager.bradeVoService = this;
  }

  @Override
  public void onDestroy() {
    MemoryManager.bradeVoService = null;
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
