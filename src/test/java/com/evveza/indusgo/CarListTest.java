/*
 * Robolectric tests that follow a booking from Home's search through CarListActivity to
 * CheckOutActivity and ThankYouActivity, run against the stub server. carList builds the list and
 * waits for its progress bar to go away. row scrolls one position into view so that its holder
 * exists, cars reads every row's car name through row, and group waits for the six group tiles
 * before finding one by its text. The first four tests follow whole jobs, and the last checks the
 * login rule those jobs depend on.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static com.evveza.indusgo.HomeTest.dialog;
import static com.evveza.indusgo.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.indusgo.activity.CarListActivity;
import com.evveza.indusgo.activity.CheckOutActivity;
import com.evveza.indusgo.activity.ThankYouActivity;
import com.evveza.indusgo.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** CarListActivity from Home's Go, its booking paths and the checkout they lead to. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    /** The car list for Go's intent, once GetCarList has answered. */
    static Activity carList(Intent go) {
        // setup runs the activity through create, start and resume, so its GetCarList request is
        // already under way when the wait begins.
        Activity list = Robolectric.buildActivity(CarListActivity.class, go).setup().get();
        TestEnv.await(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return list;
    }

    /** The car list's row at that position, scrolled into view. */
    static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_car_list);
        rv.scrollToPosition(position);
        // The empty await lets the main looper run a layout pass after the scroll. Without it, a
        // row that was off screen has no holder yet and the lookup returns null.
        TestEnv.await(() -> true);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity list, String car) {
        // A car name missing from the list gives index -1, and the row lookup then fails instead
        // of returning some other row.
        return row(list, cars(list).indexOf(car));
    }

    static List<String> cars(Activity list) {
        List<String> cars = new ArrayList<>();
        // The loop runs to the adapter's item count rather than the attached children, so rows
        // below the screen are read too, each one scrolled in by row.
        for (int i = 0; i < ((RecyclerView) list.findViewById(R.id.rv_car_list)).getAdapter().getItemCount(); i++) {
            cars.add(text(row(list, i).findViewById(R.id.txt_car_name)));
        }
        return cars;
    }

    /** The car group's tile, once GetCarGroup has answered. */
    static View group(Activity list, String name) {
        RecyclerView groups = list.findViewById(R.id.rv_car_group);
        // The wait holds until exactly six tiles are attached, so if the stub served a different
        // number of groups, the lookup would fail here.
        TestEnv.await(() -> groups.getChildCount() == 6);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (texts(groups.getChildAt(i)).contains(name)) {
                return groups.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not among the groups");
    }

    static Intent search(String location, Calendar day, String slot) {
        AppCompatActivity main = HomeTest.home();
        return HomeTest.search(main, location, day, slot);
    }

    /**
     * A week-day hour at least 4 hours ahead in which a seeded booking holds a car at Kochi
     * Airport (the Creta from 3 hours before this hour for 48 hours, the Swift from 72 hours after
     * it for 48 hours), so that an 8-hour trip from it lists a sold-out car.
     */
    static Calendar soldOutWeekdayStart() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.MINUTE, 0);
        start.add(Calendar.HOUR_OF_DAY, 4);
        // h counts the hours between now and start. The loop moves one hour at a time past every
        // weekend hour and past the hours 44 to 65 ahead, and it stops at the first hour that is
        // neither. Only the minutes are zeroed; seconds and milliseconds stay. For example, a run
        // at 10:20 on a weekday gives 14:00 that day, with h at 4, unless that hour counts as
        // weekend.
        for (int h = 4; HomeTest.weekend(start) || h > 43 && h < 66; h++) {
            start.add(Calendar.HOUR_OF_DAY, 1);
        }
        return start;
    }

    static void logInPopUp(String email, String password) {
        ((TextView) dialog().findViewById(R.id.edt_mail_id)).setText(email);
        ((TextView) dialog().findViewById(R.id.edt_password)).setText(password);
        dialog().findViewById(R.id.btn_login).performClick();
        // The progress bar hides once the login reply has been handled, whether the login
        // succeeded or failed, so this wait serves both outcomes.
        TestEnv.await(() -> dialog().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    // ---------- jobs ----------

    @Test
    public void carListShowsTheTripsCarsWithGroupsPackagesAndSoldOutRows() {
        TestEnv.logIn("asha@example.com");
        Calendar start = soldOutWeekdayStart();
        // The slot is the start hour written as HH:00, which matches the zeroed minutes of start;
        // an hour of 7 gives "07:00".
        Activity list = carList(search("Kochi Airport", start, String.format("%02d:00", start.get(Calendar.HOUR_OF_DAY))));
        List<String> cars = cars(list);
        assertEquals(5, cars.size());
        // The sold-out car is the fifth and last row, after the four cars that can be booked.
        View soldOut = row(list, cars.get(4));
        Button book = soldOut.findViewById(R.id.btn_book_now);
        assertEquals("Sold Out", book.getText().toString());
        assertFalse(book.isEnabled());
        assertTrue(texts(soldOut).contains("Kochi, Kochi Airport"));
        View luxury = row(list, "Mercedes-Benz C-Class");
        // The luxury car is also disabled for a trip this short, and it shows the 24-hour minimum
        // instead of the sold-out label.
        assertFalse(luxury.findViewById(R.id.btn_book_now).isEnabled());
        assertTrue(texts(luxury).contains("Minimum booking for this car is 24 hrs"));

        group(list, "Sedan").performClick();
        assertEquals(List.of("Honda City"), cars(list));
        // Scooter has no cars for this trip, so the empty panel replaces the list.
        group(list, "Scooter").performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_cars).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_car_list).getVisibility());
        // Tapping the selected tile again clears the filter, and the full list must come back in
        // its first order.
        group(list, "Scooter").performClick();
        assertEquals(cars, cars(list));

        View city = row(list, "Honda City");
        // The third package must be chosen before Book now, because the checkout intent carries
        // the chosen package's values: model 13, price 133 and 400 free km, all as string extras.
        city.findViewById(R.id.ll_pkg3).performClick();
        city.findViewById(R.id.btn_book_now).performClick();
        Intent checkOut = shadowOf(list).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkOut.getComponent().getClassName());
        assertEquals(List.of("13", "133", "400"), List.of(checkOut.getStringExtra("modelCode"),
                checkOut.getStringExtra("pricePkg"), checkOut.getStringExtra("freeKm")));
    }

    @Test
    public void guestLogsInAndPaysWithAnAddOnAndACoupon() {
        Activity list = carList(search("Kochi Airport", HomeTest.daysAhead(1), "10:00"));
        row(list, "Hyundai i20").findViewById(R.id.btn_book_now).performClick();
        // The login popup opened from the car list must leave out social sign-in, sign-up and
        // forgot-password. The regex lists the texts that must not appear anywhere in its window.
        assertFalse(texts(dialog().getWindow().getDecorView()).stream().anyMatch(text ->
                text.matches("Or sign in with|Facebook|Google|New user\\? |Sign Up|Forgot Password\\?")));
        logInPopUp("asha@example.com", "asha1234");
        assertFalse(dialog().isShowing());
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).getIsLogin());

        // A successful login goes straight on to checkout, with no second tap on Book now.
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity checkOut = Robolectric.buildActivity(CheckOutActivity.class, next).setup().get();
        RecyclerView addOns = checkOut.findViewById(R.id.rv_add_ons);
        // Three add-ons are offered, and the first one, when tapped, makes the add-ons total ₹300.
        TestEnv.await(() -> addOns.getChildCount() == 3);
        assertEquals("Hyundai i20", text(checkOut.findViewById(R.id.txt_car_name)));
        addOns.getChildAt(0).performClick();
        assertEquals("\u20B9300", text(checkOut.findViewById(R.id.txt_add_ons_total)));
        TextView coupon = checkOut.findViewById(R.id.edt_coupon);
        coupon.setText("MONSOON25");
        checkOut.findViewById(R.id.btn_apply_coupon).performClick();
        // An expired coupon is refused with a toast naming it, and the next coupon can then be
        // tried in the same screen.
        TestEnv.await(() -> "Coupon MONSOON25 has expired".equals(ShadowToast.getTextOfLatestToast()));
        coupon.setText("WELCOME10");
        checkOut.findViewById(R.id.btn_apply_coupon).performClick();
        TestEnv.await(() -> "Coupon applied".equals(ShadowToast.getTextOfLatestToast()));
        // WELCOME10 takes 10% off the i20's day rent of 1,499, shown as ₹150.
        assertEquals("- \u20B9150", text(checkOut.findViewById(R.id.txt_discount)));
        // A day of the i20 (1,499) with both Kochi Airport charges (600) and the seat (300), less 10%
        // of the rent (150): 2,249, 18% GST and 1% flood cess (426), and the deposit (3,000).
        assertEquals("\u20B95,675", text(checkOut.findViewById(R.id.txt_total)));

        checkOut.findViewById(R.id.btn_pay).performClick();
        TestEnv.await(() -> checkOut.isFinishing());
        Intent thanks = shadowOf(checkOut).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        // The thank-you screen gets booking 5007, and both the licence flag and the account flag
        // are set to "1".
        assertEquals(List.of("5007", "1", "1"), List.of(thanks.getStringExtra("bkCode"),
                thanks.getStringExtra("licenseLinked"), thanks.getStringExtra("accountLinked")));
    }

    @Test
    public void userWithoutAMobileNumberAddsOneThenBooks() {
        // This seeded user has no mobile number, so Book now opens the mobile popup instead of
        // checkout.
        PrefManager prefs = TestEnv.logIn("rahul@example.com");
        Activity list = carList(search("Kochi Airport", HomeTest.daysAhead(1), "10:00"));
        View book = row(list, "Hyundai i20").findViewById(R.id.btn_book_now);
        book.performClick();
        TextView mobile = dialog().findViewById(R.id.edt_mob_num);
        mobile.setText("98450");
        dialog().findViewById(R.id.btn_save).performClick();
        // Five digits fail the local check, which sets the error text and keeps the popup open.
        assertEquals("Invalid mobile number", mobile.getError());
        mobile.setText("9812345678");
        dialog().findViewById(R.id.btn_save).performClick();
        TestEnv.await(() -> !dialog().isShowing());
        // The saved number is 91 followed by the ten digits that were typed.
        assertEquals("919812345678", prefs.getMobile());
        // Saving the number only closes the popup; checkout does not start until Book now is
        // tapped again.
        assertNull(shadowOf(list).getNextStartedActivity());
        book.performClick();
        assertEquals(CheckOutActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutRowShowsTheTripsDatesOnAFrenchPhone() {
        Locale.setDefault(Locale.FRANCE);    // Robolectric restores the default after each test
        TestEnv.logIn("asha@example.com");
        Calendar start = soldOutWeekdayStart();
        Activity list = carList(search("Kochi Airport", start, String.format("%02d:00", start.get(Calendar.HOUR_OF_DAY))));
        View soldOut = row(list, cars(list).get(4));
        assertEquals("Sold Out", text(soldOut.findViewById(R.id.btn_book_now)));
        // The expected text is built with the default locale, which is French here, so "dd
        // MMM,yyyy" gives a French month abbreviation. The row must therefore format its dates in
        // the device locale too.
        assertTrue(texts(soldOut).contains(new SimpleDateFormat("dd MMM,yyyy").format(start.getTime())));
    }

    // ---------- the rules they rest on ----------

    @Test
    public void wrongPasswordKeepsTheGuestOut() {
        Activity list = carList(search("Kochi Airport", HomeTest.daysAhead(1), "10:00"));
        row(list, "Honda City").findViewById(R.id.btn_book_now).performClick();
        logInPopUp("asha@example.com", "asha4321");
        // A wrong password shows the server's message, keeps the popup open, leaves the user
        // logged out and starts no checkout.
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertFalse(new PrefManager(RuntimeEnvironment.getApplication()).getIsLogin());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
