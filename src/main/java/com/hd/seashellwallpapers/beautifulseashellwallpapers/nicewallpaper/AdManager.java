package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from one of three networks (AdMob, Facebook
 * Audience Network, Unity Ads), chosen by comparing network with names stored in the "passion"
 * preferences. All state is static. Only one ad of each kind is tracked at a time, and each new
 * load replaces the previous ad object and placement.
 */
public class AdManager {

    private static Context appContext = null;

    // Network
    private static String emptyString = null;
    private static String admobNetwork = null;
    private static String facebookNetwork = null;
    private static String unityNetwork = null;
    private static String network = null;

    private static Context                  toastContext      = null;
    private static com.facebook.ads.InterstitialAd  facebookInterstitial = null;
    private static com.facebook.ads.InterstitialAd   surpriseFacebook     = null;
    public static String                   kumar   = null;
    public static String                   possess = null;

    // Unity variables
    public static String        intensive           = "";
    public static String        inhalation      = "";
    public static String        mozart  = "";
    public static String        sata = "";

    private static String       dash                  = null;
    private static String       errorSuffix           = null;
    private static AdRequest    adRequest             = null;
    private static Activity     targetActivity        = null;
    public static InterstitialAd rewritten    = null;
    private static InterstitialAd surpriseAdMob        = null;

    // Common Variables
    private static String   ventureDefault  = null;
    public static String    exceed        = null;
    public static String    during     = null;
    private static int      loadCount       = 0;
    private static int      requestCode;

    // Application static variable
    private static Activity         currentActivity = null;
    private static boolean          fromCallback    = false;
    private static SharedPreferences prefs          = null;

    /**
     * Must run before loadAndShow, preload, isPreloaded or showAd. Those compare network with equals and
     * do not check for null. The value is lowercased, so the stored network names must also be
     * lowercase to match.
     */
    public static void setNetwork(String networkName) {
        network = networkName.toLowerCase();
    }

    /**
     * Runs its body only once per process. After the first call, facebookNetwork holds the stored
     * string or "", so it is never null again. It must run before showCountToday, clickCountToday or any
     * counting callback, because dash and emptyString are set only here.
     */
    public static void init(Activity activity) {

        if ( facebookNetwork == null ) {
            prefs = activity.getSharedPreferences("passion", 0);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("nabhas", emptyString);

            ventureDefault = prefs.getString("advice", emptyString);
            facebookNetwork = prefs.getString("rabbi", emptyString);
            admobNetwork = prefs.getString("tours", emptyString);
            unityNetwork = prefs.getString("ajaat", emptyString);
            // The stored "venture" value, or the "advice" fallback, must parse as an int.
            // Otherwise parseInt throws out of this method, and later calls retry the whole block.
            requestCode = Integer.parseInt(prefs.getString("venture", ventureDefault));

            dash = "-";
        }

    }

    /**
     * Returns today's count for eventKey as written by showPreloaded and showLoaded. The key is "visually" +
     * date + eventKey, with the date in yyyymmdd form after the dashes are removed. Because the
     * date is part of the key, the count starts again at 0 each local calendar day.
     */
    public static long showCountToday(Activity activity, String eventKey) {
        String eventCountKey = "visually" + new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + eventKey;
        prefs = activity.getSharedPreferences("passion", 0);
        return Long.valueOf(prefs.getLong(eventCountKey, 0));
    }

    /**
     * Returns today's click count for a placement. Keys use the "inhibitor" + yyyymmdd + placement
     * form written by the ad listeners, so the count restarts at 0 each day.
     */
    public static long clickCountToday(Activity activity, String placement) {
        String clickCountKey = "inhibitor" + new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + placement;
        prefs = activity.getSharedPreferences("passion", 0);
        return Long.valueOf(prefs.getLong(clickCountKey, 0));
    }

