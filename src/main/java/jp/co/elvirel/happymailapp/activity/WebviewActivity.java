/*
 * Shows a web page screen. onCreate reads the launching intent for a header title and a flag that
 * says whether a back button is allowed, shapes the header from them, and on a fresh start adds a
 * WebviewFragment whose arguments are the intent extras plus member_seq_id. On recreation it looks
 * up the restored fragment by its tag instead. Back presses and finishActivity share one path,
 * which closes the screen only when the web fragment cannot go back and a back button is allowed.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.WebviewFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Webview表示のアクティビティ。
 */
public class WebviewActivity extends BaseFragmentActivity {

    /**
     * Receives request-610 results from setSampleCallback; while it is null those results are
     * dropped.
     */
    private ActivityResultCallBack sampleCallback_ = null;
    private WebviewFragment wvFragment_ = null;
    /**
     * onCreate sets this from the need_backbtn extra, and a missing extra gives false. It controls
     * both the header's back controls and whether a back press may close the screen.
     */
    private boolean needBackBtn_ = true;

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

            Intent intent = getIntent();

            Bundle bundle = intent.getExtras();
            // Copies member_seq_id into the fragment's arguments under the same key.
            bundle.putString("member_seq_id", intent.getStringExtra("member_seq_id"));
            String title = intent.getStringExtra("title_string");
            needBackBtn_ = intent.getBooleanExtra("need_backbtn", false);
            super.createHeader(title, false);
            super.getHeaderView().changeBackBtnVisible(needBackBtn_);
            super.getHeaderView().changeTvBackVisible(needBackBtn_);
            // The header is hidden only when the title is empty or null and the back button is
            // also off; a title alone, or the back button alone, keeps the header visible.
            if (TextUtils.isEmpty(title) && !needBackBtn_)
                findViewById(R.id.activity_default_header).setVisibility(View.GONE);

            if (savedInstanceState == null) {
                loadFragment(bundle);
            } else {
                // Re-binds the field to the fragment restored under the tag "fragment", so
                // pressBackKeyHandle can still ask it about web history after recreation.
                wvFragment_ = (WebviewFragment) mFragmentManager.findFragmentByTag("fragment");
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
        // The low 16 bits are compared, so a request 610 started from a fragment, with its index
        // in the upper bits, still reaches sampleCallback_ on RESULT_OK.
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
     * @param cb .
     */
    public void setSampleCallback(ActivityResultCallBack cb) {
        sampleCallback_ = cb;
    }

    private void loadFragment(Bundle bundle) {
        wvFragment_ = new WebviewFragment();
        wvFragment_.setArguments(bundle);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.activity_default_container, wvFragment_, "fragment");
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
     * Runs the same checks as a back press, so it does not finish when need_backbtn was false or
     * when the page can still go back.
     */
    public void finishActivity() {
        pressBackKeyHandle();
    }

    /**
     * @see BaseFragmentActivity#pressBackKeyHandle()
     */
    @Override
    protected boolean pressBackKeyHandle() {
        if (super.backKeyHandleCheck()) {
            // Closing needs three things: the base check passes, the fragment is absent or reports
            // no earlier page, and the back button is allowed. In every other case this method
            // changes nothing and still returns true.
            if (wvFragment_ == null || !wvFragment_.canGoBack()) {
                if (needBackBtn_) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slidein_right,
                            R.anim.slideout_right);
                }
            }
        }
        return true;
    }
}
