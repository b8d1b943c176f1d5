/*
 * Shows another member's profile in a ViewPager, with bottom buttons (like, other, send mail) that
 * act on whichever page is current. With the "data_from_search" argument, the pager gets all_count
 * slots and a parallel profile list filled with nulls. Profiles are then fetched from the view
 * model in blocks of up to five, upward and downward from the starting offset, as swipes near the
 * loaded edges. A page whose data hasn't arrived locks the display until its block returns.
 * Otherwise the pager holds a single page. Positions visited between onStart and onPause are sent
 * as comma-joined seq ids when paused.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.OtherProfileViewModel;

import org.apache.commons.lang3.StringUtils;

/**
 * お相手プロフィール画面（ベース）
 */

public class OtherProfileBaseFragment extends BaseFragment {

  /**
   * Assigned only in the search path; swipeNext and swipeBack move this pager.
   */
  private ViewPager                          vp_;
  private FragmentPagerAdapter               pagerAdapter_;
  private OtherProfileViewModel              otherProfileVm_         = null;                 // ViewModel
  private ArrayList<Integer>                 historyPositions_;                              // 履歴順ID
  private boolean                            fromSearch_             = false;                // from_searchで起動したかどうか
  /**
   * One slot per search result, null until the adapter creates that page; the same list object is
   * handed to FromSearchPagerAdapter, so pages it creates appear here too.
   */
  private ArrayList<OtherProfilePageFragment> fragments_;
  private ImageButton                        btnLike_;
  /**
   * -1 means no page is waiting; otherwise the selected position whose block must finish loading
   * before the display lock is released.
   */
  private int                                waitingPosition_        = -1;
  private String                             listName_;                                      // リスト名
  /**
   * Parallel to fragments_; a null entry means not yet fetched, or its block came back with the
   * wrong size.
   */
  private ArrayList<ProfileEntity>           profiles_;
  private int                                initialPosition_;
  /**
   * Together with lowerPosition_ this bounds the range whose load has completed; both start at the
   * offset, so [7, 7] before any fetch when the offset is 7.
   */
  private int                                upperPosition_;                                 // 上で取得している最大値
  private int                                lowerPosition_;                                 // 下で取得している最小値
  /**
   * Stops a second request in the same direction while one is in flight; cleared on both result
   * and error.
   */
  private boolean                            isUpperLoading          = false;
  private boolean                            isLowerLoading          = false;
  private OtherProfilePageFragment           currentFragment_        = null;
  private int                                currentPosition_;
  /**
   * Makes the first addHistory call only flip this flag, so the starting page isn't recorded.
   */
  private boolean                            historyInitial_         = true;
  /**
   * Data for the page that the pager didn't create, passed in from outside through
   * setInitialProfile.
   */
  private ProfileEntity                      initialProfile_         = null;
  private View                               rootView_;

  public OtherProfileBaseFragment() {
    // Required empty public constructor

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView_ = inflater.inflate(R.layout.fragment_other_profile_base, container, false);

    historyPositions_ = new ArrayList<>(); // インスタンス時の方がいいのだろうか?

    // Must run after inflation, because initControl looks its buttons up in rootView_.
    initControl(); // コントロールの初期化

    // Requires non-null arguments; the flag picks a multi-page search pager or a single page.
    boolean fromSearch = getArguments().getBoolean("data_from_search");
    if (fromSearch) {
      initFromSearch(rootView_);
    } else {
      initFromOthers(rootView_);
    }

    return rootView_;
  }

