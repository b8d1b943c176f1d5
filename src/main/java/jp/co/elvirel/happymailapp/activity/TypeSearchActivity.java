/*
 * Holds the type search screen. onCreate builds the shared layout and a header titled with the
 * type-search string, whose first right button shows a search icon, then on a fresh start adds a
 * TypeSearchFragment with empty arguments. Two callbacks set from outside, one for area selection
 * and one for search-condition selection, receive the extras of results for requests 650 and 651
 * respectively, only on RESULT_OK. Both right header buttons are forwarded to the inherited header
 * callback, and a back press closes the screen with RESULT_OK when the base check allows.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.TypeSearchFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * タイプを検索フラグメントホルダ。
 */
public class TypeSearchActivity extends BaseFragmentActivity {

    /**
     * Receives results of request 650. It stays null until setTypeSearchSelectAreaCallback runs,
     * and those results are ignored while it is null.
     */
    private ActivityResultCallBack typeSearchSelectAreaCallback_ = null;
    /**
     * Receives results of request 651 and is set by setTypeSearchSelectOrderCallback; while it is
     * null those results are dropped.
     */
    private ActivityResultCallBack typeSearchSelectOrderCallback_ = null;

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
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
            super.createHeader(getString(R.string.string_type_search), true);
            getHeaderView().changeRightBtn1DrawableId(R.drawable.icon_search_off);
            if (savedInstanceState == null) {
                loadFragment(new Bundle());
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
        // Each branch compares the low 16 bits, so a code sent from a fragment, with its index in
        // the upper bits, still routes correctly: 650 goes to the area callback, 651 goes to the
        // order callback, and any other code reaches only the base class.
        if ((requestCode & 0xFFFF) == 650) {
            if (typeSearchSelectAreaCallback_ != null) {
                if (resultCode == RESULT_OK) {
                    typeSearchSelectAreaCallback_.onResultCallBack(data.getExtras());
                }
            }
        } else if ((requestCode & 0xFFFF) == 651) {
            if (typeSearchSelectOrderCallback_ != null) {
                if (resultCode == RESULT_OK) {
                    typeSearchSelectOrderCallback_.onResultCallBack(data.getExtras());
                }
            }
        }
    }

    /**
     * エリア選択Callbackセット。
     *
     * @param cb 作成済みのCallback
     */
    public void setTypeSearchSelectAreaCallback(ActivityResultCallBack cb) {
        // This replaces any earlier callback, and passing null turns off delivery of area results.
        typeSearchSelectAreaCallback_ = cb;
    }

    /**
     * 検索する条件選択Callback。
     * @param cb .
     */
    public void setTypeSearchSelectOrderCallback(ActivityResultCallBack cb) {
        // This replaces any earlier order callback, and passing null turns off delivery of
        // request-651 results.
        typeSearchSelectOrderCallback_ = cb;
    }

    private void loadFragment(Bundle bundle) {
        TypeSearchFragment baseFragment = new TypeSearchFragment();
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
        LogUtils.e("Mylog", this.getClass().getSimpleName() + ":pressBackKeyHandle@");
        // When the base check allows, an empty RESULT_OK is set, the activity finishes, and the
        // right-slide animation applies to the exit. Otherwise the call only returns true.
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
