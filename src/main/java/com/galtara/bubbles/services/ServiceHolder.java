/*
 * Offers a public static slot for a single Service, which is an interface with no methods.
 */
package com.galtara.bubbles.services;

public final class ServiceHolder {

    public static Service service;

    public interface Service {

    }
}
