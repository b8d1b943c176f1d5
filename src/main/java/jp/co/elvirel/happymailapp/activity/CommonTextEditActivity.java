/*
 * Opens a text-editing screen that hosts a CommonTextEditFragment built from the launching
 * intent's extras, and returns the edited values when the user goes back. onCreate sets the header
 * from title_string. It adds the fragment on a fresh start, or re-finds it by the tag "fragment"
 * after recreation. Taps on the header's right button are passed to the callback held in
 * mHeaderCallBackFromFragment_. RESULT_OK results of request code 610 are forwarded to a callback
 * registered through setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.CommonTextEditFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

// 表示項目や種類が同じものに使用（フラグメントのみ交換）
public class CommonTextEditActivity extends BaseFragmentActivity {
	// ////////////////////////////
	// フィールド変数
	// ////////////////////////////
	private CommonTextEditFragment fragment_;
	// サンプルコールバック
	private ActivityResultCallBack sampleCallback_ = null;

	// ////////////////////////////
	// アクティビティライフサイクルメソッド
	// ////////////////////////////
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// コンテントビューセット
			setContentView(R.layout.activity_default);
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			// インテントデータ取得
			Intent intent = getIntent();
			// ヘッダーセット
			super.createHeader(intent.getStringExtra("title_string"), true);
			// インテントデータ取得
			Bundle bundle = intent.getExtras();
			// フラグメントセット
			if (savedInstanceState == null) {
				loadFragment(bundle);
			} else {
				// Recovers the fragment that the FragmentManager restored, so that fragment_ is
				// set for the back-key handler.
				fragment_ = (CommonTextEditFragment) mFragmentManager.findFragmentByTag("fragment");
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
		int code = requestCode & 0xFFFF;// 下位16ビットで判断
		switch (code) {
		case 610:// サンプルの場合
			if (resultCode == RESULT_OK) {
				// Nothing is forwarded for a cancelled result, or while no callback is registered.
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
		// Replaces any earlier callback; passing null stops forwarding.
		sampleCallback_ = callback;
	}

	// //////////////////////////////////
	// フラグメント読み込み
	// //////////////////////////////////
	private void loadFragment(Bundle bundle) {
		fragment_ = new CommonTextEditFragment();
		fragment_.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment_,
				"fragment");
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
			// Only these two keys go back to the caller, because the result bundle is new rather
			// than the incoming extras. data_string carries the fragment's getDataCode() value.
			Bundle bundle = new Bundle();
			bundle.putString("data_string", fragment_.getDataCode());
			bundle.putString("data_key", fragment_.getDataKey());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			// Must follow finish() for the slide-out animation to be used.
			super.overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_right);
		}
		return true;
	}
}
