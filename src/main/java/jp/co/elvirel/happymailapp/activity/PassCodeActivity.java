/*
 * Shows a PassCodeFragment in the default layout. The header and back behaviour depend on a
 * passcode_mode extra, read once in onCreate and kept in mode_. Mode 0 hides both back controls
 * and makes the back key do nothing; mode 3 and every other value get their own header title and a
 * back key that closes the screen. finishPassCodeInputActivity is public and is the single path
 * that sets RESULT_OK and closes. A registered callback receives the extras of an OK result for
 * request code 610.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PassCodeFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * <pre>
 * （機能名）
 * パスコード設定画面
 * （処理説明）
 * パスコード関係の設定をする
 *
 *
 */
public class PassCodeActivity extends BaseFragmentActivity {

	//  ==========================================================================
	// 変数定義
	//  ==========================================================================

	/// <summary>
	/// サンプルのコールバック
	/// </summary>
	private ActivityResultCallBack sampleCallback_ = null;

	/// <summary>
	/// パスコード表示モード
	/// </summary>
	private int mode_ ;

	//	==========================================================================
	// ライフサイクル
	//	==========================================================================

	/**
	 * 生成
	 * 
     * @param savedInstanceState （型：Bundle） セーブインスタンス
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception thrown while building the screen is logged with its stack trace and the
		// activity finishes.
		try {
			// 親メソッドを呼び出す。
			super.onCreate(savedInstanceState);

			// 本アクティビティ用のレイアウトを設定する。
			setContentView(R.layout.activity_default);

			// ロード画面(通常ver)のレイアウトIDを設定する。(ローディングが不要である場合、この行を省略する)
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			// 開始モードを受け取る。(0:強制入力、3:ロック解除、未指定時は1)
			final Intent intent = getIntent();
			// Defaults to 1 when the extra is absent. For example, an Intent without passcode_mode
			// gives mode_ = 1 and the plain string_passcode title; passcode_mode = 3 gives
			// string_unlock_passcode with the back controls left visible.
			mode_ = intent.getIntExtra("passcode_mode", 1);
			// pressBackKeyHandle later checks this same value, so mode 0 both hides the back
			// controls here and blocks the back key there.
			if (mode_ == 0) {
				// ヘッダーを生成する。
				super.createHeader( getString(R.string.string_input_passcode), false);
				// 戻るを隠す
				getHeaderView().changeTvBackVisible(false);
				// 戻るボタンを非表示にする。
				getHeaderView().changeBackBtnVisible(false);
			}else if(mode_ == 3){
				// ヘッダーを生成する。
				super.createHeader( getString(R.string.string_unlock_passcode), false);
			}else{
				// ヘッダーを生成する。
				super.createHeader( getString(R.string.string_passcode), false);
			}

			// This Bundle is null when the Intent has no extras; the fragment then receives null
			// arguments.
			Bundle bundle = intent.getExtras();

			// フラグメントを設置する。
			if (savedInstanceState == null) {
				// Skipped on recreation, because the FragmentManager re-adds the previously
				// committed fragment itself.
				loadFragment(bundle);
			}

		} catch (Exception e) {

			LogUtils.e("Mylog",
					"**********************"
							+ this.getClass().getSimpleName()
							+ ":_onCreate_Exception@" + Log.getStackTraceString(e));

			finish();
		}
	}

	/**
	 * 再開
	 * 
	 *
	 */
	@Override
	public void onResume() {
		// パスコードチェックが必要な場合、次のアクティビティを設定する。
		if(isNeedPasscodeCheck()){
			// This runs before super.onResume(), so the next activity is already set when the base
			// class's resume logic executes.
			setPasscodeCheckNextActivity();
		}

		// 親メソッドを呼び出す。
		super.onResume();
	}


	//	==========================================================================
	// 基本処理
	//	==========================================================================

	/**
	 * アクティビティ結果を処理する。
	 * 
	 *
	 * @param requestCode （型：int）リクエストコード
	 * @param resultCode （型：int）リザルトコード
	 * @param data（型：Intent）IntentData
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 親メソッドを呼び出す。
		super.onActivityResult(requestCode, resultCode, data);

		// 「サンプル」からの呼び出しの場合、「OK」button　タップ時に呼び出される。
		if (((requestCode & 0x0000ffff) == 610)) {

			// 「OK」button　タップ時の処理
			if (resultCode == RESULT_OK) {

				// 上位画面返値用
				if (sampleCallback_ != null) {
					// Reached only for request code 610 after masking to the low 16 bits, which
					// strips the tag the support FragmentActivity adds to fragment-started
					// requests. It is also reached only for RESULT_OK with a callback registered.
					Bundle bundle = data.getExtras();
					sampleCallback_.onResultCallBack(bundle);
				}
			}
		}
	}

	/**
	 * サンプルのコールバックをセットする。
	 * @param callback 返値：（型：ActivityResultCallBack）コールバック
	 */
	public void setSampleCallback(ActivityResultCallBack callback) {
		// Replaces any earlier callback; passing null stops delivery of results for request code
		// 610.
		sampleCallback_ = callback;
	}

	/**
	 * フラグメントを設置する。
	 * 
	 *
	 */
	private void loadFragment(Bundle bundle) {

		// フラグメントを生成する。
		final PassCodeFragment fragment = new PassCodeFragment();

		// フラグメントに引数を渡す
		fragment.setArguments(bundle);

		// フラグメントマネージャを取得する。
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

		// フラグメントを「Activity_default_container」部分にセットする。
		fragmentTransaction.add(R.id.activity_default_container, fragment,"fragment");
		// Plain commit() is enough because this runs from onCreate, before the state can be saved;
		// after saving, commit() throws IllegalStateException.
		fragmentTransaction.commit();
	}

	/**
	 * ヘッダーの右ボタン1が押された時のコールバック
	 */
	@Override
	protected void pressHeaderRightBtn1(){
		// Forwards the header's right button to mHeaderCallBackFromFragment_ when it is set;
		// otherwise the press is ignored.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * パスコードアクティビティを終了
	 */
	public void finishPassCodeInputActivity(){
		// リザルトを通知する。
		Intent intent = new Intent();
		// An empty Intent is returned, so the caller gets RESULT_OK with non-null data but no
		// extras.
		setResult(RESULT_OK, intent);

		// アクティビティを閉じる。
		finish();
		// This must follow finish() for the slide-out-right animation to replace the default exit
		// transition.
		this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
	}

	/**
	 * 戻るキーを押したときのコールバック
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// This is the base class's gate; if it returns false, nothing is done.
		if (super.backKeyHandleCheck()) {
			// 強制モードの時は戻るキーを何も動作させない
			if (mode_ != 0) {
				// Mode 1, mode 3 and any other value close the screen through the same path as a
				// direct call to finishPassCodeInputActivity. Mode 0 ignores the key, so the
				// passcode entry cannot be left this way.
				finishPassCodeInputActivity();
			}
		}
		// Returns true whatever the mode or the gate's outcome.
		return true;
	}
}
