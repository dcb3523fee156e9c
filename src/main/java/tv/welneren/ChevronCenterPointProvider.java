/*
 * Returns the current on-screen centre of the chevron ImageView from method a, read afresh on each
 * call so it follows any later layout change; owner is kept but not read here.
 */
package tv.welneren;

import android.graphics.Point;
import android.widget.ImageView;

class ChevronCenterPointProvider implements com.a.a.a.a.a {
    final SlidingPanelListener owner;
    final ImageView chevronView;

    ChevronCenterPointProvider(SlidingPanelListener owner, ImageView chevronView) {
        this.owner = owner;
        this.chevronView = chevronView;
    }

    // centre of the chevron on screen
    @Override
    public Point a() {
        int[] location = new int[2];
        chevronView.getLocationOnScreen(location);
        Point point = new Point();
        // Example: a chevron at screen (40, 900) sized 48 by 48 gives the point (64, 924).
        int x = location[0] + chevronView.getWidth() / 2;
        int y = location[1] + chevronView.getHeight() / 2;
        point.set(x, y);
        return point;
    }
}
