/*
 * Mediates between the age-check view and BillBoardViewModel. resume asks the view to show the
 * page, and action sends the chosen action id in a request, then routes the view by that id once
 * the reply arrives. setViewModel must run before action, or the request call throws.
 */
package jp.co.elvirel.happymailapp.board;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

public class BoardAgeCheckPresenter {

  private HpmContext  mContext;
  private View        mView;
  private BillBoardViewModel  mViewModel;

  public BoardAgeCheckPresenter(HpmContext context, View view) {
    mContext  = context;
    mView     = view;
  }

  public void setViewModel(BillBoardViewModel viewModel) {
    mViewModel = viewModel;
  }

  public void resume() {
    mView.showAgeCheck();
  }

  public void action(final String actionId) {
    mView.showLoading();
    mViewModel.callRequestBillBoard18(new ResultCallBack() {
      @Override
      public void onRequestResult(RequestResultModel result) {
        // On success, id 1 clears isNeedShowBillboardWebView_ on the shared HpmContext before
        // moving to the contents, 2 logs out and 3 opens attestation; any other id only hides the
        // loading indicator.
        if (actionId.equals("1")) {
          mContext.isNeedShowBillboardWebView_ = false;
          mView.gotoContents();
        } else if (actionId.equals("2")) {
          mView.logout();
        } else if(actionId.equals("3")) {
          mView.gotoAttestation();
        }
        mView.hideLoading();
      }

      @Override
      public void onRequestError(RequestResultModel result) {
        mView.hideLoading();
      }

    }, actionId);
  }


  interface View {

    void showAgeCheck();

    void gotoContents();

    void gotoAttestation();

    void logout();

    void showLoading();

    void hideLoading();
  }

}
