/*
 * Shows two child lists of likes, one received and one sent, as tabs in one container, and sends
 * their server requests through three view models. onCreateView creates both children, and
 * onActivityCreated wires the two tab buttons. onResume shows the received tab the first time;
 * after that, changFragment swaps the children and restyles the buttons and header. The children
 * call the public callRequest methods to fetch pages, delete entries or open a profile, and read
 * replies through getLikeReceiveList and getLikeSelfList. One isListRequesting_ flag, shared by
 * both tabs, blocks a second list fetch and the header buttons until the first reply or error
 * arrives.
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

/**
 * いいね一覧ベースのフラグメント
 */
public class LikeListBaseFragment extends BaseFragment {

    /**
     * フラグメントごとの定数群
     */
    private static final int FRAGMENT_RECEIVE = 0;
    /**
     * FRAGMENT_RECEIVE and FRAGMENT_SELF are used as indexes into both menuButtons_ and
     * fragmentTags_, so their values must match the order in which receiptControls adds buttons
     * and the order of the tag array.
     */
    private static final int FRAGMENT_SELF = 1;

    /**
     * 各種ボタンのリスト群
     */
    private List<Button> menuButtons_;

    /**
     * 各タブ切り替え時動作防止用
     */
    private boolean isListRequesting_ = false;

    /**
     * アクションに関わるViewModelクラスへの参照
     */
    private ActionViewModel actionVm_ = null;

    /**
     * アカウントに関わるViewModelクラスへの参照
     */
    private AccountViewModel accountVm_ = null;

    /**
     * プロファイルに関わるViewModelクラスへの参照
     */
    private ProfileViewModel profileVm_ = null;

    /**
     * いいねされた一覧のリザルトモデル
     */
    private RequestResultModel resultReceive_ = null;

    /**
     * いいねした一覧のリザルトモデル
     */
    private RequestResultModel resultSelf_ = null;

    /**
     * 現在のフラグメント
     */
    private int currentFragmentNo_;

    /**
     * 各フラグメント
     */
    private LikeListChildReceiveFragment likeListChildReceiveFragment_;
    /**
     * Both children are replaced with new instances by initSubFragments on every onCreateView
     * call.
     */
    private LikeListChildSelfFragment likeListChildSelfFragment_;

    /**
     * フラグメントマネージャへの参照
     */
    private FragmentManager fragmentManager_;

    /**
     * フラグメントの各タグ
     */
    private String fragmentTags_[] = {
            "like_receive", "like_self",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The children are built here, before onActivityCreated and onResume, because
        // changFragment and the header callbacks use them without null checks.
        initSubFragments();
        // Inflated with attachToRoot false; the framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_likelist_base, container, false);
        return rootView;
    }

