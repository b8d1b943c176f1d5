package jp.co.elvirel.happymailapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PopupFragment;
import jp.co.elvirel.happymailapp.utils.ScreenUtils;

/**
 * Headerless popup screen. Loading the fragment waits until the screen is on, and page animations
 * are turned off in both directions.
 */
public class PopupActivity extends BaseFragmentActivity {

    /** 既にフラグメントが読み込まれていたら true */
    private boolean isLoadFragment_;

    /** Registered while the screen is off, until it turns on or this screen is destroyed. */
    private BroadcastReceiver screenOnReceiver_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // パスコードチェックを行わないフラグ設定
        setIgnorePasscodeCheck();
        // The passcode check is switched off before any content is shown.
        setContentView(R.layout.activity_default);
        findViewById(R.id.activity_default_header).setVisibility(View.GONE);
        // コンテナの背景色を設定
        findViewById(R.id.activity_default_container).setBackgroundColor(getResources().getColor(R.color.color_zero));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 新しいIntentを再セットし、フラグメントを再読込
        super.onNewIntent(intent);
        setIntent(intent);
        // Clearing the flag makes the next onResume load a fresh fragment from the new intent's
        // extras.
        isLoadFragment_ = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // アクティビティアニメーションを無効にする
        overridePendingTransition(0, 0);

        // The flag is set only once a fragment loads. Every resume with the screen still off
        // repeats the switch-on path.
        if (!isLoadFragment_) {

            if (ScreenUtils.isScreenOn(this)) {
                ScreenUtils.unlockScreen(this);
                loadFragment(getIntent().getExtras());
            } else {
                ScreenUtils.switchOnScreen(this);
                registerScreenOnReceiver();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // アクティビティアニメーションを無効にする
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenOnReceiver_ != null) {
            unregisterReceiver(screenOnReceiver_);
        }
    }

    private void registerScreenOnReceiver() {
        // One receiver at a time, however often the screen resumes while it is off.
        if (screenOnReceiver_ != null) {
            return;
        }
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOnReceiver_ = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // When the screen turns on, this activity is started again with the same extras so
                // it can take the loading path. The receiver is released first, so this happens
                // once.
                unregisterReceiver(this);
                screenOnReceiver_ = null;
                restart();
            }
        };
        registerReceiver(screenOnReceiver_, screenStateFilter);
    }

    private void restart() {
        Intent intent = new Intent(this, getClass());
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    private void loadFragment(Bundle bundle) {
        isLoadFragment_ = true;

        PopupFragment fragment = new PopupFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Uses replace, not add, so a reload after a new intent swaps out the previous popup
        // instead of stacking on it.
        fragmentTransaction.replace(R.id.activity_default_container, fragment, "fragment");
        fragmentTransaction.commit();
    }

}
