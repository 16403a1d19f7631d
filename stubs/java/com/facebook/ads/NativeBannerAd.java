// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
