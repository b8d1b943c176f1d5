/*
 * Hosts one OtherProfileBaseFragment, which receives the launching Intent's extras, and titles the
 * header from the member_nickname extra. Callers register up to three ActivityResultCallBack
 * objects through the setters. onActivityResult later passes an OK result to one of them, chosen
 * by request code, so a setter must run before the matching sub-activity returns or that result is
 * dropped. The back key closes the screen with RESULT_OK and a right-slide animation.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.OtherProfileBaseFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * <pre>
 * （機能名）
 * 他人のプロフィール画面
 *
 *
 */
public class OtherProfileActivity extends BaseFragmentActivity {

	//==========================================================================
	// 変数定義
	//==========================================================================

    /**
     * 他人のメモ編集後のコールバック
     */
	private ActivityResultCallBack otherMemoEditCallback_ = null;

    /**
     * 他人のブロック編集後のコールバック
     */
	private ActivityResultCallBack blockEditCallBack_ = null;

    /**
     * プロファイル画像設定後のコールバック
     */
	private ActivityResultCallBack profilePictureCallBack_ = null;

	/**
	 * フラグメント
	 */
	private OtherProfileBaseFragment profileBaseFragment_ = null;

	//==========================================================================
	// ライフサイクル
	//==========================================================================

    /**
     * 生成
     *
     * @param savedInstanceState （型：Bundle） savedInstanceState
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged with its stack trace and the activity finishes
		// instead of staying half built. For example, when the Intent has no extras, getExtras()
		// returns null and the getString call below throws a NullPointerException.
		try {
			super.onCreate(savedInstanceState);

			// The layout has to be set before the fragment transaction, because that transaction
			// targets R.id.activity_default_container inside this layout.
			setContentView(R.layout.activity_default);

			// ヘッダーを作成
			super.createHeader(getIntent().getExtras().getString("member_nickname"), false);

			// フラグメントを読み込む
			if (savedInstanceState == null) {
				// This runs only on a fresh start. After recreation the FragmentManager restores
				// the fragment that was already added, so adding it again would stack a second
				// copy in the container; in that case profileBaseFragment_ stays null.
				createOtherProfileBaseFragment();
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_onCreate_Exception@"
					+ Log.getStackTraceString(e));
			finish();
		}
	}

	/**
	 * 再開
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	//==========================================================================
	// 基本処理
	//==========================================================================

	/**
	 * ヘッダーのタイトルを設定する。
	 *
     * @param title （型：String） タイトル
	 *
	 */
	public void setHeaderTitle(String title) {
		// Call this only after onCreate has run createHeader; it replaces the title that onCreate
		// took from member_nickname.
		this.getHeaderView().changeTitle(title);
	}

    /**
     * 他人のメモ編集後コールバックをセットする。
     *
     * @param callback （型：ActivityResultCallBack）他人のメモ編集後コールバック
     */
	public void setOtherMemoEditCallback(ActivityResultCallBack callback) {
		// Holds one callback at a time. A later call replaces the earlier one, and passing null
		// stops delivery of results for request code 702.
		otherMemoEditCallback_ = callback;
	}

    /**
     * 他人のブロック編集後コールバックをセットする。
     *
     * @param callback （型：ActivityResultCallBack）他人のブロック編集後コールバック
     */
	public void setOtherBlockEditCallback(ActivityResultCallBack callback) {
		blockEditCallBack_ = callback;
	}

    /**
     * プロファイル画像設定後コールバックをセットする。
     *
     * @param callBack （型：ActivityResultCallBack）（返値：なし）
     */
	public void setProfilePictureCallBack(ActivityResultCallBack callBack) {
		profilePictureCallBack_ = callBack;
	}

	/**
	 * 他人のプロファイルフラグメントを読み込む。
	 *
	 */
	private void createOtherProfileBaseFragment() {

		// Intentから引数を取得する。
		Bundle bundle = this.getIntent().getExtras();

		// フラグメントを生成する。
		profileBaseFragment_ = new OtherProfileBaseFragment();

		// フラグメントに引数を設定する。
		profileBaseFragment_.setArguments(bundle);

		// フラグメント変更を開始する。
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The add is committed with commitAllowingStateLoss, so it does not throw if the state has
		// already been saved. The cost is that this add can be lost if the activity is later
		// restored from that saved state.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// 「activity_default_container」部分にフラグメントを設定する。
		fragmentTransaction.add(R.id.activity_default_container, profileBaseFragment_, "fragment");

		// フラグメント変更をコミットする。
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * アクティビティ結果を処理する。
	 *
     * @param requestCode （型：int）リクエストコード
     * @param resultCode （型：int）リザルトコード
     * @param data（型：Intent）IntentData
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first so the support FragmentActivity can still forward the result to a
		// fragment that started the request.
		super.onActivityResult(requestCode, resultCode, data);
		// Masking keeps the low 16 bits, where the support FragmentActivity leaves the plain
		// request code when a fragment started the request; it tags the upper bits. For example,
		// 0x102BE & 0xffff = 0x2BE = 702, so a fragment-started request with code 702 still lands
		// here.
		if (((requestCode & 0x0000ffff) == 702)) {
			// Cancelled results are ignored, and so are results with no callback registered; only
			// RESULT_OK with a callback set goes on to read the returned Intent.
			if (resultCode == RESULT_OK && otherMemoEditCallback_ != null) {
				// The returned Intent's extras Bundle is handed to the callback, which reads its
				// keys.
				Bundle bundle = data.getExtras();
				otherMemoEditCallback_.onResultCallBack(bundle);
			}
		} else if ((requestCode & 0x0000ffff) == 513) {
			// Request code 513 goes to the profile picture callback under the same rule: RESULT_OK
			// and a registered callback.
			if (resultCode == RESULT_OK && profilePictureCallBack_ != null) {
				Bundle bundle = data.getExtras();
				profilePictureCallBack_.onResultCallBack(bundle);
			}
		} else if ((requestCode & 0x0000ffff) == 1101) {
			// Request code 1101 goes to the block edit callback. Any other request code is handled
			// by super alone.
			if (resultCode == RESULT_OK && blockEditCallBack_ != null) {
				Bundle bundle = data.getExtras();
				blockEditCallBack_.onResultCallBack(bundle);
			}
		}
	}

	/**
	 * 戻るキーを押したら、画面を閉じる。
	 *
     * @return 返値：（型：boolean） 常にtrue
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// Nothing happens unless the base class's backKeyHandleCheck() returns true.
		if (super.backKeyHandleCheck()) {

			// リザルト値を通知する。
			this.setResult(RESULT_OK, null);

			finish();

			// This must come directly after finish() for the slide-out-right exit animation to
			// replace the default one.
			this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// Returns true even when backKeyHandleCheck() refused and the screen stayed open.
		return true;
	}
}
