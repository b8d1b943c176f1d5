/*
 * Sends a one-time transfer token to the server and, when the server returns a usable device ID,
 * saves it and restarts the app through the splash screen. The token travels from newInstance
 * through the fragment arguments into onCreateView, so the arguments must be set before the view
 * is created. setViewModels prepares the account view model and starts the request, and
 * isRequesting_ stops a second request while one is outstanding; both result paths clear it. An
 * invalid or mismatched device ID shows an error dialog that relaunches the splash with
 * is_transfer false, and a request error shows a dialog and then finishes the activity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

public class SetTokenFragment extends BaseFragment {
    private static final String ARG_ONETIME_TOKEN = "onetime_token";

    private String onetime_token_;
    private AccountViewModel accountVm_ = null;
    private boolean isRequesting_;

    public SetTokenFragment() {
    }

    /**
     * Stores the token in the arguments bundle under ARG_ONETIME_TOKEN so onCreateView can read it
     * back.
     */
    public static SetTokenFragment newInstance(String onetimeToken) {
        SetTokenFragment fragment = new SetTokenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ONETIME_TOKEN, onetimeToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads back the token placed by newInstance; it is later sent unchanged by
        // callSetTransferToken.
        onetime_token_ = getArguments().getString(ARG_ONETIME_TOKEN);
        return inflater.inflate(R.layout.fragment_set_token, container, false);
    }

    /**
     * The first call creates the view model; later calls only give it the current activity's
     * loader manager. Either way the token request is started afterwards.
     */
    @Override
    protected void setViewModels() {
        if (accountVm_ == null && getActivity() != null) {
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
        callSetTransferToken();
    }

    private void callSetTransferToken() {
        // If setViewModels runs again before a response arrives, this flag keeps a duplicate
        // request from being sent.
        if (!isRequesting_) {
            isRequesting_ = true;
            showDisplayLockLoading();

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    successSetToken(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    errorSetToken(resultModel);
                }
            };
            accountVm_.callSetTransferToken(mCallBack, onetime_token_);
        }
    }

    /**
     * Unlike the error path, the loading lock is not closed here; the next step is either a
     * restart or a dialog.
     */
    private void successSetToken(RequestResultModel resultModel) {
        isRequesting_ = false;
        String deviceID = resultModel.getResultMapValue("device_id");

        if (!updateDeviceID(deviceID)) {
            showNoLoginDataDialog();
        } else {
            reopenApp(true);
        }
    }

    /**
     * Returns true only when the ID passes validation, has been written to preferences under
     * "device_id", and the context reports the same ID after reloading it.
     */
    private boolean updateDeviceID(String deviceID) {
        if (!TerminalUtils.validateDeviceID(deviceID)) {
            return false;
        }
        PreferenceUtils.updatePreference(mContext, "device_id", deviceID);

        // デバイスID更新
        getHpmContext().updateDeviceId();
        // Compares the ID the context reloaded with the server's value, so a reload that did not
        // pick up the new ID counts as a failure.
        return getHpmContext().getDeviceId_2().equals(deviceID) ? true : false;
    }

    private void showNoLoginDataDialog() {
        showSimpleDialog(getString(R.string.string_error),
                getString(R.string.confirm_msg_transfer_no_login_data),
                new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int selectNo) {
                        getActivity().finish();
                        reopenApp(false);
                    }
                }
        );
    }

    private void errorSetToken(RequestResultModel resultModel) {
        isRequesting_ = false;
        closeDisplayLockLoading();
        showSimpleErrorDialog(resultModel,
                new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int selectNo) {
                        getActivity().finish();
                    }
                }
        );
    }

    /**
     * The flag reaches SplashActivity as "is_transfer": true after a successful save, false from
     * the no-login-data dialog.
     */
    private void reopenApp(boolean transfer) {
        Intent i = new Intent(getActivity(), SplashActivity.class);
        i.putExtra("is_transfer", transfer);
        startActivity(i);
        getActivity().finish();
    }

}
