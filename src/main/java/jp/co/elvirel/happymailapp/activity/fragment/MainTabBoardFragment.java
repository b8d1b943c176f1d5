/*
 * Hosts the board tab: two child fragments, an age check and the contents, share one container,
 * and MainTabBoardPresenter decides which one shows or whether to open the tutorial instead. The
 * presenter is created with the view, and onVisible is asked only after both tabShow and onStart
 * have been seen, as tracked by the nested Visibility. showAgeCheck and showContents add the
 * children lazily on first use, reuse children restored by tag, and show one while hiding the
 * other in a single transaction. gotoContents switches straight to the contents.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.board.BoardAgeCheckFragment;
import jp.co.elvirel.happymailapp.board.BoardContentsFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MainTabBoardFragment extends BaseTabFragment implements
        MainTabBoardPresenter.View,
        BoardAgeCheckFragment.Delegate {

    private static final String TAG = MainTabBoardFragment.class.getSimpleName();
    /**
     * Tags used to find children the child fragment manager restored, so they are not added twice.
     */
    private static final String TAG_AGE_CHECK = "board_age_check";
    private static final String TAG_CONTENTS = "board_contents";

    private BoardAgeCheckFragment mAgeCheckFragment;
    private BoardContentsFragment mContentsFragment;

    private boolean mFragmentsPrepared = false;

    private Visibility mVisibility = new Visibility();

    private MainTabBoardPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView()");

        // A new presenter is made on each view creation, bound to this fragment as its View.
        mPresenter = new MainTabBoardPresenter(getHpmContext(), this);

        return inflater.inflate(
                R.layout.fragment_maintab_board, container, false);
    }

    @Override
    protected void tabShow() {
        LogUtils.d(TAG, "tabShow()");

        // Visibility flags are never cleared, so once both events have happened, every later
        // tabShow or onStart asks the presenter again.
        mVisibility.tabShow();
        if (mVisibility.isVisible()) {
            LogUtils.d(TAG, "tabShow() visible!");
            mPresenter.onVisible();
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart()");
        super.onStart();

        // Whichever of onStart and tabShow comes second is the one that triggers onVisible.
        mVisibility.onStart();
        if (mVisibility.isVisible()) {
            LogUtils.d(TAG, "onStart() visible!");
            mPresenter.onVisible();
        }
    }

    @Override
    public void showAgeCheck() {
        LogUtils.d(TAG, "showAgeCheck()");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Must run before show/hide so both child fields are non-null on the first call.
        prepareFragments(transaction);
        transaction.show(mAgeCheckFragment);
        transaction.hide(mContentsFragment);
        // Showing one child and hiding the other in one transaction means both changes are applied
        // together.
        transaction.commit();
    }

    @Override
    public void showContents() {
        LogUtils.d(TAG, "showContents()");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        prepareFragments(transaction);
        transaction.hide(mAgeCheckFragment);
        transaction.show(mContentsFragment);
        transaction.commit();
    }

    /**
     * Adds the two children only once per fragment instance, reusing any children the child
     * manager restored. The flag is not saved in instance state.
     */
    private void prepareFragments(FragmentTransaction transaction) {
        if (!mFragmentsPrepared) {
            mFragmentsPrepared = true;

            FragmentManager manager = getChildFragmentManager();
            // After recreation the child manager may already hold restored children. Finding them
            // by tag reuses them instead of stacking new copies in the container.
            mAgeCheckFragment = (BoardAgeCheckFragment) manager.findFragmentByTag(TAG_AGE_CHECK);
            if (mAgeCheckFragment == null) {
                mAgeCheckFragment = new BoardAgeCheckFragment();
                transaction.add(R.id.maintab_board_wrapper, mAgeCheckFragment, TAG_AGE_CHECK);
            }
            // The delegate is set again even on a restored child, since it is assigned in code
            // rather than restored.
            mAgeCheckFragment.setDelegate(this);

            mContentsFragment = (BoardContentsFragment) manager.findFragmentByTag(TAG_CONTENTS);
            if (mContentsFragment == null) {
                mContentsFragment = new BoardContentsFragment();
                transaction.add(R.id.maintab_board_wrapper, mContentsFragment, TAG_CONTENTS);
            }
        }
    }

    @Override
    public void gotoTutorial() {
        LogUtils.d(TAG, "gotoTutorial()");
        // Passes "list_billboard" to the base class's tutorial launcher.
        gotoTutorialBillBoardActivity("list_billboard");
    }

    @Override
    public void gotoContents() {
        LogUtils.d(TAG, "gotoContents()");
        showContents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.d(TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop()");
        super.onStop();
    }

    /**
     * Two sticky flags that report visible only once both the tab has been shown and the fragment
     * has started, in either order.
     */
    private static class Visibility {
        private boolean tabShow = false;
        private boolean onStart = false;

        public void tabShow() {
            tabShow = true;
        }

        public void onStart() {
            onStart = true;
        }

        public boolean isVisible() {
            return tabShow && onStart;
        }
    }
}
