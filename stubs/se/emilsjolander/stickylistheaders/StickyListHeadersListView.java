// Stand-in for the sticky list headers list: a ListView with the first visible item's header pinned on top.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {
    private final ListView list;
    private j adapter;
    private AbsListView.OnScrollListener scrollListener;
    private View headerView;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updateHeader(first);
                if (scrollListener != null) scrollListener.onScroll(view, first, visibleCount, totalCount);
            }
        });
    }

    // the header is added when the data changes, not while the list lays itself out
    public void setAdapter(j adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateHeader(list.getFirstVisiblePosition());
            }
        });
        list.setAdapter(adapter);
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

    /**
     * Swaps the first visible item's header in on top. The library also pushes the pinned header
     * up as the next section's header scrolls in, which this stub leaves out.
     */
    private void updateHeader(int first) {
        if (adapter == null || first >= adapter.getCount()) return;
        View view = adapter.b(first, headerView, this);
        if (view != headerView) {
            removeView(headerView);
            addView(view);
            headerView = view;
        }
    }
}
