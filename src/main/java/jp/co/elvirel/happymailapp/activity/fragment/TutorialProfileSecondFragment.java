/*
 * Runs a tutorial over another member's profile screen, then hands off to the next tutorial
 * activity. onCreateView reads the member's fields from the arguments and wires the views.
 * onActivityCreated builds the view models, shows the argument values at once and requests the
 * full profile. When the profile arrives, the title, area and detail list are filled and the
 * thumbnail is downloaded if a URL was given; only after that does mask 03 appear. The masks then
 * advance 03 → 04 → 05 → 06 → TutorialProfileThirdActivity, and each skip path calls
 * callTutorialEndRequest with its step number. The inherited isRequesting_ flag, shared between
 * the request, the delayed indicator and the result handlers, blocks a second concurrent request.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.TutorialProfileThirdActivity;
import jp.co.elvirel.happymailapp.adapter.ProfileDetailAdapter;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.customview.BannerWebView;
import jp.co.elvirel.happymailapp.customview.CustomScrollView;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.customview.ScrollViewInListView;
import jp.co.elvirel.happymailapp.customview.TutorialMaskLayout;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/**
 *
 * @class TutorialProfileSecondFragment
 * @brief チュートリアル用の相手プロフィールフラグメント
 */
public class TutorialProfileSecondFragment extends BaseTutorialFragment {

	// ---------------------------------------------------------------------------
	// ■ メンバ変数
	private ProfileViewModel profileVm_ = null;
	/**
	 * Created together with profileVm_ in setViewModels and moved to the current activity's loader
	 * manager along with it.
	 */
	private ActionViewModel actionVm_ = null;
	/**
	 * The activity's support loader manager, captured in initDatas; it drives the tutorial image
	 * downloads and the thumbnail download.
	 */
	private LoaderManager thumbnailLoaderManager_;

	/// <summary>
	/// 表示されている会員ID
	/// </summary>
	private String memberSeqId_;
	/**
	 * Values taken from the fragment arguments and shown before the profile request returns;
	 * getProfileSuccess replaces nickName_ with the server value.
	 */
	private String nickName_;
	private String age_;
	private String residence_;
	private String sexCode_;
	private String lastLogin_;
	/**
	 * The "" default does not survive initDatas, because Bundle.getString returns null for a
	 * missing key.
	 */
	private String comment_ = "";
	private String otherLocation_;

	private ProfileEntity tutoProfileEntity_ = null;

	/// <summary>
	/// ユーザーの見るアイコンURL
	/// </summary>
	private String thumbnailUrl_ = null;

	/// <summary>
	/// 自分の会員ID
	/// </summary>
	private String myMemberId_ = "";

	/// <summary>
	/// タイトル(ニックネーム)
	/// </summary>
	private TextView tvTitle_ = null;
	/**
	 * Gets the residence from the arguments only while empty; a successful profile response
	 * overwrites it with the server's area.
	 */
	private TextView tvArea_ = null;

	/**
	 * Starts with a gender avatar and may be replaced by the downloaded bitmap; its height is kept
	 * at 85% of its width.
	 */
	private ImageView ivThumbnail_ = null;

	/// <summary>
	/// 足あとボタン
	/// </summary>
	private ImageButton btnType_ = null;

	/**
	 * Its image is set just before mask 03, and its on-screen bounds place the hole cut by mask
	 * 05.
	 */
	private ImageButton btnLike_ = null;

	/**
	 * Filled by ProfileDetailAdapter once the profile request succeeds.
	 */
	private ScrollViewInListView lvProfDetail_;

	/**
	 * Locked while the view is built, so the profile cannot scroll under the mask holes.
	 */
	private CustomScrollView scrollView_;

	private BannerWebView bannerWebView_;

	/**
	 * Masks 03 and 05 cut a circular hole over a button; masks 04 and 06 are plain frames holding
	 * an image, a text and a next button.
	 */
	private TutorialMaskLayout tutorialLayout03_;
	private FrameLayout tutorialLayout04_;
	private TutorialMaskLayout tutorialLayout05_;
	private FrameLayout tutorialLayout06_;
	private ImageView ivTutorial04_;
	private TextView tvText04_;
	private PressableImageButton btnNext04_;
	private ImageView ivTutorial06_;
	private TextView tvText06_;
	private PressableImageButton btnNext06_;

