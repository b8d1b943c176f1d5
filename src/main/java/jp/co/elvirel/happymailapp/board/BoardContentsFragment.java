/*
 * Hosts the board's genre pages: a ViewPager with PagerTabs, a title, and header buttons for
 * editing posts and for search conditions. onActivityCreated builds a BoardApi and a
 * BoardContentsPresenter, and onResume asks the presenter to resume. The presenter reports back
 * through the View methods, for example showGenres to fill the pager, or activateCond and
 * inactivateCond to swap the condition icon. The host activity must implement
 * BoardLoaderEnableContext; the board loader is switched on when genres are shown and off before a
 * condition change is applied.
 */
package jp.co.elvirel.happymailapp.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BoardConditionActivity;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.fragment.BaseFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.data.api.BoardApi;
import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;

public class BoardContentsFragment extends BaseFragment implements BoardContentsPresenter.View,
    BoardListFragment.Delegate {

  private ViewPager       mPager;
  private PagerTabs       mTabs;
  private ImageButton     mCondButton;
  private ImageButton     mEditButton;
  private TextView        mTitleView;

  private BoardContentsPresenter     mPresenter;
  private BoardLoaderEnableContext   mBoardLoaderEnableContext;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_maintab_board_contents, container, false);

    // set elements on view
    mTitleView = (TextView) rootView.findViewById(R.id.maintab_board_title);
    mEditButton = (ImageButton) rootView.findViewById(R.id.maintab_board_header_edit_btn);
    // The click listeners read mPresenter only when clicked, relying on onActivityCreated, which
    // the fragment lifecycle runs after onCreateView, to have set it.
    mEditButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.selectEdit();
      }
    });
    mCondButton = (ImageButton) rootView.findViewById(R.id.maintab_board_header_cond_btn);
    mCondButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.selectCond();
      }
    });
    mPager = (ViewPager) rootView.findViewById(R.id.maintab_board_pager);
    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    mTabs = (PagerTabs) rootView.findViewById(R.id.maintab_board_tabs);

    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // init api class
    BoardApi boardApi = new BoardApi(mContext, getHpmContext(), getLoaderManager());

    // init presenter
    mPresenter = new BoardContentsPresenter(getHpmContext(), this);
    mPresenter.setBoardApi(boardApi);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException at attach time if the host activity does not implement
    // BoardLoaderEnableContext.
    mBoardLoaderEnableContext = ((BoardLoaderEnableContext) activity);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.resume();
  }

  @Override
  public void showGenres(Query query, List<GenreEntity> list) {
    mBoardLoaderEnableContext.setBoardLoaderEnabled(true);

    // A new adapter is built for every genre list and is given the current query and this fragment
    // as its BoardListFragment delegate.
    BoardListAdapter adapter = new BoardListAdapter(getFragmentManager(), getContext(), query, this);
    mPager.setAdapter(adapter);
    adapter.replaceGenres(list);
    mTabs.setViewPager(mPager);
    // Starts on the middle page by integer division: an adapter count of 7 selects index 3, and a
    // count of 6 also selects index 3.
    mPager.setCurrentItem((adapter.getCount() / 2));

    mTitleView.setText(getString(R.string.string_board_pure));
  }

  @Override
  public void showLoading() {
      super.showLoading();
  }

  @Override
  public void hideLoading() {
    super.closeLoading();
  }

  @Override
  public void showFailure(RequestResultModel resultModel) {
    showSimpleErrorDialog(resultModel);
  }

  @Override
  public void activateCond() {
    mCondButton.setImageResource(R.drawable.icon_search_on);
  }

  @Override
  public void inactivateCond() {
    mCondButton.setImageResource(R.drawable.icon_search_off);
  }

  @Override
  public void gotoEditActivity() {
    Intent i = new Intent(getActivity().getApplicationContext(), BoardEditActivity.class);
    // Starts BoardEditActivity with an edit_mode extra of 0 through the base fragment's slide-in
    // helper.
    i.putExtra("edit_mode", 0);
    callStartActivitySlideInTransition(i, 803);
  }

  @Override
  public void gotoCondActivity() {
    Intent i = new Intent(getActivity().getApplicationContext(), BoardConditionActivity.class);
    ((MainTabActivity)(getActivity())).setBoardConditionEditCallback(new ActivityResultCallBack() {
      @Override
      public void onResultCallBack(Bundle bundle) {
        // Only a result bundle whose need_update is true applies a change: the board loader is
        // disabled first, then the presenter receives the new data_code. A bundle without
        // need_update is ignored.
        if (bundle.getBoolean("need_update", false)) {
          mBoardLoaderEnableContext.setBoardLoaderEnabled(false);
          mPresenter.changeCond(bundle.getString("data_code"));
        }
      }
    });
    callStartActivitySlideInTransition(i, 802);
  }
}
