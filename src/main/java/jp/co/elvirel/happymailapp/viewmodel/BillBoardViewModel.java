/*
 * Turns the board screens' actions and the telephone-related calls (SocketTel, TelSet,
 * UpdateTelNo, ClearFwdTel) into server requests that run through the support LoaderManager. Every
 * callRequest method puts the device id, the session token and its own parameters into a Bundle,
 * registers anonymous callbacks under a loader id and calls forceLoad. The request object built in
 * onCreateLoader does the work, and onLoadFinished hands the RequestResultModel to the caller's
 * ResultCallBack as a result or an error, then destroys the loader. Three handlers also copy parts
 * of a successful result into the shared HpmContext, and getBoardInterestUpdateJson later reads
 * the interest entity back from there. The two write calls turn their fields into JSON through the
 * builder methods at the end of the class.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;
import jp.co.elvirel.happymailapp.entity.InterestBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.Billboard18Request;
import jp.co.elvirel.happymailapp.request.ClearFwdTelRequest;
import jp.co.elvirel.happymailapp.request.DeleteHistoryBillBoardRequest;
import jp.co.elvirel.happymailapp.request.DeleteSearchQueryRequest;
import jp.co.elvirel.happymailapp.request.EditBillBoardRequest;
import jp.co.elvirel.happymailapp.request.GetBillBoardDetailRequest;
import jp.co.elvirel.happymailapp.request.GetGenreRequest;
import jp.co.elvirel.happymailapp.request.GetInterestBillBoardRequest;
import jp.co.elvirel.happymailapp.request.HistoryBillBoardRequest;
import jp.co.elvirel.happymailapp.request.SaveBoardSearchQueryRequest;
import jp.co.elvirel.happymailapp.request.SocketTelRequest;
import jp.co.elvirel.happymailapp.request.TelSetRequest;
import jp.co.elvirel.happymailapp.request.UpdateHistoryBillboardRequest;
import jp.co.elvirel.happymailapp.request.UpdateInterestBillBoardRequest;
import jp.co.elvirel.happymailapp.request.UpdateTelNoRequest;
import jp.co.elvirel.happymailapp.request.UploadBillBoardMediaRequest;
import jp.co.elvirel.happymailapp.request.WriteBillBoardRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 掲示板に関するViewModel
 */
public class BillBoardViewModel extends BaseViewModel {

    /**
     * Creates the view model and passes the Android context, the HpmContext and the LoaderManager
     * to setViewModelObjects. Every request method below reads mContext, mHpmContext and mManager
     * when it runs, so create instances through this factory before calling any of them.
     */
    public static BillBoardViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
        BillBoardViewModel viewModel = new BillBoardViewModel();
        viewModel.setViewModelObjects(context, hpmContext, manager);

