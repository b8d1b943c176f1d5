/*
 * Hosts two footmark tabs, received and self, each backed by a child fragment that is swapped into
 * one container through the child fragment manager, while the matching tab button is restyled and
 * the header's second right button is shown or hidden. Lifecycle order matters: onCreateView
 * builds the children, onActivityCreated binds the buttons and marks no tab as shown, and onResume
 * then shows the received tab. List, delete, mark-read and profile-prepare requests go through
 * view models with callbacks that close the loading indicator and then update a child or show a
 * dialog. One isListRequesting_ flag is shared by both tabs and blocks overlapping list requests.
 * List results are kept in fields that the children read through getters.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ActionTypeListProfile;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class FootMarkBaseFragment extends BaseFragment {

    private FragmentManager fragmentManager_;
    /**
     * Index of the tab on screen, or fragmentTags_.length (2) as the "nothing shown yet" value
     * that onResume checks.
     */
    private int currentFragmentNo_;
    /**
     * Ordered by tab index (receive at 0, self at 1), so FRAGMENT_* constants index it directly;
     * null until receiptControls runs.
     */
    private List<Button> menuButtons_;

    /**
     * These values index fragmentTags_, menuButtons_ and the getSubFragment switch, so all three
     * must keep the same order.
     */
    private static final int FRAGMENT_RECEIVE = 0;
    private static final int FRAGMENT_SELF = 1;

    private FootMarkChildReceiveFragment footMarkChildReceiveFragment_;
    private FootMarkChildSelfFragment footMarkChildSelfFragment_;
    private ProfileViewModel profileVm_ = null;
    private ActionViewModel  actionVm_ = null;
    private AccountViewModel accountVm_ = null;

    /**
     * Shared by both tabs: while true, neither list request starts and both header right-button
     * handlers do nothing.
     */
    private boolean isListRequesting_ = false;
    /**
     * Latest successful list results per tab, null until the first success; a failed request
     * leaves the previous value in place.
     */
    private RequestResultModel resultReceive_ = null;
    private RequestResultModel resultSelf_ = null;

    /**
     * Order must match FRAGMENT_RECEIVE and FRAGMENT_SELF; the array length doubles as the "no tab
     * shown" value of currentFragmentNo_.
     */
    private String[] fragmentTags_ = {"footmark_receive", "footmark_self"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each view creation makes new child instances, so later replace transactions always use
        // the children created with the current view.
        initSubFragments();
        View rootView = inflater.inflate(R.layout.fragment_footmark_base, container, false);
        return rootView;
    }



    @Override
    protected void setViewModels() {
       // Only profileVm_ is tested, but all three view models are created together, so one null
       // check stands for all; later calls just rebind each to the current activity's loader
       // manager.
       if(profileVm_ == null && getActivity() != null){
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        }else if(getActivity() != null){
           profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
           actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
           accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
       }
    }


   @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Child manager keeps the tab transactions scoped to this fragment's own container.
        fragmentManager_ = getChildFragmentManager();

        //未表示状態にしておく
        currentFragmentNo_ = fragmentTags_.length;

        // Must run before the listeners below, because menuButtons_ stays null until
        // receiptControls fills it.
        receiptControls();

        //リスナー登録
        menuButtons_.get(FRAGMENT_RECEIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changFragment(FRAGMENT_RECEIVE);
            }
        });
        menuButtons_.get(FRAGMENT_SELF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changFragment(FRAGMENT_SELF);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //未表示なら受信タブを表示する
        if (currentFragmentNo_ == fragmentTags_.length) {
            // Only the first resume after onActivityCreated picks a tab; later resumes keep
            // whichever tab was last selected.
            changFragment(FRAGMENT_RECEIVE);
        }
    }

    /*
    * プロフィール詳細へ飛ぶレストPrepare
    * */
    public void callRequestBrowsProfPrepare(final ListProfileEntity entity){


        // The entity is captured so the success path can open that member's profile after the
        // server allows it.
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                browsProfPrepareSuccess(resultModel, entity);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                browsProfPrepareAbort(resultModel);
            }
        };


        // Sends the member's seq id, the literal "52" and two empty strings; the loading shown
        // just after is closed by either callback.
        actionVm_.callRequestPrepareAction(mCallBack, //コールバック
                entity.getMember_seq_id(),
                String.valueOf(52),
                "",
                "");

        super.showLoading();
    }


    private void browsProfPrepareSuccess(RequestResultModel resultModel, ListProfileEntity entity){
        super.closeLoading();
        //プロフィール詳細が開けるかどうかチェック
        if(super.checkPrepareOrActionResult(resultModel)){
            gotoOtherProfileActivity(entity);
        }

    }


    private void browsProfPrepareAbort(RequestResultModel resultModel) {

        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);

    }


    /**
     * リスト通信用の判定
     */
    public boolean isListRequesting(){
        return isListRequesting_;
    }
    /**
     * The list request methods below set and clear the flag themselves; this setter lets other
     * callers change it too.
     */
    public void setListRequesting(boolean value){
        isListRequesting_ = value;
    }

    /**
     * タブ番号からフラグメントを返す
     */
    private Fragment getSubFragment(final int tabNo) {

        Fragment fragment = null;
        // Any value other than the two tab constants returns null.
        switch (tabNo) {
            case FRAGMENT_RECEIVE:
                fragment = footMarkChildReceiveFragment_;
                break;
            case FRAGMENT_SELF:
                fragment = footMarkChildSelfFragment_;
                break;
        }
        return fragment;
    }


    //------------------------------------------------------------------------------------------------------------
    //フラグメント入れ替え
    //------------------------------------------------------------------------------------------------------------
    /**
     * フラグメントを入れ替え
     *
     * @param fragmentId ページ番号
     */
    private void changFragment(int fragmentId) {
        int fragmentMax = fragmentTags_.length;
        try {

            // Tapping the tab already shown does nothing, so no transaction or restyle is
            // repeated.
            if (currentFragmentNo_ != fragmentId) {

                //削除リストは閉じる
                if (currentFragmentNo_ == FRAGMENT_RECEIVE) {
                    // Before leaving a tab its delete mode is closed. The receive child is reset
                    // only if it is in delete mode, while the self child is always reset (210). On
                    // first display currentFragmentNo_ is 2, so neither branch runs.
                    if (footMarkChildReceiveFragment_.isDeleteMode()) {
                        footMarkChildReceiveFragment_.changeDeleteMode(true);
                        footMarkChildReceiveFragment_.changeMode();
                    }

                } else if (currentFragmentNo_ == FRAGMENT_SELF) {
                    footMarkChildSelfFragment_.changeDeleteMode(true);
                    footMarkChildSelfFragment_.changeMode();
                }

                // Updated before the header and transaction steps so both act on the new tab.
                currentFragmentNo_ = fragmentId;


                //ヘッダーボタン
                if (currentFragmentNo_ == FRAGMENT_RECEIVE) {
                    ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn2Visible(true);

                } else if (currentFragmentNo_ == FRAGMENT_SELF) {
                    ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn2Visible(false);
                }

                // フラグメントを差し替える
                FragmentTransaction fragmentTransaction = fragmentManager_.beginTransaction();
                fragmentTransaction.replace(R.id.footmark_base_container
                        , getSubFragment(currentFragmentNo_)
                        , fragmentTags_[currentFragmentNo_]);


                //タブ切り替え処理
                for (int i = 0; i < fragmentMax; i++) {

                    // Background choice is by position: index 0 gets the left images and index
                    // fragmentMax-1 the right ones. With two tabs every index gets one; an index
                    // that is neither would keep 0.
                    int imageid = 0;
                    if (currentFragmentNo_ == i) {
                        //選択されたタブ

                        if (i == 0) {
                            imageid = R.drawable.tab2_left_on;
                        } else if (i == fragmentMax - 1) {
                            imageid = R.drawable.tab2_right_on;
                        }

                        menuButtons_.get(i).setBackgroundResource(imageid);
                        menuButtons_.get(i).setTextColor(getResources().getColor(R.color.color_white));

                    } else {
                        //選択されていないタブ

                        if (i == 0) {
                            imageid = R.drawable.tab2_left_out;
                        } else if (i == fragmentMax - 1) {
                            imageid = R.drawable.tab2_right_out;
                        }

                        menuButtons_.get(i).setBackgroundResource(imageid);
                        menuButtons_.get(i).setTextColor(getResources().getColor(R.color.color_blue_1));
                    }
                }

                // Committed after the buttons are restyled; any exception in this method is only
                // logged at 266 and not rethrown.
                fragmentTransaction.commit();

            }
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":changFragment_@" + Log.getStackTraceString(e));
        }
    }

    /**
     * ヘッダーView関連のクリック処理
     */
    @Override
    protected void setHeaderCallBacks() {


        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
                //なにもしない
            }

            @Override
            public void onRightBtn1Press() {
                //選択モード切り替えボタンを押した時
                if (!isListRequesting_) {

                    // For received, the second button is shown again when leaving delete mode and
                    // hidden when entering it, then changeMode toggles; the self tab always hides
                    // it.
                    switch (currentFragmentNo_) {
                        case FRAGMENT_RECEIVE:

                            if (footMarkChildReceiveFragment_.isDeleteMode()){
                                ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn2Visible(true);
                            }else{
                                ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn2Visible(false);
                            }
                            footMarkChildReceiveFragment_.changeMode();
                            break;
                        case FRAGMENT_SELF:
                            ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn2Visible(false);
                            footMarkChildSelfFragment_.changeMode();
                            break;
                    }

                }
            }

            @Override
            public void onRightBtn2Press() {

                //全て既読にする
                if (!isListRequesting_) {

                    // Only the received tab reacts to the second right button; on the self tab a
                    // press does nothing.
                    switch (currentFragmentNo_) {
                        case FRAGMENT_RECEIVE:
                            showAllReadedConfirmReceive();
                            break;
                    }
                }
            }
        };

        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);

    }

    /*------------------------------------
     * リードオン関連
     ------------------------------------*/

    //全てを既読にするか？
    private void showAllReadedConfirmReceive() {

        // With an empty received list no dialog appears and no request is made.
        if (footMarkChildReceiveFragment_.getArrayListFootMarksSize() != 0) {

            CommonDialogCallBack callBack = new CommonDialogCallBack() {
                @Override
                public void onResultCallBack(int selectNo) {
                    // Only selectNo 1 sends the update with target type "2"; any other choice
                    // closes without a request.
                    if (selectNo == 1) {
                        callRequestUpdateReadOn("2");
                    }
                }
            };

            showYesNoConfirmDialog(
                    callBack,
                    "",
                    getString(R.string.confirm_msg_change_all_read),
                    getString(R.string.string_yes),
                    getString(R.string.string_no));

        }
    }


    /**
     * 一括更新リクエストの関連メソッド
     */
    private void updateReadOnSuccess() {
        super.closeDisplayLockLoading();

        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Reloads the received list whatever selectNo the dialog returns.
                footMarkChildReceiveFragment_.initReceiveList();
            }
        };

        showSimpleDialog(
                "",
                getString(R.string.confirm_msg_complete_change_all_read),
                callBack);
    }

    private void updateReadOnAbort(RequestResultModel model) {
        super.closeDisplayLockLoading();
        showSimpleErrorDialog(model);
    }

    private void callRequestUpdateReadOn(final String targetType) {
        // ローディング表示
        showDisplayLockLoading();

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                updateReadOnSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateReadOnAbort(resultModel);
            }
        };

        accountVm_.callRequestUpdateReadOn(mCallBack,
                targetType);
    }


    /*------------------------------------------------------
     * 個別削除関連
     ------------------------------------------------------*/
    private void deleteEachListSuccess(){

        super.closeDisplayLockLoading();

        // 削除完了ダイアログ表示
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // 0 is FRAGMENT_RECEIVE; any other value, including the unset value 2, takes the
                // self branch. Both branches leave delete mode and reload, and only received
                // re-shows the header's second button.
                if(currentFragmentNo_ ==  0){
                    footMarkChildReceiveFragment_.changeDeleteMode(true);
                    footMarkChildReceiveFragment_.changeMode();
                    footMarkChildReceiveFragment_.initReceiveList();
                    ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(true);
                } else {
                    footMarkChildSelfFragment_.changeDeleteMode(true);
                    footMarkChildSelfFragment_.changeMode();
                    footMarkChildSelfFragment_.initSelfList();
                }
            }
        };

        showSimpleDialog(
                "",
                getString(R.string.confirm_msg_alldelete_complete),
                callBack);

    }

    private void deleteEachListAbort(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);

    }
    /**
     * Public so a child can delete a single entry; all four strings go to the view model
     * unchanged.
     */
    public void callRequestDeleteEachList(final String memberSeqId,
                                          final String targetType,
                                          final String listType,
                                          final String deleteType) {

        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteEachListSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteEachListAbort(resultModel);
            }
        };
        accountVm_.callRequestDeleteEachList(mCallBack,
                memberSeqId,
                targetType,
                listType,
                deleteType);



    }




    /**
     * サブフラグメントの初期化
     */
    private void initSubFragments() {
        // Plain constructors; the children are attached only when changFragment replaces them into
        // the container.
        footMarkChildReceiveFragment_ = new FootMarkChildReceiveFragment();
        footMarkChildSelfFragment_ = new FootMarkChildSelfFragment();
    }

    /**
     * 各コンポーネントの取得
     */
    private void receiptControls() {

        //切り替えボタン
        menuButtons_ = new ArrayList<>();
        // Looked up from the activity's view hierarchy rather than this fragment's root view, so
        // the layout must be attached, which holds by onActivityCreated.
        menuButtons_.add((Button) getActivity().findViewById(R.id.footmark_base_btn_receive));
        menuButtons_.add((Button) getActivity().findViewById(R.id.footmark_base_btn_self));

 }
    //----------------フットマークリスト取得---------------------------------------------------------------------------------------------
    private void footMarkReceiveListSuccess(RequestResultModel resultModel){

        // The result is stored before footMarkListUpdate runs, so a child reading
        // getFootMarkReceiveList sees the new model.
        isListRequesting_ = false;
        super.closeLoading();
        resultReceive_ = resultModel;
        footMarkChildReceiveFragment_.footMarkListUpdate();
        footMarkChildReceiveFragment_.changeListViewEnable(true);

    }
    /**
     * The list view is re-enabled as on success, but resultReceive_ keeps its old value.
     */
    private void footMarkReceiveListAbort(RequestResultModel resultModel){
        super.closeLoading();
        isListRequesting_ = false;
        footMarkChildReceiveFragment_.changeListViewEnable(true);
        showSimpleErrorDialog(resultModel);

    }

    /**
     * Return null until a request for that tab has succeeded.
     */
    public RequestResultModel getFootMarkReceiveList(){ return resultReceive_;}
    public RequestResultModel getFootMarkSelfList(){ return resultSelf_;}

    public void callRequestFootMarkReceiveList(final int page){

        // The flag is shared, so a self-list request in flight also blocks this call, which then
        // only logs.
        if(isListRequesting_){
            LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestFootMarkReceiveList@呼ばれたけど処理中なのでやらん");
        }else{
            isListRequesting_ = true;
            // The list stays disabled until either callback re-enables it.
            footMarkChildReceiveFragment_.changeListViewEnable(false);
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel requestResultModel) {
                    footMarkReceiveListSuccess(requestResultModel);
                }

                @Override
                public void onRequestError(RequestResultModel requestResultModel) {
                    footMarkReceiveListAbort(requestResultModel);
                }
            };


            final String actionType = String.valueOf(ActionTypeListProfile.CODE_FROM_FOOTMARK.getType());
            // Only direction differs from the self list ("1" there); the location values are empty
            // strings in both.
            final String direction = "2";
            final String latitude = "";
            final String longitude = "";
            final String latitudeDelta = "";
            final String longitudeDelta = "";
            // Ten items per page from a zero-based page: page 0 gives offset 0, page 3 gives
            // offset 30, count always 10.
            final String offset = String.valueOf(page*10);
            final String count = String.valueOf(10);
            // Field list for the response, built from the shared footmark field constant.
            final String getFields =  StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_FOOTLIKE);


            profileVm_.callRequestGetFootMarkProfile(mCallBack,
                     actionType   ,
                     direction    ,
                     latitude     ,
                     longitude    ,
                     latitudeDelta,
                     longitudeDelta,
                     offset       ,
                     count        ,
                     getFields    );

            // Shown after the request is issued; both callbacks close it.
            super.showLoading();

    }
    }
    //----------------フットマークリスト取得---------------------------------------------------------------------------------------------
    private void footMarkSelfListSuccess(RequestResultModel resultModel){

        isListRequesting_ = false;

        super.closeLoading();
        resultSelf_ = resultModel;
        footMarkChildSelfFragment_.footMarkListUpdate();
        footMarkChildSelfFragment_.changeListViewEnable(true);

    }

    private void footMarkListSelfAbort(RequestResultModel resultModel){
        super.closeLoading();
        isListRequesting_ = false;
        footMarkChildSelfFragment_.changeListViewEnable(true);
        showSimpleErrorDialog(resultModel);

    }

    /**
     * Same flow as the received list with direction "1", and results go to resultSelf_ and the
     * self child.
     */
    public void callRequestFootMarkSelfList(final int page){

        if(isListRequesting_){
            LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestFootMarkReceiveList@呼ばれたけど処理中なのでやらん");
        }else{

            isListRequesting_ = true;
            // Disabled here and re-enabled by either callback, matching the received-list flow.
            footMarkChildSelfFragment_.changeListViewEnable(false);
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    footMarkSelfListSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    footMarkListSelfAbort(resultModel);
                }
            };


            final String actionType = String.valueOf(ActionTypeListProfile.CODE_FROM_FOOTMARK.getType());
            final String direction = "1";
            final String latitude = "";
            final String longitude = "";
            final String latitudeDelta = "";
            final String longitudeDelta = "";
            // Same paging as the received list: offset is page times 10.
            final String offset = String.valueOf(page*10);
            final String count = String.valueOf(10);
            final String getFields =  StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_FOOTLIKE);


            profileVm_.callRequestGetFootMarkProfile(mCallBack,
                    actionType   ,
                    direction    ,
                    latitude     ,
                    longitude    ,
                    latitudeDelta,
                    longitudeDelta,
                    offset       ,
                    count        ,
                    getFields    );

            super.showLoading();

        }
    }

}
