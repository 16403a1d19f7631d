/*
 * Builds an AdMob interstitial with AldContainer.adinter1 and loads it right away only when
 * AppConstantsVals.checkAdd is "admob".
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class adManagerad {
    /**
     * Shared by all instances: each constructor replaces it. requestNewInterstitial always uses
     * the latest one, so an instance must be created before that method is called.
     */
    public static InterstitialAd mInterstitialAd;
    public Context ctx;
    String inter1;

    public adManagerad(Context context) {
        this.ctx = context;
        createAd();
    }

    public void createAd() {
        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(AldContainer.adinter1);
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            requestNewInterstitial();
        }
    }

    public static void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
