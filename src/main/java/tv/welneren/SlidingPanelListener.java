/*
 * Reacts to the remote-control sliding panel by fading its close chevron and showing a tip at each
 * end state. Collapsing hides the chevron and shows remote_open_tip, pointed at the channel logo.
 * Expanding sets the chevron to full visibility, calls b() on the active showcase if one is shown,
 * and then shows remote_close_tip, pointed at the chevron.
 */
package tv.welneren;

import android.view.View;
import android.widget.ImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final Video video;

    SlidingPanelListener(Video video) {
        this.video = video;
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        ImageView closeChevron = (ImageView) view.findViewById(R.id.close_chevron);
        // Alpha scales linearly with the slide: an offset of 0.5 gives 0.3, and a fully open panel
        // matches the fixed 0.6 set in onPanelExpanded.
        closeChevron.setAlpha(0.6f * slideOffset);
    }

    @Override
    public void onPanelCollapsed(View view) {
        ImageView closeChevron = (ImageView) view.findViewById(R.id.close_chevron);
        closeChevron.setAlpha(0f);
        ImageView logo = (ImageView) view.findViewById(R.id.device_channel_logo);
        video.showTip("remote_open_tip", video.getResources().getString(R.string.remote_open_tip_title), video.getResources().getString(R.string.remote_open_tip), new LogoCenterPointProvider(this, logo));
    }

    @Override
    public void onPanelExpanded(View view) {
        ImageView closeChevron = (ImageView) view.findViewById(R.id.close_chevron);
        closeChevron.setAlpha(0.6f);
        if (video.showcaseShown) {
            video.activeShowcase.b();
        }
        video.showTip("remote_close_tip", video.getResources().getString(R.string.remote_close_tip_title), video.getResources().getString(R.string.remote_close_tip), new ChevronCenterPointProvider(this, closeChevron));
    }

    @Override
    public void onPanelAnchored(View view) {

    }

    @Override
    public void onPanelHidden(View view) {

    }
}
