package com.oblenex.memorymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.bradevo.utils.AdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  private Application app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    MemoryManager.promptsDisabled = true;
    MemoryManager.firstLaunchDate = null;
  }

  /** Gives the low-memory-killer files that a desktop lacks. */
  @Implements(MemoryInfoReader.class)
  public static class ShadowMemoryInfoReader {
    static String minfree;
    static String adj;

    @Implementation
    protected static String[] readLowMemoryMinfree() {
      return minfree.split(",");
    }

    @Implementation
    protected static String[] readLowMemoryAdj() {
      return adj.split(",");
    }
  }

  /** Waits for the next activity that a background thread of the app starts. */
  static Intent awaitStartedActivity(Application app, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
      Thread.sleep(50);
    return intent;
  }

  @Test
  @Config(shadows = ShadowMemoryInfoReader.class)
  public void firstLaunchSavesTheDateAndOpensTheWelcomeScreen() throws Exception {
    // Fewer minfree levels than six.
    ShadowMemoryInfoReader.minfree = "1536,2048,4096";
    ShadowMemoryInfoReader.adj = "0,1,2,4,9,15";
    MemoryAdjManager.emptyAppAdj = 0;
    MemoryManager activity = Robolectric.buildActivity(MemoryManager.class).setup().get();

    assertSame(activity, MemoryManager.instance);
    assertFalse(prefs.getBoolean("FirstLaunch", true));
    assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date()), prefs.getString("date", null));
    Intent welcome = awaitStartedActivity(app, 5000);
    assertNotNull(welcome);
    assertEquals(BradeVoAbout.class.getName(), welcome.getComponent().getClassName());
    assertEquals("4096", prefs.getString("Original_SecondaryServer", null));
    assertEquals("15", prefs.getString("Original_EmptyAppAdj", null));
    assertEquals(15, MemoryAdjManager.emptyAppAdj);
  }

  @Test
  @Config(shadows = ShadowMemoryInfoReader.class)
  public void firstLaunchThatCannotParseTheLevelsIsDoneAgain() throws Exception {
    ShadowMemoryInfoReader.minfree = "";
    ShadowMemoryInfoReader.adj = "";
    Robolectric.buildActivity(MemoryManager.class).setup();

    assertNotNull(awaitStartedActivity(app, 5000));
    assertTrue(prefs.getBoolean("FirstLaunch", false));
  }

  @Test
  public void laterLaunchRestoresOriginalsAndAppliesSavedValues() {
    MemoryAdjManager.visibleAppAdj = 7;
    prefs.edit().putBoolean("FirstLaunch", false).putString("date", "01-02-2020")
        .putString("Original_ForeGround", "1536").putString("Original_VisibleApp", "2048")
        .putString("Original_ForeGroundAdj", "0")
        .putInt("ForeGround", 1024).putInt("ForeGroundAdj", 3).commit();

    Robolectric.buildActivity(MemoryManager.class).setup();

    assertEquals(AdUtils.parseDate("01-02-2020"), MemoryManager.firstLaunchDate);
    assertEquals(1536, MemoryManager.originalForeGround);
    assertEquals(1024, MemoryManager.foreGround);
    // No saved minfree value: the original; no saved adj value: the value just read (here none).
    assertEquals(2048, MemoryManager.visibleApp);
    assertEquals(0, MemoryAdjManager.originalVisibleAppAdj);
    assertEquals(3, MemoryAdjManager.foreGroundAdj);
    assertEquals(7, MemoryAdjManager.visibleAppAdj);
  }
}
