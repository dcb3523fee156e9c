/*
 * Gives the current on-screen centre of a FrameLayout through method a, measured again on each
 * call.
 */
package tv.welneren;

import android.graphics.Point;
import android.widget.FrameLayout;

class ButtonContainerPointProvider implements com.a.a.a.a.a {
    final Video video;
    final FrameLayout layout;

    ButtonContainerPointProvider(Video video, FrameLayout layout) {
        this.video = video;
        this.layout = layout;
    }

    // centre of the layout on screen
    @Override
    public Point a() {
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        Point point = new Point();
        // Before the first layout pass the width and height are 0, so the point returned is just
        // the layout's top-left location.
        point.set(location[0] + layout.getWidth()/2, location[1] + layout.getHeight()/2);
        return point;
    }
}
