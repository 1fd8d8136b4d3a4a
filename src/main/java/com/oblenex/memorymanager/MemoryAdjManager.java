package com.oblenex.memorymanager;

/**
 * The low-memory-killer adjustment values (adj) in use, and those the system had at first launch.
 */
public final class MemoryAdjManager
{
  public static int foreGroundAdj;
  public static int visibleAppAdj;
  public static int secondaryServerAdj;
  public static int hiddenAppAdj;
  public static int providerAdj;
  public static int emptyAppAdj;
  public static int originalForeGroundAdj;
  public static int originalVisibleAppAdj;
  public static int originalSecondaryServerAdj;
  public static int originalHiddenAppAdj;
  public static int originalProviderAdj;
  public static int originalEmptyAppAdj;
}
