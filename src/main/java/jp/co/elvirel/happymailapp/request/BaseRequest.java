/*
 * Base loader for the server API calls. A constructor chooses the target URL and request mode, and
 * subclasses add form parameters to mNameValuePairList. loadInBackground then sends the request on
 * a background thread and returns a RequestResultModel. Every constructor adds the same
 * x-happy-user-agent header, built from a fixed value and the app version. Most replies pass
 * through checkResponse, which marks success only when the JSON error_no is "0" and then calls the
 * subclass hook responseParse to copy fields into the result map. Any other reply gets an
 * ErrorEntity instead.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.AttestationPhotoEntity;
import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;
import jp.co.elvirel.happymailapp.entity.ErrorEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.HttpClientUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APIリクエストの基底クラス
 */
public class BaseRequest extends AsyncTaskLoader <RequestResultModel>{
	
	//プロパティ
	protected Context mContext;
	/**
	 * The single result object for this loader: success flag, parsed JSON, error entity, and the
	 * key/value map that responseParse fills. Each load returns this same instance.
	 */
	protected RequestResultModel mResults;
	/**
	 * Full request URL. Most constructors build it from the API base, a version segment and the
	 * path; the isWebViewUrl constructor uses the given string as is, and the direct-parse
	 * constructor leaves it null.
	 */
	protected String mUrl;
	/**
	 * loadInBackground reads these flags in order: isDirectParse_ first, then isMediaFilePost_,
	 * then the two entities, then isWebViewUrl_. If several are set, the earliest one decides the
	 * request.
	 */
	protected boolean isMediaFilePost_ = false;
	protected boolean isWebViewUrl_ = false;
	protected boolean isDirectParse_ = false;
	/**
	 * Reply text that checkResponse parses with no network call when isDirectParse_ is true.
	 */
	protected String isOldResponse_ = "";
	/**
	 * Read only in the media-post branch, which runs only when isMediaFilePost_ is true.
	 */
	protected String mImageFile;
	
	/**
	 * When non-null and no earlier flag applies, the load posts this entity through the
	 * attestation image request. The board writing entity below is checked after it.
	 */
	protected AttestationPhotoEntity mAttestationPhotoEntity = null;
	protected BoardWiringMediaEntity mBoardWritingEntity = null;
	
	/**
	 * Subclasses append to this list in their constructors after super(). The ArrayList keeps the
	 * order in which the pairs were added.
	 */
	protected List<NameValuePair> mNameValuePairList;
	protected Map<String,String> mHeaderMap;
	/**
	 * Set only by the constructor that takes an HpmContext; null for all other constructors.
	 */
	protected HpmContext mHpmContext;
	
	/**
	 * コントラクタ
	 * @param context
	 */
	public BaseRequest(Context context,String apiPath){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		isWebViewUrl_ = false;
		mNameValuePairList = new ArrayList<NameValuePair>();
		// getApiUrl below reads mContext for the version segment, so mContext has to be assigned
		// before it runs.
		mHeaderMap = new HashMap<String,String>();
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		mUrl = getApiUrl(apiPath);
		
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}
	
	/**
	 * コントラクタ
	 * ファイルメディアを Postするための専用コントラクタ
	 * @param context
	 */
	public BaseRequest(Context context,String apiPath,String mediaFileName){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		// A non-empty file name turns on the media-post branch. With null or "", the name becomes
		// "upload_file" but the flag stays false, so the load falls through to a plain form post
		// and that name is not sent.
		if(mediaFileName!=null && !mediaFileName.equals("")){
			mImageFile = mediaFileName;
			isMediaFilePost_ = true;			
		}else{
			mImageFile = "upload_file";
			isMediaFilePost_ = false;
		}
		isWebViewUrl_ = false;
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String,String>();
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		mUrl = getApiUrl(apiPath);
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}
	
	
	/**
	 * コントラクタ
	 * 認証用写真をアップロードするためのコントラクタ
	 */
	public BaseRequest(Context context,String apiPath,	AttestationPhotoEntity attestationPhotoEntity){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		// A null entity makes this a plain post, because the attestation branch runs only for a
		// non-null entity. Unlike the other constructors, this one builds the URL on the
		// attestation base through getAttestationUploadApiUrl.
		mAttestationPhotoEntity = attestationPhotoEntity;
		isMediaFilePost_ = false;
		isWebViewUrl_ = false;
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String,String>();
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		mUrl = getAttestationUploadApiUrl(apiPath);
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}

	
	/**
	 * コントラクタ
	 * @param context
	 */
	public BaseRequest(Context context,String apiPath,BoardWiringMediaEntity boardWiringMediaEntity){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		// A non-null entity routes the load to the board-writing image post. This constructor does
		// not assign the two flags, so they keep their false initial values.
		mBoardWritingEntity = boardWiringMediaEntity;
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String,String>();
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		mUrl = getApiUrl(apiPath);
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}
	
	
	
