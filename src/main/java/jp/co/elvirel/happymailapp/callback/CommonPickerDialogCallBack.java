package jp.co.elvirel.happymailapp.callback;

public interface CommonPickerDialogCallBack {

	/**
	 * Only an OK result has a constant; no cancel value is defined here.
	 */
	public static final int  SELECT_OK = 1;

	/**
	 * @param code 選択結果（1）
	 * @param datePicker datePickerを使用していたらtrue,timePicker使用の場合falseが入る
	 * @param timePicker timePickerを使用していたらtrue,datePickerのみの場合falseが入る
	 */
	void onResultCallBack(int code, boolean datePicker, boolean timePicker);
	
}
