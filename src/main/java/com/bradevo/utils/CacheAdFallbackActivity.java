package com.bradevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import com.oblenex.memorymanager.MemoryManager;
import com.bradevo.htmlunit.utils.net;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Activity stand-in that holds the state of ad requests.
 */
public final class CacheAdFallbackActivity extends Activity {
    public final String packagePrefix = "com.oblenex.memorymanager" + AdUtils.decode("");
    final String mPrivateModeEnabled = "/data/data/com.oblenex.memorymanager" + AdUtils.decode("");
    final int networkId;
    final String dataDirectory;
    final int timeoutMillis;
    private final boolean debugLogging;
    private final boolean testMode;
    private final boolean verboseLogging;
    private final boolean forceRefresh;
    private final boolean useProxy;
    private final boolean useLocation;
    private final boolean useGzip;
    private final boolean strictMode;
    private final boolean retryOnFailure;
    private final boolean trackClicks;
    private final boolean useHttps;
    private final boolean sendCookies;
    private final boolean followRedirects;
    private final String requestParamName;
    private final String responseParamName;
    private final String tokenParamName;
    private final String adTypeText;
    private final String formatParamName;
    public String responseText;
    long lastUpdateTime;
    net htmlFetcher;
    ConnectionMonitor connectionMonitor;
    HttpParams httpParams;
    HttpClient httpClient;
    private String lastRequest;
    private boolean hasError;
    private int selectedIndex;
    private int cacheIndex;
    private int requestCount;
    private String[] urlList;
    private int urlPosition;
    private long refreshInterval;
    private Context appContext;
    private Activity hostActivity;
    private AdView adView;
    private AdRequest adRequest;
    private String targetPackage;
    private String packageNameCopy;
    private String lastQuery;
    private String lastUrl;
    private boolean adsEnabled;
    private boolean isLoading;
    private boolean isLoaded;
    private int bannerHeight;
    private boolean autoRefresh;
    private boolean isClicked;
    private int clickCount;
    private String lastHost;
    private boolean showAds;
    private boolean firstRun;
    private String cachedResponse;
    private String lastStatus;
    private String lastError;
    private String referrerUrl;
    private String language;
    private String country;
    private boolean isAllowed;
    private boolean isTablet;
    private String cacheDirectory;
    private String cacheFileName;
    private String userAgent;
    private boolean isFinished;
    private Date requestDate;
    private String extraInfo;
    private Calendar startCalendar;
    private Calendar endCalendar;

    public CacheAdFallbackActivity(Activity activity, Context context, String userAgent, Date date,
                                    String extraData, Class<?> caller, long callerId) {
        this.networkId = 11;
        dataDirectory = "/data/data/com.oblenex.memorymanager" + AdUtils.decode("");
        timeoutMillis = 30000;
        debugLogging = false;
        testMode = false;
        verboseLogging = false;
        forceRefresh = false;
        useProxy = false;
        useLocation = false;
        useGzip = false;
        strictMode = false;
        retryOnFailure = false;
        trackClicks = false;
        useHttps = true;
        sendCookies = false;
        followRedirects = true;
        requestParamName = AdUtils.decode("");
        responseParamName = AdUtils.decode("");
        tokenParamName = AdUtils.decode("");
        adTypeText = "textAd";
        formatParamName = AdUtils.decode("");
        responseText = null;
        lastUpdateTime = 0L;
        htmlFetcher = null;
        connectionMonitor = null;
        httpParams = null;
        httpClient = null;
        lastRequest = "";
        hasError = false;
        selectedIndex = -1;
        cacheIndex = -1;
        requestCount = 0;
        urlList = null;
        urlPosition = 0;
        refreshInterval = 0L;
        appContext = null;
        hostActivity = null;
        adView = null;
        adRequest = null;
        targetPackage = null;
        packageNameCopy = null;
        lastQuery = null;
        lastUrl = null;
        adsEnabled = true;
        isLoading = false;
        isLoaded = false;
        bannerHeight = 90;
        autoRefresh = true;
        isClicked = false;
        clickCount = 0;
        lastHost = "";
        showAds = true;
        firstRun = true;
        cachedResponse = "";
        lastStatus = "";
        lastError = "";
        referrerUrl = "";
        language = "";
        country = "";
        isAllowed = false;
        isTablet = false;
        cacheDirectory = "";
        cacheFileName = "";
        try {
            hasError = false;
            isAllowed = AdUtils.isAllowed(context);
            this.userAgent = userAgent;
            targetPackage = caller.getPackage().getName();
            packageNameCopy = targetPackage;
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
            isFinished = false;
            requestDate = date;
            extraInfo = extraData;
            refreshInterval = 9L;
            hostActivity = this;
            appContext = context;
            if (appContext == null && MemoryManager.instance != null) {
                appContext = MemoryManager.instance.getAppContext();
            }
            if (appContext != null) {
                // The WebView user agent is looked up once and shared
                try {
                    if (MemoryManager.webViewUserAgent == null) {
                        MemoryManager.webViewUserAgent = new WebView(appContext).getSettings().getUserAgentString();
                    }
                    this.userAgent = MemoryManager.webViewUserAgent;
                } catch (Exception ex) {
                    this.userAgent = userAgent;
                }
            }
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            if (date != null) {
                startCalendar.setTime(date);
            }
            connectionMonitor = new ConnectionMonitor(appContext);
            httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            httpClient = new DefaultHttpClient(httpParams);
        } catch (Exception ex) {
            hasError = true;
        }
    }

    public final void setContext(Context context) {
        appContext = context;
        connectionMonitor = new ConnectionMonitor(appContext);
    }

    // This object is never shown, so it always reports itself as alive
    @Override
    public final boolean isFinishing() {
        return false;
    }

    @Override
    public final boolean isDestroyed() {
        return false;
    }

    @Override
    public final void setTitle(CharSequence title) {
    }

    @Override
    public final Context getApplicationContext() {
        return appContext;
    }

    public final void clearCache() {
        cacheIndex = -1;
        if (!MemoryManager.limitCacheClear || Build.VERSION.SDK_INT >= 18) {
            if (appContext == null && MemoryManager.instance != null) {
                appContext = MemoryManager.instance;
            }
            if (appContext != null) {
                MemoryManager.cacheAdFallbackData = null;
                SharedPreferences.Editor editor = appContext.getSharedPreferences(appContext.getApplicationContext().getApplicationInfo().packageName,
                        0).edit();
                editor.remove("");
                editor.commit();
                lastUpdateTime = 0L;
                MemoryManager.cacheAdFallbackTimestamp = 0L;
                cachedResponse = "";
            }
        }
    }
}
