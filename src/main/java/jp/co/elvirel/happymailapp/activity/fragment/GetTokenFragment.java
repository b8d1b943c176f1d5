/*
 * Fetches a one-time transfer token from the server, hands it to another app through a URL, then
 * closes the hosting activity. newInstance stores the caller's scheme in the fragment arguments,
 * and onCreateView reads it back into fromScheme_. setViewModels creates or rebinds the
 * AccountViewModel and then sends the request. The ViewModel answers through a ResultCallBack: on
 * success the URL is built from the scheme and token and opened, and on failure an error dialog is
 * shown; both paths finish the activity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

/**
 * 引き継ぎトークンを取得する
 */
public class GetTokenFragment extends BaseFragment {
    private AccountViewModel accountVm_ = null;
    /**
     * Set before the request and cleared in both callbacks, so repeated setViewModels calls while
     * a request is pending send only one request.
     */
    private boolean isRequesting_;

    private static final String ARG_FROM_SCHEME = "from_scheme";
    private String fromScheme_;

    public static GetTokenFragment newInstance(String scheme) {
        GetTokenFragment fragment = new GetTokenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_SCHEME, scheme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because openNewApp formats this scheme into the URL it opens.
        fromScheme_ = getArguments().getString(ARG_FROM_SCHEME);
        View rootView = inflater.inflate(
            R.layout.fragment_get_token, container, false);
        return rootView;
    }

    @Override
    protected void setViewModels() {
        // インスタンス生成
        if (accountVm_ == null && getActivity() != null) {
            accountVm_ = AccountViewModel.newInstance(
                mContext,
                getHpmContext(),
                getActivity().getSupportLoaderManager()
            );
        } else if (getActivity() != null) {
            // An existing ViewModel is kept but given the current activity's loader manager, so
            // its loaders run under that activity.
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }

        callGetTransferToken();
    }

    /**
     * サーバーに問い合わせのAPIをコール
     * ViewModelに要求をして、CallBackで次の動作を行う
     */
    private void callGetTransferToken(){
        if (isRequesting_) { return; }
        isRequesting_ = true;
        showDisplayLockLoading();

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                isRequesting_ = false;
                openNewApp(resultModel.getResultMapValue("onetime_token"));
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                isRequesting_ = false;
                onTokenRequestError(resultModel);
            }
        };

        accountVm_.callGetTransferToken(mCallBack);
    }

    // 通信結果で成功だった場合ViewModelからCallBackで呼ばれる
    private void openNewApp(String onetimeToken) {
        // 引き継ぎトークンが取れたら新アプリを開く
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The string resource takes the scheme and the token as its two format arguments;
        // ACTION_VIEW lets the system choose the app that handles the resulting URL.
        intent.setData(Uri.parse(
            getString(R.string.set_transfer_token_url, fromScheme_, onetimeToken)
        ));
        startActivity(intent);
        getActivity().finish();
    }

    // response resultCodeが正常値でなかった場合ViewModelからCallBackで呼ばれる
    private void onTokenRequestError(RequestResultModel resultModel) {
        closeDisplayLockLoading();
        showSimpleErrorDialog(
            resultModel,
            new CommonDialogCallBack() {
                @Override
                public void onResultCallBack(int selectNo) {
                    // The activity closes whichever button the user picks, so a failed token fetch
                    // does not leave this screen open.
                    getActivity().finish();
                }
            }
        );
    }
}
