/*
 * Drives NavigationMain's home page under Robolectric the way a user does: it taps fields, picks
 * rows from popup lists, taps calendar days through the month view's accessibility provider and
 * clicks items in the time-slot grid, then checks the started intents, field errors and toasts.
 * The static helpers build on each other: home() opens the screen and waits for the location
 * table, pickPlace, pickDate and pickEarliestEnd wrap the popup helpers, and search chains them
 * into one full search. Every popup helper reads the most recently shown dialog, so calls must
 * follow the order in which the screen opens its popups. All table reads run on one background
 * executor.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evveza.indusgo.activity.CarListActivity;
import com.evveza.indusgo.activity.LiveBookingActivity;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.SubscriptionActivity;
import com.evveza.indusgo.dbModel.DatabaseClient;
import com.evveza.indusgo.dbModel.LocationDao;
import com.evveza.indusgo.dbModel.TableLocationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apistub.ApiServer;

/** HomeFragment, NavigationMain's page 0: the location table, the search form and its checks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // ---------- helpers shared with CarListTest ----------

    static LocationDao dao() {
        // Each call looks up the database that DatabaseClient keeps, through the current test's
        // application, so rows written by the screen are seen here.
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().locationDao();
    }

    /**
     * A single worker thread runs the DAO reads away from the test thread and keeps them in
     * submission order.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /**
     * Blocks until getAll returns on the worker, then gathers the codes into a sorted set, so
     * comparisons ignore row order and duplicate codes. Any failure, interruption included,
     * becomes an AssertionError that fails the test.
     */
    static TreeSet<String> tableCodes() {
        try {
            TreeSet<String> codes = new TreeSet<>();
            for (TableLocationList row : DB.submit(dao()::getAll).get()) {
                codes.add(row.getLocCode());
            }
            return codes;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The set of codes the table holds in car mode. Both home() and the toggle test wait for
     * exactly this set.
     */
    static final TreeSet<String> CAR_PLACES = new TreeSet<>(List.of("101", "102", "201", "202", "301", "302"));

    /** The main screen as SplashScreen opens it (on a fresh install), once the location table is filled. */
    static AppCompatActivity home() {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // SplashScreen extra opens it as the splash screen does.
        AppCompatActivity main = Robolectric.buildActivity(NavigationMain.class,
                new Intent().putExtra("isFrom", "SplashScreen")).setup().get();
        // The table fills asynchronously, so the helper polls until it equals CAR_PLACES. If it
        // returned earlier, the city and location popups could show partial lists.
        TestEnv.await(() -> tableCodes().equals(CAR_PLACES));
        return main;
    }

    static TextView field(Activity main, int id) {
        return main.findViewById(id);
    }

    /** The texts of the visible TextViews under the view, in screen order. */
    static List<String> texts(View view) {
        // Walks the tree depth first, parent before children, so the texts come out in child
        // order. A view that is not VISIBLE drops its whole subtree, whether it is INVISIBLE or
        // GONE.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(text(view));
            }
            // The ViewGroup check sits in the loop condition, so a plain view loops zero times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static Dialog dialog() {
        // Robolectric records the most recently shown dialog, so right after a tap that opens a
        // popup this returns that popup.
        return ShadowDialog.getLatestDialog();
    }

    /** The rows of the latest popup's list, once they are there. */
    static List<String> popupRows(int listId) {
        // Waits until the list exists and has at least one child view, because rows reach the
        // popup after it is shown. It reads texts only from the children that were laid out.
        TestEnv.await(() -> dialog().findViewById(listId) != null
                && ((RecyclerView) dialog().findViewById(listId)).getChildCount() > 0);
        return texts(dialog().findViewById(listId));
    }

    /**
     * A row matches when the text equals one of its visible texts exactly, not merely a substring.
     * The await with an always-true condition after each tap is the settling step used here, in
     * tapDay and in tapSlot.
     */
    static void choose(int listId, String text) {
        RecyclerView list = dialog().findViewById(listId);
        popupRows(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                TestEnv.await(() -> true);
                return;
            }
        }
        // When no row holds the text, the failure lists the rows that were seen.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * The field click opens the city popup. The location list is then looked up in whichever
     * dialog is latest after the city is chosen.
     */
    static void pickPlace(Activity main, int fieldId, String city, String location) {
        field(main, fieldId).performClick();
        choose(R.id.rv_city_list, city);
        choose(R.id.rv_location_list, location);
    }

    /** Taps the day in the open calendar, as a user does; false when the calendar does not offer it. */
    static boolean tapDay(Calendar day) {
        TestEnv.await(() -> true);
        // The date is written with the full month name. For day 5, the text starts "05 " followed
        // by the month and the year.
        String description = android.text.format.DateFormat.format("dd MMMM yyyy", day).toString();
        // Each month view under the calendar is asked for the virtual node whose id is the day of
        // the month. The same id exists in every month shown, so only the full description picks
        // the right month.
        for (View month : views(dialog().findViewById(R.id.calendarView), "SimpleMonthView")) {
            AccessibilityNodeProvider provider = month.getAccessibilityNodeProvider();
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
            AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(dayOfMonth);
            if (node != null && description.contentEquals(node.getContentDescription())) {
                // The provider's answer is returned as is, so a day that is shown but whose click
                // is refused also gives false.
                boolean taken = provider.performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null);
                TestEnv.await(() -> true);
                return taken;
            }
        }
        return false; // a month before the earliest day allowed is not shown
    }

    /**
     * Matches only on the simple class name, so the month view's type never has to be referenced.
     */
    private static List<View> views(View view, String className) {
        List<View> found = new ArrayList<>();
        for (View v : TestEnv.all(view)) {
            if (v.getClass().getSimpleName().equals(className)) {
                found.add(v);
            }
        }
        return found;
    }

    /** The time slots of the open time picker. */
    static List<String> slots() {
        // Reads the slot strings from the adapter rather than from laid-out views, so off-screen
        // slots count too. A missing grid or adapter gives an empty list, and slots().get(0) then
        // fails with an index error.
        GridView grid = dialog().findViewById(R.id.gridView);
        List<String> slots = new ArrayList<>();
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            slots.add((String) grid.getAdapter().getItem(i));
        }
        return slots;
    }

    static void tapSlot(String slot) {
        GridView grid = dialog().findViewById(R.id.gridView);
        // The position comes from the adapter's order. A slot that is not offered gives -1, and
        // that value is passed on as it is.
        shadowOf(grid).performItemClick(slots().indexOf(slot));
        TestEnv.await(() -> true);
    }

    /** Opens the date field and picks the day and the time slot. */
    static void pickDate(Activity main, int fieldId, Calendar day, String slot) {
        field(main, fieldId).performClick();
        assertTrue(tapDay(day));
        tapSlot(slot);
    }

    /** The earliest end the end picker offers after the start day: its first enabled day, first slot. */
    static void pickEarliestEnd(Activity main, Calendar startDay) {
        // Tries the start day first, then the next day and the day after. The assertion fails on
        // the third refusal: with next at 2, the check 2 < 2 is false.
        field(main, R.id.txt_end_date).performClick();
        Calendar day = (Calendar) startDay.clone();
        for (int next = 0; !tapDay(day); next++) {
            assertTrue("no end offered within two days", next < 2);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The first slot offered on the first day that can be tapped is taken as the earliest end.
        tapSlot(slots().get(0));
    }

    /**
     * Counts from now and keeps the current time of day. Callers use only the date part.
     */
    static Calendar daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    static boolean weekend(Calendar day) {
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /** The first day from tomorrow on that is that day of the week (0: any week-day). */
    static Calendar next(int dayOfWeek) {
        Calendar day = daysAhead(1);
        // With 0, Saturdays and Sundays are skipped; otherwise the loop stops on the Calendar
        // weekday constant. Called on a Friday with 0: tomorrow is Saturday, Sunday is skipped
        // too, and Monday is returned. Today is never returned.
        while (dayOfWeek == 0 ? weekend(day) : day.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day;
    }

    static String format(String pattern, Calendar day) {
        // Locale.ENGLISH keeps the month names English whatever the default locale is, which
        // goOpensTheCarList changes.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    /** Home's search from that place in Kochi on the day at the slot to the earliest end; returns Go's intent. */
    static Intent search(Activity main, String location, Calendar day, String slot) {
        // Only pick-up is chosen; drop-off keeps the value that choosing a pick-up copies into it.
        // The result is null when Go starts nothing.
        pickPlace(main, R.id.txt_pick_up, "Kochi", location);
        pickDate(main, R.id.txt_start_date, day, slot);
        pickEarliestEnd(main, day);
        main.findViewById(R.id.btn_go).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call will not see it
        // again.
        return shadowOf(main).getNextStartedActivity();
    }

    // ---------- jobs ----------

    @Test
    public void carAndBikeToggleRefreshTheLocationTable() {
        AppCompatActivity main = home();
        // In bike mode the table is refilled with a subset of the car codes. Switching back to car
        // refills it with the full set.
        main.findViewById(R.id.ll_bike).performClick();
        TestEnv.await(() -> tableCodes().equals(new TreeSet<>(List.of("101", "102", "202", "302"))));
        main.findViewById(R.id.txt_car).performClick();
        TestEnv.await(() -> tableCodes().equals(CAR_PLACES));
    }

    @Test
    public void pickUpAndDropOffComeFromTheTable() {
        AppCompatActivity main = home();
        main.findViewById(R.id.txt_pick_up).performClick();
        // The city popup lists cities in table order, not alphabetically.
        assertEquals(List.of("Kochi", "Thiruvananthapuram", "Bengaluru"), popupRows(R.id.rv_city_list));
        choose(R.id.rv_city_list, "Kochi");
        assertEquals(List.of("Kochi Airport", "Edappally"), popupRows(R.id.rv_location_list));
        choose(R.id.rv_location_list, "Kochi Airport");
        assertEquals("Kochi, Kochi Airport", field(main, R.id.txt_pick_up).getText().toString());
        assertEquals("Kochi, Kochi Airport", field(main, R.id.txt_drop_off).getText().toString());

        // Once Kochi is the pick-up, the drop-off popup offers only two cities: Bengaluru is left
        // out.
        main.findViewById(R.id.txt_drop_off).performClick();
        assertEquals(List.of("Kochi", "Thiruvananthapuram"), popupRows(R.id.rv_city_list));
        choose(R.id.rv_city_list, "Thiruvananthapuram");
        assertEquals(List.of("Trivandrum Airport", "Thampanoor"), popupRows(R.id.rv_location_list));
        choose(R.id.rv_location_list, "Thampanoor");
        assertEquals("Thiruvananthapuram, Thampanoor", field(main, R.id.txt_drop_off).getText().toString());
        // Choosing the location also closes the popup.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void endPickerStartsAtTheMinimumHoursAfterTheStart() {
        AppCompatActivity main = home();
        pickPlace(main, R.id.txt_pick_up, "Kochi", "Kochi Airport");
        // A week-day start at 10:00 gives 18:00 as the first end slot, an eight-hour minimum. The
        // fields show the times in 12-hour form.
        Calendar weekday = next(0);
        pickDate(main, R.id.txt_start_date, weekday, "10:00");
        assertEquals(format("dd MMM yyyy", weekday) + " 10:00 AM", field(main, R.id.txt_start_date).getText().toString());
        main.findViewById(R.id.txt_end_date).performClick();
        assertTrue(tapDay(weekday));
        assertEquals("18:00", slots().get(0));
        tapSlot("18:00");
        assertEquals(format("dd MMM yyyy", weekday) + " 06:00 PM", field(main, R.id.txt_end_date).getText().toString());

        // A Sunday start needs 24 hours; on the Monday it ends, a week-day, the week-day minimum
        // counts from midnight.
        Calendar sunday = next(Calendar.SUNDAY);
        // A new start date empties the end field, so the end has to be picked again.
        pickDate(main, R.id.txt_start_date, sunday, "10:00");
        assertEquals("", field(main, R.id.txt_end_date).getText().toString());
        main.findViewById(R.id.txt_end_date).performClick();
        assertFalse(tapDay(sunday));
        sunday.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(tapDay(sunday));
        assertEquals("08:00", slots().get(0));
    }

    @Test
    public void goOpensTheCarListWithTheTrip() {
        Locale.setDefault(Locale.FRANCE);    // a French device: the trip keeps the API's English month names
        AppCompatActivity main = home();
        Calendar weekday = next(0);
        pickPlace(main, R.id.txt_pick_up, "Kochi", "Kochi Airport");
        pickPlace(main, R.id.txt_drop_off, "Kochi", "Edappally");
        pickDate(main, R.id.txt_start_date, weekday, "09:30");
        pickEarliestEnd(main, weekday);
        main.findViewById(R.id.btn_go).performClick();
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), go.getComponent().getClassName());
        // Dates go out as dd/MMM/yyyy with English month names, and times in 24-hour form. A 09:30
        // week-day start plus eight hours gives 17:30. The codes are those of the two Kochi places
        // picked, and car mode sends vehType "1".
        String day = format("dd/MMM/yyyy", weekday);
        assertEquals(List.of("101", "102", day, "09:30", day, "17:30", "1"), List.of(go.getStringExtra("pickUpLocCode"),
                go.getStringExtra("dropOffLocCode"), go.getStringExtra("startDate"), go.getStringExtra("startTime"),
                go.getStringExtra("endDate"), go.getStringExtra("endTime"), go.getStringExtra("vehType")));
    }

    @Test
    public void liveBookingCardOpensTheLiveBooking() {
        TestEnv.logIn("divya@example.com");
        AppCompatActivity main = NavigationTest.main(0);
        View card = main.findViewById(R.id.cv_live_booking);
        // The card stays hidden until the reply about the live booking arrives.
        TestEnv.await(() -> card.getVisibility() == View.VISIBLE);
        assertTrue(texts(card).containsAll(List.of("ID : IG5006", "Hyundai Creta", "Kochi, Edappally")));
        card.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBookingActivity.class.getName(), next.getComponent().getClassName());

        Activity live = Robolectric.buildActivity(LiveBookingActivity.class, next).setup().get();
        TestEnv.await(() -> live.findViewById(R.id.sv_live_booking).getVisibility() == View.VISIBLE);
        assertTrue(texts(live.findViewById(R.id.sv_live_booking)).containsAll(List.of("Hyundai Creta",
                "KL-07-CB-1401", "IG5006", "Kochi, Edappally", "500", "\u20B9 0", "+91 484 261 0101", "+15555550100")));
        // Back from the live booking starts NavigationMain again instead of only finishing.
        live.onBackPressed();
        assertEquals(NavigationMain.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Arriving from the splash screen with a live booking opens it at once.
        AppCompatActivity fromSplash = home();
        // The splash path starts the live booking only after the reply, so the test polls with
        // peek, which leaves the intent in place, before taking it.
        TestEnv.await(() -> shadowOf(fromSplash).peekNextStartedActivity() != null);
        assertEquals(LiveBookingActivity.class.getName(), shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callButtonDialsAndSubscribeOpensSubscriptions() {
        AppCompatActivity main = NavigationTest.main(0);
        // The floating button starts a dial intent, not a call, so no call permission is involved.
        main.findViewById(R.id.fab).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15555550100", dial.getDataString());
        main.findViewById(R.id.btn_subscribe).performClick();
        Intent subscribe = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        AppCompatActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, subscribe).setup().get();
        assertEquals("Subscription", subscription.getSupportActionBar().getTitle().toString());
    }

    // ---------- the rules they rest on ----------

    @Test
    public void goNamesTheFirstEmptyField() {
        // Go checks pick-up, start and end in that order and marks only the first empty field. A
        // later click clears the error on a field that has since been filled.
        AppCompatActivity main = home();
        View go = main.findViewById(R.id.btn_go);
        go.performClick();
        assertEquals("Please fill this field", field(main, R.id.txt_pick_up).getError());
        pickPlace(main, R.id.txt_pick_up, "Bengaluru", "Koramangala");
        go.performClick();
        assertNull(field(main, R.id.txt_pick_up).getError());
        assertEquals("Please fill this field", field(main, R.id.txt_start_date).getError());
        Calendar day = daysAhead(2);
        pickDate(main, R.id.txt_start_date, day, "12:00");
        go.performClick();
        assertEquals("Please fill this field", field(main, R.id.txt_end_date).getError());
        // No activity is started while any field is still empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void goRefusesAnEndBeforeTheStart() {
        AppCompatActivity main = home();
        pickPlace(main, R.id.txt_pick_up, "Kochi", "Edappally");
        pickDate(main, R.id.txt_start_date, daysAhead(4), "10:00");
        // Opening the start picker again and going back lets the end picker offer earlier days.
        main.findViewById(R.id.txt_start_date).performClick();
        dialog().findViewById(R.id.btnBack).performClick();
        // This end, two days ahead, lies before the start, four days ahead.
        pickDate(main, R.id.txt_end_date, daysAhead(2), "10:00");
        main.findViewById(R.id.btn_go).performClick();
        assertEquals("To-Date must be greater than From-Date", ShadowToast.getTextOfLatestToast());
        assertEquals("To-Date must be greater than From-Date", field(main, R.id.txt_end_date).getError());
        // The refused end is both toasted and set as the field's error, and the field is emptied.
        assertEquals("", field(main, R.id.txt_end_date).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerShowsItsThreePictures() {
        ViewPager banner = NavigationTest.main(0).findViewById(R.id.pager);
        // The banner adapter must hold exactly three pages.
        assertEquals(3, banner.getAdapter().getCount());
    }

    @Test
    public void liveBookingReplyAfterLeavingHomeDoesNotCrash() {
        ApiServer api = TestEnv.api();
        // The loop covers both reply shapes: a user with no live booking, then one with a live
        // booking.
        for (String user : List.of("asha@example.com", "divya@example.com")) { // no live booking; one
            TestEnv.logIn(user);
            AppCompatActivity main;
            synchronized (api) { // the stand-in answers once the user has left
                main = Robolectric.buildActivity(NavigationMain.class,
                        new Intent().putExtra("isFrom", "SplashScreen")).setup().get();
                NavigationTest.leave(main);
            }
            NavigationTest.replies();
            // In neither case does the late reply start an activity from the page that was left.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
