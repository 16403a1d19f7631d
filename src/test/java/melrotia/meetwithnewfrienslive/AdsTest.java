/*
 * Checks screen changes with and without ad fill for both networks, and the app-open ad on a
 * return to the foreground. With no fill, every path must move on through onAdFailed. With
 * testFill set, the next screen waits until the test closes the interstitial.
 */
package melrotia.meetwithnewfrienslive;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import melrotia.meetwithnewfrienslive.servicedata.CallDialerActivity;
import melrotia.meetwithnewfrienslive.servicedata.ManagerAdLoader;
import melrotia.meetwithnewfrienslive.servicedata.Profilename;
import melrotia.meetwithnewfrienslive.servicedata.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Screen changes through GoToNextActivity, the ad containers, and the app-open ad. */
public class AdsTest extends AppTestBase {

    @Test
    public void withNoFillEveryScreenOpensAndEveryStepMovesOn() {
        String uid = signIn();
        putUser(uid, "Male", 30, "India", 0, true, "1000");
        // Each network runs through the same list of screens, so a screen stuck under either one
        // fails the test.
        for (String network : new String[]{"admob", "facebook"}) {
            AppConstantsVals.checkAdd = network;
            for (Class<? extends Activity> screen : List.of(splashactivity.class, FirstAppActivity.class,
                    concentInfooActivity.class, permisionallayActi.class, LoginRegister.class, Selectdataoption.class,
                    LiveChaStarttActivity.class, AplicationExitActivity.class, firstpage.class, Profilename.class,
                    CallDialerActivity.class, Policy.class, GameApp.class)) {
                start(screen);
            }
            // Each nextStarted idles and removes one started intent. Draining here leaves only the
            // clicks' screens for the asserts below.
            while (nextStarted() != null) {
                idle();
            }
            // With nothing loaded, the start button goes straight to the consent screen.
            start(FirstAppActivity.class).findViewById(R.id.start_id).performClick();
            assertNextStarted(concentInfooActivity.class);
            firstpage menu = start(firstpage.class);
            menu.findViewById(R.id.btn_srartlivechat).performClick();
            assertNextStarted(Selectdataoption.class);
            menu.findViewById(R.id.btn_profile).performClick();
            assertNextStarted(Profilename.class);
        }
    }

    @Test
    public void filledInterstitialShowsAndClosingItMovesOn() {
        MobileAds.testFill = true;
        start(splashactivity.class);
        start(FirstAppActivity.class).findViewById(R.id.start_id).performClick();
        // A shown interstitial holds the next screen back until it is closed.
        assertNull(nextStarted());
        adManagerad.mInterstitialAd.closeForTest();
        assertNextStarted(concentInfooActivity.class);
        // Closing requested a new interstitial, which loads again with fill on.
        assertTrue(adManagerad.mInterstitialAd.isLoaded());

        AppConstantsVals.checkAdd = "facebook";
        com.facebook.ads.InterstitialAd.testFill = true;
        // Made again so the Facebook interstitial loads under the new setting.
        new Initadapp(app);
        start(FirstAppActivity.class).findViewById(R.id.start_id).performClick();
        assertNull(nextStarted());
        Initadapp.SplashInter.closeForTest();
        assertNextStarted(concentInfooActivity.class);
    }

    @Test
    public void comingBackToTheForegroundAsksForTheAppOpenAd() {
        // Sets up the process lifecycle so background and foreground changes reach the loader.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MobileAds.testFill = true;
        ManagerAdLoader loader = new ManagerAdLoader((Application) app);
        ActivityController<GameApp> screen = Robolectric.buildActivity(GameApp.class).setup();
        // When the first screen comes up, the loader logs that it cannot show an ad.
        assertEquals("Can not show ad.", lastLoaderLog());
        AppOpenAd first = loader.appOpenAd;
        screen.pause().stop();
        // Advances the clock while the app is in the background.
        idleFor(1000);
        screen.start();
        idle();
        assertEquals("Will show ad.", lastLoaderLog());
        // After showing, the loader holds a different ad object.
        assertNotSame("a shown ad is not kept for the next return", first, loader.appOpenAd);
    }

    private static String lastLoaderLog() {
        List<String> logs = ShadowLog.getLogsForTag("ManagerAdLoader").stream()
                .map(log -> log.msg).filter(msg -> !msg.equals("onStart")).collect(Collectors.toList());
        // Throws if the loader logged nothing besides onStart.
        return logs.get(logs.size() - 1);
    }
}
