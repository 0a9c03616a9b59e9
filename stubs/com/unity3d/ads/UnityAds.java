// Stand-in for the Unity Ads SDK: a game whose placements are those the app asks about. After
// initialize they become ready at once, without a network; show only logs and reports through the
// listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        placements.add(placementId);
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            for (String placementId : placements) listener.onUnityAdsReady(placementId);
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!initialized) {
            if (listener != null) listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "not initialized");
            return;
        }
        Log.i("UnityAds", "shown " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
