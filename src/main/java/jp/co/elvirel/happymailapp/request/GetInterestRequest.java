/*
 * Requests get_interest.php with device_id, token and current_location, then turns the reply into
 * two entities on mResults. responseParse copies adult_flg, maps the interest object onto
 * InterestEntity and name_interest onto NameInterestEntity. Before storing each entity it replaces
 * empty range bounds with "0". The two entities are parsed in separate try blocks, so a
 * JSONException for one does not prevent the other from being stored.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.entity.NameInterestEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInterestRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetInterestRequest(Context context, Bundle bundleRequest) {
		super(context, "get_interest.php");

		// Set message parameter to request message
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundleRequest.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundleRequest.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundleRequest.getString("current_location")));
	}

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {
		// 返信json
		JSONObject jsonObject = mResults.getResultResponseJson();

		Gson gson = new Gson();

        super.addResultMap(jsonObject, "adult_flg");


        if (jsonObject.has("interest")) {
			try {

				// Gson fills InterestEntity from the object's text and leaves any field absent
				// from the reply null. The blank checks that follow turn "" into "0" for each low
				// and high bound, so age_low "" and age_high "30" become "0" and "30".
				InterestEntity interest = gson.fromJson(
						jsonObject.getString("interest"),
						InterestEntity.class);

				//インタレストNULL処理
				if(interest.getinterest_age_high().equals("")){
					interest.setinterest_age_high("0");
				}

				if(interest.getinterest_age_low().equals("")){
					interest.setinterest_age_low("0");
				}

				if(interest.getinterest_height_low().equals("")){
					interest.setinterest_height_low("0");
				}

				if(interest.getinterest_height_high().equals("")){
					interest.setinterest_height_high("0");
				}

				if(interest.getinterest_weight_low().equals("")){
					interest.setinterest_weight_low("0");
				}

				if(interest.getinterest_weight_high().equals("")){
					interest.setinterest_weight_high("0");
				}

				if(interest.getinterest_income_low().equals("")){
					interest.setinterest_income_low("0");
				}

				if(interest.getinterest_income_high().equals("")){
					interest.setinterest_income_high("0");
				}

				// From here each check also accepts null, so the brassiere and body size bounds
				// become "0" when missing or empty. The age, height, weight and income checks
				// above call equals directly, so those fields must be present in the reply.
				if(interest.getinterest_brassiere_size_low() == null || interest.getinterest_brassiere_size_low().equals("")){
					interest.setinterest_brassiere_size_low("0");
				}

				if(interest.getinterest_brassiere_size_high() == null || interest.getinterest_brassiere_size_high().equals("")){
					interest.setinterest_brassiere_size_high("0");
				}

				if(interest.getinterest_body_size_b_low() == null || interest.getinterest_body_size_b_low().equals("")){
					interest.setinterest_body_size_b_low("0");
				}

				if(interest.getinterest_body_size_b_high() == null || interest.getinterest_body_size_b_high().equals("")){
					interest.setinterest_body_size_b_high("0");
				}

				if(interest.getinterest_body_size_w_low() == null || interest.getinterest_body_size_w_low().equals("")){
					interest.setinterest_body_size_w_low("0");
				}

				if(interest.getinterest_body_size_w_high() == null || interest.getinterest_body_size_w_high().equals("")){
					interest.setinterest_body_size_w_high("0");
				}

				if(interest.getinterest_body_size_h_low() == null || interest.getinterest_body_size_h_low().equals("")){
					interest.setinterest_body_size_h_low("0");
				}

				if(interest.getinterest_body_size_h_high() == null || interest.getinterest_body_size_h_high().equals("")){
					interest.setinterest_body_size_h_high("0");
				}

				// The entity is stored only after every bound has been normalised, so readers of
				// mResults see "0" instead of an empty string for the normalised fields.
				mResults.setInterestEntity_(interest);

			} catch (JSONException e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":ResponseParse_error" + "@"
								+ Log.getStackTraceString(e));
			}
		}

		if(jsonObject.has("name_interest")){

			try{

				// Only the age bounds of the name search are normalised, and both checks call
				// equals directly, so those two fields must be non-null in the reply.
				NameInterestEntity nameInterest = gson.fromJson(
						jsonObject.getString("name_interest"),
						NameInterestEntity.class);

				//インタレストNULL処理
				if(nameInterest.getinterest_age_high().equals("")){
					nameInterest.setinterest_age_high("0");
				}

				if(nameInterest.getinterest_age_low().equals("")){
					nameInterest.setinterest_age_low("0");
				}

				mResults.setNameInterestEntity_(nameInterest);

			}catch(JSONException e){
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":ResponseParse_error" + "@"
								+ Log.getStackTraceString(e));
			}
		}
	}

}
