/*
 * Shows the login screen: a LoginFragment built from the launching intent's extras, under a header
 * with its back text hidden. The title gets a debug-environment suffix when AppConstants.isDebug
 * is set. The from_logout extra is kept and exposed through isFromLogout. Back does not simply
 * finish; it clears the domain list held by mHpmContext and returns to StartActivity with
 * from_logout set. A RESULT_OK for request code 31 pushes the returned domain into the fragment's
 * text.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.LoginFragment;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class LoginActivity extends BaseFragmentActivity{
	//////////////////////////////////
	//　フィールド変数
	//////////////////////////////////
	private LoginFragment loginFragment_;					// ログインフラグメント
	private boolean fromLogout_;
	
	//////////////////////////////////
	// アクティビティライフサイクルメソッド
	//////////////////////////////////
	protected void onCreate(Bundle savedInstanceState) { 
		try {
			super.onCreate(savedInstanceState);
			// コンテントビューセット
			setContentView(R.layout.activity_default);
			// ヘッダーセット
			super.createHeader(AppConstants.isDebug ? 
					(getString(R.string.string_login) + "(" + getString(R.string.string_debug_environment) + ")")
					: getString(R.string.string_login), false);
			getHeaderView().changeTvBackVisible(false);
			// インテントデータ取得
			Bundle bundle = getIntent().getExtras();
			// ログアウト判定
			fromLogout_ = bundle.getBoolean("from_logout" , false);
			// フラグメントセット
			if (savedInstanceState == null) {
				loadFragment(bundle);
			} else {
				// Re-found by tag after recreation so that onActivityResult can reach the restored
				// fragment.
				loginFragment_ = (LoginFragment) mFragmentManager.findFragmentByTag("fragment");
			}
			
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************"+getClass().getSimpleName()+":_onCreate_Exception@"+Log.getStackTraceString(e));
			finish();// 戻る
		}
	}
	
	//////////////////////////////////
	// フラグメント読み込み
	//////////////////////////////////
	private void loadFragment(Bundle bundle) {
		// ログイン
		loginFragment_ = new LoginFragment();
		loginFragment_.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, loginFragment_,
				"fragment");
		fragmentTransaction.commit();
	}
	
	// ログアウトで来た場合は画面制御も変える
	public boolean isFromLogout() {
		// Returns the value read in onCreate; it is false when the extra was absent.
		return fromLogout_;
	}

	//////////////////////////////////
	// onBackキー入力
	//////////////////////////////////
	private void gotoStartActivity(){
		mHpmContext.clearArrayDomainList();
		Intent intent = new Intent(getApplicationContext(), StartActivity.class);
		intent.putExtra("from_logout", true);
		// With CLEAR_TOP, an existing StartActivity in the task is brought forward and the
		// activities above it, including this one, are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callStartActivitySimpleByBfa(intent);
	}

	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			gotoStartActivity();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Low 16 bits only, so a request started from a fragment, such as 0x1001F, still matches
		// 31.
		int code = requestCode & 0xFFFF;
		switch(code) {
		case 31:// ドメイン選択の場合
			if (resultCode == RESULT_OK) {
				// Reads the same domain key that DomainSelectActivity puts in its result.
				loginFragment_.setDomainText(intent.getStringExtra("domain"));
			}
			break;
		default:
			break;
		}
	}
	
}
