/*
 * Covers the launcher, the start screen's privacy popup, the grid filled from the more-apps reply,
 * the exit screen and its rate dialog. Several tests read the static AldContainer fields
 * (LocalAdlist2, PolicyLink) that the reply fills and other screens read. These tests check that a
 * malformed reply leaves those fields alone and that a reply missing app_moreapp empties the list.
 * Reply servers are started before the activity that asks them, and latches let a test hold a
 * reply back to see the screen before it arrives.
 */
package melrotia.meetwithnewfrienslive;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the start screen, the exit screen and the more-apps server's reply. */
public class StartAndMoreAppsTest extends AppTestBase {

    @Test
    public void launcherRunsTheSplashIntoTheStartScreenAndCountsOneDownload() throws Exception {
        // The server runs before the splash starts, so the download-count request has something to
        // answer it.
        startMoreAppsServer();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(splashactivity.class.getName(), launch.getComponent().getClassName());
        splashactivity splash = start(splashactivity.class, launch);
        // Waits for the download count's log, then idles seven seconds so the splash's delay can
        // run out.
        waitFor(() -> !ShadowLog.getLogsForTag("onSuccessDown").isEmpty());
        idleFor(7000);
        assertTrue(splash.isFinishing());
        assertNextStarted(FirstAppActivity.class);

        // A second splash destroyed right after setup must start no screen when its delay runs
        // out.
        Robolectric.buildActivity(splashactivity.class, launch).setup().pause().stop().destroy();
        idleFor(7000);
        assertEquals(null, nextStarted());
        // The pause gives a late count request time to be logged. The single log with message "1"
        // then shows only the first splash counted a download.
        Thread.sleep(1000);
        assertEquals(1, ShadowLog.getLogsForTag("onSuccessDown").size());
        assertEquals("1", ShadowLog.getLogsForTag("onSuccessDown").get(0).msg);
    }

