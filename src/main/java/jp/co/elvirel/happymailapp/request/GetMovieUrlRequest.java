/*
 * Posts the member, movie type and id, location and session values to get_movie_url.php, then
 * reads the point balance and the movie URL from the reply. available_point is stored on mResults
 * as an int when it can be read. movie_url is copied to the base class's result map afterwards,
 * whether or not the point value parsed.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMovieUrlRequest extends BaseRequest {

    /** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
    public GetMovieUrlRequest(Context context, Bundle bundleRequest) {
        // Six Bundle values are posted; Bundle.getString returns null for any key the caller did
        // not set, and that null becomes the pair's value.
        super(context, "get_movie_url.php");

        // Set message parameter to request message
        mNameValuePairList.add(new BasicNameValuePair("device_id",
                bundleRequest.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token",
                bundleRequest.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("member_seq_id",
                bundleRequest.getString("member_seq_id")));
        mNameValuePairList.add(new BasicNameValuePair("movie_type",
                bundleRequest.getString("movie_type")));
        mNameValuePairList.add(new BasicNameValuePair("movie_id",
                bundleRequest.getString("movie_id")));
        mNameValuePairList.add(new BasicNameValuePair("current_location",
                bundleRequest.getString("current_location")));
    }

    /** レスポンスの解析（Http応答成功後) */
    @Override
    protected void responseParse() {
        // 返信json
        JSONObject jsonObject = mResults.getResultResponseJson();

        new Gson();

        if(jsonObject.has("available_point")){
            try{
                // org.json getInt accepts a number or a numeric string, so "150" gives 150 and
                // 150.9 gives 150. A non-numeric value throws JSONException, which is logged, and
                // setAvailablePoint is skipped.
                int availablePoint = jsonObject.getInt("available_point");
                LogUtils.i("Mylog",
                        getClass().getSimpleName() + ":nickname AVAILABLE_POINT@"
                                + availablePoint);
                mResults.setAvailablePoint(availablePoint);

            } catch (JSONException e) {
                LogUtils.e("Mylog",
                        "*********************" + getClass().getSimpleName() + ":ResponseParse_error AVAILABLE_POINT@"
                                + Log.getStackTraceString(e));
            }
        }

        super.addResultMap(jsonObject, "movie_url");

    }

}
