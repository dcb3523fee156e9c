// Stand-in for the image loader (obfuscated name): hands on to Picasso.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ah {
    private static ah shared;
    final Picasso picasso;

    ah(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized ah a(Context context) {
        if (shared == null) shared = new ah(Picasso.with(context));
        return shared;
    }

    // an empty url is treated as null: Picasso then only shows the placeholder
    public ba a(String url) {
        boolean missing = url == null || url.trim().isEmpty();
        return new ba(picasso.load(missing ? null : url), missing);
    }

    // cancel the view's request
    public void a(ImageView view) {
        picasso.cancelRequest(view);
    }
}
