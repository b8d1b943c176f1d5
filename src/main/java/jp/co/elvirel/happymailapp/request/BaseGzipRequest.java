/*
 * Base for endpoints called through requestPostGzip. The loader posts the parameters, stores the
 * raw reply string in the result, and hands the result to the subclass hook onFinishRequest. This
 * path never calls checkResponse, so the hook itself must judge success and parse the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.util.Log;

import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.HttpClientUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Gzip対応のAPIリクエスト用モデルクラス
 */
public abstract class BaseGzipRequest extends BaseRequest{
	
	/**
	 * コントラクタ
	 * @param context
	 */
	public BaseGzipRequest(Context context,String apiPath){
		super(context,apiPath);
	}
	
	/**
	 * API実行用メイン処理
	 */
	@Override
	public RequestResultModel loadInBackground() {
		
		try {
			
			//共通系API
			HttpClientUtils clientUtils = new HttpClientUtils(mContext,mUrl,mNameValuePairList,mHeaderMap);
			// If the request throws, the exception is only logged, onFinishRequest is not called,
			// and mResults is returned unchanged.
			final String responseData = clientUtils.requestPostGzip();
			mResults.setResultResponseStr(responseData);
			onFinishRequest(mResults);
			
		}catch (Exception e) {
			LogUtils.e("Mylog", this.getClass().getSimpleName()+":"+"loadInBackground@error:"+Log.getStackTraceString(e));
		}
		return mResults;
	};
	
	
	/**
	 * リクエスト正常処理後に呼ばれるコールバック
	 */
	   protected abstract void onFinishRequest(RequestResultModel mResults);

	
}
