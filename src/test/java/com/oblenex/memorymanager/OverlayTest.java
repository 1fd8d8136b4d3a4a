package com.oblenex.memorymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    MemoryManager.overlayAllowed = false;
    ShadowSettings.setCanDrawOverlays(false);
  }

  @After
  public void tearDown() {
    MemoryManager.lowMemoryPopupEnabled = false;
  }

  @Test
  public void rightIsAskedOnlyWhenAFeatureNeedsItAndItIsMissing() {
    new AppStartup(app).initialize();
    assertNull(shadowOf(app).getNextStartedActivity());

    MemoryManager.lowMemoryPopupEnabled = true;
    new AppStartup(app).initialize();
    assertEquals(askForRight.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    ShadowSettings.setCanDrawOverlays(true);
    new AppStartup(app).initialize();
    assertNull(shadowOf(app).getNextStartedActivity());
    assertTrue(MemoryManager.overlayAllowed);
  }

  @Test
  public void rightIsAskedOnAndroid6() {
    int sdk = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
    try {
      MemoryManager.lowMemoryPopupEnabled = true;
      new AppStartup(app).initialize();
      assertEquals(askForRight.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }

  @Test
  public void answerUpdatesOverlayAllowed() {
    askForRight activity = Robolectric.buildActivity(askForRight.class).setup().get();
    Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
    assertEquals("package:com.oblenex.memorymanager", asked.getDataString());

    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
    assertTrue(activity.resultReceived);
    assertTrue(MemoryManager.overlayAllowed);
    assertTrue(activity.isFinishing());
  }
}
