// Stand-in for the image loader's request: hands on to Picasso's RequestCreator.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class ba {
    // Picasso holds targets weakly: keep each one here until it has answered
    private static final Set<Target> PENDING = new HashSet<>();

    private final RequestCreator creator;
    private final boolean missing;

    ba(RequestCreator creator, boolean missing) {
        this.creator = creator;
        this.missing = missing;
    }

    public ba a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    public ba a(Bitmap.Config config) {
        creator.config(config);
        return this;
    }

    public ba a(int width, int height) {
        creator.resize(width, height);
        return this;
    }

    public void a(ImageView view) {
        creator.into(view);
    }

    public void a(ImageView view, m callback) {
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }

    public void a(bg target) {
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING.remove(this);
                target.a(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING.remove(this);
                target.a(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeholder) {
                target.b(placeholder);
            }
        };
        PENDING.add(adapter);
        creator.into(adapter);
        if (missing) PENDING.remove(adapter);  // no url: Picasso only prepares, no answer follows
    }
}
