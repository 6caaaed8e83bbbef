/*
 * When Firebase refreshes this device's token, passes the new token to the notification service
 * singleton, creating it if needed, so later schedule requests send it; only the fact of a refresh
 * is logged.
 */
package com.galtara.services;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class PinkaFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("PinkaFirebaseIDService", "Refreshed token");
        FirebaseCrash.log("Refreshed token");
        AndroidServerNotificationServiceImpl.getInstance().updateUserToken(refreshedToken);
    }
}
