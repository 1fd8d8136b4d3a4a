package com.oblenex.memorymanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradevo.utils.AdUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Loads and persists the low-memory-killer levels (minfree) and adjustment values (adj) kept in
 * static fields of MemoryManager and MemoryAdjManager, and schedules the rate and share prompts at
 * startup.
 */
public final class MemorySettings
{
  private final String settingsKey = "MemoryManagerMain.Settings";
  
  private String preferencesName;
  
  private String packageName;
  
  boolean debugMode = false;
  
  Context context;
  
  public MemorySettings(Context context)
  {  
    this.context = context;   
    // All level values and flags go to a preference file named after the package, separate from
    // the "_preferences" file built on the next line.
    this.packageName = this.context.getApplicationContext().getApplicationInfo().packageName;     
    this.preferencesName = this.context.getApplicationContext().getApplicationInfo().packageName + "_preferences";
  }
  
  /**
   * Stores the values read at first launch as decimal strings under "Original_*" keys; startup
   * parses them back with Integer.parseInt, so the format must stay plain integers.
   */
  protected final void saveOriginalMemoryValues()
  {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
      
    editor.putString("Original_ForeGround", String.valueOf(MemoryManager.originalForeGround));
    editor.putString("Original_VisibleApp", String.valueOf(MemoryManager.originalVisibleApp));
    editor.putString("Original_SecondaryServer", String.valueOf(MemoryManager.originalSecondaryServer));
    editor.putString("Original_HiddenApp", String.valueOf(MemoryManager.originalHiddenApp));
    editor.putString("Original_Provider", String.valueOf(MemoryManager.originalProvider));
    editor.putString("Original_EmptyApp", String.valueOf(MemoryManager.originalEmptyApp));
      
      
    // commit writes synchronously, so the values are on disk before startup goes on to load.
    editor.commit();
  }
  
  /**
   * User values are ints under keys without the "Original_" prefix; a key never written falls back
   * to the original system value.
   */
  protected final void loadMemoryValues()
  {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE);
  
