/*
 * Shows a PortraitTopFragment, created with an empty Bundle, under a header titled with the
 * portrait-service string. A back press finishes the screen with RESULT_OK and an empty result
 * Intent. Header right-button taps are forwarded to the callback the fragment registered. Child
 * results with request code 610 are passed to the listener from setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PortraitTopFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PortraitTopActivity extends BaseFragmentActivity {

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
            // Adding only when there is no saved state keeps one fragment, since the
            // FragmentManager restores it after recreation.
            if (savedInstanceState == null) {
                loadEditFragmentNormal(bundle);
            }

        } catch (Exception e) {
            // Setup exceptions are logged with their stack trace, and the screen is finished.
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
        super.onActivityResult(requestCode, resultCode, data);
        // The mask compares just the low 16 bits, so 610 matches even for fragment-started
        // requests with higher bits set.
        if (((requestCode & 0xffff) == 610) && (resultCode == RESULT_OK) && sampleCallback_ != null) {
            Bundle getBundle = data.getExtras();
            sampleCallback_.onResultCallBack(getBundle);
        }
    }

    public void setSampleCallback(ActivityResultCallBack listener) {
        // Only one listener is kept; a new call replaces it.
        sampleCallback_ = listener;
    }

    /**
     * フラグメント読込
     */
    private void loadEditFragmentNormal(Bundle bundle) {
        PortraitTopFragment fragment = new PortraitTopFragment();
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
        //back制御するか
        if (super.backKeyHandleCheck()) {
            Intent sendIntent = new Intent();

            //resultOKで結果を返す
            setResult(RESULT_OK, sendIntent);
            // finish comes after setResult so the caller receives RESULT_OK, and the next line
            // sets the closing slide animation.
            finish();
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        // True on every path: back is consumed even when backKeyHandleCheck declines.
        return true;
    }
}
