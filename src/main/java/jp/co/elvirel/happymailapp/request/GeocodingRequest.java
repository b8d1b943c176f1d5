/*
 * Loads geocoding results in the background as an AsyncTaskLoader. The constructor builds the full
 * URL from a string resource and the search word; loadInBackground posts to it, checkResponse
 * accepts the reply only when its status is OK, and responseParse turns each entry of results into
 * a GeoLocationEntity with address, latitude and longitude. All steps write into one
 * GeoCodingResultModel held by the loader, which loadInBackground returns whether or not the
 * request worked. Loading never starts on its own because onStartLoading is empty.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.GeoLocationEntity;
import jp.co.elvirel.happymailapp.model.GeoCodingResultModel;
import jp.co.elvirel.happymailapp.utils.HttpClientUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GeocodingRequest extends AsyncTaskLoader<GeoCodingResultModel> {
	/**
	 * Stays empty in the shown code; it is handed to HttpClientUtils so the post carries no body
	 * parameters, and everything the service needs is in the URL.
	 */
	protected List<NameValuePair> mNameValuePairList;
	protected Map<String,String> mHeaderMap;

	protected HpmContext mHpmContext;
	
	protected String mUrl;
	protected String mImageFile;
	
	protected boolean isMediaFilePost_ = false;
	
	
	protected boolean isDirectParse_ = false;
	
	protected String isOldResponse_ = "";
	
	/**
	 * Created once in the constructor; every load writes into and returns this same object.
	 */
	protected GeoCodingResultModel mResults;
	
	protected Context mContext;

	public GeocodingRequest(Context context, String searchWord) {
		super(context);
		mContext = context;

		mResults = new GeoCodingResultModel();
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String, String>();
		
		// The search word is appended as given, so any escaping it needs must be done before it
		// reaches this constructor.
		mUrl = context.getString(R.string.geocoding_url);
		mUrl += searchWord;
		mUrl += "&language=ja";
		mUrl += "&sensor=true";
	}
	
	@Override
	public GeoCodingResultModel loadInBackground() {

		try {
			// Any exception from the HTTP call is caught and logged, and checkResponse is then
			// skipped, so the model is returned without its success flag being set by this load.
			HttpClientUtils httputil = new HttpClientUtils(mContext, mUrl, mNameValuePairList);
			
			
			///////////////////////////////////////////
			// POST を行う.
			checkResponse(httputil.requestPost());
			///////////////////////////////////////////
		
		} catch (Exception e) {
			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":loadInBackground@error:"+ Log.getStackTraceString(e));
		}

		return mResults;
	}
	 
	/*
	 * ステータスがOK以外なら失敗とする
	 */
	protected void checkResponse(String result) {

		try {

			JSONObject httpJsonObject = new JSONObject(result.toString());

			// A missing status and any value other than OK are both treated as failure; a reply
			// that is not valid JSON lands in the catch below and is marked failed too.
			if(!httpJsonObject.has("status") || !httpJsonObject.getString("status").equals("OK"))
			{
				LogUtils.e("Mylog", "----" + this.getClass().getSimpleName() + "KEY_GEOCODING_STATUS@NG");

				mResults.setRequestSuccess(false);
			}
			else
			{
				mResults.setRequestSuccess(true);
				
				//取得情報の解析
				responseParse(httpJsonObject);
			}

		} catch (Exception e) {
			
			LogUtils.e("Mylog", "----" + this.getClass().getSimpleName() + Log.getStackTraceString(e));
			mResults.setRequestSuccess(false);
		}
		
	}
	
	/**
	 * レスポンス解析
	 */
	private void responseParse(JSONObject httpJsonObject) {

		try 
		{

			//GEO情報
			if (httpJsonObject.has("results")) 
			{
				
				// The list is stored only after the loop, so an exception on any entry leaves the
				// result list unset for the whole reply.
				List<GeoLocationEntity> arrayGeoEntityList = new ArrayList<GeoLocationEntity>();
				
				JsonParser parser = new JsonParser();
				
				JsonArray date_array = null;

				date_array = parser.parse(httpJsonObject.getString("results")).getAsJsonArray();
				for (JsonElement obj : date_array) 
				{
				
					JsonObject jsonRowObject = obj.getAsJsonObject();
				
					GeoLocationEntity geoLocationEntity = new GeoLocationEntity();
					
					//住所
					if(jsonRowObject.has("formatted_address"))
					{
						// JsonElement.toString keeps the surrounding quotes, so they are stripped,
						// and the country text from the string resource is removed from the
						// address.
						geoLocationEntity.setname_full(
								jsonRowObject.get("formatted_address").toString()
								.replace(mContext.getString(R.string.string_geocoding_replace_japan) , "")
								.replace("\"", ""));
					}
					
					//GEO情報
					if(jsonRowObject.has("geometry"))
					{
						JsonObject geometryJason = jsonRowObject.getAsJsonObject("geometry");
						
						//lat,lng
						if (geometryJason.has("location")) 
						{
							JsonObject locationJason = geometryJason.getAsJsonObject("location");
							
							if(locationJason.has("lat"))
							{
								// lng is read only when lat is present; if lng were absent, get
								// would return null and the whole parse would fall into the catch
								// below.
								geoLocationEntity.setlatitude(locationJason.get("lat").toString());
								geoLocationEntity.setlongitude(locationJason.get("lng").toString());
							}
						}
					}
					
					arrayGeoEntityList.add(geoLocationEntity);
				}
				
				mResults.setArrayGeoEntityList(arrayGeoEntityList) ;
			}
			

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":Exception_@"+ Log.getStackTraceString(e));
		}

	}

	/**
	 * Left empty, so a load runs only when something calls forceLoad; no earlier result is
	 * delivered when loading starts.
	 */
	@Override
	protected void onStartLoading() {

	}

	/**
	 * @see android.support.v4.content.AsyncTaskLoader#onStopLoading()
	 */
	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * @see android.support.v4.content.AsyncTaskLoader#onReset()
	 */
	@Override
	protected void onReset() {
		super.onReset();
		// Ensure the loader is stopped
		onStopLoading();

	}
}
