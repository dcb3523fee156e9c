// Stand-in for the sliding up panel layout: first child is the content, second the panel at the bottom.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {
    private static final int HIDDEN = 0;
    private static final int COLLAPSED = 1;
    private static final int EXPANDED = 2;

    private int state = COLLAPSED;
    private PanelSlideListener listener;

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void i() {
        setState(HIDDEN);
    }

    public void e() {
        if (state == HIDDEN) setState(COLLAPSED);
    }

    public void h() {
        setState(EXPANDED);
    }

    public void d() {
        setState(COLLAPSED);
    }

    public boolean f() {
        return state == EXPANDED;
    }

    /**
     * Jumps straight to the new state and reports a single slide offset of 1 or 0. The library
     * animates the slide, reports many offsets, and skips its calls when no listener is set.
     */
    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        View panel = getChildAt(1);
        panel.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
        requestLayout();
        if (state == HIDDEN) {
            listener.onPanelHidden(panel);
        } else if (state == EXPANDED) {
            listener.onPanelSlide(panel, 1f);
            listener.onPanelExpanded(panel);
        } else {
            listener.onPanelSlide(panel, 0f);
            listener.onPanelCollapsed(panel);
        }
    }

    // collapsed, only the panel's first child (its header) shows at the bottom
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (state != COLLAPSED) return;
        View panel = getChildAt(1);
        int panelTop = bottom - top - ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        panel.layout(0, panelTop, right - left, panelTop + panel.getMeasuredHeight());
    }
}
