/*
 * Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth), which is not served here.
 * getSignInIntent() returns new Intent(GoogleSignIn.SIGN_IN_ACTION) ("stub.google.SIGN_IN"): no
 * activity answers it; the app starts it with startActivityForResult, which under Robolectric is
 * only recorded, and the test delivers the result (e.g. shadowOf(activity).receiveResult(
 * startedIntent, RESULT_OK, null)), whose data the app passes to
 * GoogleSignIn.getSignedInAccountFromIntent. signOut() and revokeAccess() forget the remembered
 * account and return an already successful Task<Void> (real play-services-tasks).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION)
                .putExtra("requestEmail", options != null && options.requestsEmail());
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(context);
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.forget(context);
        return Tasks.forResult(null);
    }
}
