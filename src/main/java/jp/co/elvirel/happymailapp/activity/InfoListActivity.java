/*
 * Shows the notice list: an InfoListFragment with empty arguments, under a header whose first
 * right button gets the edit image. Taps on either right button go to onRightBtn1Press or
 * onRightBtn2Press of the callback in mHeaderCallBackFromFragment_. When a request with code 103
 * returns RESULT_OK, the event is logged and the returned extras are passed to the callback set
 * through setDetailCallback. Back closes with RESULT_OK and an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.InfoListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

// お知らせ一覧
public class InfoListActivity extends BaseFragmentActivity {
	// 詳細コールバック
	private ActivityResultCallBack detailCallback_ = null;

	// //////////////////////////////////
	// アクティビティライフサイクルメソッド
	// //////////////////////////////////
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// コンテントビューセット
			setContentView(R.layout.activity_default);
			// ヘッダーセット
			super.createHeader(getString(R.string.header_title_info),
					true);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);
			// インテントデータ取得
			Bundle bundle = new Bundle();
			// フラグメントセット
			if (savedInstanceState == null) {
				// Added only on a fresh start, so recreation does not put a second list on top of
				// the restored one.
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

		// Low 16 bits only: a fragment-started request 0x10067 becomes 0x67 = 103 and is handled
		// as case 103.
		int code = requestCode & 0xFFFF;
		switch (code) {
		case 103:// お知らせ詳細の場合
			if (resultCode == RESULT_OK) {
				if (detailCallback_ != null) {
					// The verbose log fires only when the result was RESULT_OK and a callback is
					// registered.
					LogUtils.v("Mylog",
							"★★★★★★★★★★★★★★"
									+ getClass().getSimpleName()
									+ ":onActivityResult_@REQUEST_NOTICE_DETAIL");

					Bundle bundle = data.getExtras();// Bundleデータ
					// The callback receives null if the returning activity put no extras in its
					// intent.
					detailCallback_.onResultCallBack(bundle);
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
	public void setDetailCallback(ActivityResultCallBack callback) {
		// Replaces any earlier callback; results of code 103 are dropped while it is null.
		detailCallback_ = callback;
	}

	// //////////////////////////////////
	// フラグメント読み込み
	// //////////////////////////////////
	private void loadEditFragmentNormal(Bundle bundle) {
		InfoListFragment fragment = new InfoListFragment();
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
	//headerRightBtn2押下のhook
    @Override
    protected void pressHeaderRightBtn2() {
        // Does nothing while no header callback is registered.
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn2Press();
        }
    }

	// //////////////////////////////////
	// onBackキー入力
	// //////////////////////////////////
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			super.overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_right);
		}
		return true;
	}
}
