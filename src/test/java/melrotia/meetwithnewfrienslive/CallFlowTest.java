/*
 * Drives the dialer and the call screen under Robolectric. The first test signs in and logs an RTM
 * client in as 4242. It expects the dialer to start the call screen, then joins a separate
 * RtcEngine to the call's channel. The screen should show the connection, and finish back to the
 * live screen both when that engine leaves and when end call is pressed. The second test dials
 * 5151, which no client logs in as, and expects a toast and the live screen, after checking that a
 * dialer destroyed early starts nothing.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Intent;
import android.widget.TextView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import melrotia.meetwithnewfrienslive.servicedata.CallDialerActivity;
import melrotia.meetwithnewfrienslive.servicedata.CallingInterfaceActivity;
import melrotia.meetwithnewfrienslive.servicedata.LiveApplication;
import melrotia.meetwithnewfrienslive.servicedata.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dialer and the call screen, with a second client standing for the peer's phone. */
public class CallFlowTest extends AppTestBase {

    @Test
    public void dialerCallsAnOnlinePeerWhoJoinsAndLeaves() {
        signIn();
        String myId = ((LiveApplication) app).config().getUserId();
        // The peer's channel name and the uid it expects to see are both built from this id, so
        // the stored and configured ids must agree.
        assertEquals(SPUtils.getUserId(app), myId);
        // This login is what the dialer is expected to find when it checks whether 4242 is online;
        // the callbacks are left empty and nothing waits on them.
        RtmClient.createInstance(app).login(null, "4242", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        // The number reaches the dialer through this static field, so it is set before the
        // activity starts.
        CallDialerActivity.dialer = "4242";
        start(CallDialerActivity.class);
        idleFor(5000);
        Intent call = assertNextStarted(CallingInterfaceActivity.class);
        // Robolectric only records started intents without creating the activities, so the call
        // screen is built from the recorded one.
        CallingInterfaceActivity screen = start(CallingInterfaceActivity.class, call);
        TextView state = screen.findViewById(R.id.call_state);
        assertEquals("Calling 4242…", state.getText().toString());

        List<Integer> peerSaw = new ArrayList<>();
        RtcEngine peer = RtcEngine.create(app, new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                peerSaw.add(uid);
            }
        });
        // The channel name is the caller's id followed by 4242, so a caller "1000" gives
        // "10004242".
        peer.joinChannel(null, myId + "4242", "", 4242);
        idle();
        // Exactly one join is expected, by the caller, whose uid is the numeric form of its id
        // ("1000" gives 1000).
        assertEquals(List.of(Integer.parseInt(myId)), peerSaw);
        assertEquals("Connected with 4242", state.getText().toString());
        peer.leaveChannel();
        idle();
        assertTrue(screen.isFinishing());
        assertNextStarted(LiveChaStarttActivity.class);

        // The same intent is reused to check a local hang-up on a fresh screen.
        screen = start(CallingInterfaceActivity.class, call);
        screen.findViewById(R.id.end_call).performClick();
        assertTrue(screen.isFinishing());
        assertNextStarted(LiveChaStarttActivity.class);
    }

    @Test
    public void dialerReturnsToTheLiveScreenWhenThePeerIsNotOnline() {
        CallDialerActivity.dialer = "5151";
        // Built and destroyed at once: after five idle seconds nothing may have started, so the
        // dialer's pending check must not outlive the activity.
        Robolectric.buildActivity(CallDialerActivity.class).setup().pause().stop().destroy();
        idleFor(5000);
        assertNull("left before the check", nextStarted());
        start(CallDialerActivity.class);
        idleFor(5000);
        assertEquals(app.getString(R.string.peer_not_online), ShadowToast.getTextOfLatestToast());
        assertNextStarted(LiveChaStarttActivity.class);
    }
}
