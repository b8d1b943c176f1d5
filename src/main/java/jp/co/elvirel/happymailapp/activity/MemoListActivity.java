/*
 * Shows a MemoListFragment with an empty argument Bundle under a fixed title, with the first right
 * header button drawn as an edit button. Both right header buttons are forwarded to the base
 * class's fragment callback. A result for request code 84 is passed to the callback registered
 * through setmemoCategoryEditCallback. Leaving by the back key returns RESULT_OK with an empty
 * intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MemoListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MemoListActivity extends BaseFragmentActivity {
	private ActivityResultCallBack memoCategoryEditCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			String title = getString(R.string.header_memolist);
			super.createHeader(title, true);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);
			Bundle bundle = new Bundle();

			// Only a fresh start adds the fragment; after recreation the FragmentManager restores
			// the one already tagged "fragment".
			if (savedInstanceState == null) {
				loadFragment(bundle);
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
		// Masked to the low 16 bits so a code started from a fragment still matches; e.g. 65620 &
		// 0xFFFF = 84.
		if ((requestCode & 0xFFFF) == 84) {
			// The callback runs only for RESULT_OK and only once it has been set; otherwise the
			// result is dropped.
			if (resultCode == RESULT_OK && memoCategoryEditCallback_ != null) {
				Bundle extra = data.getExtras();
				memoCategoryEditCallback_.onResultCallBack(extra);
			}
		}
	}

	public void setmemoCategoryEditCallback(ActivityResultCallBack callback) {
		memoCategoryEditCallback_ = callback;
	}

	private void loadFragment(Bundle bundle) {
		MemoListFragment sampleFragment = new MemoListFragment();
		sampleFragment.setArguments(bundle);
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		tr.add(R.id.activity_default_container, sampleFragment, "fragment");
		tr.commit();
	}

	/**
	 * ヘッダWライトボタンを押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Without a registered header callback the press does nothing.
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * ヘッダライトボタン2を押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn2() {
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn2Press();
		}
	}

	/**
	 * バックキーを押した場合の処理
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// When the base check allows it, the screen closes with an empty RESULT_OK intent and a
		// slide-out-to-the-right animation.
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}
