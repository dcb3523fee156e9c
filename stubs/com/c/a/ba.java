// Stand-in for the image loader's request (obfuscated name): hands on to Picasso's RequestCreator.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.IdentityHashMap;
import java.util.Map;

public class ba {
    // Picasso holds targets weakly: keep each bg's adapter here until it has answered
    private static final Map<bg, Target> PENDING = new IdentityHashMap<bg, Target>();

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

    public void a(ImageView view, final m callback) {
        creator.into(view, callback == null ? null : new Callback() {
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

    public void a(final bg target) {
        Target adapter = PENDING.get(target);
        if (adapter == null) {
            adapter = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    PENDING.remove(target);
                    target.a(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    PENDING.remove(target);
                    target.a(errorDrawable);
                }

                @Override
                public void onPrepareLoad(Drawable placeholder) {
                    target.b(placeholder);
                }
            };
        }
        PENDING.put(target, adapter);
        creator.into(adapter);
        if (missing) PENDING.remove(target);  // no url: Picasso only prepares, no answer follows
    }
}
