/*
 * Builds the startup request for the get_startup_info.php endpoint and parses the startup settings
 * from the reply. The constructor copies four Bundle strings into the parameters. It also puts a
 * custom user-agent header into mHeaderMap. responseParse reads the response JSON already in
 * mResults. It splits wv_url_list into single URLs and URL arrays, decodes domain_list into a
 * string list, and forwards many message and flag keys through addResultMap. The two list blocks
 * each have their own try, so a failure in one does not stop the other or the flat keys below.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 起動時のリクエスト
 */
public class GetStartUpInfoRequest extends BaseRequest{

	public GetStartUpInfoRequest(Context context, Bundle params){
		super(context, "get_startup_info.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID
		mNameValuePairList.add(new BasicNameValuePair("app_version", params.getString("app_version")));					//アプリバージョン
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));				//位置情報
		mNameValuePairList.add(new BasicNameValuePair("member_meta", params.getString("member_meta")));							//メンバーmeta情報
		// The header value is the USER_AGENT_VALUE constant, a slash and the app version string
		// from TerminalUtils.
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(context));
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void responseParse() {
		JSONObject resultJson = mResults.getResultResponseJson();
		// Keys whose value is a single string go into wvUrlMap; keys whose value is an array go
		// into wvUrlsMap, so each key lands in only one of the two maps.
		Map<String, String> wvUrlMap = new HashMap<String, String>();
		Map<String, List<String>> wvUrlsMap = new HashMap<String, List<String>>();
		List<String> domainMap = new ArrayList<String>();
		String key;
		if(resultJson.has("wv_url_list")){
			try {
				// getJSONObject throws if wv_url_list is not an object. Because the setters come
				// after the loop, any error in the loop leaves both maps unset.
				JSONObject wvUrlJson = resultJson.getJSONObject("wv_url_list");
				for(Iterator<String> its = wvUrlJson.keys(); its.hasNext();){
					key = its.next();

					// optJSONArray returns null instead of throwing when the value is not an
					// array, which chooses the single-URL branch.
					JSONArray jsonArr = wvUrlJson.optJSONArray(key);	//ＵＲＬが配列になっている場合
					if(jsonArr != null)
					{
						ArrayList<String> arrayUrl = new ArrayList<String>();
						for(int i = 0; i< jsonArr.length(); i++){
							// Uri.decode turns percent escapes into UTF-8 text, for example
							// "a%2Fb" becomes "a/b"; it leaves a '+' as is.
							String url = Uri.decode(jsonArr.getString(i));
							LogUtils.v("Mylog","---"+this.getClass().getSimpleName()+":wvUrlList@key:"+key+"["+i+"] url:"+url);
							arrayUrl.add(url);
						}
						wvUrlsMap.put(key, arrayUrl);
					}else{
						// getString turns any non-array value into text, so numbers or booleans
						// are also stored as strings here.
						String url = Uri.decode(wvUrlJson.getString(key));
						LogUtils.v("Mylog","---"+this.getClass().getSimpleName()+":wvUrlList@key:"+key+" url:"+url);
						wvUrlMap.put(key,url);
					}
				}

				// Both maps are set together, even when one of them is empty.
				mResults.setWvUrlMap(wvUrlMap);
				mResults.setWvUrlsMap(wvUrlsMap);

			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_ KEY_WEBVIEW_URL_LIST error@"+Log.getStackTraceString(e));
			}
		}

		//DOMAIN_LIST
		if(resultJson.has("domain_list")){
			try {
				// getJSONArray throws if domain_list is not an array; then no domain list is set.
				JSONArray jsonArray = resultJson.getJSONArray("domain_list");
				int DomainCount = jsonArray.length();
				for(int i = 0; i < DomainCount; i++){
					try {
						// URLDecoder.decode uses Shift-JIS and, unlike Uri.decode above, also
						// turns '+' into a space, for example "a+b%2Ec" becomes "a b.c".
						domainMap.add(URLDecoder.decode(jsonArray.get(i).toString(), "Shift-JIS"));
					} catch (UnsupportedEncodingException e) {
						LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error domain_list@"+Log.getStackTraceString(e));
					}
				}
				// The list is set after the loop. An element that throws
				// UnsupportedEncodingException is logged and left out, and the remaining elements
				// are still added.
				mResults.setArrayDomainList(domainMap);
			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error@"+Log.getStackTraceString(e));
			}
		}
		//user_msg
		super.addResultMap(resultJson, "user_msg");
		//versionup_msg
		super.addResultMap(resultJson, "versionup_msg");
		//サーバ側電話番号
		super.addResultMap(resultJson, "srv_phone_no");
		//サーバ側パスワード
		super.addResultMap(resultJson, "srv_password");
		//メンバー／サーバ間デバイスIDの一致/不一致フラグ
		super.addResultMap(resultJson, "exist_device_flg");
		//サーバ側自動ログインフラグ
		super.addResultMap(resultJson, "srv_auto_login");

		//ポップアップメッセージ
		//ポップアップメッセージ種別
		super.addResultMap(resultJson, "info_msg_type");
		//ポップアップメッセージのタイトル
		super.addResultMap(resultJson, "info_msg_title");
		//ポップアップメッセージの本文
		super.addResultMap(resultJson, "info_msg_body");
		//引き継ぎボタン使用可否判断フラグ
		super.addResultMap(resultJson, "transfer_btn_flg");

		//位置情報利用同意の案内メッセージ
		//案内メッセージのタイトル
		super.addResultMap(resultJson, "info_gps_title");
		//案内メッセージ１
		super.addResultMap(resultJson, "info_gps_msg_1");
		//案内メッセージ２
		super.addResultMap(resultJson, "info_gps_msg_2");
		//位置情報の案内メッセージ
		//案内メッセージのタイトル
		super.addResultMap(resultJson, "info_location_title");
		//案内メッセージ１
		super.addResultMap(resultJson, "info_location_msg_1");
		//案内メッセージ２
		super.addResultMap(resultJson, "info_location_msg_2");
	}

}
