/*
 * Receives Firebase Cloud Messaging messages, but the empty handler leaves each incoming message
 * unprocessed.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class Messagefiredata extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }
}
