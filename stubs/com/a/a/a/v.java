// Stand-in for the showcase library's tip view (obfuscated name): a title and a text shown
// near a target point, over the whole activity; a tap hides it.
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class v extends FrameLayout {
    private final Activity activity;
    private final com.a.a.a.a.a target;
    private final i listener;
    private final LinearLayout textBlock;

    public v(Activity activity, com.a.a.a.a.a target, CharSequence title, CharSequence text, int style, i listener) {
        super(activity);
        this.activity = activity;
        this.target = target;
        this.listener = listener;
        setBackgroundColor(0xCC000000);
        setClickable(true);

        Context themed = style != 0 ? new ContextThemeWrapper(activity, style) : activity;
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

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                b();
            }
        });
    }

    // show
    public void a() {
        if (getParent() != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.c(this);
    }

    // hide
    public void b() {
        if (getParent() == null) return;
        if (listener != null) listener.a(this);
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.b(this);
    }

    // put the text block below the target (or above it when the target is in the lower half)
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Point point = target != null ? target.a() : null;
        if (point == null) return;
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int x = point.x - origin[0];
        int y = point.y - origin[1];
        int width = right - left;
        int height = bottom - top;
        int blockWidth = textBlock.getMeasuredWidth();
        int blockHeight = textBlock.getMeasuredHeight();
        int blockLeft = Math.max(0, Math.min(width - blockWidth, x - blockWidth / 2));
        int blockTop = y < height / 2 ? y : y - blockHeight;
        blockTop = Math.max(0, Math.min(height - blockHeight, blockTop));
        textBlock.layout(blockLeft, blockTop, blockLeft + blockWidth, blockTop + blockHeight);
    }
}
