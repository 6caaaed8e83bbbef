/*
 * Holds the callback that dialogs use to report a boolean outcome.
 */
package com.galtara.bubbles.widgets;

public final class DialogCallbacks {

    public interface ResultListener {
        void onResult(boolean value);
    }
}
