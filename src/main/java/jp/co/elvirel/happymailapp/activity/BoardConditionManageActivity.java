/*
 * Shows the saved search query fragment in the default layout and forwards the header's right
 * button to the inherited fragment callback. RESULT_OK replies to request 610 go to the callback
 * set through setSampleCallback. Leaving returns RESULT_OK with no extras, so the caller learns
 * only that the screen closed.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BoardConditionManageFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BoardConditionManageActivity extends BaseFragmentActivity {
    /**
     * Null until setSampleCallback runs, and replies to 610 are dropped while it is null.
     */
    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_default);
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            super.createHeader(getString(R.string.header_title_search_query_save), false);

            //編集フラグメントに渡されたBundle
            Bundle bundle = new Bundle();
            //フラグメントのロード
            if (savedInstanceState == null) {
                // Added only on first creation. After recreation the fragment manager brings back
                // the fragment tagged "fragment".
                loadFragment(bundle);
            }
        }catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // Any setup failure is logged with its stack trace and closes the screen.
            this.finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so 0x10000 + 610 matches too.
        if ((requestCode & 0xFFFF) == 610) {
            if (sampleCallback_ != null && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                sampleCallback_.onResultCallBack(bundle);
            }
        }
    }

    public void setSampleCallback(ActivityResultCallBack callback) {
        sampleCallback_ = callback;
    }

    /**
     * 編集フラグメントのロード
     * @param bundle
     */
    private void loadFragment(Bundle bundle) {
        BoardConditionManageFragment fragment = new BoardConditionManageFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            // Without a registered fragment callback the press has no effect.
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    @Override
    public boolean pressBackKeyHandle() {

        // Finishing waits on the base check, and the method reports the key as handled in every
        // case.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        return true;
    }

}
