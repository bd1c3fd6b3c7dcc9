/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException, which is not served here:
 * the unchecked exception handed to FacebookCallback.onError.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
