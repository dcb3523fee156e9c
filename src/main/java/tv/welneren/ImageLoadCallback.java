/*
 * Finishes a thumbnail load started by ChannelGuideAdapter: on success it switches the row's image
 * to centre-crop and records the loaded url, which lets later binds skip reloading.
 */
package tv.welneren;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final ChannelGuideAdapter adapter;
    final ItemHolder holder;
    final ProgramItem item;

    ImageLoadCallback(ChannelGuideAdapter adapter, ItemHolder holder, ProgramItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.loadedImageUrl = item.imageUrl;
    }

    @Override
    public void onError() {
    }
}
