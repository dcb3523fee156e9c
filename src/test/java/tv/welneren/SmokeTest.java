package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tvservice.TvService;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        TvService service = TvService.start(0);
        ChannelQuery.serviceUrl = service.url();
        ActivityController<Video> c = Robolectric.buildActivity(Video.class).setup();
        Video video = c.get();
        for (int i = 0; i < 100 && video.channels == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(video.channels);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(View.GONE, video.findViewById(R.id.loading).getVisibility());
        System.out.println("channels " + video.channels.size() + " current " + video.pager.getCurrentItem());
        service.stop();
    }
}
