/*
 * Mutable settings holder defaulting to enabled with two retries; the constructors set nothing
 * else.
 */
package org.torranor;

public final class Options {
    public boolean enabled = true;
    public int maxRetries = 2;

    public Options() {
        this((byte) 0);
    }

    private Options(byte marker) {}
}
