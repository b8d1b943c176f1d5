/*
 * Fetches one page of memos from memolist.php, filtered by category and search word, and converts
 * the memo array into ListMemoEntity objects. The constructor sends seven string extras as
 * parameters. responseParse records the message, detail and paging fields, then reparses the memo
 * array and stores the resulting list in mResults through setArrayListMemoList.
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

import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMemoRequest extends BaseRequest
{
	public ListMemoRequest(Context context, Bundle extras)
	{
		super(context, "memolist.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));				// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));							// トークン
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));		// 現在位置
		mNameValuePairList.add(new BasicNameValuePair("memocategory_no", extras.getString("memocategory_no")));		// 備忘録カテゴリ
		mNameValuePairList.add(new BasicNameValuePair("memosearch_word", extras.getString("memosearch_word")));		// 検索	
		mNameValuePairList.add(new BasicNameValuePair("offset", extras.getString("offset")));								// 抽出開始位置
		mNameValuePairList.add(new BasicNameValuePair("count", extras.getString("count")));									// 抽出件数
	}
	
	@Override
	protected void responseParse() {
		List<ListMemoEntity> arrayList = new ArrayList<ListMemoEntity>();
		JSONObject jsonRes = mResults.getResultResponseJson();
		// These four keys are recorded before the try block, so they are kept even when parsing
		// the memo array throws a JSONException.
		super.addResultMap(jsonRes, "memo_msg");
		super.addResultMap(jsonRes, "memo_msg_detail");
        super.addResultMap(jsonRes, "page");
		super.addResultMap(jsonRes, "pages");
		try {
			if(jsonRes.has("memo")){
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();				
				// A JSON null comes back from getString as the text null. In that case an empty
				// list is stored, so callers see zero memos. When the memo key is missing
				// altogether, nothing is stored and the earlier list value in mResults is left as
				// it was.
				if(jsonRes.getString("memo").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_MEMO@null!!!");				
				}else{
					JsonArray contentsary = jsonparser.parse(jsonRes.getString("memo")).getAsJsonArray();
					for (JsonElement ary : contentsary) {
						ListMemoEntity contents = gson.fromJson(ary, ListMemoEntity.class);
						arrayList.add(contents);
					}
				}
				mResults.setArrayListMemoList(arrayList);	
			}
		}catch (JSONException e) {
			LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error@"+Log.getStackTraceString(e));
		}		
	}
}