    MemoryManager.foreGround = sharedPreferences.getInt("ForeGround", MemoryManager.originalForeGround);
    MemoryManager.visibleApp = sharedPreferences.getInt("VisibleApp", MemoryManager.originalVisibleApp);
    MemoryManager.secondaryServer = sharedPreferences.getInt("SecondaryServer", MemoryManager.originalSecondaryServer);
    MemoryManager.hiddenApp = sharedPreferences.getInt("HiddenApp", MemoryManager.originalHiddenApp);
    MemoryManager.provider = sharedPreferences.getInt("Provider", MemoryManager.originalProvider);
    MemoryManager.emptyApp = sharedPreferences.getInt("EmptyApp", MemoryManager.originalEmptyApp);    
  }
  
  /**
   * Unlike loadMemoryValues, a missing key keeps the field's current value, which startup has just
   * set from the adj file.
   */
  protected final void loadMemoryAdjValues()
  {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE);


    MemoryAdjManager.foreGroundAdj = sharedPreferences.getInt("ForeGroundAdj", MemoryAdjManager.foreGroundAdj);
    MemoryAdjManager.visibleAppAdj = sharedPreferences.getInt("VisibleAppAdj", MemoryAdjManager.visibleAppAdj);
    MemoryAdjManager.secondaryServerAdj = sharedPreferences.getInt("SecondaryServerAdj", MemoryAdjManager.secondaryServerAdj);
    MemoryAdjManager.hiddenAppAdj = sharedPreferences.getInt("HiddenAppAdj", MemoryAdjManager.hiddenAppAdj);
    MemoryAdjManager.providerAdj = sharedPreferences.getInt("ProviderAdj", MemoryAdjManager.providerAdj);
    MemoryAdjManager.emptyAppAdj = sharedPreferences.getInt("EmptyAppAdj", MemoryAdjManager.emptyAppAdj);    
  }
  
  /**
   * Same string format as saveOriginalMemoryValues; startup reads these back with "0" as the
   * default.
   */
  protected final void saveOriginalMemoryAdjValues()
  {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
      
    editor.putString("Original_ForeGroundAdj", String.valueOf(MemoryAdjManager.originalForeGroundAdj));
    editor.putString("Original_VisibleAppAdj", String.valueOf(MemoryAdjManager.originalVisibleAppAdj));
    editor.putString("Original_SecondaryServerAdj", String.valueOf(MemoryAdjManager.originalSecondaryServerAdj));
    editor.putString("Original_HiddenAppAdj", String.valueOf(MemoryAdjManager.originalHiddenAppAdj));
    editor.putString("Original_ProviderAdj", String.valueOf(MemoryAdjManager.originalProviderAdj));
    editor.putString("Original_EmptyAppAdj", String.valueOf(MemoryAdjManager.originalEmptyAppAdj));
      
    editor.commit();
  }
  
  /**
   * First launch reads the system values on a background thread and then opens the about screen.
   * Later launches restore the originals from preferences and reread the current values. Both
   * paths then check the prompts and run AppStartup.
   */
  public final void startup()
  {
    SharedPreferences.Editor editor;
    
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE);
    
	MemoryManager.firstLaunch = sharedPreferences.getBoolean("FirstLaunch", true);
	MemoryManager.bootCheckbox = sharedPreferences.getBoolean("bootcheckbox", true);
    
    if (MemoryManager.firstLaunch)
    {
      editor = this.context.getSharedPreferences(this.packageName, Context.MODE_PRIVATE).edit();   
      // FirstLaunch is committed as false before the thread starts; a failure while reading puts
      // it back to true, so the next launch reads again.
      editor.putBoolean("FirstLaunch", false);
      
      //Save the current date as the app's first launch date
      Date date = new Date();
		      
      // Month-day-year text, the same format shareMe writes for "sharedDate".
      String dateStringFormat = "MM-dd-yyyy";   
      SimpleDateFormat dateFormat = new SimpleDateFormat(dateStringFormat); 
      String dateString = dateFormat.format(date);
					
      editor.putString("date", dateString);
      editor.commit();
        
        
      // File reads and the 3-second wait run off the calling thread; the welcome screen opens even
      // if reading fails, because the catch falls through to it.
      new Thread( new Runnable() {
        @Override
        public final void run()
        {
          String []minfree;
          
          try {
        	MemoryInfoReader memoryReader = new MemoryInfoReader(context);
        	MemoryManager.totalMemory = memoryReader.getTotalMemory();
            minfree = MemoryInfoReader.readLowMemoryMinfree();

            if (minfree.length > 0 && !minfree[0].equals(null))
              MemoryManager.originalForeGround = Integer.parseInt(minfree[0]);
            if (minfree.length > 1 && !minfree[1].equals(null))
              MemoryManager.originalVisibleApp = Integer.parseInt(minfree[1]);
            if (minfree.length > 2 && !minfree[2].equals(null))
              MemoryManager.originalSecondaryServer = Integer.parseInt(minfree[2]);
            if (minfree.length > 3 && !minfree[3].equals(null))
              MemoryManager.originalHiddenApp = Integer.parseInt(minfree[3]);
            if (minfree.length > 4 && !minfree[4].equals(null))
              MemoryManager.originalProvider = Integer.parseInt(minfree[4]);
            if (minfree.length > 5 && !minfree[5].equals(null))
              MemoryManager.originalEmptyApp = Integer.parseInt(minfree[5]);             
            
            // Saved before loading, because loadMemoryValues falls back to these originals for
            // keys the user never set.
            saveOriginalMemoryValues();

            String []adj = MemoryInfoReader.readLowMemoryAdj();
            if (adj.length > 0 && !adj[0].equals(null))
              MemoryAdjManager.foreGroundAdj = MemoryAdjManager.originalForeGroundAdj = Integer.parseInt(adj[0]);
            if (adj.length > 1 && !adj[1].equals(null))
              MemoryAdjManager.visibleAppAdj = MemoryAdjManager.originalVisibleAppAdj = Integer.parseInt(adj[1]);
            if (adj.length > 2 && !adj[2].equals(null))
              MemoryAdjManager.secondaryServerAdj = MemoryAdjManager.originalSecondaryServerAdj = Integer.parseInt(adj[2]);
            if (adj.length > 3 && !adj[3].equals(null))
              MemoryAdjManager.hiddenAppAdj = MemoryAdjManager.originalHiddenAppAdj = Integer.parseInt(adj[3]);
            if (adj.length > 4 && !adj[4].equals(null))
              MemoryAdjManager.providerAdj = MemoryAdjManager.originalProviderAdj = Integer.parseInt(adj[4]);
            if (adj.length > 5 && !adj[5].equals(null))
              MemoryAdjManager.emptyAppAdj = MemoryAdjManager.originalEmptyAppAdj = Integer.parseInt(adj[5]);             
                      
            saveOriginalMemoryAdjValues();
                 
                         
            loadMemoryValues();
          	loadMemoryAdjValues();  
            
            Thread.sleep(3000L);
                
          } catch (Exception e){
        	if (debugMode)
        		e.printStackTrace();
        	editor.putBoolean("FirstLaunch", true).commit();
          }
            
            

          Intent welcomeIntent = new Intent(context, BradeVoAbout.class);
          // NEW_TASK is required because context need not be an Activity.
          welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          welcomeIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
          context.startActivity(welcomeIntent);
        }      
      }).start();
    }
    else
    {       
      MemoryManager.firstLaunchDate = AdUtils.parseDate(sharedPreferences.getString("date", null));

      // A missing key gives "0", so that level becomes 0.
      MemoryManager.originalForeGround = Integer.parseInt(sharedPreferences.getString("Original_ForeGround", "0"));
	  MemoryManager.originalVisibleApp = Integer.parseInt(sharedPreferences.getString("Original_VisibleApp", "0"));
	  MemoryManager.originalSecondaryServer = Integer.parseInt(sharedPreferences.getString("Original_SecondaryServer", "0"));
	  MemoryManager.originalHiddenApp = Integer.parseInt(sharedPreferences.getString("Original_HiddenApp", "0"));
	  MemoryManager.originalProvider = Integer.parseInt(sharedPreferences.getString("Original_Provider", "0"));
	  MemoryManager.originalEmptyApp = Integer.parseInt(sharedPreferences.getString("Original_EmptyApp", "0"));         
      
      MemoryAdjManager.originalForeGroundAdj = Integer.parseInt(sharedPreferences.getString("Original_ForeGroundAdj", "0"));
      MemoryAdjManager.originalVisibleAppAdj = Integer.parseInt(sharedPreferences.getString("Original_VisibleAppAdj", "0"));
      MemoryAdjManager.originalSecondaryServerAdj = Integer.parseInt(sharedPreferences.getString("Original_SecondaryServerAdj", "0"));
      MemoryAdjManager.originalHiddenAppAdj = Integer.parseInt(sharedPreferences.getString("Original_HiddenAppAdj", "0"));
      MemoryAdjManager.originalProviderAdj = Integer.parseInt(sharedPreferences.getString("Original_ProviderAdj", "0"));
      MemoryAdjManager.originalEmptyAppAdj = Integer.parseInt(sharedPreferences.getString("Original_EmptyAppAdj", "0")); 
      
      MemoryInfoReader memoryReader = new MemoryInfoReader(context);
      String[] minfree = MemoryInfoReader.readLowMemoryMinfree();
      
      // Length checks skip levels missing from the read; a failed read returns an empty array,
      // which changes nothing.
      if (minfree.length > 0)
    	if (!minfree[0].equals(null))
          MemoryManager.foreGround = Integer.parseInt(minfree[0]);
      if (minfree.length > 1)
    	if (!minfree[1].equals(null))
          MemoryManager.visibleApp = Integer.parseInt(minfree[1]);
      if (minfree.length > 2)
    	if (!minfree[2].equals(null))
          MemoryManager.secondaryServer = Integer.parseInt(minfree[2]);
      if (minfree.length > 3)
    	if (!minfree[3].equals(null))
          MemoryManager.hiddenApp = Integer.parseInt(minfree[3]);
      if (minfree.length > 4)
    	if (!minfree[4].equals(null))
          MemoryManager.provider = Integer.parseInt(minfree[4]);
      if (minfree.length > 5)
    	if (!minfree[5].equals(null))
          MemoryManager.emptyApp = Integer.parseInt(minfree[5]);   
      
      
      // These values stay unless a saved "...Adj" key exists, because loadMemoryAdjValues defaults
      // to the current field.
      String[] adj = MemoryInfoReader.readLowMemoryAdj();
      if (adj.length > 0)
      	if (!adj[0].equals(null))
      		MemoryAdjManager.foreGroundAdj = Integer.parseInt(adj[0]);
      if (adj.length > 1)
      	if (!adj[1].equals(null))
      		MemoryAdjManager.visibleAppAdj = Integer.parseInt(adj[1]);
      if (adj.length > 2)
      	if (!adj[2].equals(null))
      		MemoryAdjManager.secondaryServerAdj = Integer.parseInt(adj[2]);
      if (adj.length > 3)
      	if (!adj[3].equals(null))
      		MemoryAdjManager.hiddenAppAdj = Integer.parseInt(adj[3]);
      if (adj.length > 4)
      	if (!adj[4].equals(null))
      		MemoryAdjManager.providerAdj = Integer.parseInt(adj[4]);
      if (adj.length > 5)
      	if (!adj[5].equals(null))
      		MemoryAdjManager.emptyAppAdj = Integer.parseInt(adj[5]);  
      
      MemoryManager.totalMemory = memoryReader.getTotalMemory();
      
      loadMemoryValues();
      loadMemoryAdjValues();          
    }
  
    if (!MemoryManager.promptsDisabled){
      // The same file as packageName above.
      SharedPreferences prefs = this.context.getSharedPreferences(this.context.getApplicationInfo().packageName, Context.MODE_MULTI_PROCESS);
      //Check if user rated this app before
      String rateOK = prefs.getString("rated", "");      
      // Once the user chose to rate, "rated" is "ok" and the prompt never returns.
      if (!rateOK.equals("ok"))
      {              
		  // Null when the user never postponed; isPromptDue then counts from the first launch
		  // date.
		  String rateDate= prefs.getString("rateDate", null);
		  
		  	          
		  if (isPromptDue(rateDate, new Date()))
		  {	  		    
		    // Opens the rate prompt after a 10-second delay, on its own thread.
		    new Thread(new RateMeDelayTask(this)).start();
		  } 
     }
   }
    
    // The share prompt follows the same rule, using "shared" and "sharedDate".
    if (!MemoryManager.promptsDisabled){
      SharedPreferences prefs = this.context.getSharedPreferences(this.context.getApplicationInfo().packageName, Context.MODE_MULTI_PROCESS);
      //Check if user shared this app already
      String sharedOK = prefs.getString("shared", "");      
      if (!sharedOK.equals("ok"))
      {              
  		  String sharedDate= prefs.getString("sharedDate", null);
  		  
  		  	          
  		  if (isPromptDue(sharedDate, new Date()))
  		  {	  		    
  		    new Thread(new ShareMeDelayTask(this)).start();
  		  } 
      }
     }            

    new AppStartup(this.context).initialize();
    }  
  
  // True when more than 30 days have passed since the stored date (or the first launch date)
  private boolean isPromptDue(String postponedDate, Date today) {
    // The start date is postponedDate if given, else MemoryManager.firstLaunchDate, else now, which
    // always yields false.
    final Calendar startDate = Calendar.getInstance();
    final Calendar now = Calendar.getInstance();
    
    if (MemoryManager.firstLaunchDate != null)
    	startDate.setTime(MemoryManager.firstLaunchDate);
    if (postponedDate != null)
    	startDate.setTime(AdUtils.parseDate(postponedDate));
    
    now.setTime(today);
    Calendar dateCounter = (Calendar) startDate.clone(); 
    long iteration = 0;
    // Steps one day at a time and returns true on the 31st step, so the loop runs at most 31
    // times. Example: a start 40 days back gives true; a start 10 days back stops after 10 steps
    // and gives false.
    while (dateCounter.before(now))
    {
      dateCounter.add(Calendar.DATE, 1);
      iteration ++;
      if (iteration > 30)
        return true;
    }
    return false;
  }
}
