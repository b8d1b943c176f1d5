// Stand-in for the Facebook SDK's GraphRequest, not the real library.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "me" request answered from the user set on LoginManager: "id" and the fields named in the
 * "fields" parameter (comma separated), or "id" and "name" when none are named. The answer is
 * null when the token belongs to another user than the one set.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = readMe();
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse(me));
                }
            }
        });
    }

    private JSONObject readMe() {
        JSONObject user = LoginManager.getSignInUser();
        if (accessToken == null || user == null
                || !accessToken.getUserId().equals(user.optString("id"))) {
            return null;
        }
        String fields = parameters.getString("fields");
        String[] names = (fields == null ? "id,name" : "id," + fields).split(",");
        JSONObject me = new JSONObject();
        try {
            for (String name : names) {
                int brace = name.indexOf('{');
                String key = (brace < 0 ? name : name.substring(0, brace)).trim();
                // For a field such as "location{name}", the whole stored value is copied under
                // "location", where the Graph API returns only the subfields named in the braces.
                if (user.has(key)) {
                    me.put(key, user.get(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
