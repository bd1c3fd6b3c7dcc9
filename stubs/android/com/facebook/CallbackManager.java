/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager, which is not served here.
 * The app creates one with Factory.create() and forwards its onActivityResult to it; the login
 * stand-in (LoginManager.registerCallback) registers a handler for LOGIN_REQUEST_CODE (64206,
 * the code the login activity is started with). One handler per request code: a later
 * registration replaces an earlier one, so one login result reaches one callback.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    /** Request code of the login "activity" (LoginButton / LoginManager start it with this code). */
    public static final int LOGIN_REQUEST_CODE = 64206;

    /** Stand-in wiring: what LoginManager registers for its request code. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** Returns true when the request code belongs to a registered handler (which then ran). */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
