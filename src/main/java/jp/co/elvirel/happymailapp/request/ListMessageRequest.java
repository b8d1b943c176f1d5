/*
 * Loads the message exchange with one member from list_message.php and unpacks the reply into a
 * hit count, plain fields, MessageEntity objects and an optional AddTypeEntity. The constructor
 * turns the extras into string parameters. responseParse then reads the response JSON held in
 * mResults in a fixed sequence: hit count, plain fields through addResultMap, the message array,
 * add_type, and finally the remaining text fields. Each JSON section has its own try block, so a
 * JSONException in one leaves the others to be processed.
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

import jp.co.elvirel.happymailapp.entity.AddTypeEntity;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMessageRequest extends BaseRequest
{
	public ListMessageRequest(Context context, Bundle extras)
	{
		super(context, "list_message.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));				// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));							// トークン
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", extras.getString("member_seq_id")));			    // お相手のメンバーENO
		mNameValuePairList.add(new BasicNameValuePair("message_seq_id", extras.getString("message_seq_id")));		// メッセージENO
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));			// 現在位置
		mNameValuePairList.add(new BasicNameValuePair("offset", extras.getString("offset")));					// 抽出除外件数
		mNameValuePairList.add(new BasicNameValuePair("count", extras.getString("count")));						// 抽出件数		
		// wv_linkin is always added with a null value; nothing from extras feeds it.
		mNameValuePairList.add(new BasicNameValuePair("wv_linkin", null));
		mNameValuePairList.add(new BasicNameValuePair("from_page", extras.getString("from_page")));
		mNameValuePairList.add(new BasicNameValuePair("target_page", extras.getString("target_page")));

		
	}
	
	@Override
	protected void responseParse() {
		List<MessageEntity> arrayList = new ArrayList<MessageEntity>();
		LogUtils.v("Mylog", getClass().getSimpleName()+ ":responseParse_@");
		
		JSONObject jsonRes = mResults.getResultResponseJson();
		if (jsonRes.has("all_count")) {
			try {
				// getString also returns a numeric value as text, so all_count sent as the number
				// 25 or as the string 25 both become a hit count of 25.
				Integer hit_count = Integer.parseInt(jsonRes.getString("all_count"));
				mResults.setHitCount(hit_count);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":_parse all_count Error@"+Log.getStackTraceString(e));
			}
		}					
		
		super.addResultMap(jsonRes, "member_nickname");
        super.addResultMap(jsonRes, "page");
		super.addResultMap(jsonRes, "pages");
		super.addResultMap(jsonRes, "per_page");
		super.addResultMap(jsonRes, "age_attestation_status");
        super.addResultMap(jsonRes, "notice_msg");

		if(jsonRes.has("message_list")){
			try {
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();					
				// A JSON null is read back as the text null and leads to an empty list being
				// stored. Any other value is reparsed as an array, with one MessageEntity created
				// per element.
				if(jsonRes.getString("message_list").equals("null")){
					LogUtils.w("Mylog", "--------------------null!!!");				
				}else{
					JsonArray contentsary = jsonparser.parse(jsonRes.getString("message_list")).getAsJsonArray();
					for (JsonElement ary : contentsary) {
						MessageEntity message = gson.fromJson(ary, MessageEntity.class);
						arrayList.add(message);
					}
				}				
				mResults.setArrayListMessage(arrayList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error@"+Log.getStackTraceString(e));
			}
		}

		if(jsonRes.has("add_type")){
			try {
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();
				AddTypeEntity addType = null;
				// add_type may arrive as null or as an empty array, and both store a null
				// AddTypeEntity, so callers must handle null. Any other value must be a JSON
				// object; for example, {} maps to an entity whose fields keep their defaults.
				if (jsonRes.getString("add_type").equals("null") || jsonRes.getString("add_type").equals("[]")) {
					LogUtils.w("Mylog", "--------------------null!!!");
				}else{
					LogUtils.w("Mylog", jsonRes.getString("add_type"));
					JsonObject jsonObject = jsonparser.parse(jsonRes.getString("add_type")).getAsJsonObject();
					addType = gson.fromJson(jsonObject, AddTypeEntity.class);
	            }
				mResults.setAddType(addType);
			}catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error@"+Log.getStackTraceString(e));
			}
           }

        // These fields are recorded after the list and add_type blocks, whose JSONExceptions are
        // caught, so they are still processed when those sections fail.
        super.addResultMap(jsonRes, "yc_msg");

		super.addResultMap(jsonRes, "fixword");
		super.addResultMap(jsonRes, "fixword_no");
	}
}
