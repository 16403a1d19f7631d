/*
 * Keeps one interstitial in the static SplashInter, shared through the class rather than the
 * instance. Constructing an Initadapp builds it from the given Context, and fbInterRequest can
 * later reload that same ad from anywhere.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Initadapp {

    /**
     * Stored so createInterstitial builds each replacement ad with the context given to the
     * constructor.
     */
    private Context splashContext;
    public static com.facebook.ads.InterstitialAd SplashInter;

    public Initadapp(Context context) {
        splashContext = context;
        createInterstitial();
    }

    public void createInterstitial() {

        // Always created with fbinter1, but loaded only when the network is "facebook". The one
        // it replaces is released first.
        if (SplashInter != null) {
            SplashInter.destroy();
        }
        SplashInter = new InterstitialAd(splashContext, AldContainer.fbinter1);
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            fbInterRequest();
        }

    }



    /**
     * Static, and it needs SplashInter to have been set by createInterstitial; calling it before
     * then throws NullPointerException, which the catch below swallows.
     */
    public static void fbInterRequest() {
        try {

            SplashInter.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static InterstitialAdListener adListener;

}
