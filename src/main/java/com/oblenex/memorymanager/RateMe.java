package com.oblenex.memorymanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bradevo.utils.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rate prompt, on the share prompt's layout. Rating or sending feedback sets "rated" to "ok",
 * which stops further prompts. "Maybe later" stores today's date as "rateDate".
 */
public class RateMe extends Activity
  implements View.OnClickListener
{
  private final String feedbackEmail = "feedback@app.example";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shareme);

    findViewById(R.id.i_love_it).setOnClickListener(this);
    findViewById(R.id.needs_work).setOnClickListener(this);
    findViewById(R.id.maybe_later).setOnClickListener(this);
  }

  @Override
  public void onClick(View view)
  {
    // The same preference file that MemorySettings reads through packageName.
    SharedPreferences allPrefs = getSharedPreferences(getApplicationContext().getApplicationInfo().packageName, MODE_PRIVATE);
    SharedPreferences.Editor editor = allPrefs.edit();

    switch (view.getId()) {
    case R.id.i_love_it:
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new ShareHelper(this).storeAddress())));
      editor.putString("rated", "ok");
      break;
    case R.id.needs_work:
      Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + this.feedbackEmail));
      mail.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.rateMeFeedbackSubject));
      startActivity(mail);
      editor.putString("rated", "ok");
      break;
    case R.id.maybe_later:
      // Month-day-year, the same format MemorySettings stores for the first launch date.
      editor.putString("rateDate", new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
      break;
    }
    editor.commit();
    finish();
  }
}
