package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppHarness {

    @Test
    public void localPlaybackPausesResumesAndReportsTimeWatched() {
        start(PHONE);
        logo(1).performClick();
        assertNotNull(video.playerController.channelStartTime);
        controller.pause();                 // leaving the app
        assertFalse(video.playerController.isPlaying());
        assertEquals(PlayerState.PAUSED, video.playerState);
        controller.resume();
        assertTrue(video.playerController.isPlaying());
        List<Map<String, String>> hits = ((MediahhhAplication) video.getApplication()).getTracker(TrackerName.APP_TRACKER).hits;
        int reported = hits.size();
        video.pager.setCurrentItem(2, false);
        logo(2).performClick();             // another channel
        Map<String, String> viewed = hits.get(reported);
        assertEquals("ChannelViewed", viewed.get("category"));
        assertEquals("Welneren 1", viewed.get("label"));
        assertTrue(Long.parseLong(viewed.get("value")) >= 0);
        assertEquals(video.channels.get(1).streamUrl, shadowOf(video.playerController.videoView).getVideoURIString());
    }

    @Test
    public void fullscreenExpandsAndCollapsesAgain() {
        start(TABLET);
        logo(1).performClick();
        controller.pause().resume();
        assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));
        click(R.id.fullscreen_action_black);    // black icon over the near-white channel
        run(400);
        Point screen = new Point();
        video.getWindowManager().getDefaultDisplay().getSize(screen);
        ViewGroup.LayoutParams player = video.findViewById(R.id.videoPlayback).getLayoutParams();
        assertEquals(screen.y, player.height);
        assertNotEquals(0, video.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        video.onBackPressed();
        // a touch restarts the hide timer; when it runs out the player goes back beside the guide
        video.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        run(400);
        int width = screen.x - video.getResources().getDimensionPixelSize(R.dimen.sidebar_width);
        assertEquals(width / 16 * 9, player.height);
    }

    @Test
    public void phoneFullscreenFollowsAutoRotateAndLandscape() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        start(PHONE);
        logo(1).performClick();
        controller.pause().resume();
        assertEquals(View.INVISIBLE, visibility(R.id.fullscreen_button_container));
        Settings.System.putInt(video.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        controller.pause().resume();
        assertEquals(VISIBLE, visibility(R.id.fullscreen_button_container));

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(video.getResources().getConfiguration()));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.findViewById(R.id.videoPlayback).getLayoutParams().height);
        assertNotEquals(0, video.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void chromecastInfoIsShownOnlyOnTheFirstStart() {
        start(PHONE);
        Intent popup = shadowOf(video).getNextStartedActivity();
        assertEquals(R.layout.chromecast_popup, popup.getIntExtra("layout", 0));
        infoPopup info = Robolectric.buildActivity(infoPopup.class, popup).setup().get();
        info.findViewById(R.id.dismiss).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(video).receiveResult(popup, Activity.RESULT_OK, null);
        start(PHONE);
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void tipsAreQueuedAndShownOncePerInstall() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        start(PHONE);
        View decor = video.getWindow().getDecorView();
        assertTrue(shows(decor, video.getString(R.string.channel_list_tip_title)));
        logo(1).performClick();
        controller.pause().resume();        // the fullscreen button shows: its tip waits its turn
        assertEquals(1, video.showcases.size());
        video.activeShowcase.performClick();
        assertTrue(shows(decor, video.getString(R.string.fullscreen_tip_title)));
        assertFalse(shows(decor, video.getString(R.string.channel_list_tip_title)));
        video.activeShowcase.performClick();
        assertNull(video.activeShowcase);
        assertFalse(video.showcaseShown);
        start(PHONE);
        assertNull(video.activeShowcase);
    }

    @Test
    public void dogfoodAppOpensFromPhoneAndTv() {
        PackageInfo dogfood = new PackageInfo();
        dogfood.packageName = "tv.nm1.mediahhhdogfood";
        dogfood.applicationInfo = new ApplicationInfo();
        dogfood.applicationInfo.packageName = dogfood.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dogfood);
        start(PHONE);
        shadowOf(video).getNextStartedActivity();       // the chromecast info
        click(R.id.dogfood);
        assertEquals("tv.nm1.mediahhhdogfood.DogFoodSettings", shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        start(TV);
        shadowOf(video).getNextStartedActivity();       // the channels popup, after the dogfood app
        assertEquals("tv.nm1.mediahhhdogfood.enableDogfood", shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }
}
