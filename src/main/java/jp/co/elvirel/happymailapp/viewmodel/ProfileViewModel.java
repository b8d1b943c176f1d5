/*
 * Wraps the app's profile, interest, pause and nickname-list server requests in support-library
 * LoaderManager loaders, and builds the JSON bodies for profile and interest updates. Each
 * callRequest method puts the device id, session token, current location and its own parameters
 * into a Bundle. It then starts a loader under a fixed or caller-given id with initLoader
 * (restartLoader for nicknames) and forceLoad. Each onLoadFinished sends the result to
 * ResultCallBack.onRequestResult or onRequestError and then destroys the loader. Profile and
 * interest fetches also copy results into the shared HpmContext, which getInterestUpdateJson later
 * reads back.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetInterestRequest;
import jp.co.elvirel.happymailapp.request.GetProfileRequest;
import jp.co.elvirel.happymailapp.request.ListNicknameRequest;
import jp.co.elvirel.happymailapp.request.ListProfileRequest;
import jp.co.elvirel.happymailapp.request.UpdateInterestRequest;
import jp.co.elvirel.happymailapp.request.UpdatePauseRequest;
import jp.co.elvirel.happymailapp.request.UpdateProfileRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; mContext, mHpmContext and mManager come from BaseViewModel and are
 * set by setViewModelObjects, so every request method needs newInstance (or an equivalent setup)
 * to have run first.
 */
public class ProfileViewModel extends BaseViewModel {

    /**
     * Lets a screen cancel a pending request by its loader id, for example 121 for a profile
     * update; once the loader is destroyed, no onLoadFinished is delivered for that id.
     */
    public void destroyLoader(int no) {
        mManager.destroyLoader(no);
    }

