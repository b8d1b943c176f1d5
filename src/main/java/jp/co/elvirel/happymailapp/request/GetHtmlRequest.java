package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

public class GetHtmlRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetHtmlRequest(Context context, Bundle bundleRequest, String url) {
		// The caller supplies the full URL. bundleRequest is not read, and no request parameters
		// are added.
		super(context, url, true);

	}

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {

		// 返信json
		mResults.getResultResponseJson();

	}

}
