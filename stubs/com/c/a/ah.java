// Stand-in for the image loader: hands on to Picasso.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ah {
    private final Picasso picasso;

    ah(Context context) {
        picasso = Picasso.with(context);
    }

    public static ah a(Context context) {
        return new ah(context);
    }

    // an empty url is treated as null: Picasso then only shows the placeholder
    public ba a(String url) {
        boolean missing = url == null || url.trim().isEmpty();
        return new ba(picasso.load(missing ? null : url), missing);
    }

    public void a(ImageView view) {
        picasso.cancelRequest(view);
    }
}
