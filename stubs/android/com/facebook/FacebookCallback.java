/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback, which is not served here:
 * the outcome of a login, delivered by com.facebook.login.LoginManager through CallbackManager.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
