/*
 * Caches a row's ImageView together with a fixed reference to its ChannelAdapter.
 */
package tv.welneren;

import android.widget.ImageView;

public class ViewHolder {
    public ImageView imageView;
    final ChannelAdapter adapter;
    public ViewHolder(ChannelAdapter owner) {
        adapter = owner;
    }
}
