/*
 * Builds the get_genre.php request from four Bundle values and, once a reply arrives, turns it
 * into results. The constructor only fills mNameValuePairList. responseParse then reads the reply
 * object from mResults and copies adult_flg. It converts the genre_pure and genre_adult arrays
 * into GenreEntity lists stored on mResults, and spreads each genre_type entry into its own
 * numbered result key. Each section runs only when its key is present, and each has its own catch
 * block, so a JSONException in one section is logged without stopping the next.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGenreRequest extends BaseRequest {

    /** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
    public GetGenreRequest(Context context, Bundle bundleRequest) {
        // The base constructor gets only the endpoint name; the parameters are added afterwards,
        // and Bundle.getString returns null for any key the caller did not set, so that null
        // becomes the pair's value.
        super(context, "get_genre.php");

        // Set message parameter to request message
        mNameValuePairList.add(new BasicNameValuePair("device_id", bundleRequest.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token", bundleRequest.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("type", bundleRequest.getString("type")));
        mNameValuePairList.add(new BasicNameValuePair("to_sex", bundleRequest.getString("to_sex")));

    }

    /** レスポンスの解析（Http応答成功後) */
    @Override
    protected void responseParse() {
        LogUtils.i("Mylog",
                getClass().getSimpleName() + ":responseParse_@");
        // 返信json再取得
        JSONObject jsonObject = mResults.getResultResponseJson();


        super.addResultMap(jsonObject, "adult_flg");

        //弊社指定ｼﾞｬﾝﾙｴﾝﾃｨﾃｨﾘｽﾄ
        if (jsonObject.has("genre_pure")) {
            try{

                // getString returns the array's JSON text, and Gson parses that text again so each
                // element can be mapped onto GenreEntity.
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                List<GenreEntity> genrePureList = new ArrayList<>();

                // Android's org.json reads a JSON null back through getString as the string
                // "null", so this branch covers a null value; the empty list is still stored
                // below, so a null value ends up as an empty list in mResults rather than leaving
                // it unset.
                if(jsonObject.getString("genre_pure").equals("null")){
                    LogUtils.w("Mylog","--------------------KEY_GENRE_PURE null!!!");

                }else{
                    JsonArray geneArray = parser.parse(jsonObject.getString("genre_pure")).getAsJsonArray();
                    for (JsonElement obj : geneArray) {
                        GenreEntity genreEntity = gson.fromJson(obj, GenreEntity.class);
                        genrePureList.add(genreEntity);
                    }
                }
                mResults.setArrayGenrePureList(genrePureList);

            }catch(JSONException ex){
                LogUtils.e("Mylog",getClass().getSimpleName()
                        + ":ResponseParse_error KEY_GENRE_PURE@"
                                + Log.getStackTraceString(ex));

            }

        }

        //アダルトジャンルエンティティリスト
        if (jsonObject.has("genre_adult")) {
            try {
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                List<GenreEntity> genreAdultList = new ArrayList<>();

                // Same null handling as the pure list: a "null" value leaves genreAdultList empty,
                // and that empty list is still stored.
                if(jsonObject.getString("genre_adult").equals("null")){
                    LogUtils.w("Mylog","--------------------KEY_GENRE_ADULT null!!!");
                }else{
                    JsonArray geneArray = parser.parse(jsonObject.getString("genre_adult").toString()).getAsJsonArray();

                    for (JsonElement obj : geneArray) {
                        GenreEntity genreEntity = gson.fromJson(obj, GenreEntity.class);
                        genreAdultList.add(genreEntity);
                    }

                    // An empty array is only logged, and the empty list is still stored just like
                    // in the null case.
                    if(genreAdultList.size() == 0){
                        LogUtils.w("Mylog", "--------------------KEY_GENRE_ADULT genreAdultList.size = 0!");

                    }

                }
                mResults.setArrayGenreAdultList(genreAdultList);
            }catch(JSONException ex){
                LogUtils.e("Mylog",getClass().getSimpleName()
                        + ":ResponseParse_error KEY_GENRE_ADULT@"
                                + Log.getStackTraceString(ex));
            }
        }

        //ユーザーの登録ジャンル
        if (jsonObject.has("genre_type")) {
            try {
                JsonParser parser = new JsonParser();

                // No list is stored for genre_type, and when the value is "null" nothing at all is
                // added to the result map.
                if(jsonObject.getString("genre_type").equals("null")){
                    LogUtils.w("Mylog", "--------------------KEY_GENRE_TYPE null!!!");
                }else{
                    JsonArray geneArray = parser.parse(jsonObject.getString("genre_type").toString()).getAsJsonArray();
                    // i counts array positions and doubles as the key looked up inside each
                    // element, so the element at index n must be an object holding the key "n" for
                    // the toString call below to have a value.
                    int i = 0;
                    for(JsonElement obj :geneArray){
                        JsonObject genreObj = obj.getAsJsonObject();
                        JsonElement element = genreObj.get(String.valueOf(i));

                        // JsonElement.toString writes the value as JSON text, so a string keeps
                        // its quotes: [{"0":"5"},{"1":"12"}] yields genre_type0 = "\"5\"" and
                        // genre_type1 = "\"12\"", while a number 5 would give 5.
                        super.addResultMap("genre_type" + String.valueOf(i),
                                element.toString());
                        i++;
                    }
                }
            }catch(JSONException ex){
                LogUtils.e("Mylog",getClass().getSimpleName()
                        + ":ResponseParse_error KEY_GENRE_TYPE@"
                                + Log.getStackTraceString(ex));
            }
        }

    }

}
