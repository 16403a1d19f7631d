// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
// It loads only when a test sets testFill; show() keeps it on screen until a test calls
// closeForTest().
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public static boolean testFill;
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        loaded = testFill;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    public void destroy() {
        loaded = false;
    }

    public void closeForTest() {
        listener.onInterstitialDismissed(this);
    }
}
