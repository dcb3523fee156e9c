/*
 * Caches the views of one guide program row, its ripple layout and the URL of the image last
 * loaded into it. The URL starts as a fixed non-null marker.
 */
package tv.welneren;

import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

class ItemHolder {
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    TextView descView;
    ImageView imageView;

    MaterialRippleLayout rippleLayout;
    String loadedImageUrl;
    final ChannelGuideAdapter adapter;

    ItemHolder(ChannelGuideAdapter adapter){
        this.adapter = adapter;
        loadedImageUrl = "no-loaded-yet";

    }
}
