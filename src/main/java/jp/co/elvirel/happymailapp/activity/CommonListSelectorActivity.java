/*
 * Shows a list-selection screen whose content is a CommonListSelectorFragment fed with the
 * launching intent's extras, and hands the user's choice back to the caller as an activity result.
 * onCreate keeps those extras in bundle_, builds the header from their title_string entry and adds
 * the fragment once. On back, the fragment's code and text are written into that same bundle_, so
 * the result carries every original extra plus data_code and data_string.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.CommonListSelectorFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

// レイアウトが同じものに使用（フラグメントのみ交換）
public class CommonListSelectorActivity extends BaseFragmentActivity {
	// ////////////////////////////
	// フィールド変数
	// ////////////////////////////
	private Bundle bundle_;
	/**
	 * Held as a plain Fragment and cast when read; after recreation it is re-found by the tag
	 * "fragment" instead of being rebuilt.
	 */
	private Fragment editFragment_;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// インテントデータ取得
			Intent intent = getIntent();
			bundle_ = intent.getExtras();

			// コンテントビューセット
			setContentView(R.layout.activity_default);
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			// ヘッダーセット
			super.createHeader(bundle_.getString("title_string"), false);

			// フラグメントセット
			if (savedInstanceState == null) {
				// Only on a fresh start: after recreation the FragmentManager restores the added
				// fragment itself, so adding it again would stack a second copy in the container.
				loadFragment(bundle_);
			} else {
				editFragment_ = mFragmentManager.findFragmentByTag("fragment");
			}

		} catch (Exception e) {
			// Any exception thrown during setup is logged with its stack trace, and the screen
			// closes rather than staying half built.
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

	// ////////////////////////////
	// フラグメント生成
	// ////////////////////////////
	private void loadFragment(Bundle bundle) {
		loadEditFragmentNormalSelect(bundle);
	}

	// ////////////////////////////
	// フラグメント交換（通常）
	// ////////////////////////////
	private void loadEditFragmentNormalSelect(Bundle bundle) {
		CommonListSelectorFragment fragment = new CommonListSelectorFragment();
		// 引渡し
		fragment.setArguments(bundle);
		// FragmentTransaction
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment,
				"fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}

	// ////////////////////////////
	// onBackキー入力
	// ////////////////////////////
	@Override
	protected boolean pressBackKeyHandle() {
		// Nothing is returned to the caller when this check fails, yet the method returns true in
		// both cases.
		if (super.backKeyHandleCheck()) {
			// データセット
			bundle_.putString("data_code",
					((CommonListSelectorFragment) editFragment_).getDataCode());
			bundle_.putString("data_string",
					((CommonListSelectorFragment) editFragment_)
							.getDataString());
			// データ
			Intent intent = new Intent();
			intent.putExtras(bundle_);
			setResult(RESULT_OK, intent);
			finish();
			// Called right after finish() so that the slide-right animation replaces the default
			// closing transition.
			super.overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_right);
		}
		return true;
	}
}
