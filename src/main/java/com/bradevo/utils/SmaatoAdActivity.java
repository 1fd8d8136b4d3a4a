package com.bradevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.webkit.WebView;

import com.oblenex.memorymanager.MemoryManager;
import com.bradevo.htmlunit.utils.net;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.AdDimension;
import com.smaato.soma.debug.Debugger;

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
public final class SmaatoAdActivity extends Activity {
    public final String packagePrefix = "com.oblenex.memorymanager" + AdUtils.decode("");
    final String privateDataPath = "/data/data/com.oblenex.memorymanager" + AdUtils.decode("");
    final int networkId;
    final String dataDirectory;
    private String lastRequest;
    private boolean hasError;
    private final boolean debugLogging;
    private final boolean testMode;
    private final boolean verboseLogging;
    private final boolean forceRefresh;
    private final boolean useProxy;
    private final boolean useLocation;
    private final boolean useGzip;
    private final boolean strictMode;
    private final boolean retryOnFailure;
    private final boolean useHttps;
    private final boolean sendCookies;
    private final boolean followRedirects;
    private int selectedIndex;
    private int cacheIndex;
    private int requestCount;
    private String[] urlList;
    private int urlPosition;
    private int retryCount;
    public String responseText;
    private long refreshInterval;
    private Context appContext;
    private Activity hostActivity;
    private AdView adView;
    private AdRequest adRequest;
    private String targetPackage;
    private String packageNameCopy;
    private LocationManager locationManager;
    private Location lastLocation;
    private String lastQuery;
    private String lastUrl;
    private boolean adsEnabled;
    private boolean isLoading;
    private boolean isLoaded;
    long lastUpdateTime;
    private int bannerHeight;
    private boolean autoRefresh;
    private boolean isClicked;
    private int clickCount;
    private int impressionCount;
    private int sessionCount;
    private String lastHost;
    private boolean showAds;
    private boolean firstRun;
    private String cachedResponse;
    private String lastStatus;
    private String lastError;
    private String referrerUrl;
    ConnectionMonitor connectionMonitor;
    final int timeoutMillis;
    HttpParams httpParams;
    HttpClient httpClient;
    private String language;
    private String country;
    private boolean isAllowed;
    private boolean isTablet;
    private String cacheDirectory;
    private final String requestParamName;
    private final String responseParamName;
    private final String tokenParamName;
    private String cacheFileName;
    private String cacheKey;
    private final String adTypeText;
    net htmlFetcher;
    private String protocol;
    private AdDimension[] adDimensions;
    private String userAgent;
    private boolean isFinished;
    private Date requestDate;
    private String extraInfo;
    private Calendar startCalendar;
    private Calendar endCalendar;

    public SmaatoAdActivity(Activity activity, Context context, String userAgent, Date date,
                            String extraData, Class<?> caller, long callerId) {
        this.networkId = 7;
        dataDirectory = "/data/data/com.oblenex.memorymanager" + AdUtils.decode("");
        this.lastRequest = "";
        hasError = false;
        debugLogging = false;
        testMode = false;
        verboseLogging = false;
        forceRefresh = false;
        useProxy = false;
        useLocation = false;
        useGzip = false;
        strictMode = false;
        retryOnFailure = false;
        useHttps = true;
        sendCookies = false;
        followRedirects = true;
        selectedIndex = -1;
        cacheIndex = -1;
        requestCount = 0;
        urlList = null;
        urlPosition = 0;
        retryCount = 0;
        this.responseText = null;
        refreshInterval = 0L;
        appContext = null;
        hostActivity = null;
        adView = null;
        adRequest = null;
        targetPackage = null;
        packageNameCopy = null;
        locationManager = null;
        lastLocation = null;
        lastQuery = null;
        lastUrl = null;
        adsEnabled = true;
        isLoading = false;
        isLoaded = false;
        lastUpdateTime = 0L;
        bannerHeight = 90;
        autoRefresh = true;
        isClicked = false;
        clickCount = 0;
        impressionCount = 0;
        sessionCount = 0;
        lastHost = "";
        showAds = true;
        firstRun = true;
        cachedResponse = "";
        lastStatus = "";
        lastError = "";
        referrerUrl = "";
        connectionMonitor = null;
        timeoutMillis = 30000;
        httpParams = null;
        httpClient = null;
        language = "";
        country = "";
        isAllowed = false;
        isTablet = false;
        cacheDirectory = "";
        requestParamName = AdUtils.decode("");
        responseParamName = AdUtils.decode("");
        tokenParamName = AdUtils.decode("");
        cacheFileName = "";
        cacheKey = "";
        adTypeText = "textAd";
        htmlFetcher = null;
        protocol = "http";
        adDimensions = new AdDimension[]{AdDimension.INTERSTITIAL_LANDSCAPE, AdDimension.DEFAULT,
                AdDimension.INTERSTITIAL_LANDSCAPE, AdDimension.DEFAULT};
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
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
            httpClient = new DefaultHttpClient(httpParams);
            MemoryManager.serverPath.split("/");
            Debugger.setDebugMode(0);
            sessionCount = 0;
        } catch (Exception ex) {
            hasError = true;
        }
    }

    public final void setContext(Context context) {
        appContext = context;
        connectionMonitor = new ConnectionMonitor(appContext);
    }

    public final void clearCache() {
        cacheIndex = -1;
        if (!MemoryManager.limitCacheClear || Build.VERSION.SDK_INT >= 18) {
            if (appContext == null && MemoryManager.instance != null) {
                appContext = MemoryManager.instance;
            }
            if (appContext != null) {
                MemoryManager.smaatoAdData = null;
                SharedPreferences.Editor editor = appContext.getSharedPreferences(appContext.getApplicationContext().getApplicationInfo().packageName,
                        Context.MODE_PRIVATE).edit();
                editor.remove("");
                editor.commit();
                lastUpdateTime = 0L;
                MemoryManager.smaatoAdTimestamp = 0L;
                cachedResponse = "";
            }
        }
    }
}
