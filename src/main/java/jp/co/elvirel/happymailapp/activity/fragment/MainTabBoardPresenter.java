/*
 * Chooses what the board tab shows whenever it becomes visible: the tutorial while its preference
 * flag is set, else the age check when required, else the contents. It rereads the preference and
 * context flag on every call.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import jp.co.elvirel.happymailapp.board.Util;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

public class MainTabBoardPresenter {

    private HpmContext mContext;
    private View mView;

    public MainTabBoardPresenter(HpmContext context, View view) {
        mContext = context;
        mView = view;
    }

    public void onVisible() {
        if (needsTutorial()) {
            mView.gotoTutorial();
        } else if (shouldAgeCheck()) {
            mView.showAgeCheck();
        } else {
            mView.showContents();
        }
    }

    private boolean needsTutorial() {
        // Defaults to true when the preference is absent, so a first visit opens the tutorial.
        return PreferenceUtils.getPreference(mContext,
                "tutorial_flg_need_board_list", true);
    }

    private boolean shouldAgeCheck() {
        // The age check applies only when the context flag is set and the app is not the Taiwan
        // build.
        return mContext.isNeedShowBillboardWebView_ && !Util.isTaiwanApp(mContext);
    }

    public interface View {
        void gotoTutorial();

        void showAgeCheck();

        void showContents();
    }
}
