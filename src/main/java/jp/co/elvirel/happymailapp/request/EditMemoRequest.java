/*
 * Fetches the memos for a member and turns the memo array in the reply into a list of MemoEntity
 * objects stored on mResults. The constructor adds the device id, token and member id to the
 * inherited parameter list; responseParse then reads the reply JSON that mResults already holds.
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

import jp.co.elvirel.happymailapp.entity.MemoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMemoRequest extends BaseRequest {

	public EditMemoRequest(Context context, Bundle args){
		super(context, "edit_memo.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", args.getString("member_seq_id")));
	}
	
	@Override
	protected void responseParse() {
		
		JSONObject httpJsonObject = mResults.getResultResponseJson();
		
		//メモ一覧の取得
		if (httpJsonObject.has("memo")) {
			List<MemoEntity> memoEntityList = null;
			try {
				JsonParser parser = new JsonParser();
				Gson memoGson = new Gson();
					
				JsonArray date_array = null;		
					
				memoEntityList = new ArrayList<MemoEntity>();
					
				// A JSON null under memo comes back from getString as the text "null"; the list
				// then stays empty and is still stored, so callers see an empty list rather than
				// none.
				if (httpJsonObject.getString("memo").equals("null")) {
					LogUtils.w("Mylog", "--------------------KEY_MEMO null!!!");
					
				} else {
					// The memo value is parsed again as a Gson array, and each element becomes one
					// MemoEntity, kept in the array's order.
					date_array = parser.parse(httpJsonObject.getString("memo")).getAsJsonArray();
					for (JsonElement obj : date_array) {
							
						MemoEntity memoEntity = memoGson.fromJson(obj, MemoEntity.class);
						memoEntityList.add(memoEntity);
					}
					
				}
				
				// Nothing is stored when the memo key is absent or a JSONException is thrown, so
				// the previous value on mResults is left as it was.
				mResults.setArrayMemoList(memoEntityList);
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@"+ Log.getStackTraceString(e));
			}
		}
		
	}

		
}
