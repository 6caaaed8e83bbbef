/*
 * Posts a notification request for this device to the game server's set-daily-bonus-notification
 * endpoint. A lazily created singleton holds the device's Firebase token, read at construction and
 * replaced through updateUserToken; scheduleIn24HoursNotification packs token, title and message
 * into JSON and posts it. Each stage logs an analytics event, and the asynchronous outcome is
 * logged under Firebase24H.
 */
package com.galtara.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.NotificationServices.ServerNotificationService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AndroidServerNotificationServiceImpl implements ServerNotificationService {
    /**
     * Serialized field by field, so these field names are the JSON keys sent.
     */
    public static class NotificationPacket {
        public String notification_msg;
        public String user_token;

        public String notification_title;
    }

    private static final String TAG = "AndroidServerNotificationServiceImpl";

    private static final String NOTIFICATIONS_SERVER = GameConfig.SERVER_URL;
    private static final String NOTIFICATIONS_URL = NOTIFICATIONS_SERVER + "/set-daily-bonus-notification";

    /**
     * Request timeout in milliseconds; 60000 is one minute.
     */
    private static final int SOCKET_TIMEOUT = 60000;

    private static AndroidServerNotificationServiceImpl instance;

    private String userToken = null;

    private AndroidServerNotificationServiceImpl() {
        userToken = FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Created on first call; the constructor reads the current token, which may be null until a
     * refresh delivers one.
     */
    public static AndroidServerNotificationServiceImpl getInstance() {
        if (instance == null)
            instance = new AndroidServerNotificationServiceImpl();
        return instance;
    }

    @Override
    public void scheduleIn24HoursNotification(String notification_title, String notification_msg) {
        FirebaseCrash.log("scheduleIn24HoursNotification: enter");

        NotificationPacket packet = new NotificationPacket();
        Analytics.logEvent("Notifications", "Firebase24HLog", "Enter", Long.valueOf(1));
        // Without a token the call stops after logging Enter, with no request and no later event.
        if (userToken == null) {
            return;
        }
        // Stages log Enter, afterUserToken and Sending in turn, so the labels that arrive show
        // where a call stopped.
        Analytics.logEvent("Notifications", "Firebase24HLog", "afterUserToken", Long.valueOf(1));
        packet.user_token = userToken;
        packet.notification_msg = notification_msg;
        packet.notification_title = notification_title;

        String packetJson = null;

        // Serialization errors go to crash logging and end the call before any request.
        try {
            Json json = new Json();
            json.d = JsonWriter.OutputType.json;
            packetJson = json.toJson(packet, packet.getClass(), null);

        } catch (Exception e) {
            FirebaseCrash.log("scheduleIn24HoursNotification: failed parsing packet");
            FirebaseCrash.report(e);
            return;
        }

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();

        requestBuilder.newRequest();

        requestBuilder.c();
        requestBuilder.httpRequest.timeOut = SOCKET_TIMEOUT;
        requestBuilder.method("POST").url(NOTIFICATIONS_URL).header("Content-Type", "text/plain");
        requestBuilder.content(packetJson);

        Net.HttpRequest httpRequest = requestBuilder.build();

        FirebaseCrash.log("scheduleIn24HoursNotification: request is build");
        Analytics.logEvent("Notifications", "Firebase24HLog", "Sending", Long.valueOf(1));

        // Sending is asynchronous: the method returns at once and the outcome arrives in one of
        // the three callbacks.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse response) {

                String resultString;

                // Only status 200 counts as sent; any other code, such as 404, is logged and
                // reported as wrong status code.
                if (response.getStatus().statusCode != 200) {
                    Gdx.app.log(TAG, "Http error code:" + response.getStatus().statusCode);
                    FirebaseCrash.log("scheduleIn24HoursNotification: " + "Http error code:" + response.getStatus().statusCode);
                    resultString = "wrong status code";
                } else {
                    FirebaseCrash.log("scheduleIn24HoursNotification: request is set Successfully");
                    resultString = "sent";
                }

                Analytics.logEvent("Notifications", "Firebase24H", resultString, Long.valueOf(1));
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log(TAG, "Http exception:", t);
                FirebaseCrash.log("scheduleIn24HoursNotification: request failed");
                FirebaseCrash.log(t.getMessage());
                String failedString;
                // A missing host gets the no-Internet label and a timeout the late-respond label;
                // anything else is failed: unknown.
                if (t instanceof UnknownHostException)
                    failedString = "failed: UnknownHostException(No Internet)";
                else if (t instanceof SocketTimeoutException)
                    failedString = "failed: SocketTimeoutException(Late respond)";
                else
                    failedString = "failed: unknown";
                Analytics.logEvent("Notifications", "Firebase24H", failedString , Long.valueOf(1));
            }

            // A cancelled request logs nothing, so it leaves no Firebase24H event.
            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Package-private; the token refresh service calls it so later requests carry the new token.
     */
    void updateUserToken(String token)
    {
        userToken = token;
    }

}
