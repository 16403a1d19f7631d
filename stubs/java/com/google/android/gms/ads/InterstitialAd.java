// Stand-in for the AdMob SDK's interstitial (stubs/, see README): it loads only when a test has
// set MobileAds.testFill; show() keeps it on screen until a test calls closeForTest().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = MobileAds.testFill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    public void closeForTest() {
        listener.onAdClosed();
    }
}