        return viewModel;
    }



    /**
     * Sends a SocketTel request for the board given by billBoardId, together with the caller's
     * current location. The method returns at once, and the outcome reaches the caller only later,
     * through rcb.
     */
    public void callRequestSocketTel(@NonNull final ResultCallBack rcb,
                                     @NonNull final String billBoardId) {
        // The fields are copied into final locals so the anonymous callbacks keep the values from
        // call time. onCreateLoader and onLoadFinished run later, after this method has returned.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        // The loader id is the key for this request in the LoaderManager. The telephone calls use
        // 750 to 753 and the board calls use ids from 603 to 631, so different requests can run at
        // the same time without one taking over another's loader.
        final int loaderId = 753;

        // The Bundle is the only way parameters reach onCreateLoader, which receives this same
        // object as its bundle argument.
        Bundle bundle = new Bundle();

        // The device id and the session token are read from HpmContext now, when the Bundle is
        // built, so a token that changes later does not reach a loader that already exists.
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("billboard_id", billBoardId);
        // current_location is the string from getLocationConvertString. Only the four telephone
        // calls and callRequestBillBoard18 send it.
        bundle.putString("current_location", mHpmContext.getLocationConvertString());

        // initLoader creates a loader only when none is registered under this id. If one still
        // exists, that loader is reused and this bundle is ignored, which is why every handler
        // here destroys its loader once it is finished.
        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        // The LoaderManager calls this only when it has to create the loader. The
                        // bundle parameter is the one given to initLoader and shadows the outer
                        // local of the same name.
                        return new SocketTelRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        // isRequestSuccess decides which callback fires. Each finished load calls
                        // exactly one of onRequestResult or onRequestError, and both receive the
                        // same model, so the caller can read error details from it.
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        // Destroying the loader after delivery frees id 753. The next call then
                        // creates a fresh SocketTelRequest from its new bundle instead of reusing
                        // the finished loader.
                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    // Nothing needs releasing here, because the result has already been passed on
                    // in onLoadFinished and no reference to it is kept.
                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {

                    }
                });

        // forceLoad starts a load at once and ignores any data the loader already holds. The
        // result comes back through onLoadFinished above.
        requestModelLoader.forceLoad();
    }

    /**
     * Sends a ClearFwdTel request under loader 751. It has no parameters of its own, only the
     * device id, the token and the current location.
     */
    public void callRequestClearFwdTel(@NonNull final ResultCallBack rcb) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 751;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new ClearFwdTelRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        // Freeing loader 751 here lets a repeated clear request build a new loader
                        // with a fresh token and location.
                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {

                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Sends the phone number telNo under the key member_cttel through UpdateTelNoRequest on loader
     * 752. The number goes out as given, with no formatting or checking in this class.
     */
    public void callRequestUpdateTelNo(@NonNull final ResultCallBack rcb,
                                       @NonNull final String telNo) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 752;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("member_cttel", telNo);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new UpdateTelNoRequest(context, bundle);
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

                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Sends a TelSet request under loader 750 with the same three base values as the clear call.
     * The response goes to rcb without any processing here.
     */
    public void callRequestTelSet(@NonNull final ResultCallBack rcb) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 750;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new TelSetRequest(context, bundle);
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

                    }
                });

        requestModelLoader.forceLoad();
    }





    /**
     * Requests the board history for one genre under loader 605. Unlike the telephone calls, it
     * sends no current location, only genre_code beside the device id and token.
     */
    public void callRequestHistoryBillBoard(@NonNull final ResultCallBack rcb, @NonNull final String genre_code ) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 605;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("genre_code",genre_code);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new HistoryBillBoardRequest(context, bundle);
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
                        // This reset only writes a log line, since the result has already been
                        // delivered and nothing is held that must be cleared.
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":billBoardHistoryResults_-onLoaderReset");
                    }
                });
        requestModelLoader.forceLoad();
    }

    /**
     * Sends a Billboard18Request under loader 608, carrying the caller's action string unchanged
     * together with the current location.
     */
    public void callRequestBillBoard18(@NonNull final ResultCallBack rcb,
                                       @NonNull final String action) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 608;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("action",action);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new Billboard18Request(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestBillBoard18-onLoaderReset");
                    }
                });
        requestModelLoader.forceLoad();

    }

    /**
     * Fetches one board's details under loader 603. earnedSeqId is sent as member_seq_id and
     * billBoardId as billboard_id, so the parameter names differ from the keys the request
     * receives.
     */
    public void callRequestGetBillBoardDetail(@NonNull final ResultCallBack rcb,
                                              @NonNull final String earnedSeqId,
                                              @NonNull final String billBoardId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 603;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("member_seq_id",earnedSeqId);
            bundle.putString("billboard_id",billBoardId);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new GetBillBoardDetailRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetBillBoardDetail-onLoaderReset");
                    }
                });
        requestModelLoader.forceLoad();
    }
    /**
     * Saves a board search condition under loader 606, mapping type, queryWord and queryTime to
     * save_type, save_query_name and save_query_time. In this signature the callback is the last
     * parameter, while most methods here take it first.
     */
    public void callRequestSaveBoardSearchCondition(@NonNull final String type,
                                                    @NonNull final String queryWord,
                                                    @NonNull final String queryTime,
                                                    @NonNull final ResultCallBack rcb) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 606;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("save_type",type);
        bundle.putString("save_query_name",queryWord);
        bundle.putString("save_query_time",queryTime);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new SaveBoardSearchQueryRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetInterestBillBoard-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Deletes the saved search condition identified by type and queryTime. The caller passes
     * loaderId as an offset rather than a complete id, so deletions with different offsets run
     * under separate loaders.
     */
    public void callRequestDeleteBoardSearchCondition(@NonNull final ResultCallBack rcb,
                                                      @NonNull final String type,
                                                      @NonNull final String queryTime,
                                                      final int loaderId) {

        final Context context = mContext;
        // manager is not declared final but is never reassigned, so the anonymous callbacks can
        // still capture it as effectively final. Assigning to it would stop this from compiling.
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id",mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("target_type", type);
        bundle.putString("save_query_time", queryTime);


        // The registered id is loaderId + 607: an offset of 0 gives 607 and an offset of 3 gives
        // 610. destroyLoader later uses the loader's own getId, so it frees whichever id was
        // computed.
        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId + 607, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new DeleteSearchQueryRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetInterestBillBoard-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Stores the InterestBillBoardEntity from a successful result in the shared HpmContext,
     * replacing the one held there. getBoardInterestUpdateJson reads it back from the same place.
     */
    private void getBillBoardInterestSuccessWork(@NonNull final RequestResultModel resultModel) {
        mHpmContext.setInterestBillBoardEntity(resultModel.getInterestBillBoardEntity());
    }
    /**
     * Loads the interest board settings under loader 604. When writeHmpContext is true, the
     * returned entity is stored in HpmContext before rcb is told. When it is false, the caller
     * only gets the model and the context keeps its old entity.
     */
    public void callRequestGetInterestBillBoard(final boolean writeHmpContext,
                                                @NonNull final ResultCallBack rcb) {

        final Context context = mContext;
        final LoaderManager manager = mManager;
        final int loaderId = 604;

        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new GetInterestBillBoardRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            if (writeHmpContext) {
                                // 取得した情報をコンテキストに保持
                                getBillBoardInterestSuccessWork(results);
                            }

                            // rcb is told of success whether or not the entity was stored, so
                            // callers that passed false must take the data from the model
                            // themselves.
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetInterestBillBoard-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }


    /**
     * Copies two genre names from a successful genre result into HpmContext: the map value
     * genre_type0 becomes the pure name and genre_type1 the himitsu name.
     */
    private void getGenreSuccessWork(@NonNull RequestResultModel resultModel) {
        mHpmContext.setBillBoardGenrePureName(resultModel.getResultMapValue("genre_type0"));
        mHpmContext.setBillBoardGenreHimitsuName(resultModel.getResultMapValue("genre_type1"));
    }

    /**
     * Fetches genres for the given type and to_sex under the fixed id 621. On success the genre
     * names are always written to HpmContext, unlike the interest call, where the caller chooses.
     */
    public void callRequestGetGenre(@NonNull final ResultCallBack rcb,
                                    @NonNull final String type,
                                    @NonNull final String to_sex) {

        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("type", type);
        bundle.putString("to_sex", to_sex);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(621, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new GetGenreRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {


                            // The context is updated before the callback, so code inside
                            // onRequestResult can already read the new genre names from
                            // HpmContext.
                            getGenreSuccessWork(results);
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetGenre-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Deletes one history entry under loader 624. boardId is sent under the key
     * history_billboard_id rather than billboard_id, which the other board calls use.
     */
    public void callRequestDeleteBoardHistory(@NonNull final ResultCallBack rcb,
                                              @NonNull final String boardId) {

        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("history_billboard_id", boardId);


        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(624, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new DeleteHistoryBillBoardRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestDeleteBoardHistory-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Updates a history entry under loader 625. The type value is passed through as given.
     */
    public void callRequestUpdateBoardHistory(@NonNull final ResultCallBack rcb,
                                              @NonNull final String boardId,
                                              @NonNull final String type) {

        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        // The single id is wrapped in brackets, so boardId 123 goes out as the string [123], which
        // is the text of a one-element JSON array. Callers pass the bare id.
        bundle.putString("billboard_id", "[" + boardId + "]");
        bundle.putString("type", type);

        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(625, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new UpdateHistoryBillboardRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestUpdateBoardHistory-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }
    /**
     * Replaces the ArrayGenreYuryoList held in HpmContext with the list from a successful edit
     * response.
     */
    private void editBillBoardSuccessWork(@NonNull RequestResultModel resultModel){
        mHpmContext.setArrayGenreYuryoList(resultModel.getArrayGenreYuryoList());
    }

    /**
     * Loads a board for editing under loader 622, sending boardId as billboard_id and genreCode as
     * get_genre. On success the list in HpmContext is refreshed first and rcb is notified after
     * that.
     */
    public void callRequestEditBillBoard(@NonNull final ResultCallBack rcb,
                                         @NonNull final String boardId,
                                         @NonNull final String genreCode) {

        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("billboard_id", boardId);
        bundle.putString("get_genre", genreCode);


        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(622, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new EditBillBoardRequest(context, bundle);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            editBillBoardSuccessWork(results);
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(pointBuyModelLoader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> results) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetInterestBillBoard-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Sends the interest-board settings under loader 631. The whole JSONObject becomes one string
     * under the key interest_billboard, so the request receives a single JSON text rather than
     * separate Bundle entries.
     */
    public void callRequestUpdateBoardInterest(@NonNull final JSONObject json,
                                               @NonNull final ResultCallBack rcb) {

        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        // toString is called when the Bundle is built, so changes the caller makes to json after
        // this call are not sent.
        bundle.putString("interest_billboard", json.toString());


        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(631, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new UpdateInterestBillBoardRequest(context, bundle);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestUpdateBoardInterest-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Posts a new board entry under loader 623. The ten text parameters plus the derived sound
     * flag become eleven JSON keys in one string under billboard. The media entity goes straight
     * to the request's constructor and does not pass through the Bundle.
     */
    public void callRequestWriteBillBoardNewEntry(@NonNull final ResultCallBack rcb,
                                                  @NonNull final String subject,
                                                  @NonNull final String body, @NonNull final String genreCode,
                                                  @NonNull final String area, @NonNull final String transmit,
                                                  @NonNull final String forwardingNumber, @NonNull final String forwardingCarrier,
                                                  @NonNull final String receiveLimit, @NonNull final String sendLocation,
                                                  @NonNull final String locationMargin, @NonNull final BoardWiringMediaEntity entity) {


        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        // billboard_id is sent empty here. callRequestWriteBillBoardUpdate sends the existing
        // board id under the same key.
        bundle.putString("billboard_id", "");
        String soundFlg;
        // soundFlg is "1" only when the voice path is non-empty and the second check also passes.
        // An empty voice path gives "0", and the flag is sent as billboard_sound_flg. getVoicePath
        // must not return null, or the equals call throws NullPointerException.
        if(!entity.getVoicePath().equals("")&&!entity.equals("")){
            soundFlg="1";
        }else {
            soundFlg="0";
        }
        // The builder does not throw: on a JSONException it returns the object built so far, so
        // boardData can lack the keys that would have come after the failure.
        String boardData=getWriteBillBoardJsonNewEntry(subject,body,genreCode,area,transmit
        ,forwardingNumber,forwardingCarrier,receiveLimit,sendLocation,locationMargin,soundFlg).toString();
        bundle.putString("billboard",boardData);

        // callRequestWriteBillBoardUpdate registers the same id 623. Start a new write only after
        // the previous write's callback has fired, because it is the destroyLoader call in that
        // callback that frees the id.
        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(623, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        // The anonymous class captures the entity and hands it to the request
                        // together with the bundle. Any media data therefore bypasses the Bundle
                        // completely.
                        return new WriteBillBoardRequest(context, bundle,entity);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestWriteBillBoardNewEntry-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Rewrites an existing board on the shared write loader 623. It uses the same request class as
     * a new entry but fills in bord_id. The update JSON has eight keys and leaves out the
     * reception count and both position settings that a new entry sends.
     */
    public void callRequestWriteBillBoardUpdate(@NonNull final ResultCallBack rcb,
                                                @NonNull final String bord_id,
                                                @NonNull final String genreCode,
                                                @NonNull final String subject,
                                            @NonNull final String body,
                                                @NonNull final String area,
                                                @NonNull final String transmit,
                                            @NonNull final String forwardingNumber,
                                                @NonNull final String forwardingCarrier,
                                                @NonNull final BoardWiringMediaEntity entity){
        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();

        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("billboard_id", bord_id);
        String soundFlg;
        // Same sound flag rule as the new-entry call: "1" needs a non-empty voice path, and a null
        // path throws.
        if(!entity.getVoicePath().equals("")&&!entity.equals("")){
            soundFlg="1";
        }else {
            soundFlg="0";
        }
        // Mind the argument order: getWriteBillBoardJsonUpdate takes genreCode first, while the
        // new-entry builder takes subject first. Swapping the two would send the title as the
        // genre.
        String boardData=getWriteBillBoardJsonUpdate(genreCode,subject,body,area,transmit,forwardingNumber,
                forwardingCarrier,soundFlg).toString();
        bundle.putString("billboard",boardData);
        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(623, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new WriteBillBoardRequest(context, bundle,entity);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestWriteBillBoardNewEntry-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }

    /**
     * Uploads the media in entity for the board boardId under loader 626. cid goes into the
     * Bundle, and the entity goes directly to UploadBillBoardMediaRequest, as in the write calls.
     */
    public void callRequestUploadBillBoardMedia(@NonNull final ResultCallBack rcb,
                                                @NonNull final String boardId
            , @NonNull final String cid, @NonNull final BoardWiringMediaEntity entity
    ){
        final Context context = mContext;
        LoaderManager manager = mManager;
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", mHpmContext.getSessionToken());
        bundle.putString("billboard_id", boardId);
        bundle.putString("cid", cid);
        Loader<RequestResultModel> requestModelLoader =
                manager.initLoader(626, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i, Bundle bundle) {
                        return new UploadBillBoardMediaRequest(context, bundle,entity);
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
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestWriteBillBoardNewEntry-onLoaderReset");
                    }
                });

        requestModelLoader.forceLoad();
    }


    /**
     *
     * 掲示板新規書き込みのJson
     */
    public JSONObject getWriteBillBoardJsonNewEntry(@NonNull String subject ,@NonNull String body,
                                                    @NonNull String genreCode, @NonNull String area,
                                                    @NonNull String transmit, @NonNull String forwardingNumber,
                                                    @NonNull String forwardingCarrier,
                                                    @NonNull String receiveLimit, @NonNull String sendLocation,
                                                    @NonNull String locationMargin, @NonNull String soundFlg) {

        // Every value put below is a String, so the server receives numeric settings as JSON
        // strings, for example a reception count of "10" rather than 10.
        JSONObject json = new JSONObject();
        try {

            //本文タイトル
            json.put("billboard_subject",subject);

            //本文
            json.put("billboard_body",body);

            //ジャンルコード
            json.put("billboard_genre",genreCode);

            //エリア指定
            json.put("billboard_area",area);

            //転送設定
            json.put("billboard_transfer_settings",transmit);

            //転送電話番号
            json.put("billboard_forwarding_number",forwardingNumber);

            //キャリアコード
            json.put("billboard_forwarding_carrier",forwardingCarrier);

            //最大受信限度
            json.put("billboard_reception_count",receiveLimit);

            //位置情報設定
            json.put("billboard_position_settings",sendLocation);

            //位置情報承認距離
            json.put("billboard_position_diff",locationMargin);

            //ボイスの有無
           json.put("billboard_sound_flg",soundFlg);

        } catch (JSONException jse) {
            // put rejects only a null name or a non-finite number. With literal keys and String
            // values neither case arises here, so this catch only logs and the object is returned
            // as built.
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
                    + ":getWriteBillBoardJsonNewEntry@" + Log.getStackTraceString(jse));
        }
        // The object is returned even after a failure, so callers always get a JSONObject, which
        // may hold fewer keys.
        return json;
    }

    /**
     * 掲示板Update
     */
    public JSONObject getWriteBillBoardJsonUpdate(@NonNull String genreCode ,@NonNull String subject,
                                                    @NonNull String body, @NonNull String area,
                                                    @NonNull String transmit, @NonNull String forwardingNumber,
                                                    @NonNull String forwardingCarrier,@NonNull String soundFlg) {

        // Builds the update payload. The eight fields it shares with the new-entry builder use the
        // same key names, and billboard_genre is put first.
        JSONObject json = new JSONObject();
        try {

            json.put("billboard_genre",genreCode);
            //本文タイトル
            json.put("billboard_subject",subject);
            //本文
            json.put("billboard_body",body);


            //エリア指定
            json.put("billboard_area",area);

            //転送設定
            json.put("billboard_transfer_settings",transmit);

            //転送電話番号
            json.put("billboard_forwarding_number",forwardingNumber);

            //キャリアコード
            json.put("billboard_forwarding_carrier",forwardingCarrier);



            //ボイスの有無
            json.put("billboard_sound_flg",soundFlg);

        } catch (JSONException jse) {
            // As in the new-entry builder, a failure is only logged and the partial object is
            // returned.
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
                    + ":getWriteBillBoardJsonNewEntry@" + Log.getStackTraceString(jse));
        }
        return json;
    }

    /**
     * Copies the interest entity held in HpmContext into a JSON object with 43 search_billboard_
     * keys, one put per getter.
     */
    public JSONObject getBoardInterestUpdateJson() {
        JSONObject json = new JSONObject();
        // The entity is read at call time, so it reflects the last callRequestGetInterestBillBoard
        // run with writeHmpContext true, or anything else that set it. If it is null, the first
        // getter throws NullPointerException, which the JSONException catch does not cover.
        InterestBillBoardEntity entity=mHpmContext.getInterestBillBoardEntity();

        try {
            // Android's JSONObject.put removes the key when the value is null, so a getter that
            // returns null leaves that key out of the payload instead of sending JSON null.
            json.put("search_billboard_sex",entity.getsearch_billboard_sex());
            json.put("search_billboard_area",entity.getsearch_billboard_area());
            json.put("search_billboard_profile_area",entity.getsearch_billboard_profile_area());
            json.put("search_billboard_city",entity.getsearch_billboard_city());
            json.put("search_billboard_profile_city",entity.getsearch_billboard_profile_city());
            json.put("search_billboard_janl",entity.getsearch_billboard_janl());
            json.put("search_billboard_chance",entity.getsearch_billboard_chance());
            json.put("search_billboard_age_low",entity.getsearch_billboard_age_low());
            json.put("search_billboard_age_high",entity.getsearch_billboard_age_high());
            json.put("search_billboard_height_low",entity.getsearch_billboard_height_low());
            json.put("search_billboard_height_high",entity.getsearch_billboard_height_high());
            json.put("search_billboard_weight_low",entity.getsearch_billboard_weight_low());
            json.put("search_billboard_weight_high",entity.getsearch_billboard_weight_high());
            json.put("search_billboard_looks",entity.getsearch_billboard_looks());
            json.put("search_billboard_occupation",entity.getsearch_billboard_occupation());
            json.put("search_billboard_picture_status",entity.getsearch_billboard_picture_status());
            json.put("search_billboard_movie_status",entity.getsearch_billboard_movie_status());
            json.put("search_billboard_income",entity.getsearch_billboard_income());
            json.put("search_billboard_interesting_age_condition"
                    ,entity.getsearch_billboard_interesting_age_condition());
            json.put("search_billboard_interesting_style_condition"
                    ,entity.getsearch_billboard_interesting_style_condition());
            json.put("search_billboard_marital_status",entity.getsearch_billboard_marital_status());
            json.put("search_billboard_childre",entity.getsearch_billboard_childre());
            json.put("search_billboard_smorking_status",entity.getsearch_billboard_smorking_status());
            json.put("search_billboard_drinking_status",entity.getsearch_billboard_drinking_status());
            json.put("search_billboard_have_car",entity.getsearch_billboard_have_car());
            json.put("search_billboard_blood_type",entity.getsearch_billboard_blood_type());
            json.put("search_billboard_constellation",entity.getsearch_billboard_constellation());
            json.put("search_billboard_carrier",entity.getsearch_billboard_carrier());
            json.put("search_billboard_comment",entity.getsearch_billboard_comment());
            json.put("search_billboard_voice",entity.getsearch_billboard_voice());
            json.put("search_billboard_max_mail",entity.getsearch_billboard_max_mail());
            json.put("search_billboard_match_grade",entity.getsearch_billboard_match_grade());
            json.put("search_billboard_interest",entity.getsearch_billboard_interest());
            json.put("search_billboard_keyword_word",entity.getsearch_billboard_keyword_word());
            json.put("search_billboard_keyword",entity.getsearch_billboard_keyword());
            json.put("search_billboard_brassiere_size_low",entity.getsearch_billboard_brassiere_size_low());
            json.put("search_billboard_brassiere_size_high",entity.getsearch_billboard_brassiere_size_high());
            json.put("search_billboard_body_size_b_low",entity.getsearch_billboard_body_size_b_low());
            json.put("search_billboard_body_size_b_high",entity.getsearch_billboard_body_size_b_high());
            json.put("search_billboard_body_size_w_low",entity.getsearch_billboard_body_size_w_low());
            json.put("search_billboard_body_size_w_high",entity.getsearch_billboard_body_size_w_high());
            json.put("search_billboard_body_size_h_low",entity.getsearch_billboard_body_size_h_low());
            json.put("search_billboard_body_size_h_high",entity.getsearch_billboard_body_size_h_high());

        } catch (JSONException jse) {
            // The failure is logged under the tag Mylog and the partial object is returned, as in
            // the two builders above.
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
                    + ":makeProfileUpdateJsonMale_@" + Log.getStackTraceString(jse));
        }
        return json;
    }
}
