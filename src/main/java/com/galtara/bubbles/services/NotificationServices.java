/*
 * Holds the service that schedules a notification for 24 hours later. The field has no default
 * here, and LoggingNotificationService only logs the title and body.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;

public final class NotificationServices {
    public interface ServerNotificationService {
        void scheduleIn24HoursNotification(String title, String body);
    }

    public static ServerNotificationService service;


    public static final class LoggingNotificationService
            implements ServerNotificationService {

        @Override
        public void scheduleIn24HoursNotification(final String title, final String body) {
            Gdx.app.log("NotificationService",
                            "title= " + title +
                                    " msg= " + body);
        }
    }
}
