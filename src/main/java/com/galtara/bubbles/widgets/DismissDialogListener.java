/*
 * Closes a dialog on click: the dialog is removed from its parent first, then the optional
 * listener is told the result was false. A null listener is accepted and skipped.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class DismissDialogListener extends ClickListener {
    public DismissDialogListener(Group dialog, DialogCallbacks.ResultListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }


    final Group dialog;
    final DialogCallbacks.ResultListener listener;


    @Override
    public final void clicked(InputEvent event) {
        dialog.remove();
        if (listener != null)
            listener.onResult(false);
    }
}
