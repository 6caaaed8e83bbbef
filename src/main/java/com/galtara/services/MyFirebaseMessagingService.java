/*
 * Handles each incoming push message by logging its from value and any notification body, then
 * posting a local notification that opens GameActivity with the action Notification. The
 * notification is built only from constant arguments, so it is the same whatever the message
 * holds.
 */
package com.galtara.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bubbles.main.GameActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtara.bubblesfortablet.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.a.getString("from"));
        // Build the notification part lazily from the message bundle
        if (remoteMessage.b == null && com.google.firebase.messaging.e.a(remoteMessage.a)) {
            remoteMessage.b = new RemoteMessage.Notification(remoteMessage.a, (byte) 0);
        }
        // A data-only message has no notification part, so no body to log.
        if (remoteMessage.b != null) {
            Log.d("MyFirebaseMsgService", "Notification Message Body: " + remoteMessage.b.a);
        }

        Intent i= new Intent(getApplicationContext(), GameActivity.class);
        i.setAction("Notification");

        // The request code is the current time cut to an int, so messages at different moments get
        // distinct pending intents; FLAG_UPDATE_CURRENT updates one that matches.
        PendingIntent notifyIntent =
                PendingIntent.getActivity(
                        getApplicationContext(),
                        (int) System.currentTimeMillis(),
                        i,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, (byte) 0)
                        .a(R.drawable.ic_launcher)
                        .a("My notification")
                        .b("Hello World!")
                        .a();
        mBuilder.e = notifyIntent;

        Notification notif = mBuilder.b();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0, so each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notif);
    }
}
