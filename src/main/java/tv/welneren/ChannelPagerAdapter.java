/*
 * Maps pager positions to channels with a wrap-around offset and builds a GuideFragment for each
 * position. It keeps two caches keyed by position: live pages, which instantiateItem adds and
 * destroyItem removes, and logo views, which stay after their pages are gone. getItem gives each
 * new page the cached logo from getImageView, so a logo can be loaded and dimmed before its page
 * exists. A page restored from saved state supplies its own logo to the cache instead. getPage
 * reads the live cache at the pager's current item.
 */
package tv.welneren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// one guide page a channel; positions 0 and size + 1 repeat the last and the first channel, so the pager wraps
class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    final Video video;
    final ArrayList<Channel> channels;
    final Picasso imageLoader;
    FrameLayout imageContainer;
    private final SparseArray<GuideFragment> pages = new SparseArray<>();
    private final SparseArray<ImageView> logos = new SparseArray<>();

    ChannelPagerAdapter(FragmentManager manager, Video video, ArrayList<Channel> channels, Picasso imageLoader) {
        super(manager);
        this.video = video;
        this.channels = channels;
        this.imageLoader = imageLoader;
    }

    Channel getChannel(int position) {
        // Position p maps to channel (p - 1) mod size, and adding size first keeps position 0 from
        // going negative. With 3 channels, 0 → index 2, 1 → 0, 3 → 2 and 4 → 0. An empty list
        // divides by zero here.
        return channels.get((position + channels.size() - 1) % channels.size());
    }

    @Override
    public int getCount() {
        // The two extra positions hold the wrap copies, and no channels gives no pages, so the
        // pager asks for no channel.
        return channels.isEmpty() ? 0 : channels.size() + 2;
    }

    int getLastPosition() {
        // Real channels sit at positions 1..size, so this is the last real one.
        return channels.size();
    }

    int getColor(int position) {
        return getChannel(position).color;
    }

    @Override
    public Fragment getItem(int position) {
        Channel channel = getChannel(position);
        Bundle args = new Bundle();
        args.putString("channel_id", channel.id);
        args.putInt("channel_color", channel.color);
        args.putInt("position", position);
        GuideFragment page = new GuideFragment();
        page.setArguments(args);
        // The logo is handed over before the fragment has a view, and onCreateView moves it into
        // its header.
        page.logoView = getImageView(position);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuideFragment page = (GuideFragment) super.instantiateItem(container, position);
        // Entries last until destroyItem, so getPage finds only pages the pager currently holds.
        pages.put(position, page);
        if (logos.get(position) == null) {      // a page made again from saved state: its own logo is the one
            logos.put(position, page.logoView);
            imageLoader.load(getChannel(position).logoUrl).into(page.logoView);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    // the logo of the page at this position, also before the page is made
    ImageView getImageView(int position) {
        ImageView logo = logos.get(position);
        if (logo == null) {
            logo = new ImageView(video);
            imageLoader.load(getChannel(position).logoUrl).into(logo);
            logos.put(position, logo);
        }
        return logo;
    }

    // dim the logo of every page
    void clearHighlight() {
        for (int i = 0; i < logos.size(); i++) {
            // This also dims cached logos whose pages were destroyed. Nothing here brings the
            // alpha back up.
            logos.valueAt(i).setAlpha(0.5f);
        }
    }

    GuideFragment getPage(ViewPager pager) {
        // This is null while the current item's page is not instantiated, and AppHarness.start
        // waits until it is non-null.
        return pages.get(pager.getCurrentItem());
    }

    void setImageContainer(FrameLayout container) {
        imageContainer = container;
    }
}
