package com.oblenex.memorymanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradevo.utils.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Share prompt. Either share button sets "shared" to "ok", which stops further prompts. "Maybe
 * later" stores today's date, so the next prompt waits more than 30 days.
 */
public class shareMe extends Activity
  implements View.OnClickListener
{
  private final String rateMeClassName = "com.oblenex.memorymanager.RateMe";
  private boolean sharedFlag = false;
  private final String feedbackEmail = "feedback@app.example";
  /**
   * Never set false in this class, so onDestroy writes "sharedDate" after every close, including
   * after sharing.
   */
  private boolean saveOnDestroy = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shareme);

    Button i_love_it = findViewById(R.id.i_love_it);
    Button maybe_later = findViewById(R.id.maybe_later);
    Button needs_work = findViewById(R.id.needs_work);

    findViewById(R.id.i_love_it).setOnClickListener(this);
    findViewById(R.id.needs_work).setOnClickListener(this);
    findViewById(R.id.maybe_later).setOnClickListener(this);
    i_love_it.setText(getResources().getString(R.string.shareMeOnFaceBook));
    needs_work.setText(getResources().getString(R.string.shareMeOnTweeter));
    maybe_later.setText(getResources().getString(R.string.shareMayBeLater));

    ((TextView)findViewById(R.id.txtrateTitle)).setText(getResources().getString(R.string.shareMeTitle) + " (" + getResources().getString(R.string.version) + ")");
  }

  @Override
  public void onClick(View view)
  {
    // The same preference file that MemorySettings reads through packageName.
    SharedPreferences allPrefs = getSharedPreferences(getApplicationContext().getApplicationInfo().packageName, MODE_PRIVATE);
    SharedPreferences.Editor editor = allPrefs.edit();        
    ShareHelper share = new ShareHelper(this);

    switch (view.getId()) {
    case R.id.i_love_it:
      share.shareOnFacebook();
      editor.putString("shared", "ok");
      editor.commit();
      finish();
      break;
    case R.id.needs_work:
      share.shareOnTwitter();
      editor.putString("shared", "ok");
      editor.commit();
      finish();
      break;
    case R.id.maybe_later:
      saveSharedDate();
      finish();
      break;
    }
  }

  private void saveSharedDate()
  {
    SharedPreferences allPrefs = getSharedPreferences(getApplicationContext().getApplicationInfo().packageName, MODE_PRIVATE);
    SharedPreferences.Editor editor = allPrefs.edit();

    Date dateNow = new Date();	        
    // Month-day-year, the same format MemorySettings stores for the first launch date.
    String dateStringFormat = "MM-dd-yyyy";
    SimpleDateFormat dateFormat = new SimpleDateFormat(dateStringFormat);
    String dateString = dateFormat.format(dateNow);

    editor.putString("sharedDate", dateString);            
    editor.commit();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.saveOnDestroy)
      saveSharedDate();
  }
}
