/*
 * Fetches the detail of a pin post and the poster's profile. The constructor adds device id,
 * token, member id and billboard id to the parameter list. responseParse first hands adult_flg to
 * addResultMap, then maps the whole reply onto a BillBoardDetailEntity, then maps
 * member_prof_list, when present, onto a ProfileEntity, storing each on mResults; the three steps
 * run one after another, and a failure in one does not stop the next.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.entity.BillBoardDetailEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ピン投稿の詳細取得
 *
 */
public class GetBillBoardDetailRequest extends BaseRequest {

	public GetBillBoardDetailRequest(Context context, Bundle args){
		super(context, "get_billboard.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", args.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", args.getString("billboard_id")));
	}

	@Override
	protected void responseParse() {
		
		LogUtils.i("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		
		JSONObject httpJsonObject = mResults.getResultResponseJson();

		//ピン投稿詳細取得
		Gson gson = new Gson();
		
		// Runs before the mapping below, so adult_flg is handed over even if that mapping fails.
		addResultMap(httpJsonObject, "adult_flg");
		
		BillBoardDetailEntity billBoardDetailEntity = null;
		try {
			// Mapping and the subject log line share one catch for any Exception; if the mapping
			// yields null, the log line throws and no entity is stored.
			billBoardDetailEntity = gson.fromJson(httpJsonObject.toString(), BillBoardDetailEntity.class);

			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":gsubject@" + billBoardDetailEntity.getbillboard_subject());

			
			mResults.setBillBoardDetailEntity(billBoardDetailEntity);
		} catch (Exception e) {
			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@"+ Log.getStackTraceString(e));
		}
		
		if (httpJsonObject.has("member_prof_list")) {
			try {
				// getString yields the profile object as JSON text for Gson; only JSONException is
				// caught, so an error from Gson or from the log line below is not handled here.
				ProfileEntity profileEntity = gson.fromJson(httpJsonObject.getString("member_prof_list"), ProfileEntity.class);
				LogUtils.w("Mylog", this.getClass().getSimpleName() + ":nickname@" + profileEntity.getMember_name());
				
				mResults.setProfileEntity(profileEntity);
				
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error KEY_MEMBER_PROF_LIST@"+ Log.getStackTraceString(e));
			}
		}
	}

}
