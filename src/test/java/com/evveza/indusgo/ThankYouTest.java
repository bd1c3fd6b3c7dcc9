/*
 * Builds ThankYouActivity directly from an intent carrying a booking GUID, a booking code and the
 * licence and account flags, with no checkout before it. Each button is checked to finish the
 * screen and start NavigationMain on the account or bookings page, or UploadLicenseActivity, whose
 * back returns with the same GUID. Flags of "1" hide the upload and additional-data buttons. The
 * additional-data popup refuses to save until out-of-state is answered, and the saved values are
 * then read back from the API server.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.NavigationTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.activity.ThankYouActivity;
import com.evveza.indusgo.activity.UploadLicenseActivity;
import com.evveza.indusgo.fragment.MyAccountFragment;
import com.evveza.indusgo.fragment.MyBookingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** ThankYouActivity, where checkouts end: its buttons and the additional-data popup. */
@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {
    private static final String GUID = "6f1c2b9e-5001-4c1a-9d7e-0a1b2c3d5001";

    /**
     * Both flags get the same value, so "0" shows both buttons and "1" hides both.
     */
    private static Activity thankYou(String linked) {
        Intent receipt = new Intent().putExtra("bkGuid", GUID).putExtra("bkCode", "5001")
                .putExtra("licenseLinked", linked).putExtra("accountLinked", linked);
        return Robolectric.buildActivity(ThankYouActivity.class, receipt).setup().get();
    }

    private static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Each button must finish this screen; the intent returned is the one the next screen is
        // built from.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenAccountBookingsAndUpload() {
        Intent account = click(thankYou("0"), R.id.btn_my_acct);
        assertTrue(page(Robolectric.buildActivity(NavigationMain.class, account).setup().get()) instanceof MyAccountFragment);
        Intent bookings = click(thankYou("0"), R.id.btn_booking);
        assertTrue(page(Robolectric.buildActivity(NavigationMain.class, bookings).setup().get()) instanceof MyBookingFragment);
        Intent upload = click(thankYou("0"), R.id.btn_license_upload);
        assertEquals(UploadLicenseActivity.class.getName(), upload.getComponent().getClassName());
        Activity uploadScreen = Robolectric.buildActivity(UploadLicenseActivity.class, upload).setup().get();
        // The intent back has to carry bkGuid, since ThankYouActivity reads its booking from its
        // extras.
        uploadScreen.onBackPressed();
        Intent back = shadowOf(uploadScreen).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(GUID, back.getStringExtra("bkGuid"));
    }

    @Test
    public void linkedLicenceAndAccountHideTheirButtons() {
        Activity screen = thankYou("1");
        assertEquals(View.GONE, screen.findViewById(R.id.btn_license_upload).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save_additional_data).getVisibility());
    }

    @Test
    public void additionalDataNeedsOutOfStateThenIsSaved() {
        // api() must come before logIn, which uses the server api() starts; it also restores the
        // seed data, so these fields start from their seeded values.
        ApiServer api = TestEnv.api();
        TestEnv.logIn("asha@example.com");
        thankYou("0").findViewById(R.id.btn_save_additional_data).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_gst_num)).setText("29ABCDE1234F1Z5");
        ((EditText) popup.findViewById(R.id.edt_mob_num)).setText("9876511111");
        popup.findViewById(R.id.btn_save).performClick();
        // The toast shows without waiting on the looper, so this refusal happens before any
        // request.
        assertEquals("Please select out of state", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.rdYes).performClick();
        popup.findViewById(R.id.btn_save).performClick();
        TestEnv.await(() -> "Details saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("29ABCDE1234F1Z5", api.user("asha@example.com", "gstNo"));
        // The alternate number is stored with 91 in front, and picking rdYes saves outOfState as
        // "1".
        assertEquals("919876511111", api.user("asha@example.com", "alternateNo"));
        assertEquals("1", api.user("asha@example.com", "outOfState"));
    }
}
