package melrotia.meetwithnewfrienslive.servicedata;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: reaches the application and its call config, and receives the call
 * engine's events while it is the screen in front.
 */
public abstract class BaseMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application().setEventTarget(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        application().setEventTarget(this);
    }

    public LiveApplication application() {
        return (LiveApplication) getApplication();
    }

    public CallConfig config() {
        return application().config();
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