  /**
   * The other and send-mail buttons are wired here for good; the like button is wired only in
   * enableLikeButton. Every button calls currentFragment_, which is set by both init paths and
   * updated on each page selection.
   */
  private void initControl() {
    btnLike_ = (ImageButton) rootView_.findViewById(R.id.other_profile_base_btn_like); // いいねボタン
    View btnOther = rootView_
        .findViewById(R.id.other_profile_base_btn_other); // その他ボタン
    View btnSendMail = rootView_
        .findViewById(R.id.other_profile_base_btn_sendmail); // メールを送るボタン

    /*
     * 全ボタンにイベントをセットする
     */
    btnOther.setOnClickListener(new View.OnClickListener() { // その他ボタン

          @Override
          public void onClick(View v) {
            currentFragment_.showOtherMenu();
          }
        });
    btnSendMail.setOnClickListener(new View.OnClickListener() { // メールを送るボタン
          @Override
          public void onClick(View v) {
            currentFragment_.gotoMessageDetailActivity();
          }
        });
  }

  /** いいねボタンを有効にする */
  public void enableLikeButton() {
    // The image, enabled state and listener are swapped together, so a disabled button shows the
    // "out" image and has no handler.
    Drawable likeButtonImage = getResources().getDrawable(R.drawable.prof_like_btn);
    btnLike_.setEnabled(true);
    btnLike_.setOnClickListener(new View.OnClickListener() { // いいねボタン
          @Override
          public void onClick(View v) {
            currentFragment_.callRequestLikePrepare();
          }
        });
    btnLike_.setImageDrawable(likeButtonImage);
  }

  /** いいねボタンを無効にする */
  public void disableLikeButton() {
    Drawable likeButtonImage = getResources().getDrawable(R.drawable.prof_like_out_btn);
    btnLike_.setEnabled(false);
    btnLike_.setOnClickListener(null);
    btnLike_.setImageDrawable(likeButtonImage);
  }

