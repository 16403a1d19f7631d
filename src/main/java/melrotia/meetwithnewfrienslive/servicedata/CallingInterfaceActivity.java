package melrotia.meetwithnewfrienslive.servicedata;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import melrotia.meetwithnewfrienslive.LiveChaStarttActivity;
import melrotia.meetwithnewfrienslive.R;

/**
 * Call screen: joins the channel, shows whom it calls and when they are connected; when the peer
 * leaves or the user ends the call it leaves the channel and returns to the live screen.
 */
public class CallingInterfaceActivity extends BaseMainActivity {
    public static final String KEY_PEER = "peer";
    public static final String KEY_CHANNEL = "channel";
    private String peer;
    private TextView callState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_screen);
        peer = getIntent().getStringExtra(KEY_PEER);
        callState = findViewById(R.id.call_state);
        callState.setText("Calling " + peer + "…");
        findViewById(R.id.end_call).setOnClickListener(v -> endCall());
        application().rtcEngine().joinChannel(null, getIntent().getStringExtra(KEY_CHANNEL), "",
                Integer.parseInt(config().getUserId()));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (String.valueOf(uid).equals(peer)) {
            runOnUiThread(() -> callState.setText("Connected with " + peer));
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (String.valueOf(uid).equals(peer)) {
            runOnUiThread(this::endCall);
        }
    }

    private void endCall() {
        application().rtcEngine().leaveChannel();
        startActivity(new Intent(this, LiveChaStarttActivity.class));
        finish();
    }
}
