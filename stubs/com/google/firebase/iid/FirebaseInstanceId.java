// Stand-in for Firebase's FirebaseInstanceId: holds the push token that the
// messaging server would issue. No server issues one here, so it stays null until setToken.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** null while no token was issued */
    public String getToken() {
        return token;
    }

    /** What the messaging server does when it issues a token; follow it with a token refresh. */
    public void setToken(String token) {
        this.token = token;
    }
}
