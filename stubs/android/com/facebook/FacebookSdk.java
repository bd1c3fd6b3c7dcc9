/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk, which is not served here.
 * Only getApplicationContext() is used by the app (as a plain Context). The real SDK initialises
 * itself through a manifest ContentProvider; the app never calls sdkInitialize, so this stand-in
 * asks the framework for the running Application (android.app.ActivityThread.currentApplication(),
 * by reflection since it is hidden API; under Robolectric it is the test's Application).
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** The running Application; throws FacebookException when there is none. */
    public static Context getApplicationContext() {
        Object app = null;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new FacebookException("No running application: " + e);
        }
        if (app == null) {
            throw new FacebookException("The SDK has not been initialized: no running application");
        }
        return (Context) app;
    }
}
