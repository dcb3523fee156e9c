// Stand-in for the material ripple layout: the ripple colour is shown as the pressed foreground.
package com.balysv.materialripple;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialRippleLayout extends FrameLayout {
    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleColor(int color) {
        StateListDrawable foreground = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(color);
        pressed.setAlpha(0x40);
        foreground.addState(new int[] {android.R.attr.state_pressed}, pressed);
        setForeground(foreground);
    }
}
