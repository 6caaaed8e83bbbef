// Stand-in for Firebase's FirebaseInstanceId (obfuscated members): holds the push token that the
// messaging server would issue. No server issues one here, so it stays null until setToken.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private volatile String token;

    /** getInstance */
    public static FirebaseInstanceId a() {
        return instance;
    }

    /** getToken: null while no token was issued */
    public String e() {
        return token;
    }

    /** What the messaging server does when it issues a token; follow it with a token refresh. */
    public void setToken(String token) {
        this.token = token;
    }
}
