/*
 * Runs the app's account and session server calls through Android support LoaderManager loaders
 * and returns each outcome to a ResultCallBack. Every public call method follows the same path: it
 * builds a Bundle of string parameters, most often the device id and session token read from
 * mHpmContext, and starts a request loader under its own numeric id. It then forces the load,
 * sends the result to onRequestResult or onRequestError, and destroys the loader so the id can be
 * used again. Login, registration, push registration, startup info and attestation first copy
 * response values into the shared HpmContext or preferences before the callback runs. Later
 * token-bearing calls read that stored session, so a login or registration has to succeed before
 * they are called. newInstance must be used first, because every method dereferences mContext,
 * mManager and mHpmContext, which this class inherits rather than declares.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RegisterDataModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.AlertStringsRequest;
import jp.co.elvirel.happymailapp.request.CheckAttestationRequest;
import jp.co.elvirel.happymailapp.request.DeleteEachListRequest;
import jp.co.elvirel.happymailapp.request.GetBadgeCountRequest;
import jp.co.elvirel.happymailapp.request.GetStartUpInfoRequest;
import jp.co.elvirel.happymailapp.request.GetTransferTokenRequest;
import jp.co.elvirel.happymailapp.request.LoginBonusRequest;
import jp.co.elvirel.happymailapp.request.LoginRequest;
import jp.co.elvirel.happymailapp.request.LoginTypeRequest;
import jp.co.elvirel.happymailapp.request.LogoutRequest;
import jp.co.elvirel.happymailapp.request.MemberCommentExRequest;
import jp.co.elvirel.happymailapp.request.RegisterAccountRequest;
import jp.co.elvirel.happymailapp.request.RegisterAreaListRequest;
import jp.co.elvirel.happymailapp.request.RegisterPushRequest;
import jp.co.elvirel.happymailapp.request.SetTransferTokenRequest;
import jp.co.elvirel.happymailapp.request.UpdateReadOnRequest;
import jp.co.elvirel.happymailapp.request.UpdateStatusRequest;
import jp.co.elvirel.happymailapp.utils.JsonUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

/**
 * Declares no fields of its own. All state sits in the inherited mContext, mManager and
 * mHpmContext, plus HpmContext statics and preferences written by the success handlers, so one
 * instance can issue any mix of these calls.
 */
public class AccountViewModel extends BaseViewModel {

