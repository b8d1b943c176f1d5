/*
 * Loads area data in two loader steps. callRequestGetArea fetches it with GetAreaRequest under
 * loader 1501 and passes the result to a ResultCallBack. callLoadAreaEntity takes an area JSON
 * string, parses it into an AreaEntity with Gson on a background thread under loader 1502, and
 * stores it in HpmContext before telling a LoadCallBack. Both methods destroy their loader once
 * the result is delivered, so they can be called again.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.AreaEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetAreaRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AreaViewModel extends BaseViewModel {

    private static String AREA_GZIP_FILE_NAME = "area_info.gz";

    public static AreaViewModel newInstance(Context context, HpmContext hpmContext,
                                            LoaderManager manager) {
        // The objects are set on the new instance, as in the other view models.
        AreaViewModel viewModel = new AreaViewModel();
        viewModel.setViewModelObjects(context, hpmContext, manager);
        return viewModel;
    }

    /**
     * Sends an empty Bundle; the request is built from the context alone, without the device,
     * token and location fields the other view models add.
     */
    public void callRequestGetArea(final ResultCallBack rcb) {
        final LoaderManager manager = mManager;
        manager.initLoader(1501,
                new Bundle(),
                new LoaderManager.LoaderCallbacks<RequestResultModel>() {
                    @Override
                    public Loader<RequestResultModel> onCreateLoader(int i,
                                                                     Bundle bundle) {
                        // Reads the mContext field when the loader is created, rather than a copy
                        // taken when the method is called.
                        return new GetAreaRequest(mContext);
                    }

                    @Override
                    public void onLoadFinished(Loader<RequestResultModel> loader,
                                               RequestResultModel results) {
                        if (results.isRequestSuccess()) {
                            rcb.onRequestResult(results);
                        } else {
                            rcb.onRequestError(results);
                        }

                        manager.destroyLoader(loader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<RequestResultModel> response) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Parsing runs off the main thread, and the area map is already set in HpmContext by the time
     * onLoadSuccess runs.
     */
    public void callLoadAreaEntity(final LoadCallBack callBack, final String areaJson) {
        final LoaderManager manager = mManager;
        manager.initLoader(1502,
                new Bundle(),
                new LoaderManager.LoaderCallbacks<Boolean>() {
                    @Override
                    public Loader<Boolean> onCreateLoader(int i,
                                                          Bundle bundle) {
                        return new AsyncTaskLoader<Boolean>(mContext) {
                            @Override
                            public Boolean loadInBackground() {
                                LogUtils.v("test", "loadInBackground start");
                                // Gson returns null for a null or empty areaJson, and that null is
                                // then stored as the area map.
                                mHpmContext.setAreaMap(new Gson().fromJson(areaJson, AreaEntity.class));
                                LogUtils.v("test", "loadInBackground end");
                                return true;
                            }
                        };
                    }

                    @Override
                    public void onLoadFinished(Loader<Boolean> loader,
                                               Boolean result) {

                        // loadInBackground only returns true, so a load that finishes always
                        // reaches onLoadSuccess.
                        if (result) {
                            callBack.onLoadSuccess();
                        } else {
                            callBack.onLoadError();
                        }

                        manager.destroyLoader(loader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<Boolean> loader) {
                        LogUtils.i("Mylog", getClass().getSimpleName() + ":" + "onLoaderReset");
                    }
                }
        ).forceLoad();
    }

    /**
     * Interface defining as the method to handle result(onSuccess or onError)
     * of request
     */
    public interface LoadCallBack {
        /**
         * Called from onLoadFinished after the parsed area map has been stored.
         */
        void onLoadSuccess();

        void onLoadError();
    }
}
