package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends AppHarness {
    final List<Message> phone = new ArrayList<>();
    final List<Message> tv = new ArrayList<>();

    Handler recording(final List<Message> messages) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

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
        assertArrayEquals(new String[]{"127.0.0.1", "android-tv", Build.MODEL, "Welneren 1"}, (String[]) last(phone, 200).obj);
        search.disconnect();

        RemoteLink link = new RemoteLink(video, recording(phone));
        link.address = "127.0.0.1";
        link.connect();
        link.send(new byte[]{'*', 100});                // subscribe: the TV tells what it plays
        until(() -> last(phone, 0) != null);
        assertEquals(0, last(phone, 0).arg1);
        assertEquals(1, video.remoteController.deviceIds.size());
        link.send(new byte[]{'*', 4, 2});               // play the third channel
        until(() -> video.currentChannel == 3);
        until(() -> last(phone, 0).arg1 == 2);
        video.playChannel(5);                           // changed on the TV: phones are told
        until(() -> last(phone, 0).arg1 == 4);
    }

    @Test
    public void phoneControlsTheTvOverTheLink() {
        start(PHONE);
        final DeviceManager[] manager = new DeviceManager[1];
        manager[0] = new DeviceManager(video, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                tv.add(Message.obtain(msg));
                if (msg.what == 1001) {
                    manager[0].sendCommandTo(0, 2, msg.arg1);      // the TV plays the third channel
                }
            }
        });
        returnFromPopup();
        until(() -> visibility(R.id.remote_button_container) == VISIBLE);
        click(R.id.remote_button_black);
        ListView devices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("android-tv", ((DeviceItem) devices.getItemAtPosition(0)).type);
        devices.performItemClick(null, 0, 0);
        until(() -> text(R.id.controller_channel).equals("Music Box"));
        assertEquals(3, video.pager.getCurrentItem());

        // the phone picks channels; volume, pause and stop go down the same link
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();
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
        video.castController.connectLink("127.0.0.1", "android-tv");     // the TV isn't there yet
        run(500);
        new DeviceManager(video, recording(tv));
        run(3000);
        until(() -> last(tv, 1001) != null);
    }
}