    /**
     * Frequency gate. The counter is always incremented and persisted before the decision, so
     * every call counts, including those that return false. True is returned on call skipCount + 1
     * and then every interval calls after that, while the "tension" count stays below maxCount.
     * Example: skipCount 2, interval 3 gives true at calls 3, 6 and 9. interval must be non-zero,
     * or the modulo throws. Null arguments fail on unboxing.
     */
    public static Boolean isDue(Activity activity, String key, Long skipCount, Long interval, Long maxCount) {

        prefs = activity.getSharedPreferences("passion", 0);

        // Increase the stored count for this key
        SharedPreferences.Editor editor = prefs.edit();
        String countKey = "murali" + key;
        Long count = prefs.getLong(countKey, 0);
        count = count + 1;
        editor.putLong(countKey, count );
        editor.apply();

        prefs = activity.getSharedPreferences("passion", 0);
        // This class only reads the "tension" count, so it limits results only as far as something
        // else raises it.
        Long tensionCount = prefs.getLong("tension" + key, 0);
        // Negative while count is at or below skipCount, but the count > skipCount test comes
        // first and short-circuits.
        Long offset = (count - skipCount - 1);

        if (count > skipCount && offset % interval == 0 && tensionCount < maxCount) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Loads an ad and shows it as soon as it is ready. The AdMob path goes through showLoaded, which
     * records the event and may open kuwait first. The Facebook and Unity paths show directly from
     * their ready callbacks, or at once for a Unity placement that is already ready.
     */
    public static void loadAndShow(final String adUnitId, final Activity activity, final Long vectors, final String placement) {

        prefs = activity.getSharedPreferences("passion", 0);

        try {

            // Set local variables
            targetActivity = activity;
            toastContext = activity;
            possess = placement;
            kumar = placement;
            // The placement kept in possess is static, so clicks from this ad are counted under
            // the placement of the most recent loadAndShow call.

            // Increase loading count
            loadCount = loadCount + 1;

            if (network.equals(admobNetwork)) {
                surpriseAdMob = new InterstitialAd(activity);
                surpriseAdMob.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                surpriseAdMob.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (surpriseAdMob != null) {
                            // Passes fromCallback = true through showLoaded, so showAd later shows
                            // surpriseAdMob rather than the preloaded ad.
                            showLoaded(targetActivity, vectors, placement);
                        }
                    }

                    @Override
                    public void onAdOpened() {}

                    @Override
                    public void onAdClosed() {}

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();

                        String placementString = "inhibitor" + today.replace(dash, emptyString) + possess;
                        editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                        String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                        editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                        editor.apply();

                        prefs = targetActivity.getSharedPreferences("passion", 0);
                    }

                    @Override
                    public void onAdFailedToLoad(int networkErrorCode) {
                        System.out.println(networkErrorCode + AdManager.errorSuffix);
                        // Toasts appear only when the "variations" flag is set. Otherwise errors
                        // go only to standard output.
                        if (prefs.getBoolean("variations", false)) {
                            Toast.makeText(toastContext, networkErrorCode + AdManager.errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                surpriseAdMob.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork)) {
                surpriseFacebook = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                surpriseFacebook.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("variations", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (surpriseFacebook != null) {
                            surpriseFacebook.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();

                        String placementString = "inhibitor" + today.replace(dash, emptyString) + possess;
                        editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                        String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                        editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                        editor.apply();

                        prefs = targetActivity.getSharedPreferences("passion", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                });
                surpriseFacebook.loadAd();
            }
            else if (network.equals(unityNetwork)) {
                // The id for Unity must be "gameId#placementId", with exactly one '#'. Any other
                // shape shows the stored "philippine" message instead of loading.
                String[] components = adUnitId.split("#");
                intensive = "";
                inhalation = "";
                if (components.length == 2) {
                    intensive = components[0];
                    inhalation = components[1];
                    // A placement that is already ready is shown at once. Otherwise initialize
                    // leads to onUnityAdsReady showing the ad.
                    if (UnityAds.isReady(inhalation)) {
                        UnityAds.show(targetActivity, inhalation);
                    } else {
                        UnityAds.initialize(targetActivity, intensive, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The ready callback can fire for other placements, so only the
                                // requested one is shown.
                                if (placementId.equals(inhalation)) {
                                    UnityAds.show(targetActivity, inhalation);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Completed and errored plays are counted like clicks. Skipped
                                // plays are not counted.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();

                                    String placementString = "inhibitor" + today.replace(dash, emptyString) + possess;
                                    editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                                    String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                                    editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                                    editor.apply();

                                    prefs = targetActivity.getSharedPreferences("passion", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();

                                    String placementString = "inhibitor" + today.replace(dash, emptyString) + possess;
                                    editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                                    String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                                    editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                                    editor.apply();

                                    prefs = targetActivity.getSharedPreferences("passion", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("variations", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("variations", false));
                    }
                } else {
                    if (prefs.getBoolean("variations", false)) {
                        Toast.makeText(toastContext, prefs.getString("philippine", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it. It is shown later by showPreloaded through showAd, once isPreloaded
     * reports it as ready.
     */
    public static void preload(final String adUnitId, Activity activity, final String placement) {

        prefs = activity.getSharedPreferences("passion", 0);

        try {
            // Set local variables
            targetActivity = activity;
            toastContext = activity;
            during = placement;
            kumar = placement;

            // Increase loading count
            loadCount = loadCount + 1;

            if ( network.equals(admobNetwork)) {
                rewritten = new InterstitialAd(activity);
                rewritten.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                rewritten.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();

                        // Counted under during, the placement of the most recent preload call.
                        String placementString = "inhibitor" + today.replace(dash, emptyString) + during;
                        editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                        String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                        editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                        editor.apply();

                        prefs = targetActivity.getSharedPreferences("passion", 0);
                    }

                    @Override
                    public void onAdFailedToLoad(int networkErrorCode) {

                        Log.e("hammond", networkErrorCode + AdManager.errorSuffix);

                        if (prefs.getBoolean("variations", false)) {
                            Toast.makeText(toastContext, networkErrorCode + AdManager.errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                rewritten.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("hammond", adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("variations", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();

                        String placementString = "inhibitor" + today.replace(dash, emptyString) + during;
                        editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                        String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                        editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                        editor.apply();

                        prefs = targetActivity.getSharedPreferences("passion", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            }
            else if (network.equals(unityNetwork)) {
                String[] components = adUnitId.split("#");
                mozart = "";
                sata = "";
                if (components.length == 2) {
                    mozart = components[0];
                    sata = components[1];
                    // No ready listener shows anything here. The placement is shown later by
                    // showAd using sata.
                    if (!UnityAds.isReady(sata)) {
                        UnityAds.initialize(targetActivity, mozart, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();

                                    String placementString = "inhibitor" + today.replace(dash, emptyString) + during;
                                    editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                                    String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                                    editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                                    editor.apply();

                                    prefs = targetActivity.getSharedPreferences("passion", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();

                                    String placementString = "inhibitor" + today.replace(dash, emptyString) + during;
                                    editor.putLong(placementString, prefs.getLong(placementString, 0) + 1);

                                    String adClickString = "inhibitor" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);
                                    editor.putLong(adClickString, prefs.getLong(adClickString, 0) + 1);

                                    editor.apply();

                                    prefs = targetActivity.getSharedPreferences("passion", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("variations", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("variations", false));
                    }
                }
            }
            else {
                if (prefs.getBoolean("variations", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("passion", 0).getString("philippine", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("hammond", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded ad from preload can be shown in this activity. It returns
     * false if nothing was loaded, if activity is null, or if activity is a different class from
     * the one that started the load.
     */
    public static boolean isPreloaded(Activity activity) {

        boolean ready = false;

        if (targetActivity == null)  {
            return ready;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("passion", 0);
        if (!targetActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // loadCount is raised by both loadAndShow and preload, so this test alone does not
            // prove preload has run. The null checks below cover that case.
            if ( loadCount == 0 ) {
                return ready;
            }
            if (network.equals(admobNetwork)) {
                if (rewritten == null) {
                    return false;
                }
                return rewritten.isLoaded();
            }
            else if (network.equals(facebookNetwork)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            }
            else if (network.equals(unityNetwork)) {
                return UnityAds.isReady(sata);
            }
            else {
                if (prefs.getBoolean("variations", false)) {
                    Toast.makeText(appContext, prefs.getString("philippine", emptyString), Toast.LENGTH_LONG).show();
                }
                // Unknown network
                return false;
            }
        }catch (Exception e) {
            Log.e("hammond", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return ready;
        }
    }

    /**
     * Shows the preloaded ad for the caller's activity. targetActivity must already be set by a
     * load call; if it is null, the NullPointerException lands in the catch. The event is counted
     * for today under eventKey and under the "anonymous" total, the same keys that showCountToday reads.
     */
    public static void showPreloaded(Activity activity, long vectors, String eventKey) {

        prefs = activity.getSharedPreferences("passion", 0);
        // Tells showAd to show the preloaded ad rather than the one from loadAndShow.
        fromCallback = false;

        try {
            // Set current activity and application context
            currentActivity = activity;
            appContext = activity.getApplicationContext();

            // The ad was loaded against targetActivity. A caller of a different activity class
            // gets the stored "ecards" message and no ad.
            if (!targetActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("variations", false)) {
                    Toast.makeText(appContext, prefs.getString("ecards", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            exceed = eventKey;

            // Set daily count statistics for the event
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();

            String eventCountKey = "visually" + today.replace(dash, emptyString) + eventKey;

            editor.putLong(eventCountKey, prefs.getLong(eventCountKey, 0) + 1);

            String totalCountKey = "visually" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);

            editor.putLong(totalCountKey, prefs.getLong(totalCountKey, 0) + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("passion", 0);

            // A non-zero vectors value first opens kuwait for a result. The ad is then shown only
            // through onResult when the result comes back. With zero, the ad is shown right away.
            if (vectors != 0) {
                Intent intent = new Intent(appContext, kuwait.class);
                intent.putExtra("vectors", vectors);
                intent.putExtra("officer",  prefs.getString("officer", emptyString));
                // requestCode is the value read in init. onResult matches the result against
                // that same value.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        }catch (Exception e) {
            Log.e("hammond", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same counting and branching as showPreloaded, but used from the loadAndShow load callback. It sets
     * fromCallback so showAd picks the surprise ad. It also skips the activity-class check and
     * launches from targetActivity.
     */
    public static void showLoaded(final Activity activity, long vectors, String eventKey) {
        prefs = activity.getSharedPreferences("passion", 0);
        fromCallback = true;
        try {
            AdManager.exceed = eventKey;

            // Set daily count statistics for the event
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();

            String eventCountKey = "visually" + today.replace(dash, emptyString) + eventKey;

            editor.putLong(eventCountKey, prefs.getLong(eventCountKey, 0) + 1);

            String totalCountKey = "visually" + today.replace(dash, emptyString) + prefs.getString("anonymous", emptyString);

            editor.putLong(totalCountKey, prefs.getLong(totalCountKey, 0) + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("passion", 0);

            if (vectors != 0) {
                // "billion" is set from "oversee" before kuwait opens. showAd overwrites it with
                // "brew" just before the ad is shown.
                prefs.edit().putString("billion", prefs.getString("oversee", emptyString)).apply();
                Intent intent = new Intent(toastContext, kuwait.class);
                intent.putExtra("vectors", vectors);
                intent.putExtra("officer",  prefs.getString("officer", emptyString));
                targetActivity.startActivityForResult(intent, requestCode);
            }
            else {
                showAd();
            }
        }catch (Exception e) {
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ad objects for the current network. AdMob ads are only dropped, while Facebook ads
     * are destroyed. It does nothing if setNetwork has never run.
     */
    public static void release(Activity activity) {

        try {
            if (network != null) {
                    if (network.equals(admobNetwork)) {
                        if (rewritten != null) {
                            rewritten = null;
                        }
                        if (surpriseAdMob != null) {
                            surpriseAdMob = null;
                        }
                    } else if (network.equals(facebookNetwork)) {
                        if (facebookInterstitial != null) {
                            facebookInterstitial.destroy();
                        }
                        if (surpriseFacebook != null) {
                            surpriseFacebook.destroy();
                        }
                    } else if (network.equals(unityNetwork)) {
                        // Nothing to release for Unity
                    }  else {
                        if (prefs.getBoolean("variations", false)) {
                            Toast.makeText(activity, prefs.getString("philippine", emptyString), Toast.LENGTH_LONG).show();
                        }
                        // Unknown network
                    }
            }
        } catch (Exception e) {
            Log.e("hammond", e.getMessage());
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only a result carrying the requestCode read in init, with RESULT_OK, goes on to show the
     * ad. Any other result leaves the ad unshown.
     */
    static void onResult(int request, int result, Intent data) {
        if (request == requestCode) {
            if (result == Activity.RESULT_OK) {
                AdManager.showAd();
            }
        }
    }

    /**
     * Shows whichever ad the latest showPreloaded or showLoaded call chose through fromCallback. Because that
     * flag is static, a result arriving later through onResult uses the latest setting, not the
     * one in force when kuwait opened. "billion" is written from "brew" only when an ad is about
     * to be shown. AdMob and Facebook skip both steps when their ad object is null.
     */
    static void showAd() {
        try {
            String brew = prefs.getString("brew", emptyString);

            if (network.equals(admobNetwork)) {
                if (fromCallback) {
                    if (surpriseAdMob != null) {
                        prefs.edit().putString("billion", brew).apply();
                        surpriseAdMob.show();
                    }
                } else {
                    if (rewritten != null) {
                        prefs.edit().putString("billion", brew).apply();
                        rewritten.show();
                    }
                }
            }
            else if (network.equals(facebookNetwork)) {
                if (fromCallback) {
                    if (surpriseFacebook != null) {
                        prefs.edit().putString("billion", brew).apply();
                        surpriseFacebook.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("billion", brew).apply();
                        facebookInterstitial.show();
                    }
                }
            }
            else if (network.equals(unityNetwork)) {
                // Unity is shown without a ready check. inhalation comes from loadAndShow and sata
                // from preload.
                if (fromCallback) {
                    prefs.edit().putString("billion", brew).apply();
                    UnityAds.show(targetActivity, inhalation);
                } else {
                    prefs.edit().putString("billion", brew).apply();
                    UnityAds.show(targetActivity, sata);
                }
            }
            else {
                if (prefs.getBoolean("variations", false)) {
                    Toast.makeText(appContext, prefs.getString("philippine", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e) {
            Log.e("hammond", e.getMessage());
            if (prefs.getBoolean("variations", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
