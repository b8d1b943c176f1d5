/*
 * Runs Facebook login in two steps. A callback registered on callbackManager receives the login
 * result, and on success a Graph "me" request fetches the fields FbUserInfoModel reads. Every
 * outcome, whether user info, cancel, login error or a missing profile, reaches the one
 * FaceBoolRequestResult callback.
 */
package jp.co.elvirel.happymailapp.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

import jp.co.elvirel.happymailapp.callback.FaceBoolRequestResult;
import jp.co.elvirel.happymailapp.model.FbUserInfoModel;

/**
 * Facebook関連ユーティリティ
 */
public class FaceBookUtils {

    /** FbUserInfoModel が読む項目 */
    private static final String FB_USER_FIELDS = "id,email,first_name,last_name,gender,birthday,location";

    /**
     * Facebookでログインし、ユーザー情報を取得して結果をコールバックに渡す。<br>
     * フラグメントは onActivityResult を callbackManager に渡すこと。
     */
    public static void doFaceBookLogin(Fragment fragment, CallbackManager callbackManager, final FaceBoolRequestResult callback) {
        // Registered before logInWithReadPermissions so the result has a receiver. It is delivered
        // only if the fragment forwards onActivityResult to this callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // ログイン成功後、ユーザー情報（me）を取得する
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the Graph request gave no user data; this is
                        // reported as an error rather than passing an empty model on.
                        if (object == null) {
                            callback.onRequestError(new FacebookException("Facebookのユーザー情報を取得できませんでした"));
                        } else {
                            callback.onRequestResult(new FbUserInfoModel(object));
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Without an explicit fields list the Graph API returns only default fields, so
                // email, birthday and the others would be missing.
                parameters.putString("fields", FB_USER_FIELDS);
                request.setParameters(parameters);
                // Runs asynchronously, so the callback fires later on completion, after
                // doFaceBookLogin has returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                callback.onRequestCancel();
            }

            @Override
            public void onError(FacebookException e) {
                callback.onRequestError(e);
            }
        });
        // The email, user_birthday and user_location permissions are needed for the matching
        // fields requested after login.
        LoginManager.getInstance().logInWithReadPermissions(fragment,
                Arrays.asList("public_profile", "email", "user_birthday", "user_location"));
    }
}
