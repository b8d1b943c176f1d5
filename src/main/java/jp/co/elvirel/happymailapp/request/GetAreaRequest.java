/*
 * Fetches area details from the gzip-compressed get_area.php.gz resource through BaseGzipRequest,
 * with no request parameters; the finished reply text is handed to checkResponse.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;

import jp.co.elvirel.happymailapp.model.RequestResultModel;

/**
 * エリア詳細を取得
 *
 */
public class GetAreaRequest extends BaseGzipRequest {
	public GetAreaRequest(Context context){

		super(context, "get_area.php.gz");
		
	}
	
	@Override
	protected void onFinishRequest(RequestResultModel resultModel) {

		checkResponse(resultModel.getResultResponseStr());

	}
	
}
