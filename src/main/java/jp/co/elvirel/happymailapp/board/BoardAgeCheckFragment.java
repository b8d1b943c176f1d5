/*
 * Shows the board's age-check web page inside an HpmWebView and hands the user's choice to a
 * BoardAgeCheckPresenter. onCreateView builds the presenter and wires the web view so that a
 * selected action id goes to the presenter's action method, while load start and end show and
 * close the loading indicator. setViewModels gives the presenter the board view model. Each
 * onResume asks the presenter to resume, which comes back here as showAgeCheck and loads the page.
 * The presenter's outcome returns through gotoContents, gotoAttestation or logout.
 */
package jp.co.elvirel.happymailapp.board;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BaseFragment;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.customview.HpmWebView;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

public class BoardAgeCheckFragment extends BaseFragment implements BoardAgeCheckPresenter.View {

  private BoardAgeCheckPresenter  mPresenter;
  private HpmWebView              mWebView;
  private BillBoardViewModel      mBoardViewModel;
  private AccountViewModel        mAccountViewModel;
  /**
   * Set by the host through setDelegate; gotoContents is skipped while it is null.
   */
  private Delegate                mDelegate;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // init presenter
    mPresenter = new BoardAgeCheckPresenter(getHpmContext(), this);

    // inflate layout
    View rootView = inflater.inflate(R.layout.fragment_maintab_board_agecheck, container, false);
    mWebView = (HpmWebView) rootView.findViewById(R.id.maintab_board_agecheck_wv);
    WebviewUtils.initAgeCheckWebView(getActivity(), mWebView, new WebviewUtils.OnAgeCheckWebViewListener() {
      @Override
      public void onSelectAction(String actionId) {
        mPresenter.action(actionId);
      }

      @Override
      public void onStartLoading() {
        showLoading();
      }

      @Override
      public void onEndLoading() {
        closeLoading();
      }
    });

    return rootView;
  }

  public void setDelegate(Delegate delegate) {
    mDelegate = delegate;
  }

  @Override
  protected void setViewModels() {
    // View models are created once, the first time an activity is present; later calls only hand
    // them the activity's current loader manager. If no activity is present on the first call, the
    // presenter receives null.
    if (mBoardViewModel == null && getActivity() != null) {
      mBoardViewModel = BillBoardViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
      mAccountViewModel = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
    } else if(getActivity() != null) {
      mBoardViewModel.setLoaderManager(getActivity().getSupportLoaderManager());
      mAccountViewModel.setLoaderManager(getActivity().getSupportLoaderManager());
    }
    mPresenter.setViewModel(mBoardViewModel);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.resume();
  }

  @Override
  public void showAgeCheck() {
    // The page address is the API base URL, then the version segment from TerminalUtils, then the
    // page path.
    WebviewUtils.loadUrlWebView(getActivity(), mWebView, AppConstants.API_BASE_URL + TerminalUtils.getApiVersionForApiUrl(mContext) + "/wv_billboard_18.php");
  }

  @Override
  public void gotoContents() {
    if (mDelegate != null) {
      mDelegate.gotoContents();
    }
  }

  @Override
  public void gotoAttestation() {
    gotoAttestationTopActivity();
  }

  @Override
  public void logout() {
    forceLogout(mAccountViewModel);
  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void hideLoading() {
    super.closeLoading();
  }

  public interface Delegate {
    void gotoContents();
  }
}
