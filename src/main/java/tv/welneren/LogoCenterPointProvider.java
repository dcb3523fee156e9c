/*
 * Computes the on-screen centre of the logo ImageView in method a, measured again on each call;
 * owner is stored but not read.
 */
package tv.welneren;

import android.graphics.Point;
import android.widget.ImageView;

class LogoCenterPointProvider implements com.a.a.a.a.a {
    final SlidingPanelListener owner;
    final ImageView logoView;


    LogoCenterPointProvider(SlidingPanelListener owner, ImageView logoView) {
        this.owner = owner;
        this.logoView = logoView;
    }

    // centre of the logo on screen
    @Override
    public Point a() {
        int[] location = new int[2];
        logoView.getLocationOnScreen(location);
        Point point = new Point();
        // Example: a logo at screen (10, 20) sized 101 by 50 gives (60, 45), because 101 / 2 is
        // 50.
        int x = location[0] + logoView.getWidth() / 2;
        int y = location[1] + logoView.getHeight() / 2;
        point.set(x, y);
        return point;
    }
}
