/*
 * Splash screen that checks Google Play services, gets a device token through a loader, stores it
 * in the context, and then routes onward. With a self profile it finishes the splash and, if push
 * data is pending, opens the screen built from that data. Without one it opens StartActivity after
 * one second, passing on the is_transfer flag from its arguments.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.service.GcmRegisterRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PushUtils;

public class SplashFragment extends BaseFragment {

    private View rootView_;
    private boolean isTransfer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initWithArguments(super.getArguments());

        rootView_ = inflater.inflate(R.layout.fragment_splash, container, false);

        return rootView_;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On success or on an unrecoverable status, registration starts at once; on a
        // user-recoverable status, Play services' error dialog is shown instead.
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        try {
            if (result == ConnectionResult.SUCCESS) {
                registerInBackground();
            } else if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        registerInBackground();
                    }
                };
                // Request code 1 is used here; registration starts from this branch only if the
                // user cancels the dialog.
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result, getActivity(), 1, onCancelListener);
                errorDialog.show();
            } else {
                LogUtils.e("Mylog", getClass().getSimpleName()+":_status@"+result);
                LogUtils.i("Mylog", getClass().getSimpleName()+":_@this device is not supported.");
                registerInBackground();
            }
        } catch (Exception e) {
            // Any exception from the checks is only logged, and registration is not started from
            // here.
            LogUtils.e("Mylog", "------------_GooglePlayServiceUtil:" + Log.getStackTraceString(e));
        }
    }

    private void gotoNext() {
        // When a profile is loaded, the splash activity is finished whether or not push data is
        // waiting.
        if (super.getHpmContext().getSelfProfileEntity() != null) {
            getActivity().finish();
            if (HpmContext.getPushReceiveData() != null) {
                Intent intent = PushUtils.getFromPushIntent(getActivity(), HpmContext.getPushReceiveData());
                // The pending push data is cleared once it is turned into an intent, so it opens
                // its screen only once.
                HpmContext.setPushReceiveData(null);
                // The intent's "maintab_activity" extra decides whether the screen is opened
                // through gotoMainTabActivity or a plain startActivity.
                if(intent.getBooleanExtra("maintab_activity", false)) {
                    gotoMainTabActivity(intent);
                } else {
                    startActivity(intent);
                }
            }
        } else {
            // Without a profile, the start screen opens after 1000 ms if the splash is still
            // attached by then.
            rootView_.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        gotoStartActivity();
                    }
                }
            }, 1000);
        }
    }

    private void gotoStartActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), StartActivity.class);
        intent.putExtra("is_transfer", isTransfer);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callStartActivitySimple(intent);
    }


    private void registerInBackground() {


        Bundle args = new Bundle();
        // Loader id 0 with initLoader reuses an existing loader of that id, so when the view is
        // rebuilt a finished token can be delivered again instead of requested again.
        getLoaderManager().initLoader(0, args, new LoaderManager.LoaderCallbacks<String>() {
            @Override
            public Loader<String> onCreateLoader(int id, Bundle args) {
                return new GcmRegisterRequest(mContext);
            }

            @Override
            public void onLoadFinished(Loader<String> loader, String response) {
                // The loader's result is stored as the device token before gotoNext decides where
                // to go.
                SplashFragment.super.getHpmContext().setDeviceToken(response);
                gotoNext();
            }

            @Override
            public void onLoaderReset(Loader<String> loader) {

            }
        });
    }

    private void initWithArguments(Bundle args) {
        // Defaults to false when there are no arguments or no "is_transfer" key.
        isTransfer = (args != null) ?
                args.getBoolean("is_transfer", false) :
                false;
    }

}
