/*
 * Shows the fourth registration step in a fragment that gets an empty argument bundle, under a
 * header with both back controls hidden. Presses of the header's right button go to the fragment
 * callback held by the base class. Results for request code 610 go to the callback stored through
 * setSampleCallback, and the back key is left to the fragment.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterFourthFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterFourthActivity extends BaseFragmentActivity {

	//アクティビティResultで戻ってきた際のコールバック処理用
	private ActivityResultCallBack sampleCallback_ = null;
	
	/**
	 * 画面起動時に呼ばれる一番最初のメソッド
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_default);
			setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			super.createHeader(getString(R.string.title_easy_entry), false);
			super.getHeaderView().changeBackBtnVisible(false);
			super.getHeaderView().changeTvBackVisible(false);
			
			// The fragment receives an empty Bundle, not the launching intent's extras.
			Bundle bundle = new Bundle();
			if (savedInstanceState == null) {
				loadFragment(bundle);
			}
			
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}

	}

	/**
	 * 画面再表示時に呼ばれるメソッド
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * ＜inherit＞<br>
	 * 別のActivityから戻ってきた際、コールバックで実行
	 * 
	 * @param requestCode：処理ID（個をユニークにする）、resultCode：RESULT_OK、Intent data：戻りデータ
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Masking to the low 16 bits lets 0x00010262, returned for a fragment-started request,
		// compare equal to 610. Forwarding needs both a callback and RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 610) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if(sampleCallback_ != null && resultCode==RESULT_OK){
				
				//渡されたデータをセット
				Bundle returnBundle = data.getExtras();
				
				//呼び出し元のアクティビティに通知
				sampleCallback_.onResultCallBack(returnBundle);
			}
		}
	}
	
	/**
	 * 　＜受取＞<br>
	 * 別ActivityからのCallback
	 * 
	 * @param callBack ActivityResultCallBackのオーバーライドメソッドを定義し、呼び出し側から引き渡してもらう
	 */
	public void setSampleCallback(ActivityResultCallBack callBack) {
		// Only the latest callback is kept.
		this.sampleCallback_ = callBack;
	}	
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		RegisterFourthFragment fragment = new RegisterFourthFragment();
		fragment.setArguments(bundle);
	
		//フラグメント切り替え
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
	}

	/**
	 * ＜inherit＞<br>
	 * 右ボタン押下処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Ignored when no fragment callback is registered.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();		
		}
	}	
	
	/**
	 * ＜inherit＞<br>
	 * バックキー押下のハンドル処理<br>
	 * フラグメント側で処理判断を行うのでオーバーライド
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// No result is set and finish is not called, so the back key leaves this screen open; true
		// is returned every time.
		return true;
	}
}
