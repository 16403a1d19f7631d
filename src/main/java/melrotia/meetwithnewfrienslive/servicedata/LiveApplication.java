/*
 * Builds the process-wide call state once per launch. The call id is read from storage, or made
 * and saved, and then wrapped in CallConfig. The same id logs the messaging client in, and the
 * call screen parses it with Integer.parseInt as its channel uid, so it has to be a decimal int.
 * The call engine's three events go to whichever screen last registered through setEventTarget.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.app.Application;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import melrotia.meetwithnewfrienslive.Initadapp;

/**
 * Makes the user's call id once, logs the messaging client in with it, creates the call engine,
 * whose events go to the screen in front, and starts the ad helpers.
 */
public class LiveApplication extends Application {
    private CallConfig config;
    private RtmClient rtmClient;
    private RtcEngine rtcEngine;
    private BaseMainActivity eventTarget;

    @Override
    public void onCreate() {
        super.onCreate();
        String userId = SPUtils.getUserId(this);
        // Only a launch with nothing stored makes a new id; later launches reuse the saved one.
        if (userId == null) {
            userId = UserUtil.randomUserId();
            SPUtils.saveUserId(this, userId);
        }
        config = new CallConfig(userId);

        rtmClient = RtmClient.createInstance(this);
        // The login result is only logged, so a failed login does not stop startup.
        rtmClient.login(null, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("LiveApplication", "rtm login");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.w("LiveApplication", "rtm login failed");
            }
        });
        rtcEngine = RtcEngine.create(this, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // Events are forwarded on the thread that delivers them. CallingInterfaceActivity
                // moves its UI changes onto the main thread itself. With no screen registered yet,
                // the event is dropped.
                if (eventTarget != null) eventTarget.onJoinChannelSuccess(channel, uid, elapsed);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                if (eventTarget != null) eventTarget.onUserJoined(uid, elapsed);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                if (eventTarget != null) eventTarget.onUserOffline(uid, reason);
            }
        });

        new Initadapp(this);
        new ManagerAdLoader(this);
    }

    public CallConfig config() {
        return config;
    }

    public RtmClient rtmClient() {
        return rtmClient;
    }

    public RtcEngine rtcEngine() {
        return rtcEngine;
    }

    /**
     * Called from BaseMainActivity.onCreate and onResume, so the target is the screen most
     * recently created or resumed. It is not cleared when that screen goes away.
     */
    void setEventTarget(BaseMainActivity activity) {
        eventTarget = activity;
    }
}
