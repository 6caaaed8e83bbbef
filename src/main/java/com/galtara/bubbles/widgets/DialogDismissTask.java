/*
 * Closes a dialog on disposal. dispose reports false to the listener if one is set, removes the
 * dialog from its parent, then unregisters itself from ScreenManager.instance.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.ScreenManager;

public final class DialogDismissTask extends b_2 {
    public DialogDismissTask(DialogCallbacks.ResultListener listener, Group dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    final DialogCallbacks.ResultListener listener;
    final Group dialog;


    @Override
    public final void dispose() {
        if (listener != null)
            listener.onResult(false);
        dialog.remove();
        ScreenManager.instance.unregister(this);
    }
}
