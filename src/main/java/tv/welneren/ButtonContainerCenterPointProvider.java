/*
 * Computes the on-screen centre of a FrameLayout in method a each time it is called, so the point
 * follows the layout after it moves or resizes; owner is only stored.
 */
package tv.welneren;

import android.graphics.Point;
import android.widget.FrameLayout;

class ButtonContainerCenterPointProvider implements com.a.a.a.a.a {
    final VideoMessageHandler owner;
    final FrameLayout layout;

    ButtonContainerCenterPointProvider(VideoMessageHandler owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    // centre of the layout on screen
    @Override
    public Point a() {
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        Point point = new Point();
        // Integer division drops the odd pixel: a layout at screen x 100 with width 301 gives
        // centre x 100 + 150 = 250.
        point.set(location[0] + layout.getWidth() / 2, location[1] + layout.getHeight() / 2);
        return point;
    }
}
