// Stand-in for the material dialog builder (obfuscated name): builds an android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class i {
    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private CharSequence positiveText;
    private p callback;
    private ListAdapter adapter;

    public i(Context context) {
        this.context = context;
    }

    public i a(CharSequence title) {
        this.title = title;
        return this;
    }

    public i b(CharSequence content) {
        this.content = content;
        return this;
    }

    public i c(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public i a(p callback) {
        this.callback = callback;
        return this;
    }

    public i a(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public d a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (content != null) builder.setMessage(content);
        if (adapter != null) builder.setAdapter(adapter, null);  // the app sets its own item click listener
        final d[] result = new d[1];
        final p cb = callback;
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (cb != null) cb.c(result[0]);
                }
            });
        }
        result[0] = new d(builder.create());
        return result[0];
    }
}
