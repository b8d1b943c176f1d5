/*
 * Hosts the point-usage history screen. onCreate builds the shared layout and header, then on a
 * fresh start adds a UsePointHistoryFragment with empty arguments and keeps a reference to it.
 * When request 610 comes back with RESULT_OK, its extras go to the callback stored by
 * setSampleCallback. Header button 1 is forwarded to the inherited header callback, and a back
 * press, if the base check permits, finishes with RESULT_OK and a slide animation.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.UsePointHistoryFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * ポイント利用履歴のアクティビティ。
 *
 */
public class UsePointHistoryActivity extends BaseFragmentActivity {

    private ActivityResultCallBack sampleCallback_ = null;
    /**
     * Only loadFragment assigns this, so it stays null after a recreation, because the restored
     * fragment is not looked up again.
     */
    private UsePointHistoryFragment fragment_;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_default);
            super.createHeader(getString(R.string.string_use_point_history), false);

            Bundle bundle = new Bundle();
            // This runs only on a first start. After recreation the fragment manager brings back
            // the earlier fragment, so adding another would duplicate it.
            if (savedInstanceState == null) {
                loadFragment(bundle);
            }

        } catch (Exception ex) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(ex));
            finish();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so request 610 matches whether the activity or a
        // fragment started it; a fragment request carries its index in the upper bits.
        if ((requestCode & 0xFFFF) == 610) {
            if (sampleCallback_ != null) {
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    sampleCallback_.onResultCallBack(bundle);
                }
            }
        }
    }

    /**
     * Callbackセット
     *
     * @param cb 作成済みのCallback
     */
    public void setSampleCallback(ActivityResultCallBack cb) {
        sampleCallback_ = cb;
    }

    private void loadFragment(Bundle bundle) {
        fragment_ = new UsePointHistoryFragment();
        fragment_.setArguments(bundle);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.activity_default_container, fragment_, "fragment");
        ft.commit();
    }

    /**
     * @see BaseFragmentActivity#pressHeaderRightBtn1()
     */
    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    /**
     * @see BaseFragmentActivity#pressBackKeyHandle()
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // Nothing is logged here. When backKeyHandleCheck refuses, the screen stays open and true
        // is still returned.
        if (super.backKeyHandleCheck()) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right,
                    R.anim.slideout_right);
        }
        return true;
    }
}
