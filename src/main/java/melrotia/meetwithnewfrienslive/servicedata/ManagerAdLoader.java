/*
 * Keeps one app-open ad cached and shows it each time the whole app returns to the foreground. The
 * constructor registers the object for per-activity callbacks and process lifecycle events, so
 * creating it is enough to start. Activity callbacks keep currentActivity pointed at the latest
 * started or resumed screen, which is where the ad is shown. Every foreground start triggers
 * fetchAd, which loads a portrait ad for the AldContainer.adopen unit into appOpenAd when none is
 * cached.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import melrotia.meetwithnewfrienslive.AldContainer;

public class ManagerAdLoader implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "ManagerAdLoader";
    public AppOpenAd appOpenAd = null;
    /**
     * Static and shared by all instances; while true, showAdIfAvailable skips the ad but still
     * fetches one.
     */
    public static boolean ADShow;
    private AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;
    private final Application myApplication;
    /**
     * Set to null when any activity is destroyed, not only the current one.
     */
    private Activity currentActivity;

    public ManagerAdLoader(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Observed on ProcessLifecycleOwner, so this fires when the app as a whole comes to the
     * foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    public void fetchAd() {
        // Returns early while an ad is cached, so a later call does not replace it.
        if (isAdAvailable()) {
            return;
        }
        appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                // Loading is asynchronous, so a freshly fetched ad is first shown on the next
                // foreground start.
                appOpenAd = ad;
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(LOG_TAG, "error in loading");
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AldContainer.adopen, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
    }


    public void showAdIfAvailable() {
        if (!ADShow && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.show(currentActivity);
            // An app-open ad shows once; the next return to the foreground gets a fresh one.
            appOpenAd = null;
            fetchAd();
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // On the first foreground start after construction nothing is cached yet, so this
            // branch starts the first load.
            fetchAd();
        }
    }
}
