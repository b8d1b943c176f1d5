/*
 * Sends two action requests through the LoaderManager held by the instance. Each call copies the
 * device id, session token and location from HpmContext, plus its action fields, into a Bundle,
 * then starts a loader that builds the request from that Bundle. On success the returned available
 * point is stored in HpmContext before the result goes to the ResultCallBack; failures go to
 * onRequestError unchanged. The loader is destroyed after each result so the same id can run
 * again, and instances should come from newInstance so context, HpmContext and manager are set
 * before any call.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.PrepareActionRequest;
import jp.co.elvirel.happymailapp.request.SetActionRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ActionViewModel extends BaseViewModel {

    /**
     * Returns a new instance that holds the given context, state and loader manager.
     */
    public static ActionViewModel newInstance(Context context, HpmContext hpmContext,
                                              LoaderManager manager) {
        ActionViewModel internalModel = new ActionViewModel();
        internalModel.setViewModelObjects(context, hpmContext, manager);
        return internalModel;
    }

    /**
     * Copies the available point from a successful prepare result into the shared HpmContext, so
     * rcb already sees the new value when it runs.
     */
    private void prepareActionSuccessWork(RequestResultModel jsonObj) {
        mHpmContext.setAvailablePoint(jsonObj.getAvailablePoint());
    }

    /**
     * Prepares an action under a loader id derived from action_type; for example "71" gives 55071,
     * so different action types get different ids, while repeats of one type share an id.
     * action_type must be a digit string short enough for the concatenation to fit in an int, or
     * parseInt throws.
     */
    public void callRequestPrepareAction(final ResultCallBack rcb,
                                         final String member_id,
                                         final String action_type,
                                         final String targetId,
                                         final String fromAct) {
        // Captured now so the callbacks use the manager that started this loader, even if
        // setLoaderManager replaces it later.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        params.putString("action_type", action_type);
        params.putString("member_seq_id", member_id);
        params.putString("target_id", targetId);
        params.putString("from_act_name", fromAct);
        // Loader id is "550" followed by the action type
        manager.initLoader(Integer.parseInt(String.valueOf(550) + action_type),
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        // The bundle here is the params Bundle handed to initLoader.
                        return new PrepareActionRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        // The point is stored only on success, and before rcb runs.
                        if (results.isRequestSuccess()) {
                            prepareActionSuccessWork(results);
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        // Destroying the loader after delivery makes the next initLoader with this
                        // id build a new request, instead of reusing this finished loader and its
                        // result.
                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestPrepareAction-onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Same point update as the prepare path, applied after a successful set result.
     */
    private void setActionSuccess(RequestResultModel jsonObj) {
        mHpmContext.setAvailablePoint(jsonObj.getAvailablePoint());
    }

    /**
     * Unlike the prepare call, this uses the fixed id 560 for every action type and sends no
     * from_act_name.
     */
    public void callRequestSetAction(final ResultCallBack rcb,
                                     final String member_id,
                                     final String action_type,
                                     final String targetId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle params = new Bundle();
        params.putString("device_id", mHpmContext.getDeviceId_2());
        params.putString("token", HpmContext.getSessionToken());
        params.putString("current_location", mHpmContext.getLocationConvertString());
        params.putString("action_type", action_type);
        params.putString("member_seq_id", member_id);
        params.putString("target_id", targetId);
        manager.initLoader(560,
                params,
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        return new SetActionRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            setActionSuccess(results);
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "callRequestListMessage-onLoaderReset");
                    }
                }
        ).forceLoad();
    }
}
