package jp.co.elvirel.happymailapp.callback;

import jp.co.elvirel.happymailapp.model.RequestResultModel;

/**
 * リクエストのレスポンスコールバック
 */
public interface ResultCallBack {
    /**
     * OnResult非同期通信成功後の処理 　　<br>
     * @param result
     */
    void onRequestResult(RequestResultModel result);
    /**
     *  APIリクエスト時のエラーを返す。UI関係は無しの表記<br>
     * @param result
     */
    void onRequestError(RequestResultModel result);

}