	/**
	 * コントラクタ
	 * URLをそのまま使うコントラクタ
	 * @param context
	 */
	public BaseRequest(Context context,String apiPath,boolean isWebViewUrl){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		mNameValuePairList = new ArrayList<NameValuePair>();
		isWebViewUrl_ = isWebViewUrl;
		mHeaderMap = new HashMap<String,String>();
		// apiPath is used as the complete URL, with no base or version added. With isWebViewUrl
		// true, the load calls httpStatusCodeGet and treats the returned string as a status code.
		// With false, the parameters are posted to this URL like any other request.
		mUrl = apiPath;
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}

	
	/**
	 * コントラクタ
	 * @param context
	 */
	public BaseRequest(Context context,HpmContext hpmContext,String apiPath){
		super(context);
		mContext = context;
		// Keeps the HpmContext for subclasses; the URL and header are built as in the two-argument
		// constructor.
		mHpmContext = hpmContext;
		mResults = new RequestResultModel();
		isWebViewUrl_ = false;
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String,String>();
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		mUrl = getApiUrl(apiPath);
		//x-happy API Header
		mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}
	
		/*
	 * コントラクタ レスポンス解析用
	 */
	public BaseRequest(Context context,boolean isDirectParse,String oldReposes){
		super(context);
		mContext = context;
		mResults = new RequestResultModel();
		// With isDirectParse true, the load passes oldReposes straight to checkResponse and sends
		// nothing, so it can parse a reply already held by the caller.
		isDirectParse_ = isDirectParse;
		isOldResponse_ = oldReposes;
		mNameValuePairList = new ArrayList<NameValuePair>();
		mHeaderMap = new HashMap<String,String>();
		isWebViewUrl_ = false;
		//x-happy API Header
				mHeaderMap.put("x-happy-user-agent", ApiSendParameters.USER_AGENT_VALUE+"/"+TerminalUtils.getAppVersionForApiHeader(mContext));
	}

	/**
	 * Returns API_ATTESTAITON_BASE, then the API version from TerminalUtils followed by "/", then
	 * path. Both branches build the same string. Only the non-debug branch also writes mUrl, so in
	 * that mode calling this method from outside also changes the target of the next load.
	 */
	public String getAttestationUploadApiUrl(String path){
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		String apiUrl = "";
		String version = TerminalUtils.getApiVersionForApiUrl(mContext)+"/";//API versionをセットする
		if(AppConstants.isDebug){
			//TEST用
			apiUrl = AppConstants.API_ATTESTAITON_BASE+version+path;
		}else{
			//本番用
			apiUrl = AppConstants.API_ATTESTAITON_BASE+version+path;
			mUrl = apiUrl;
		}
		return apiUrl;
	}
	
	
	/**
	 * In debug mode, the iOS base is used when isConnectIosDebug is on and
	 * TerminalUtils.TestDevices.isTestable() returns true; every other case uses API_BASE_URL. The
	 * result is the base, the version plus "/", then path. The non-debug branch also assigns mUrl,
	 * which the constructors then assign again with the same value.
	 */
	private String getApiUrl(String path){
		//------------------------------------------------------
		//動作設定  debugの場合  本番の場合
		//------------------------------------------------------
		String apiUrl = "";
		String version = TerminalUtils.getApiVersionForApiUrl(mContext)+"/";//API versionをセットする
		if(AppConstants.isDebug){
			if(AppConstants.isConnectIosDebug && TerminalUtils.TestDevices.isTestable()){
				//テスト端末ではiOS向けのAPIに接続する
				apiUrl = AppConstants.API_BASE_URL_IOS+version+path;
				
			}else{
				//TEST用
				apiUrl = AppConstants.API_BASE_URL+version+path;
			}
			
		}else{
			//本番用
			apiUrl = AppConstants.API_BASE_URL+version+path;
			mUrl = apiUrl;
		}
		return apiUrl;
	}

