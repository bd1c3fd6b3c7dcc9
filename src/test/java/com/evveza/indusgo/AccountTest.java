/*
 * Robolectric tests of NavigationMain's page 3, run against the stub ApiServer. TestEnv.logIn
 * seeds a signed-in user and returns its PrefManager, and main and page open the account page.
 * askOtp and enterOtp step the change popup through its two uses of btn_save: the first asks for
 * an OTP, the second verifies it. Each change test then checks both the app's preferences and the
 * stub's stored user record, so a change must reach the device and the server together, or
 * neither.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.TestEnv.text;
import static com.evveza.indusgo.NavigationTest.main;
import static com.evveza.indusgo.NavigationTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** My Account (NavigationMain page 3): the profile, and changing mobile or e-mail with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Opens the change popup with the given link, types the value and asks for the OTP. */
    private static Dialog askOtp(View account, int link, int field, String value) {
        // The link must be clicked first, because getLatestDialog only returns the popup that this
        // click just showed.
        account.findViewById(link).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(field)).setText(value);
        popup.findViewById(R.id.btn_save).performClick();
        // The OTP request is answered asynchronously. ll_otp becoming visible is the signal that
        // the reply has arrived and that btn_save now verifies instead of requesting.
        TestEnv.await(() -> popup.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        assertEquals("Verify otp", text(popup.findViewById(R.id.btn_save)));
        return popup;
    }

    private static void enterOtp(Dialog popup, String otp) {
        ((EditText) popup.findViewById(R.id.edt_otp)).setText(otp);
        popup.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void showsTheProfile() {
        TestEnv.logIn("asha@example.com");
        View account = page(main(3)).getView();
        // The profile loads after the page opens, so the test waits for a non-empty name before it
        // reads any field.
        TestEnv.await(() -> !text(account, R.id.txt_name).isEmpty());
        assertEquals("Asha Menon", text(account, R.id.txt_name));
        assertEquals("919876543210", text(account, R.id.txt_mob_num));
        assertEquals("asha@example.com", text(account, R.id.txt_mail));
    }

    @Test
    public void invalidTokenLogsOut() {
        // The stale token makes the profile call come back as invalid. The page must then finish,
        // restart NavigationMain, clear the login flag and empty the token.
        TestEnv.logIn("asha@example.com").setToken("expired");
        AppCompatActivity main = main(3);
        page(main);
        TestEnv.await(main::isFinishing);
        assertEquals("Session has timed out, Please login again", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationMain.class.getName(), next.getComponent().getClassName());
        assertFalse(new PrefManager(main).getIsLogin());
        assertEquals("", new PrefManager(main).getToken());
    }

    @Test
    public void verifiedOtpSavesTheNewMobile() {
        ApiServer api = TestEnv.api();
        PrefManager prefs = TestEnv.logIn("asha@example.com");
        View account = page(main(3)).getView();
        Dialog popup = askOtp(account, R.id.txt_edit_mob_num, R.id.edt_mob_num, "9123456780");
        // The ten digits typed, 9123456780, are looked up in the stub as 919123456780. Afterwards
        // the preferences hold the typed digits, while the server record holds the form with the
        // 91 prefix.
        enterOtp(popup, api.lastOtp("919123456780"));
        TestEnv.await(() -> !popup.isShowing());
        assertEquals("Mobile number updated", ShadowToast.getTextOfLatestToast());
        assertEquals("9123456780", prefs.getMobile());
        assertEquals("919123456780", api.user("asha@example.com", "Mobile"));
    }

    @Test
    public void wrongOtpIsRefused() {
        ApiServer api = TestEnv.api();
        PrefManager prefs = TestEnv.logIn("asha@example.com");
        View account = page(main(3)).getView();
        Dialog popup = askOtp(account, R.id.txt_edit_mail, R.id.edt_mail_id, "asha.m@example.com");
        // Two digits fail the OTP field's own check and set its error text.
        enterOtp(popup, "12");
        assertEquals("Invalid otp", ((EditText) popup.findViewById(R.id.edt_otp)).getError().toString());
        String otp = api.lastOtp("asha.m@example.com");
        // Adding one modulo 10000 and padding to four digits gives an OTP that is well formed but
        // always wrong. For example, 0420 becomes 0421 and 9999 becomes 0000.
        enterOtp(popup, String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        TestEnv.await(() -> !popup.isShowing());
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // A refused OTP must leave both the saved e-mail and the server's record at the old
        // address.
        assertEquals("asha@example.com", prefs.getEmail());
        assertEquals("asha@example.com", api.user("asha@example.com", "Email"));
    }

    @Test
    public void mailWithSubdomainAndCapitalsGetsItsOtp() {
        ApiServer api = TestEnv.api();
        TestEnv.logIn("asha@example.com");
        View account = page(main(3)).getView();
        // The e-mail check must accept a subdomain and capital letters, and the stub must hold the
        // OTP under the address exactly as it was typed.
        askOtp(account, R.id.txt_edit_mail, R.id.edt_mail_id, "Asha.Menon@Mail.Example.co.in");
        assertNotNull(api.lastOtp("Asha.Menon@Mail.Example.co.in"));
    }
}
