/*
 * Shows the final registration step in a fragment that gets an empty argument bundle, under a
 * header with both back controls hidden. Presses of the header's right button go to the fragment
 * callback held by the base class. Results for request code 610 are forwarded to the callback
 * stored by setSampleCallback, and the back key never closes the screen from here.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterFinishFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterFinishActivity extends BaseFragmentActivity {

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
			
			// The fragment gets an empty Bundle rather than the intent extras.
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
		// Only the low 16 bits of requestCode matter: 0x00020262 masks to 610 and matches. Nothing
		// is forwarded unless a callback is set and the result is RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 610) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if( sampleCallback_!=null && resultCode==RESULT_OK){
				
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
		// Holds one callback at a time; setting a new one discards the previous one.
		sampleCallback_ = callBack;
	}
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		RegisterFinishFragment fragment = new RegisterFinishFragment();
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
		// The press is dropped when no fragment callback is registered.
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
		// Does not finish or set a result, so the back key leaves this screen open; true is always
		// returned.
		return true;
	}
}
