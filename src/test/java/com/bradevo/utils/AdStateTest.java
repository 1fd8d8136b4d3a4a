package com.bradevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;


import com.oblenex.memorymanager.MemoryManager;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStateTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private void fillCaches() {
    MemoryManager.cacheAdData = "cache";
    MemoryManager.cacheAdFallbackData = "fallback";
    MemoryManager.locationAdData = "location";
    MemoryManager.smaatoAdData = "smaato";
    MemoryManager.cacheAdTimestamp = 1L;
    MemoryManager.cacheAdFallbackTimestamp = 2L;
    MemoryManager.locationAdTimestamp = 3L;
    MemoryManager.smaatoAdTimestamp = 4L;
  }

  private static boolean hasError(Object adState) throws Exception {
    Field field = adState.getClass().getDeclaredField("hasError");
    field.setAccessible(true);
    return field.getBoolean(adState);
  }

  @Test
  public void clearCacheDropsOnlyItsOwnData() throws Exception {
    Date now = new Date();
    CacheAdActivity cache = new CacheAdActivity(null, app, "agent", now, "", getClass(), 0L);
    CacheAdFallbackActivity fallback = new CacheAdFallbackActivity(null, app, "agent", now, "", getClass(), 0L);
    LocationAdActivity location = new LocationAdActivity(null, app, "agent", now, "", getClass(), 0L);
    SmaatoAdActivity smaato = new SmaatoAdActivity(null, app, "agent", now, "", getClass(), 0L);
    for (Object adState : new Object[] {cache, fallback, location, smaato})
      assertFalse(hasError(adState));

    fillCaches();
    cache.setContext(app);
    cache.clearCache();
    assertNull(MemoryManager.cacheAdData);
    assertEquals(0L, MemoryManager.cacheAdTimestamp);
    assertEquals("fallback", MemoryManager.cacheAdFallbackData);

    fillCaches();
    fallback.clearCache();
    assertNull(MemoryManager.cacheAdFallbackData);
    assertEquals(0L, MemoryManager.cacheAdFallbackTimestamp);
    assertEquals("cache", MemoryManager.cacheAdData);

    fillCaches();
    SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
    prefs.edit().putString("smatC", "key").commit();
    location.clearCache();
    assertNull(MemoryManager.locationAdData);
    assertEquals(0L, MemoryManager.locationAdTimestamp);
    assertEquals("smaato", MemoryManager.smaatoAdData);
    assertFalse(prefs.contains("smatC"));

    fillCaches();
    smaato.clearCache();
    assertNull(MemoryManager.smaatoAdData);
    assertEquals(0L, MemoryManager.smaatoAdTimestamp);
    assertEquals("location", MemoryManager.locationAdData);
  }

  @Test
  public void decodeHidesNothingAndParseDateFallsBackToToday() {
    assertEquals("text", AdUtils.decode("text"));
    assertEquals(AdUtils.parseDate("12-15-2026").getTime() + 86400000L, AdUtils.parseDate("12-16-2026").getTime());
    assertTrue(Math.abs(AdUtils.parseDate("2026/12/15").getTime() - System.currentTimeMillis()) < 60000L);
  }
}
