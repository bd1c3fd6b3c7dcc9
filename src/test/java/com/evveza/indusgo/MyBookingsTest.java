/*
 * Drives the My Bookings page of NavigationMain against the local ApiServer with a signed-in user.
 * It checks what each tab lists, what the row buttons open, and how the page behaves on an invalid
 * token, on recreation and on a French default locale. bookings() signs in and waits for the first
 * reply, then tab(), row() and cars() read the laid-out RecyclerView rows of the upcoming or
 * completed list. Popups are taken from ShadowDialog's latest dialog, and the screens that get
 * started are read from the shadow activity's next started intent, which some tests then build
 * with Robolectric.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evveza.indusgo.activity.MyBookingActivity;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apistub.ApiServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * My Bookings (NavigationMain page 1) against the API stand-in: its tabs, row popups and details
 * screen. A phone-sized screen, so that all of a list's rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyBookingsTest {

    /** Signs the user in, opens My Bookings as the drawer does and waits for getProfile's reply. */
    private static AppCompatActivity bookings(String email) {
        TestEnv.logIn(email);
        // Page 1 of NavigationMain is My Bookings; main() builds the activity through setup() with
        // that page extra.
        AppCompatActivity main = NavigationTest.main(1);
        // page() idles the main looper first, so the fragment transaction that adds the page has
        // run before the page's view is read.
        View spinner = NavigationTest.page(main).getView().findViewById(R.id.progress_bar);
        TestEnv.await(() -> spinner.getVisibility() == View.GONE);
        return main;
    }

    private static void tab(Activity main, int index) {
        // The TabLayout's first child holds one view per tab, so indexes 0, 1 and 2 pick Upcoming,
        // Completed and Unfinished; idling the looper afterwards lets the ViewPager settle on that
        // page.
        TabLayout tabs = main.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity main, int list, int position) {
        RecyclerView rows = main.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so asking for a row off the screen would throw a NullPointerException here.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> cars(Activity main, int list) {
        List<String> cars = new ArrayList<>();
        RecyclerView rows = main.findViewById(list);
        // Walks every adapter position, not just the visible children, and relies on row() finding
        // each one laid out; the car names come back in list order.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            cars.add(text(row(main, list, i), R.id.txt_car_name));
        }
        return cars;
    }

    private static void awaitPicture(Dialog popup) {
        ImageView front = popup.findViewById(R.id.img_driving_licence_front);
        // The wait ends once a BitmapDrawable is set, and the next line rejects one made from
        // no_image, so only a loaded licence picture passes; the popup's spinner must also be gone
        // by then.
        TestEnv.await(() -> front.getDrawable() instanceof BitmapDrawable);
        assertNotEquals(R.drawable.no_image, shadowOf(front.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, popup.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void tabsListUpcomingCompletedAndUnfinished() {
        AppCompatActivity main = bookings("asha@example.com");
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The three tab titles are joined with single spaces and compared in one go, in upper
        // case.
        assertEquals("UPCOMING COMPLETED UNFINISHED",
                tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Upcoming shows three bookings in this order; the same car name can turn up again on the
        // Completed tab.
        assertEquals(List.of("Maruti Swift", "Toyota Innova Crysta", "Honda City"), cars(main, R.id.rv_current_booking));
        ViewPager pager = main.findViewById(R.id.viewpager);
        tab(main, 1);
        // Clicking a tab moves the ViewPager to the matching item.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("Maruti Swift", "Honda Activa 6G"), cars(main, R.id.rv_past_booking));
        tab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        ArrayList<View> found = new ArrayList<>();
        // The unfinished tab has no rows to read, so its empty text is searched for inside the
        // pager and must actually be shown, which isShown checks up through every parent.
        pager.findViewsWithText(found, "No unfinished bookings", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void invalidTokenLogsOutAndClearsThePreferences() {
        // The token is replaced after sign-in, so the first request goes out with a token that the
        // server rejects.
        TestEnv.logIn("asha@example.com").setToken("expired");
        AppCompatActivity main = NavigationTest.main(1);
        // The wait condition is the activity finishing, which happens in answer to the rejected
        // token.
        TestEnv.await(main::isFinishing);
        assertEquals("Invalid Token", ShadowToast.getTextOfLatestToast());
        PrefManager prefs = new PrefManager(main);
        assertFalse(prefs.getIsLogin());
        // Joining the three values and expecting an empty string proves that each one is empty,
        // because a null among them would add the text null.
        assertEquals("", prefs.getUserCode() + prefs.getToken() + prefs.getEmail());
        // After signing out, the app starts NavigationMain afresh.
        assertEquals(NavigationMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modifyShowsTheBookingWithItsLinkedLicence() {
        AppCompatActivity main = bookings("asha@example.com");
        // Row 0 is booking IG5001, which already has a licence linked.
        row(main, R.id.rv_current_booking, 0).findViewById(R.id.btn_modify).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("IG5001", text(popup.getWindow().getDecorView(), R.id.txt_booking_id));
        assertEquals("Confirmed", text(popup.getWindow().getDecorView(), R.id.txt_booking_status));
        assertEquals("+91 484 261 0101, +15555550100", text(popup.getWindow().getDecorView(), R.id.txt_contact));
        // With a licence linked, the upload button stays GONE and the licence picture loads
        // instead.
        assertEquals(View.GONE, popup.findViewById(R.id.btn_uploaded_licence).getVisibility());
        awaitPicture(popup);
    }

    @Test
    public void bookingWithoutLicenceOffersTheUpload() {
        AppCompatActivity main = bookings("asha@example.com");
        // Row 2 is IG5002, which has no licence, so the picture block is GONE and the upload
        // button leads on to the upload screen.
        row(main, R.id.rv_current_booking, 2).findViewById(R.id.btn_modify).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("IG5002", text(popup.getWindow().getDecorView(), R.id.txt_booking_id));
        assertEquals(View.GONE, popup.findViewById(R.id.ll_licence_image).getVisibility());
        popup.findViewById(R.id.btn_uploaded_licence).performClick();
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadLicenseActivity.class.getName(), upload.getComponent().getClassName());
        // The booking's GUID goes to the upload screen as bkGuid, and My Bookings finishes behind
        // it.
        assertEquals("6f1c2b9e-5002-4c1a-9d7e-0a1b2c3d5002", upload.getStringExtra("bkGuid"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelMarksTheTappedRowCancelRequested() {
        AppCompatActivity main = bookings("asha@example.com");
        row(main, R.id.rv_current_booking, 0).findViewById(R.id.btn_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // btn_cancel_bkng is the confirm button inside the question dialog; the test then waits
        // for that dialog to close.
        ask.findViewById(R.id.btn_cancel_bkng).performClick();
        TestEnv.await(() -> !ask.isShowing());
        assertEquals("Cancel Requested", ShadowToast.getTextOfLatestToast());
        // The tapped row's button now reads Cancel Requested, is disabled and has its progress bar
        // hidden, while row 2 still offers Cancel.
        assertEquals("Cancel Requested", text(row(main, R.id.rv_current_booking, 0), R.id.btn_cancel));
        assertFalse(row(main, R.id.rv_current_booking, 0).findViewById(R.id.btn_cancel).isEnabled());
        assertEquals(View.GONE, row(main, R.id.rv_current_booking, 0).findViewById(R.id.progress_bar).getVisibility());
        assertEquals("Cancel", text(row(main, R.id.rv_current_booking, 2), R.id.btn_cancel));
    }

    @Test
    public void cancelRequestedBookingsButtonIsDisabled() {
        AppCompatActivity main = bookings("asha@example.com");
        View requested = row(main, R.id.rv_current_booking, 1).findViewById(R.id.btn_cancel);
        // Row 1's booking came from the server already cancel-requested, so its button is disabled
        // from the first bind.
        assertEquals("Cancel Requested", text(requested));
        assertFalse(requested.isEnabled());
        assertTrue(row(main, R.id.rv_current_booking, 0).findViewById(R.id.btn_cancel).isEnabled());
        // Scrolling hands this row's holder to another booking, which gets its own enabled Cancel.
        RecyclerView rows = main.findViewById(R.id.rv_current_booking);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(1);
        // Binding position 2 into row 1's holder checks that the adapter sets both the text and
        // the enabled state on every bind; a bind that only ever disabled the button would leave
        // booking 2 with a dead button.
        rows.getAdapter().bindViewHolder(holder, 2);
        TextView cancel = holder.itemView.findViewById(R.id.btn_cancel);
        assertEquals("Cancel", cancel.getText().toString());
        assertTrue(cancel.isEnabled());
    }

    @Test
    public void completedLicenceShowsTheLicenceFromGetLicence() {
        AppCompatActivity main = bookings("asha@example.com");
        tab(main, 1);
        // On the Completed tab, the licence button opens the popup with the licence block visible.
        row(main, R.id.rv_past_booking, 0).findViewById(R.id.btn_uploaded_licence).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_licence_image).getVisibility());
        awaitPicture(popup);
    }

    @Test
    public void invoiceShowsTheDepositNotTheTotal() {
        AppCompatActivity main = bookings("asha@example.com");
        tab(main, 1);
        row(main, R.id.rv_past_booking, 0).findViewById(R.id.btn_invoice_details).performClick();
        // The invoice popup appears only after a reply, so the test waits for a dialog to exist
        // before reading it.
        TestEnv.await(() -> ShadowDialog.getLatestDialog() != null);
        View invoice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("₹ 3000", text(invoice, R.id.txt_deposit));
        // The deposit field must hold ₹ 3000 and must differ from the total cost field.
        assertNotEquals(text(invoice, R.id.txt_deposit), text(invoice, R.id.txt_total_cost));
    }

    @Test
    public void detailsLinkOpensMyBookingActivityWithTheBooking() {
        AppCompatActivity main = bookings("asha@example.com");
        View row = row(main, R.id.rv_current_booking, 0);
        row.findViewById(R.id.txt_booking_details).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        // The intent captured from the click is fed to a fresh MyBookingActivity built through
        // setup().
        Activity screen = Robolectric.buildActivity(MyBookingActivity.class, details).setup().get();
        View shown = screen.getWindow().getDecorView();
        assertEquals("Maruti Swift", text(shown, R.id.txt_car_name));
        // The pickup line is the row's start date, two spaces, the start time, a newline and the
        // pickup location.
        assertEquals(text(row, R.id.txt_start_date) + "  " + text(row, R.id.txt_start_time) + "\n" + text(row, R.id.txt_pick_up_location),
                text(shown, R.id.txt_pickup));
        // substring(2) drops the first two characters of the row's price, so a row showing "₹
        // 1500" requires the fees text to begin with "Booking fee: ₹1500" followed by a newline.
        assertTrue(text(shown, R.id.txt_fees).startsWith("Booking fee: ₹" + text(row, R.id.txt_price).substring(2) + "\n"));
    }

    // ---------- a new reply, and replies after the user left ----------

    @Test
    public void recreatedScreenShowsTheNewReply() throws Exception {
        PrefManager prefs = TestEnv.logIn("asha@example.com");
        ActivityController<NavigationMain> screen = Robolectric.buildActivity(NavigationMain.class,
                new Intent().putExtra("page", 1)).setup();
        View spinner = NavigationTest.page(screen.get()).getView().findViewById(R.id.progress_bar);
        TestEnv.await(() -> spinner.getVisibility() == View.GONE);
        // Before the change, booking 5001 in row 0 still offers Cancel.
        assertEquals("Cancel", text(row(screen.get(), R.id.rv_current_booking, 0), R.id.btn_cancel));
        // The booking is cancelled elsewhere, then the screen turns and asks again.
        RetrofitClient.getInstance().create(RequestInterface.class).cancelBooking(RequestBody.create(
                MediaType.parse("application/json"), "{\"token\":\"" + prefs.getToken() + "\",\"userCode\":\""
                        + prefs.getUserCode() + "\",\"bookingCode\":\"5001\"}")).execute();
        // execute() above sent the cancel synchronously with the signed-in token and user code, so
        // the server already holds the change when recreate() tears down and rebuilds the activity
        // and its page.
        screen.recreate();
        // The recreated activity has a new fragment, so its progress bar is looked up again
        // instead of reusing the old view.
        View again = NavigationTest.page(screen.get()).getView().findViewById(R.id.progress_bar);
        TestEnv.await(() -> again.getVisibility() == View.GONE);
        // Row 0 now reads Cancel Requested, which shows that the rebuilt page asked the server
        // again.
        assertEquals("Cancel Requested", text(row(screen.get(), R.id.rv_current_booking, 0), R.id.btn_cancel));
    }

    @Test
    public void popupRepliesAfterLeavingDoNotCrash() {
        ApiServer api = TestEnv.api();
        AppCompatActivity main = bookings("asha@example.com");
        PrefManager prefs = new PrefManager(main);
        synchronized (api) { // the stand-in answers once the user has left
            // The invoice click comes before the token is set to expired, and the licence and
            // modify clicks come after it, so the held replies mix a normal answer with rejected
            // ones, all arriving after the page is gone.
            row(main, R.id.rv_past_booking, 0).findViewById(R.id.btn_invoice_details).performClick();
            prefs.setToken("expired");
            row(main, R.id.rv_past_booking, 0).findViewById(R.id.btn_uploaded_licence).performClick();
            row(main, R.id.rv_current_booking, 0).findViewById(R.id.btn_modify).performClick();
            NavigationTest.leave(main);
        }
        NavigationTest.replies();
        // Once the calls have drained, the rejected token has still signed the user out, but no
        // screen was started for the page the user left.
        assertFalse(prefs.getIsLogin());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bookingTimesInEnglishShowAndOpenOnAFrenchPhone() {
        Locale.setDefault(Locale.FRANCE);    // Robolectric restores the default after each test
        AppCompatActivity main = bookings("asha@example.com");
        View upcoming = row(main, R.id.rv_current_booking, 0);
        // Times must be two digits, a colon, two digits and an AM or PM marker with no space, so a
        // time formatted the French way fails.
        assertTrue(text(upcoming, R.id.txt_start_time).matches("\\d\\d:\\d\\d[AP]M"));
        upcoming.findViewById(R.id.txt_booking_details).performClick();
        // The pickupDate extra passed to the details screen must equal the date shown in the row;
        // dropoffDate is checked the same way for a completed booking below.
        assertEquals(text(upcoming, R.id.txt_start_date), shadowOf(main).getNextStartedActivity().getStringExtra("pickupDate"));
        tab(main, 1);
        View past = row(main, R.id.rv_past_booking, 0);
        assertTrue(text(past, R.id.txt_end_time).matches("\\d\\d:\\d\\d[AP]M"));
        past.findViewById(R.id.txt_booking_details).performClick();
        assertEquals(text(past, R.id.txt_end_date), shadowOf(main).getNextStartedActivity().getStringExtra("dropoffDate"));
    }
}
