/*
 * Fetches the data needed to edit a billboard post and turns the JSON reply into result objects.
 * The constructor adds four Bundle values to the parameter list, and responseParse then fills
 * mResults in three steps: the whole reply is mapped onto an EditBillBoardEntity, a fixed set of
 * keys is handed one by one to addResultMap, and genre_yuryo_list, when present, becomes a list of
 * GenreYuryoEntity. Each step is independent, so a failure in the first still lets the later steps
 * run.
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

import jp.co.elvirel.happymailapp.entity.EditBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.GenreYuryoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 掲示板編集用の情報を取得
 *
 */
public class EditBillBoardRequest extends BaseRequest {

	public EditBillBoardRequest(Context context, Bundle args){
		
		super(context, "edit_billboard.php");
		
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", args.getString("billboard_id")));
		mNameValuePairList.add(new BasicNameValuePair("get_genre", args.getString("get_genre")));
	}

	@Override
	protected void responseParse() {

		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");

		// The reply JSON is taken from mResults, so this method needs that object to have been
		// filled before it is called.
		JSONObject httpJsonObject = mResults.getResultResponseJson();

		//掲示板編集情報の取得
		Gson gson = new Gson();
		EditBillBoardEntity editBillBoardEntity = null;
		try {
			// The whole reply object is mapped at once; any exception from Gson is caught and
			// logged, and in that case no entity is stored on mResults.
			editBillBoardEntity = gson.fromJson(httpJsonObject.toString(), EditBillBoardEntity.class);
			mResults.setEditBillBoardEntity(editBillBoardEntity);
		} catch (Exception e) {
			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@"+ Log.getStackTraceString(e));
		}

		// These keys, the age-attestation status and adult_flg are each handed to addResultMap in
		// turn; the order of the calls does not affect one another.
		addResultMap(httpJsonObject, "billboard_writing_area_list");
		addResultMap(httpJsonObject, "billboard_reception_count");
		addResultMap(httpJsonObject, "billboard_transfer_settings");
		addResultMap(httpJsonObject, "billboard_position_settings");
		addResultMap(httpJsonObject, "billboard_position_diff");
		addResultMap(httpJsonObject, "billboard_sound_src");
		addResultMap(httpJsonObject, "billboard_photo_src");
		addResultMap(httpJsonObject, "str_docomo");
		addResultMap(httpJsonObject, "str_other");

		addResultMap(httpJsonObject, "billboard_tel_msg");
		
		//年齢認証状態
		addResultMap(httpJsonObject, "age_attestation_status");
		
		addResultMap(httpJsonObject, "adult_flg");	

		//ジャンル選択肢リストの取得
		if (httpJsonObject.has("genre_yuryo_list")) {
			List<GenreYuryoEntity> dateGenreYuryoEntityList = null;
			try {
				JsonParser parser = new JsonParser();
				Gson genreGson = new Gson();

				JsonArray date_array = null;

				dateGenreYuryoEntityList = new ArrayList<GenreYuryoEntity>();

				// org.json returns the text "null" for a JSON null value, so a null list is
				// detected by string comparison; in that case an empty list is still stored below.
				if (httpJsonObject.getString("genre_yuryo_list").equals("null")) {
					LogUtils.w("Mylog", "--------------------KEY_GENRE_YURYO_LIST null!!!");

				} else {
					// The value is read back as text and parsed again with Gson, and each array
					// element is mapped onto a GenreYuryoEntity in order; for example, a
					// two-element array gives a list of two entities.
					date_array = parser.parse(httpJsonObject.getString("genre_yuryo_list")).getAsJsonArray();					for (JsonElement obj : date_array) {

						GenreYuryoEntity genreEntity = genreGson.fromJson(obj, GenreYuryoEntity.class);
						dateGenreYuryoEntityList.add(genreEntity);
					}

				}

				mResults.setArrayGenreYuryoList(dateGenreYuryoEntityList);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@"+ Log.getStackTraceString(e));
			}
		}

	}

}
