package melrotia.meetwithnewfrienslive.servicedata;

import android.content.Intent;

import io.agora.rtm.RtmClient;

/**
 * Base of the screens that reach the messaging client and can open a call.
 */
public abstract class CallChatActivity extends BaseMainActivity {

    public abstract RtmClient rtmClient();

    public void gotoCallingInterface(String peer, String channel, int role) {
        Intent intent = new Intent(this, CallingInterfaceActivity.class);
        intent.putExtra(CallingInterfaceActivity.KEY_PEER, peer);
        intent.putExtra(CallingInterfaceActivity.KEY_CHANNEL, channel);
        startActivity(intent);
    }
}
