package com.oblenex.memorymanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would (see README): the home screen's launch intent opens MemoryManager,
 * the welcome screen that the first launch opens is shown, and what it shows is printed with the
 * levels that startup loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup();

    Intent welcome = LaunchTest.awaitStartedActivity(app, 10000);
    Activity screen = Robolectric.buildActivity(Class.forName(welcome.getComponent().getClassName())
        .asSubclass(Activity.class), welcome).setup().get();
    print(screen.findViewById(android.R.id.content));

    System.out.println("total memory: " + MemoryManager.totalMemory + " bytes");
    System.out.println("minfree: " + MemoryManager.foreGround + "," + MemoryManager.visibleApp + ","
        + MemoryManager.secondaryServer + "," + MemoryManager.hiddenApp + "," + MemoryManager.provider + ","
        + MemoryManager.emptyApp);
    System.out.println("adj: " + MemoryAdjManager.foreGroundAdj + "," + MemoryAdjManager.visibleAppAdj + ","
        + MemoryAdjManager.secondaryServerAdj + "," + MemoryAdjManager.hiddenAppAdj + ","
        + MemoryAdjManager.providerAdj + "," + MemoryAdjManager.emptyAppAdj);
  }

  private static void print(View view) {
    if (view instanceof TextView)
      System.out.println(((TextView) view).getText());
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        print(((ViewGroup) view).getChildAt(i));
  }
}
