package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.d.r;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.cast.CastDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CastTest extends AppHarness {
    final CastDevice chromecast = new CastDevice("chromecast-1", "Living Room");

    @After
    public void takeTheDeviceAway() {
        r.removeDevice(chromecast.id);
    }

    // the phone, back from its first-start popup, searches for devices
    void searchFrom(int channel) {
        start(PHONE);
        video.pager.setCurrentItem(channel, false);
        logo(channel).performClick();
        returnFromPopup();
    }

    AlertDialog deviceDialog() {
        click(visibility(R.id.remote_button) == VISIBLE ? R.id.remote_button : R.id.remote_button_black);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void castTo(String name) {
        until(() -> visibility(R.id.remote_button_container) == VISIBLE);
        ListView devices = deviceDialog().getListView();
        for (int i = 0; i < devices.getCount(); i++) {
            if (((DeviceItem) devices.getItemAtPosition(i)).name.equals(name)) {
                devices.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void discoveryListsTheCastDeviceAndTheTv() {
        r.addDevice(chromecast);
        start(PHONE);
        logo(1).performClick();
        new DeviceManager(video, new Handler(Looper.getMainLooper()));     // welneren TV on a TV
        returnFromPopup();
        until(() -> video.castController.deviceAdapter.getCount() == 2);
        assertEquals(VISIBLE, visibility(R.id.remote_button_container));
        ListView devices = deviceDialog().getListView();
        for (int i = 0; i < 2; i++) {
            View item = devices.getAdapter().getView(i, null, devices);
            boolean cast = ((DeviceItem) devices.getItemAtPosition(i)).connected;
            assertEquals(cast ? R.drawable.google_cast : R.drawable.android,
                    shadowOf(((ImageView) item.findViewById(R.id.platform_icon)).getDrawable()).getCreatedFromResId());
            assertTrue(shows(item, cast ? "Living Room" : "127.0.0.1"));
            assertTrue(shows(item, cast ? "Ready to cast" : "Playing: Welneren 1"));
        }
        run(2100);              // the search times out; what it found stays
        assertEquals(2, video.castController.deviceAdapter.getCount());
    }

    @Test
    public void remoteButtonFollowsWhatIsFound() {
        searchFrom(1);
        run(2100);
        assertEquals(0, video.castController.deviceAdapter.getCount());
        assertEquals(View.INVISIBLE, visibility(R.id.remote_button_container));
        r.addDevice(chromecast);
        until(() -> visibility(R.id.remote_button_container) == VISIBLE);
        r.removeDevice(chromecast.id);
        until(() -> visibility(R.id.remote_button_container) == View.INVISIBLE);
    }

    @Test
    public void castsTheChannelAndTheDeviceSelectsItInThePanel() {
        r.addDevice(chromecast);
        searchFrom(2);
        castTo("chromecast-1");
        until(() -> chromecast.media != null);
        assertEquals(video.channels.get(1).streamUrl, chromecast.media.contentId);
        assertEquals("application/x-mpegurl", chromecast.media.contentType);
        assertEquals(2, chromecast.media.streamType);                   // live
        assertEquals("Welneren News", chromecast.media.metadata.a("com.google.android.gms.cast.metadata.TITLE"));
        until(() -> text(R.id.controller_channel).equals("Welneren News"));
        assertTrue(video.castController.isPlaying);
        assertFalse(video.playerController.isPlaying());

        video.pager.setCurrentItem(3, false);                           // Filmon: its stream comes from Filmon
        logo(3).performClick();
        until(() -> chromecast.media.contentId.endsWith("filmon-689-high.m3u8"));
        until(() -> text(R.id.controller_channel).equals("Music Box"));

        video.pager.setCurrentItem(4, false);                           // a channel that can't be cast
        logo(4).performClick();
        idle();
        assertTrue(shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Channel Unable to Cast"));
    }

    @Test
    public void volumePlayPauseReconnectAndDisconnect() {
        r.addDevice(chromecast);
        searchFrom(1);
        castTo("chromecast-1");
        until(() -> video.castController.isPlaying);

        SeekBar volume = (SeekBar) video.findViewById(R.id.volume);
        volume.setProgress(45);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(0.45, chromecast.volume, 0.001);
        until(() -> video.volumeLevel == 3);                            // the device's answer
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0.6, chromecast.volume, 0.001);
        assertEquals(60, volume.getProgress());
        assertNotNull(ShadowToast.getLatestToast());

        click(R.id.imageRipple);
        until(() -> !video.castController.isPlaying);
        assertEquals(3, chromecast.playerState);
        click(R.id.imageRipple);
        until(() -> video.castController.isPlaying);

        // a dropped connection, then a failed one, are tried again
        chromecast.refuseConnection = true;
        chromecast.drop();
        run(3500);
        assertFalse(chromecast.connected);
        chromecast.refuseConnection = false;
        run(3500);
        assertTrue(chromecast.connected);

        AlertDialog controlling = deviceDialog();
        assertTrue(shows(controlling.getWindow().getDecorView(), "Controlling Device"));
        controlling.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(chromecast.connected);
        assertEquals(-1, video.currentChannel);
    }
}