  /** from_searchからの起動時 */
  private void initFromSearch(View v) {
    LogUtils.i("Mylog",
        this.getClass().getSimpleName() + ":initFromSearch@ all_count:"
            + getArguments().getInt("all_count"));
    LogUtils.i("Mylog",
        this.getClass().getSimpleName() + ":initFromSearch@ offset:"
            + getArguments().getInt("offset"));
    LogUtils.i("Mylog",
        this.getClass().getSimpleName() + ":initFromSearch@ from_list_name:"
            + getArguments().getString("from_list_name"));

    // Example: all_count 20 and offset 7 give 20 null slots, with slot 7 holding the initial page;
    // the adapter creates the other 19 on demand.
    int allCount = getArguments().getInt("all_count");
    int initialPosition = getArguments().getInt("offset");

    OtherProfilePageFragment initialFragment = new OtherProfilePageFragment();
    // The initial page gets the full search arguments but isn't marked as from the pager, so
    // onPageSelected_ feeds it initialProfile_.
    initialFragment.setArguments(getArguments());
    initialFragment.setBaseFragment(this);
    initialFragment.setPositionInfo(initialPosition, allCount);

    fragments_ = new ArrayList<>();
    for (int i = 0; i < allCount; ++i) {
      fragments_.add(null);
    }
    fragments_.set(initialPosition, initialFragment);

    pagerAdapter_ = new FromSearchPagerAdapter(getFragmentManager(),
        fragments_);
    vp_ = (ViewPager) v.findViewById(R.id.other_profile_base_vp);
    vp_.setAdapter(pagerAdapter_);
    vp_.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageSelected(int arg0) {
        onPageSelected_(arg0);

      }

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }
    });

    // A non-zero offset changes the pager item and raises onPageSelected_, which uses up the
    // first-history skip. At offset 0 no selection event comes, so the call below uses up the skip
    // instead.
    vp_.setCurrentItem(initialPosition);

    if (initialPosition == 0) {
      addHistory(initialPosition);
    }
    listName_ = getArguments().getString("from_list_name");
    fromSearch_ = true;
    initialPosition_ = initialPosition;
    // Equal bounds make the first loadUpper, from onResume, start at offset + 1. The offset's own
    // slot in profiles_ stays null, since that page shows initialProfile_.
    upperPosition_ = initialPosition;
    lowerPosition_ = initialPosition;
    currentFragment_ = initialFragment;
    currentPosition_ = initialPosition;
    profiles_ = new ArrayList<ProfileEntity>();
    for (int i = 0; i < allCount; ++i) {
      profiles_.add(null);
    }
  }

  /**
   * Only the very first call, over the fragment's whole life, is skipped; onStart doesn't reset
   * historyInitial_.
   */
  private void addHistory(int historyPosition) {
    if (historyInitial_ == false) { // 最初の1回は記録せず状態だけ更新する
      historyPositions_.add(historyPosition);
    } else {
      historyInitial_ = false;
    }
  }

  // 最初にセットする data はこのBaseが貰うが、動作上 ページャ外の Fragment の元データとなるので
  // これをセットしてもらう
  public void setInitialProfile(ProfileEntity profile) {
    initialProfile_ = profile;
  }

  // タイトルが変更された時
  // 現在positionと等しいか、-1 なら反映する
  public void updateHeaderTitle(int position, String nickname) {
    // -1 applies the title whatever page is current.
    if (position == currentPosition_ || position == -1) {
      ((OtherProfileActivity) getActivity()).setHeaderTitle(nickname);
    }
  }

  /**
   * Records history, makes the page current, may start a block load near the edges, then shows the
   * cached profile, reports a failure, or waits for the load.
   */
  private void onPageSelected_(int position) {
    addHistory(position);
    OtherProfilePageFragment fragment = fragments_.get(position);
    currentFragment_ = fragment;
    currentPosition_ = position;

    // Only the page made in initFromSearch or initFromOthers lacks the from-pager flag; it never
    // triggers loads.
    if (fragment.isFromPager() == false) {
      LogUtils.d("Mylog", "not from pager");
      if (initialProfile_ != null) {
        fragment.setOtherProfile(initialProfile_);
      }
    } else {
      // 次回読込みポイントに来ているなら読み込む
      if (initialPosition_ <= position) {
        if (position == upperPosition_ - 2 || upperPosition_ == initialPosition_) {
          loadUpper();
        }
      } else {
        if (position == lowerPosition_ + 2 || lowerPosition_ == initialPosition_) {
          loadLower();
        }
      }

      // プロフィールが取得済みなら取得してセット
      ProfileEntity profile = profiles_.get(position);
      if (profile != null) {
        fragment.setOtherProfile(profile);
      } else {
        // Inside the completed range but still null means its block came back with a mismatched
        // size, so the page is shown as failed rather than waiting forever.
        if (lowerPosition_ <= position && position <= upperPosition_) { // 読み込み済みの範囲なのに取得できていない
          fragment.disableMenuButtons(); // ボタン無効化

          goneBottomMenu();

          ((OtherProfileActivity) getActivity()).setHeaderTitle("--");

          showSimpleDialog("プロフィールの取得に失敗しました");
        } else { // まだ読み込まれていないので読み込み完了を待つ
          // Outside the range: the matching load callback calls onLoadWaitingPosition or
          // onLoadWaitingFailure, which unlock the display.
          waitingPosition_ = position;
          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onPageSelected@ waitingPosition_:" + position);

          super.showDisplayLockLoading();
        }
      }
    }
  }

  /**
   * Called only when the block came back at full size, so the slot at waitingPosition_ has been
   * filled.
   */
  private void onLoadWaitingPosition() {
    OtherProfilePageFragment fragment = fragments_.get(waitingPosition_);
    fragment.setOtherProfile(profiles_.get(waitingPosition_));

    waitingPosition_ = -1;

    super.closeDisplayLockLoading();
  }

  private void onLoadWaitingFailure() {
    ((OtherProfileActivity) getActivity()).setHeaderTitle("--");

    showSimpleDialog("プロフィールの取得に失敗しました");

    waitingPosition_ = -1;

    super.closeDisplayLockLoading();
  }

  private void loadUpper() {
    // Nothing left above once the upper bound is the last index.
    if (upperPosition_ == profiles_.size() - 1) { // すべて読み込み済み
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadUpper@ すべて読み込み済み upperPosition_:" + upperPosition_);
    } else if (isUpperLoading == true) {
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadUpper@ isUpperLoading = true");
    } else {
      isUpperLoading = true;
      final int start = upperPosition_ + 1;
      // Count is min(5, remaining); size 20 with upper 17 gives start 18, count 2.
      final int count = profiles_.size() - start >= 5 ? 5 : profiles_.size()
          - start;
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadUpper@ start:" + start + " count:" + count);

      callRequestGetProfileListUpper(new ResultCallBack() {
        @Override
        public void onRequestResult(RequestResultModel data) {
          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ start: " + start + " count:" + count);
          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ waitingPosition: " + waitingPosition_);

          List<ProfileEntity> entityList = data
              .getArrayOtherProfileList();
          LogUtils.w("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ entities.size(): " + entityList.size());
          // Entries are stored only when exactly count came back; a partial list stores nothing.
          if (entityList.size() == count) {
            for (int i = 0; i < count; ++i) {
              LogUtils.i("Mylog", this.getClass().getSimpleName()
                  + ":onRequestResult@ profiles offset: " + (start + i)
                  + " name:"
                  + entityList.get(i).getMember_nickname());
              profiles_.set(start + i, entityList.get(i));
            }
          }

          // The bound moves even after a size mismatch, so those slots count as loaded yet null,
          // which onPageSelected_ reports as a failure.
          upperPosition_ = start + count - 1;
          isUpperLoading = false;

          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ new upperPosition_: " + upperPosition_);

          // 新たに取得を開始したものの中に待ちポジションが含まれていた
          if (start <= waitingPosition_ && waitingPosition_ < start + count) {
            if (entityList.size() == count) {
              onLoadWaitingPosition();
            } else {
              onLoadWaitingFailure();
            }
          }

        }

        @Override
        public void onRequestError(RequestResultModel data) {
          // Bounds stay unchanged, so the same block is requested again the next time the trigger
          // condition holds.
          isUpperLoading = false;
          if (start <= waitingPosition_ && waitingPosition_ < start + count) {
            waitingPosition_ = -1;
            // Qualified super is needed to reach BaseFragment's method from inside the anonymous
            // callback.
            OtherProfileBaseFragment.super.closeDisplayLockLoading();
          }
          showSimpleErrorDialog(data);
        }
      }, start, count);
    }
  }

  private void loadLower() {
    // Nothing left below once position 0 is loaded.
    if (lowerPosition_ == 0) {
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadLower@ すべて読み込み済み lowerPosition_:" + lowerPosition_);
    } else if (isLowerLoading == true) {
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadLower@ isLowerLoading = true");
    } else {

      isLowerLoading = true;
      final int start = lowerPosition_ - 1;
      // Count is min(5, start + 1); from lower 7, start 6 and count 5 cover positions 2–6.
      final int count = start + 1 >= 5 ? 5 : start + 1;
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":loadLower@ start:" + start + " count:" + count);

      callRequestGetProfileListLower(new ResultCallBack() {
        @Override
        public void onRequestResult(RequestResultModel data) {
          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ start: " + start + " count:" + count);
          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ waitingPosition: " + waitingPosition_);

          List<ProfileEntity> entityList = data
              .getArrayOtherProfileList();
          LogUtils.w("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ entities.size(): " + entityList.size());

          if (entityList.size() == count) { // 正常取得できた
            for (int i = 0; i < count; ++i) {
              LogUtils.i("Mylog", this.getClass().getSimpleName()
                  + ":onRequestResult@ profiles offset: " + i + " name:"
                  + entityList.get(i).getMember_nickname());
              // The list is laid out in ascending order, so entry i goes to start - count + 1 + i;
              // with start 6 and count 5, entry 0 lands at 2 and entry 4 at 6.
              profiles_.set(start - count + 1 + i, entityList.get(i));
            }
          }

          lowerPosition_ = start - count + 1;
          isLowerLoading = false;

          LogUtils.i("Mylog", this.getClass().getSimpleName()
              + ":onRequestResult@ new lowerPosition_: " + lowerPosition_);

          // 新たに取得を開始したものの中に待ちポジションが含まれていた
          if (start - count < waitingPosition_ && waitingPosition_ <= start) {
            if (entityList.size() == count) {
              onLoadWaitingPosition();
            } else {
              onLoadWaitingFailure();
            }
          }
        }

        @Override
        public void onRequestError(RequestResultModel data) {
          isLowerLoading = false;
          if (start - count < waitingPosition_ && waitingPosition_ <= start) {
            waitingPosition_ = -1;
            OtherProfileBaseFragment.super.closeDisplayLockLoading();
          }
          showSimpleErrorDialog(data);
        }
      }, start, count);
    }
  }

  // region operate ViewModel

  @Override
  protected void setViewModels() {
    // Creates the view model once; a later call only rebinds it to the current activity's
    // LoaderManager.
    if (otherProfileVm_ == null && getActivity() != null) {
      otherProfileVm_ = OtherProfileViewModel.newInstance(mContext,
          getHpmContext(), getActivity().getSupportLoaderManager()); // インスタンス作成
    } else { // すでにViewModelがある
      if (getActivity() != null) { // ViewModelは存在するのだが、UIは違うかもしれないので、LoaderManagerを上書きする
        otherProfileVm_
            .setLoaderManager(getActivity().getSupportLoaderManager());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume asks for the next upper block; loadUpper's guards skip it when everything is
    // loaded or a load is running.
    if (fromSearch_) {
      loadUpper();
    }
  }

  /**
   * プロフィールリストを取得する（上方向）
   * 
   * @param data
   * @param offset
   * @param limit
   */
  private void callRequestGetProfileListUpper(ResultCallBack data,
      int offset, int limit) {

    // The 0-based position is sent as offset + 1, so start 18 requests from 18 + 1 = 19. The
    // boolean is false for upward loads and true for downward ones.
    otherProfileVm_.callRequestGetProfileList(data, listName_,
        offset + 1, limit, false,
        2101);
  }

  private void callRequestGetProfileListLower(ResultCallBack data,
      int offset, int limit) {

    otherProfileVm_.callRequestGetProfileList(data, listName_,
        offset + 1, limit, true,
        2102);
  }

  // endregion

  public void swipeNext() {
    // Kept within [0, size - 1]; the pager's selection event then runs onPageSelected_.
    if (currentPosition_ < profiles_.size() - 1) {
      vp_.setCurrentItem(currentPosition_ + 1);
    }
  }

  public void swipeBack() {
    if (currentPosition_ > 0) {
      vp_.setCurrentItem(currentPosition_ - 1);
    }
  }

  @Override
  public void onStart() {
    // Each visible session collects its own history, which onPause sends.
    super.onStart();

    // 履歴順ID をクリア
    historyPositions_ = new ArrayList<>();

  }

  @Override
  public void onPause() {
    super.onPause();

    // 履歴順IDを送信する

    // 履歴順ID から seq_id を得る
    final String seqIds = convertHistoryPositionsToSeqIds();
    if (seqIds.equals("")) {
      return;
    }

    ResultCallBack callBack = new ResultCallBack() {

      @Override
      public void onRequestResult(RequestResultModel data) {
        LogUtils.i("Mylog", getClass().getSimpleName()
            + "@ profile_list_history.php success seqIds:" + seqIds);
      }

      @Override
      public void onRequestError(RequestResultModel data) {
        LogUtils.i("Mylog", getClass().getSimpleName()
            + "@ profile_list_history.php failure seqIds:" + seqIds);
      }
    };

    // 履歴順IDを送信する
    otherProfileVm_.callRequestProfileListHistory(callBack, seqIds,
        2105);

  }

  /**
   * Keeps visit order and duplicates; positions whose profile is null, including the starting
   * offset, add nothing.
   */
  private String convertHistoryPositionsToSeqIds() {
    String seqIds = "";

    ArrayList<String> seqIdList = new ArrayList<>();
    for (int pos : historyPositions_) {
      ProfileEntity entity = profiles_.get(pos);
      if (entity != null) {
        seqIdList.add(entity.getMember_seq_id());
      }
    }

    // Gives "" for an empty list, which onPause checks.
    seqIds = StringUtils.join(seqIdList, ",");

    return seqIds;
  }

  // region pager

  public class FromSearchPagerAdapter extends FragmentPagerAdapter {

    ArrayList<OtherProfilePageFragment> fragments_;

    public FromSearchPagerAdapter(FragmentManager fm,
        ArrayList<OtherProfilePageFragment> fragments) {
      super(fm);
      fragments_ = fragments;
    }

    /**
     * Returns the page already in the shared list, or builds it on first use; FragmentPagerAdapter
     * asks for a position only when its manager doesn't already hold that page.
     */
    @Override
    public Fragment getItem(int position) {
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":getItem@ position:" + position);
      Fragment fragment = fragments_.get(position);
      if (fragment == null) {
        fragment = createFragment(position);
      }
      return fragment;
    }

    private Fragment createFragment(int position) {
      LogUtils.i("Mylog", this.getClass().getSimpleName()
          + ":createFragment@ position:" + position);
      OtherProfilePageFragment fragment = new OtherProfilePageFragment();

      fragment.setBaseFragment(OtherProfileBaseFragment.this);
      fragment.setFromPager(true);
      fragment.setPositionInfo(position, fragments_.size());

      // Storing the page in the shared list is what lets onPageSelected_ find it by position.
      fragments_.set(position, fragment);

      return fragment;
    }

    @Override
    public int getCount() {
      return fragments_.size();
    }

  }

  /**
   * Always exactly one page, the one given to the constructor.
   */
  public class FromOthersPagerAdapter extends FragmentPagerAdapter {

    Fragment fragment_;

    public FromOthersPagerAdapter(FragmentManager fm, Fragment fragment) {
      super(fm);
      fragment_ = fragment;
    }

    @Override
    public Fragment getItem(int position) {
      return fragment_;
    }

    @Override
    public int getCount() {
      return 1;
    }

  }

  /**
   * Single-page path: no page-change listener is added, and the pager is kept only in a local
   * variable.
   */
  private void initFromOthers(View v) {
    OtherProfilePageFragment fragment = new OtherProfilePageFragment();
    fragment.setArguments(getArguments());
    fragment.setBaseFragment(this);

    currentFragment_ = fragment;

    pagerAdapter_ = new FromOthersPagerAdapter(getFragmentManager(), fragment);
    ViewPager vp = (ViewPager) v.findViewById(R.id.other_profile_base_vp);
    vp.setAdapter(pagerAdapter_);
  }

  // endregion pager
  // region bottom menu
  // メニューの隠しと表示
  public void goneBottomMenu() {
    // Called by onPageSelected_ when a page inside the loaded range has no profile;
    // visibleBottomMenu is its counterpart.
    LogUtils.e("Mylog", "▼goneBottomMenu()");

    View viewMenu = rootView_
        .findViewById(R.id.other_profile_base_frame_bottom_menu);
    viewMenu.setVisibility(View.GONE);

  }

  public void visibleBottomMenu() {
    LogUtils.e("Mylog", "▼visibleBottomMenu()");

    View viewMenu = rootView_
        .findViewById(R.id.other_profile_base_frame_bottom_menu);
    viewMenu.setVisibility(View.VISIBLE);

  }

  // endregion bottom menu

}
