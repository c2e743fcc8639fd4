/*
 * Drives the points screen reached from Home: a member logged in with an event grant opens Home,
 * taps the points figure, and the points screen is built from the intent Home started. After a
 * second of idling, so the loading dialog closes and the history arrives, the test checks the
 * totals. Then it checks that each section header shows or hides only its own list.
 */
package net.dalnebex.havana.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnMoneyActivityTest {

    /**
     * Reads a TextView's current text; the cast throws if the id names another kind of view.
     */
    private static String text(EarnMoneyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsHistoryFillsTotalsAndEachHeaderTogglesItsOwnSection() throws Exception {
        // login resets the backend before it saves the member, so the grant must come after it,
        // and before Home opens, to be counted.
        Intent intent = HomeHost.login("points@home.example");
        HomeHost.backend().grantEventPoints("points@home.example", 200, "Festival");
        HomeActivity home = HomeHost.openHome(intent);
        home.findViewById(R.id.home_fragment_user_point).performClick();
        EarnMoneyActivity earn = Robolectric.buildActivity(EarnMoneyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        HomeHost.idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 700 is the 500 sign-up points plus the 200 event points granted above; the balance shows
        // a bare number while each total carries " pts".
        assertEquals("700", text(earn, R.id.balance_points));
        assertEquals("700 pts", text(earn, R.id.total_points));
        assertEquals("500 pts", text(earn, R.id.signup_point));
        assertEquals("200 pts", text(earn, R.id.event_point));
        assertEquals("700 pts", text(earn, R.id.recommendation_points));

        earn.findViewById(R.id.execution_points_layout).performClick();
        assertEquals(View.VISIBLE, earn.executionPointList.getVisibility());
        assertEquals(View.VISIBLE, earn.executionDaysLimitLayout.getVisibility());
        assertEquals(R.drawable.arrow_yellow_up, shadowOf(earn.executionArrow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, earn.usedPointList.getVisibility());
        earn.findViewById(R.id.used_points_layout).performClick();
        assertEquals(View.VISIBLE, earn.usedPointList.getVisibility());
        // Closing the execution section leaves the used section open, so one header never
        // collapses another's list.
        earn.findViewById(R.id.execution_points_layout).performClick();
        assertEquals(View.GONE, earn.executionPointList.getVisibility());
        assertEquals(View.VISIBLE, earn.usedPointList.getVisibility());
        HomeHost.shot(earn, "points_history");
    }
}
