// Stand-in for the showcase library's view target: the centre of a view on screen.
package com.a.a.a.a;

import android.graphics.Point;
import android.view.View;

public class c implements a {
    private final View view;

    public c(View view) {
        this.view = view;
    }

    @Override
    public Point a() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
