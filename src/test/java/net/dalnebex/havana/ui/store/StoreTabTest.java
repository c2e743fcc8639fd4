/*
 * Robolectric tests of the Store tab in HomeActivity: its sub-tabs, cash-outs, redeem history,
 * coupon list and coupon detail. signIn resets the shared backend, creates one fixed account with
 * event points, stores its credentials, fixes the screen size and builds Home. openStoreTab clicks
 * the tab, and pumpFrames draws the window again and again so the pager's smooth scroll finishes.
 * storeFragment and child then find the pager page and the fragment inside it. cashOut sets the
 * provider, amount and phone widgets and presses the request button. waitFor steps the main looper
 * until the given condition holds, and fails with the name of what it was waiting for.
 */
package net.dalnebex.havana.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dalnebex.backend.Account;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Store tab of HomeActivity against the backend stand-in: sub-tabs, cash-out, redeem history,
 * coupon list and detail, and the Home coupon button.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {
    /**
     * A fixed id works because setup resets the backend before creating the account each time.
     */
    private static final String ID = "store@test.example";

    private Backend backend;
    private HomeActivity home;

    @Before
    public void signIn() {
        backend = TestHost.backend();
        // The reset comes before createAccount, so the fixed id is free again and the account has
        // no withdrawals. Tests read withdrawals().get(0) and expect a size of 1.
        backend.reset();
        backend.createAccount(ID, "secret1", "email", "Store");
        // After this grant the account holds 30,500 points, on screen and on the backend, as the
        // cash-out tests assert.
        backend.grantEventPoints(ID, 30000, "test");
        RuntimeEnvironment.getApplication().getSharedPreferences(AdPocketPrefs.prefsName, 0).edit()
                .putString("EMAIL", ID).putString("PASSWORD", AdPocketPrefs.sha256("secret1")).commit();
        // A fixed window size gives views real width and height. pumpFrames needs this, because
        // Bitmap.createBitmap throws for a size of zero.
        RuntimeEnvironment.setQualifiers("w360dp-h760dp");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    @Test
    public void subTabsSwitch() {
        openStoreTab();
        StoreFragment store = storeFragment();
        // Cash-out is the sub-tab shown first.
        assertTrue(child() instanceof CashoutFragment);
        assertEquals(color(R.color.adpocket_sub_menu_activate_text_color), store.cashoutTab.getCurrentTextColor());
        assertEquals(View.VISIBLE, store.cashoutUnderline.getVisibility());

        store.couponTab.performClick();
        idle();
        assertTrue(child() instanceof StoreCouponFragment);
        assertEquals(color(R.color.adpocket_sub_menu_activate_text_color), store.couponTab.getCurrentTextColor());
        assertEquals(color(R.color.adpocket_sub_menu_normal_text_color), store.cashoutTab.getCurrentTextColor());
        assertEquals(View.VISIBLE, store.couponUnderline.getVisibility());
        // The cash-out underline becomes INVISIBLE, not GONE, so the tab row keeps its layout.
        assertEquals(View.INVISIBLE, store.cashoutUnderline.getVisibility());
    }

    @Test
    public void cashOutToTelcoCard() {
        openStoreTab();
        CashoutFragment cashout = (CashoutFragment) child();
        // startsWith allows for text that follows the number, such as a unit.
        waitFor("points", () -> text(cashout.pointsView).startsWith("30,500"));
        TestHost.screenshot(home, "cashout");

        // Provider 1 with amount 1 takes 20,000 points: 30,500 − 20,000 = 10,500, the balance
        // asserted below.
        cashOut(cashout, 1, 1, "0901234567");
        waitFor("success message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(10500, backend.points(ID));
        Account.Withdrawal w = backend.account(ID).withdrawals().get(0);
        assertEquals("Mobifone", w.provider);
        assertEquals(20000, w.cash);
        assertEquals("0901234567", w.info);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.store_cashout_done_toast), ShadowToast.getTextOfLatestToast());
        waitFor("points shown", () -> text(cashout.pointsView).startsWith("10,500"));
    }

    @Test
    public void cashOutToGameCardAndTooFewPoints() {
        openStoreTab();
        CashoutFragment cashout = (CashoutFragment) child();
        cashout.gameTab.performClick();
        // On the game-card tab the fourth provider button must be store_garena.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.store_garena), text(cashout.providerGroup.getChildAt(3)));

        // A game card needs no phone number, and amount 1 again takes 20,000: 30,500 → 10,500.
        cashOut(cashout, 3, 1, "");
        waitFor("success message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(10500, backend.points(ID));
        assertEquals("Garena", backend.account(ID).withdrawals().get(0).provider);

        // Amount 3 with 10,500 left is refused by the server. The points and the single withdrawal
        // must stay as they were.
        cashOut(cashout, 0, 3, "");
        waitFor("the server's error", () -> ShadowDialog.getLatestDialog() != null
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Not enough points."));
        assertEquals(10500, backend.points(ID));
        assertEquals(1, backend.account(ID).withdrawals().size());
    }

    @Test
    public void redeemHistory() {
        openStoreTab();
        CashoutFragment cashout = (CashoutFragment) child();
        // Provider 2 with amount 0 gives the one history row, which reads "… 10,000 VND".
        cashOut(cashout, 2, 0, "0901234567");
        waitFor("cash-out", () -> backend.account(ID).withdrawals().size() == 1);

        home.findViewById(R.id.cashout_redeem_history).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CashoutRedeemHistoryActivity.class.getName(), started.getComponent().getClassName());
        CashoutRedeemHistoryActivity history = Robolectric.buildActivity(CashoutRedeemHistoryActivity.class, started).setup().get();
        ListView list = (ListView) history.findViewById(R.id.redeem_history_list);
        waitFor("history rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Viettel 10,000 VND", text(row.findViewById(android.R.id.text1)));
        // The second line ends with the request's status.
        assertTrue(text(row.findViewById(android.R.id.text2)).endsWith("complete"));
    }

    @Test
    public void couponListAndDetail() {
        openStoreTab();
        // Provider 0 with amount 1 on the phone-card tab makes one 20,000 coupon.
        cashOut((CashoutFragment) child(), 0, 1, "");
        waitFor("cash-out", () -> backend.account(ID).withdrawals().size() == 1);
        Account.Withdrawal w = backend.account(ID).withdrawals().get(0);

        storeFragment().couponTab.performClick();
        idle();
        StoreCouponFragment coupons = (StoreCouponFragment) child();
        waitFor("coupon rows", () -> coupons.listView.getAdapter() != null && coupons.listView.getAdapter().getCount() == 1);
        // The frames are drawn before the screenshot so that the list rows appear in it.
        pumpFrames();
        TestHost.screenshot(home, "coupon_list");
        assertEquals("You have 1 coupons", text(coupons.couponCountView));
        View row = coupons.listView.getAdapter().getView(0, null, coupons.listView);
        assertEquals("Vinaphone 20,000 VND", text(row.findViewById(R.id.provider_and_cash)));
        // The expiry date and the serial number come from the backend's withdrawal record.
        assertEquals("Expires : " + w.expired_date, text(row.findViewById(R.id.expired_date)));
        assertEquals(R.drawable.coupon_vinaphone,
                shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Clicking a row starts the detail screen. That screen is built from the queued intent so
        // that it gets the coupon's extras.
        coupons.listView.performItemClick(row, 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        StoreCouponDetailActivity detail = Robolectric.buildActivity(StoreCouponDetailActivity.class, started).setup().get();
        TestHost.screenshot(detail, "coupon_detail");
        assertEquals("Vinaphone", text(detail.findViewById(R.id.coupon_detail_provider)));
        assertEquals("20,000 VND", text(detail.findViewById(R.id.coupon_detail_cash)));
        assertEquals(w.serial_num, text(detail.findViewById(R.id.coupon_detail_serial_number)));

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        detail.findViewById(R.id.coupon_detail_copy_card_number).performClick();
        // Each copy button replaces the clipboard text with its number.
        assertEquals(w.card_num, clipboard.getText().toString());
        assertEquals(detail.getString(R.string.card_number_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.coupon_detail_copy_serial_number).performClick();
        assertEquals(w.serial_num, clipboard.getText().toString());

        detail.findViewById(R.id.coupon_detail_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + detail.getString(R.string.partnership_tel_real_number), call.getDataString());
        detail.findViewById(R.id.coupon_detail_close).performClick();
        assertTrue(detail.isFinishing());
    }

    private void openStoreTab() {
        home.findViewById(R.id.tab_cashout).performClick();
        idle();
        pumpFrames();
    }

    private void cashOut(CashoutFragment cashout, int provider, int amount, String phone) {
        // RadioGroup.check takes a view id. This works only when the fragment gives its radio
        // buttons ids equal to their positions.
        cashout.providerGroup.check(provider);
        cashout.amountGroup.check(amount);
        cashout.phoneField.setText(phone);
        home.findViewById(R.id.cashout_request).performClick();
    }

    private StoreFragment storeFragment() {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The store
        // is position 2, and it exists only once the pager has created that page.
        return (StoreFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
    }

    private Fragment child() {
        // This fragment is the one inside the store page, which is either cash-out or coupons.
        return home.getSupportFragmentManager().findFragmentById(R.id.cashout_coupon_fragment);
    }

    private int color(int res) {
        return home.getResources().getColor(res);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Collects text depth-first. A TextView, including buttons, gives its text plus a newline. A
     * group joins its children's text. Any other view gives "".
     */
    private static String allText(View view) {
        if (view instanceof TextView) {
            return text(view) + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check is part of the loop condition, so a view that is not a group runs
        // no rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // At most 200 rounds, each 50 ms of looper time plus a 20 ms real sleep so that background
        // threads can post their results.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The timeout message names what was awaited, such as "points shown".
        fail("timed out waiting for " + what);
    }

    /** Lets the pager's smooth scroll finish: Robolectric draws no frames by itself. */
    private void pumpFrames() {
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms give about one second of animation time for the scroll to settle.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
        idle();
    }

}