    @Test
    public void privacyPopupNeedsTheTickAndStaysAwayOnceAccepted() {
        FirstAppActivity first = start(FirstAppActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Cancel on the first popup is expected to finish the whole start screen.
        popup.findViewById(R.id.cancelButton).performClick();
        assertTrue(first.isFinishing());

        start(FirstAppActivity.class);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.acceptButton).performClick();
        // Without the tick, accept only shows this toast and leaves the popup up.
        assertEquals("Please Check the Checkbox and agree policy then continue", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        ((CheckBox) popup.findViewById(R.id.checkbox)).setChecked(true);
        popup.findViewById(R.id.acceptButton).performClick();
        assertFalse(popup.isShowing());

        start(FirstAppActivity.class);
        // The two popups shown earlier make up the count, so the third start shows none once the
        // policy is accepted.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void startScreenGridFillsWhenTheReplyArrivesAndOpensTheStorePage() throws Exception {
        // The latch holds the reply back, so the grid can be checked empty before it is released.
        CountDownLatch gate = new CountDownLatch(1);
        startReplyServer("{\"app_policy\":\"p\",\"app_moreapp\":\"m\",\"data\":[{\"appName\":\"Word Hunt\","
                + "\"appIcon\":\"i\",\"appPackageName\":\"com.example.wordhunt\"}]}", gate);
        FirstAppActivity first = start(FirstAppActivity.class);
        RecyclerView grid = first.findViewById(R.id.recycle_view_exit);
        assertEquals(0, grid.getChildCount());
        gate.countDown();
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Word Hunt", ((TextView) grid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        grid.getChildAt(0).performClick();
        // The item click opens the store page built from the entry's package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.wordhunt", nextStarted().getDataString());
    }

    @Test
    public void malformedReplyLeavesTheListsAsTheyWereAndOneMissingAKeyEmptiesTheGrid() throws Exception {
        // One item and a policy link are seeded so the test can see whether the reply overwrote
        // them.
        FileModelChat kept = new FileModelChat();
        AldContainer.LocalAdlist2.add(kept);
        AldContainer.PolicyLink = "kept";
        // A latch at zero lets the reply go out at once.
        CountDownLatch gate = new CountDownLatch(0);
        startReplyServer("<html>not json</html>", gate);
        start(FirstAppActivity.class);
        waitFor(() -> !ShadowLog.getLogsForTag("onSuccess1").isEmpty());
        // After the onSuccess1 log, the short pause leaves time for any late list update to show.
        Thread.sleep(200);
        assertEquals(1, AldContainer.LocalAdlist2.size());
        assertEquals("kept", AldContainer.PolicyLink);

        stopServers();
        CountDownLatch missingKey = new CountDownLatch(1);
        // A reply without app_moreapp; the grid first shows the one item kept from before, then
        // empties once the reply is released and logged.
        startReplyServer("{\"app_policy\":\"p\",\"data\":[]}", missingKey);
        RecyclerView grid = start(FirstAppActivity.class).findViewById(R.id.recycle_view_exit);
        waitFor(() -> grid.getChildCount() == 1);
        missingKey.countDown();
        waitFor(() -> ShadowLog.getLogsForTag("onSuccess1").size() == 2);
        waitFor(() -> grid.getChildCount() == 0);
        assertEquals(0, AldContainer.LocalAdlist2.size());
    }

    @Test
    public void replyFeedsThePolicyGamesExitAndMoreAppsLinks() throws Exception {
        startMoreAppsServer();
        FirstAppActivity first = start(FirstAppActivity.class);
        // The full reply is expected to fill three list entries and the policy link.
        waitFor(() -> AldContainer.LocalAdlist2.size() == 3);
        String policy = "https://www.example.com/meet-new-friends/privacy-policy";
        assertEquals(policy, AldContainer.PolicyLink);

        ShadowDialog.getLatestDialog().findViewById(R.id.txt_start_privacy).performClick();
        // The privacy link in the popup opens Policy, whose web view loads the link from the
        // reply.
        Policy policyScreen = start(Policy.class, assertNextStarted(Policy.class));
        assertEquals(policy, shadowOf((WebView) policyScreen.findViewById(R.id.policy_web)).getLastLoadedUrl());
        // The login screen's terms link also opens Policy.
        start(LoginRegister.class).findViewById(R.id.tvlaws).performClick();
        assertNextStarted(Policy.class);

        first.findViewById(R.id.sss).performClick();
        GameApp games = start(GameApp.class, assertNextStarted(GameApp.class));
        RecyclerView gameGrid = games.findViewById(R.id.game_grid);
        assertEquals(3, gameGrid.getAdapter().getItemCount());
        // The third game opens the store page of its package.
        gameGrid.getChildAt(2).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.spaceracer", nextStarted().getDataString());

        AplicationExitActivity exit = start(AplicationExitActivity.class);
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.recycle_view_exit)).getAdapter().getItemCount());

        // The live screen is opened signed in; its more-apps button opens the app_moreapp link.
        signIn();
        start(LiveChaStarttActivity.class).findViewById(R.id.more_id).performClick();
        assertEquals("https://www.example.com/meet-new-friends/more-apps", nextStarted().getDataString());
    }

    @Test
    public void backLeadsToTheExitScreenWhoseRateDialogRatesOrCloses() {
        FirstAppActivity first = start(FirstAppActivity.class);
        first.onBackPressed();
        assertNextStarted(AplicationExitActivity.class);

        AplicationExitActivity exit = start(AplicationExitActivity.class);
        // No on the exit screen goes back to the start screen.
        exit.findViewById(R.id.btn_no).performClick();
        assertNextStarted(FirstAppActivity.class);

        exit.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.acceptButton).performClick();
        // Accept in the rate dialog opens this app's own store page.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
        // Decline in the same dialog finishes the exit screen.
        rate.findViewById(R.id.declineButton).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void closingFromTheExitScreenSetsTheUserOffline() {
        putUser("me", "Male", 30, "India", 0, true, "1234");
        // Set so that the exit screen writes its offline flag under Users/me.
        LiveChaStarttActivity.usermainid = "me";
        AplicationExitActivity exit = Robolectric.buildActivity(AplicationExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();
        // The online flag is stored as the string "false", not a boolean.
        assertEquals("false", read("Users/me/isonlineperson"));
        assertTrue(exit.isFinishing());
    }
}
