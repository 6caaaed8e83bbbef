/*
 * Sends one level event at a time to the analytics server as a comma-separated text body in an
 * HTTP POST, using libGDX networking. AnalyticsEvent builds the payload: its constructor writes
 * four fields and each append adds three more. send posts the payload and only logs failures and
 * non-200 statuses.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;

public final class AnalyticsSender {
    public static final class AnalyticsEvent {
        String payload;

        public AnalyticsEvent(String level, String eventType, String group, int duration) {
            // The field order differs from the parameter order: eventType, group, duration, level.
            // For ("7", "win", "main", 42) the payload is "win,main,42,7".
            this.payload = eventType + "," + group + "," + duration + "," + level;
        }

        public final void append(String propertyName, EventType eventType, Object data) {
            // Adds the name, the kind's numeric code and the value, so append("score", DISCRETE,
            // 500) adds ",score,0,500". A null data throws NullPointerException.
            this.payload += "," + propertyName + "," + eventType.code + "," + data.toString();
        }

        public enum EventType {
            DISCRETE(0),
            CONTINUOUS(1);

            int code;

            private EventType(int code) {
                this.code = code;
            }
        }

        public final String toString() {
            return this.payload;
        }
    }

    public static void send(AnalyticsEvent eventData) {
        com.badlogic.gdx.net.HttpRequestBuilder requestBuilder = new com.badlogic.gdx.net.HttpRequestBuilder();
        requestBuilder.newRequest();
        // GameConfig.analyticsUrl is read on every send, so a change to it applies from the next
        // event on.
        requestBuilder.method("POST").url(GameConfig.analyticsUrl + "/level-event-v1").header("Content-Type", "text/plain");
        requestBuilder.content(eventData.payload);
        com.badlogic.gdx.Net.HttpRequest httpRequest = requestBuilder.build();
        Gdx.app.log("CustomAnalytics", "Sending event: " + eventData.payload);
        // Returns without waiting. The listener runs when the request ends, and nothing retries
        // after a failure or a non-200 status.
        Gdx.net.sendHttpRequest(httpRequest, new com.badlogic.gdx.Net.HttpResponseListener() {
            public final void failed(Throwable error) {
                Gdx.app.log("CustomAnalytics", "Http exception:", error);
            }

            public final void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse response) {
                if (response.getStatus().statusCode != 200) {
                    Gdx.app.log("CustomAnalytics", "Http error code:" + response.getStatus().statusCode);
                }
            }
        });
    }
}
