// Replacement for the call engine (stubs/, see README): the clients that join the same channel on
// this machine hear each other join and leave. No audio or video is carried.
package io.agora.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, Map<Integer, RtcEngine>> channels = new HashMap<>();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        leaveChannel();
        Map<Integer, RtcEngine> members = channels.computeIfAbsent(channelName, k -> new LinkedHashMap<>());
        channel = channelName;
        // A uid of 0 stays 0 in this stub, whereas Agora assigns a uid when 0 is passed and
        // reports it in onJoinChannelSuccess.
        this.uid = uid;
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : new ArrayList<>(members.values())) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(uid, 0);
        }
        members.put(uid, this);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            Map<Integer, RtcEngine> members = channels.get(channel);
            members.remove(uid);
            channel = null;
            for (RtcEngine other : new ArrayList<>(members.values())) {
                other.handler.onUserOffline(uid, 0);
            }
        }
        return 0;
    }
}
