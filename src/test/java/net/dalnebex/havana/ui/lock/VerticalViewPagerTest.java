/*
 * Drives the lock screen's vertical card pager with synthetic touch gestures and checks where it
 * settles. press finds the centre of the card pager, sends a down event and a run of evenly spaced
 * moves with the main looper advanced between them, and returns the last point. release sends the
 * up event at that point and then calls LockHost.frames before the caller reads the settled state.
 * Every event of one gesture must share downTime, so press always comes before its release. card
 * finds a page's image by its laid-out top, which lets a test read the page transformer's
 * translation in the middle of a drag.
 */
package net.dalnebex.havana.ui.lock;

import static net.dalnebex.havana.ui.lock.LockHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Paging of the lock screen's vertical card pager by touch, as a finger moves it. */
@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
    /**
     * Down time of the current gesture: press sets it, and touch stamps it on every event that
     * follows until the next press.
     */
    private long downTime;

    private void touch(LockActivity lock, int action, float x, float y) {
        // The event goes through the activity rather than the pager, so the lock screen's own
        // pager and the card pager both see it and decide between them which one claims it.
        lock.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Puts a finger on the middle of the cards and moves it by (dx, dy) in steps stepMs apart. */
    private float[] press(LockActivity lock, float dx, float dy, int steps, long stepMs) {
        View pager = LockHost.center(lock).contentPager;
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() / 2f;
        float y = at[1] + pager.getHeight() / 2f;
        downTime = SystemClock.uptimeMillis();
        touch(lock, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            // Idling the main looper moves the clock stepMs ahead, so the gap between moves sets
            // the drag's speed. For example, 12 steps of 10 ms cover the distance in about 120 ms,
            // while 30 steps of 50 ms take 1.5 s.
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            // Step i lies i/steps of the way along the drag. With dy = -0.6 × height in 12 steps,
            // each move adds -0.05 × height, and the last move ends exactly on (x+dx, y+dy).
            touch(lock, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        return new float[] {x + dx, y + dy};
    }

    private void release(LockActivity lock, float[] at) {
        // Lets 10 ms pass so the up event does not carry the same time as the last move.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        touch(lock, MotionEvent.ACTION_UP, at[0], at[1]);
        frames(lock, 60);
    }

    private static String cost(LockCenterFragment center) {
        return ((TextView) center.getView().findViewById(R.id.lock_ad_type_cost)).getText().toString();
    }

    /** The card position pages below the one at rest at scroll position rest. */
    private static View card(LockCenterFragment center, int rest, int position) {
        ViewGroup pager = center.contentPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are laid out one pager height apart from the resting scroll position. With
            // rest r and a height of 800, position 1 is the child whose top is r + 800.
            if (pager.getChildAt(i).getTop() == rest + position * pager.getHeight()) {
                return pager.getChildAt(i).findViewById(R.id.contentImage);
            }
        }
        throw new AssertionError("no card " + position);
    }

    @Test
    public void aDragPastHalfACardPagesAndTheTransformerFollowsTheFinger() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        LockCenterFragment center = LockHost.center(lock);
        int height = center.contentPager.getHeight();
        int rest = center.contentPager.getScrollY();

        // Dragging upward by 0.6 of a card, which is more than half, should carry the pager to the
        // next page. During the drag, the resting card and the card below it are shifted in
        // opposite directions.
        float[] at = press(lock, 0, -height * 0.6f, 12, 10);
        assertTrue(card(center, rest, 0).getTranslationY() > 0);
        assertTrue(card(center, rest, 1).getTranslationY() < 0);
        release(lock, at);
        // After release the pager has moved exactly one page: position 4000 becomes 4001, the
        // scroll is one height further on, and the cost label follows the new card.
        assertEquals(4001, center.currentPosition);
        assertEquals(rest + height, center.contentPager.getScrollY());
        assertEquals("+10pts", cost(center));

        release(lock, press(lock, 0, height * 0.6f, 12, 10));
        assertEquals(4000, center.currentPosition);
        assertEquals("+5pts", cost(center));
    }

    @Test
    public void aShortSlowDragSettlesBackAndAFlickPages() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        LockCenterFragment center = LockHost.center(lock);
        int rest = center.contentPager.getScrollY();

        // 60 px spread over 30 moves 50 ms apart is short and slow, so the pager returns to rest.
        // The same 60 px in three 10 ms moves counts as a flick and pages.
        release(lock, press(lock, 0, -60, 30, 50));
        assertEquals(4000, center.currentPosition);
        assertEquals(rest, center.contentPager.getScrollY());

        release(lock, press(lock, 0, -60, 3, 10));
        assertEquals(4001, center.currentPosition);
    }

    @Test
    public void aSingleCardStaysAndASidewaysSwipeGoesToTheLockScreenPager() throws Exception {
        // Without fetchAds there is only one card, so an upward drag leaves the scroll at 0 and
        // the activity open.
        LockHost.signIn();
        LockActivity lock = LockHost.openLock();
        LockCenterFragment center = LockHost.center(lock);

        release(lock, press(lock, 0, -center.contentPager.getHeight() * 0.8f, 12, 10));
        assertEquals(0, center.contentPager.getScrollY());
        assertFalse(lock.isFinishing());

        // A rightward swipe is taken by the lock screen's horizontal pager instead. That pager
        // stays on item 0 and the activity finishes.
        release(lock, press(lock, lock.pager.getWidth() * 0.8f, 0, 12, 10));
        assertEquals(0, lock.pager.getCurrentItem());
        assertTrue(lock.isFinishing());
    }
}
