package com.oblenex.memorymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.content.PeriodicSync;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void launchAddsTheAccountWithAnHourlySync() {
    MemoryManager.promptsDisabled = true;
    Robolectric.buildActivity(MemoryManager.class).setup();

    Account[] accounts = AccountManager.get(app).getAccountsByType("com.oblenex.memorymanager");
    assertEquals(1, accounts.length);
    assertEquals(1, ContentResolver.getIsSyncable(accounts[0], "com.oblenex.memorymanager"));
    assertTrue(ContentResolver.getSyncAutomatically(accounts[0], "com.oblenex.memorymanager"));
    List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], "com.oblenex.memorymanager");
    assertEquals(1, syncs.size());
    assertEquals(3600L, syncs.get(0).period);
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("setup_complete", false));
  }

  @Test
  public void syncRunStartsBradeVoServiceWhenItIsNotRunning() throws Exception {
    MemoryManager.bradeVoService = null;
    // The adapter takes sync runs from the system's sync manager only.
    ShadowBinder.setCallingUid(Process.SYSTEM_UID);
    ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
        Robolectric.setupService(MemorySyncService.class).onBind(new Intent()));
    adapter.startSync(null, "com.oblenex.memorymanager", Sync_GenericAccountService.getAccount(app), new Bundle());

    Intent started = null;
    for (int i = 0; i < 100 && started == null; i++) {
      Thread.sleep(50);
      started = shadowOf(app).getNextStartedService();
    }
    assertNotNull(started);
    assertEquals(BradeVoService.class.getName(), started.getComponent().getClassName());

    ServiceController<BradeVoService> service = Robolectric.buildService(BradeVoService.class, started).create();
    assertSame(service.get(), MemoryManager.bradeVoService);
    // The sync's own thread ends once the service is up.
    for (int i = 0; i < 60 && syncThreadRunning(); i++)
      Thread.sleep(50);
    assertFalse(syncThreadRunning());
    service.destroy();
    assertNull(MemoryManager.bradeVoService);
  }

  private static boolean syncThreadRunning() {
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
      for (StackTraceElement frame : stack)
        if (frame.getClassName().startsWith(MemorySyncAdapter.class.getName() + "$"))
          return true;
    return false;
  }
}
