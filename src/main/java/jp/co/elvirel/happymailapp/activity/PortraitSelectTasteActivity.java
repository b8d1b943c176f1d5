/*
 * Shows a PortraitSelectTasteFragment, given an empty Bundle, under a header titled with the
 * portrait-service string, without registering a loading view. A back press closes the screen with
 * RESULT_OK and an empty Intent. Header right-button taps go to the fragment's registered
 * callback. Child results carrying request code 610 are handed to the listener set by
 * setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PortraitSelectTasteFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PortraitSelectTasteActivity extends BaseFragmentActivity {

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
            Bundle bundle = new Bundle();
            // On recreation the FragmentManager brings the fragment back itself, so it is added
            // only on a fresh start to avoid two copies.
            if (savedInstanceState == null) {
                loadFragment(bundle);
            }

        } catch (Exception e) {
            // Setup failures are logged with a stack trace, and the screen is closed.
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
        // Comparing only the low 16 bits lets a code of 610 match when the request was started
        // from a fragment and carries extra high bits.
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
        // Keeps a single listener, which the next call overwrites.
        sampleCallback_ = listener;
    }

    /**
     * フラグメント読込
     */
    private void loadFragment(Bundle bundle) {
        PortraitSelectTasteFragment fragment = new PortraitSelectTasteFragment();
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
            // The result is set before finish so the caller gets RESULT_OK, and the slide
            // animation is set immediately after finish.
            finish();

            //モーション
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        // Always true, so the back key is consumed even if backKeyHandleCheck says not to act.
        return true;
    }
}
