package jp.co.elvirel.happymailapp.callback;

/**
 * 音声録音ダイアログのコールバックに利用<br>
 *
 */
public interface SoundRecCallBack {
	/**
	 * OK is 1 and cancel is 2, unlike CommonDialogCallBack, where 0 means NG.
	 */
	public static final int  SELECT_OK = 1;
	public static final int  SELECT_CANCEL = 2;
	
	/**
	 * 音声録音ダイアログのコールバックに利用
	 * @param code 選択結果
	 * @param path　録音したファイルのパス
	 */
	 void onResultCallBack(int code , String path);
	
}
