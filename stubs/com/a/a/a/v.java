// Stand-in for the showcase library's tip view: a title and a text shown
// near a target point, over the whole activity; a tap hides it.
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub shows only a dimmed overlay with a text block. The showcase library's view also draws
 * a highlight around the target, which this stub does not.
 */
public class v extends FrameLayout {
    private final com.a.a.a.a.a target;
    private final i listener;
    private final LinearLayout textBlock;

    public v(Activity activity, com.a.a.a.a.a target, CharSequence title, CharSequence text, int style, i listener) {
        super(activity);
        this.target = target;
        this.listener = listener;
        setBackgroundColor(0xCC000000);

        Context themed = new ContextThemeWrapper(activity, style);
        TextView titleView = new TextView(themed);
        titleView.setText(title);
        titleView.setTextSize(20);
        TextView textView = new TextView(themed);
        textView.setText(text);

        textBlock = new LinearLayout(activity);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textBlock.setPadding(padding, padding, padding, padding);
        textBlock.addView(titleView);
        textBlock.addView(textView);
        addView(textBlock, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(view -> b());
    }

    public void a() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
        listener.c(this);
    }

    public void b() {
        listener.a(this);
        ((ViewGroup) getParent()).removeView(this);
        listener.b(this);
    }

    // put the text block below the target (or above it when the target is in the lower half)
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Point point = target.a();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int width = textBlock.getMeasuredWidth();
        int height = textBlock.getMeasuredHeight();
        int x = Math.max(0, Math.min(getWidth() - width, point.x - origin[0] - width / 2));
        int y = point.y - origin[1];
        y = Math.max(0, Math.min(getHeight() - height, y < getHeight() / 2 ? y : y - height));
        textBlock.layout(x, y, x + width, y + height);
    }
}
