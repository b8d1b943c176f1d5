/*
 * Shows a full-screen GetTokenFragment with the header hidden and the back key disabled. The
 * intent's need_passcode_check extra, taken as true when absent, decides whether the passcode
 * check is requested or skipped. When the activity was opened from a link, the link's from query
 * parameter is handed to the fragment.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.GetTokenFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class GetTokenActivity extends BaseFragmentActivity {

	// //////////////////////////////////
	// アクティビティライフサイクルメソッド
	// //////////////////////////////////
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			// パスコードバリ有無
			if (getIntent().getBooleanExtra(
					"need_passcode_check", true)) {
				// Taken when the extra is true or missing; only an explicit false skips the check.
				setPasscodeCheckNextActivity();
			} else {
				// パスコードバリ回避
				setIgnorePasscodeCheck();
			}
			// フラグメントセット
			if (savedInstanceState == null) {
				// The fragment is added only on a fresh start; on recreation the restored one
				// stays in place.
				loadFragment(getNewAppScheme(getIntent()));
			}
			// ヘッダーを非表示
			findViewById(R.id.activity_default_header).setVisibility(View.GONE);

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************"
					+ getClass().getSimpleName()
					+ ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();// 戻る
		}
	}

	// //////////////////////////////////
	// onBackキー入力
	// //////////////////////////////////
	@Override
	protected boolean pressBackKeyHandle() {
		// backキー無効
		return true;
	}

	// //////////////////////////////////
	// 新アプリのスキームを取得(リンクからの起動の場合のみ)
	// //////////////////////////////////
	private String getNewAppScheme(Intent intent) {

	    // Only a view intent with data yields a value: data with the query from=abc gives "abc". A
	    // normal launch, or a link without that parameter, gives null.
	    if(Intent.ACTION_VIEW.equals(intent.getAction())) {
	        Uri uri = intent.getData();
	        if(uri != null) {
	            return uri.getQueryParameter("from");
	        }
	    }
	    return null;
	}

	// //////////////////////////////////
	// フラグメント読み込み
	// //////////////////////////////////
	private void loadFragment(String scheme) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container,
                GetTokenFragment.newInstance(scheme), "fragment");
		fragmentTransaction.commit();
	}
}
