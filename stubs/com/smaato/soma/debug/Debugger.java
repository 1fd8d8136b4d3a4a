// Stand-in for Smaato's Debugger, an ad SDK no reachable registry serves: it keeps the debug mode
// it is given and shows no ads.
package com.smaato.soma.debug;

public final class Debugger
{
  private static int debugMode;

  public static void setDebugMode(int mode)
  {
    debugMode = mode;
  }
}
