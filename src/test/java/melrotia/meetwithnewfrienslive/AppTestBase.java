/*
 * Shared Robolectric setup: each test starts with no signed-in user, an empty database, emptied
 * more-apps lists and reset ad statics. Tests may start a loopback HTTP server that the app posts
 * to through CORE_URL. Helpers drive the main looper, start activities and pop started intents.
 * Others seed Users records in their stored-string form and read values back synchronously.
 */
package melrotia.meetwithnewfrienslive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh application; this also clears the process-wide state that the app and
 * its replacements keep in statics, and configures DefaultPrefapp as the splash does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Context app;
    private MoreAppsServer moreApps;
    private HttpServer replyServer;

    @Before
    public void resetProcessState() {
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        // Clears the whole database root, so records from an earlier test cannot show up in pool
        // results.
        FirebaseDatabase.getInstance().getReference().removeValue();
        // Statics outlive a single test in the same process, so each one the app reads is put back
        // to its starting value.
        AldContainer.LocalADlist1.clear();
        AldContainer.LocalAdlist2.clear();
        AldContainer.PolicyLink = null;
        AldContainer.MoreApplink = null;
        AppConstantsVals.checkAdd = "admob";
        adManagerad.mInterstitialAd = null;
        // Both networks start with no fill, and tests turn it on per case.
        com.google.android.gms.ads.MobileAds.testFill = false;
        com.facebook.ads.InterstitialAd.testFill = false;
        // Built the way the splash builds it, so DefaultPrefapp works without running the splash.
        new DefaultPrefapp.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    @After
    public void stopServers() {
        // Either server may not have been started, so only started ones are stopped; the reply
        // server stops at once.
        if (moreApps != null) moreApps.stop();
        if (replyServer != null) replyServer.stop(0);
    }

    /** The more-apps replacement from stubs/, on a free loopback port. */
    protected void startMoreAppsServer() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back for CORE_URL.
        moreApps = new MoreAppsServer(0, new File("stubs/moreapps.json"));
        AppConstantsVals.CORE_URL = "http://127.0.0.1:" + moreApps.port() + "/";
    }

    /** A server that answers every post with body once the gate opens. */
    protected void startReplyServer(String body, CountDownLatch gate) throws Exception {
        // Bound to loopback only, on a port the system picks.
        replyServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        replyServer.createContext("/", exchange -> {
            try {
                // Holds each reply until the test counts the gate down, which keeps the app's
                // request in flight. After five seconds, or on interrupt, it answers anyway.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is that of the UTF-8 bytes, not the string.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        replyServer.start();
        AppConstantsVals.CORE_URL = "http://127.0.0.1:" + replyServer.getAddress().getPort() + "/";
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. Each pass idles the
        // main looper, so work posted there by server threads runs.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop, so a condition met on the last poll still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving the clock. idleFor also
        // advances the clock so delayed tasks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, checked to be of the given class. */
    protected Intent assertNextStarted(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    protected Intent nextStarted() {
        // Idles first so starts posted to the main looper happen. Each call removes the intent it
        // returns, and null means none is left.
        idle();
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    protected static String signIn() {
        // The uid is read straight after the call, so sign-in has to be complete when the call
        // returns.
        FirebaseAuth.getInstance().signInAnonymously();
        return FirebaseAuth.getInstance().getUid();
    }

    protected static String stamp(long minutesAgo) {
        // Fixed-width fields with the largest unit first, so these strings sort in time order.
        // minutesAgo 180 means 10,800,000 ms back.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60_000));
    }

    /** A Users record as sign-up writes it. */
    protected static void putUser(String key, String sex, int age, String country, long minutesAgo, boolean online, String callId) {
        Map<String, Object> user = new HashMap<>();
        // Every value is a string, as sign-up stores them. The name is "user" plus the call id,
        // for example user1005.
        user.put("username", "user" + callId);
        user.put("sex", sex);
        user.put("age", String.valueOf(age));
        user.put("country", country);
        user.put("datelastlogin", stamp(minutesAgo));
        user.put("isonlineperson", String.valueOf(online));
        user.put("identifiercode", callId);
        FirebaseDatabase.getInstance().getReference().child("Users").child(key).setValue(user);
    }

    protected static Object read(String path) {
        Object[] value = new Object[1];
        // Returns null when no data exists at the path, or when the listener has not run by the
        // end of the idle.
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
