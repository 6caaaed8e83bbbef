// Stand-in for the support library's NotificationCompat (obfuscated members): its Builder builds a
// real android.app.Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
    public static class Builder {
        private final Context context;
        private int icon;
        private CharSequence title;
        private CharSequence text;
        private boolean autoCancel;
        /** The content intent, sent when the notification is tapped */
        public PendingIntent e;

        public Builder(Context context, byte unused) {
            this.context = context;
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            this.icon = icon;
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** setAutoCancel(true) */
        public Builder a() {
            this.autoCancel = true;
            return this;
        }

        /** build */
        @SuppressWarnings("deprecation")
        public Notification b() {
            return new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(e)
                    .build();
        }
    }
}
