/*
 * Picasso calls one of the three callbacks, and each builds the same bundle of channel name and
 * programme caption. The bundle goes to Video's uiHandler as message 999, with artwork added only
 * when a bitmap arrived, as PNG bytes. Because onPrepareLoad also sends, the handler can get a
 * message without art before one with it.
 */
package tv.welneren;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;

// hands the channel, the programme and the loaded artwork to Video's handler for the TV's media session (999)
class SessionArtworkTarget implements Target {
    final Video video;
    final String name;
    final String caption;

    SessionArtworkTarget(Video video, String name, String caption) {
        this.video = video;
        this.name = name;
        this.caption = caption;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ByteArrayOutputStream art = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 only fills the required argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, art);
        send(art.toByteArray());
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        send(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeholder) {
        send(null);
    }

    private void send(byte[] art) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", name);
        bundle.putString("programme", caption);
        if (art != null) {
            bundle.putByteArray("art", art);
        }
        Message msg = video.uiHandler.obtainMessage(999);
        msg.setData(bundle);
        video.uiHandler.sendMessage(msg);
    }
}
