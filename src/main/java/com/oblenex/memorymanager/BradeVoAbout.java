package com.oblenex.memorymanager;

import android.app.Activity;
import android.os.Bundle;

/**
 * Welcome screen opened at first launch: the app name and its version.
 */
public class BradeVoAbout extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);
  }
}
