/*
 * Runs the server requests for the type feature: reading a type log list per tab, searching the
 * type list by residence and order, sending a type to a member, and deleting a type log entry.
 * Each method builds a Bundle from the device id, session token and converted location in
 * HpmContext plus its own parameters. It then starts a loader on the shared LoaderManager and
 * forces it to load. Results reach the caller's ResultCallBack as a result or an error by
 * isRequestSuccess. The loader is then destroyed so its id can be used again with new arguments.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.DeleteTypeListRequest;
import jp.co.elvirel.happymailapp.request.GetTypeLogListRequest;
import jp.co.elvirel.happymailapp.request.ListTypeRequest;
import jp.co.elvirel.happymailapp.request.SendTypeRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class TypeViewModel extends BaseViewModel {

    /**
     * Creates the view model and passes setViewModelObjects the Context, HpmContext and
     * LoaderManager that every request method reads.
     */
    public static TypeViewModel newInstance(Context context,HpmContext hpmContext, LoaderManager loaderManager){
        TypeViewModel typeModel = new TypeViewModel();
        typeModel.setViewModelObjects(context,hpmContext,loaderManager);
        return typeModel;

    }

    /**
     * タイプログリストリクエストリクエストを実行
     * タイプリストを取得
     */

    public void callRequestGetTypeLogList(final ResultCallBack rcb,String tabSelect,String offset,String count) {
        // The final local copies are what the anonymous callbacks capture, fixed at the moment of
        // the call.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());

        args.putString("current_location", mHpmContext.getLocationConvertString());
        // tab_select is sent as given, and the same value also chooses the loader id below.
        args.putString("tab_select",tabSelect);
        args.putString("offset",offset);
        args.putString("count",count);
        // タブごとに別のローダーIDを使う
        int rqCode;
        // tabSelect must not be null, since equals is called on it. "1" maps to 575, "2" to 574,
        // and any other value, such as "3", to 576.
        if(tabSelect.equals("1")) {
            rqCode = 575;
        }else if(tabSelect.equals("2")){
            rqCode = 574;
        }else{
            rqCode = 576;
        }
        // A separate id per tab lets lists for different tabs load at the same time. Otherwise one
        // tab's call could reuse another tab's still-existing loader along with its old args.
        manager.initLoader(rqCode, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetTypeLogListRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {

                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{

                    rcb.onRequestError(results);
                }
                // Destroying the loader after the callback frees that tab's id, so the next page
                // for the tab creates a new GetTypeLogListRequest with the new offset and count.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                // Logs at error level only. The ResultCallBack is not notified when the loader is
                // reset.
                LogUtils.e("Mylog","***************************" + getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }



    /* タイプ一覧検索リクエストを実行
     * @param rcb リクエスト結果の返却先
     * */
    public void callRequestSearchListType(
            final ResultCallBack rcb,
            String residence,
            String typeOrder,
            String offset,
            String count) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        // The residence and order filters go out under the keys search_type_residence and
        // search_type_order, unchanged.
        args.putString("search_type_residence",residence);
        args.putString("search_type_order",typeOrder);
        args.putString("offset",offset);
        args.putString("count",count);

        // Id 571 is fixed. While a loader with this id exists, initLoader reuses it, so a new
        // search takes effect only after the previous one has been destroyed below.
        manager.initLoader(571, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListTypeRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if (results.isRequestSuccess()) {
                    rcb.onRequestResult(results);
                } else {
                    rcb.onRequestError(results);
                }
                // Freeing id 571 here lets the next search or page use its own filters.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * タイプリクエスト リクエストを実行
     */
    public void callRequestSendType(
            String memberSeqId,
            String fromPage,
            final ResultCallBack rcb) {
        // Unlike the other methods in this class, this one takes the ResultCallBack as its last
        // parameter, after the member id and from_page.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("member_seq_id", memberSeqId);
        args.putString("from_page",fromPage);

        // Id 572 keeps sending a type apart from the list and search loaders on the same
        // LoaderManager.
        manager.initLoader(572, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new SendTypeRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Destroying the loader lets a later send to a different member build a new
                // SendTypeRequest.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * タイプログ削除リクエストを実行
     * @param rcb リクエスト結果の返却先
     */
    public void callRequestDeleteType(
            final ResultCallBack rcb,
    String deleteMyMemberSeqId,
    String deleteToMemberSeqId,
    String tabSelect) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        // The entry to delete is named by both member ids, with tab_select sent as well. Unlike
        // the log list, tab_select does not change the loader id here, so all deletions share id
        // 573.
        args.putString("my_member_seq_id", deleteMyMemberSeqId);
        args.putString("to_member_seq_id", deleteToMemberSeqId);
        args.putString("tab_select", tabSelect);

        manager.initLoader(573, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeleteTypeListRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Freeing id 573 after delivery lets the next deletion use its own member ids.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }

}
