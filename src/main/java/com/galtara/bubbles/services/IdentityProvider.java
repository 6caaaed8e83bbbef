/*
 * Supplies one process-wide Identity held in a public static field. getIdentity returns whatever
 * was assigned there. If nothing was assigned, it creates and keeps an anonymous development
 * identity with a random "DEV_" id, the name "unknown" and -1 for code and level. getIdentityName
 * and isDevIdentity read through getIdentity, so they always get a non-null identity.
 */
package com.galtara.bubbles.services;

import java.util.UUID;

public final class IdentityProvider {


    /**
     * Public and writable. Assign it before the first getIdentity call, because after that the
     * development fallback is installed and kept until replaced.
     */
    public static Identity identity;

    public static Identity getIdentity(){
        if ( identity == null ){
            identity = new Identity() {

                // Generated once per fallback instance, so repeated getId calls return the same
                // id.
                private final String devId = "DEV_" + UUID.randomUUID();
                @Override
                public String getId() {
                    return devId;
                }

                @Override
                public String getName() {
                    return "unknown";
                }

                @Override
                public int getCode() {
                    return -1;
                }

                @Override
                public boolean isDevelopment() {
                    return true;
                }

                @Override
                public int getLevel() {
                    return -1;
                }
            };
        }
        return identity;
    }

    public static String getIdentityName() {
        return getIdentity().getName();
    }

    public static boolean isDevIdentity() {
        return getIdentity().isDevelopment();
    }

    public interface Identity {
        String getId();

        String getName();

        int getCode();

        boolean isDevelopment();

        int getLevel();

    }
}