    //---------------------------------------------------------------
    public static AccountViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager loaderManager) {
        // The no-argument constructor is followed at once by setViewModelObjects, so a returned
        // instance already holds the context, HpmContext and LoaderManager that every call method
        // reads without checking.
        AccountViewModel viewModel = new AccountViewModel();
        viewModel.setViewModelObjects(context, hpmContext, loaderManager);
        return viewModel;
    }

    /**
     * Stores the two attestation values through static HpmContext setters rather than the
     * mHpmContext instance the other handlers use. Both are passed on as the raw strings from the
     * result map, with no conversion to booleans.
     */
    private void successCheckAttestationWork(RequestResultModel resultModel){
        HpmContext.setAtteStationStatus(resultModel.getResultMapValue("attestation_on"));
        HpmContext.setAtteStationWait(resultModel.getResultMapValue("attestation_wait"));
    };

    public void callRequestCheckAttestation(final ResultCallBack rcb){

        // The fields are copied into final locals so that the anonymous callbacks capture the
        // context and manager current when the call is made. The same pattern opens every call
        // method below.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        // The attestation check is the only call here that also sends the member seq id from the
        // session. That id is filled by a successful login or registration, so calling this
        // earlier sends whatever mHpmContext holds at that moment.
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        data.putString("member_seq_id", mHpmContext.getSeqId());

        // initLoader reuses a loader that is still alive with the same id and then ignores the new
        // bundle. forceLoad is chained so a request always starts, and onLoadFinished destroys the
        // loader so the next call with id 106 builds a fresh one from its own bundle.
        manager.initLoader(106, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                // Runs only when no loader with this id exists. The bundle it receives is the one
                // handed to initLoader, and the request object is built from it.
                return new CheckAttestationRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                // results is used without a null check, so the request loader must always deliver
                // a model. Success or failure is decided only by isRequestSuccess, and no other
                // field is inspected here.
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理

                    successCheckAttestationWork(results);

                    // The attestation values are stored before this callback fires, so the caller
                    // can already read the new flags from HpmContext inside onRequestResult.
                    rcb.onRequestResult(results);
                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }
                // The loader is destroyed after both branches, errors included. A retry with the
                // same id therefore gets a new loader instead of the finished one with its old
                // result.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                // Only logs. The callbacks keep no reference to the result, so nothing needs
                // releasing when the loader is reset.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    //---------------------------------------------------------------

    private void successGetStartUpInfoWork(RequestResultModel resultModel){
        // Copies the startup configuration into mHpmContext: the web-view URL maps, the domain
        // list, the service message and the GPS and location dialog texts. Each string is stored
        // as it comes from the result map, so an absent key is passed on unchanged.
        mHpmContext.setWvUrlMap(resultModel.getWvUrlMap());
        mHpmContext.setWvUrlsMap(resultModel.getWvUrlsMap());
        mHpmContext.setArrayDomainList(resultModel.getArrayDomainList());
        mHpmContext.setUserMessageFromService(resultModel.getResultMapValue("user_msg"));
        // Comparing against "1" with the literal first gives false for null, an empty string or
        // any other value. For example "1" gives true, while "0" or a missing key gives false.
        mHpmContext.setTransferBtnFlg("1".equals(resultModel.getResultMapValue("transfer_btn_flg")));
        mHpmContext.setInfo_gps_title_(resultModel.getResultMapValue("info_gps_title"));
        mHpmContext.setInfo_gps_msg_1_(resultModel.getResultMapValue("info_gps_msg_1"));
        mHpmContext.setInfo_gps_msg_2_(resultModel.getResultMapValue("info_gps_msg_2"));
        mHpmContext.setInfo_location_title_(resultModel.getResultMapValue("info_location_title"));
        mHpmContext.setInfo_location_msg_1_(resultModel.getResultMapValue("info_location_msg_1"));
        mHpmContext.setInfo_location_msg_2_(resultModel.getResultMapValue("info_location_msg_2"));
    }

    public void callRequestGetStartUpInfo(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;



        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        // The app version is formatted by TerminalUtils for API use. The same helper supplies
        // app_version for login and push registration, so all three calls send the same value.
        data.putString("app_version", TerminalUtils.getAppVersionForApiParameter(context));
        data.putString("current_location", mHpmContext.getLocationConvertString());
        // member_meta is the JSON string built from getMetaData(mContext). Startup info, push
        // registration and account registration send it, and the other calls do not.
        data.putString("member_meta", JsonUtils.getMemberMetaJson(getMetaData(mContext)).toString());

        // Startup info runs under loader id 100. The URL maps and dialog texts are in place in
        // mHpmContext before the callback, so screens opened from onRequestResult can use them.
        manager.initLoader(100, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new GetStartUpInfoRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    successGetStartUpInfoWork(results);
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    private void successLoginWork(RequestResultModel resultModel){
        // seq_id and token are parsed from the raw response JSON, while the other values come from
        // the result map. Together they become the session that every token-bearing request in
        // this class sends afterwards.
        mHpmContext.setSeqId(StringUtils.getValueFromJson(resultModel.getResultResponseJson(), "seq_id"));
        mHpmContext.setSessionToken(StringUtils.getValueFromJson(resultModel.getResultResponseJson(), "token"));
        mHpmContext.setUniquePhoneNo(resultModel.getResultMapValue("unique_phone_no"));
        // The returned device_id is written to preferences, and updateDeviceId is called only
        // after that write, so the two steps must keep this order.
        PreferenceUtils.updatePreference(mContext, "device_id", resultModel.getResultMapValue("device_id"));
        mHpmContext.updateDeviceId();

        // Each flag is true only for the exact string "1", so "0" or "2" gives false. Because
        // equals is called on the looked-up value, the response must carry both login_bonus and
        // login_type.
        mHpmContext.setLoginBonus(resultModel.getResultMapValue("login_bonus").equals("1") ? true : false);
        mHpmContext.setLoginType(resultModel.getResultMapValue("login_type").equals("1") ? true : false);
    }

    /**
     * All credential arguments go into the bundle unchanged. Neither the SNS fields nor the phone,
     * domain and password are validated here, and a null argument is stored as null in the bundle.
     */
    public void callRequestLogin(final ResultCallBack rcb, String sns_type, String sns_id, String phone_no, String domain, String pw, String resolution, String log) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());

        data.putString("sns_type", sns_type);
        data.putString("sns_id", sns_id);
        data.putString("phone_no", phone_no);
        data.putString("domain", domain);
        data.putString("password", pw);
        // Login passes true to getLocationConvertString, as do the area-list and
        // account-registration calls. The session calls use the no-argument form.
        data.putString("current_location", mHpmContext.getLocationConvertString(true));
        data.putString("app_version", TerminalUtils.getAppVersionForApiParameter(context));
        data.putString("resolution", resolution);
        data.putString("log", log);
        data.putString("app_name", mHpmContext.getAppName());
        data.putString("device_token", mHpmContext.getDeviceToken());
        // Device name, model and OS release come straight from android.os.Build. Push registration
        // sends the same three fields.
        data.putString("device_name", Build.DEVICE);
        data.putString("device_model", Build.MODEL);
        data.putString("device_version", Build.VERSION.RELEASE);

        // Login runs under loader id 103. On success the session, device id and flags are stored
        // before the caller's callback, so the caller can move straight on to token-bearing calls.
        manager.initLoader(103, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new LoginRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    successLoginWork(results);
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestLoginBonus(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        data.putString("current_location", mHpmContext.getLocationConvertString());

        // The login bonus call uses loader id 2301 and changes no local state. The caller reads
        // whatever it needs from the result model passed to the callback.
        manager.initLoader(2301, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new LoginBonusRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestLoginType(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        data.putString("current_location", mHpmContext.getLocationConvertString());

        // Same shape as the login bonus call, but under its own id 2302, so the two can run at the
        // same time without one reusing the other's loader.
        manager.initLoader(2302, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new LoginTypeRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestGetBadgeCount(final ResultCallBack rcb, int taskId) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        data.putString("current_location", mHpmContext.getLocationConvertString());

        // The caller supplies the loader id here, so badge requests under different ids run side
        // by side. A repeat with an id whose loader is still alive reuses that loader until
        // onLoadFinished destroys it.
        manager.initLoader(taskId, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new GetBadgeCountRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestMemberCommentEx(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());

        // Sends only the device id and token under loader id 118. The result goes to the callback
        // untouched.
        manager.initLoader(118, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new MemberCommentExRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestAlertStrings(final ResultCallBack rcb, String type) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        // The type argument is passed through unchanged as "type". Calls with different types
        // share loader id 117, so one that arrives while another is still loading reuses that
        // loader.
        data.putString("type", type);

        manager.initLoader(117, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new AlertStringsRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    private void successLogoutWork() {
    }

    public void callRequestLogout(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;


        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());

        // Logout sends the device id and token under loader id 104 and reports the result through
        // the same success and error callbacks as the other calls.
        manager.initLoader(104, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new LogoutRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    successLogoutWork();
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestUpdateReadOn(final ResultCallBack rcb, String tergetType) {

        final Context context = mContext;
        final LoaderManager manager = mManager;


        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        // The tergetType argument is sent as target_type. The call runs under loader id 141 and
        // stores nothing locally.
        data.putString("target_type", tergetType);

        manager.initLoader(141, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new UpdateReadOnRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestDeleteEachList(final ResultCallBack rcb, String memberSeqId, String targetType, String listType, String deleteType) {

        final Context context = mContext;
        final LoaderManager manager = mManager;


        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        // member_seq_id here is the caller's argument, not the session seq id. This differs from
        // the attestation check, which sends the logged-in member's own id.
        data.putString("member_seq_id", memberSeqId);
        data.putString("target_type", targetType);
        data.putString("target_list_type", listType);
        data.putString("delete_type", deleteType);

        // Deletion runs under loader id 142. The target, list and delete types are forwarded
        // exactly as given.
        manager.initLoader(142, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new DeleteEachListRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    private void successRegisterPushWork(RequestResultModel resultModel) {
        // 受信成功時の処理
        if (!resultModel.getResultMapValue("seq_id").equals("")) {
            // Each value replaces the session only when it is non-empty. For example, a response
            // with seq_id "" and a new token keeps the earlier seq id but switches to the new
            // token, because the two checks are independent.
            mHpmContext.setSeqId(resultModel.getResultMapValue("seq_id"));
        }

        if (!resultModel.getResultMapValue("token").equals("")) {
            mHpmContext.setSessionToken(resultModel.getResultMapValue("token"));
        }

    }

    /**
     * Push registration identifies the device under the key device_uid instead of device_id, and
     * it sends no session token.
     */
    public void callRequestRegisterPush(final ResultCallBack rcb) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        // リクエスト
        Bundle bundle = new Bundle();

        bundle.putString("app_name", mHpmContext.getAppName());
        bundle.putString("app_version", TerminalUtils.getAppVersionForApiParameter(context));
        bundle.putString("device_uid", mHpmContext.getDeviceId_2());
        bundle.putString("device_token", mHpmContext.getDeviceToken());
        bundle.putString("device_name", Build.DEVICE);
        bundle.putString("device_model", Build.MODEL);
        bundle.putString("device_version", Build.VERSION.RELEASE);
        // Push badge, alert and sound are always sent as the constant string "0", whatever the
        // caller's state.
        bundle.putString("push_badge", "0");
        bundle.putString("push_alert", "0");
        bundle.putString("push_sound", "0");
        bundle.putString("member_meta", JsonUtils.getMemberMetaJson(getMetaData(mContext)).toString());

        // Push registration runs under loader id 102. On success, any non-empty seq id or token is
        // stored before the caller's callback runs.
        manager.initLoader(102, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new RegisterPushRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel resultModel) {
                if (resultModel.isRequestSuccess()) {
                    // 受信成功時の処理
                    successRegisterPushWork(resultModel);
                    rcb.onRequestResult(resultModel);
                } else {
                    // 受信失敗時の処理
                    rcb.onRequestError(resultModel);
                }

                manager.destroyLoader(loader.getId());
            }


            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------


    private void successRegisterAccountWork(RequestResultModel resultModel){
        // 受信成功時の処理
        mHpmContext.setSeqId(resultModel.getResultMapValue("seq_id"));
        // Unlike push registration, these values are stored even when empty, so a successful
        // registration always overwrites any earlier seq id and token.
        mHpmContext.setSessionToken(resultModel.getResultMapValue("token"));
        mHpmContext.setUniquePhoneNo(resultModel.getResultMapValue("phone_no"));

        // The phone number from the response is kept in mHpmContext and is also stored in
        // preferences under the key "phone".
        PreferenceUtils.updatePreference(mContext, "phone", resultModel.getResultMapValue("phone_no"));
    }

    /**
     * The area list needs no session. It sends only the device id and location under loader id 111
     * and stores nothing locally.
     */
    public void callRequestRegisterAreaList(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        // リクエスト
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("current_location", mHpmContext.getLocationConvertString(true));

        manager.initLoader(111, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new RegisterAreaListRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel resultModel) {
                if (resultModel.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(resultModel);
                } else {
                    // 受信失敗時の処理
                    rcb.onRequestError(resultModel);
                }

                manager.destroyLoader(loader.getId());
            }


            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callRequestRegisterAccount(final ResultCallBack rcb, RegisterDataModel registerDataModel) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        // リクエスト
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        // phone_no is always sent as an empty string. The number used afterwards is the one
        // returned in the response and saved by successRegisterAccountWork.
        bundle.putString("phone_no", "");
        bundle.putString("password", registerDataModel.getPassword());
        bundle.putString("member_nickname", registerDataModel.getNickName());
        bundle.putString("member_age", registerDataModel.getAge());
        bundle.putString("member_sex", registerDataModel.getSex());
        bundle.putString("member_residence", registerDataModel.getResidenceCode());
        bundle.putString("current_location", mHpmContext.getLocationConvertString(true));
        bundle.putString("country_code", registerDataModel.getCountryCode());
        bundle.putString("member_meta", JsonUtils.getMemberMetaJson(getMetaData(mContext)).toString());

        // Account registration runs under loader id 101. On success, the new seq id, token and
        // phone number are stored before the callback.
        manager.initLoader(101, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new RegisterAccountRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel resultModel) {
                if (resultModel.isRequestSuccess()) {
                    // 受信成功時の処理
                    successRegisterAccountWork(resultModel);
                    rcb.onRequestResult(resultModel);
                } else {
                    // 受信失敗時の処理
                    rcb.onRequestError(resultModel);
                }

                manager.destroyLoader(loader.getId());
            }


            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }

    public void callRequestUpdateStatus(final ResultCallBack rcb, String status) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        data.putString("token", mHpmContext.getSessionToken());
        // The status string is forwarded as current_status together with the session token and
        // location, under loader id 201.
        data.putString("current_status", status);
        data.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(201, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new UpdateStatusRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //----------------------------------------------------------------

    public void callGetTransferToken(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        // Fetching a transfer token sends only the device id, with no session token. The returned
        // token is handed to the caller inside the result model and is not stored here.
        data.putString("device_id", mHpmContext.getDeviceId_2());

        manager.initLoader(202, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new GetTransferTokenRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
    //---------------------------------------------------------------

    public void callSetTransferToken(final ResultCallBack rcb, String onetimeToken) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle data = new Bundle();
        data.putString("device_id", mHpmContext.getDeviceId_2());
        // The one-time token given by the caller is sent with the device id under loader id 203.
        // Success or failure is reported only through the callback, and no local state changes.
        data.putString("onetime_token", onetimeToken);

        manager.initLoader(203, data, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle bundle) {
                return new SetTransferTokenRequest(context, bundle);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // 受信成功時の処理
                    rcb.onRequestResult(results);

                } else {
                    // 受信エラー時の処理
                    rcb.onRequestError(results);
                }

                manager.destroyLoader(pointBuyModelLoader.getId());

            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();

    }
}
