/*
 * Hands a Bundle of extras to the implementer, which must parse the keys it expects itself.
 */
package jp.co.elvirel.happymailapp.callback;

import android.os.Bundle;

public interface ActivityResultCallBack {

	/**
	 * 新しくActivity起動したときなどに使用する.後は各Activityから<br>
	 * Bundleで投げ込み情報を解析すること<br>
	 * @param extras
	 */
	void onResultCallBack(Bundle extras);
	
}
