package com.oblenex.memorymanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

/**
 * Launcher activity. Holds the app's shared state in static fields and runs MemorySettings.startup()
 * at each launch; it shows no content of its own.
 */
public class MemoryManager extends Activity
{
  // Low-memory-killer levels (minfree) in use, and those the system had at first launch
  public static int foreGround;
  public static int visibleApp;
  public static int secondaryServer;
  public static int hiddenApp;
  public static int provider;
  public static int emptyApp;
  public static int originalForeGround;
  public static int originalVisibleApp;
  public static int originalSecondaryServer;
  public static int originalHiddenApp;
  public static int originalProvider;
  public static int originalEmptyApp;

  public static long totalMemory;

  public static boolean firstLaunch;
  public static boolean bootCheckbox;
  public static boolean promptsDisabled;
  public static boolean overlayAllowed;
  public static boolean limitCacheClear;

  // Features that draw over other apps and so need the overlay right
  public static boolean floatingWidgetEnabled;
  public static boolean floatingStatsEnabled;
  public static boolean floatingCleanerEnabled;
  public static boolean floatingMonitorEnabled;
  public static boolean floatingAlertEnabled;
  public static boolean autoKillPopupEnabled;
  public static boolean autoCleanPopupEnabled;
  public static boolean lowMemoryPopupEnabled;
  public static boolean memoryAlertPopupEnabled;

  public static Date firstLaunchDate;
  public static BradeVoService bradeVoService;
  public static MemoryManager instance;
  public static String webViewUserAgent;
  public static String serverPath = "";

  // Cached ad data of each ad kind, and when it was stored
  public static String cacheAdData;
  public static String cacheAdFallbackData;
  public static String locationAdData;
  public static String smaatoAdData;
  public static long cacheAdTimestamp;
  public static long cacheAdFallbackTimestamp;
  public static long locationAdTimestamp;
  public static long smaatoAdTimestamp;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    new MemorySettings(this).startup();
  }

  public final Context getAppContext()
  {
    return getApplicationContext();
  }
}
