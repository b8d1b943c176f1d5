/*
 * Hosts the third tutorial profile-input screen by adding a TutorialProfileThirdFragment with
 * empty arguments into the shared default layout on a fresh start. During onCreate it captures the
 * activity's support LoaderManager and hands it out through getPictureLoaderManager. Activity
 * results are left entirely to the base class, and a back press is only logged.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.TutorialProfileThirdFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * チュートリアルプロフィール入力3Fragmentのアクティビティ
 */
public class TutorialProfileThirdActivity extends BaseFragmentActivity {

    private LoaderManager pictureLoaderManager_;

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
            initDatas();

            // This is captured after the layout is set up, so getPictureLoaderManager returns null
            // if an exception stopped onCreate before this point.
            pictureLoaderManager_ = getSupportLoaderManager();
            Bundle bundle = new Bundle();

            // This is skipped on recreation because the fragment manager restores the earlier
            // fragment by itself.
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

    private void initDatas() {
    }

    /**
     * 写真取得管理
     *
     * @return
     */
    public LoaderManager getPictureLoaderManager() {
        return pictureLoaderManager_;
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
        // This only delegates upward. The support FragmentActivity uses this call to route a
        // result to the fragment that started the request, so the call must stay.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadFragment(Bundle bundle) {
        TutorialProfileThirdFragment baseFragment = new TutorialProfileThirdFragment();
        baseFragment.setArguments(bundle);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.activity_default_container, baseFragment, "fragment");
        ft.commit();
    }


    /**
     * @see BaseFragmentActivity#pressBackKeyHandle()
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // Logs and returns true on every call; nothing here finishes the activity.
        LogUtils.e("Mylog", this.getClass().getSimpleName() + ":pressBackKeyHandle@");
        return true;
    }
}
