// Stand-in for the image loader's builder; shares Picasso's singleton.
package com.c.a;

import android.content.Context;

public class aj {
    private final Context context;

    public aj(Context context) {
        this.context = context;
    }

    public ah a() {
        return new ah(context);
    }
}
