/*
 * Checks the DialogUtils helpers inside a Robolectric activity. The test reads each dialog's
 * visible text by walking its view tree. It then clicks the standard alert buttons by id, and a
 * shared callback records which callback method each click reaches. The single calls list
 * accumulates across all the dialogs, so the final order assertion covers every button pressed.
 */
package com.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalnebex.tinhvan.mola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * Names of the callback methods in the order the buttons reach them.
     */
    private final List<String> calls = new ArrayList<String>();
    private final DialogCallback callback = new DialogCallback() {
        public void onPositive() { calls.add("positive"); }
        public void onNegative() { calls.add("negative"); }
        public void onNeutral() { calls.add("neutral"); }
    };

    @Test
    public void dialogsShowTheirTextAndReachTheirCallbacks() {
        // A fully set-up activity gives the dialogs a window to attach to, and it is not
        // finishing, so the helpers agree to show them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showMessageWithCallback(activity, "Saved", callback);
        assertEquals(Arrays.asList("Saved", activity.getString(R.string.ok)), texts(ShadowDialog.getLatestDialog()));
        // The message dialog's only button, at the positive-button id, reaches onNeutral, which is
        // the first entry in the final calls list.
        click(android.R.id.button1);

        DialogUtils.showHtmlDialog(activity, "Terms", "<b>Agree?</b>", "Yes", "No", callback);
        // The expected texts follow layout order, so the negative label No comes before the
        // positive Yes.
        assertEquals(Arrays.asList("Terms", "Agree?", "No", "Yes"), texts(ShadowDialog.getLatestDialog()));
        click(android.R.id.button2);

        // empty title and text take the campaign type's defaults
        DialogUtils.showParticipateDialog(activity, "cpi", "", null, false, callback);
        // The empty title and null text are replaced, as the assertion shows, by the cpi default
        // title and description.
        Dialog participate = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(activity.getString(R.string.dialog_cpi_default_title),
                activity.getString(R.string.dialog_cpi_default_desc),
                activity.getString(R.string.close_text),
                activity.getString(R.string.participate_text)), texts(participate));
        click(android.R.id.button1);
        // A positive click also dismisses the participate dialog.
        assertFalse(participate.isShowing());
        DialogUtils.showParticipateDialog(activity, "cpv", "Watch", "Watch and earn", true, callback);
        // Only the title and text are checked here; the button labels follow them.
        assertEquals(Arrays.asList("Watch", "Watch and earn"), texts(ShadowDialog.getLatestDialog()).subList(0, 2));
        click(android.R.id.button2);
        // The four clicks map to the message OK as neutral, the HTML dialog No as negative, the
        // participate button as positive and the cpv dialog's second button as negative.
        assertEquals(Arrays.asList("neutral", "negative", "positive", "negative"), calls);

        // nothing is shown over a finishing activity
        Dialog last = ShadowDialog.getLatestDialog();
        // finish() makes isFinishing true, and showMessage then shows nothing, so the latest
        // dialog is still the cpv one.
        activity.finish();
        DialogUtils.showMessage(activity, "late");
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /**
     * Asserting that the dialog is showing first makes a click on an already dismissed dialog fail
     * loudly; button1 and button2 are the platform's positive and negative alert button ids.
     */
    private static void click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
    }

    /**
     * Buttons are TextViews, so their labels are collected together with the title and message.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * A depth-first walk that takes the text of each visible TextView and only descends into
     * groups, so the list order matches the view tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
