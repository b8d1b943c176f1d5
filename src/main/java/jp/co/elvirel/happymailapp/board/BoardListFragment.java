/*
 * Shows one page of the board list and passes user actions (row taps, reaching the list bottom,
 * pull-to-refresh, the attention button) to BoardListPresenter, which calls back through the View
 * methods here to draw results. The presenter is built in onActivityCreated from the Query stored
 * by newInstance. Loading starts from setUserVisibleHint or onResume, but only once the page is
 * both visible and resumed and the host activity, cast to BoardLoaderEnableContext in onAttach,
 * reports the loader enabled. setDelegate has to be called before the first load finishes, because
 * activateCond and inactivateCond call mDelegate directly.
 */
package jp.co.elvirel.happymailapp.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BoardDetailActivity;
import jp.co.elvirel.happymailapp.activity.fragment.BaseFragment;
import jp.co.elvirel.happymailapp.data.api.ActionApi;
import jp.co.elvirel.happymailapp.data.api.BoardApi;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;

public class BoardListFragment
    extends BaseFragment
    implements BoardListPresenter.View
{
  /**
   * Argument key under which newInstance stores the Query and onActivityCreated reads it back, so
   * the Query has to be Serializable.
   */
  private static final String KEY_QUERY = "query";

  private static final boolean DEBUG = false;
  private static final String TAG = BoardListFragment.class.getSimpleName();

  /**
   * Its onScroll result decides when the presenter fetches the next page; it is reset on
   * pull-to-refresh so that reaching the bottom of the reloaded list can trigger again.
   */
  private ScrollBottomDetector mScrollBottomDetector = new ScrollBottomDetector();
  /**
   * The host activity, cast in onAttach; loading starts only while it reports the board loader
   * enabled.
   */
  private BoardLoaderEnableContext mBoardLoaderEnableContext;
  private BoardListPresenter mPresenter;
  /**
   * Combines the pager's visibility hint with the resumed state so the first load waits for both.
   */
  private PageVisibility mPageVisibility = new PageVisibility();
  private LinearLayout mAttentionView;
  private GenreInfoView mGenreInfoView;
  private FrameLayout mLoadingView;
  private LinearLayout mNoHitView;
  private SwipeRefreshLayout mSwipeRefreshView;
  private ListView mListView;
  private BoardEntityAdapter mEntityAdapter;
  private Delegate mDelegate;

  /**
   * Keeps the query in the fragment arguments rather than a field, so the framework can restore it
   * when it recreates the fragment.
   */
  public static BoardListFragment newInstance(Query query){
    Bundle args = new Bundle();
    args.putSerializable(KEY_QUERY, query);
    BoardListFragment fragment = new BoardListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public BoardListFragment() {

  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_board_list, container, false);

    // The header and footer are inflated without a parent and attached to the list below, so the
    // genre info, attention banner and no-hit message scroll together with the rows.
    final LinearLayout header =
        (LinearLayout)inflater.inflate(R.layout.listrow_billboard_header, null);
    final LinearLayout footer =
        (LinearLayout)inflater.inflate(R.layout.listrow_billboard_footer, null);

    mGenreInfoView = (GenreInfoView) header.findViewById(R.id.listrow_board_header_genre_info);
    mAttentionView = (LinearLayout) header.findViewById(R.id.listrow_board_header_attention);
    mNoHitView = (LinearLayout) header.findViewById(R.id.listrow_board_header_nohit);
    header.findViewById(R.id.listrow_board_header_attention_btn)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mPresenter.selectAttention();
          }
        });

    mEntityAdapter = new BoardEntityAdapter(getHpmContext(), getLoaderManager(),
      new BoardEntityAdapter.Listener() {
      @Override
      public void onItemClicked(ListBillBoardEntity item) {
          mPresenter.selectEntity(item);
        }
    });

    mListView = (ListView) rootView.findViewById(R.id.board_list_list_view);
    // Passing false makes the header and footer non-selectable, so taps on them never reach the
    // adapter's click handling; adding them before setAdapter is what older Android releases
    // require.
    mListView.addHeaderView(header, null, false);
    mListView.addFooterView(footer, null, false);
    mListView.setAdapter(mEntityAdapter);
    mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
      @Override
      public void onScroll(
          AbsListView view,
          int firstVisibleItem,
          int visibleItemCount,
          int totalItemCount) {
        // Each scroll event reports positions that count the header and footer too; the detector
        // alone decides whether that means the end was reached.
        if (mScrollBottomDetector.onScroll(firstVisibleItem, visibleItemCount, totalItemCount)) {
          mPresenter.scrollBottom();
        }
      }
    });

    mSwipeRefreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.board_list_swipe_refresh);
    mSwipeRefreshView.setColorSchemeResources(
        R.color.color_ptr_1,
        R.color.color_ptr_2,
        R.color.color_ptr_1,
        R.color.color_ptr_2);
    mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The detector is reset before the reload so its state from the old, longer list does not
        // suppress the bottom check for the new first page.
        mScrollBottomDetector.reset();
        mPresenter.refresh();
      }
    });

    mLoadingView = (FrameLayout) rootView.findViewById(R.id.board_list_loading);

    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both API objects share the fragment's loader manager; they are handed to the presenter,
    // which cannot load until setBoardApi has run.
    BoardApi boardApi = new BoardApi(mContext, getHpmContext(), getLoaderManager());
    ActionApi actionApi = new ActionApi(mContext, getHpmContext(), getLoaderManager());
    mPresenter = new BoardListPresenter(
        getHpmContext(), this, (Query)getArguments().getSerializable(KEY_QUERY));
    mPresenter.setBoardApi(boardApi);
    mPresenter.setActionApi(actionApi);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws ClassCastException if the host activity does not implement BoardLoaderEnableContext.
    mBoardLoaderEnableContext = (BoardLoaderEnableContext)activity;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mPageVisibility.setUserVisibleHint(isVisibleToUser);
    // The same check runs in onResume: whichever of the two events arrives last makes
    // isPageVisible true and starts the load, e.g. hint true first (not yet resumed, nothing
    // happens), then onResume starts it.
    if (mPageVisibility.isPageVisible() && mBoardLoaderEnableContext.isBoardLoaderEnabled()) {
      mPresenter.onPageVisible();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mPageVisibility.onResume();
    if (mPageVisibility.isPageVisible() && mBoardLoaderEnableContext.isBoardLoaderEnabled()) {
      mPresenter.onPageVisible();
    }
  }

  public void setDelegate(Delegate delegate) {
    mDelegate = delegate;
  }

  @Override
  public void showEntities(List<ListBillBoardEntity> entities) {
    // The adapter's contents are replaced wholesale; an empty list turns on the no-hit message in
    // the header, and any non-empty list hides it again.
    mEntityAdapter.replaceEntities(entities);
    if (entities.size() == 0){
      mNoHitView.setVisibility(View.VISIBLE);
    }
    else{
      mNoHitView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showGenreInfo(String text) {
    mGenreInfoView.setGenreInfo(text);
    mGenreInfoView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showIconInfo() {
    // Used instead of showGenreInfo when the query covers all genres; the string may carry markup
    // that GenreInfoView turns into styled text.
    mGenreInfoView.setGenreInfo(getResources().getString(R.string.genre_icon_info));
    mGenreInfoView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showAttention() {
    mAttentionView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideAttention() {
    mAttentionView.setVisibility(View.GONE);
  }

  @Override
  public void showLoading() {
    mLoadingView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    mLoadingView.setVisibility(View.GONE);
  }

  @Override
  public void showRefreshing() {
    mSwipeRefreshView.setRefreshing(true);
  }

  @Override
  public void hideRefreshing() {
    mSwipeRefreshView.setRefreshing(false);
  }

  @Override
  public void showFailure(RequestResultModel resultModel) {
    // Failures from every load and from the prepare action in selectEntity end up in this one
    // error dialog.
    showSimpleErrorDialog(resultModel);
  }

  @Override
  public void activateCond() {
    mDelegate.activateCond();
  }

  @Override
  public void inactivateCond() {
    mDelegate.inactivateCond();
  }

  @Override
  public void gotoDetail(ListBillBoardEntity item) {
    // Copies the tapped row's fields into extras under fixed keys for the detail screen, then
    // starts it with a slide-in transition and request code 803.
    Intent intent = new Intent(getActivity().getApplicationContext(), BoardDetailActivity.class);
    intent.putExtra("member_name", item.getmember_name());
    intent.putExtra("member_seq_id", item.getmember_seq_id());
    intent.putExtra("billboard_id", item.getbillboard_id());
    intent.putExtra("billboard_subject", item.getbillboard_subject());
    intent.putExtra("billboard_genre_name", item.getbillboard_genre_name());
    intent.putExtra("billboard_genre_code", item.getbillboard_genre_code());
    intent.putExtra("member_sex", item.getmember_sex());
    intent.putExtra("member_age", item.getmember_age());
    intent.putExtra("member_residence", item.getmember_residence());
    intent.putExtra("member_thumbnail", item.getmember_thumbnail());
    super.callStartActivitySlideInTransition(
        intent, 803);
  }

  @Override
  public void gotoAttention() {
    gotoAttestationTopActivity();
  }

  @Override
  public boolean checkActionResult(RequestResultModel resultModel) {
    // The presenter opens the detail screen only when this returns true for the prepare-action
    // result.
    return checkPrepareOrActionResult(resultModel);
  }

  /**
   * Implemented by whoever owns this fragment; it receives the query_set flag of each successful
   * load as activate or inactivate calls.
   */
  public interface Delegate {
    public void activateCond();

    public void inactivateCond();
  }

}
