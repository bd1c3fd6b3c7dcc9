/*
 * Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth), which is not served
 * here. Only what the app builds: new Builder(DEFAULT_SIGN_IN).requestEmail().build(). The
 * stand-in always answers the e-mail, so the options only record what was asked.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean email;

    private GoogleSignInOptions(boolean email) {
        this.email = email;
    }

    boolean requestsEmail() {
        return email;
    }

    public static final class Builder {
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            this.email = options.email;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email);
        }
    }
}
