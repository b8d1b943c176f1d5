/*
 * Collects the outcome of an image download: a success flag, the raw JSON response, an error
 * entity, the decoded bitmap and a memSeqId string. Each field is set separately by the caller and
 * nothing ties them together, so readers should check isRequestSuccess before trusting the bitmap
 * or JSON.
 */
package jp.co.elvirel.happymailapp.model;

import android.graphics.Bitmap;

import jp.co.elvirel.happymailapp.entity.ErrorEntity;

import org.json.JSONObject;

/**
 * 画像ダウンロードプロセスのモデル
 */
public class ImageDownloadResults {


	private boolean isRequestSuccess_;
    private JSONObject responseJson_;
	private ErrorEntity error_;
	private Bitmap bitmap_ = null;
    private String memSeqId_;

    public void setIsRequestSuccess(boolean result) {
		isRequestSuccess_ = result;
	}
	public boolean isRequestSuccess() {
		return isRequestSuccess_;
	}
	

	public JSONObject getResultResponseJson() {
		return responseJson_;
	}
	public void setResultResponseJson(JSONObject resultResponseJson) {
		responseJson_ = resultResponseJson;
	}
	public ErrorEntity getErrorEntity() {
		return error_;
	}
	public void setErrorEntity(ErrorEntity errorEntity) {
		error_ = errorEntity;
	}


	public Bitmap getBitmap() {
		return bitmap_;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap_ = bitmap;
	}

    public String getMemSeqId() {
        return memSeqId_;
    }

    public void setMemSeqId(String memSeqId) {
        memSeqId_ = memSeqId;
    }
}
