package com.oblenex.memorymanager;

import android.app.ActivityManager;
import android.content.Context;

import com.bradevo.utils.AdUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads the kernel low-memory-killer parameters and the system memory figures.
 */
public final class MemoryInfoReader
{
  private Context context = null;

  public MemoryInfoReader(Context context) {
    this.context = context;
  }

  /**
   * Returns the comma-separated values from the last line of minfree, one per level. Any read
   * failure gives an empty array, never null.
   */
  protected static String[] readLowMemoryMinfree()
  {
    // Both plain and busybox chmod are run; their results are not checked, and the read goes ahead
    // either way.
    AdUtils.runCommand("chmod 664 /sys/module/lowmemorykiller/parameters/minfree\n");
    AdUtils.runCommand("busybox chmod 664 /sys/module/lowmemorykiller/parameters/minfree\n");
    FileInputStream minfreeFis = null;
    InputStreamReader minfreeIsr = null;
    BufferedReader minfreeBr = null;
    String []minfree = new String[0];
    try
    {
      minfreeFis = new FileInputStream("/sys/module/lowmemorykiller/parameters/minfree");
      minfreeIsr = new InputStreamReader(minfreeFis);
      minfreeBr = new BufferedReader(minfreeIsr);
      String readMinfree = "";
      String line=null;
      // Keep only the last line
      while ((line = minfreeBr.readLine()) != null){
    	  readMinfree = line;
      }

      // An empty file leaves readMinfree as "", which splits into a one-element array holding "".
      minfree = readMinfree.split(",");
    } catch (Exception e){} finally {
       // A stream is still null if opening failed; the empty catch absorbs that.
       try {
         minfreeBr.close();
       } catch (Exception ignored) {
       }
       try {
         minfreeIsr.close();
       } catch (Exception ignored) {
       }
       try {
         minfreeFis.close();
       }
       catch (Exception ignored) {
       }
     }
     return minfree;
   }
  
  /**
   * Same rules as readLowMemoryMinfree, for the adj file.
   */
  protected static String[]  readLowMemoryAdj()
  {
    AdUtils.runCommand("chmod 664 /sys/module/lowmemorykiller/parameters/adj\n");
    AdUtils.runCommand("busybox chmod 664 /sys/module/lowmemorykiller/parameters/adj\n");
    FileInputStream adjFis = null;
    InputStreamReader adjIsr = null;
    BufferedReader adjBr = null;
    String [] adj = new String[0];
    try
    {
      adjFis = new FileInputStream("/sys/module/lowmemorykiller/parameters/adj");
      adjIsr = new InputStreamReader(adjFis);
      adjBr = new BufferedReader(adjIsr);
      String readAdj="";
      String line=null;
      // Keep only the last line
      while ((line = adjBr.readLine()) != null){
    	  readAdj = line;
      }

      adj = readAdj.split(",");
    } catch (Exception e){} finally {
       try {
         adjBr.close();
       } catch (Exception ignored) {
       }
       try {
         adjIsr.close();
       } catch (Exception ignored) {
       }
       try {
         adjFis.close();
       }
       catch (Exception ignored) {
       }
     }
     return adj;
   }

  /**
   * Total RAM in bytes, from ActivityManager.MemoryInfo.totalMem.
   */
  protected final long getTotalMemory() {
     ActivityManager am = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
     ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
     am.getMemoryInfo(outInfo);
     return outInfo.totalMem;
   }

  protected final long getAvailableMemory() {
    ActivityManager am = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(outInfo);
    return outInfo.availMem;
  }
}
