// Stand-in for the material dialog builder: builds an android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListAdapter;

public class i {
    private final AlertDialog.Builder builder;
    private p callback;
    private d dialog;

    public i(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public i a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public i b(CharSequence content) {
        builder.setMessage(content);
        return this;
    }

    public i c(CharSequence positiveText) {
        builder.setPositiveButton(positiveText, (dialogInterface, which) -> {
            if (callback != null) callback.c(dialog);
        });
        return this;
    }

    public i a(p callback) {
        this.callback = callback;
        return this;
    }

    public i a(ListAdapter adapter) {
        builder.setAdapter(adapter, null);  // the app sets its own item click listener
        return this;
    }

    public d a() {
        dialog = new d(builder.create());
        return dialog;
    }
}
