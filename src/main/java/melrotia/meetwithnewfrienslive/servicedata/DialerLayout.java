/*
 * Shows the dialer screen and, 5000 ms after the view is built, tries a call to the number held in
 * CallDialerActivity.dialer. The peer's online status is queried through the activity's RTM
 * client. An online peer leads to the calling screen on a channel built from the local user id and
 * the peer id. An offline or unknown peer gets a short toast and LiveChaStarttActivity, as does a
 * failed query.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import melrotia.meetwithnewfrienslive.LiveChaStarttActivity;
import melrotia.meetwithnewfrienslive.R;

public class DialerLayout extends RelativeLayout {

    /**
     * Stays null until setActivity runs; while null, the delayed startCall does nothing.
     */
    private CallDialerActivity mActivity;
    ImageView dialstart;

    public DialerLayout(Context context) {
        super(context);
        init();
    }

    public DialerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false so the layout params come from this parent, then added
        // by hand on the next line.
        View view = inflater.inflate(R.layout.dialer_layout_activity, this, false);
        addView(view);

        // The 5000 ms delay counts from construction; setActivity must run before it fires, and the
        // dialer screen must still be open, or no call is attempted.
        new Handler().postDelayed(this::startCall, 5000);
    }

    public void setActivity(CallDialerActivity activity) {
        this.mActivity = activity;
    }


    private void startCall() {
        if (mActivity != null && !mActivity.isDestroyed()) {

            // Parsing and re-printing normalises the id, so "0042" becomes "42"; a non-numeric
            // dialer value throws NumberFormatException here.
            final String peerId = String.valueOf(Integer.parseInt(CallDialerActivity.dialer));
            Set<String> peers = new HashSet<>();
            peers.add(peerId);

            mActivity.rtmClient().queryPeersOnlineStatus(peers, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> map) {
                    // A missing key gives null, which counts as offline just like false.
                    Boolean isOnline = map.get(peerId);
                    if (isOnline == null || !isOnline) {
                        // Toast and startActivity are posted to the activity's UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, R.string.peer_not_online, Toast.LENGTH_SHORT).show();

                                mActivity.startActivity(new Intent(mActivity, LiveChaStarttActivity.class));
                            }
                        });
                    } else {
                        // The channel name comes from both ids, the local user's id first and then
                        // the peer's.
                        final String channelId = RtcUtils.channelName(String.valueOf(mActivity.application().config().getUserId()), peerId);
                        mActivity.gotoCallingInterface(peerId, channelId, 0);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                    mActivity.startActivity(new Intent(mActivity, LiveChaStarttActivity.class));
                }
            });
        }
    }


}
