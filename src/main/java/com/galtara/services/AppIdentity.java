package com.galtara.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galtara.bubbles.services.IdentityProvider;

/**
 * The installed app as the game knows it: named by its package, with its version code (the level)
 * and the device's SDK version (the code); a development identity only in a debuggable build.
 */
public final class AppIdentity implements IdentityProvider.Identity {

    private final String packageName;
    private final int versionCode;
    private final boolean debuggable;

    public AppIdentity(Context context) {
        // Both getId and getName return this package name.
        packageName = context.getPackageName();
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
        // True only when the build carries the debuggable flag.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getId() {
        // The package name serves as the id and as the name.
        return packageName;
    }

    @Override
    public String getName() {
        return packageName;
    }

    @Override
    public int getCode() {
        // This is the device's SDK level, not the app's version; the app's version code is
        // returned by getLevel.
        return Build.VERSION.SDK_INT;
    }

    @Override
    public boolean isDevelopment() {
        return debuggable;
    }

    @Override
    public int getLevel() {
        return versionCode;
    }
}
