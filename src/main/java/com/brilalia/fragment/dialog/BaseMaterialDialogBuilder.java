/*
 * Subclasses supply a MaterialDialog through getDialog, and show displays whatever that call
 * returns.
 */
package com.brilalia.fragment.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class BaseMaterialDialogBuilder {

    public void show() {
        getDialog().show();
    }

    protected abstract MaterialDialog getDialog();
}
