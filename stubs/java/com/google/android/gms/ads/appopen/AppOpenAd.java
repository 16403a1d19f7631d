// Stand-in for the AdMob SDK's app-open ad (stubs/, see README): it loads only when a test has
// set MobileAds.testFill.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        if (MobileAds.testFill) {
            callback.onAppOpenAdLoaded(new AppOpenAd());
        } else {
            callback.onAppOpenAdFailedToLoad(new LoadAdError());
        }
    }

    /**
     * show draws nothing in this stub, unlike AdMob, where it displays the loaded ad full screen.
     */
    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAppOpenAdLoaded(AppOpenAd ad);

        public abstract void onAppOpenAdFailedToLoad(LoadAdError loadAdError);
    }
}
