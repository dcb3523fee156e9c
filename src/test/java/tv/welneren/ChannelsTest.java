/*
 * Robolectric tests drive the Video activity through the harness helpers and check the channel
 * pager, its coloured bar and arrows, and each page's programme guide against settings, swipes,
 * taps and the passage of time. The static ChannelQuery fields beta, enableChannel and serviceUrl
 * are changed between starts, so every later start in the same test fetches the changed channel
 * list. Loading runs in the background, so checks either wait with until or advance the main
 * looper before asserting.
 */
package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends AppHarness {

    @Test
    public void startShowsTheChannelsAsTheSettingsAsk() {
        start(PHONE);
        assertEquals(GONE, visibility(R.id.loading));
        // Five channels give seven pages, two more than the channel count; the first channel sits
        // on page 1, not 0.
        assertEquals(5 + 2, video.pagerAdapter.getCount());
        assertEquals("Welneren 1", video.channels.get(0).name);
        assertEquals(1, video.pager.getCurrentItem());
        assertEquals(Color.parseColor("#F5F5F5"), ((ColorDrawable) page().headerView.getBackground()).getColor());
        // Waits for the first logo's image so the recreate below tests that a loaded logo
        // survives, not one still loading.
        until(() -> video.pagerAdapter.getImageView(1).getDrawable() != null);
        controller.recreate();              // made again from saved state, the page keeps its logo
        // recreate builds a new activity instance, so video must be read again or the asserts
        // below would inspect the destroyed one.
        video = controller.get();
        until(() -> video.channels != null && page() != null);
        // The logo view is hung on the new page's header rather than left on the old one.
        assertSame(page().headerView, logo(1).getParent());
        until(() -> video.pagerAdapter.getImageView(1).getDrawable() != null);

        // The flag stays set for the remaining starts in this test, which is why the next start
        // finds a sixth channel at index 5.
        ChannelQuery.beta = true;
        start(PHONE);
        assertEquals("Welneren Lab", video.channels.get(5).name);
        // With the beta flag still on, naming a channel that is not in the list brings the count
        // back to the five regular channels.
        ChannelQuery.enableChannel = "news";    // only that beta channel: there is none
        start(PHONE);
        assertEquals(5, video.channels.size());

        ChannelQuery.serviceUrl = service.url() + "/programs/none?page=1&";     // a list with no channels
        // Built directly so the changed serviceUrl is used for a plain setup, with no harness
        // steps in between.
        video = Robolectric.buildActivity(Video.class).setup().get();
        until(() -> video.channels != null);
        // An empty list gives zero pages, with no extra end pages, and still clears the loading
        // view.
        assertEquals(0, video.pagerAdapter.getCount());
        assertEquals(GONE, visibility(R.id.loading));
    }

    @Test
    public void arrowsAndSwipesBrowseWrappingAround() {
        start(PHONE);
        assertEquals(Color.parseColor("#F5F5F5"), barColor());
        // near-white channel: black icons
        assertEquals(VISIBLE, visibility(R.id.right_action_black));
        assertEquals(GONE, visibility(R.id.right_action));
        click(R.id.right_action_black);
        // Each arrow press animates the pager, so the test runs 500 ms of looper time before
        // reading the current item.
        run(500);
        assertEquals(2, video.pager.getCurrentItem());
        assertEquals(VISIBLE, visibility(R.id.left_action));
        assertEquals(Color.parseColor("#C62828"), barColor());
        click(R.id.left_action);
        run(500);
        // Starts playback on page 1, which shows the black arrow variant checked next.
        logo(1).performClick();             // while a channel plays, its buttons leave the arrows free
        click(R.id.left_action_black);
        run(500);
        assertEquals(5, video.pager.getCurrentItem());      // from the first back to the last
        // half a swipe on to the first channel blends the last channel's colour with it
        video.pager.beginFakeDrag();
        // Dragging left by half the width moves halfway toward the page after the last channel.
        video.pager.fakeDragBy(-video.pager.getWidth() / 2f);
        // Expected bar colour at the half-way point: the last channel's colour mixed with the
        // first one's at 0.5.
        int mixed = NetworkUtils.mixColors(Color.parseColor("#6A1B9A"), Color.parseColor("#F5F5F5"), 0.5f);
        // Only the red component is compared, with a tolerance of 3, since the drag offset need
        // not land on exactly 0.5.
        assertEquals(Color.red(mixed), Color.red(barColor()), 3);
        video.pager.endFakeDrag();
        run(500);
        // Released past the half-way point, the pager settles on the extra end page and jumps to
        // page 1.
        assertEquals(1, video.pager.getCurrentItem());      // and from the last to the first
    }

    @Test
    public void pageListsProgrammesUnderDateHeadersAndLoadsMore() throws Exception {
        start(PHONE);
        // The sticky-header view wraps a plain ListView; counts, selection and item clicks go to
        // that inner list.
        StickyListHeadersListView list = (StickyListHeadersListView) page().getView().findViewById(R.id.guide_list);
        ListView programmes = list.getWrappedList();
        // The first guide request fills ten rows; each later one adds ten more (20, then 30).
        until(() -> programmes.getCount() == 10);
        programmes.setSelection(page().selectedPosition + 1);      // the live one shows in the header's space
        run(100);
        // The live programme's header reads Today.
        assertEquals("Today", ((TextView) list.findViewById(R.id.headerText)).getText().toString());
        // scrolled to the end, the next pages load; rows used again for other programmes are plain cards
        programmes.setSelection(9);
        run(100);
        programmes.setSelection(5);
        run(100);
        for (int k = 0; k < programmes.getChildCount(); k++) {
            // Every visible card, recycled or not, has a plain white background rather than the
            // live-row highlight.
            assertEquals(Color.WHITE, ((ColorDrawable) programmes.getChildAt(k).findViewById(R.id.card).getBackground()).getColor());
        }
        until(() -> programmes.getCount() == 20);
        programmes.setSelection(19);
        run(100);
        until(() -> programmes.getCount() == 30);
        // Moves to tomorrow's date and clears hour and minute, so only programmes from that point
        // count as tomorrow.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        int tomorrow = 0;
        // Counts rows that start before that point; the loop relies on one of the 30 loaded rows
        // starting tomorrow.
        while (((ProgramItem) programmes.getItemAtPosition(tomorrow)).startTime.before(midnight.getTime())) {
            tomorrow++;
        }
        programmes.setSelection(tomorrow + 1);      // the one above shows in the header's space
        run(100);
        ProgramItem first = (ProgramItem) programmes.getItemAtPosition(programmes.getFirstVisiblePosition());
        assertFalse(first.startTime.before(midnight.getTime()));
        // Past midnight the header switches from Today to the weekday, day and month of the first
        // visible row.
        assertEquals(new SimpleDateFormat("EEEE d MMMM").format(first.startTime),
                ((TextView) list.findViewById(R.id.headerText)).getText().toString());

        // a tap shows a programme's description, another hides it
        programmes.setSelection(0);
        run(100);
        View item = programmes.getChildAt(0);
        // The first click expands the row's description, the second below collapses it; 400 ms
        // covers each animation.
        programmes.performItemClick(item, 0, 0);
        run(400);
        assertEquals(VISIBLE, item.findViewById(R.id.item_desc).getVisibility());
        View image = item.findViewById(R.id.item_image);
        // The expanded image keeps a 16:9 ratio using integer division: a width of 320 gives 320 /
        // 16 * 9 = 180, with a tolerance of 1.
        assertEquals(image.getWidth() / 16 * 9, image.getLayoutParams().height, 1);
        programmes.performItemClick(item, 0, 0);
        run(400);
        assertEquals(GONE, item.findViewById(R.id.item_desc).getVisibility());
    }

    @Test
    public void playingChannelShowsItsLiveProgramme() throws Exception {
        start(TABLET);
        ListView programmes = ((StickyListHeadersListView) page().getView().findViewById(R.id.guide_list)).getWrappedList();
        until(() -> programmes.getCount() > 0);
        // selectedPosition is the guide's row for the programme on now, which the assert confirms
        // is flagged live.
        ProgramItem live = (ProgramItem) programmes.getItemAtPosition(page().selectedPosition);
        assertTrue(live.live);
        video.pagerAdapter.getImageView(1).performClick();
        until(() -> text(R.id.playing_title).equals(live.title));
        assertEquals(live.subtitle, text(R.id.playing_subtitle));
        assertEquals(live.shortDescription, text(R.id.playing_description));
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        // The time line is start and end in 24-hour HH:mm joined by " - ".
        assertEquals(hours.format(live.startTime) + " - " + hours.format(live.endTime), text(R.id.playing_time));
        assertEquals(VISIBLE, visibility(R.id.playback_info));

        // when the programme ends, the guide is loaded again
        Field current = Video.class.getDeclaredField("currentProgram");
        current.setAccessible(true);
        Object shown = current.get(video);
        // Moves the looper clock a second past the live programme's end, which triggers the guide
        // reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(live.endTime.getTime() - System.currentTimeMillis() + 1000));
        // Compared by identity: any new object counts as a reload, even one with equal contents.
        until(() -> getField(current) != shown);
        // stopped, neither the programme's end nor a late guide answer shows anything
        logo(1).performClick();
        // Idling 61 minutes while stopped lets any pending programme-end timer or guide reply run;
        // neither may restart playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        logo(1).performClick();
        logo(1).performClick();
        run(500);
        // -1 means no channel is playing.
        assertEquals(-1, video.currentChannel);

        // playChannel takes the same numbering as the pager, so 4 and 5 are the last two channels.
        video.playChannel(4);           // a channel without guide
        assertEquals("No Guide Data available", text(R.id.playing_title));
        video.playChannel(5);           // a channel without a live programme
        until(() -> text(R.id.playing_title).equals("Channel Off Air"));
    }

    /**
     * Wraps the checked IllegalAccessException so the read can sit inside the lambda passed to
     * until.
     */
    private Object getField(Field field) {
        try {
            return field.get(video);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void brokenOrFailedChannelListKeepsLoading() {
        // a list whose entries lack the channel fields (the guide's programmes), and no service at all
        for (String url : new String[]{service.url() + "/guide/news?", "http://127.0.0.1:1"}) {
            ChannelQuery.serviceUrl = url;
            video = Robolectric.buildActivity(Video.class).setup().get();
            // Fifty rounds of a 10 ms real sleep plus a looper idle give the background fetch
            // about half a second to answer and post its result.
            for (int i = 0; i < 50; i++) {
                sleep(10);
                idle();
            }
            // On a broken or failed list, channels stays null instead of becoming empty, and the
            // loading view stays up, unlike the empty list in the first test.
            assertNull(video.channels);
            assertEquals(VISIBLE, visibility(R.id.loading));
        }
    }

    /**
     * The cast assumes the bar's background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private int barColor() {
        return ((ColorDrawable) video.findViewById(R.id.channel_bar).getBackground()).getColor();
    }
}
