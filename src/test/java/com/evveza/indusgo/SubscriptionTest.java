/*
 * Exercises SubscriptionActivity opened without extras: the car and bike toggle, the location
 * popup, start dates, the period buttons, the two-column car list, checkout with add-ons and
 * coupons, payment through to ThankYouActivity, and the up and back routes home. Its static
 * helpers are shared with SignInTest: searched chains open, pickLocation and HomeTest.pickDate,
 * then waits for the list, and bookNow plus checkout move on to the SubscriptionCheckOutActivity
 * built from the started intent. Lists, totals and toasts fill only as the main looper runs, so
 * each read of them sits behind TestEnv.await. Tests that book first sign a user in with
 * TestEnv.logIn.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.all;
import static com.evveza.indusgo.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.SubscriptionActivity;
import com.evveza.indusgo.activity.SubscriptionCheckOutActivity;
import com.evveza.indusgo.activity.ThankYouActivity;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.util.ruppeeFormating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * SubscriptionActivity as Home's Subscribe starts it (no extras): the search, the list, the
 * subscription checkout and the ways back. A phone-sized screen, so the car grid has room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SubscriptionTest {

    static SubscriptionActivity open() {
        return Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
    }

    /** Taps the location popup's row with that name. */
    static void pickLocation(Activity a, String name) {
        // The click opens the popup, whose rows fill from a reply, so the wait below is for the
        // first row to appear.
        a.findViewById(R.id.txt_sub_location).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_location_list);
        TestEnv.await(() -> rows.getChildCount() > 0);
        // Only rows the RecyclerView has laid out are its children, so a name scrolled out of view
        // is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i).findViewById(R.id.txt_location)).equals(name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no location " + name);
    }

    static List<String> cars(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_subscription);
        List<String> names = new ArrayList<>();
        // A hidden list yields an empty result even while old children remain, which
        // noFreeCarShowsTheNoCarsPanel relies on.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(R.id.txt_car_name)));
        }
        return names;
    }

    /** Location, then a start three days ahead at 10:00, which lists the 1-month cars. */
    static SubscriptionActivity searched(String location) {
        SubscriptionActivity a = open();
        pickLocation(a, location);
        // A start three days ahead at 10:00 lies past any pick-up offset, such as the two hours
        // checked for Kochi Airport.
        HomeTest.pickDate(a, R.id.txt_sub_start_date, HomeTest.daysAhead(3), "10:00");
        TestEnv.await(() -> cars(a).size() > 0);
        return a;
    }

    static View bookNow(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_subscription);
        // Takes the first laid-out card; an empty list throws NullPointerException here.
        return list.getChildAt(0).findViewById(R.id.btn_sub_book_now);
    }

    /** The started subscription checkout, once it shows its booking. */
    static Activity checkout(Activity from) {
        // This consumes the started intent, so a caller must not also take it; the wait for a
        // non-empty total covers the reply that fills the booking.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SubscriptionCheckOutActivity.class.getName(), next.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(SubscriptionCheckOutActivity.class, next).setup().get();
        TestEnv.await(() -> !text(c.findViewById(R.id.txt_total)).isEmpty());
        return c;
    }

    static Intent awaitStarted(Activity a) {
        // Peek leaves the intent queued while the condition is polled, and the get afterwards
        // removes it exactly once.
        TestEnv.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void carBikeToggleLocationPopupAndStartPickers() {
        SubscriptionActivity a = open();
        a.findViewById(R.id.ll_bike).performClick();
        // getCreatedFromResId gives the drawable each capsule was set from: the picked option is
        // green_capsule, the other is border.
        assertEquals(R.drawable.green_capsule, shadowOf(a.findViewById(R.id.ll_bike).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.border, shadowOf(a.findViewById(R.id.ll_car).getBackground()).getCreatedFromResId());

        pickLocation(a, "Kochi Airport");
        assertEquals("Kochi Airport", text(a.findViewById(R.id.txt_sub_location)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.txt_sub_start_date).performClick();
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        // The calendar's earliest day must be now plus 120 minutes; the one-minute tolerance
        // absorbs the time between the click and this line.
        long earliest = System.currentTimeMillis() + 120 * 60_000L;    // Kochi Airport's pick-up offset
        assertTrue(Math.abs(calendar.getMinDate() - earliest) < 60_000L);
        // Dismissing it keeps the next pickDate's popup as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        Calendar day = HomeTest.daysAhead(3);
        HomeTest.pickDate(a, R.id.txt_sub_start_date, day, "10:00");
        assertEquals(DateFormat.format("dd/MMM/yyyy", day).toString(), text(a.findViewById(R.id.txt_sub_start_date)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestEnv.await(() -> cars(a).size() > 0);
        // With the bike option picked, the search lists two-wheelers only.
        assertEquals(List.of("Honda Activa 6G", "Royal Enfield Classic 350"), cars(a));
    }

    @Test
    public void periodSearchesAndListsTheCarsInTwoColumns() {
        SubscriptionActivity a = searched("Kochi Airport");
        // The three-month button searches again, and the old one-month prices stay until the reply
        // arrives, so the wait is on the price suffix.
        a.findViewById(R.id.ll_three_month).performClick();
        RecyclerView list = a.findViewById(R.id.rv_subscription);
        TestEnv.await(() -> text(list.getChildAt(0).findViewById(R.id.txt_price)).endsWith("3 months"));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The Swift is booked in the period; 3 months of the i20: rent 79,797, charges 600, taxes 15,276
        assertEquals(List.of("Hyundai i20", "Honda City", "Hyundai Creta"), cars(a));
        // The parts in the comment above sum to the price: 79,797 + 600 + 15,276 = 95,673, grouped
        // with commas and followed by the period.
        assertEquals("₹95,673/ 3 months", text(list.getChildAt(0).findViewById(R.id.txt_price)));
        TextView viewAll = a.findViewById(R.id.btn_view_all);
        assertEquals("view all cars", text(viewAll));
        viewAll.performClick();
        // View all hides its button, and the count stays three because every matching car was
        // already listed.
        TestEnv.await(() -> viewAll.getVisibility() == View.GONE && cars(a).size() == 3);
    }

    @Test
    public void periodWithoutLocationOrDateSaysWhatIsMissing() {
        SubscriptionActivity a = open();
        a.findViewById(R.id.ll_six_month).performClick();
        // Location is checked before date, so with neither set the toast names only the location.
        assertEquals("location not set", ShadowToast.getTextOfLatestToast());
        pickLocation(a, "Thampanoor");
        a.findViewById(R.id.ll_six_month).performClick();
        assertEquals("Select start date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookNowChecksOutAndPaysAndBackRestoresTheSearch() {
        // A user with no mobile number makes the first Book Now ask for one instead of opening
        // checkout.
        TestEnv.logIn("rahul@example.com");    // no mobile number yet
        SubscriptionActivity a = searched("Koramangala");
        assertEquals(List.of("Hyundai i20"), cars(a));    // the City is booked in the month
        bookNow(a).performClick();
        Dialog mobile = ShadowDialog.getLatestDialog();
        ((EditText) mobile.findViewById(R.id.edt_mob_num)).setText("9447012345");
        mobile.findViewById(R.id.btn_save).performClick();
        TestEnv.await(() -> !mobile.isShowing());
        // The stored mobile has 91 in front of the ten digits typed.
        assertEquals("919447012345", new PrefManager(a).getMobile());

        // A second click is needed, since the first one only collected the mobile.
        bookNow(a).performClick();
        Activity c = checkout(a);
        assertEquals("Hyundai i20", text(c.findViewById(R.id.txt_car_name)));
        assertEquals(DateFormat.format("dd/MMM/yyyy", HomeTest.daysAhead(3)) + "  10:00", text(c.findViewById(R.id.txt_pick_up_time)));
        assertEquals("₹43,039", text(c.findViewById(R.id.txt_total)));    // 27,999 + 18% GST + 10,000 deposit
        // Back starts a fresh SubscriptionActivity, whose intent must carry the location and start
        // date for the search to come back filled.
        c.onBackPressed();
        SubscriptionActivity back = Robolectric.buildActivity(SubscriptionActivity.class, awaitStarted(c)).setup().get();
        assertEquals("Koramangala", text(back.findViewById(R.id.txt_sub_location)));
        assertEquals(text(a.findViewById(R.id.txt_sub_start_date)), text(back.findViewById(R.id.txt_sub_start_date)));
        TestEnv.await(() -> cars(back).size() > 0);
        assertEquals(List.of("Hyundai i20"), cars(back));

        bookNow(back).performClick();
        Activity c2 = checkout(back);
        View childSeat = ((RecyclerView) c2.findViewById(R.id.rv_add_ons)).getChildAt(0);
        childSeat.performClick();
        assertTrue(((CheckBox) childSeat.findViewById(R.id.chk_box_add_ons)).isChecked());
        // Ticking the first add-on raises the total by 354, from 43,039 to 43,393.
        assertEquals("₹43,393", text(c2.findViewById(R.id.txt_total)));
        ((EditText) c2.findViewById(R.id.edt_coupon)).setText("WELCOME10");
        c2.findViewById(R.id.btn_apply_coupon).performClick();
        TestEnv.await(() -> c2.findViewById(R.id.ll_discount).getVisibility() == View.VISIBLE);
        // The drop from 43,393 to 42,213 is 1,180, which is 1,000 plus 18% of it.
        assertEquals("₹42,213", text(c2.findViewById(R.id.txt_total)));    // 1,000 off the rent
        c2.findViewById(R.id.btn_pay).performClick();
        Intent thanks = awaitStarted(c2);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("5007", thanks.getStringExtra("bkCode"));
        // "0" is the flag that keeps ThankYouActivity's upload and additional-data buttons
        // visible, as ThankYouTest shows.
        assertEquals("0", thanks.getStringExtra("licenseLinked"));
    }

    @Test
    public void unknownCouponLeavesTheTotal() {
        TestEnv.logIn("asha@example.com");
        SubscriptionActivity a = searched("Koramangala");
        bookNow(a).performClick();
        Activity c = checkout(a);
        // The total is captured before the coupon so the refusal can be shown to leave it
        // unchanged.
        String total = text(c.findViewById(R.id.txt_total));
        ((EditText) c.findViewById(R.id.edt_coupon)).setText("NOSUCH");
        c.findViewById(R.id.btn_apply_coupon).performClick();
        TestEnv.await(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, text(c.findViewById(R.id.txt_total)));
        assertEquals(View.GONE, c.findViewById(R.id.ll_discount).getVisibility());
    }

    @Test
    public void noFreeCarShowsTheNoCarsPanel() {
        TestEnv.logIn("asha@example.com");
        SubscriptionActivity a = searched("Koramangala");
        bookNow(a).performClick();
        checkout(a);    // its pending booking holds the only free car, the i20
        // A new activity asks the server again; the pending booking from the checkout above still
        // holds the only free car.
        SubscriptionActivity again = open();
        pickLocation(again, "Koramangala");
        HomeTest.pickDate(again, R.id.txt_sub_start_date, HomeTest.daysAhead(3), "10:00");
        TestEnv.await(() -> again.findViewById(R.id.ll_no_cars).getVisibility() == View.VISIBLE);
        // cars returns empty because the list is hidden, not just because it has no rows.
        assertEquals(List.of(), cars(again));
    }

    @Test
    public void upAndBackReturnToTheMainScreen() {
        for (boolean up : new boolean[]{true, false}) {
            SubscriptionActivity a = open();
            if (up) {
                // The up arrow is found by type among the toolbar's views and clicked.
                for (View v : all(a.findViewById(R.id.toolbar))) {
                    if (v instanceof ImageButton) v.performClick();
                }
            } else {
                a.onBackPressed();
            }
            Intent main = shadowOf(a).getNextStartedActivity();
            assertEquals(NavigationMain.class.getName(), main.getComponent().getClassName());
            // Both routes must start NavigationMain with CLEAR_TOP and finish this screen.
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void searchOnAFrenchDeviceStillListsTheCars() {
        // Makes month names differ from the English ones the API uses, so the search must still
        // find the car.
        Locale.setDefault(Locale.FRANCE);    // month names other than the API's English ones
        assertEquals(List.of("Hyundai i20"), cars(searched("Koramangala")));
    }

    @Test
    public void wholeNegativeAmountKeepsItsMinusSign() {
        // The minus sign is kept in front of the grouped digits: -1500 becomes -1,500.
        assertEquals("-1,500", ruppeeFormating.getFormattedAmountNormal(-1500));
    }
}
