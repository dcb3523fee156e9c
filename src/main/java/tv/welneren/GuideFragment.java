package tv.welneren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

// a channel's page: its logo (a tap plays or stops the channel) over its programme list, loaded a page at a time
public class GuideFragment extends Fragment {
    View headerView;
    ImageView logoView;
    /**
     * -1 until the first page of programmes holds a live one.
     */
    int selectedPosition = -1;
    /**
     * true from each request until its programmes are shown.
     */
    boolean loadingMore = false;
    /**
     * the last page shown; 0 before any has loaded.
     */
    int page = 0;
    ChannelQuery channelLoader;
    private TextView playingView;
    private ProgressBar progressBar;
    private ChannelGuideAdapter adapter;
    private final ArrayList<ProgramItem> programs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        view.setBackgroundColor(getArguments().getInt("channel_color"));
        headerView = view.findViewById(R.id.guide_header);
        headerView.setBackgroundColor(getArguments().getInt("channel_color"));
        playingView = (TextView) view.findViewById(R.id.guide_playing);
        progressBar = (ProgressBar) view.findViewById(R.id.guide_progress);
        // the logo view is the pager adapter's, kept when the page is made again; made from saved state, it is the page's own
        if (logoView == null) {
            logoView = new ImageView(getActivity());
        }
        // a view can have only one parent, so the shared logo leaves the header of the page's
        // earlier view first.
        if (logoView.getParent() != null) {
            ((ViewGroup) logoView.getParent()).removeView(logoView);
        }
        ((ViewGroup) headerView).addView(logoView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Video) getActivity()).toggleChannel();
            }
        });

        // the list starts below the logo header, which slides away as the list scrolls
        float headerSize = getResources().getDimension(R.dimen.guide_header_height);
        StickyListHeadersListView list = (StickyListHeadersListView) view.findViewById(R.id.guide_list);
        // the padding puts the first row below the header. With clipToPadding off, rows draw
        // through the padding as they scroll up under it.
        list.getWrappedList().setPadding(0, (int) headerSize, 0, 0);
        list.getWrappedList().setClipToPadding(false);
        adapter = new ChannelGuideAdapter(this, getActivity(), programs);
        list.setAdapter(adapter);
        list.setOnScrollListener(new GuideScrollListener(this, -headerSize, -headerSize, progressBar));
        list.setOnItemClickListener(new GuideItemClickListener(this));

        if (((Video) getActivity()).currentChannel == getArguments().getInt("position")) {
            play();         // the page is made after its channel started
        }
        // the main looper runs showPrograms on the UI thread; arg1 is the page number and obj the
        // programmes.
        channelLoader = new ChannelQuery(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                showPrograms(msg.arg1, (ArrayList<ProgramItem>) msg.obj);
            }
        }, getActivity());
        loadingMore = true;
        // pages count from 1.
        channelLoader.loadPrograms(getArguments().getString("channel_id"), 1);
        return view;
    }

    void showPrograms(int loadedPage, ArrayList<ProgramItem> loaded) {
        if (loadedPage == 1) {
            // the live programme is the selected one
            for (int i = 0; i < loaded.size() && selectedPosition < 0; i++) {
                if (loaded.get(i).live) {
                    selectedPosition = i;
                }
            }
        }
        page = loadedPage;
        // each page is appended as it comes, with no check for repeats.
        programs.addAll(loaded);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        loadingMore = false;
    }

    // this channel is the one playing
    public void play() {
        // needs the view made, because playingView is set in onCreateView.
        playingView.setVisibility(View.VISIBLE);
    }

    public void stop() {
        playingView.setVisibility(View.GONE);
    }
}