    /**
     * The objects are set on the new instance through setViewModelObjects before it is returned.
     */
    public static ProfileViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
        ProfileViewModel mvm = new ProfileViewModel();
        mvm.setViewModelObjects(context, hpmContext, manager);
        return mvm;
    }

    /**
     * Sends an edited profile, usually a JSONObject built by getProfileUpdateJsonMale or
     * getProfileUpdateJsonFemale, under loader id 121 and reports success or failure through rcb
     * without touching HpmContext.
     */
    public void callRequestUpdateProfile(ResultCallBack rcb, JSONObject jsonObject) {
        // Copies the fields into locals captured by the anonymous callbacks, so the loader uses
        // the context and manager that were current when the call was made.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        // The common keys device_id, token and current_location are read at call time, so a token
        // refreshed later does not affect a request already queued.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        // The profile travels as a JSON string because a Bundle cannot hold a JSONObject directly.
        bundle.putString("profile", jsonObject.toString());

        // initLoader reuses any existing loader with id 121 together with the args it was created
        // with, so a second call made before the first finishes does not rebuild the request from
        // the new bundle; forceLoad then triggers a fresh load on the returned loader.
        manager.initLoader(121, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UpdateProfileRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                // The request's own success flag decides the route; a failed result still reaches
                // the caller, but through onRequestError.
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Destroying the loader after delivery makes the next call with the same id create
                // a new request from fresh args instead of reusing this finished loader.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                // Only logs; a reset here needs no cleanup because the result has already been
                // handed to rcb or is discarded.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Saves search-interest settings under loader id 510; updateflag goes to the server unchanged
     * as "proc", and jsonObject is normally built by getInterestUpdateJson or
     * getInterestUpdateJsonWithOrder.
     */
    public void callRequestUpdateInterest(ResultCallBack rcb, String updateflag, JSONObject jsonObject) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("interest", jsonObject.toString());
        // proc is passed through without checking, so any value the caller gives, including null,
        // ends up in the bundle.
        bundle.putString("proc", updateflag);

        manager.initLoader(510, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UpdateInterestRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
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

    /**
     * Stores both interest entities from a successful fetch in HpmContext; getInterestUpdateJson
     * later reads the search interest back from there.
     */
    private void successGetInterestWork(RequestResultModel results) {
        mHpmContext.setSearchInterest(results.getInterestEntity());
        mHpmContext.setSearchNameInterest(results.getNameInterestEntity());
    }

    /**
     * Fetches the saved search-interest settings under the caller's loader id, so separate screens
     * can run the fetch without sharing a loader.
     */
    public void callRequestGetInterest(ResultCallBack rcb, int loader_id) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(loader_id, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetInterestRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    // The context is updated before rcb runs, so a callback that calls
                    // getInterestUpdateJson already sees the new entity.
                    successGetInterestWork(results);
                    rcb.onRequestResult(results);
                } else {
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

    /**
     * Runs only after a successful profile fetch and updates shared state; most of it applies only
     * when the fetched profile is the logged-in member's own.
     */
    private void successGetProfileWork(RequestResultModel results) {
        ProfileEntity profileEntity = results.getProfileEntity();
        // The member id is taken from the result map and written onto the entity before the
        // comparison below, so that comparison uses the server's seq_id and not whatever the
        // entity already held.
        profileEntity.setMember_seq_id(results.getResultMapValue("seq_id"));

        // Matches the fetched member against the session's seq id; a profile of another member
        // skips the whole block and only the billboard flag further down can change.
        if (mHpmContext.getSeqId().equals(profileEntity.getMember_seq_id())) {
            mHpmContext.setSelfProfile(profileEntity);
            // A negative point count leaves the stored value as it was; for example -1 keeps the
            // previous balance, while 0 or 250 replaces it.
            int availablePoint = results.getAvailablePoint();
            if (availablePoint >= 0) {
                mHpmContext.setAvailablePoint(availablePoint);
            }
            // An empty wv_url leaves any earlier map entry in place; a non-empty one is
            // URL-decoded before it is stored under the same key.
            if (!results.getResultMapValue("wv_url").equals("")) {
                mHpmContext.getWvUrlMap().put("wv_url",
                        WebviewUtils.getUrlDecodeStr(results.getResultMapValue("wv_url")));
            }

            // Auto-login, the thumbnail picture map and the thumbnail movie map are copied into
            // HpmContext whenever the user's own profile is loaded.
            mHpmContext.setNeedAutoLogin(profileEntity.getMember_auto_login());
            mHpmContext.setMapSelfThumbnailPictureList(results.getMapThumbnailPictureList());
            mHpmContext.setMapSelfThumbnailMovieList(results.getMapThumbnailMovieList());

            // The server's vibration, sound and LED settings go through
            // isNotificationSettingTypeOn before being written to preferences, so the app's local
            // notification behaviour follows the profile.
            PreferenceUtils.updatePreference(getActivity(), "vib_setting",
                    ApiSendParameters.isNotificationSettingTypeOn(profileEntity.getNotify_vibration()));
            PreferenceUtils.updatePreference(getActivity(), "voice_setting",
                    ApiSendParameters.isNotificationSettingTypeOn(profileEntity.getNotify_sound()));
            PreferenceUtils.updatePreference(getActivity(), "light_setting",
                    ApiSendParameters.isNotificationSettingTypeOn(profileEntity.getNotify_led()));

            // The display on/off values are stored as the profile holds them, without conversion.
            PreferenceUtils.updatePreference(getActivity(), "notify_disp_on", profileEntity.getNotify_disp_on());
            PreferenceUtils.updatePreference(getActivity(), "notify_disp_off", profileEntity.getNotify_disp_off());
        }
        // Applies to any fetched profile, not only the user's own.
        String billboardFlag = results.getResultMapValue("billboard_18");
        // An absent or empty billboard_18 value keeps the current flag; "1" sets it to true, and
        // any other non-empty value sets it to false.
        if (!TextUtils.isEmpty(billboardFlag)) {
            mHpmContext.isNeedShowBillboardWebView_ = TextUtils.equals(billboardFlag, "1");
        }
    }

    /**
     * Convenience overload that passes an empty string as my_member_seq_id and otherwise behaves
     * exactly like the full version.
     */
    public void callRequestGetProfile(ResultCallBack rcb, final String memberSeqId, final boolean isEdit,
                                      final boolean isFromSearch, final String getFields, int loader_id) {
        callRequestGetProfile(rcb, memberSeqId, "", isEdit, isFromSearch, getFields, loader_id);
    }

    /**
     * Fetches one member's profile under the caller's loader id; on success successGetProfileWork
     * runs before rcb, so the callback already sees the updated HpmContext and preferences.
     */
    public void callRequestGetProfile(ResultCallBack rcb, final String memberSeqId, String myMemberSeqId, final boolean isEdit,
                                      final boolean isFromSearch, final String getFields, int loader_id) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("member_seq_id", memberSeqId);
        bundle.putString("my_member_seq_id", myMemberSeqId);
        // edit is the only boolean in the bundle; every other parameter is stored as a String.
        bundle.putBoolean("edit", isEdit);
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("field_list", getFields);
        // A search-originated fetch sends "prof" as from_act_name, and any other fetch sends an
        // empty string.
        bundle.putString("from_act_name", (isFromSearch) ? "prof" : "");

        manager.initLoader(loader_id, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetProfileRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    successGetProfileWork(results);
                    rcb.onRequestResult(results);
                } else {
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

    /**
     * Called on each successful list result but does no work, so list responses leave HpmContext
     * unchanged.
     */
    private void successListProfileWork() {
    }

    /**
     * Requests a page of profiles through ListProfileRequest under fixed loader id 122, with the
     * same parameters as callRequestListProfile except that no save_query_time is sent.
     */
    public void callRequestGetFootMarkProfile(ResultCallBack rcb, String action_type, String direction, String latitude, String longitude,
                                              String latitude_delta, String longitude_delta, String offset, String count, String getFields) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("action_type", action_type);
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("direction", direction);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude_delta", latitude_delta);
        bundle.putString("longitude_delta", longitude_delta);
        bundle.putString("offset", offset);
        bundle.putString("count", count);
        bundle.putString("field_list", getFields);

        // A separate id from the like and list loaders lets a footmark request run while those are
        // pending.
        manager.initLoader(122, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListProfileRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> results) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListProfile-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Same request shape as callRequestGetFootMarkProfile but under loader id 123, so the two
     * lists can load at the same time; action_type is what tells them apart on the server.
     */
    public void callRequestGetLikeProfile(ResultCallBack rcb, String action_type, String direction, String latitude, String longitude,
                                          String latitude_delta, String longitude_delta, String offset, String count, String getFields) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("action_type", action_type);
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("direction", direction);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude_delta", latitude_delta);
        bundle.putString("longitude_delta", longitude_delta);
        bundle.putString("offset", offset);
        bundle.putString("count", count);
        bundle.putString("field_list", getFields);

        manager.initLoader(123, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListProfileRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> results) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListProfile-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Parses a profile-list response the caller already holds, with no network request; the result
     * reaches rcb in the same way as a fetched list.
     */
    public void callDirectListProfileParse(ResultCallBack rcb, String parseResponse) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        // The bundle stays empty because the loader is built from parseResponse instead of from
        // args.
        Bundle bundle = new Bundle();
        // Uses id 116, the same as the non-grid callRequestListProfile, so the two share one
        // loader slot while either is pending.
        manager.initLoader(116, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {

                // The true argument together with parseResponse selects the parse-only
                // ListProfileRequest constructor in place of the args-based one.
                return new ListProfileRequest(context, true, parseResponse);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    successListProfileWork();
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> results) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListProfile-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Overload for the list screen: isFromGird is fixed to false, which selects loader id 116.
     */
    public void callRequestListProfile(ResultCallBack rcb, String action_type, String direction, String latitude, String longitude,
                                       String latitude_delta, String longitude_delta, String offset, String count, String saveQueryTime, String getFields) {
        callRequestListProfile(rcb, false, action_type, direction, latitude, longitude,
                latitude_delta, longitude_delta, offset, count, saveQueryTime, getFields);
    }

    /**
     * Fetches a profile search page; saveQueryTime is the only parameter this path adds to the
     * footmark and like requests.
     */
    public void callRequestListProfile(ResultCallBack rcb, boolean isFromGird, String action_type, String direction, String latitude, String longitude,
                                       String latitude_delta, String longitude_delta, String offset, String count, String saveQueryTime, String getFields) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("action_type", action_type);
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("direction", direction);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude_delta", latitude_delta);
        bundle.putString("longitude_delta", longitude_delta);
        bundle.putString("offset", offset);
        bundle.putString("count", count);
        bundle.putString("save_query_time", saveQueryTime);
        bundle.putString("field_list", getFields);

        // Grid and list screens use separate loader ids
        manager.initLoader((isFromGird) ? 115 : 116, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListProfileRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    successListProfileWork();
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> results) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListProfile-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Sends the pause status under loader id 143, with the int converted to a string; for example
     * 1 is sent as "1".
     */
    public void callRequestUpdatePause(ResultCallBack rcb, final int pause_status) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("pause_status", String.valueOf(pause_status));

        manager.initLoader(143, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UpdatePauseRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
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

    /**
     * Lists nicknames under id 144 using restartLoader, which, unlike initLoader, drops any
     * pending loader with that id and builds a new one from this bundle, so the latest offset and
     * count always apply.
     */
    public void callRequestListNickname(ResultCallBack rcb, final int offset, final int count, final String getFields) {
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        // The int paging values are sent as strings; offset 20 and count 10 become "20" and "10".
        bundle.putString("offset", String.valueOf(offset));
        bundle.putString("count", String.valueOf(count));
        bundle.putString("field_list", getFields);

        manager.restartLoader(144, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListNicknameRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Destroying after delivery matches the other requests, even though restartLoader
                // would replace the loader on the next call anyway.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> results) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListNickname-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * プロフィール更新用JSONオブジェクト生成
     *
     * @return JSONObject
     */
    public JSONObject getProfileUpdateJsonMale(ProfileEntity e) {
        // Copies each editable field of the male profile into a flat JSON object whose keys match
        // the server's field names; on Android's org.json, putting a null value removes the key,
        // so a null getter leaves that field out.
        final JSONObject jsonObj = new JSONObject();
        try {
            // 設定項目
            jsonObj.put("member_nickname", e.getMember_nickname());
            jsonObj.put("member_age", e.getMember_age());
            jsonObj.put("member_residence", e.getMember_residence());
            jsonObj.put("member_area", e.getMember_area());
            jsonObj.put("member_city", e.getMember_city());
            jsonObj.put("member_blood_type", e.getMember_blood_type());
            jsonObj.put("member_constellation", e.getMember_constellation());
            jsonObj.put("member_height", e.getMember_height());
            jsonObj.put("member_weight", e.getMember_weight());
            jsonObj.put("member_looks", e.getMember_looks());
            jsonObj.put("member_occupation", e.getMember_occupation());
            jsonObj.put("member_income", e.getMember_income());
            jsonObj.put("member_interesting_age_high", e.getMember_interesting_age_high());
            jsonObj.put("member_interesting_age_low", e.getMember_interesting_age_low());
            jsonObj.put("member_favorite_style_high", e.getMember_favorite_style_high());
            jsonObj.put("member_favorite_style_low", e.getMember_favorite_style_low());
            jsonObj.put("member_marital_status", e.getMember_marital_status());

            jsonObj.put("member_children", e.getMember_children());
            jsonObj.put("member_smorking_status", e.getMember_smorking_status());
            jsonObj.put("member_drinking_status", e.getMember_drinking_status());
            jsonObj.put("member_have_car", e.getMember_have_car());
            jsonObj.put("member_interest", e.getMember_interest());

            jsonObj.put("member_cool_grade", e.getMember_cool_grade());
            jsonObj.put("member_sexy_grade", e.getMember_sexy_grade());
            jsonObj.put("member_smart_grade", e.getMember_smart_grade());
            jsonObj.put("member_clever_grade", e.getMember_clever_grade());
            jsonObj.put("member_style_grade", e.getMember_style_grade());
            jsonObj.put("member_rich_grade", e.getMember_rich_grade());
            jsonObj.put("member_kindness_grade", e.getMember_kindness_grade());
            jsonObj.put("member_lewd_grade", e.getMember_lewd_grade());

            jsonObj.put("member_sadist_grade", e.getMember_sadist_grade());
            jsonObj.put("member_masochist_grade", e.getMember_masochist_grade());
            jsonObj.put("disclose_location", e.getDisclose_location());
            jsonObj.put("disclose_profile", e.getDisclose_profile());
            jsonObj.put("disclose_ashiato", e.getDisclose_ashiato());
            jsonObj.put("disclose_caricatur", e.getDisclose_caricatur());

            jsonObj.put("notify_message", e.getNotify_message());
            jsonObj.put("notify_footprint", e.getNotify_footprint());
            jsonObj.put("notify_good", e.getNotify_good());
            jsonObj.put("notify_announcement", e.getNotify_announcement());

            jsonObj.put("notify_type", e.getNotify_type());
            jsonObj.put("notify_inquire", e.getNotify_inquire());
            jsonObj.put("notify_pause", e.getNotify_pause());

            jsonObj.put("notify_sound", e.getNotify_sound());
            jsonObj.put("notify_vibration", e.getNotify_vibration());
            jsonObj.put("notify_led", e.getNotify_led());
            jsonObj.put("notify_disp_content", e.getNotify_disp_content());
            jsonObj.put("notify_disp_on", e.getNotify_disp_on());
            jsonObj.put("notify_disp_off", e.getNotify_disp_off());
            jsonObj.put("notify_pause_msg", e.getNotify_pause_msg());

            jsonObj.put("member_comment", e.getMember_comment());
            jsonObj.put("member_auto_login", e.getMember_auto_login());

        } catch (JSONException jse) {
            // A put failure is logged and not rethrown, so the method still returns the object
            // holding every field added before the failing key.
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":makeProfileUpdateJsonMale_@"
                    + Log.getStackTraceString(jse));
        }

        return jsonObj;
    }


    /**
     * プロフィール更新用JSONオブジェクト生成
     *
     * @return JSONObject
     */
    public JSONObject getProfileUpdateJsonFemale(ProfileEntity e) {
        // Builds the same kind of body as getProfileUpdateJsonMale, but adds the bust, waist, hip
        // and brassiere size fields and sends member_lovely_grade where the male version sends
        // member_cool_grade.
        final JSONObject jsonObj = new JSONObject();
        try {
            // 設定項目
            jsonObj.put("member_nickname", e.getMember_nickname());
            jsonObj.put("member_age", e.getMember_age());
            jsonObj.put("member_residence", e.getMember_residence());
            jsonObj.put("member_area", e.getMember_area());
            jsonObj.put("member_city", e.getMember_city());
            jsonObj.put("member_blood_type", e.getMember_blood_type());
            jsonObj.put("member_constellation", e.getMember_constellation());
            jsonObj.put("member_height", e.getMember_height());
            jsonObj.put("member_weight", e.getMember_weight());
            // These four body fields exist only in the female body; a male edit never sends them.
            jsonObj.put("member_body_size_b", e.getMember_body_size_b());
            jsonObj.put("member_body_size_w", e.getMember_body_size_w());
            jsonObj.put("member_body_size_h", e.getMember_body_size_h());
            jsonObj.put("member_brassiere_size", e.getMember_brassiere_size());
            jsonObj.put("member_looks", e.getMember_looks());
            jsonObj.put("member_occupation", e.getMember_occupation());
            jsonObj.put("member_income", e.getMember_income());
            jsonObj.put("member_interesting_age_high", e.getMember_interesting_age_high());
            jsonObj.put("member_interesting_age_low", e.getMember_interesting_age_low());
            jsonObj.put("member_favorite_style_high", e.getMember_favorite_style_high());
            jsonObj.put("member_favorite_style_low", e.getMember_favorite_style_low());
            jsonObj.put("member_marital_status", e.getMember_marital_status());
            jsonObj.put("member_children", e.getMember_children());

            jsonObj.put("member_smorking_status", e.getMember_smorking_status());
            jsonObj.put("member_drinking_status", e.getMember_drinking_status());
            jsonObj.put("member_have_car", e.getMember_have_car());
            jsonObj.put("member_interest", e.getMember_interest());
            jsonObj.put("member_lovely_grade", e.getMember_lovely_grade());
            jsonObj.put("member_sexy_grade", e.getMember_sexy_grade());
            jsonObj.put("member_smart_grade", e.getMember_smart_grade());
            jsonObj.put("member_clever_grade", e.getMember_clever_grade());

            jsonObj.put("member_style_grade", e.getMember_style_grade());
            jsonObj.put("member_rich_grade", e.getMember_rich_grade());
            jsonObj.put("member_kindness_grade", e.getMember_kindness_grade());
            jsonObj.put("member_lewd_grade", e.getMember_lewd_grade());
            jsonObj.put("member_sadist_grade", e.getMember_sadist_grade());
            jsonObj.put("member_masochist_grade", e.getMember_masochist_grade());
            jsonObj.put("disclose_location", e.getDisclose_location());
            jsonObj.put("disclose_profile", e.getDisclose_profile());
            jsonObj.put("disclose_ashiato", e.getDisclose_ashiato());
            jsonObj.put("disclose_caricatur", e.getDisclose_caricatur());

            jsonObj.put("notify_message", e.getNotify_message());
            jsonObj.put("notify_footprint", e.getNotify_footprint());
            jsonObj.put("notify_good", e.getNotify_good());
            jsonObj.put("notify_announcement", e.getNotify_announcement());
            jsonObj.put("notify_type", e.getNotify_type());
            jsonObj.put("notify_inquire", e.getNotify_inquire());
            jsonObj.put("notify_pause", e.getNotify_pause());
            jsonObj.put("notify_sound", e.getNotify_sound());

            jsonObj.put("notify_vibration", e.getNotify_vibration());
            jsonObj.put("notify_led", e.getNotify_led());
            jsonObj.put("notify_disp_content", e.getNotify_disp_content());
            jsonObj.put("notify_disp_on", e.getNotify_disp_on());
            jsonObj.put("notify_disp_off", e.getNotify_disp_off());
            jsonObj.put("notify_pause_msg", e.getNotify_pause_msg());

            jsonObj.put("member_comment", e.getMember_comment());
            jsonObj.put("member_auto_login", e.getMember_auto_login());

        } catch (JSONException jse) {
            // As in the male version, a JSONException ends filling early and the partly filled
            // object is still returned.
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":makeProfileValueListFemale_@"
                    + Log.getStackTraceString(jse));
        }

        return jsonObj;
    }

    /**
     * Builds the interest-update body from the search interest stored in HpmContext, so it
     * reflects whatever successGetInterestWork or another caller last put there, not a parameter.
     */
    public JSONObject getInterestUpdateJson() {
        final JSONObject jsonObj = new JSONObject();
        // The entity is read once, so changes made to HpmContext after this line are not seen.
        InterestEntity e = mHpmContext.getSearchInterest();
        try {
            // 設定項目
            jsonObj.put("interest_sex", e.getinterest_sex());
            jsonObj.put("interest_age_low", e.getinterest_age_low());
            jsonObj.put("interest_age_high", e.getinterest_age_high());
            jsonObj.put("interest_residence", e.getinterest_residence());
            jsonObj.put("interest_height_low", e.getinterest_height_low());
            jsonObj.put("interest_height_high", e.getinterest_height_high());
            jsonObj.put("interest_weight_low", e.getinterest_weight_low());
            jsonObj.put("interest_weight_high", e.getinterest_weight_high());
            jsonObj.put("interest_looks", e.getinterest_looks());
            jsonObj.put("interest_occupation", e.getinterest_occupation());
            jsonObj.put("interest_picture_status", e.getinterest_picture_status());
            jsonObj.put("interest_movie_status", e.getinterest_movie_status());
            jsonObj.put("interest_brassiere_size_low", e.getinterest_brassiere_size_low());
            jsonObj.put("interest_brassiere_size_high", e.getinterest_brassiere_size_high());
            jsonObj.put("interest_body_size_b_low", e.getinterest_body_size_b_low());
            jsonObj.put("interest_body_size_b_high", e.getinterest_body_size_b_high());
            jsonObj.put("interest_body_size_w_low", e.getinterest_body_size_w_low());
            jsonObj.put("interest_body_size_w_high", e.getinterest_body_size_w_high());
            jsonObj.put("interest_body_size_h_low", e.getinterest_body_size_h_low());
            jsonObj.put("interest_body_size_h_high", e.getinterest_body_size_h_high());
            jsonObj.put("interest_income_low", e.getinterest_income_low());
            jsonObj.put("interest_income_high", e.getinterest_income_high());
            jsonObj.put("interest_have_car", e.getinterest_have_car());

            jsonObj.put("interest_interesting_age_condition", e.getinterest_interesting_age_condition());
            jsonObj.put("interest_interesting_style_condition", e.getinterest_interesting_style_condition());
            jsonObj.put("interest_marital_status", e.getinterest_marital_status());
            jsonObj.put("interest_childre", e.getinterest_childre());
            jsonObj.put("interest_drinking_status", e.getinterest_drinking_status());
            jsonObj.put("interest_smorking_status", e.getinterest_smorking_status());
            jsonObj.put("interest_blood_type", e.getinterest_blood_type());
            jsonObj.put("interest_constellation", e.getinterest_constellation());
            jsonObj.put("interest_carrier", e.getinterest_carrier());
            jsonObj.put("interest_comment", e.getinterest_comment());
            jsonObj.put("interest_recent_activity", e.getinterest_recent_activity());
            jsonObj.put("interest_writing_billboard", e.getinterest_writing_billboard());

            jsonObj.put("interest_match_grade", e.getinterest_match_grade());
            jsonObj.put("interest_interest", e.getinterest_interest());

            jsonObj.put("interest_comment_word", e.getinterest_comment_word());


        } catch (JSONException jse) {
            // A put failure stops filling and returns the partial object, as in the profile
            // builders.
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":makeProfileUpdateJsonMale_@"
                    + Log.getStackTraceString(jse));
        }

        return jsonObj;
    }

    /**
     * Same body as getInterestUpdateJson plus one trailing interest_order key, for calls that also
     * save the search result order.
     */
    public JSONObject getInterestUpdateJsonWithOrder() {
        final JSONObject jsonObj = new JSONObject();
        InterestEntity e = mHpmContext.getSearchInterest();
        try {
            // 設定項目
            jsonObj.put("interest_sex", e.getinterest_sex());
            jsonObj.put("interest_age_low", e.getinterest_age_low());
            jsonObj.put("interest_age_high", e.getinterest_age_high());
            jsonObj.put("interest_residence", e.getinterest_residence());
            jsonObj.put("interest_height_low", e.getinterest_height_low());
            jsonObj.put("interest_height_high", e.getinterest_height_high());
            jsonObj.put("interest_weight_low", e.getinterest_weight_low());
            jsonObj.put("interest_weight_high", e.getinterest_weight_high());
            jsonObj.put("interest_looks", e.getinterest_looks());
            jsonObj.put("interest_occupation", e.getinterest_occupation());
            jsonObj.put("interest_picture_status", e.getinterest_picture_status());
            jsonObj.put("interest_movie_status", e.getinterest_movie_status());
            jsonObj.put("interest_brassiere_size_low", e.getinterest_brassiere_size_low());
            jsonObj.put("interest_brassiere_size_high", e.getinterest_brassiere_size_high());
            jsonObj.put("interest_body_size_b_low", e.getinterest_body_size_b_low());
            jsonObj.put("interest_body_size_b_high", e.getinterest_body_size_b_high());
            jsonObj.put("interest_body_size_w_low", e.getinterest_body_size_w_low());
            jsonObj.put("interest_body_size_w_high", e.getinterest_body_size_w_high());
            jsonObj.put("interest_body_size_h_low", e.getinterest_body_size_h_low());
            jsonObj.put("interest_body_size_h_high", e.getinterest_body_size_h_high());
            jsonObj.put("interest_income_low", e.getinterest_income_low());
            jsonObj.put("interest_income_high", e.getinterest_income_high());
            jsonObj.put("interest_have_car", e.getinterest_have_car());

            jsonObj.put("interest_interesting_age_condition", e.getinterest_interesting_age_condition());
            jsonObj.put("interest_interesting_style_condition", e.getinterest_interesting_style_condition());
            jsonObj.put("interest_marital_status", e.getinterest_marital_status());
            jsonObj.put("interest_childre", e.getinterest_childre());
            jsonObj.put("interest_drinking_status", e.getinterest_drinking_status());
            jsonObj.put("interest_smorking_status", e.getinterest_smorking_status());
            jsonObj.put("interest_blood_type", e.getinterest_blood_type());
            jsonObj.put("interest_constellation", e.getinterest_constellation());
            jsonObj.put("interest_carrier", e.getinterest_carrier());
            jsonObj.put("interest_comment", e.getinterest_comment());
            jsonObj.put("interest_recent_activity", e.getinterest_recent_activity());
            jsonObj.put("interest_writing_billboard", e.getinterest_writing_billboard());

            jsonObj.put("interest_match_grade", e.getinterest_match_grade());
            jsonObj.put("interest_interest", e.getinterest_interest());

            jsonObj.put("interest_comment_word", e.getinterest_comment_word());

            //order
            jsonObj.put("interest_order", e.getinterest_order());


        } catch (JSONException jse) {
            // The order key is the last one added, so a failure on any earlier field also drops
            // interest_order from the returned object.
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":makeProfileUpdateJsonMale_@"
                    + Log.getStackTraceString(jse));
        }

        return jsonObj;
    }
}
