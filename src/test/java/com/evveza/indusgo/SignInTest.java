/*
 * Drives the login popup that a guest's Book Now opens on SubscriptionActivity through each way
 * in: email and password, Facebook, Google, sign-up and forgot password, plus the refusals. Each
 * test first lists cars with SubscriptionTest.searched, then taps controls on whichever dialog
 * ShadowDialog reports as latest, so every step reads the dialog the previous click opened. Social
 * sign-ins take their account from system properties set before the click, signInAnswers answers
 * their result screen, and the properties are cleared after every test. Success is judged by the
 * checkout being started and by what PrefManager holds afterwards.
 */
package com.evveza.indusgo;

import static com.evveza.indusgo.SubscriptionTest.awaitStarted;
import static com.evveza.indusgo.SubscriptionTest.bookNow;
import static com.evveza.indusgo.SubscriptionTest.searched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evveza.indusgo.activity.SubscriptionActivity;
import com.evveza.indusgo.activity.SubscriptionCheckOutActivity;
import com.evveza.indusgo.manager.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A guest's Book Now on SubscriptionActivity: the login popup and what it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignInTest {

    /**
     * System properties last for the whole JVM, so an account set by one test would otherwise
     * answer the next test's social sign-in, including the cancelled case, which depends on none
     * being set.
     */
    @After
    public void clearSignInAccounts() {
        for (String key : new String[]{"stub.facebook.email", "stub.facebook.name", "stub.google.email", "stub.google.name"}) {
            System.clearProperty(key);
        }
    }

    /** Book Now on the first car of a search at Koramangala. */
    static Dialog loginPopup(SubscriptionActivity a) {
        // Needs the search to have listed a car: bookNow reads the list's first child and throws
        // NullPointerException when there is none.
        bookNow(a).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Casts without checking, so the id must name an EditText inside this dialog; an id the dialog
     * lacks throws NullPointerException.
     */
    static void type(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    /**
     * Returns the error set on the field, or null when validation set none, which callers meet as
     * a NullPointerException on toString.
     */
    static CharSequence error(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getError();
    }

    /** The Facebook or Google sign-in screen answers; the stand-in reads the account from the properties. */
    static void signInAnswers(Activity a) {
        // Pops the for-result start that the sign-in click made. The plain getNextStartedActivity
        // call drops the same start from the ordinary queue, so later awaitStarted or assertNull
        // checks see only what follows the sign-in. RESULT_OK with null data is delivered, then
        // the main looper is idled so onActivityResult and the work it posts finish before the
        // caller asserts.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits instead of checking once, because the checkout is started only after a reply that the
     * main looper has to be run to deliver.
     */
    static void assertCheckOutStarted(Activity a) {
        Intent next = awaitStarted(a);
        assertEquals(SubscriptionCheckOutActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fills every field on each call and clicks Sign Up, so signUpChecksItsFields can change one
     * value per call and see which check fires. Name and password stay fixed, so confirm passes
     * the match check only as "meera123".
     */
    static void fillSignUp(Dialog d, String mail, String mobile, String confirm) {
        type(d, R.id.edt_name, "Meera Pillai");
        type(d, R.id.edt_mail_id, mail);
        type(d, R.id.edt_mob_num, mobile);
        type(d, R.id.edt_pass, "meera123");
        type(d, R.id.edt_confirm_pass, confirm);
        d.findViewById(R.id.btn_sign_up).performClick();
    }

    @Test
    public void emailAndPasswordLogInAndOpenTheCheckout() {
        SubscriptionActivity a = searched("Koramangala");
        Dialog login = loginPopup(a);
        type(login, R.id.edt_mail_id, "asha@example.com");
        type(login, R.id.edt_password, "asha1234");
        login.findViewById(R.id.btn_login).performClick();
        assertCheckOutStarted(a);
        assertFalse(login.isShowing());
        // The same address signing in through Google in googleSignsInFromThePopupsOnClick yields
        // this same stored user code.
        assertEquals("1001", new PrefManager(a).getUserCode());
    }

    @Test
    public void facebookSignsANewAccountInThenAsksForItsMobile() {
        System.setProperty("stub.facebook.email", "meera@example.com");
        System.setProperty("stub.facebook.name", "Meera Pillai");
        SubscriptionActivity a = searched("Koramangala");
        loginPopup(a).findViewById(R.id.ll_fb_sign_up).performClick();
        signInAnswers(a);
        // The latest dialog changes once the sign-in reply arrives, so the wait is for the one
        // that has a Save button (the mobile popup), not for any dialog.
        TestEnv.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_save) != null);
        assertEquals("Meera Pillai", new PrefManager(a).getName());
        Dialog mobile = ShadowDialog.getLatestDialog();
        type(mobile, R.id.edt_mob_num, "9447012345");
        mobile.findViewById(R.id.btn_save).performClick();
        assertCheckOutStarted(a);
        // The ten digits typed are stored with 91 in front: 9447012345 becomes 919447012345.
        assertEquals("919447012345", new PrefManager(a).getMobile());
    }

    @Test
    public void googleSignsInFromThePopupsOnClick() {
        System.setProperty("stub.google.email", "asha@example.com");
        System.setProperty("stub.google.name", "Asha Menon");
        SubscriptionActivity a = searched("Koramangala");
        loginPopup(a).findViewById(R.id.ll_google_sign_up).performClick();
        signInAnswers(a);
        // No mobile popup comes between this sign-in and the checkout, unlike the new Facebook
        // account above.
        assertCheckOutStarted(a);
        assertEquals("1001", new PrefManager(a).getUserCode());
    }

    @Test
    public void signUpRegistersThenLogsIn() {
        SubscriptionActivity a = searched("Koramangala");
        loginPopup(a).findViewById(R.id.txt_sign_up).performClick();
        Dialog signUp = ShadowDialog.getLatestDialog();
        ((CheckBox) signUp.findViewById(R.id.chk_terms_conditions)).setChecked(true);
        // The terms box is ticked first because signUpChecksItsFields shows sign-up refusing with
        // "Required" while it is unticked.
        fillSignUp(signUp, "meera@example.com", "9447012345", "meera123");
        assertCheckOutStarted(a);
        assertEquals("meera@example.com", new PrefManager(a).getEmail());
        // The new account's code differs from the "1001" that the existing account gets in the
        // other tests.
        assertEquals("1004", new PrefManager(a).getUserCode());
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        SubscriptionActivity a = searched("Koramangala");
        loginPopup(a).findViewById(R.id.txt_forgot_password).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        type(forgot, R.id.edt_mail_id, "asha@example.com");
        forgot.findViewById(R.id.btn_send).performClick();
        // The toast is read only once the dialog closes, since sending finishes on a reply.
        TestEnv.await(() -> !forgot.isShowing());
        assertEquals("Password reset link sent to asha@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpChecksItsFields() {
        SubscriptionActivity a = searched("Koramangala");
        loginPopup(a).findViewById(R.id.txt_sign_up).performClick();
        Dialog signUp = ShadowDialog.getLatestDialog();
        // The first round fails on the address, which has no dot after the @ part.
        fillSignUp(signUp, "meera@example", "9447012345", "meera123");
        assertEquals("Invalid Email Address", error(signUp, R.id.edt_mail_id).toString());
        // Capitals and a multi-level domain pass the address check, so the error moves to the
        // nine-digit mobile.
        fillSignUp(signUp, "Meera.P@Mail.Example.co.in", "944701234", "meera123");
        assertEquals("Invalid Mobile Number", error(signUp, R.id.edt_mob_num).toString());
        fillSignUp(signUp, "meera@example.com", "9447012345", "meera321");
        assertEquals("Password Mismatch", error(signUp, R.id.edt_confirm_pass).toString());
        fillSignUp(signUp, "meera@example.com", "9447012345", "meera123");
        // With every field valid and the box unticked, the error lands on the terms TextView, not
        // on the checkbox.
        assertEquals("Required", error(signUp, R.id.txt_terms_conditions).toString());
        // Idling after the last click lets any posted work run, so the checks below prove that
        // nothing closed the popup or signed in later.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signUp.isShowing());
        assertFalse(new PrefManager(a).getIsLogin());
    }

    @Test
    public void wrongPasswordIsRefused() {
        SubscriptionActivity a = searched("Koramangala");
        Dialog login = loginPopup(a);
        type(login, R.id.edt_mail_id, "asha@example.com");
        type(login, R.id.edt_password, "asha4321");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the refusal toast because it follows a reply; only then do the popup, the
        // login flag and the empty start queue show the refusal.
        TestEnv.await(() -> "User Not Verified".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertFalse(new PrefManager(a).getIsLogin());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelledSocialSignInsLeaveTheGuestAtTheLogin() {
        SubscriptionActivity a = searched("Koramangala");
        Dialog login = loginPopup(a);
        // This uses btn_facebook where the Facebook test uses ll_fb_sign_up. No account properties
        // are set here, so both sign-ins answer without one.
        login.findViewById(R.id.btn_facebook).performClick();
        signInAnswers(a);
        login.findViewById(R.id.ll_google_sign_up).performClick();
        signInAnswers(a);
        // Only the latest toast is kept, so this pins Google's failure message and not Facebook's.
        assertEquals("Failed to do Sign In : 12501", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertFalse(new PrefManager(a).getIsLogin());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
