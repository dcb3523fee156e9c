/*
 * One TvService, started on a free port, serves every test in a class. Before each test the app's
 * static endpoints are pointed at it and the link port moves to a free local port.
 * start(qualifiers) then builds Video under that device configuration and waits until the first
 * guide page exists. The helpers drive the activity as a user does, with key presses, centre taps
 * and popup results, while advancing the main looper's clock in small steps.
 */
package tv.welneren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tvservice.TvService;

// starts Video the way a user does, against the stand-ins on 127.0.0.1
abstract class AppHarness {
    /**
     * Robolectric qualifiers, applied before the activity is built, so resources resolve as on a
     * portrait phone, a 600dp landscape tablet or a landscape television.
     */
    static final String PHONE = "+port";
    static final String TABLET = "+sw600dp-w1024dp-h600dp-land";
    static final String TV = "+w960dp-h540dp-land-television";
    static TvService service;
    ActivityController<Video> controller;
    Video video;

    @BeforeClass
    public static void startService() {
        // Port 0 lets the service pick a free port, and url() gives its address.
        service = TvService.start(0);
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void pointAtStandIns() throws IOException {
        ChannelQuery.serviceUrl = service.url();
        ChannelQuery.beta = false;
        ChannelQuery.enableChannel = null;
        StreamInfoTask.filmonUrl = service.url();
        RemoteLink.broadcastAddress = "127.0.0.1";
        // The probe socket closes before use, so the port is only likely to be free when
        // DeviceLink binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            DeviceLink.port = free.getLocalPort();
        }
    }

    Video start(String qualifiers) {
        // An activity left by an earlier start() in this test stops searching first.
        stopSearching();
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller = Robolectric.buildActivity(Video.class).setup();
        video = controller.get();
        // Channels and the first page arrive asynchronously, and waiting for both keeps page()
        // from returning null.
        until(() -> video.channels != null && video.pagerAdapter.getPage(video.pager) != null);
        return video;
    }

    // the cast network outlives a test: its activities stop looking for devices
    @After
    public void stopSearching() {
        if (video != null) {
            video.castController.pause();
        }
    }

    void press(int keyCode) {
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    // back from a popup the activity opened
    void returnFromPopup() {
        controller.pause().stop();
        // -1 is RESULT_OK, the result ChannelPopup returns when it is closed without a pick.
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), -1, null);
        controller.start().resume();
    }

    static void until(BooleanSupplier condition) {
        // 500 rounds of 10 ms looper time plus 10 ms real sleep give about five seconds before
        // failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // Real time lets network and socket threads make progress that advancing the looper
            // clock alone cannot.
            sleep(10);
        }
        fail("timed out");
    }

    // lets background work and the main looper run, the clock and the frames moving with them
    void run(long millis) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Runs in 20 ms steps, so run(1500) takes 75 rounds.
        for (long t = 0; t < millis; t += 20) {
            sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // drawn at the clock's time, as the window draws a frame, so ended animations stay ended
            ReflectionHelpers.setField(ReflectionHelpers.getField(video.getWindow().getDecorView(), "mAttachInfo"),
                    "mDrawingTime", SystemClock.uptimeMillis());
            // Drawing into a 1×1 canvas runs every view's draw pass, so animations advance,
            // without keeping the picture.
            video.getWindow().getDecorView().draw(frame);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    String text(int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return video.findViewById(id).getVisibility();
    }

    // whether a text is on screen in this view
    static boolean shows(View view, String text) {
        // Only the view's own visibility is checked, so children of a hidden group are still
        // searched.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    View logo(int position) {
        // If the position has no logo yet, this creates one and starts loading it.
        return video.pagerAdapter.getImageView(position);
    }

    GuideFragment page() {
        return video.pagerAdapter.getPage(video.pager);
    }

    // a finger's tap on the middle of the view, after taps that close the tips over the window
    void click(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View view = video.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean tip;
        do {
            // The state before the tap decides the loop: a tap made while a tip showed may only
            // have closed it, so the view is tapped again. The loop stops after a tap made with no
            // tip.
            tip = video.activeShowcase != null;
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Down and up share one timestamp and hit the view's centre in window coordinates.
                video.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            }
            idle();
        } while (tip);
    }

    static final int VISIBLE = View.VISIBLE;
    static final int GONE = View.GONE;
}
