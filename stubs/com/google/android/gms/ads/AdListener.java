// Stand-in for the AdMob SDK: the interstitial's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}

    public void onAdFailedToLoad(int errorCode) {}
}
