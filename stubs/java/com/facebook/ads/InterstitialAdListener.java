// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
