/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken, which is not served here.
 * A token made by the login stand-in (com.facebook.login.LoginManager): getToken() is
 * "stub-fb-token-" + the user id, getUserId() the id derived from the signed-in e-mail.
 * The current token lives in memory only (set on a successful login, cleared by logOut()).
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
