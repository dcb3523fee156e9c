// Stand-in for the sticky list headers list: a ListView with the first visible item's header pinned on top.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {
    private final ListView list;
    private final FrameLayout headerSlot;
    private j adapter;
    private AbsListView.OnScrollListener scrollListener;
    private View headerView;
    private long headerId;
    private boolean headerShown;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            headerShown = false;
            updateHeader(list.getFirstVisiblePosition());
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerSlot = new FrameLayout(context);
        addView(headerSlot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updateHeader(first);
                if (scrollListener != null) scrollListener.onScroll(view, first, visibleCount, totalCount);
            }
        });
    }

    public void setAdapter(j adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        headerShown = false;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        list.setAdapter(adapter);
        updateHeader(list.getFirstVisiblePosition());
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public ListView getWrappedList() {
        return list;
    }

    private void updateHeader(int first) {
        if (adapter == null || first < 0 || first >= adapter.getCount()) {
            headerSlot.setVisibility(View.GONE);
            headerShown = false;
            return;
        }
        long id = adapter.a(first);
        if (headerShown && id == headerId) return;
        View view = adapter.b(first, headerView, this);
        if (view == null) {
            headerSlot.setVisibility(View.GONE);
            headerShown = false;
            return;
        }
        if (view != headerView) {
            headerSlot.removeAllViews();
            headerSlot.addView(view);
            headerView = view;
        }
        headerId = id;
        headerShown = true;
        headerSlot.setVisibility(View.VISIBLE);
    }
}
