package tv.welneren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Channel Adapter.
 * Sets the views and content for the list or grid of channels shown
 * in the main channel listings and channel guide
 *
 */
public class ChannelAdapter extends BaseAdapter {
    final ChannelPopup popup;
    private ArrayList channels;
    private LayoutInflater inflater;
    Context context;

    /**
     * If channels is null the field stays null, and getCount, getItem and getItemId then report an
     * empty list.
     */
    public ChannelAdapter(ChannelPopup popup, Context context, ArrayList channels) {
        this.popup = popup;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        //make sure channels is not null
        if (channels != null) {
            this.channels = channels;
        }
    }


    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return channels != null && position >= 0 && position < getCount() ? channels.get(position) : null;
    }

    /**
     * The id is the position itself, or 0 when the position is out of range.
     */
    @Override
    public long getItemId(int position) {
        return channels != null && position >= 0 && position < getCount() ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reused rows carry their ViewHolder as the tag, so findViewById runs only once per
        // inflated row.
        ViewHolder vh = null;
        //check if we need a new view or can re use an existing view
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_grid_item, parent, false);
            vh = new ViewHolder(this);
            vh.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Boolean smallScreen = popup.smallScreen;
        // Fixed square target size passed to resize: 100 on small screens, 200 otherwise.
        int dpToPx = smallScreen ? 100 : 200;
        popup.imageLoader.load((String)channels.get(position)).resize(dpToPx, dpToPx).into(vh.imageView);
        return convertView;
    }

}
