/*
 * Lets the user pick a domain in a DomainSelectFragment and returns the pick under the extra key
 * domain. onCreate passes only the incoming domain extra to the fragment, so the fragment starts
 * from the caller's current value, and the answer uses the same key name. Taps on the header's
 * right button go to the callback in mHeaderCallBackFromFragment_. RESULT_OK results of request
 * code 610 are forwarded to the callback set via setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.DomainSelectFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class DomainSelectActivity extends BaseFragmentActivity {
	// //////////////////////////////////
	// フィールド変数
	// //////////////////////////////////
	private DomainSelectFragment domainFragment_;
	// サンプルコールバック
	private ActivityResultCallBack sampleCallback_ = null;

	// //////////////////////////////////
	// アクティビティライフサイクルメソッド
	// //////////////////////////////////
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// コンテントビューセット
			setContentView(R.layout.activity_default);
			// ヘッダーセット
			super.createHeader(getString(R.string.header_title_select_domain),
					false);
			// インテントデータ取得
			Bundle bundle = new Bundle();
			// A fresh Bundle is built so the fragment receives just this one value; if the intent
			// has no domain extra, the value stored is null.
			bundle.putString("domain", getIntent().getStringExtra("domain"));
			// フラグメントセット
			if (savedInstanceState == null) {
				loadFragment(bundle);
			} else {
				// After recreation the restored fragment is re-found by tag instead of being added
				// again; domainFragment_ must be set here for the back handler.
				domainFragment_ = (DomainSelectFragment) mFragmentManager.findFragmentByTag("fragment");
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************"
					+ getClass().getSimpleName()
					+ ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();// 戻る
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// サンプルコールバック
		int code = requestCode & 0xFFFF;
		switch (code) {
		case 610:// サンプルの場合
			if (resultCode == RESULT_OK) {
				// A cancelled result, or one arriving while no callback is set, is dropped.
				if (sampleCallback_ != null) {
					Bundle bundle = data.getExtras();// Bundleデータ
					sampleCallback_.onResultCallBack(bundle);
				}
			}
			break;
		default:
			break;
		}
	}

	// //////////////////////////////////
	// コールバック
	// //////////////////////////////////
	public void setSampleCallback(ActivityResultCallBack callback) {
		sampleCallback_ = callback;
	}

	// //////////////////////////////////
	// フラグメント読み込み
	// //////////////////////////////////
	private void loadFragment(Bundle bundle) {
		domainFragment_ = new DomainSelectFragment();
		domainFragment_.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container,
				domainFragment_, "fragment");
		fragmentTransaction.commit();
	}

	// //////////////////////////////////
	// 右ヘッダーボタンイベント
	// //////////////////////////////////
	@Override
	protected void pressHeaderRightBtn1() {
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	// //////////////////////////////////
	// onBackキー入力
	// //////////////////////////////////
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			// 選択ドメイン
			String selectDomain = domainFragment_.getDataCode();
			// データセット
			Bundle bundle = new Bundle();
			// Matches the key that LoginActivity reads in its handler for request code 31.
			bundle.putString("domain", selectDomain);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			// Must follow finish() for the slide-out animation to take effect.
			super.overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_right);
		}
		return true;
	}
}
