/*
 * Drives the board list: pages are fetched through a BoardEntityContext built in setBoardApi, and
 * after each successful load the accumulated entities and flags from the result map are pushed to
 * the View. setBoardApi must be called before any load and setActionApi before selectEntity. The
 * first onPageVisible runs the initial load and later calls run a restart; every request shows a
 * loading indicator first and hides it in both the success and the error callback.
 */
package jp.co.elvirel.happymailapp.board;

import java.util.List;

import jp.co.elvirel.happymailapp.board.loader.BoardEntityContext;
import jp.co.elvirel.happymailapp.board.loader.BoardEntityLoader;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.data.api.ActionApi;
import jp.co.elvirel.happymailapp.data.api.BoardApi;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BoardListPresenter {

  private static final boolean DEBUG = true;
  private static final String TAG = BoardListPresenter.class.getSimpleName();

  private View mView;
  private Query mQuery;
  /**
   * Set before the first request is sent, so a second visibility event arriving while it is still
   * running takes the restart path instead of loading the first page twice.
   */
  private boolean mInitialized = false;
  private BoardEntityContext mLoaderContext;
  private ActionApi mActionApi;
  private HpmContext mContext;

  public interface View {
    void showEntities(List<ListBillBoardEntity> entities);
    void showGenreInfo(String text);
    void showIconInfo();
    void showAttention();
    void hideAttention();
    void showFailure(RequestResultModel resultModel);
    void activateCond();
    void inactivateCond();
    void showLoading();
    void hideLoading();
    void showRefreshing();
    void hideRefreshing();
    void gotoDetail(ListBillBoardEntity item);
    void gotoAttention();
    boolean checkActionResult(RequestResultModel resultModel);
  }

  public BoardListPresenter(HpmContext context, View view, Query query) {
    mContext = context;
    mView = view;
    mQuery = query;
  }

  public void setBoardApi(BoardApi boardApi) {
    // Replaces any earlier loader context, so calling this again discards the pages loaded so far.
    mLoaderContext = new BoardEntityContext(new BoardEntityLoader(boardApi), mQuery);
  }

  public void setActionApi(ActionApi actionApi) {
    mActionApi = actionApi;
  }

  public void onPageVisible() {
    if (!mInitialized) {
      onPageVisibleInitial();
    }
    else{
      onPageVisibleRestart();
    }
  }

  private void onPageVisibleInitial() {
    mInitialized = true;
    mView.showLoading();
    mLoaderContext.loadInitial(new ResultCallBack() {
      @Override
      public void onRequestResult(RequestResultModel resultModel) {
        onLoadSuccess(resultModel);
        mView.hideLoading();
      }

      @Override
      public void onRequestError(RequestResultModel resultModel) {
        mView.showFailure(resultModel);
        mView.hideLoading();
      }
    });
  }

  /**
   * On success the shown list is left untouched because onLoadSuccess is not called; only the
   * loading indicator is cleared.
   */
  private void onPageVisibleRestart() {
    mView.showLoading();
    mLoaderContext.loadRestart(new ResultCallBack() {
      @Override
      public void onRequestResult(RequestResultModel resultModel) {
        mView.hideLoading();
      }

      @Override
      public void onRequestError(RequestResultModel resultModel) {
        mView.showFailure(resultModel);
        mView.hideLoading();
      }
    });
  }

  /**
   * Reloads from the first page through loadInitial, like the first visibility, but with the swipe
   * indicator; the loading overlay is hidden too in case a page load had shown it.
   */
  public void refresh() {
    mView.showRefreshing();
    mLoaderContext.loadInitial(new ResultCallBack() {
      @Override
      public void onRequestResult(RequestResultModel resultModel) {
        onLoadSuccess(resultModel);
        mView.hideRefreshing();
        mView.hideLoading();
      }

      @Override
      public void onRequestError(RequestResultModel resultModel) {
        mView.showFailure(resultModel);
        mView.hideRefreshing();
        mView.hideLoading();
      }
    });
  }

  public void scrollBottom() {
    LogUtils.d(TAG, String.format("scrollBottom()"));
    // Once the loader context reports it is finished, reaching the bottom sends no request and
    // shows no indicator.
    if (!mLoaderContext.isFinished()) {
      mView.showLoading();
      mLoaderContext.loadNext(new ResultCallBack() {
        @Override
        public void onRequestResult(RequestResultModel resultModel) {
          onLoadSuccess(resultModel);
          mView.hideLoading();
        }

        @Override
        public void onRequestError(RequestResultModel resultModel) {
          mView.showFailure(resultModel);
          mView.hideLoading();
        }
      });
    }
  }

  /**
   * Every successful initial, refresh or next-page load runs these four steps in this order,
   * starting with the full entity list the context holds.
   */
  private void onLoadSuccess(RequestResultModel resultModel) {
    mView.showEntities(mLoaderContext.getEntities());
    applyQuerySet(resultModel);
    applyGenreInfo(resultModel);
    applyAttestationStatus(resultModel);
  }

  private void applyQuerySet(RequestResultModel resultModel) {
    // Only the value "1" activates the condition; any other value inactivates it.
    if (resultModel.getResultMapValue("query_set").equals("1")) {
      mView.activateCond();
    }
    else{
      mView.inactivateCond();
    }
  }

  private void applyGenreInfo(RequestResultModel resultModel) {
    // For all genres the fixed icon info is shown; otherwise an empty genre_info leaves the
    // previous info text and its visibility as they were.
    if (mQuery.isAllGenre()) {
      mView.showIconInfo();
    }
    else{
      String genreInfo = resultModel.getResultMapValue("genre_info");
      if (genreInfo.length() > 0){
        mView.showGenreInfo(genreInfo);
      }
    }
  }

  private void applyAttestationStatus(RequestResultModel resultModel){
    // In the Taiwan build the attention banner is always hidden, whatever the server returned.
    if(Util.isTaiwanApp(mContext)){
      mView.hideAttention();
    }
    else {
      // An age_attestation_status of "0" shows the banner; any other value hides it.
      if (resultModel.getResultMapValue("age_attestation_status").equals("0")) {
        mView.showAttention();
      } else {
        mView.hideAttention();
      }
    }
  }

  public void selectEntity(final ListBillBoardEntity entity) {
    mView.showLoading();
    // Tapping a row first calls the prepare action with the member seq id, "60", the billboard id
    // and an empty string; the detail screen opens only if checkActionResult accepts the result.
    mActionApi.callRequestPrepareAction(new ResultCallBack() {
      @Override
      public void onRequestResult(RequestResultModel resultModel) {
        mView.hideLoading();
        if(mView.checkActionResult(resultModel)) {
          mView.gotoDetail(entity);
        }
      }

      @Override
      public void onRequestError(RequestResultModel resultModel) {
        mView.hideLoading();
        mView.showFailure(resultModel);
      }
    }, entity.getmember_seq_id(),
        String.valueOf(60),
        entity.getbillboard_id(),
        "");
  }

  public void selectAttention() {
    mView.gotoAttention();
  }

}
