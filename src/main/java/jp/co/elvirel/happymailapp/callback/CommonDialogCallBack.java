/*
 * Reports a dialog choice as an int, compared against SELECT_OK (1) or SELECT_NG (0).
 */
package jp.co.elvirel.happymailapp.callback;

public interface CommonDialogCallBack {

	public static final int  SELECT_OK = 1;
	public static final int  SELECT_NG = 0;
	


	/**
	 * CommonDialogの選択結果を返す.
	 * @param code 選択結果
	 */
	public abstract void onResultCallBack(int code);
	
}
