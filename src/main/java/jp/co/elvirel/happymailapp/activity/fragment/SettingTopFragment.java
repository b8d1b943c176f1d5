/*
 * Settings screen that shows four toggles loaded from the user's profile and context, opens the
 * passcode, push-settings and help screens, and sends changed push settings to the server. For
 * push settings, the row click leaves a callback on the host SettingTopActivity and starts
 * SettingPushActivity with request code 33. The returned Bundle is compared with the profile
 * entity; on any difference the old values are saved, the new ones are written to the entity and
 * the preferences, and a profile update is sent. On success the saved values are dropped and the
 * profile is fetched again. On failure they are written back and an error dialog is shown.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.PassCodeActivity;
import jp.co.elvirel.happymailapp.activity.SettingPushActivity;
import jp.co.elvirel.happymailapp.activity.SettingTopActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

public class SettingTopFragment extends BaseFragment {

    /**
     * Found once in initControls; the public getters turn each checked state into "1" or "0", the
     * same encoding the change*TglSelectStatus methods read.
     */
    private ToggleButton tglAutoLogin_, tglPublishLocation_, tglPublishProfile_, tglFootmark_;

    /**
     * Created lazily by setViewModels; callRequestUpdateProfile and callRequestGetPushProfile use
     * profileVm_ directly, so setViewModels must have run with an attached activity before either
     * is called.
     */
    private ProfileViewModel profileVm_ = null;
    private AccountViewModel accountVm_ = null;

    private boolean isRequesting_ = false;
    /** Push settings held before the pending profile update, put back if that update fails. */
    private Bundle pushSettingsBeforeUpdate_ = null;
    /**
     * True from view inflation until onActivityCreated, so setChecked calls made while the view is
     * built skip the location-enabled test in checkPublishLocationTglStatus.
     */
    private boolean isInit_ = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reset on every inflation because the view can be rebuilt, and initControls' setChecked
        // calls fire the already registered listeners.
        isInit_ = true;
        View rootView = inflater.inflate(R.layout.fragment_setting_top, container, false);
        initControls(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, location toggle changes count as user changes and get the location-enabled
        // test.
        isInit_ = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on each resume, so the passcode row label is current after returning from
        // PassCodeActivity; the row is looked up through the activity, so the view must be
        // attached to it.
        if(PreferenceUtils.getPreference(mContext, "need_input_passcode", false)) {
            ((TextView)getActivity().findViewById(R.id.fragment_setting_tv_passcode)).setText(getString(R.string.string_passcode_locking_space));
        } else {
            ((TextView)getActivity().findViewById(R.id.fragment_setting_tv_passcode)).setText(getString(R.string.string_passcode_lock));
        }
    }
    /**
     * Listeners are registered before the initial states are set, so a setChecked call below that
     * changes a toggle's state runs its listener, for example writing the "autologin" preference.
     */
    private void initControls(View rootView) {


        tglPublishLocation_ = (ToggleButton) rootView.findViewById(R.id.fragment_setting_tgl_publish_location);
        tglAutoLogin_ = (ToggleButton) rootView.findViewById(R.id.fragment_setting_tgl_autologin);
        tglPublishProfile_ = (ToggleButton) rootView.findViewById(R.id.fragment_setting_tgl_publish_profile);
        tglFootmark_ = (ToggleButton) rootView.findViewById(R.id.fragment_setting_tgl_footmark);
        rootView.findViewById(R.id.fragment_setting_row_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSettingPushActivity();
            }
        });
        tglPublishLocation_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkPublishLocationTglStatus(isChecked);
            }
        });

        tglAutoLogin_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeAutoLogin(isChecked);
            }
        });

        rootView.findViewById(R.id.fragment_setting_row_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPasscodeActivity();
            }
        });

        rootView.findViewById(R.id.fragment_setting_row_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help URL is the context's "help" page URL with "?" and the seq id appended.
                gotoWebViewActivity(getString(R.string.string_help),
                        getHpmContext().getWvUrlString("help")+"?"+ getHpmContext().getSeqId());
            }
        });

        TextView tvVersion = (TextView) rootView.findViewById(R.id.fragment_setting_tv_version);
        tvVersion.setText(getString(R.string.string_version_coron) + TerminalUtils.getAppVersion(mContext));
        // changePublishLocationTglSelectStatus calls equals on this value, so the profile's
        // disclose_location must not be null.
        changePublishLocationTglSelectStatus(getHpmContext().getSelfProfileEntity().getDisclose_location());
        changeAutoLoginTglSelectStatus();
        // Appending "" turns the value into a String; a null value becomes "null" and leaves the
        // toggle unchecked.
        changePublishPublishTglSelectStatus(getHpmContext().getSelfProfileEntity().getDisclose_profile() + "");
        // TextUtils.equals handles null, so a missing footmark value just leaves the toggle
        // unchecked.
        changeFootmarkTglSelectStatus(getHpmContext().getSelfProfileEntity().getDisclose_ashiato());
    }

    public String getAutoLogin() {
        return tglAutoLogin_.isChecked() ? "1" : "0";
    }
    public String getPublishLocation() {
        return tglPublishLocation_.isChecked() ? "1" : "0";
    }

    public String getPublishProfile() {
        return tglPublishProfile_.isChecked() ? "1" : "0";
    }

    public String getFootmark() {
        return tglFootmark_.isChecked() ? "1" : "0";
    }

    /**
     * Passcode mode 3 is sent when the "need_input_passcode" preference is set and mode 1
     * otherwise; the screen starts with request code 32.
     */
    private void gotoPasscodeActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), PassCodeActivity.class);
        if (PreferenceUtils.getPreference(mContext, "need_input_passcode", false)) {
            intent.putExtra("passcode_mode", 3);
        } else {
            intent.putExtra("passcode_mode", 1);
        }
        super.callStartActivitySlideInTransition(intent, 32);
    }

    private void gotoSettingPushActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), SettingPushActivity.class);
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle data) {
                onSettingPushCallback(data);
            }
        };
        ((SettingTopActivity)getActivity()).setPushSettingCallBack(callBack);
        super.callStartActivitySlideInTransition(intent, 33);
    }

    /**
     * Reads twelve settings from the returned Bundle; getInt gives 0 for a missing popup key, and
     * the string comparisons below call equals on the entity values, which therefore must not be
     * null.
     */
    private void onSettingPushCallback(Bundle data) {
        String messsageStatus = data.getString("push_status_message");
        String footmarkStatus = data.getString("push_status_footmark");
        String likeStatus = data.getString("push_status_like");
        String announcementStatus = data.getString("push_status_notice");
        String typeStatus = data.getString("push_status_type");
        String inquiryStatus = data.getString("push_status_inquery");
        String soundStatus = data.getString("push_status_sound");
        String vibrationStatus = data.getString("push_status_vibration");
        String ledStatus = data.getString("push_status_led");
        String contentStatus = data.getString("push_status_disp_content");
        int screenOnStatus = data.getInt("push_status_screen_on_popup");
        int screenOffStatus = data.getInt("push_status_screen_off_popup");
        ProfileEntity entity = super.getHpmContext().getSelfProfileEntity();
        // A single difference is enough: if only the sound value changed, all twelve values are
        // still written and one update request is sent.
        if (!entity.getNotify_message().equals(messsageStatus) ||
            !entity.getNotify_footprint().equals(footmarkStatus) ||
            !entity.getNotify_good().equals(likeStatus) ||
            !entity.getNotify_announcement().equals(announcementStatus) ||
            !entity.getNotify_type().equals(typeStatus) ||
            !entity.getNotify_inquire().equals(inquiryStatus) ||
            !entity.getNotify_sound().equals(soundStatus) ||
            !entity.getNotify_vibration().equals(vibrationStatus) ||
            !entity.getNotify_led().equals(ledStatus) ||
            !entity.getNotify_disp_content().equals(contentStatus) ||
            entity.getNotify_disp_on() != screenOnStatus ||
            entity.getNotify_disp_off() != screenOffStatus
                ) {
            // Ensures profileVm_ exists and uses the current loader manager before
            // callRequestUpdateProfile needs it.
            setViewModels();

            // The snapshot uses the same keys as the returned Bundle, so updateProfileAbort can
            // pass it straight to applyPushSettings to undo the change.
            Bundle before = new Bundle();
            before.putString("push_status_message", entity.getNotify_message());
            before.putString("push_status_footmark", entity.getNotify_footprint());
            before.putString("push_status_like", entity.getNotify_good());
            before.putString("push_status_notice", entity.getNotify_announcement());
            before.putString("push_status_type", entity.getNotify_type());
            before.putString("push_status_inquery", entity.getNotify_inquire());
            before.putString("push_status_sound", entity.getNotify_sound());
            before.putString("push_status_vibration", entity.getNotify_vibration());
            before.putString("push_status_led", entity.getNotify_led());
            before.putString("push_status_disp_content", entity.getNotify_disp_content());
            before.putInt("push_status_screen_on_popup", entity.getNotify_disp_on());
            before.putInt("push_status_screen_off_popup", entity.getNotify_disp_off());
            pushSettingsBeforeUpdate_ = before;

            // The entity must be updated before the request because the update JSON is built from
            // the entity.
            applyPushSettings(data);

            callRequestUpdateProfile();
        }
    }

    /**
     * Puts push settings, in the form that SettingPushActivity returns, into the profile entity
     * and the local preferences.
     */
    private void applyPushSettings(Bundle data) {
        String vibrationStatus = data.getString("push_status_vibration");
        String soundStatus = data.getString("push_status_sound");
        String ledStatus = data.getString("push_status_led");
        int screenOnStatus = data.getInt("push_status_screen_on_popup");
        int screenOffStatus = data.getInt("push_status_screen_off_popup");
        super.getHpmContext().getSelfProfileEntity().setNotify_message(data.getString("push_status_message"));
        super.getHpmContext().getSelfProfileEntity().setNotify_footprint(data.getString("push_status_footmark"));
        super.getHpmContext().getSelfProfileEntity().setNotify_good(data.getString("push_status_like"));
        super.getHpmContext().getSelfProfileEntity().setNotify_announcement(data.getString("push_status_notice"));
        super.getHpmContext().getSelfProfileEntity().setNotify_type(data.getString("push_status_type"));
        super.getHpmContext().getSelfProfileEntity().setNotify_inquire(data.getString("push_status_inquery"));
        super.getHpmContext().getSelfProfileEntity().setNotify_sound(soundStatus);
        super.getHpmContext().getSelfProfileEntity().setNotify_vibration(vibrationStatus);
        super.getHpmContext().getSelfProfileEntity().setNotify_led(ledStatus);
        super.getHpmContext().getSelfProfileEntity().setNotify_disp_content(data.getString("push_status_disp_content"));
        super.getHpmContext().getSelfProfileEntity().setNotify_disp_on(screenOnStatus);
        super.getHpmContext().getSelfProfileEntity().setNotify_disp_off(screenOffStatus);
        // Sound, vibration and LED are stored as booleans via isNotificationSettingTypeOn, while
        // the two popup settings are stored as their int values.
        PreferenceUtils.updatePreference(getActivity(), "vib_setting",
                ApiSendParameters.isNotificationSettingTypeOn(vibrationStatus));
        PreferenceUtils.updatePreference(getActivity(), "voice_setting",
                ApiSendParameters.isNotificationSettingTypeOn(soundStatus));
        PreferenceUtils.updatePreference(getActivity(), "light_setting",
                ApiSendParameters.isNotificationSettingTypeOn(ledStatus));
        PreferenceUtils.updatePreference(getActivity(), "notify_disp_on", screenOnStatus);
        PreferenceUtils.updatePreference(getActivity(), "notify_disp_off", screenOffStatus);
    }

    /**
     * Two cases force the location toggle off and show a dialog: after setup, turning it on while
     * location services are off; or, on Android 6 and later, lacking ACCESS_FINE_LOCATION, a test
     * that also runs during setup. The setChecked(false) call runs this listener again with
     * isChecked false.
     */
    private void checkPublishLocationTglStatus(boolean isChecked) {
        if (!isInit_ && isChecked && !LocationUtils.isLocationEnabled(mContext)) {
            tglPublishLocation_.setChecked(false);
            showSimpleDialog(
                    getString(R.string.confirm_title_location_not_enabled),
                    getString(R.string.confirm_msg_location_not_enabled)
            );
        } else if(isUpperOs6() && !checkHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tglPublishLocation_.setChecked(false);
            // The message text has its app-name placeholder replaced with the app's name.
            showSimpleDialog(
                    getString(R.string.confirm_title_need_app_permission),
                    getString(R.string.confirm_msg_need_location_permission).
                            replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)
                            )
            );
        }
    }

    /**
     * Only exactly "1" checks the toggle; any other value unchecks it, and a null status throws.
     */
    private void changePublishLocationTglSelectStatus(String status) {
        boolean check = false;
        if (status.equals("1")) {
            check = true;
        } else {
            check = false;
        }
        tglPublishLocation_.setChecked(check);

    }

    /**
     * Auto-login state comes from the context rather than the profile entity.
     */
    private void changeAutoLoginTglSelectStatus() {
        boolean check = false;
        if (getHpmContext().getNeedAutoLogin()) {
            check = true;
        } else {
            check = false;
        }
        tglAutoLogin_.setChecked(check);
    }

    private void changePublishPublishTglSelectStatus(String status) {
        boolean check = false;
        if (status.equals("1")) {
            check = true;
        } else {
            check = false;
        }
        tglPublishProfile_.setChecked(check);
    }

    private void changeFootmarkTglSelectStatus(String status) {
        tglFootmark_.setChecked(TextUtils.equals(status, "1"));
    }

    /**
     * Creates both view models once, as soon as an activity is attached; later calls only point
     * them at the current activity's loader manager. With no activity it does nothing.
     */
    @Override
    protected void setViewModels() {

        if(profileVm_ == null && getActivity() != null) {

            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());

        } else if(getActivity() != null) {

            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * Runs on every state change of the auto-login toggle, including one caused by the initial
     * setChecked in initControls.
     */
    private void changeAutoLogin(boolean autologin) {
        PreferenceUtils.updatePreference(mContext, "autologin", autologin);
    }

    private void getProfileSuccess() {

    }

    /**
     * Only logs the error message from the result.
     */
    private void getProfileAbort(RequestResultModel data) {
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":getProfileAbort_@" + data.getErrorEntity().getErrorMsg());
    }

    /**
     * Fetches the user's own profile again after a successful update; the requested field list is
     * PROFILEFIELDS_GET_SELF turned into JSON, and the task id comes from the context, keyed by
     * this fragment's name.
     */
    private void callRequestGetPushProfile() {

        ResultCallBack mCallBack = new ResultCallBack() {


            @Override
            public void onRequestResult(RequestResultModel data) {
                getProfileSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel data) {
                getProfileAbort(data);

            }
        };

        int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
        String getFields =
                StringUtils.setFieldListJson(
                        ApiSendParameters.PROFILEFIELDS_GET_SELF
                );
        profileVm_.callRequestGetProfile(mCallBack,
                super.getHpmContext().getSeqId(),
                false, false, getFields,
                taskId
        );
    }

    private void updateProfileSuccess() {
        // Clearing the snapshot keeps a later failed update from restoring settings that the
        // server has already accepted.
        pushSettingsBeforeUpdate_ = null;
        // Closes the loading indicator opened in callRequestUpdateProfile.
        super.closeLoading();
        callRequestGetPushProfile();
    }

    private void updateProfileAbort(RequestResultModel data) {
        // The snapshot is cleared before it is applied, so the same values are never restored
        // twice.
        if (pushSettingsBeforeUpdate_ != null) {
            Bundle prev = pushSettingsBeforeUpdate_;
            pushSettingsBeforeUpdate_ = null;
            applyPushSettings(prev);
        }
        super.closeLoading();
        super.showSimpleErrorDialog(data);
    }

    /**
     * Shows loading, and both callbacks close it; the request body is built from the current
     * entity, with a different JSON builder for male and female users.
     */
    public void callRequestUpdateProfile() {
        super.showLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel data) {
                updateProfileSuccess();
            }
            @Override
            public void onRequestError(RequestResultModel data) {
                updateProfileAbort(data);
            }
        };
        JSONObject json;
        if(getHpmContext().isSelfSexMale()) {
            //男
            json = profileVm_.getProfileUpdateJsonMale(getHpmContext().getSelfProfileEntity());
        } else {
            //女
            json = profileVm_.getProfileUpdateJsonFemale(getHpmContext().getSelfProfileEntity());
        }
        profileVm_.callRequestUpdateProfile(mCallBack, json);
    }

}
