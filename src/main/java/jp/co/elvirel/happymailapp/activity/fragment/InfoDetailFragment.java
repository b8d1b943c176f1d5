/*
 * Shows the detail of one notice: the id passed in the arguments is sent to InfoViewModel as
 * request 302 each time the fragment resumes, and the first returned entry fills the date and body
 * text views. onCreateView captures the id and the activity's loader manager, setViewModels
 * creates or rebinds the ViewModel, and onResume starts the request. isListRequesting_ is the flag
 * that blocks overlapping requests; the success and error callbacks both close the loading
 * indicator and clear it. The header buttons get empty handlers, so pressing them does nothing
 * here.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.InfoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.InfoViewModel;

public class InfoDetailFragment extends BaseFragment {

    private InfoViewModel infoVm_ = null;

    private ImageView ivThumbnail_;
    /**
     * Loader manager used for bitmap downloads in downLoadBmp, taken from the activity in
     * onCreateView.
     */
    private LoaderManager bmpLoaderManager_;
    private String title_;
    private String upTime_;
    private String body_;
    private String infoSeqId_;
    private boolean isListRequesting_;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bmpLoaderManager_ = getActivity().getSupportLoaderManager();

        // The creator of this fragment must set "info_seq_id"; an empty value makes
        // callRequestInfoDetail skip the request.
        infoSeqId_ = getArguments().getString("info_seq_id");

        View rootView = inflater.inflate(
            R.layout.fragment_info_detail, container, false);
        // viewの初期化
        initControls(rootView);
        return rootView;
    }

    @Override
    protected void setViewModels() {
        if (infoVm_ == null && getActivity() != null) {
            // インスタンス生成
            infoVm_ = InfoViewModel.newInstance(
                mContext,
                getHpmContext(),
                getActivity().getSupportLoaderManager()
            );
        } else if (getActivity() != null) {
            // An existing ViewModel is kept but given the current activity's loader manager, so
            // its loaders run under that activity.
            infoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the detail unless a request is
        // still pending.
        callRequestInfoDetail();
    }

    @Override
    protected void setHeaderCallBacks() {
        // All three handlers are empty, so back and the two right buttons trigger nothing from
        // this fragment.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
            }

            @Override
            public void onRightBtn1Press() {
            }

            @Override
            public void onRightBtn2Press() {
            }
        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * viewの初期化
     * @param rootView Viewオブジェクト
     */
    private void initControls(View rootView) {
    }

    private void setImage(Bitmap bitmap) {
        ivThumbnail_.setImageBitmap(bitmap);
    }

    /**
     * Starts a bitmap load through BmpDownLoadUtils keyed by infoId and taskId; the delivered
     * bitmap goes to the thumbnail view, and the pict and loader ids passed back are ignored.
     */
    private void downLoadBmp(String url, String infoId, int taskId) {
        BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
                setImage(bitmap);
            }
        };
        BmpDownLoadUtils.downLoadBitmap(mContext, bmpLoaderManager_, url, infoId, taskId, callBack);
    }

    /**
     * 通信結果で成功だった場合ViewModelからCallBackで呼ばれる
     *@param resultModel 通信結果
     */
    private void getInfoDetailSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        isListRequesting_ = false;

        List<InfoEntity> arrayListInfo = resultModel.getArrayListInfo();

        // Only the first entry is shown; an empty list leaves the text views as they were, with
        // loading already closed.
        if (arrayListInfo.size() > 0) {
            // The views are looked up in the activity rather than in the fragment's root view, so
            // they must be in the activity's view hierarchy when the response arrives.
            TextView tvUpTime = (TextView)getActivity().findViewById(R.id.fragment_infodetail_tv_datetime);
            TextView tvBody = (TextView)getActivity().findViewById(R.id.fragment_infodetail_tv_infobody);


            tvUpTime.setText(arrayListInfo.get(0).getcreated_on());
            tvBody.setText(arrayListInfo.get(0).getinfo_body());
        }
    }

    /**
     * response resultCodeが正常値でなかった場合ViewModelからCallBackで呼ばれる
     *@param resultModel 通信結果
     */
    private void getInfoDetailAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isListRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * サーバーに問い合わせのAPIをコール
     * ViewModelに要求をして、CallBackで次の動作を行う
     */
    private void callRequestInfoDetail(){
        // Skips while a request is pending or when no id was given; only getInfoDetailSuccess or
        // getInfoDetailAbort clear the flag.
        if (isListRequesting_ || infoSeqId_.equals("")) {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage@呼ばれたけど処理中なのでやらん");
            return;
        }
        isListRequesting_ = true;

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getInfoDetailSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getInfoDetailAbort(resultModel);
            }
        };

        // 302: お知らせ詳細取得
        infoVm_.callRequestListInfo(mCallBack, 302, infoSeqId_, "0","0");
        // Loading is shown after the request is handed to the ViewModel, and either callback
        // closes it again.
        super.showLoading();
    }

}
