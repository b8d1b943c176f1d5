/*
 * Shows a MessageDetailFragment that receives the whole launch extras as its arguments, under a
 * header titled by the "member_nickname" extra with a reload icon on the first right button. A
 * RESULT_OK reply for request code 1001 is passed to the callback given through setMapCallback.
 * The back key closes the screen with an empty RESULT_OK intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MessageDetailFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MessageDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);

			Intent intent = getIntent();
			// Passed unchanged to the fragment, so every key the caller put in the intent is
			// visible there.
			Bundle bundle = intent.getExtras();

			String headerTitle = intent.getStringExtra("member_nickname");
			super.createHeader(headerTitle, true);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.mypage_reload);

			if (savedInstanceState == null) {
				loadEditFragmentNormal(bundle);
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The low 16 bits hold the request code as the fragment issued it; e.g. 66537 & 0xFFFF =
		// 1001.
		if ((requestCode & 0xFFFF) == 1001) {
			if (resultCode == RESULT_OK) {
				Bundle extra = data.getExtras();
				mapCallback_.onResultCallBack(extra);
			}
		}
	}

	/**
	 * Set by setMapCallback and read only when a 1001 result with RESULT_OK arrives.
	 */
	private ActivityResultCallBack mapCallback_ = null;

	public void setMapCallback(ActivityResultCallBack mapCallback) {
		mapCallback_ = mapCallback;
	}

	private void loadEditFragmentNormal(Bundle bundle) {
		MessageDetailFragment fragment = new MessageDetailFragment();
		fragment.setArguments(bundle);
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		tr.add(R.id.activity_default_container, fragment, "fragment");
		tr.commit();
	}

	/**
	 * ヘッダWライトボタンを押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Forwards the reload button press to the base class's fragment callback when one is set.
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * バックキーを押した場合の処理
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}
