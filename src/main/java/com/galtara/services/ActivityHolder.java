/*
 * Wraps an Activity, fixed at construction, so it can be handed out as an ActivityProvider.
 */
package com.galtara.services;

import android.app.Activity;

import com.galtara.bubbles.services.ActivityProviders;

public final class ActivityHolder implements ActivityProviders.ActivityProvider {
    
    final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
