package jp.co.elvirel.happymailapp.callback;

import jp.co.elvirel.happymailapp.model.GeoCodingResultModel;

/**
 * Geocoding API Result CallBack
 */
public interface GeoCodingResultCallBack {


	/**
	 *
	 * @param result 処理結果モデル
	 */
	 void onRequestResult(GeoCodingResultModel result);

	/**
	 *
	 * @param result エラー処理モデル
	 */
	 void onRequestError(GeoCodingResultModel result);

}
