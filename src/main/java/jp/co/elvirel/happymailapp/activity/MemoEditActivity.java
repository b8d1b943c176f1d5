/*
 * Hosts a MemoEditFragment under a header titled by the "title_string" extra and returns the
 * edited memo to the caller when the back key is handled. The launch extras serve as the
 * fragment's arguments and, with a "memo" string added, as the result. Replies for request codes
 * 1102 and 702 go to whichever callback has been registered for that code.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MemoEditFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MemoEditActivity extends BaseFragmentActivity {
	/**
	 * Read by the back-key handler. After recreation it is looked up again by the "fragment" tag
	 * instead of being rebuilt.
	 */
	private MemoEditFragment fragment_;
	private ActivityResultCallBack selectCategoryCallback_ = null;
	private ActivityResultCallBack editMemoCallback_ = null;
	/**
	 * Holds the launch extras. The same Bundle is handed to the fragment and later returned as the
	 * result, so keys written here travel both ways.
	 */
	private Bundle bundle_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			Intent intent = getIntent();

			String headerTitle = intent.getStringExtra("title_string");
			super.createHeader(headerTitle, false);
			bundle_ = intent.getExtras();
			// After recreation the FragmentManager re-attaches the existing fragment, so adding a
			// new one here would stack a second copy in the container.
			if (savedInstanceState == null) {
				loadFragment(bundle_);
			} else {
				fragment_ = (MemoEditFragment) mFragmentManager.findFragmentByTag("fragment");
			}

		} catch (Exception e) {
			// Any failure during setup logs the stack trace and closes the screen rather than
			// leaving it half built.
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
		// The mask keeps the low 16 bits, where the support library leaves a fragment's own
		// request code; e.g. 66638 & 0xFFFF = 1102.
		if ((requestCode & 0xFFFF) == 1102) {
			if (selectCategoryCallback_ != null && resultCode == RESULT_OK) {
				Bundle extra = data.getExtras();
				selectCategoryCallback_.onResultCallBack(extra);
			}
		} else if ((requestCode & 0xFFFF) == 702) {
			if (editMemoCallback_ != null && resultCode == RESULT_OK) {
				Bundle extra = data.getExtras();
				editMemoCallback_.onResultCallBack(extra);
			}

		}
	}

	/**
	 * @param selectCategoryCallback_
	 *            the selectCategoryCallback_ to set
	 */
	public void setSelectCategoryCallback(ActivityResultCallBack selectCategoryCallback_) {
		this.selectCategoryCallback_ = selectCategoryCallback_;
	}

	public void setEditMemoCallback_(ActivityResultCallBack editMemoCallback_) {
		this.editMemoCallback_ = editMemoCallback_;
	}

	private void loadFragment(Bundle bundle) {
		fragment_ = new MemoEditFragment();
		fragment_.setArguments(bundle);
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		tr.add(R.id.activity_default_container, fragment_, "fragment");
		tr.commit();
	}

	/**
	 * ヘッダWライトボタンを押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * バックキーを押した場合の処理
	 */
	@Override
	public boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			// The caller receives its original extras plus the fragment's current text under
			// "memo".
			bundle_.putString("memo", fragment_.getMemoSting());
			intent.putExtras(bundle_);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}
