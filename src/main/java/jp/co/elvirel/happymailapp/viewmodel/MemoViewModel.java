/*
 * Provides Android ViewModel calls that send memo-related requests through the support
 * LoaderManager and report each result to a ResultCallBack. Each call builds a Bundle with the
 * device id and session token, and some calls add the current location. It then starts a loader
 * under a fixed or computed id and uses forceLoad so the request runs at once. When loading
 * finishes, the result goes to onRequestResult or onRequestError depending on isRequestSuccess,
 * and the loader is destroyed so its id can be used again. The context, HpmContext and
 * LoaderManager must be set through newInstance before any call.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.DeleteMemoRequest;
import jp.co.elvirel.happymailapp.request.EditMemoRequest;
import jp.co.elvirel.happymailapp.request.ListDenyRequest;
import jp.co.elvirel.happymailapp.request.ListMemoCategoryRequest;
import jp.co.elvirel.happymailapp.request.ListMemoRequest;
import jp.co.elvirel.happymailapp.request.ListNoWatchRequest;
import jp.co.elvirel.happymailapp.request.SendMemoRequest;
import jp.co.elvirel.happymailapp.request.UpdateMemoCategoryListRequest;
import jp.co.elvirel.happymailapp.request.WriteMemoRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Every public call shares one pattern: build arguments, initLoader with a request-specific Loader
 * class, dispatch the result, then destroyLoader; only the id, the argument keys and the Loader
 * subclass differ.
 */
public class MemoViewModel extends BaseViewModel {

    /**
     * Creates the view model and hands it the objects that every request method reads from the
     * inherited fields mContext, mHpmContext and mManager.
     */
    public static MemoViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager loaderManager) {

        MemoViewModel viewModel = new MemoViewModel();
        // The request methods use these inherited fields without checking them, so an instance
        // built without this step cannot start a request.
        viewModel.setViewModelObjects(context, hpmContext, loaderManager);
        return viewModel;

    }

    /**
     * Posts a memo text, using a loader id derived from minusTaskNo so that sends for different
     * tasks run as separate loaders instead of sharing one.
     */
    public void callRequestSendMemo(final ResultCallBack rcb, String memo, int minusTaskNo) {

        // Copied into final locals so the anonymous callbacks below can capture them; they are
        // read later, when the loader is created and when it finishes.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        // each task gets its own negative loader id
        int REQUEST_ID = -100000 - minusTaskNo;
        // With minusTaskNo 3 the id is -100000 - 3 = -100003; any non-negative minusTaskNo gives
        // an id of -100000 or lower, clear of the positive fixed ids used by the other calls here.
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        // The token comes from a static getter, while the device id and location come from this
        // instance's HpmContext.
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("memo",memo);
        // With the support LoaderManager, initLoader reuses an existing loader with the same id
        // and ignores the new args; if none exists, it calls onCreateLoader with these args. The
        // trailing forceLoad starts the request even when no cached result exists.
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                // Runs only when no loader with this id is alive, so the args seen here are the
                // ones from the call that created the loader.
                return new SendMemoRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                    RequestResultModel results) {
                // The result model is used directly, so the loader has to deliver a non-null
                // RequestResultModel.
                if (results.isRequestSuccess()) {
                  rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Destroying the loader after delivery means the next call with the same id
                // creates a fresh loader with fresh args instead of reusing this finished one.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                // Only logs; nothing held by this class has to be released on reset.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");

            }
        }
        ).forceLoad();
    }

    /**
     * Sends the whole memo category list as one string under the key memocategory, using fixed
     * loader id 126.
     */
    public void callRequestUpdateMemoCategory(final ResultCallBack rcb, String updateCategorys) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        // This id is fixed, so a second call made while the first is still loading reuses that
        // loader, and the second call's arguments are not used.
        int REQUEST_ID = 126;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("memocategory",updateCategorys);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UpdateMemoCategoryListRequest(context, args);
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
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Fetches memo categories for the given target_type under loader id 125; the result reaches
     * the caller only through rcb.
     */
    public void callRequestListCategory(final ResultCallBack rcb, String targetType) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 125;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        // The target_type key is added before current_location here, but the order of Bundle keys
        // has no effect on lookup.
        args.putString("target_type", targetType);
        args.putString("current_location",mHpmContext.getLocationConvertString());
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListMemoCategoryRequest(context, args);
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
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Deletes memos for one member, selected by delete_type and member_seq_id, under loader id
     * 129.
     */
    public void callRequestDeleteMemo(final ResultCallBack rcb, String deleteType, String memberSeqId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 129;
        // This request sends no current_location, unlike the send, list and category-update calls.
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("delete_type", deleteType);
        args.putString("member_seq_id",memberSeqId);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeleteMemoRequest(context, args);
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
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Lists memos filtered by category number and search word, one page at a time, under loader id
     * 124.
     */
    public void callRequestListMemo(final ResultCallBack rcb, String memoCategoryNo, String searchWord,
                                   String offset, String count) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 124;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("memocategory_no",memoCategoryNo);
        args.putString("memosearch_word",searchWord);
        // Paging values are passed as strings, so any numeric conversion happens inside the
        // request class; for example, offset "20" and count "10" ask for the page after the first
        // twenty entries.
        args.putString("offset",offset);
        args.putString("count",count);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListMemoRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                    RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Freed after every page, so fetching the next page with a new offset builds a new
                // loader instead of reusing this one.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Fetches a page of the deny list under loader id 1403, with the same argument keys as the
     * no-watch list.
     */
    public void callRequestListDeny(final ResultCallBack rcb, String offset, String count) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 1403;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("offset",offset);
        args.putString("count",count);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListDenyRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                    RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Destroyed here so a later page request under 1403 is built from its own offset
                // and count.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Fetches a page of the no-watch list under loader id 1401; apart from the id and the
     * ListNoWatchRequest loader, it matches callRequestListDeny.
     */
    public void callRequestListNoWatch(final ResultCallBack rcb, String offset, String count) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 1401;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("offset",offset);
        args.putString("count",count);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListNoWatchRequest(context, args);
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
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Requests the memo for one member by member_seq_id under loader id 128, sending only the
     * device id, token and member id.
     */
    public void callRequestEditMemo(final ResultCallBack rcb, String memberSeqId) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 128;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("member_seq_id",memberSeqId);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new EditMemoRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                    RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Without this, a later edit request for another member would reuse this loader
                // and its old member_seq_id.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }

    /**
     * Writes a memo body for a member into a category under loader id 127; the parameter memSeqId
     * is stored under the same member_seq_id key used by the delete and edit calls.
     */
    public void callRequestWriteMemo(final ResultCallBack rcb, String memSeqId,
                               String categoryNo, String body) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        int REQUEST_ID = 127;
        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("member_seq_id",memSeqId);
        args.putString("memocategory_no",categoryNo);
        // The body is passed as given; any empty-text check is left to the caller or to
        // WriteMemoRequest.
        args.putString("body",body);
        manager.initLoader(REQUEST_ID, args
                , new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new WriteMemoRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader,
                    RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Releases id 127 once the callback has run, so the next write starts a new
                // loader.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> earlyPointItemListModelLoader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }
        ).forceLoad();
    }
}
