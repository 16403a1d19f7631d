/*
 * Static helpers that request Facebook Audience Network ads and attach them to containers the
 * caller supplies. There are three forms: a native ad inflated from the facebook_small_native
 * template, a native banner rendered 50 dp high, and a standard 50 dp banner view. The native ad's
 * context, frame and ad object are kept in static fields, because inflateAd runs later from the
 * load callback and reads them there. Load errors are swallowed in every listener, so a failed
 * request simply leaves its container unchanged.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.List;

public class modeldatafile {
    /**
     * Each helper overwrites its static field on every call, so only the latest request of each
     * kind is referenced here.
     */
    public static AdView bannerAdView;

    public static Context appContext;
    public static NativeBannerAd bannerAd;
    public static NativeAd nativeAd;
    public static View nativeFrame;
    public static NativeAdLayout nativeAdLayout;
    public static LinearLayout adView;
    public static RelativeLayout rel;
    /**
     * The frame view must contain native_ad_container22 and ad_choices_container. inflateAd replaces
     * the passed layout with the one found in frame. Errors are ignored, so a failed load adds
     * nothing.
     */
    public static void loadNativeAd(final Context context, NativeAdLayout nativeAdLayouts, String fbnativeid, LinearLayout frame) {

        // Stored statically because inflateAd reads them when the load finishes. A second call
        // before the first load completes replaces them, and the check in onAdLoaded then drops
        // the earlier ad.
        appContext=context;
        nativeAdLayout=nativeAdLayouts;
        nativeFrame=frame;
        // The ad is built from the context just stored, not directly from the parameter; both
        // refer to the same object at this point.
        nativeAd = new NativeAd(modeldatafile.appContext,  fbnativeid);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that belongs to the current request
                if (nativeAd == null || nativeAd != ad) {
                    // If loadNativeAd has run again since this request, nativeAd points to the
                    // newer ad, so the older result is ignored rather than inflated into the
                    // current frame.
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // load the ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Binds the loaded ad to a freshly inflated template inside the stored frame. It reads
     * appContext and nativeFrame, so it must only run after loadNativeAd has set them.
     */
    private static void inflateAd(NativeAd nativeAds) {

        // Unregister last ad
        nativeAds.unregisterView();

        nativeAdLayout = nativeFrame.findViewById(R.id.native_ad_container22);
        LayoutInflater inflater = LayoutInflater.from(appContext);
        // The template is inflated with attachToRoot false so it takes its layout params from
        // nativeAdLayout, and is then added explicitly. The container is not cleared first, so
        // each inflation appends another view.
        adView = (LinearLayout) inflater.inflate(R.layout.facebook_small_native, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = nativeFrame.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appContext, nativeAds, nativeAdLayout);
        // Unlike the ad container, the choices container is emptied first, so it holds exactly one
        // AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAds.getAdvertiserName());
        nativeAdBody.setText(nativeAds.getAdBodyText());
        nativeAdSocialContext.setText(nativeAds.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAds.getAdCallToAction());
        sponsoredLabel.setText(nativeAds.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as click targets; the body,
        // social context and sponsored label do not trigger the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Each call replaces the static bannerAd. On load, a 50 dp native banner view is rendered and
     * appended to the given container without removing earlier views.
     */
    public static void fbNativeBannerCall(Context context, NativeAdLayout native_ad_container, String fbbannerid) {
        bannerAd = new NativeBannerAd(context, fbbannerid);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The cast relies on this listener being attached only to the NativeBannerAd
                // created above.
                View adView = NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_50);
                native_ad_container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The AdView is added to the container before loading, so the space is already reserved. If
     * loading fails, the empty view stays there, because onError does nothing.
     */
    public static void createFBLoadBanner(Context ctx, RelativeLayout add_banner, String bannerId) {
        bannerAdView = new AdView(ctx, bannerId, AdSize.BANNER_HEIGHT_50);
        add_banner.addView(bannerAdView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
