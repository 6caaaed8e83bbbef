// Stand-in for Firebase Cloud Messaging's RemoteMessage (obfuscated members): the message data
// and, once built, its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    /** The message data ("from", and "notification.body" when it has a notification part) */
    public final Bundle a;
    /** The notification part, built on demand by the reader */
    public Notification b;

    public RemoteMessage(Bundle data) {
        this.a = data;
    }

    public static class Notification {
        static final String BODY = "notification.body";

        /** getBody */
        public final String a;

        public Notification(Bundle data, byte unused) {
            this.a = data.getString(BODY);
        }
    }
}
