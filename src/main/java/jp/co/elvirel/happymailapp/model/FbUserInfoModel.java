/*
 * Reads a user's social account profile from a JSON object into string fields, each empty until a
 * matching non-null key is found. All parsing happens once, in the constructor, and no setters
 * exist, so the getters return only what the constructor stored.
 */
package jp.co.elvirel.happymailapp.model;

import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebookアカウント情報のモデル
 */
public class FbUserInfoModel {

    // facebookで取得した登録ユーザーのFB SNS情報
    private String fbSnsId_ = "";
    private String fbEmail_ = "";
    private String fbFirstName_ = "";
    private String fbLastName_ = "";
    private String fbGender_ = "";
    private String fbLocationName_ = "";
    private String fbBirthday_ = "";


    public FbUserInfoModel() {
    }

    /**
     * A null response leaves every field empty. Each key is copied only when it is present and not
     * JSON null, so a missing or null key keeps the empty default.
     */
    public FbUserInfoModel(JSONObject graphResponse) {
        JSONObject userFbInfoJson = graphResponse;
        if (userFbInfoJson != null) {
            try {
                if (userFbInfoJson.has("id") && !userFbInfoJson.isNull("id")) {
                    fbSnsId_ = userFbInfoJson.getString("id");
                }
                if (userFbInfoJson.has("email") && !userFbInfoJson.isNull("email")) {
                    fbEmail_ = userFbInfoJson.getString("email");
                }
                if (userFbInfoJson.has("first_name") && !userFbInfoJson.isNull("first_name")) {
                    fbFirstName_ = userFbInfoJson.getString("first_name");
                }
                if (userFbInfoJson.has("last_name") && !userFbInfoJson.isNull("last_name")) {
                    fbLastName_ = userFbInfoJson.getString("last_name");
                }
                if (userFbInfoJson.has("gender") && !userFbInfoJson.isNull("gender")) {
                    fbGender_ = userFbInfoJson.getString("gender");
                }

                if (userFbInfoJson.has("birthday") && !userFbInfoJson.isNull("birthday")) {
                    fbBirthday_ = userFbInfoJson.getString("birthday");
                }

                if (userFbInfoJson.has("location") && !userFbInfoJson.isNull("location")) {
                    // The location value is read as text and then parsed again as an object, and
                    // only its nested name key is kept. If location is not an object, this parse
                    // throws and the catch below ends parsing.
                    String strLocation = userFbInfoJson.getString("location");
                    JSONObject textObj = new JSONObject(strLocation);
                    if (textObj.has("name") && !textObj.isNull("name")) {
                        fbLocationName_ = textObj.getString("name");
                    }
                }

            } catch (JSONException e) {
                // Any JSONException stops the remaining reads. Fields set before the failure keep
                // their values, later fields stay empty, and the object is still constructed.
                LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
            }
        }
    }

    public String getFbSnsId() {
        return fbSnsId_;
    }


    public String getFbEmail() {
        return fbEmail_;
    }


    public String getFbFirstName() {
        return fbFirstName_;
    }


    public String getFbLastName() {
        return fbLastName_;
    }


    public String getFbGender() {
        return fbGender_;
    }


    public String getFbLocationName() {
        return fbLocationName_;
    }


    public String getFbBirthday() {
        return fbBirthday_;
    }


}
