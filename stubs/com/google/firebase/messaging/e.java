// Stand-in for Firebase Cloud Messaging's notification-part check (obfuscated name).
package com.google.firebase.messaging;

import android.os.Bundle;

public final class e {
    /** Whether the message data carries a notification part */
    public static boolean a(Bundle data) {
        return data.containsKey(RemoteMessage.Notification.BODY);
    }
}
