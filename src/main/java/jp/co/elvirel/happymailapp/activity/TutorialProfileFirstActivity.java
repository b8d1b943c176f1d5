/*
 * First tutorial screen for the profile. It sets up the default layout and loading view, then
 * calls initDatas. It captures the support LoaderManager, which it exposes through
 * getPictureLoaderManager, and on a fresh start adds a TutorialProfileFirstFragment with empty
 * arguments. Presses on both right header buttons are forwarded to the fragment's registered
 * callback, and OK results for request code 610 reach the callback set through setSampleCallback.
 * The back key only writes a log entry and never finishes the activity.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.TutorialProfileFirstFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class TutorialProfileFirstActivity extends BaseFragmentActivity{

    /**
     * Null until onCreate assigns it, and it stays null if setup throws before that point.
     */
    private LoaderManager pictureLoaderManager_;
    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_default);
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
            // initDatas runs before the loader manager is captured and before the fragment is
            // added.
            initDatas();
            pictureLoaderManager_ = getSupportLoaderManager();
            Bundle bundle = new Bundle();
            if (savedInstanceState == null) {
                loadFragment(bundle);
            }
        } catch (Exception e) {
            LogUtils.e("Mylog","**********************"+this.getClass().getSimpleName()+":_onCreate_Exception@"+Log.getStackTraceString(e));
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDatas(){

    }

    /**
     * Returns the loader manager captured in onCreate, or null if onCreate never reached that
     * step.
     */
    public LoaderManager getPictureLoaderManager(){
        return this.pictureLoaderManager_;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, because results for fragment requests carry the
        // fragment index above them: 0x10262 & 0xffff = 610.
        if(((0xffff)&requestCode) == 610){
            // A cancelled result or a missing callback skips the call.
            if(this.sampleCallback_ != null && resultCode == RESULT_OK){
                Bundle mBundle = data.getExtras();
                this.sampleCallback_.onResultCallBack(mBundle);
            };
        }
    }

    public void setSampleCallback(ActivityResultCallBack callback) {
        this.sampleCallback_ = callback;
    }
    private void loadFragment(Bundle bundle) {
        TutorialProfileFirstFragment fragment = new TutorialProfileFirstFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.activity_default_container, fragment, "fragment");
        transaction.commit();
    }

    @Override
    protected void pressHeaderRightBtn1(){
        // The press is forwarded only when a fragment has registered a header callback.
        if(this.mHeaderCallBackFromFragment_ != null){
            this.mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }
    /**
     * The second right button is forwarded in the same way as the first.
     */
    @Override
    protected void pressHeaderRightBtn2(){
        if(this.mHeaderCallBackFromFragment_ != null){
            this.mHeaderCallBackFromFragment_.onRightBtn2Press();
        }
    }

    // 戻るキーは無効
    @Override
    protected boolean pressBackKeyHandle(){
        // Only logs at error level; true is returned and the activity stays open.
        LogUtils.e("Mylog",this.getClass().getSimpleName()+":pressBackKeyHandle@");
        return true;
    }

}