	// ---------------------------------------------------------------------------
	// ■ public関数
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// initialize datas
		initDatas();

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(
				R.layout.fragment_tutorial_profile_second, container, false);
		// 表示に関わるコントロールの初期化
		this.initControls(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The order matters: callRequestGetProfile uses profileVm_, so setViewModels must run
		// first. showBaseProfile finds views through getActivity(), so it runs only once the
		// fragment's view is in the activity's hierarchy.
		super.onActivityCreated(savedInstanceState);
		// ViewModels
		this.setViewModels();
		// 基本プロフィールを表示
		this.showBaseProfile();
		// プロフィール情報取得
		this.callRequestGetProfile();
	}

	@Override
	protected void setViewModels() {
		// On the first call both view models are built. A later call, after the view is recreated,
		// keeps them and rebinds them to the current activity's loader manager. If there is no
		// activity, nothing changes.
		if (profileVm_ == null && getActivity() != null) {
			profileVm_ = ProfileViewModel.newInstance(this.mContext,
					getHpmContext(), getActivity().getSupportLoaderManager());
			actionVm_ = ActionViewModel.newInstance(this.mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	// ---------------------------------------------------------------------------
	// ■ private関数

	private void initDatas() {
		// Runs inside onCreateView before inflation, so the arguments must be set. "member_sex"
		// must be present, because showBaseProfile calls equals on sexCode_.
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		memberSeqId_ = super.getArguments().getString("member_seq_id");

		nickName_ = super.getArguments().getString("member_nickname");
		age_ = super.getArguments().getString("member_age");
		residence_ = super.getArguments().getString("member_residence");
		sexCode_ = super.getArguments().getString("member_sex");
		lastLogin_ = super.getArguments().getString("member_last_loged_in");
		comment_ = super.getArguments().getString("member_comment");
		otherLocation_ = super.getArguments().getString("member_location");

		// Without this key thumbnailUrl_ stays null, and getProfileSuccess then skips the download
		// and opens mask 03 at once.
		if (getArguments().containsKey("member_thumbnail"))
			thumbnailUrl_ = getArguments().getString("member_thumbnail");

	}

	private void initControls(View rootView) {
		scrollView_ = (CustomScrollView)rootView.findViewById(R.id.fragment_tutorial_prof_second_scroll);
		lvProfDetail_ = (ScrollViewInListView)rootView.findViewById(R.id.fragment_tutorial_prof_second_profile_lv_detail);
		// With lock true the post has zero delay, so the lock takes effect on the next pass of the
		// scroll view's message queue.
		setScrollLock(true);

		//////////////////////////////////////////
		// マスク03
		tutorialLayout03_ = (TutorialMaskLayout)rootView.findViewById(R.id.fragment_tutorial_prof03_mask);
		// An empty listener still makes the mask clickable, so it consumes touches that would
		// otherwise reach the profile beneath it.
		tutorialLayout03_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//////////////////////////////////////////
		// マスク04
		tutorialLayout04_ = (FrameLayout)rootView.findViewById(R.id.fragment_tutorial_prof04_mask);
		tutorialLayout04_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ivTutorial04_ = (ImageView)rootView.findViewById(R.id.fragment_tutorial_prof04_image);
		tvText04_ = (TextView)rootView.findViewById(R.id.fragment_tutorial_prof04_text);
		btnNext04_ = (PressableImageButton)rootView.findViewById(R.id.fragment_tutorial_prof04_btn_next);
		// Moves the tutorial from frame 04 to mask 05.
		btnNext04_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMaskView05();
			}
		});

		//////////////////////////////////////////
		// マスク05
		tutorialLayout05_ = (TutorialMaskLayout)rootView.findViewById(R.id.fragment_tutorial_prof05_mask);
		tutorialLayout05_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//////////////////////////////////////////
		// マスク06
		tutorialLayout06_ = (FrameLayout)rootView.findViewById(R.id.fragment_tutorial_prof06_mask);
		tutorialLayout06_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ivTutorial06_ = (ImageView)rootView.findViewById(R.id.fragment_tutorial_prof06_image);
		tvText06_ = (TextView)rootView.findViewById(R.id.fragment_tutorial_prof06_text);
		btnNext06_ = (PressableImageButton)rootView.findViewById(R.id.fragment_tutorial_prof06_btn_next);
		btnNext06_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last step: frame 06's next button leaves this screen.
				gotoTutorialProfThirdActivity();
			}
		});
		//////////////////////////////////////////
		// マスク共通
		tvTitle_ = (TextView)rootView.findViewById(R.id.fragment_tutorial_prof_second_tv_title);
		tvArea_ = (TextView)rootView.findViewById(R.id.fragment_tutorial_prof_second_tv_place_value);
		btnType_ = (ImageButton)rootView.findViewById(R.id.fragment_tutorial_prof_second_btn_type);
		btnLike_ = (ImageButton)rootView.findViewById(R.id.fragment_tutorial_prof_second_btn_like);
		ivThumbnail_ = (ImageView)rootView.findViewById(R.id.fragment_tutorial_prof_second_iv_thumbnail);
		// The listener is never removed, so every layout pass resets the height from the current
		// width; for example, a width of 400 px gives 400 * 85 / 100 = 340.
		ivThumbnail_.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ViewGroup.LayoutParams lp = ivThumbnail_.getLayoutParams();
						lp.height = ivThumbnail_.getWidth() * 85 / 100;
					}
				});


		// チュートリアル画像・文言設定
		super.downLoadTutorialImage(
				thumbnailLoaderManager_,
				ivTutorial04_,
				getHpmContext().getPcontentEntity().getP4_top_img(),
				getHpmContext().getImageDownLoadTaskId(getFragmentName()),
				false);
		// Each download asks getImageDownLoadTaskId for its task id separately, rather than
		// sharing one value.
		super.downLoadTutorialImage(
				thumbnailLoaderManager_,
				btnNext04_,
				getHpmContext().getPcontentEntity().getP4_bottom_img(),
				getHpmContext().getImageDownLoadTaskId(getFragmentName()),
				false);
		// The tutorial texts come as HTML from the content entity and are rendered as styled text.
		tvText04_.setText(Html.fromHtml(getHpmContext().getPcontentEntity().getP4_text()));

		// チュートリアル画像・文言設定
		super.downLoadTutorialImage(
				thumbnailLoaderManager_,
				ivTutorial06_,
				getHpmContext().getPcontentEntity().getP6_top_img(),
				getHpmContext().getImageDownLoadTaskId(getFragmentName()),
				false);
		super.downLoadTutorialImage(
				thumbnailLoaderManager_,
				btnNext06_,
				getHpmContext().getPcontentEntity().getP6_bottom_img(),
				getHpmContext().getImageDownLoadTaskId(getFragmentName()),
				false);
		tvText06_.setText(Html.fromHtml(getHpmContext().getPcontentEntity().getP6_text()));

		//////////////////////////////////////////
		// スキップボタン
		rootView.findViewById(R.id.fragment_tutorial_prof04_btn_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The skip buttons on frames 04 and 06 end the tutorial with "list_profile" and
				// their own step; masks 03 and 05 report 3 and 5 through their skip callbacks.
				callTutorialEndRequest("list_profile", 4);
			}
		});
		rootView.findViewById(R.id.fragment_tutorial_prof06_btn_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callTutorialEndRequest("list_profile", 6);
			}
		});
	}

	/**
	 * Locking is posted with no delay, unlocking after 1000 ms. The runnables fire by due time, so
	 * setScrollLock(false) followed at once by setScrollLock(true) locks at 0 ms and ends unlocked
	 * at 1000 ms.
	 */
	public void setScrollLock(final boolean lock) {
		int delay = 0;
		if (!lock) {
			delay = 1000;
		}

		scrollView_.postDelayed(new Runnable() {
			public void run() {
				scrollView_.setScrollLock(lock);
			}
		}, delay);
	}

	/// <summary>
	/// ユーザーのプロフィール情報取得APIを呼び出す。
	/// </summary>
	private void callRequestGetProfile() {
		// A call made while a request is pending does nothing; the flag is cleared only in
		// getProfileSuccess or getProfileAbort.
		if (this.isRequesting_ == false) {
			this.isRequesting_ = true;
			// APIタスクID管理
			int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
			// プロファイル取得フィールド
			String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_OTHER);

			// The result callbacks route into getProfileSuccess or getProfileAbort, which clear
			// the flag and handle the loading indicator.
			profileVm_.callRequestGetProfile(new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					getProfileSuccess(resultModel);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					getProfileAbort(resultModel);
				}
			}, this.memberSeqId_, this.myMemberId_, false, false, getFields, taskId);

			// インジケータの表示
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The indicator appears only if the request is still pending after 100 ms, so
					// a quicker response never shows it.
					if (TutorialProfileSecondFragment.this.isRequesting_) {
						TutorialProfileSecondFragment.super.showLoading();
					}
				}
			}, 100);
		}
	}

	private void getProfileSuccess(RequestResultModel resultModel){
		// Clearing the flag first stops the delayed runnable from opening the indicator after the
		// response has arrived.
		this.isRequesting_ = false;

		// プロファイル情報を更新
		ProfileEntity strEntity = super.getHpmContext().getConvertProfileEntityToString(
				resultModel.getProfileEntity(), false, false);

		// The labels use the entity converted to display strings, while the adapter below receives
		// the raw entity from the response.
		nickName_ = strEntity.getMember_nickname();
		tvTitle_.setText(nickName_);
		tvArea_.setText(strEntity.getMember_area());

		ProfileDetailAdapter adapter = new ProfileDetailAdapter(
				super.getHpmContext(),
				this.mContext,
				super.isTaiwanVerApp(),
				resultModel.getProfileEntity());
		lvProfDetail_.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// 画像のダウンロードをリクエストする
		if (thumbnailUrl_ != null && !thumbnailUrl_.equals("")){
			// APIタスクID管理
			int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());

			// The loading indicator stays open here; the download callback closes it and then
			// shows mask 03.
			this.downLoadBmp(taskId);
		}else{
			// With no thumbnail URL, the tutorial starts at once with the gender avatar still
			// showing.
			super.closeLoading();
			showMaskView03();
		}
	}

	private void getProfileAbort(RequestResultModel resultModel){
		// インジケータの非表示
		super.closeLoading();
		// The flag is cleared so a later call to callRequestGetProfile can retry; no mask is shown
		// on this path.
		this.isRequesting_ = false;

		super.showSimpleErrorDialog(resultModel);
	}

	private void gotoTutorialProfThirdActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), TutorialProfileThirdActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
		// TutorialProfileThirdActivity instance in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callStartActivitySlideInTransition(intent);
	}

	private void showBaseProfile() {
		// Shows only the argument values, before the server response; the age, last-login and
		// range views are found through the activity.
		tvTitle_.setText(nickName_);

		// 年齢
		TextView tvAge = (TextView)getActivity().findViewById(R.id.fragment_tutorial_prof_second_tv_age_value);
		tvAge.setText(age_);

		// 居住地
		if (tvArea_.getText().equals("")) {
			// Only when the area label is still empty, so an area already set is not replaced by
			// the residence.
			tvArea_.setText(residence_);
		}

		// 最終ログイン
		TextView tvLastDate = (TextView) getActivity().findViewById(R.id.fragment_tutorial_prof_second_tv_lastlogin_value);
		tvLastDate.setText(lastLogin_);

		// 距離感を非表示にする
		TextView tvRangeData = (TextView) getActivity().findViewById(R.id.fragment_tutorial_prof_second_tv_range_value);
		// INVISIBLE hides the value but keeps its layout space.
		tvRangeData.setVisibility(View.INVISIBLE);

		// Sex code "1" picks the male avatar, "2" the female avatar, and any other value the
		// unknown avatar.
		Drawable drawable;
		// 男性
		if (sexCode_.equals("1")) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.avatar_male_d);
		}
		// 女性
		else if (sexCode_.equals("2")) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.avatar_female_d);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.avatar_unknown);
		}

		ivThumbnail_.setImageDrawable(drawable);
	}

	/*****************************************************************
	 * マスク03 足跡ボタン丸抜き
	 *****************************************************************/
	private void showMaskView03() {
		// マスク表示前に各ボタンを表示しておく。
		btnType_.setVisibility(View.VISIBLE);
		// The buttons are prepared before the mask appears, because the hole is measured from
		// their on-screen bounds.
		btnLike_.setImageDrawable(getResources().getDrawable(R.drawable.prof_like_btn));

		// フェードインアニメーション
		fadeInAnimation(tutorialLayout03_);
		tutorialLayout03_.setVisibility(View.VISIBLE);

		// 丸抜き処理
		Rect rect = new Rect();
		btnType_.getGlobalVisibleRect(rect);
		// Example: a button at left 40, 120 px wide, 100 px tall, bottom 900 gives holeSize =
		// 100/2 + 50 = 100, X = 40 + 60 = 100, Y = 900 - 100 - 100/2.8 + 20 ≈ 784.3; the halves
		// use integer division.
		float holeSize = rect.height() / 2 + 50;
		float X = rect.left + rect.width() / 2;
		float Y = rect.bottom - holeSize - holeSize / 2.8f + 20;

		// Touching the hole advances to frame 04; the skip control reports step 3.
		tutorialLayout03_
				.setTouchViewTouchCallBack(new SimpleCallBack() {
					@Override
					public void onRequestResult() {
						showMaskView04();
					}

					@Override
					public void onRequestError() {}
				});
		tutorialLayout03_
				.setTouchSkipBtnCallBack(new SimpleCallBack() {
					@Override
					public void onRequestResult() {
						callTutorialEndRequest("list_profile", 3);
					}

					@Override
					public void onRequestError() {}
				});
		// The hole is cut only after both callbacks are set.
		tutorialLayout03_.clipCircleMask(X, Y, holeSize);

		//吹き出しを作成
		tutorialLayout03_.createMessageTextView(
				getHpmContext().getPcontentEntity().getP3_text(), 1);
	}

	/*****************************************************************
	 * マスク04 足跡ボタンの説明用
	 *****************************************************************/
	private void showMaskView04() {
		// Hides mask 03 before frame 04 fades in, so only one mask is visible at a time.
		tutorialLayout03_.setVisibility(View.GONE);

		// フェードインアニメーション
		fadeInAnimation(tutorialLayout04_);
		tutorialLayout04_.setVisibility(View.VISIBLE);
	}

	/*****************************************************************
	 * マスク05 いいねボタン丸抜き
	 *****************************************************************/
	private void showMaskView05() {
		// Frame 04 is hidden as mask 05 takes over.
		tutorialLayout04_.setVisibility(View.GONE);

		// フェードインアニメーション
		fadeInAnimation(tutorialLayout05_);
		tutorialLayout05_.setVisibility(View.VISIBLE);

		// 丸抜き処理
		Rect rect = new Rect();
		// Uses the same hole geometry as mask 03, measured around btnLike_.
		btnLike_.getGlobalVisibleRect(rect);
		float holeSize = rect.height() / 2 + 50;
		float X = rect.left + rect.width() / 2;
		float Y = rect.bottom - holeSize - holeSize / 2.8f + 20;

		tutorialLayout05_.setTouchViewTouchCallBack(new SimpleCallBack() {
			@Override
			public void onRequestResult() {
				LogUtils.decoW("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + getClass().getSimpleName() + ":_maskLayout05_@:");
				showMaskView06();
			}

			@Override
			public void onRequestError() {
			}
		});
		// Skipping from this mask ends the tutorial at step 5.
		tutorialLayout05_.setTouchSkipBtnCallBack(new SimpleCallBack() {
			@Override
			public void onRequestResult() {
				callTutorialEndRequest("list_profile", 5);
			}

			@Override
			public void onRequestError() {
			}
		});
		// The hole is cut after both callbacks are set.
		tutorialLayout05_.clipCircleMask(X, Y, holeSize);

		//吹き出しを作成
		tutorialLayout05_.createMessageTextView(
				getHpmContext().getPcontentEntity().getP5_text(), 3);
	}

	/*****************************************************************
	 * マスク06 いいね説明用
	 *****************************************************************/
	private void showMaskView06() {
		// Frame 06 replaces mask 05; its next button leaves the screen.
		tutorialLayout05_.setVisibility(View.GONE);

		// フェードインアニメーション
		fadeInAnimation(tutorialLayout06_);
		tutorialLayout06_.setVisibility(View.VISIBLE);
	}

	/**
	 * @brief プロフェールアイコン画像のBITMAPを取得する。
	 */
	private void downLoadBmp(int taskId) {
		// Whether or not a bitmap arrives, the callback closes the loading indicator and starts
		// mask 03; a null bitmap keeps the gender avatar.
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap mBtmp, String memberSeqId, String loaderId) {
				TutorialProfileSecondFragment.this.closeLoading();

				// BMPがある場合
				if (mBtmp != null) {
					ivThumbnail_.setImageBitmap(mBtmp);
				}
				showMaskView03();
			}
		};

		// The download is keyed by thumbnailUrl_ and memberSeqId_ and runs on the activity's
		// loader manager.
		BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_,
				thumbnailUrl_, memberSeqId_, taskId, callBack);
	}

}
