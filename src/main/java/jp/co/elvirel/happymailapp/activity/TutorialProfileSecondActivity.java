/*
 * Hosts the second tutorial profile-input screen: onCreate inflates the shared default layout and,
 * on a fresh start only, adds one TutorialProfileSecondFragment whose arguments are the launching
 * intent's extras. When request 610 comes back with RESULT_OK, the result intent's extras go to
 * whichever ActivityResultCallBack was last stored with setSampleCallback. Both right header
 * buttons are forwarded to the inherited header callback, and a back press is only logged, so
 * nothing in this class finishes the screen on back.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.TutorialProfileSecondFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * チュートリアルプロフィール入力2Fragmentのアクティビティ
 */
public class TutorialProfileSecondActivity extends BaseFragmentActivity {

    /**
     * Receives request-610 results; it is null until setSampleCallback runs, and while it is null
     * those results are dropped.
     */
    private ActivityResultCallBack sampleCallback_ = null;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Any exception during setup is logged with its stack trace, and the activity finishes
        // instead of staying half-built.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_default);
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
            // On recreation the fragment manager restores the fragment added earlier, so adding it
            // again here would stack a second copy.
            if (savedInstanceState == null) {
                loadFragment(getIntent().getExtras());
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
        // Only the low 16 bits are compared because the support FragmentActivity puts a fragment
        // index in the upper bits of requests started from a fragment, so a fragment's 610 still
        // matches here.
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
     * @param cb
     */
    public void setSampleCallback(ActivityResultCallBack cb) {
        sampleCallback_ = cb;
    }

    private void loadFragment(Bundle bundle) {
        TutorialProfileSecondFragment baseFragment = new TutorialProfileSecondFragment();
        baseFragment.setArguments(bundle);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.activity_default_container, baseFragment, "fragment");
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
     * @see BaseFragmentActivity#pressHeaderRightBtn2()
     */
    @Override
    protected void pressHeaderRightBtn2() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn2Press();
        }
    }

    /**
     * @see BaseFragmentActivity#pressBackKeyHandle()
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // Returns true on every call and never finishes the activity.
        LogUtils.e("Mylog", this.getClass().getSimpleName() + ":pressBackKeyHandle@");
        return true;
    }
}