    /**
     * ViewModelクラスのインスタンスがない場合は生成を行う
     */
    @Override
    protected void setViewModels() {
        // profileVm_ stands for all three view models, since they are created together, so a null
        // profileVm_ means none exist yet; with no activity attached neither branch runs and the
        // fields stay as they were.
        if (profileVm_ == null && getActivity() != null) {
            profileVm_ = ProfileViewModel.newInstance(
                    mContext,
                    getHpmContext(),
                    getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(
                    mContext,
                    getHpmContext(),
                    getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(
                    mContext,
                    getHpmContext(),
                    getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            // メモリから復帰させたときにマネージャの参照も現在の参照に設定させておく
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * 初期設定
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager_ = getChildFragmentManager();
        // Sets the current tab to fragmentTags_.length (2), which matches no tab, so the first
        // changFragment call passes its same-tab check and onResume can tell that no tab has been
        // shown yet.
        currentFragmentNo_ = fragmentTags_.length;
        // Buttons are collected before listeners are attached; receiptControls looks them up
        // through the activity rather than rootView, so it needs this fragment's view to be in the
        // activity's view tree by this point.
        receiptControls();
        // Each tab button switches children through changFragment, which ignores a press on the
        // tab already shown.
        menuButtons_.get(FRAGMENT_RECEIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changFragment(FRAGMENT_RECEIVE);
            }
        });
        menuButtons_.get(FRAGMENT_SELF).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changFragment(FRAGMENT_SELF);
            }
        });
    }

    /**
     * ヘッダーのコールバックを設定する
     */
    @Override
    protected void setHeaderCallBacks() {
        // The header's right buttons act on whichever child is current; both handlers do nothing
        // while a list fetch is in flight, so a mode change or bulk read cannot overlap a list
        // reply.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
                // Nothing
            }

            @Override
            public void onRightBtn1Press() {
                if (isListRequesting_ == false) {
                    // While currentFragmentNo_ still holds the unset value 2, no case matches and
                    // the press is ignored.
                    switch (currentFragmentNo_) {
                        // Visibility of button 2 is chosen from isDeleteMode() as read before
                        // changeMode() runs: true shows the mark-all-read button, false hides it.
                        case FRAGMENT_RECEIVE:
                            // 現在のモード切り替え
                            if (likeListChildReceiveFragment_.isDeleteMode() == true) {
                                ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(true);
                            } else {
                                ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(false);
                            }
                            likeListChildReceiveFragment_.changeMode();
                            break;

                        // The sent list never shows button 2, whatever its mode.
                        case FRAGMENT_SELF:
                            // すべて既読ボタンは表示しない
                            ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(false);
                            likeListChildSelfFragment_.changeMode();
                            break;
                        }
                }
            }

            @Override
            public void onRightBtn2Press() {
                if (isListRequesting_ == false) {
                    // Only the received tab responds to button 2; on the sent tab, or with no tab
                    // shown, the press falls to default and does nothing.
                    switch (currentFragmentNo_) {
                        case FRAGMENT_RECEIVE:
                            showAllReadedConfirmReceive();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * フラグメントの変更
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after onActivityCreated still sees the unset value, so later
        // resumes keep the tab the user left on.
        if (currentFragmentNo_ == fragmentTags_.length) {
            changFragment(FRAGMENT_RECEIVE);
        }
    }

    /**
     * 「いいねされた」一覧での既読ボタン用
     */
    private void showAllReadedConfirmReceive() {

        // With an empty received list there is nothing to mark, so no dialog is shown.
        if (likeListChildReceiveFragment_.getArrayListLikesSize() == 0) {
            return;
        }

        // すべての既読確認
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Only a selectNo of 1 sends the request, with target type "1", which the called
                // method documents as the received list; other values do nothing.
                if (selectNo == 1) {
                    callRequestUpdateReadOn("1");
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

    /**
     * すべての既読成功時
     */
    private void updateReadOnSuccess() {
        // The lock opened by callRequestUpdateReadOn is released before the dialog so it can be
        // dismissed; the received list is reloaded only after the dialog closes, whatever selectNo
        // it reports.
        super.closeDisplayLockLoading();
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // リスト更新
                likeListChildReceiveFragment_.initReceiveList();
            }
        };
        showSimpleDialog(
                "",
                getString(R.string.confirm_msg_complete_change_all_read),
                callBack);
    }

    /**
     * すべての既読中断時
     */
    private void updateReadOnAbort(RequestResultModel model) {
        // Releases the same lock on failure and shows the server's error; the list is left
        // unchanged.
        super.closeDisplayLockLoading();
        showSimpleErrorDialog(model);
    }

    /**
     * すべて既読化を行う
     * @param targetType 対象1:いいねされた一覧
     */
    private void callRequestUpdateReadOn(String targetType) {
        // The display lock opened here stays up until updateReadOnSuccess or updateReadOnAbort
        // closes it, so every callback path of this request must reach one of them.
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // 更新成功
                updateReadOnSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // 更新中断
                updateReadOnAbort(resultModel);
            }
        };
        accountVm_.callRequestUpdateReadOn(mCallBack, targetType);
    }

    /**
     * 指定一覧の削除完了
     */
    private void deleteEachListSuccess() {
        // Handles deletes from either tab; the current tab is read when the dialog closes, not
        // when the request was sent, and that decides which child is reset.
        super.closeDisplayLockLoading();
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // 削除モードを解除してリストを更新
                if (currentFragmentNo_ == FRAGMENT_RECEIVE) {
                    // changeDeleteMode(true) followed by changeMode() is the same sequence
                    // changFragment uses to leave delete mode; after it the received list is
                    // reloaded and the mark-all-read button is shown again.
                    likeListChildReceiveFragment_.changeDeleteMode(true);
                    likeListChildReceiveFragment_.changeMode();
                    likeListChildReceiveFragment_.initReceiveList();
                    ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(true);
                } else {
                    // The sent list gets the same reset and reload, but its header button 2 stays
                    // hidden.
                    likeListChildSelfFragment_.changeDeleteMode(true);
                    likeListChildSelfFragment_.changeMode();
                    likeListChildSelfFragment_.initSelfList();
                }
            }
        };
        showSimpleDialog(
                "",
                getString(R.string.confirm_msg_alldelete_complete),
                callBack);
    }

    /**
     * 指定一覧の削除中断
     * @param resultModel エラーレスポンス
     */
    private void deleteEachListAbort(RequestResultModel resultModel) {
        // Releases the lock and shows the error reply; the child stays in its current mode.
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 指定一覧の削除リクエスト
     */
    public void callRequestDeleteEachList(String memberSeqId, String targetType, String listType,
            String deleteType) {
        // 処理ロック
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // 通信成功 ロックを解除
                deleteEachListSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // 通信中断
                deleteEachListAbort(resultModel);
            }
        };
        // The four identifiers are passed through unchanged; their values come from the calling
        // child.
        accountVm_.callRequestDeleteEachList(mCallBack, memberSeqId, targetType, listType,
                deleteType);
    }

    /**
     * リスト取得が完了しているか取得
     * @return true 取得中 false 取得完了
     */
    public boolean isListRequesting() {
        return isListRequesting_;
    }

    /**
     * リスト取得の切り替え
     * @param value 切り替えたい状態を指定 true 取得中 false 取得完了
     */
    public void setListRequesting(boolean value) {
        // Lets outside code set the shared flag directly, without the guard checks in the list
        // request methods.
        isListRequesting_ = value;
    }

    /**
     * サブフラグメントの状態をチェック
     * @param tabNo サブフラグメントの番号
     * @return サブフラグメントの参照
     */
    private Fragment getSubFragment(int tabNo) {
        // Returns null for any number other than the two tab constants, including the unset value
        // 2; changFragment calls it only after storing a tab number, and callers in this class
        // pass only the two constants.
        Fragment fragment = null;
        switch (tabNo) {
            case FRAGMENT_RECEIVE:
                fragment = likeListChildReceiveFragment_;
                break;
            case FRAGMENT_SELF:
                fragment = likeListChildSelfFragment_;
                break;
        }
        return fragment;
    }

    /**
     * いいね一覧からのプロファイル閲覧要求
     * @param entity 閲覧したいメンバーの情報エンティティ
     */
    public void callRequestBrowsProfPrepare(final ListProfileEntity entity) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // プロファイル取得準備成功時処理
                browsProfPrepareSuccess(resultModel, entity);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // プロファイル取得準備失敗時の処理
                browsProfPrepareAbort(resultModel);
            }
        };
        // Asks the action view model to prepare a profile view for the member, passing a fixed
        // numeric action code and two empty strings; the loading indicator is shown after the call
        // returns and is closed in both callbacks.
        actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(),
                String.valueOf(53),
                "",
                "");
        super.showLoading();
    }

    /**
     * プロファイル取得準備成功時
     * @param resultModel サーバーレスポンス
     * @param entity 閲覧したいメンバーの情報エンティティ
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, ListProfileEntity entity) {
        // The profile screen opens only when checkPrepareOrActionResult accepts the reply;
        // otherwise nothing more happens here after the loading indicator closes.
        super.closeLoading();

        // 準備アクションの結果を確認
        if (super.checkPrepareOrActionResult(resultModel) == true) {
            // 閲覧準備が完了したため、プロファイル閲覧画面へ
            gotoOtherProfileActivity(entity);
        }
    }

    /**
     * プロファイル準備取得中断時
     * @param resultModel サーバーレスポンス
     */
    private void browsProfPrepareAbort(RequestResultModel resultModel) {
        // On failure only the loading indicator is closed and the error shown; no screen change
        // happens.
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * サブフラグメントの変更を行う
     * @param fragmentId 変更したいフラグメントのID
     */
    private void changFragment(int fragmentId) {

        // fragmentMax is the tab count, 2, and sets which index gets the right-hand images in the
        // loop below.
        int fragmentMax = fragmentTags_.length;
        // Any exception during the switch, such as a null activity in the header cast, is logged
        // and swallowed, so callers see no error.
        try {
            // 同じフラグメントIDが指定された場合は動作しない
            if (currentFragmentNo_ != fragmentId) {
                // 各フラグメントの次の処理前に削除モードの場合は無効にしておく
                if (currentFragmentNo_ == FRAGMENT_RECEIVE) {
                    // Before leaving the received tab, an active delete mode is turned off with
                    // changeDeleteMode(true) followed by changeMode().
                    if (likeListChildReceiveFragment_.isDeleteMode() == true) {
                        likeListChildReceiveFragment_.changeDeleteMode(true);
                        likeListChildReceiveFragment_.changeMode();
                    }
                } else if (currentFragmentNo_ == FRAGMENT_SELF) {
                    likeListChildSelfFragment_.changeDeleteMode(true);
                    likeListChildSelfFragment_.changeMode();
                }

                // The new tab is stored before the header and transaction are set up, because
                // getSubFragment and the tag lookup both read it.
                currentFragmentNo_ = fragmentId;

                // フラグメント移行処理 ヘッダーの内容も変更させる
                if (currentFragmentNo_ == FRAGMENT_RECEIVE) {
                    ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(true);
                } else if (currentFragmentNo_ == FRAGMENT_SELF) {
                    ((BaseFragmentActivity)getActivity()).getHeaderView().changeRightBtn2Visible(false);
                }
                // replace removes whichever child is in the container and adds the new one under
                // its tag, so only one child is attached at a time.
                FragmentTransaction fragmentTransaction = fragmentManager_.beginTransaction();
                fragmentTransaction.replace(R.id.likelist_base_container, getSubFragment(currentFragmentNo_),
                        fragmentTags_[currentFragmentNo_]);

                // Restyles every button: index 0 uses the left images and index fragmentMax - 1
                // the right ones, with the on image and white text for the current tab and the out
                // image and blue text for the rest; switching to tab 1 gives button 0
                // tab2_left_out with blue text and button 1 tab2_right_on with white text.
                for (int i = 0; i < fragmentMax; i++) {
                    int imageid = 0;
                    if (currentFragmentNo_ == i) {
                        if (i == 0) {
                            imageid = R.drawable.tab2_left_on;
                        } else if (i == fragmentMax - 1) {
                            imageid = R.drawable.tab2_right_on;
                        }
                        menuButtons_.get(i).setBackgroundResource(imageid);
                        menuButtons_.get(i).setTextColor(getResources().getColor(R.color.color_white));
                    } else {
                        if (i == 0) {
                            imageid = R.drawable.tab2_left_out;
                        } else if (i == fragmentMax - 1) {
                            imageid = R.drawable.tab2_right_out;
                        }
                        menuButtons_.get(i).setBackgroundResource(imageid);
                        menuButtons_.get(i).setTextColor(getResources().getColor(R.color.color_blue_1));
                    }
                }
                // The transaction is committed only after restyling; commit schedules the swap
                // rather than running it immediately.
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            // The full stack trace goes to the log, since the exception is not rethrown.
            LogUtils.e("Mylog",
                    "**********************" + getClass().getSimpleName() + ":changFragment_@" + Log.getStackTraceString(e));
        }
    }

    /**
     * 各フラグメントのインスタンス化
     */
    private void initSubFragments() {
        likeListChildReceiveFragment_ = new LikeListChildReceiveFragment();
        likeListChildSelfFragment_ = new LikeListChildSelfFragment();
    }

    /**
     * 各ボタンの初期取得
     */
    private void receiptControls() {
        // Button order here defines which button each tab constant refers to: the received button
        // at index 0, then the sent button at index 1.
        menuButtons_ = new ArrayList<Button>();
        menuButtons_.add((Button) getActivity().findViewById(R.id.likelist_base_btn_receive));
        menuButtons_.add((Button) getActivity().findViewById(R.id.likelist_base_btn_self));
    }

    /**
     * いいねされた一覧取得成功時
     * @param resultModel サーバーレスポンス
     */
    private void likeReceiveListSuccess(RequestResultModel resultModel) {

        // リスト取得許可
        isListRequesting_ = false;

        // resultReceive_ is stored before likeListUpdate is called, so getLikeReceiveList already
        // returns the new reply during that call.
        super.closeLoading();
        resultReceive_ = resultModel;
        likeListChildReceiveFragment_.likeListUpdate();

        // 各フラグメントの動作許可を出す
        likeListChildReceiveFragment_.changeListViewEnable(true);
    }

    /**
     * いいねされた一覧取得中断時
     * @param resultModel サーバーレスポンス
     */
    private void likeReceiveListAbort(RequestResultModel resultModel) {
        // On error the flag is cleared and the list re-enabled as well, so another fetch can be
        // started; resultReceive_ keeps the previous reply.
        super.closeLoading();
        // リスト取得許可
        isListRequesting_ = false;
        likeListChildReceiveFragment_.changeListViewEnable(true);
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * いいねされた一覧を取得する
     * @return いいねされた一覧のレスポンス
     */
    public RequestResultModel getLikeReceiveList() {
        // Returns null until the first successful received-list fetch.
        return resultReceive_;
    }

    /**
     * いいねした一覧を取得する
     * @return いいねした一覧のレスポンス
     */
    public RequestResultModel getLikeSelfList() {
        // Returns null until the first successful sent-list fetch; an aborted fetch leaves the
        // earlier reply in place.
        return resultSelf_;
    }

    /**
     * いいねされた一覧の取得リクエスト
     * @param page 取得したいページ
     */
    public void callRequestLikeReceiveList(int page) {
        // リスト取得時にさらに呼ばれた場合はリクエストしない
        if (isListRequesting_ == true) {
            // The guard is shared by both lists, so a pending sent-list fetch also blocks a
            // received-list fetch, and the reverse.
            LogUtils.i("Mylog", getClass().getSimpleName()
                    + ":callRequestLikeReceiveList@呼ばれたけど処理中なのでやらん");
            return;
        }

        // リスト取得中
        isListRequesting_ = true;

        // 各フラグメントの動作禁止
        likeListChildReceiveFragment_.changeListViewEnable(false);

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // 取得成功時処理
                likeReceiveListSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // 中断
                likeReceiveListAbort(resultModel);
            }
        };

        // リクエスト送信
        final String actionType = String.valueOf(ActionTypeListProfile.CODE_FROM_LIKE.getType());
        // Direction "2" is what sets this request apart from the sent-list request, which sends
        // "1"; the four location values are left empty.
        final String direction = "2";
        final String latitude = "";
        final String longitude = "";
        final String latitudeDelta = "";
        final String longitudeDelta = "";
        // Pages hold ten entries each: page 0 gives offset 0 and page 3 gives offset 30, always
        // with count 10.
        final String offset = String.valueOf(page * 10);
        final String count = String.valueOf(10);
        // The requested profile fields come from the same constant as the sent list, turned into a
        // JSON list.
        final String getFields =
                StringUtils.setFieldListJson(
                        ApiSendParameters.PROFILEFIELDS_GET_FOOTLIKE);
        profileVm_.callRequestGetLikeProfile(
                mCallBack,
                actionType,
                direction,
                latitude,
                longitude,
                latitudeDelta,
                longitudeDelta,
                offset,
                count,
                getFields);
        // The loading indicator is shown after the request is issued; likeReceiveListSuccess and
        // likeReceiveListAbort both close it.
        super.showLoading();
    }

    /**
     * いいねした一覧取得成功時
     * @param resultModel サーバーレスポンス
     */
    private void likeSelfListSuccess(RequestResultModel resultModel) {

        // リスト取得許可
        isListRequesting_ = false;

        // The flag is cleared and resultSelf_ stored before likeListUpdate, so the sent-list child
        // reads the new reply through getLikeSelfList.
        super.closeLoading();
        resultSelf_ = resultModel;
        likeListChildSelfFragment_.likeListUpdate();

        // 各フラグメントの動作許可を出す
        likeListChildSelfFragment_.changeListViewEnable(true);
    }

    /**
     * いいねした一覧取得中断時
     * @param resultModel サーバーレスポンス
     */
    private void likeSelfListAbort(RequestResultModel resultModel) {
        // On error the sent list is re-enabled and the flag cleared so another fetch can be
        // started; resultSelf_ keeps the previous reply.
        super.closeLoading();
        // リスト取得許可
        isListRequesting_ = false;
        likeListChildSelfFragment_.changeListViewEnable(true);
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * いいねしたユーザー一覧の取得リクエスト
     * @param page 取得したいページ
     */
    public void callRequestLikeSelfList(int page) {
        // リスト取得時にさらに呼ばれた場合はリクエストしない
        if (isListRequesting_ == true) {
            // Refused while any list fetch is pending, including one for the received tab.
            LogUtils.i("Mylog", getClass().getSimpleName()
                    + ":callRequestLikeSelfList@呼ばれたけど処理中なのでやらん");
            return;
        }

        // リスト取得中
        isListRequesting_ = true;
        // 各フラグメントの動作禁止
        likeListChildSelfFragment_.changeListViewEnable(false);

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // 取得成功時処理
                likeSelfListSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // サービス中断時処理
                likeSelfListAbort(resultModel);
            }
        };

        // リクエスト送信
        final String actionType = String.valueOf(ActionTypeListProfile.CODE_FROM_LIKE.getType());
        // Same request as the received list except for direction "1".
        final String direction = "1";
        final String latitude = "";
        final String longitude = "";
        final String latitudeDelta = "";
        final String longitudeDelta = "";
        // Same paging as the received list: page 2 gives offset 20 with count 10.
        final String offset = String.valueOf(page * 10);
        final String count = String.valueOf(10);
        final String getFields =
                StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_FOOTLIKE);
        profileVm_.callRequestGetLikeProfile(mCallBack, actionType, direction,
                latitude,
                longitude,
                latitudeDelta,
                longitudeDelta,
                offset,
                count,
                getFields);
        // Closed again by likeSelfListSuccess or likeSelfListAbort.
        super.showLoading();
    }
}
