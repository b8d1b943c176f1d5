/*
 * Hosts the type list screen. onCreate builds the shared layout and a header with a title and an
 * edit icon on its first right button, then on a fresh start adds one TypeLogListFragment whose
 * arguments are the launching intent's extras. When request 701 finishes with RESULT_OK, the
 * callback stored by setOtherPforBrowsCallback runs with no data. Header button 1 is forwarded to
 * the inherited header callback, and a back press, when the base check allows, closes the screen
 * with RESULT_OK.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.TypeLogListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 受付中/接客中タイブリストのアクティビティ。
 */
public class TypeLogListActivity extends BaseFragmentActivity {

    private ActivityResultCallBack otherPforBrowsCallback_ = null;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_default);
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            super.createHeader(getString(R.string.header_title_typelist_receive), true);
            // Swaps the image on the first right header button to the edit drawable; the press
            // itself is handled by pressHeaderRightBtn1.
            super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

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
        // The mask keeps the low 16 bits, so a request 701 started from a fragment still matches
        // even though it arrives with a fragment index in the upper bits.
        if ((requestCode & 0xFFFF) == 701) {
            if (resultCode == RESULT_OK) {
                if (otherPforBrowsCallback_ != null) {
                    // The callback gets null rather than the returned extras, so it learns only
                    // that the request succeeded.
                    otherPforBrowsCallback_.onResultCallBack(null);
                }
            }
        }
    }

    /**
     * 外部見てるよプロフィールCallbackセット
     *
     * @param cb
     */
    public void setOtherPforBrowsCallback(ActivityResultCallBack cb) {
        otherPforBrowsCallback_ = cb;
    }

    private void loadFragment(Bundle bundle) {
        TypeLogListFragment baseFragment = new TypeLogListFragment();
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
     * @see BaseFragmentActivity#pressBackKeyHandle()
     */
    @Override
    protected boolean pressBackKeyHandle() {
        LogUtils.e("Mylog", this.getClass().getSimpleName() + ":pressBackKeyHandle@");
        // If the base check refuses, nothing happens and true is still returned. Otherwise an
        // empty RESULT_OK is set before finish, and the slide animation is set right after finish
        // so it applies to this closing transition.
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
