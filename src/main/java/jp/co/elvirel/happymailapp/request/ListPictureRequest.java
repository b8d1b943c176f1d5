/*
 * Fetches a page of pictures of a given type for a member from list_picture.php. It fills the
 * shared result object with the point balance, hit count, paging and profile-picture review
 * fields, the picture array and an NgImageEntity. The constructor sends seven string extras.
 * responseParse reads the response JSON held in mResults, passes ten keys straight to
 * addResultMap, and parses each remaining section in its own try block, so one JSONException does
 * not stop the others.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.entity.NgImageEntity;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPictureRequest extends BaseRequest
{
	public ListPictureRequest(Context context, Bundle extras)
	{
		super(context, "list_picture.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));						// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));									// トークン
		mNameValuePairList.add(new BasicNameValuePair("picture_type", extras.getString("picture_type")));					// 画像種別
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", extras.getString("member_seq_id")));					// メンバーENO
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));				// 現在位置名称
		mNameValuePairList.add(new BasicNameValuePair("offset", extras.getString("offset")));										// 抽出開始位置
		mNameValuePairList.add(new BasicNameValuePair("count", extras.getString("count")));											// 抽出件数
	}
	
	@Override
	protected void responseParse() {
		JSONObject responseJson = mResults.getResultResponseJson();
		// This Gson instance maps every picture element; the NG image block below builds its own.
		Gson gson = new Gson();
		
        if(responseJson.has("available_point")){
	        try {
	        	// getInt takes a JSON number or a numeric string, such as 300 or the text 300.
	        	// Anything else is logged and leaves the balance unset.
	        	int availablePoint = responseJson.getInt("available_point");
	        	LogUtils.i("Mylog", getClass().getSimpleName()+ ":AVAILABLE_POINT@"+availablePoint);
	        	mResults.setAvailablePoint(availablePoint);
			} catch (JSONException e) {
				LogUtils.e("Mylog","*********************"+ getClass().getSimpleName()+ ":ResponseParse_error AVAILABLE_POINT@"+Log.getStackTraceString(e));
			}
		}
		
		if (responseJson.has("all_count")) {
			try {
				// all_count arrives as text and is converted, so 45 becomes a hit count of 45.
				Integer hitCount = Integer.parseInt(responseJson.getString("all_count"));
				mResults.setHitCount(hitCount);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":_parse all_count Error@"+Log.getStackTraceString(e));
			}
		}					
		
        super.addResultMap(responseJson, "page");
        super.addResultMap(responseJson, "pages");
        super.addResultMap(responseJson, "per_page");
        // These review fields are recorded as they are, before the picture array is parsed, so a
        // JSONException in that block does not drop them.
        super.addResultMap(responseJson, "prof_picture_review_thumbnail");
        super.addResultMap(responseJson, "prof_picture_ng");
        super.addResultMap(responseJson, "prof_picture_ng_thumbnail");
        super.addResultMap(responseJson, "prof_picture_ng_msg");
        super.addResultMap(responseJson, "prof_reference_ok_img");
        super.addResultMap(responseJson, "prof_reference_ng_img");
        super.addResultMap(responseJson, "prof_agreement");
        
        if(responseJson.has("picture_list") && !responseJson.isNull("picture_list")){
        	try {
				JsonParser jsonparser = new JsonParser();				
				// A null picture_list is skipped. A non-array value makes getAsJsonArray
				// throw IllegalStateException.
				JsonArray contentsary = jsonparser.parse(responseJson.getString("picture_list")).getAsJsonArray();
				// A list is stored only after the whole array parses, so a JSON null leaves the
				// picture list unset rather than empty.
				List<PictureEntity> arrayList = new ArrayList<PictureEntity>();
				for (JsonElement ary : contentsary) {
					PictureEntity picture = gson.fromJson(ary, PictureEntity.class);
					arrayList.add(picture);	
				}
				mResults.setArrayListPicture(arrayList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error KEY_PICTURE_LIST@"+Log.getStackTraceString(e));
			}			
        }
        
        // prof_reference_ng_img is recorded through addResultMap above and is also deserialised
        // here. getString turns a JSON object value into its text, and Gson maps that text into an
        // NgImageEntity.
        if(responseJson.has("prof_reference_ng_img")){
            try {
                Gson ngGson = new Gson();
                String ngImageJson=responseJson.getString("prof_reference_ng_img");
                NgImageEntity ngImageEntity = ngGson.fromJson(ngImageJson, NgImageEntity.class);
                mResults.setNgImageEntity(ngImageEntity);
            } catch (JSONException e) {
                LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error KEY_PICTURE_LIST@"+Log.getStackTraceString(e));
            }
        }
	}
}
