package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.b.c;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;

/**
 * Click handler that closes the dialog and reports false to the listener, if there is one.
 */
public final class DismissDialogListener extends c {
    public DismissDialogListener(e dialog, DialogCallbacks.ResultListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }


    final e dialog;
    final DialogCallbacks.ResultListener listener;


    @Override
    public final void a(f event) {
        dialog.b();
        if (listener != null)
            listener.onResult(false);
    }
}
