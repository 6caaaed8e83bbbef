/*
 * Holds one static ActivityProvider, a marker interface with no methods.
 */
package com.galtara.bubbles.services;

public final class ActivityProviders {

    public interface ActivityProvider {
    }

    public static ActivityProvider provider;
}
