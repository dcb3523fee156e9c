/*
 * Tests discovery and control of remote playback: a CastDevice registered with r, and another
 * instance of the app reached over RemoteLink and DeviceManager on the loopback address. On the
 * phone side it checks device listing, casting, volume, pause, reconnects and disconnects. On the
 * TV side it checks answers to discovery broadcasts, commands sent as bytes and channel changes
 * reported to subscribed phones. Handlers made by recording store copies of each message, and last
 * finds the latest with a given what code.
 */
package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest extends AppHarness {
    /**
     * One device object per test; its fields (media, volume, connected, playerState) show what the
     * app sent it.
     */
    final CastDevice chromecast = new CastDevice("chromecast-1", "Living Room");
    final List<Message> phone = new ArrayList<>();
    final List<Message> tv = new ArrayList<>();

    /**
     * Removes the device after every test so it does not turn up in the next test's search.
     */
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
        // Uses whichever remote button variant is visible, since the black one replaces the other
        // over light bars.
        click(visibility(R.id.remote_button) == VISIBLE ? R.id.remote_button : R.id.remote_button_black);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // picks the one device found
    void castTo() {
        // Always picks list row 0, so callers must have exactly one device found.
        until(() -> visibility(R.id.remote_button_container) == VISIBLE);
        deviceDialog().getListView().performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void discoveryListsTheCastDeviceAndTheTv() {
        r.addDevice(chromecast);
        start(PHONE);
        logo(1).performClick();
        // A DeviceManager on the same activity acts as the TV side on loopback; it is not kept.
        new DeviceManager(video, new Handler(Looper.getMainLooper()));     // welneren TV on a TV
        returnFromPopup();
        // The TV side answers twice, yet the list must hold one entry for it.
        video.castController.localLink.sendBroadcast("link_nm_remote".getBytes());  // the TV answers twice
        until(() -> video.castController.deviceAdapter.getCount() == 2);
        assertEquals(VISIBLE, visibility(R.id.remote_button_container));
        ListView devices = deviceDialog().getListView();
        for (int i = 0; i < 2; i++) {
            View item = devices.getAdapter().getView(i, null, devices);
            // The connected flag tells the cast entry from the TV entry, choosing the icon and
            // texts expected.
            boolean cast = ((DeviceItem) devices.getItemAtPosition(i)).connected;
            assertEquals(cast ? R.drawable.google_cast : R.drawable.android,
                    shadowOf(((ImageView) item.findViewById(R.id.platform_icon)).getDrawable()).getCreatedFromResId());
            assertTrue(shows(item, cast ? "Living Room" : "127.0.0.1"));
            assertTrue(shows(item, cast ? "Ready to cast" : "Playing: Welneren 1"));
        }
        // After the search times out, the two entries stay and neither appears twice.
        run(2100);              // the search times out; what it found stays, once each
        assertEquals(2, video.castController.deviceAdapter.getCount());
        assertEquals(VISIBLE, visibility(R.id.remote_button_container));
    }

    @Test
    public void remoteButtonFollowsWhatIsFound() {
        searchFrom(1);
        run(2100);
        assertEquals(0, video.castController.deviceAdapter.getCount());
        assertEquals(View.INVISIBLE, visibility(R.id.remote_button_container));
        // A device added after the empty search still shows the button, so discovery keeps
        // listening.
        r.addDevice(chromecast);
        until(() -> visibility(R.id.remote_button_container) == VISIBLE);
        r.removeDevice(chromecast.id);
        until(() -> visibility(R.id.remote_button_container) == View.INVISIBLE);
    }

    @Test
    public void castsTheChannelAndTheDeviceSelectsItInThePanel() {
        r.addDevice(chromecast);
        searchFrom(2);
        castTo();
        until(() -> chromecast.media != null);
        // Page 2 casts channels.get(1)'s stream as an x-mpegurl live stream.
        assertEquals(video.channels.get(1).streamUrl, chromecast.media.contentId);
        assertEquals("application/x-mpegurl", chromecast.media.contentType);
        assertEquals(2, chromecast.media.streamType);                   // live
        assertEquals("Welneren News", chromecast.media.metadata.a("com.google.android.gms.cast.metadata.TITLE"));
        until(() -> text(R.id.controller_channel).equals("Welneren News"));
        assertTrue(video.castController.isPlaying);
        // Casting leaves the local player stopped.
        assertFalse(video.playerController.isPlaying());

        // Next channel moves from page 2 to 3, and the pager follows.
        click(R.id.ch_up);                                              // the panel's next channel is cast: Filmon's stream
        assertEquals(3, video.pager.getCurrentItem());
        assertFalse(video.playerController.isPlaying());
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
        castTo();
        until(() -> video.castController.isPlaying);

        SeekBar volume = (SeekBar) video.findViewById(R.id.volume);
        // Progress 45 of 100 sets the device volume to 0.45.
        volume.setProgress(45);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(0.45, chromecast.volume, 0.001);
        until(() -> video.volumeLevel == 3);                            // the device's answer
        // The volume key steps by 0.15, from 0.45 to 0.6, and the seek bar follows at 60.
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0.6, chromecast.volume, 0.001);
        assertEquals(60, volume.getProgress());
        assertNotNull(ShadowToast.getLatestToast());

        // Toggles pause on the device; its playerState becomes 3 until the next click.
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

        press(KeyEvent.KEYCODE_BACK);                   // the panel down: the channel bar's cast button shows
        AlertDialog controlling = deviceDialog();
        assertTrue(shows(controlling.getWindow().getDecorView(), "Controlling Device"));
        // Confirming in the controlling dialog disconnects and leaves nothing playing.
        controlling.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(chromecast.connected);
        assertEquals(-1, video.currentChannel);
    }

    Handler recording(final List<Message> messages) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is needed because the looper recycles the message once handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        };
    }

    /**
     * Searches newest first; null when no message has that what code.
     */
    static Message last(List<Message> messages, int what) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).what == what) {
                return messages.get(i);
            }
        }
        return null;
    }

    @Test
    public void tvAnswersDiscoveryAndKeepsPhonesUpToDate() {
        start(TV);
        RemoteLink search = new RemoteLink(video, recording(phone));
        search.connect();
        search.sendBroadcast("link_nm_remote".getBytes());
        until(() -> last(phone, 200) != null);
        // The answer to a discovery broadcast (what 200) names the address, the platform type, the
        // model and the channel playing.
        assertArrayEquals(new String[]{"127.0.0.1", "android-tv", Build.MODEL, "Welneren 1"}, (String[]) last(phone, 200).obj);
        search.disconnect();

        RemoteLink link = new RemoteLink(video, recording(phone));
        // Setting the address makes the link connect directly instead of searching.
        link.address = "127.0.0.1";
        link.connect();
        link.send(new byte[]{'*', 100});                // subscribe: the TV tells what it plays
        until(() -> last(phone, 0) != null);
        // arg1 counts from 0: channel 1 is 0, so channel 3 reports 2 and channel 5 reports 4.
        assertEquals(0, last(phone, 0).arg1);
        assertEquals(1, video.remoteController.deviceIds.size());
        // Byte 4 with argument 2 plays index 2, which is channel 3.
        link.send(new byte[]{'*', 4, 2});               // play the third channel: the TV's guide goes there too
        until(() -> video.currentChannel == 3);
        assertEquals(3, video.pager.getCurrentItem());
        until(() -> last(phone, 0).arg1 == 2);
        video.pager.setCurrentItem(5, false);           // changed on the TV: phones are told
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        until(() -> last(phone, 0).arg1 == 4);
        link.send(new byte[]{'*', 2});                  // play/pause: the TV stops the channel it plays
        until(() -> video.currentChannel == -1);
        link.disconnect();                              // closed and opened again: no lost connection
        link.connect();
        link.send(new byte[]{'*', 100});
        phone.clear();
        until(() -> last(phone, 0) != null);
        run(300);
        // After reconnecting, no what 99 message arrives within 300 ms.
        assertNull(last(phone, 99));
    }

    @Test
    public void phoneControlsTheTvOverTheLink() {
        start(PHONE);
        // An array so the handler can reach the manager created after it.
        final DeviceManager[] manager = new DeviceManager[1];
        manager[0] = new DeviceManager(video, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                tv.add(Message.obtain(msg));
                if (msg.what == 1001) {
                    // Sends command 2 with the message's arg1 back over the manager.
                    manager[0].sendCommandTo(0, 2, msg.arg1);      // the TV plays the third channel
                }
            }
        });
        returnFromPopup();
        castTo();
        assertEquals("android-tv", video.castController.connectionType);
        until(() -> text(R.id.controller_channel).equals("Music Box"));
        // The pager follows the TV to page 3.
        assertEquals(3, video.pager.getCurrentItem());

        // the phone picks channels; volume, pause and stop go down the same link
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();
        // The TV side receives index 1 for page 2.
        until(() -> last(tv, 1004) != null && (int) last(tv, 1004).obj == 1);
        SeekBar volume = (SeekBar) video.findViewById(R.id.volume);
        volume.setProgress(50);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        click(R.id.imageRipple);
        video.castController.stopPlayback();
        video.pager.setCurrentItem(4, false);
        logo(4).performClick();
        until(() -> (int) last(tv, 1004).obj == 3);
    }

    @Test
    public void failedLinkIsTriedAgain() {
        start(PHONE);
        // The link is attempted before anything listens on loopback.
        video.castController.connectLink("127.0.0.1", "android-tv");     // the TV isn't there yet
        run(500);
        new DeviceManager(video, recording(tv));
        // Three seconds let the retry reach the DeviceManager created after the failure.
        run(3000);
        until(() -> last(tv, 1001) != null);
    }

    @Test
    public void wifiAddressesNoneWithoutWifiAndIpv4Checks() throws NetworkException {
        NetworkUtils utils = new NetworkUtils(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        // Read lowest byte first, the address and mask give the dotted forms asserted below.
        dhcp.ipAddress = 0x1401A8C0;                    // as Android keeps them: the first byte lowest
        dhcp.netmask = 0x00FFFFFF;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // Index 0 gives the address and index 2 the netmask.
        assertEquals("192.168.1.20", utils.getAddress(0));
        assertEquals("255.255.255.0", utils.getAddress(2));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try {
            utils.getAddress(1);
            fail();
        } catch (NetworkException e) {
            // Without a connected Wi-Fi network, getAddress throws with code 802.
            assertEquals(802, e.code);
        }
        // Surrounding spaces are accepted; an octet over 255 or only three parts is rejected.
        assertTrue(utils.isValidIpv4(" 192.168.1.20 "));
        assertFalse(utils.isValidIpv4("192.168.1.256"));
        assertFalse(utils.isValidIpv4("192.168.1"));
    }
}
