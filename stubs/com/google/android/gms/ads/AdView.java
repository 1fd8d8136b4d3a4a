// Stand-in for Google Mobile Ads' AdView, an ad SDK no reachable registry serves; the project only
// holds fields of this type.
package com.google.android.gms.ads;

public class AdView
{
}
