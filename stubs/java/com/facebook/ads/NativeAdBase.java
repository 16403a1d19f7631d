// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
// Native ads: none fills, so the listener hears the error.
package com.facebook.ads;

import android.content.Context;

public class NativeAdBase implements Ad {
    public NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.listener.onError(this, new AdError());
    }
}
