// Stand-in for the Facebook Audience Network SDK: an interstitial that loads at once, without a
// network, and whose show only logs and reports through its listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A loaded ad is shown once: it is displayed and dismissed at once. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Log.i("AudienceNetwork", "shown " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