	/**
	 * API実行用メイン処理
	 */
	@Override
	public RequestResultModel loadInBackground() {
	
		// Only the first matching branch runs, in this order: direct parse of a stored reply,
		// media file post, attestation photo post, board writing post, status-code GET, and
		// finally a plain form post. All branches except the GET pass the reply text to
		// checkResponse.
		try {
			
			//共通系API
			if(isDirectParse_){
				checkResponse(isOldResponse_);
			}else if(isMediaFilePost_){				
				//メディアファイル投稿系API
				HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mNameValuePairList,mHeaderMap,mImageFile);
				checkResponse(clientUtils.requestMediaFilePost());
				
			}else if(mAttestationPhotoEntity != null){
				HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mNameValuePairList,mHeaderMap,mAttestationPhotoEntity);
				checkResponse(clientUtils.requestImagePostAttestation());		
			}else if(mBoardWritingEntity != null){
				HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mNameValuePairList,mHeaderMap,mBoardWritingEntity);
				checkResponse(clientUtils.requestImagePostBoardWriting());		
			}else if(isWebViewUrl_){
				HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mHeaderMap);
				final String responseData = clientUtils.httpStatusCodeGet(mUrl);
				checkResponseGetStatusCode(responseData);
			}else{
				HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mNameValuePairList,mHeaderMap);
				final String responseData = clientUtils.requestPost();
				checkResponse(responseData);
			}
			
		} catch (Exception e) {
			// A thrown exception is only logged, and mResults is returned with whatever state it
			// had when the exception happened.
			LogUtils.e("Mylog", this.getClass().getSimpleName()+":"+"loadInBackground@error:"+Log.getStackTraceString(e));
		}
		return mResults;
	};
	
	/**
	 * レスポンスのJsonにkeyがあれば、その値を結果に追加する
	 * @param responseJson レスポンスJson
	 * @param key 取得するkey
	 */
	protected void addResultMap(JSONObject responseJson,String key){
		// Keys missing from the JSON are skipped without error, and a failing getString is only
		// logged. Subclasses can therefore list optional fields with no checks of their own.
		if(responseJson.has(key)){
			try {
				mResults.addResultMap(key,responseJson.getString(key));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName()+":_parse "+key+" Error@"+Log.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * Stores a value under any key, with no JSON lookup. The status-code path uses it for
	 * "status_code".
	 */
	protected void addResultMap(String saveKey,String value){
		mResults.addResultMap(saveKey,value);
	}
	
	/**
	 * レスポンス解析の基底処理 各Requestで結果の追加処理をする
	 */
	protected void responseParse(){
	}

	/**
	 * 取得したHTTP Status Codeを結果に追加し、成功として扱う
	 * @param responseStatusCode HTTP Status Code
	 */
	protected void checkResponseGetStatusCode(String responseStatusCode){
		// Success is set without checking the code's value, so a reply of "404" is also stored
		// under status_code as a success before responseParse runs.
		mResults.setIsRequestSuccess(true);
		this.addResultMap("status_code", responseStatusCode);
		this.responseParse();
	}
	
	/**
	 * A null, "" or literal "error" reply fails with error number 0 and the server-response
	 * message from resources. Any other reply is parsed as JSON. For example,
	 * {"error_no":"12","error_msg":"x"} gives success false and ErrorEntity(12, "x"), while
	 * {"error_no":"0",...} gives success and a call to responseParse.
	 */
	protected void checkResponse(String checkResponse){
		//【取得データ】
		//error_no  0:成功 その他:エラー
		int errno_ = 0;   //初期値
		// These start at 0 and "", so an error reply without error_msg still gets an ErrorEntity,
		// with an empty message.
		String errormrs_ = "";
		try{
			
			if(checkResponse == null || checkResponse.equals("") || checkResponse.equals("error")){
				LogUtils.e("Mylog", this.getClass().getSimpleName()+":_responseがカラ@");
				mResults.setIsRequestSuccess(false);
				mResults.setErrorEntity(new ErrorEntity(0,mContext.getString(R.string.error_msg_failed_server_response)));
				
			}else{
				//response解析
				mResults.setResultResponseJson(new JSONObject(checkResponse));
				// error_no is compared as text, so the key must exist. A reply that is not JSON,
				// or that lacks error_no, throws here and ends like an empty reply: error 0 with
				// the resource message.
				if(mResults.getResultResponseJson().getString("error_no").equals("0")){
					mResults.setIsRequestSuccess(true);
					//正常の場合のみレスポンスを解析す
					this.responseParse();
				}else{
					//エラー発生
					mResults.setIsRequestSuccess(false);
					// The has check is always true here because getString above already succeeded.
					// A non-numeric error_no such as "E1" makes parseInt throw, and the generic
					// catch below handles it as error 0.
					if(mResults.getResultResponseJson().has("error_no"))errno_ = Integer.parseInt(mResults.getResultResponseJson().getString("error_no").toString());
					if(mResults.getResultResponseJson().has("error_msg"))errormrs_ = mResults.getResultResponseJson().getString("error_msg").toString();
					mResults.setErrorEntity(new ErrorEntity(errno_,errormrs_));
				}
			}
		}
		catch(JSONException e){
			LogUtils.e("Mylog", "----"+this.getClass().getSimpleName()+Log.getStackTraceString(e));
			mResults.setIsRequestSuccess(false);
			errormrs_ = mContext.getString(R.string.error_msg_failed_server_response);
			mResults.setErrorEntity(new ErrorEntity(0,errormrs_));
		}
		catch(Exception e){
			LogUtils.e("Mylog", "----"+this.getClass().getSimpleName()+Log.getStackTraceString(e));
			mResults.setIsRequestSuccess(false);
			errormrs_ = mContext.getString(R.string.error_msg_failed_server_response);
			mResults.setErrorEntity(new ErrorEntity(0,errormrs_));
		}
	}
	
	
	
	/**
	 * Does nothing, so starting the loader never begins a load; loadInBackground runs only after
	 * an explicit forceLoad.
	 */
	@Override
	protected void onStartLoading() { 
	};

	
	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		// Stopping cancels any load in progress through cancelLoad.
		cancelLoad();
	}

	
	@Override
	protected void onReset() {
		super.onReset();
		// Reset also goes through onStopLoading, so a pending load is cancelled. This class keeps
		// no cached result to release.
		onStopLoading();
	}

}
