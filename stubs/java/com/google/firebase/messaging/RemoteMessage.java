// Stand-in for Firebase Cloud Messaging's message (stubs/, see README).
package com.google.firebase.messaging;

public class RemoteMessage {
}
