/*
 * Shows the detail of one notice in an InfoDetailFragment, whose only argument is the info_seq_id
 * copied from the launching intent. The header's right button is passed to the callback in
 * mHeaderCallBackFromFragment_. Results of request code 610 reach the callback registered through
 * setSampleCallback, and back returns RESULT_OK with an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.InfoDetailFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

// お知らせ詳細
public class InfoDetailActivity extends BaseFragmentActivity {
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
			super.createHeader(getString(R.string.header_title_info_detail),false);
			// インテントデータ取得
			Bundle bundle = new Bundle();
			// Copying the single extra keeps the launching intent's other extras away from the
			// fragment; a missing extra is stored as null.
			bundle.putString("info_seq_id",
					getIntent().getStringExtra("info_seq_id"));
			// フラグメントセット
			if (savedInstanceState == null) {
				// Fresh start only; after recreation the FragmentManager has already put the
				// restored fragment back in the container.
				loadEditFragmentNormal(bundle);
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

	// //////////////////////////////////
	// アクティビティ結果
	// //////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// サンプルコールバック
		int code = requestCode & 0xFFFF;// 下位16ビットで判断
		switch (code) {
		case 610:// サンプルの場合
			if (resultCode == RESULT_OK) {
				// The result is ignored when no callback is registered.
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
		// Replaces the previous callback; null turns forwarding off.
		sampleCallback_ = callback;
	}

	// //////////////////////////////////
	// フラグメント読み込み
	// //////////////////////////////////
	private void loadEditFragmentNormal(Bundle bundle) {
		InfoDetailFragment fragment = new InfoDetailFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment,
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
			// An empty intent still counts as result data, so the caller sees RESULT_OK with a
			// non-null data intent that carries no extras.
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			super.overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_right);
		}
		return true;
	}
}
