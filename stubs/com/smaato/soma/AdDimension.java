// Stand-in for Smaato's AdDimension, an ad SDK no reachable registry serves: the two sizes the
// project names.
package com.smaato.soma;

public enum AdDimension
{
  DEFAULT,
  INTERSTITIAL_LANDSCAPE
}
