// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
// The banner view: no ad fills it, so it stays empty and its listener hears the error.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.listener.onError(this, new AdError());
    }
}
