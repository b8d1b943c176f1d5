/*
 * Pairs an error number with its message. The number is fixed by the constructor, while the
 * message can be replaced later.
 */
package jp.co.elvirel.happymailapp.entity;

/**
 * APIエラー情報（エラー番号とメッセージ）
 */
public class ErrorEntity {

	private int errorNo_;//エラー番号
	private String errorMsg_;//エラーメッセージ

	public ErrorEntity(int errorNo, String errorMsg) {
		errorNo_ = errorNo;
		errorMsg_ = errorMsg;
	}

	public int getErrorNo() {
		return errorNo_;
	}

	public String getErrorMsg() {
		return errorMsg_;
	}

	public void setErrorMsg(String errorMsg) {
		errorMsg_ = errorMsg;
	}
}
