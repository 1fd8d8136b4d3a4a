package com.oblenex.memorymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {
  private final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
  private Application app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    MemoryManager.promptsDisabled = false;
  }

  private String daysAgo(int days) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -days);
    return format.format(calendar.getTime());
  }

  /** A later launch; returns the activities opened in the next 11 s. */
  private String launch() throws InterruptedException {
    prefs.edit().putBoolean("FirstLaunch", false).putString("date", daysAgo(40)).commit();
    Robolectric.buildActivity(MemoryManager.class).setup();
    Thread.sleep(11000);
    StringBuilder started = new StringBuilder();
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedActivity()) != null)
      started.append(intent.getComponent().getShortClassName()).append(' ');
    return started.toString();
  }

  @Test
  public void ratePromptDueAndSharePromptPostponedWithin30Days() throws Exception {
    prefs.edit().putString("rateDate", daysAgo(30)).putString("sharedDate", daysAgo(29)).commit();
    assertEquals(".RateMe ", launch());
  }

  @Test
  public void sharePromptDueFromFirstLaunchAndRatePromptDoneWhenRated() throws Exception {
    prefs.edit().putString("rated", "ok").commit();
    assertEquals(".shareMe ", launch());
  }

  /** Clicks one button of a new prompt; returns what it opened. */
  private Intent click(Class<? extends Activity> prompt, int button) {
    Activity activity = Robolectric.buildActivity(prompt).setup().get();
    activity.findViewById(button).performClick();
    assertTrue(activity.isFinishing());
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void rateButtons() {
    Intent store = click(RateMe.class, R.id.i_love_it);
    assertEquals("https://play.google.com/store/apps/details?id=com.oblenex.memorymanager", store.getDataString());
    assertEquals("ok", prefs.getString("rated", null));

    prefs.edit().clear().commit();
    assertEquals("mailto:feedback@app.example", click(RateMe.class, R.id.needs_work).getDataString());
    assertEquals("ok", prefs.getString("rated", null));

    prefs.edit().clear().commit();
    assertNull(click(RateMe.class, R.id.maybe_later));
    assertEquals(format.format(new Date()), prefs.getString("rateDate", null));
    assertNull(prefs.getString("rated", null));
  }

  @Test
  public void shareButtons() {
    String encodedStore = "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.oblenex.memorymanager";
    assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + encodedStore,
        click(shareMe.class, R.id.i_love_it).getDataString());
    assertEquals("ok", prefs.getString("shared", null));

    prefs.edit().clear().commit();
    assertEquals("https://twitter.com/intent/tweet?url=" + encodedStore,
        click(shareMe.class, R.id.needs_work).getDataString());
    assertEquals("ok", prefs.getString("shared", null));

    prefs.edit().clear().commit();
    assertNull(click(shareMe.class, R.id.maybe_later));
    assertEquals(format.format(new Date()), prefs.getString("sharedDate", null));
    assertNull(prefs.getString("shared", null));
  }
}
