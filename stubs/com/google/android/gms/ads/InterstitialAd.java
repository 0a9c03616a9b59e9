// Stand-in for the AdMob SDK: an interstitial that loads at once, without a network, and whose
// show only logs and reports through its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is shown once: it opens and closes at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("AdMob", "shown " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
