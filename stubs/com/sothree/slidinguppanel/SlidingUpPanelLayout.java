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

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    // hide
    public void i() {
        setState(HIDDEN);
    }

    // show (collapsed), when hidden
    public void e() {
        if (state == HIDDEN) setState(COLLAPSED);
    }

    // expand
    public void h() {
        setState(EXPANDED);
    }

    // collapse
    public void d() {
        setState(COLLAPSED);
    }

    // is expanded
    public boolean f() {
        return state == EXPANDED;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        View panel = panel();
        if (panel != null) panel.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
        requestLayout();
        if (listener == null) return;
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View panel = panel();
        if (panel != null && state == EXPANDED) {
            panel.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = panel();
        if (panel == null || panel.getVisibility() == View.GONE) return;
        int width = right - left;
        int height = bottom - top;
        if (state == EXPANDED) {
            panel.layout(0, 0, width, height);
        } else {
            // collapsed: only the panel's first child (its header) shows above the bottom edge
            View header = panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0
                    ? ((ViewGroup) panel).getChildAt(0) : null;
            int collapsedHeight = header != null ? header.getMeasuredHeight() : panel.getMeasuredHeight();
            int panelTop = height - collapsedHeight;
            panel.layout(0, panelTop, width, panelTop + panel.getMeasuredHeight());
        }
    }
}
