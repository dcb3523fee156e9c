// Stand-in for the image loader's target interface.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface bg {
    void a(Bitmap bitmap);  // loaded

    void a(Drawable errorDrawable);  // failed

    void b(Drawable placeholder);  // prepare
}
