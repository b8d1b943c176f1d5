/*
 * Sends a prepare-action request for a member through a support LoaderManager and reports the
 * result to a ResultCallBack. The call bundles device id, session token and location from
 * HpmContext with the action parameters; the loader runs a PrepareActionRequest. On success the
 * available point count is stored in HpmContext before the callback, and in both cases the loader
 * is then destroyed so its id can be used again.
 */
package jp.co.elvirel.happymailapp.data.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.PrepareActionRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ActionApi {

    private Context mContext;

    private HpmContext mHpmContext;

    private LoaderManager mLoaderManager;

    public ActionApi(Context context, HpmContext hpmContext, LoaderManager dm) {
        this.mContext = context;
        this.mHpmContext = hpmContext;
        this.mLoaderManager = dm;
    }

    public void callRequestPrepareAction(final ResultCallBack rcb, final String memberId, final String actionType, final String targetId, final String fromAct) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("current_location", mHpmContext.getLocationConvertString());
        bundle.putString("action_type", actionType);
        bundle.putString("member_seq_id", memberId);
        bundle.putString("target_id", targetId);
        bundle.putString("from_act_name", fromAct);

        // ローダーIDはリクエスト種別550の後ろにアクション種別を連結したもの
        int apiTypeNumber = Integer.parseInt(String.valueOf(550) + actionType);
        // If a loader with this id still exists, initLoader keeps it instead of building one from
        // this bundle; forceLoad starts a load either way.
        mLoaderManager.initLoader(apiTypeNumber, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                PrepareActionRequest request = new PrepareActionRequest(mContext, args);

                return request;
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel model) {
                if (model.isRequestSuccess()) {
                    // Stored before the callback so the callback already sees the new point count
                    // in HpmContext.
                    mHpmContext.setAvailablePoint(model.getAvailablePoint());
                    rcb.onRequestResult(model);
                } else {
                    rcb.onRequestError(model);
                }
                // Without this, the next call with the same action type would reuse this loader
                // and its old bundle.
                mLoaderManager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", "ActionApi:callRequestPrepareAction():onLoaderReset()");
            }
        }).forceLoad();
    }

}
