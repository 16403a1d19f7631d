// Replacement for the call service's messaging client (stubs/, see README): a user counts as
// online while a client on this machine is logged in under their id.
package io.agora.rtm;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    private static final Set<String> loggedIn = Collections.synchronizedSet(new HashSet<>());

    public static RtmClient createInstance(Context context) {
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        loggedIn.add(userId);
        callback.onSuccess(null);
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Map<String, Boolean> status = new HashMap<>();
        for (String peerId : peerIds) {
            status.put(peerId, loggedIn.contains(peerId));
        }
        callback.onSuccess(status);
    }
}
