/*
 * Routes every ad request by the network named in AppConstantsVals.checkAdd, compared ignoring
 * case. GoToNextActivity is the gate a screen passes before moving on. It calls the caller's
 * onAdClosed after a shown ad is dismissed, and its onAdFailed when the chosen network has nothing
 * loaded. The banner and native helpers put their view inside the container the caller passes. A
 * checkAdd value other than the two names adds nothing there.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import melrotia.meetwithnewfrienslive.AppConstantsVals;
import melrotia.meetwithnewfrienslive.Initadapp;
import melrotia.meetwithnewfrienslive.OnInterstitialAdLoaded;
import melrotia.meetwithnewfrienslive.R;
import melrotia.meetwithnewfrienslive.adManagerad;
import melrotia.meetwithnewfrienslive.modeldatafile;

/**
 * Ad entry points of every screen, for the network that AppConstantsVals.checkAdd names.
 */
public class Modeladsdata {

    /**
     * Shows the loaded interstitial and goes on through onAdClosed once the user closes it, then
     * asks for the next one; with none loaded it goes on at once through onAdFailed.
     */
    public static void GoToNextActivity(Activity activity, String interid, final OnInterstitialAdLoaded listener) {
        // A checkAdd value other than admob or facebook also falls through to onAdFailed.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")
                && adManagerad.mInterstitialAd != null && adManagerad.mInterstitialAd.isLoaded()) {
            // The listener is replaced on each call, so only the latest caller's onAdClosed fires
            // for the shown ad.
            adManagerad.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The caller moves on first, then the next interstitial is requested, so the
                    // ad just shown is not offered again.
                    listener.onAdClosed();
                    adManagerad.requestNewInterstitial();
                }
            });
            adManagerad.mInterstitialAd.show();
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")
                && Initadapp.SplashInter != null && Initadapp.SplashInter.isAdLoaded()) {
            // Kept in Initadapp.adListener as well as set on the ad. Only dismissal continues the
            // caller; the other callbacks do nothing.
            Initadapp.adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    listener.onAdClosed();
                    Initadapp.fbInterRequest();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            Initadapp.SplashInter.setAdListener(Initadapp.adListener);
            Initadapp.SplashInter.show();
        } else {
            listener.onAdFailed();
        }
    }

    public static void DisplayAMBanner(Activity activity, ViewGroup container, String id) {
        // The Facebook banner goes into a fresh RelativeLayout added to the container first, so
        // the loader gets a holder of its own.
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            RelativeLayout holder = new RelativeLayout(activity);
            container.addView(holder);
            modeldatafile.createFBLoadBanner(activity, holder, id);
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            addAdView(activity, container, id, AdSize.BANNER);
        }
    }

    public static void DisplayAMNative(Activity activity, ViewGroup container, String id) {
        if (AppConstantsVals.checkAdd.equalsIgnoreCase("facebook")) {
            // Inflated with attachToRoot false and then added by hand. The loader gets both the
            // inner native_ad_container22 view and the whole frame.
            LinearLayout frame = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_frame, container, false);
            container.addView(frame);
            modeldatafile.loadNativeAd(activity, frame.findViewById(R.id.native_ad_container22), id, frame);
        } else if (AppConstantsVals.checkAdd.equalsIgnoreCase("admob")) {
            addAdView(activity, container, id, AdSize.MEDIUM_RECTANGLE);
        }
    }

    /**
     * Offers the loaded interstitial as the screen opens; the screen stays usable whatever
     * happens.
     */
    public static void adsdialog(Activity activity) {
        // Both callbacks are empty, so nothing runs after the ad closes and the caller is not
        // navigated anywhere.
        GoToNextActivity(activity, null, new OnInterstitialAdLoaded() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed() {
            }
        });
    }

    /**
     * Builds an AdMob view of the given size: BANNER for the banner slot and MEDIUM_RECTANGLE for
     * the native slot. It is added to the container before loading with a default request.
     */
    private static void addAdView(Activity activity, ViewGroup container, String id, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(id);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
