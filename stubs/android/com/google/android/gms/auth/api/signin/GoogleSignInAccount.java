/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth), which is not served
 * here. Made by GoogleSignIn from the system properties stub.google.email + stub.google.name:
 * getId() is derived from the e-mail (see GoogleSignIn), getGivenName()/getFamilyName() split the
 * name at its first space (family null for a one-word name), getAccount() is
 * Account(email, "com.google"); no photo and no server auth code (both null).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        int space = displayName.indexOf(' ');
        return space < 0 ? displayName : displayName.substring(0, space);
    }

    public String getFamilyName() {
        int space = displayName.indexOf(' ');
        return space < 0 ? null : displayName.substring(space + 1).trim();
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getServerAuthCode() {
        return null;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
