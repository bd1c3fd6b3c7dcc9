/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest, which is not served here (nor is the
 * Graph API). Only the me-request: newMeRequest(token, callback), setParameters(bundle with
 * "fields"), executeAsync(). executeAsync() posts the answer on the main looper: a JSONObject for
 * the account named by the system properties stub.facebook.email + stub.facebook.name, with the
 * requested fields among id (the token's user id), name, email, first_name, last_name (the name
 * split at its first space; last_name "" for a one-word name); other requested fields (birthday,
 * friends) are left out, as Graph does without the permission. No "fields": id and name.
 * No account (properties unset) or no token: onCompleted(null, response carrying an error).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = answer();
                GraphResponse response = new GraphResponse(me,
                        me == null ? "stub: no signed-in Facebook account" : null);
                if (callback != null) {
                    callback.onCompleted(me, response);
                }
            }
        });
    }

    private JSONObject answer() {
        String email = System.getProperty("stub.facebook.email");
        String name = System.getProperty("stub.facebook.name");
        if (token == null || email == null || email.isEmpty() || name == null || name.isEmpty()) {
            return null;
        }
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id": me.put("id", token.getUserId()); break;
                    case "name": me.put("name", trimmed); break;
                    case "email": me.put("email", email); break;
                    case "first_name": me.put("first_name", space < 0 ? trimmed : trimmed.substring(0, space)); break;
                    case "last_name": me.put("last_name", space < 0 ? "" : trimmed.substring(space + 1).trim()); break;
                    default: break;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
