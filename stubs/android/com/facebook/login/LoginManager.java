/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager, which is not served here (nor
 * is Facebook's login activity).
 * - logInWithReadPermissions(activity, permissions) (what LoginButton's click calls) starts the
 *   "login activity": activity.startActivityForResult(Intent(LOGIN_ACTION), 64206). No activity
 *   answers that action; under Robolectric the start is only recorded, and the result is
 *   delivered by the test (e.g. shadowOf(activity).receiveResult(startedIntent, RESULT_OK, null)).
 * - The app forwards onActivityResult to its CallbackManager, which calls the callback given to
 *   registerCallback (the last one registered on that CallbackManager). The outcome is read then,
 *   from system properties, whatever the result code: stub.facebook.email + stub.facebook.name set
 *   -> a new current AccessToken (user id derived from the e-mail, see userIdFor) and
 *   onSuccess(LoginResult); unset -> onCancel().
 * - logOut() clears the current AccessToken.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.UUID;

public class LoginManager {
    /** Action of the Intent the stand-in login "activity" is started with. */
    public static final String LOGIN_ACTION = "stub.facebook.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra("permissions",
                new ArrayList<>(permissions == null ? new ArrayList<String>() : permissions));
        activity.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(CallbackManager.LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String email = System.getProperty("stub.facebook.email");
                String name = System.getProperty("stub.facebook.name");
                if (email == null || email.isEmpty() || name == null || name.isEmpty()) {
                    callback.onCancel();
                    return;
                }
                String userId = userIdFor(email);
                AccessToken token = new AccessToken("stub-fb-token-" + userId, userId);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Decimal of the top 63 bits of the name-based (MD5) UUID of the trimmed, lower-cased e-mail. */
    static String userIdFor(String email) {
        byte[] bytes = email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        return Long.toString(UUID.nameUUIDFromBytes(bytes).getMostSignificantBits() >>> 1);
    }
}
