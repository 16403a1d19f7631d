package melrotia.meetwithnewfrienslive.servicedata;

import android.os.Bundle;

import io.agora.rtm.RtmClient;

/**
 * Shows the dialer for the callee id in dialer; DialerLayout then opens the call or comes back.
 */
public class CallDialerActivity extends CallChatActivity {
    public static String dialer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialerLayout dialerLayout = new DialerLayout(this);
        dialerLayout.setActivity(this);
        setContentView(dialerLayout);
    }

    @Override
    public RtmClient rtmClient() {
        return application().rtmClient();
    }
}
