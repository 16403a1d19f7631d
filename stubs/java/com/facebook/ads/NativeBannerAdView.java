// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
