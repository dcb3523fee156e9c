// Stand-in for the material dialog: wraps an android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.widget.ListView;

public class d {
    private final AlertDialog dialog;

    d(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public ListView getListView() {
        return dialog.getListView();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }
}
