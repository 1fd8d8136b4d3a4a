package com.bradevo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

/**
 * Opens a site's share page carrying the app's store address.
 */
public final class ShareHelper
{
  private final Activity activity;

  public ShareHelper(Activity activity)
  {
    this.activity = activity;
  }

  public final String storeAddress()
  {
    return "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
  }

  public final void shareOnFacebook()
  {
    share("https://www.facebook.com/sharer/sharer.php?u=");
  }

  public final void shareOnTwitter()
  {
    share("https://twitter.com/intent/tweet?url=");
  }

  private void share(String shareAddress)
  {
    try {
      String address = shareAddress + URLEncoder.encode(storeAddress(), "UTF-8");
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    } catch (Exception e) {}
  }
}
