// Stand-in for the Facebook SDK's LoginManager, not the real library.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

/**
 * A sign-in that completes only with the user a test or the start set-up gives through
 * setSignInUser; without one, every login reports a cancel. No account is ever reached.
 */
public class LoginManager {

    private static LoginManager instance;
    private static JSONObject signInUser;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("FacebookSdk.sdkInitialize was not called");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Sets the user that logins complete with: Graph "me" fields such as id, name, email,
     * first_name, last_name, gender, birthday and location ({"name": ...}). A user without an
     * "id", or null, makes logins report a cancel.
     */
    public static synchronized void setSignInUser(JSONObject user) {
        signInUser = user;
    }

    public static synchronized JSONObject getSignInUser() {
        return signInUser;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored here; the SDK registers the callback with it and answers
        // only through its onActivityResult.
        this.callback = callback;
    }

    /** Answers the registered callback on the main thread. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final JSONObject user = getSignInUser();
        // Every permission asked for is granted here; the SDK grants only those the user accepts.
        final HashSet<String> granted = new HashSet<String>();
        if (permissions != null) {
            granted.addAll(permissions);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                String userId = user == null ? "" : user.optString("id");
                if (userId.isEmpty()) {
                    callback.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, granted);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
