/*
 * Builds and runs the server requests for in-app purchases: listing purchasable items, reading
 * purchase history, logging a purchase before it starts, verifying a signed purchase and
 * registering a point purchase with its receipt. Each public method copies the device id, session
 * token and converted location from HpmContext into a Bundle. It then starts a loader under its
 * own fixed id on the shared LoaderManager and forces it to load. The result goes to the caller's
 * ResultCallBack as a result or an error, and the loader is then destroyed. Only the point
 * purchase also changes shared state, by storing the new point count in HpmContext.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ListPurchaseItemRequest;
import jp.co.elvirel.happymailapp.request.ListPurchaseLogRequest;
import jp.co.elvirel.happymailapp.request.PurchaseBeforeLogRequest;
import jp.co.elvirel.happymailapp.request.PurchasePointRequest;
import jp.co.elvirel.happymailapp.request.VerifyPurchaseRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PurchaseViewModel extends BaseViewModel {

    /**
     * Creates the view model and passes the Context, HpmContext and LoaderManager to
     * setViewModelObjects. The request methods below read them back as mContext, mHpmContext and
     * mManager.
     */
    public static PurchaseViewModel newInstance(Context context,HpmContext hpmContext, LoaderManager loaderManager){
        PurchaseViewModel purchaseVM = new PurchaseViewModel();
        purchaseVM.setViewModelObjects(context,hpmContext,loaderManager);
        return purchaseVM;
    }

    /**
     * 課金前ログ登録リクエストを実行
     */
    public void callRequestPurchaseBeforeLog(final ResultCallBack rcb,String seqId ) {
        // The fields are copied into final locals, so the anonymous callbacks below keep the
        // Context and LoaderManager that were set when this call began.
        final Context              context = mContext;
        final LoaderManager      manager = mManager;
        Bundle            args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        // store_type is sent as the constant "1" in every purchase request in this class except
        // the purchase log list.
        args.putString("store_type","1");
        // The seqId argument travels under the key item_type.
        args.putString("item_type", seqId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        // Loader id 703 is fixed for this request. If a loader with that id still exists,
        // initLoader reuses it without calling onCreateLoader, so new args only take effect once
        // the old loader has been destroyed. forceLoad on the returned loader starts the request.
        manager.initLoader(703, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new PurchaseBeforeLogRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                // isRequestSuccess decides which ResultCallBack method gets the result; either way
                // the same RequestResultModel is passed on.
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Destroying the loader after the callback frees id 703. The next call then
                // creates a new PurchaseBeforeLogRequest with its own args instead of reusing this
                // finished one.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                // Only logs. The caller's ResultCallBack hears nothing on reset, so a request torn
                // down before it finishes reports neither a result nor an error.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestPurchaseBeforLog-onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * アイテム購入成功後の内部処理
     */
    public void callRequestVerifiPurchase(final ResultCallBack rcb,String sigendData,String signature) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("store_type","1");
        // The signed data and signature are passed through unchanged, under the keys signed_data
        // and signature, to VerifyPurchaseRequest.
        args.putString("signed_data",sigendData);
        args.putString("signature", signature);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        // Id 704 keeps this verification apart from the other purchase loaders that share the same
        // LoaderManager.
        manager.initLoader(704, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
               return  new VerifyPurchaseRequest(context,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Freeing id 704 here lets a later verification run with the new signed data
                // rather than the finished loader's old args.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestVerifiPurchase-onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * ポイント購入成功時の内部処理
     */
    private void purchasePointSuccessWork(RequestResultModel resultModel){
        // 保有ポイント更新
        mHpmContext.setAvailablePoint(resultModel.getAvailablePoint());
    }
    /**
     * アイテム購入請求(サーバ登録）
     */
    public void callRequestPurchasePoint(final ResultCallBack rcb,
                                         String itemType,
                                         String receipt,
                                         String purchaseCurrency) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("store_type","1");
        args.putString("item_type",itemType);
        args.putString("receipt",receipt);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        // purchase_currency is sent only by the point purchase, along with the receipt and
        // item_type.
        args.putString("purchase_currency",purchaseCurrency);
        // Id 705. As with the other ids, a call made while a loader with this id still exists
        // reuses that loader and its earlier args.
        manager.initLoader(705, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return  new PurchasePointRequest(context,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    // 結果成功時の処理
                    purchasePointSuccessWork(results);

                    // This runs after purchasePointSuccessWork has stored the returned available
                    // point count in HpmContext, so the callback can already read the updated
                    // balance.
                    rcb.onRequestResult(results);
                }else{
                    // On failure the held point count in HpmContext is left as it was.
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestVerifiPurchase-onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * 購入アイテムリスト取得リクエストを実行
     */
    public void callRequestListPurchaseItem(final ResultCallBack rcb) {
        final Context              context = mContext;
        final LoaderManager        manager = mManager;
        Bundle            args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("store_type","1");
        args.putString("current_location", mHpmContext.getLocationConvertString());

        // Id 701. The item list sends only the common keys plus store_type.
        manager.initLoader(701, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListPurchaseItemRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":billBoardHistoryResults_-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * 購入ログ履歴リクエストを実行
     */
    public void callRequestListPurchaseLog(final ResultCallBack rcb,String offset,String count) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        // offset and count are forwarded as the caller's strings for paging, with no check or
        // conversion here.
        args.putString("offset", offset);
        args.putString("count", count);

        // Id 702 is separate from the item list's 701, so history and item requests can be in
        // flight together.
        manager.initLoader(702, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListPurchaseLogRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Destroying the loader after delivery lets the next page request build a new
                // ListPurchaseLogRequest with the new offset and count.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":billBoardHistoryResults_-onLoaderReset");
            }
        }).forceLoad();
    }

}
