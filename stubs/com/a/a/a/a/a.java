// Stand-in for the showcase library's target interface.
package com.a.a.a.a;

import android.graphics.Point;

public interface a {
    Point a();  // the target point on screen
}
