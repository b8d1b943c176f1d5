/*
 * Sends block-related requests for the logged-in user: listing and updating the no-watch list,
 * listing and updating the deny list, and sending a tuhou. Each method builds a Bundle with the
 * device id, session token and location from HpmContext plus its own fields. It then starts a
 * loader under its own fixed id, from 1401 to 1405, and routes the result to the ResultCallBack's
 * success or error method. The loader is destroyed after each result so the next call starts
 * fresh.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ListCantWatchRequest;
import jp.co.elvirel.happymailapp.request.ListDenyRequest;
import jp.co.elvirel.happymailapp.request.SendTuhouRequest;
import jp.co.elvirel.happymailapp.request.UpdateDenyRequest;
import jp.co.elvirel.happymailapp.request.UpdateNoWatchRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View model class forユーザブロック
 */
public class BlockViewModel extends BaseViewModel {

    /**
     * Returns a new instance that holds the given context, state and loader manager.
     */
    public static BlockViewModel newInstance(Context context, HpmContext hpmContext,
                                             LoaderManager manager) {
        BlockViewModel internalModel = new BlockViewModel();
        internalModel.setViewModelObjects(context, hpmContext, manager);
        return internalModel;
    }


    /**
     * Lists the members on the no-watch list, sending only the three common fields.
     */
    public void callRequestListCantWatch(final ResultCallBack rcb) {

        // Local copies keep the callbacks bound to this call's context and manager if
        // setLoaderManager changes it later.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        // Every request in this class starts with these three fields; the token comes from a
        // static HpmContext getter, and the other two come from the instance.
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        // If a loader with id 1401 still exists, initLoader returns it and ignores this params
        // Bundle, so forceLoad reruns that earlier request.
        manager.initLoader(1401,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new ListCantWatchRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        // Destroying it here is what lets the next call create a fresh loader with
                        // its own params.
                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListNoWatch-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Updates the no-watch entry for one member, with updateType passed through unchanged.
     */
    public void callRequestUpdateNoWatch(final ResultCallBack rcb, final String updateType, final String memberSeqId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        // The id is wrapped in brackets, so "123" is sent as "[123]", and a null id gives
        // "[null]".
        params.putString("member_seq_id", "[" + memberSeqId + "]");
        params.putString("update_type", updateType);
        manager.initLoader(1402,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new UpdateNoWatchRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListNoWatch-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Same shape as callRequestListCantWatch, but with loader 1403 and ListDenyRequest.
     */
    public void callRequestListDeny(final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        manager.initLoader(1403,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new ListDenyRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListDeny-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Deny-list counterpart of callRequestUpdateNoWatch, using the same bracketed member id under
     * loader 1404.
     */
    public void callRequestUpdateDeny(final ResultCallBack rcb, final String updateType, final String memberSeqId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        params.putString("member_seq_id", "[" + memberSeqId + "]");
        params.putString("update_type", updateType);
        manager.initLoader(1404,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new UpdateDenyRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListDeny-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Sends a tuhou about memberSeqId. Unlike the update methods, member_seq_id here is the
     * logged-in user's own id, and the other member goes in to_member_seq_id.
     */
    public void callRequestSendTuhou(final ResultCallBack rcb,
                                     final String memberSeqId,
                                     final String messageId,
                                     final String displayFrom,
                                     final String category,
                                     final String msg
    ) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        // The sender's id from HpmContext, not the memberSeqId argument.
        params.putString("member_seq_id", mHpmContext.getSeqId());
        params.putString("display_from", displayFrom);
        params.putString("to_member_seq_id", memberSeqId);
        params.putString("message_seq_id", messageId);
        // category is sent as tuhou_list and msg as tuhou_reason, both unchanged.
        params.putString("tuhou_list", category);
        params.putString("tuhou_reason", msg);


        manager.initLoader(1405,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new SendTuhouRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        // Destroyed here like the others, so a later tuhou gets a new loader
                        // carrying its own params.
                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListDeny-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Builds {"to_member_seq_id": n} with the id as a number, so "42" gives
     * {"to_member_seq_id":42}. Only JSONException is caught, so a non-numeric id lets the
     * NumberFormatException from parseInt reach the caller.
     */
    private JSONObject getBlockMemberIdJson(String memberSeqId) {
        JSONObject json = new JSONObject();
        try {
            json.put("to_member_seq_id", Integer.parseInt(memberSeqId));
        } catch (JSONException jse) {
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":getBlockMemberIdJson@" + Log.getStackTraceString(jse));
        }
        return json;
    }
}
