/*
 * Shows one SampleBasicFragment inside the default layout. onCreate sets up the loading layout and
 * a header with a fixed title, then adds the fragment. Header right-button presses go to the
 * callback a fragment registered in the base class. Results for request 610 go to whatever
 * callback was set through setSampleCallback. A back press closes the activity with RESULT_OK and
 * a slide-out animation only when the base class check allows it.
 */
package jp.co.elvirel.happymailapp.activity.fragment.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SampleBasicActivity extends BaseFragmentActivity
{
	/**
	 * Stays null until a fragment calls setSampleCallback; while null, results for request 610 are
	 * dropped.
	 */
	private ActivityResultCallBack sampleCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is logged with its stack trace, and the activity finishes
		// instead of staying on a half-built screen.
		try
		{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_default);
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			//ヘッダー作成
			super.createHeader("ヘッダタイトルを指定", false);

			//フラグメント生成
			Bundle bundle = new Bundle();
			loadFragment(bundle);
		}
		catch (Exception e)
		{
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		//requestCodeにFragmentコードが付加されているから、そのまま比較しても一致しない。
		int fragmentKey = requestCode & 0x0000FFFF;

		// Keeping only the low 16 bits removes the fragment index from the upper bits: 0x00010262
		// becomes 0x0262, which is 610.
		switch (fragmentKey)
		{
			case 610:
				// A cancelled result, or one that arrives before a callback is set, is ignored.
				if (sampleCallback_ != null && resultCode == RESULT_OK)
				{
					Bundle bundle = intent.getExtras();
					sampleCallback_.onResultCallBack(bundle);
				}
				break;
		}
	}

	public void setSampleCallback(ActivityResultCallBack callback)
	{
		this.sampleCallback_ = callback;
	}

	/**
	 * フラグメント生成
	 */
	private void loadFragment(Bundle bundle)
	{
		//登録フラグメント生成
		SampleBasicFragment fragment = new SampleBasicFragment();
		fragment.setArguments(bundle);
		final FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.activity_default_container, fragment, "fragment");
		// The fragment is added under the tag "fragment" into a container of activity_default, so
		// this must run after setContentView.
		ft.commit();
	}

	/**
	 * ヘッダーの右ボタン１を押した時の動作（オーバライド用）
	 */
	@Override
	protected void pressHeaderRightBtn1()
	{
		if (this.mHeaderCallBackFromFragment_ != null)
		{
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * ヘッダーの右ボタン２を押した時の動作（オーバライド用）
	 */
	@Override
	protected void pressHeaderRightBtn2()
	{
		if (this.mHeaderCallBackFromFragment_ != null)
		{
			mHeaderCallBackFromFragment_.onRightBtn2Press();
		}
	}

	/**
	 * 戻るキーを押した時の動作（クラス用）
	 */
	@Override
	protected boolean pressBackKeyHandle()
	{
		LogUtils.e("Mylog", getClass().getSimpleName() + ":pressBackKeyHandle@");
		//ユーザーが戻るボタンを押してもよいか判定
		if (super.backKeyHandleCheck())
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}

		// Returns true in every case, so the press counts as handled even when backKeyHandleCheck
		// refuses and the activity stays open.
		return true;
	}
}
