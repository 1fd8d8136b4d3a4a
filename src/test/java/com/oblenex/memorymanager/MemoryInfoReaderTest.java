package com.oblenex.memorymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoReaderTest {
  @Test
  public void memoryFiguresComeFromTheSystem() {
    Application app = RuntimeEnvironment.getApplication();
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    info.totalMem = 4096L << 20;
    info.availMem = 1024L << 20;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

    MemoryInfoReader reader = new MemoryInfoReader(app);
    assertEquals(4096L << 20, reader.getTotalMemory());
    assertEquals(1024L << 20, reader.getAvailableMemory());
  }

  @Test
  public void unreadableLevelFilesGiveEmptyArrays() {
    // The kernel's low-memory-killer files are absent off Android.
    assertEquals(0, MemoryInfoReader.readLowMemoryMinfree().length);
    assertEquals(0, MemoryInfoReader.readLowMemoryAdj().length);
  }
}
