/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth), which is not served here.
 * - getClient(context, options): a GoogleSignInClient (see it for the sign-in Intent).
 * - getSignedInAccountFromIntent(data): the outcome is read from system properties, whatever the
 *   data: stub.google.email + stub.google.name set -> Tasks.forResult(account) (id = decimal of the
 *   top 63 bits of the name-based MD5 UUID of the trimmed, lower-cased e-mail) and the account is
 *   remembered; unset -> Tasks.forException(new ApiException(new Status(12501))) (sign-in
 *   cancelled). Task, Tasks, ApiException and Status are the real play-services classes.
 * - getLastSignedInAccount(context): the remembered account or null. Like the real SDK it is kept
 *   in the app's SharedPreferences (file "stub.google.signin"), so it starts empty in each
 *   Robolectric test; signOut()/revokeAccess() forget it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class GoogleSignIn {
    /** Action of the Intent GoogleSignInClient.getSignInIntent() returns. */
    public static final String SIGN_IN_ACTION = "stub.google.SIGN_IN";

    private static final String PREFS = "stub.google.signin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = System.getProperty("stub.google.email");
        String name = System.getProperty("stub.google.name");
        if (email == null || email.isEmpty() || name == null || name.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        GoogleSignInAccount account = account(email, name.trim());
        Context app = currentApplication();
        if (app != null) {
            prefs(app).edit().putString("email", email).putString("name", name.trim()).apply();
        }
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString("email", null);
        String name = prefs.getString("name", null);
        return email == null || name == null ? null : account(email, name);
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static GoogleSignInAccount account(String email, String name) {
        byte[] bytes = email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        String id = Long.toString(UUID.nameUUIDFromBytes(bytes).getMostSignificantBits() >>> 1);
        return new GoogleSignInAccount(id, email, name);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The running Application (hidden android.app.ActivityThread.currentApplication()), or null. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
