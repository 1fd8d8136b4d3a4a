package com.bradevo.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the app and the ad-state classes.
 */
public final class AdUtils
{
  /**
   * Strings are kept hidden; this returns its argument as given.
   */
  public static String decode(String text)
  {
    return text;
  }

  /**
   * True when the app holds the INTERNET permission.
   */
  public static boolean isAllowed(Context context)
  {
    return context.getPackageManager().checkPermission(Manifest.permission.INTERNET, context.getPackageName())
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Parses "MM-dd-yyyy"; text that does not parse gives today.
   */
  public static Date parseDate(String text)
  {
    try {
      return new SimpleDateFormat("MM-dd-yyyy").parse(text);
    } catch (Exception e) {
      return new Date();
    }
  }

  /**
   * Runs the line in a root shell and waits for it; failures are swallowed.
   */
  public static void runCommand(String command)
  {
    try {
      Process process = Runtime.getRuntime().exec("su");
      OutputStream os = process.getOutputStream();
      os.write(command.getBytes());
      os.write("exit\n".getBytes());
      os.flush();
      os.close();
      process.waitFor();
    } catch (Exception e) {}
  }

  public static void startService(Context context, Class<?> serviceClass)
  {
    context.startService(new Intent(context, serviceClass));
  }

  /**
   * System apps may draw over other apps without asking.
   */
  public static boolean isOverlayExempt(Context context)
  {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
  }
}
