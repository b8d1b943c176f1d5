/*
 * Describes one main-screen tab: the Fragment it shows, an id for that fragment, resource ids for
 * the on and off icons and for the label, and a tab name. The constructor fills every field
 * through the setters, and the Fragment reference is held directly, so getFragment returns that
 * same instance.
 */
package jp.co.elvirel.happymailapp.model;

import android.support.v4.app.Fragment;

/**
 * Mainタブのモデル
 */
public class MainTabModel {

    private int fragmentId_;
    private String tabName_;
    private Fragment fragment_;
    private int tabOnIconId_;
    private int tabOffIconId_;
    private int tabLabelId_;





    /**
     * Argument order differs from storage order: the name comes last although it is set third.
     * Because the four ids are all ints, the compiler cannot catch them being passed in the wrong
     * positions.
     */
    public MainTabModel(Fragment fragment, int fragmentId, int tabOnIconId, int tabOffIconId, int tabLabelId,
                        String name) {
        setFragment(fragment);
        setFragmentId(fragmentId);
        setTabName(name);
        setTabOnIconId(tabOnIconId);
        setTabOffIconId(tabOffIconId);
        setTabLabelId(tabLabelId);
    }

    public int getFragmentId() {
        return fragmentId_;
    }

    public void setFragmentId(int fragmentId) {
        fragmentId_ = fragmentId;
    }

    public String getTabName() {
        return tabName_;
    }

    public void setTabName(String tabName) {
        tabName_ = tabName;
    }

    public Fragment getFragment() {
        return fragment_;
    }

    public void setFragment(Fragment fragment) {
        fragment_ = fragment;
    }

    public int getTabOnIconId() {
        return tabOnIconId_;
    }

    public void setTabOnIconId(int tabOnIconId) {
        tabOnIconId_ = tabOnIconId;
    }

    public int getTabOffIconId() {
        return tabOffIconId_;
    }

    public void setTabOffIconId(int tabOffIconId) {
        tabOffIconId_ = tabOffIconId;
    }

    public int getTabLabelId() {
        return tabLabelId_;
    }

    public void setTabLabelId(int tabLabelId) {
        tabLabelId_ = tabLabelId;
    }

}
