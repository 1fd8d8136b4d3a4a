// Stand-in for Google Mobile Ads' AdRequest, an ad SDK no reachable registry serves; the project only
// holds fields of this type.
package com.google.android.gms.ads;

public class AdRequest
{
}
