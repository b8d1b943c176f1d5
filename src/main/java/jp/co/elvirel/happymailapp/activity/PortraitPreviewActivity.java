/*
 * Passes the extras of its launching Intent unchanged to a PortraitPreviewFragment, shown under a
 * header titled with the portrait-service string. A back press ends the screen with RESULT_OK and
 * an empty result Intent. Header right-button taps are forwarded to the fragment's registered
 * callback. Child results with request code 610 reach the listener given to setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PortraitPreviewFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PortraitPreviewActivity extends BaseFragmentActivity {

    // コールバック============================================
    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //ベース画面レイアウトを設定
            setContentView(R.layout.activity_default);

            //プログレスバーIDをセット
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            //ヘッダーの生成
            super.createHeader(getString(R.string.header_portrait_service), false);


            //渡されたbundleを、フラグメントに渡す
            Intent intent = getIntent();
            // getExtras gives null when the Intent has no extras, and that null becomes the
            // fragment's arguments as is.
            Bundle bundle = intent.getExtras();

            //遷移先フラグメント呼び出し
            if (savedInstanceState == null) {
                // Skipped after recreation because the FragmentManager restores the fragment with
                // its saved arguments, and adding here again would stack a duplicate.
                loadFragment(bundle);
            }

        } catch (Exception e) {
            // Setup errors are logged with their stack trace, and the screen is closed.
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
        // The low 16 bits hold the request code itself, so masking lets 610 match even for
        // requests started from a fragment.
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
        // Holds just one listener; calling again overwrites it.
        sampleCallback_ = listener;
    }

    /**
     * フラグメント読込
     */
    private void loadFragment(Bundle bundle) {
        PortraitPreviewFragment fragment = new PortraitPreviewFragment();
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
            // The result is set first so the caller receives it, and the slide animation is
            // applied right after finish to take effect.
            finish();

            //モーション
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        // True on every path, so the back key never falls through to default handling.
        return true;
    }


}
