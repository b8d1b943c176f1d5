/*
 * Shows and edits the user's push notification settings, starting from the self profile held in
 * the app context. initControls binds the toggles and texts, fills them from the profile and wires
 * their listeners; the public getters then turn the current toggle states into API parameter
 * strings for a caller to send. A pause choice is sent to the server at once through the profile
 * view model, while screen-on and screen-off popup choices are only kept in fields and exposed
 * through getters. Every list choice returns through onDialogItemClick, routed by the request code
 * given to the dialog.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONException;

public class SettingPushFragment extends BaseFragment implements CommonDialogListItems.OnItemClickListener {
    private ProfileViewModel profileVm_ = null;

    private ToggleButton tglMessage_;
    private ToggleButton tglFootMark_;
    private ToggleButton tglLike_;
    private ToggleButton tglNotice_;
    private ToggleButton tglType_;
    private ToggleButton tglInquire_;
    private ToggleButton tglSound_;
    private ToggleButton tglVibration_;
    private ToggleButton tglLED_;
    private ToggleButton tglDispContent_;
    private TextView textNoticeInfo_;
    private TextView textPauseStatus_;
    private TextView textScreenOnPopup_;
    private TextView textScreenOffPopup_;
    private ViewGroup viewgroupNoticeDispSetting_;

    /**
     * These request codes tell onDialogItemClick which list dialog answered, so they must differ
     * from each other.
     */
    private static final int DIALOG_REQUEST_CODE_PAUSE = 10000;
    private static final int DIALOG_REQUEST_CODE_SCREEN_ON_POPUP = 10001;
    private static final int DIALOG_REQUEST_CODE_SCREEN_OFF_POPUP = 10002;

    /**
     * Loaded in onCreateView before initControls runs, because initControls indexes popupStatus_
     * with the profile's stored popup status.
     */
    private String[] pauseStatusMessages_;
    private String[] popupStatus_;

    /**
     * True while the notice display settings block is shown; the shared checked-change listener
     * compares against it to decide when to recompute.
     */
    private boolean isShowNoticeDispSetting_;
    private boolean isInit_ = true;

    /**
     * Index into popupStatus_; the same int is shown as text and returned by the getter for the
     * API.
     */
    private int screenOnPopupStatus_;
    private int screenOffPopupStatus_;

    public SettingPushFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_push, container, false);

        // Both arrays must be loaded before initControls, which calls setScreenOnPopupStatus and
        // setScreenOffPopupStatus and indexes popupStatus_.
        pauseStatusMessages_ = getResources().getStringArray(R.array.push_pause_status_array_string);
        popupStatus_ = getResources().getStringArray(R.array.push_popup_status_array_string);

        initControls(rootView);
        return rootView;
    }

    /**
     * Only the profile view model is needed here; updatePause uses it to send the pause choice.
     */
    @Override
    protected void setViewModels() {
        if (profileVm_ == null && getActivity() != null)
        {
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInit_ = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All three header handlers are empty, so the header buttons do nothing while this fragment is
     * registered.
     */
    @Override
    protected void setHeaderCallBacks() {
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {

            }

            @Override
            public void onRightBtn1Press() {

            }

            @Override
            public void onRightBtn2Press() {

            }
        };
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    private void initControls(View rootView) {
        tglMessage_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_message);
        tglFootMark_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_footmark);
        tglLike_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_like);
        tglNotice_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_notice);
        tglType_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_type);
        textNoticeInfo_ = (TextView)rootView.findViewById(R.id.fragment_settingpush_text_notice_info);
        tglInquire_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_inquire);
        viewgroupNoticeDispSetting_ = (ViewGroup)rootView.findViewById(R.id.fragment_settingpush_viewgroup_notice_disp_setting);
        textPauseStatus_ = (TextView)rootView.findViewById(R.id.fragment_settingpush_text_pause_states);
        tglSound_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_sound);
        tglVibration_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_vibration);
        tglLED_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_led);
        tglDispContent_ = (ToggleButton)rootView.findViewById(R.id.fragment_settingpush_tgl_disp_content);
        textScreenOnPopup_ = (TextView)rootView.findViewById(R.id.fragment_settingpush_text_screen_on_popup);
        textScreenOffPopup_ = (TextView)rootView.findViewById(R.id.fragment_settingpush_text_screen_off_popup);

        // The profile held by the context supplies every initial value shown on this screen.
        ProfileEntity profileEntity = getHpmContext().getSelfProfileEntity();

        // The display settings block starts hidden; the checked-change listener reveals it once a
        // relevant toggle is on.
        viewgroupNoticeDispSetting_.setVisibility(View.GONE);
        textPauseStatus_.setText(profileEntity.getNotify_pause_msg());
        setScreenOnPopupStatus(profileEntity.getNotify_disp_on());
        setScreenOffPopupStatus(profileEntity.getNotify_disp_off());

        rootView.findViewById(R.id.fragment_settingpush_item_pause_states)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectListDialog(pauseStatusMessages_,
                        getString(R.string.string_push_pause_message),
                        DIALOG_REQUEST_CODE_PAUSE);
            }
        });
        rootView.findViewById(R.id.fragment_settingpush_item_screen_on_popup)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectListDialog(popupStatus_,
                        null,
                        DIALOG_REQUEST_CODE_SCREEN_ON_POPUP);
            }
        });
        rootView.findViewById(R.id.fragment_settingpush_item_screen_off_popup)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectListDialog(popupStatus_,
                        null,
                        DIALOG_REQUEST_CODE_SCREEN_OFF_POPUP);
            }
        });

        //お知らせイベントに対するOnCheckedChangeListener
        final CompoundButton.OnCheckedChangeListener noticeSettingChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Recomputes only when the new state differs from the flag. Example: flag false,
                // message turned on, so true differs from false, the OR gives true and the block
                // becomes VISIBLE; turning like on next gives true equal to true, so nothing
                // changes. Footmark is not in the OR, so turning only footmark on recomputes to
                // false and the block stays GONE.
                if (isShowNoticeDispSetting_ != isChecked) {
                    isShowNoticeDispSetting_ = tglMessage_.isChecked()
                            || tglLike_.isChecked()
                            || tglNotice_.isChecked()
                            || tglType_.isChecked()
                            || tglInquire_.isChecked();
                    viewgroupNoticeDispSetting_.setVisibility(isShowNoticeDispSetting_ ? View.VISIBLE : View.GONE);
                }
            }
        };
        tglMessage_.setOnCheckedChangeListener(noticeSettingChangeListener);
        tglFootMark_.setOnCheckedChangeListener(noticeSettingChangeListener);
        tglLike_.setOnCheckedChangeListener(noticeSettingChangeListener);
        tglType_.setOnCheckedChangeListener(noticeSettingChangeListener);
        tglInquire_.setOnCheckedChangeListener(noticeSettingChangeListener);
        // The notice toggle also shows or hides its info text, then runs the shared listener so
        // the display block stays in step.
        tglNotice_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                textNoticeInfo_.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                noticeSettingChangeListener.onCheckedChanged(compoundButton, isChecked);
            }
        });

        // Listeners are attached before these calls, so when a stored value differs from the
        // layout's initial state the listeners run and can reveal the display settings block.
        tglMessage_.setChecked(isPublishTypeOpen(profileEntity.getNotify_message()));
        tglFootMark_.setChecked(isPublishTypeOpen(profileEntity.getNotify_footprint()));
        tglLike_.setChecked(isPublishTypeOpen(profileEntity.getNotify_good()));
        tglType_.setChecked(isPublishTypeOpen(profileEntity.getNotify_type()));
        boolean isPublishNotice = isPublishTypeOpen(profileEntity.getNotify_announcement());
        tglNotice_.setChecked(isPublishNotice);
        // Set directly because setChecked calls the listener only when the state actually changes,
        // so the info text would not be updated otherwise.
        textNoticeInfo_.setVisibility(isPublishNotice ? View.VISIBLE : View.GONE);
        tglInquire_.setChecked(isPublishTypeOpen(profileEntity.getNotify_inquire()));
        tglSound_.setChecked(isNotificationSettingTypeOn(profileEntity.getNotify_sound()));
        tglVibration_.setChecked(isNotificationSettingTypeOn(profileEntity.getNotify_vibration()));
        tglLED_.setChecked(isNotificationSettingTypeOn(profileEntity.getNotify_led()));
        tglDispContent_.setChecked(isNotificationSettingTypeOn(profileEntity.getNotify_disp_content()));
    }

    /**
     * status must be a valid index into popupStatus_. Example: status 1 stores 1 and shows
     * popupStatus_[1].
     */
    private void setScreenOnPopupStatus(int status) {
        screenOnPopupStatus_ = status;
        textScreenOnPopup_.setText(popupStatus_[status]);
    }

    private void setScreenOffPopupStatus(int status) {
        screenOffPopupStatus_ = status;
        textScreenOffPopup_.setText(popupStatus_[status]);
    }

    /**
     * Making this fragment the dialog's target with the request code lets the dialog report the
     * chosen item back through onDialogItemClick.
     */
    private void showSelectListDialog(String[] items, String message, int requestCode) {
        CommonDialogListItems dialog = CommonDialogListItems.create(items, message);
        dialog.setTargetFragment(SettingPushFragment.this, requestCode);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * These four helpers delegate to ApiSendParameters: two map server strings to toggle states,
     * and two map toggle states back to server strings.
     */
    private boolean isPublishTypeOpen(String type){
        return ApiSendParameters.isPublishTypeOpen(type);
    }

    private String getApiSendPublishType(ToggleButton tb) {
        return ApiSendParameters.getPublishType(tb.isChecked());
    }

    private boolean isNotificationSettingTypeOn(String type) {
        return ApiSendParameters.isNotificationSettingTypeOn(type);
    }

    private String getNotificationSettingType(ToggleButton tb) {
        return ApiSendParameters.getNotificationSettingType(tb.isChecked());
    }

    /**
     * These getters read the live toggle states, so they are valid only after initControls has
     * bound the views.
     */
    public String getMessagePushStatus() {
        return getApiSendPublishType(tglMessage_);
    }

    public String getFootMarkPushStatus() {
        return getApiSendPublishType(tglFootMark_);
    }

    public String getLikePushStatus() {
        return getApiSendPublishType(tglLike_);
    }

    public String getNoticePushStatus() {
        return getApiSendPublishType(tglNotice_);
    }

    public String getTypePushStatus() {
        return getApiSendPublishType(tglType_);
    }

    public String getInquirePushStatus() {
        return getApiSendPublishType(tglInquire_);
    }

    public String getSoundPushStatus() {
        return getNotificationSettingType(tglSound_);
    }

    public String getVibrationPushStatus() {
        return getNotificationSettingType(tglVibration_);
    }

    public String getLEDPushStatus() {
        return getNotificationSettingType(tglLED_);
    }

    public String getDispContentPushStatus() {
        return getNotificationSettingType(tglDispContent_);
    }

    /**
     * The popup getters return list indices rather than the API strings the toggle getters
     * produce.
     */
    public int getScreenOnPopupStatus() {
        return screenOnPopupStatus_;
    }

    public int getScreenOffPopupStatus() {
        return screenOffPopupStatus_;
    }

    /**
     * position is the index of the chosen item in the list that was shown; unrecognised request
     * codes are ignored.
     */
    @Override
    public void onDialogItemClick(CommonDialogListItems dialog, final int position) {
        switch (dialog.getTargetRequestCode()) {
            case DIALOG_REQUEST_CODE_PAUSE:
                updatePause(position);
                break;
            case DIALOG_REQUEST_CODE_SCREEN_ON_POPUP:
                setScreenOnPopupStatus(position);
                break;
            case DIALOG_REQUEST_CODE_SCREEN_OFF_POPUP:
                setScreenOffPopupStatus(position);
                break;
        }
    }

    /**
     * Sends the chosen pause index to the server. On success the server's "msg" is shown and
     * stored in the profile, then the index is stored too; if "msg" is missing the method returns
     * early and the index is not stored.
     */
    private void updatePause(final int position) {
        // ローディング開始
        super.showLoading();

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // Loading is closed before parsing, so it is dismissed even when reading "msg"
                // fails.
                closeLoading();
                try {
                    String msg = resultModel.getResultResponseJson().getString("msg");
                    textPauseStatus_.setText(msg);
                    getHpmContext().getSelfProfileEntity().setNotify_pause_msg(msg);
                } catch (JSONException e) {
                    return;
                }
                getHpmContext().getSelfProfileEntity().setNotify_pause(position);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // On error only a dialog is shown; the displayed pause text and the profile keep
                // their previous values.
                closeLoading();
                showSimpleErrorDialog(resultModel);
            }
        };
        profileVm_.callRequestUpdatePause(mCallBack, position);
    }
}
