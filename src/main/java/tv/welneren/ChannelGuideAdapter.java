/*
 * Binds a guide fragment's ProgramItem list to card rows in a sticky-header list, with one date
 * header for each calendar day. getView reuses rows through an ItemHolder kept as the view's tag.
 * It resets the thumbnail to its collapsed placeholder state only when the row's image changed,
 * and gives the Picasso load an ImageLoadCallback that records the url once it has loaded. Header
 * identity comes from a(position), the local midnight of the item's start, and b builds the header
 * text from that same value. The fragment's selectedPosition and its "channel_color" argument
 * decide how each card is painted.
 */
package tv.welneren;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

// Adapter for the dynamic ListView

class ChannelGuideAdapter extends ArrayAdapter implements se.emilsjolander.stickylistheaders.j {

    /**
     * Supplies resources, the hosting activity, the selected position and the channel_color
     * argument used while painting rows.
     */
    final GuideFragment guide;
    /**
     * Start time shown on rows that are not live, for example 09:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Header text for days other than today: full weekday name, day of month, then full month
     * name.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM");
    private Context context;

    public ChannelGuideAdapter(GuideFragment guide, Context context, ArrayList programlist) {
        super(context, 0, programlist);
        this.guide = guide;
        this.context = context;
    }

    /**
     * Each call must set every property that differs between items, because a reused row still
     * carries the state of the item it showed last.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {  // where all the eye candy magic happens
        View view = null;
        final ItemHolder itemHolder;
        if (convertView == null) {                                          // is this item number new ?

            view = LayoutInflater.from(context).inflate(R.layout.channel_guide_item, parent, false);

            itemHolder = new ItemHolder(this);                                     // new view holder for this view

            itemHolder.titleView = (TextView) view.findViewById(R.id.item_title);       // grab all the parameters
            itemHolder.subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
            itemHolder.timeView = (TextView) view.findViewById(R.id.itemTime);
            itemHolder.descView = (TextView) view.findViewById(R.id.item_desc);
            itemHolder.imageView = (ImageView) view.findViewById(R.id.item_image);

            itemHolder.rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.ripple);
            // The ripple colour is set only when a row is inflated, so reused rows keep the colour
            // they were created with.
            itemHolder.rippleLayout.setRippleColor(guide.getArguments().getInt("channel_color"));

            view.setTag(itemHolder);                                    // tie this view holder to this view

        } else {

            view = convertView;
            itemHolder = (ItemHolder) view.getTag();                    // grab the tied view holder

        }

        final ProgramItem item = (ProgramItem) getItem(position);              // grab the program item

        // Reloading is skipped when the holder already shows this item's image, which also leaves
        // an expanded thumbnail and its description as they were on rebind.
        if (itemHolder.loadedImageUrl != item.imageUrl) {                      // is the loaded image not what we want ?

            // Cancels any load still pending from the item this reused row showed before, so that
            // image cannot arrive over the new one.
            Picasso.with(context).cancelRequest(itemHolder.imageView);             // cancel any queued image loads

            // set image view to default state

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemHolder.imageView.getLayoutParams();
            // Back to the collapsed height; GuideItemClickListener expands a row only when its
            // thumbnail height equals exactly this default.
            lp.height = guide.getResources().getDimensionPixelSize(R.dimen.item_image_default);

            itemHolder.imageView.setLayoutParams(lp);
            itemHolder.descView.setVisibility(View.GONE);
            itemHolder.imageView.setImageDrawable(guide.getResources().getDrawable(R.drawable.placeholder));
            // The placeholder background is the channel colour lightened by 0.3.
            itemHolder.imageView.setBackgroundColor(NetworkUtils.lightenColor(guide.getArguments().getInt("channel_color"), 0.3f));
            itemHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);

            // image view default state set

            float thumbNailSize;

            // Low-memory mode halves the requested thumbnail size.
            if (((Video)guide.getActivity()).lowMemory){
                thumbNailSize = guide.getResources().getDimension(R.dimen.thumbsize)/2f;     // should make for less bandwidth loading / memory useage on lowmemory
            } else {
                thumbNailSize = guide.getResources().getDimension(R.dimen.thumbsize);
            }

            // The load asks for thumbNailSize in width and a 16:9 height computed with integer
            // division: a size of 330 gives 330/16 = 20, times 9 = 180.
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, itemHolder, item);

            // check for dead images (null,empty)

            if ((item.imageUrl != null) && !item.imageUrl.equals("null") && !item.imageUrl.isEmpty()) {
                ((Video) guide.getActivity()).imageLoader.load(item.imageUrl)
                        .placeholder(R.drawable.placeholder)                        // placeholder while loading
                        .config(Bitmap.Config.RGB_565)                              // lower memory bitmap
                        .resize((int) thumbNailSize, (int) thumbNailSize / 16 * 9)  // adjust image view dimensions
                        .into(itemHolder.imageView, imageLoadCallback);
            } else {
                // A null, empty or literal "null" url only shows the placeholder, with no load
                // started.
                itemHolder.imageView.setImageDrawable(guide.getResources().getDrawable(R.drawable.placeholder));
            }
        }

        // set the rest of the parameters

        if ((item.title != null) && !item.title.equals("null")){    // is it a dead title ?
            // A usable title goes on the title line, with the subtitle on the line below it.
            itemHolder.titleView.setText(item.title);
            itemHolder.subtitleView.setText(item.subtitle);

            if (item.subtitle.equals(item.title)) {              // all information given in title ?
                // A subtitle equal to the title would only repeat it, so it is hidden.
                itemHolder.subtitleView.setVisibility(View.GONE);     // dont display subtitle
            } else {
                itemHolder.subtitleView.setVisibility(View.VISIBLE);
            }

        } else {                                                        // no title, use subtitle only
            // A null or literal "null" title moves the subtitle onto the title line and hides the
            // subtitle line.
            itemHolder.titleView.setText(item.subtitle);

            itemHolder.subtitleView.setText("");
            itemHolder.subtitleView.setVisibility(View.GONE);
        }

        // The short description is preferred; the full description is used when it is null or the
        // literal "null".
        if ((item.shortDescription != null) && !item.shortDescription.equals("null")) {
            itemHolder.descView.setText(item.shortDescription);
        } else {
            itemHolder.descView.setText(item.description);
        }

        if (item.live) {
            // Live programmes show NOW in place of a start time.
            itemHolder.timeView.setText("NOW");
        } else {
            itemHolder.timeView.setText(timeFormat.format(item.startTime));
        }

        // The selected row gets primary dark text on the channel colour darkened by 0.35, with the
        // selected elevation and margins.
        if (position == guide.selectedPosition){                               // if its selected, render it differently
            try {
                int text = guide.getResources().getColor(android.R.color.primary_text_dark);
                paintCard(view, text, text, NetworkUtils.darkenColor(guide.getArguments().getInt("channel_color"), 0.35f),
                        R.dimen.card_elevation_selected, R.dimen.card_margin_selected);
            } catch (Exception e){
                // If painting fails, the error is printed and the row keeps the colours it already
                // had.
                e.printStackTrace();
            }
        } else {                                                        // a row drawn selected before is plain again
            // Rows that are not selected are repainted with the default card colours, elevation
            // and margins every time, which undoes a selected look left on a reused view.
            paintCard(view, guide.getResources().getColor(R.color.card_text), guide.getResources().getColor(R.color.card_title),
                    guide.getResources().getColor(R.color.card), R.dimen.card_elevation, R.dimen.card_margin);
        }

        return view;
    }

    // a guide row's card: its texts' colours, its background, elevation and side margins
    private void paintCard(View view, int textColor, int titleColor, int background, int elevation, int margin) {
        CardView cardView = (CardView) view.findViewById(R.id.card);

        ((TextView) view.findViewById(R.id.itemTime)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.item_title)).setTextColor(titleColor);
        ((TextView) view.findViewById(R.id.item_subtitle)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.item_desc)).setTextColor(textColor);

        cardView.setCardBackgroundColor(background);
        cardView.setCardElevation(guide.getResources().getDimension(elevation));

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardView.getLayoutParams();

        lp.leftMargin = (int) guide.getResources().getDimension(margin);
        lp.rightMargin = (int) guide.getResources().getDimension(margin);

        cardView.setLayoutParams(lp);
    }

    /**
     * Reuses the HeaderHolder tag when given an existing header view and only sets its date text.
     */
    @Override
    public View b(int position, View convertView, ViewGroup viewGroup) {  // where the sticky headers magic (dates)
        View view;
        final HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.channel_guide_header, viewGroup, false);

            headerHolder.headerText = (TextView) view.findViewById(R.id.headerText);
            view.setTag(headerHolder);

            convertView = view;

        } else {
            headerHolder = (HeaderHolder) convertView.getTag();

        }

        // The header id is the local midnight of the item's start day, so the header text depends
        // only on the day.
        Date start = new Date(a(position));

        Calendar startCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();

        startCal.setTime(start);
        nowCal.getTime();

        String dateString;

        // Year and day of year must both match, so the same day number in another year does not
        // read as Today.
        if (nowCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) == startCal.get(Calendar.DAY_OF_YEAR)){
            dateString = "Today";
        } else dateString = dateFormat.format(start);

        headerHolder.headerText.setText(dateString);

        return convertView;
    }

    /**
     * The start time is cut to midnight in the default time zone, so a 14:30 and a 23:10 programme
     * on the same day share one id and therefore one header.
     */
    @Override
    public long a(int position) {
        ProgramItem item = (ProgramItem) getItem(position);

        Calendar startTime = Calendar.getInstance();

        startTime.setTime(item.startTime);

        return (new GregorianCalendar(startTime.get(Calendar.YEAR),
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH))).getTime().getTime();

    }
}
