/*
 * Shows a PortraitSelectPhotoFragment that receives the launching Intent's extras as its
 * arguments, under a header titled with the portrait-service string. The layout's loading view is
 * not registered here. A back press finishes the screen with RESULT_OK and an empty Intent. Header
 * right-button taps are forwarded to the fragment's callback, and child results with request code
 * 610 go to the listener from setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PortraitSelectPhotoFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PortraitSelectPhotoActivity extends BaseFragmentActivity {

    // コールバック============================================
    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //ベース画面レイアウトを設定
            setContentView(R.layout.activity_default);

            //ヘッダーの生成
            super.createHeader(getString(R.string.header_portrait_service), false);


            //遷移先フラグメント呼び出し
            Intent intent = getIntent();
            // This is null when the launching Intent carried no extras, and the fragment then gets
            // null arguments.
            Bundle bundle = intent.getExtras();
            // Only a fresh start adds the fragment, because after recreation the FragmentManager
            // has restored it already.
            if (savedInstanceState == null) {
                loadEditFragmentNormal(bundle);
            }

        } catch (Exception e) {
            // Any exception during setup is logged with its stack trace and ends the screen.
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 子Activityから戻ってきたときの処理
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Masking to 16 bits strips fragment routing bits, so a fragment-started request with code
        // 610 still matches.
        super.onActivityResult(requestCode, resultCode, data);

        //requestCodeが610、resultCodeがRESULT_OKと一致するかどうかを判断します。
        if (((requestCode & 0xffff) == 610) && (resultCode == RESULT_OK) && sampleCallback_ != null) {

            //bundleの取得
            Bundle getBundle = data.getExtras();
            sampleCallback_.onResultCallBack(getBundle);
        }
    }
    //	コールバック============================================-
    public void setSampleCallback(ActivityResultCallBack listener) {
        // One listener only, and a later call replaces it.
        sampleCallback_ = listener;
    }

    /** * フラグメント読込 */
    private void loadEditFragmentNormal(Bundle bundle) {
        PortraitSelectPhotoFragment fragment = new PortraitSelectPhotoFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
        fragmentTransaction.commit();
    }

    protected void pressHeaderRightBtn1() {
        //フラグメントにコールバック
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    protected boolean pressBackKeyHandle() {

        //バックキー制御するかどうか判定
        if (super.backKeyHandleCheck()) {

            //bundle入れ物・用意
            Intent sendIntent = new Intent();

            //resultOKでコールバック処理
            setResult(RESULT_OK, sendIntent);
            // finish follows setResult so RESULT_OK reaches the caller, and the transition
            // override must come right after finish.
            finish();

            //モーション
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        // Returns true in every case, so back is treated as handled even when backKeyHandleCheck
        // refuses it.
        return true;
    }

}
