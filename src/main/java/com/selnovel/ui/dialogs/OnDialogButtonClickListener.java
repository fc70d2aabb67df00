package com.selnovel.ui.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * OnDialogButtonClickListener. Parent listener for common dialog buttons
 */
public abstract class OnDialogButtonClickListener implements View.OnClickListener {

    /**
     * The dialog whose buttons this listener handles, set once at construction.
     */
    protected Dialog dialog;

    public OnDialogButtonClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
