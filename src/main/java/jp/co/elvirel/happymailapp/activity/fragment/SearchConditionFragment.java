/*
 * Search-condition screen that holds a profile fragment and a nickname fragment in one container
 * and switches between them with two tab buttons. Both children are added once to the child
 * fragment manager and are then only shown or hidden. Each switch also restyles the tabs, changes
 * the header title and records searchType_. The profile tab is selected at start, and isUpdated
 * reports changes from the profile child only while that tab is active.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;

/**
 * 検索条件設定
 *
 */
public class SearchConditionFragment extends BaseFragment {
	// 検索タイプ
	private static final int SEARCH_TYPE_PROFILE = 0;
	/**
	 * These values are stored in searchType_ to track which child fragment is currently shown.
	 */
	private static final int SEARCH_TYPE_NICKNAME = 1;

	// 検索条件Fragment
	private SearchConditionProfileFragment 			searchProfileFragment_;	// 相手のプロフィール
	private SearchConditionNicknameFragment 		searchNicknameFragment_;	// ニックネーム

	// データ
	private int 			searchType_;
	/**
	 * Set from the "disp_search_tab" argument, and false when that key is absent.
	 */
	private boolean			isDispTab_;

	// ＵＩ
	private Button		 	btnProfile_ = null;
	private Button		 	btnNickname_ = null;

	// =============================================================================
	// ---------- overriding
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: initControls selects the profile tab, which shows and hides the child
		// fragments, so loadFragment must have set them first.
		View rootView = inflater.inflate(R.layout.fragment_search_condition, container, false);

		// データ初期設定
		initData();
		// 各パーツFragmentを読み込む
		loadFragment();
		// ＵＩ初期設定
		initControls(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setViewModels();
    }


	// =============================================================================
	// ---------- init
	/**
	 * 初期化
	 */
    private void initData() {
    	Bundle data = getArguments();
    	isDispTab_ = data.getBoolean("disp_search_tab", false);
    }


    /**
     * 各パーツFragmentを読み込む
     */
    private void loadFragment() {
		FragmentManager fm = getChildFragmentManager();
    	// プロフィールフラグメント
		searchProfileFragment_ = (SearchConditionProfileFragment) fm.findFragmentByTag(SearchConditionProfileFragment.class.getSimpleName());
		// FragmentTransactionのインスタンスを得る
		FragmentTransaction ft = fm.beginTransaction();
		// After re-creation the child fragment manager may already hold each child under its
		// class-name tag, so a new one is added only when lookup fails, which avoids duplicates in
		// the container.
		if (searchProfileFragment_ == null) {
			searchProfileFragment_ = new SearchConditionProfileFragment();
			// fragmentを追加する
			ft.add(R.id.fragment_search_condition_container, searchProfileFragment_, searchProfileFragment_.getClass().getSimpleName());
		}

		// ニックネームフラグメント
		searchNicknameFragment_ = (SearchConditionNicknameFragment) fm.findFragmentByTag(SearchConditionNicknameFragment.class.getSimpleName());
		if (searchNicknameFragment_ == null) {
			searchNicknameFragment_ = new SearchConditionNicknameFragment();
			// fragmentを追加する
			ft.add(R.id.fragment_search_condition_container, searchNicknameFragment_, searchNicknameFragment_.getClass().getSimpleName());
		}

		// FragmentTransactionをコミットする
		ft.commit();
    }


    /**
     * ＵＩの初期化
     * @param rootView rootView
     */
	private void initControls(View rootView) {
		// タブ
		if(!isDispTab_ || isTaiwanVerApp()) {
			// Hiding the tab bar leaves the listeners in place, and the profile condition is still
			// selected below.
			rootView.findViewById(R.id.search_condition_tab).setVisibility(View.GONE);
		}
    	// タブボタン
    	btnProfile_ = (Button) rootView.findViewById(R.id.search_condition_profile_btn);
    	btnNickname_ = (Button) rootView.findViewById(R.id.search_condition_nickname_btn);

    	btnProfile_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already active does nothing, which avoids re-running the
				// transaction and the header update.
				if(searchType_ != SEARCH_TYPE_PROFILE) {
					setSearchConditionProfile();
				}
			}
    	});
    	btnNickname_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(searchType_ != SEARCH_TYPE_NICKNAME) {
					setSearchConditionNickname();
				}
			}
    	});

    	// 初期画面はプロフィール
		setSearchConditionProfile();
	}


	// =============================================================================
	// ---------- local
	/**
	 * プロフィールを表示する
	 */
	private void setSearchConditionProfile() {
		// searchType_ is updated first because the click guards and isUpdated read it.
		searchType_ = SEARCH_TYPE_PROFILE;
		// タブ1
		btnProfile_.setBackgroundResource(R.drawable.tab2_left_on);
		btnProfile_.setTextColor(getResources().getColor(R.color.color_white));
		btnNickname_.setBackgroundResource(R.drawable.tab2_right_out);
		btnNickname_.setTextColor(getResources().getColor(R.color.color_blue_1));

		// ヘっダ-タイトルを変更する
		((BaseFragmentActivity) getActivity()).getHeaderView().changeTitle(getString(R.string.header_setting_search_condition_profile));

		// fragmentを取得する
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Both children stay added and only their visibility changes, so conditions typed in one
		// tab are kept when the user switches to the other.
		ft.show(searchProfileFragment_); // プロフィールを表示する
		ft.hide(searchNicknameFragment_); // ニックネームを隠す
		// FragmentTransactionをコミットする
		ft.commit();
	}


	/**
	 * ニックネームを表示する
	 */
	private void setSearchConditionNickname() {
		searchType_ = SEARCH_TYPE_NICKNAME;
		// タブ2
		btnProfile_.setBackgroundResource(R.drawable.tab2_left_out);
		btnProfile_.setTextColor(getResources().getColor(R.color.color_blue_1));
		btnNickname_.setBackgroundResource(R.drawable.tab2_right_on);
		btnNickname_.setTextColor(getResources().getColor(R.color.color_white));

		// ヘっダ-タイトルを変更する
		((BaseFragmentActivity) getActivity()).getHeaderView().changeTitle(getString(R.string.header_setting_search_condition_nickname));

		// fragmentを取得する
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.hide(searchProfileFragment_); // プロフィールを隠す
		ft.show(searchNicknameFragment_); // ニックネームを表示する
		// FragmentTransactionをコミットする
		ft.commit();
	}


	// =============================================================================
	// ---------- other call request
	/**
	 * データが更新されたかどうかを取得します
	 */
	public boolean isUpdated() {
		boolean isUpdated = false;
		// While the nickname tab is active this returns false, even if the profile conditions were
		// edited before switching.
		switch (searchType_) {
		case SEARCH_TYPE_NICKNAME:
			break;
		case SEARCH_TYPE_PROFILE:
			isUpdated = searchProfileFragment_.isUpdated();
			break;
		}
		return isUpdated;
	}



}
