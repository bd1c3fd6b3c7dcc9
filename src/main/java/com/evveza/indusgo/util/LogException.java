/*
 * Writes an exception's string form to the Crashlytics log as soon as the object is constructed; a
 * null exception logs nothing.
 */
package com.evveza.indusgo.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogException {

    public LogException(Exception e) {
        log(e);
    }

    private void log(Exception e) {
        if (e != null) {
            FirebaseCrashlytics.getInstance().log("" + e);
        }
    }

}
