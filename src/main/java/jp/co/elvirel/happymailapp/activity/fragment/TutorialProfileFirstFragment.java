/*
 * Runs a two-page tutorial laid over a profile grid. Once the activity exists, it sets up view
 * models and requests the first 48 tutorial profiles. On success it stores the list and the page
 * text in the shared hpm context, downloads the page-one images, fills the grid and fades page one
 * in. The next button shows page two, a mask with a circular hole over the fifth grid cell;
 * tapping the hole opens the second tutorial activity for that profile, and each skip button ends
 * the tutorial with its page number. GridAdapter reads the list back from the context, so the list
 * must be stored before the adapter is set.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.TutorialProfileFirstActivity;
import jp.co.elvirel.happymailapp.activity.TutorialProfileSecondActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.constants.ActionTypeListProfile;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.customview.BannerWebView;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.customview.TutorialMaskLayout;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class TutorialProfileFirstFragment extends BaseTutorialFragment{
	
	/** UI Reference */
	private FrameLayout tutorialLayout01_;
	private TutorialMaskLayout tutorialLayout02_;
	private ImageView ivTutorial01_;
	private TextView tvText01_;
	private PressableImageButton btnNext01_;
	private LoaderManager thumbnailLoaderManager_;
	private GridView gridView_ = null;
	private BannerWebView bannerWebView_;
	
	/**
	 * Set to true only in callRequestBrowsProfPrepare; every success and abort handler clears it.
	 * callRequestListProfileTutorial checks the flag but never sets it.
	 */
	private boolean isRequesting_ = false;
	private ProfileViewModel profVm_ = null;
	private ActionViewModel actionVm_ = null;
	private GridAdapter gridAdapter_ = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_tutorial_profile_first, container, false);
		initControls(mView);
		return mView;
	}
	
	
	@Override
	protected void setViewModels() {
		// The first call creates both view models on the activity's loader manager. Later calls,
		// made while profVm_ already exists, only rebind both to the current activity's manager.
		// Both are created together, so actionVm_ is non-null whenever profVm_ is. If there is no
		// activity, neither branch runs.
		if(profVm_ == null && getActivity() != null){
			profVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null){
			profVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewModels();
		// setViewModels runs first so actionVm_ is ready before any grid tap can reach
		// callRequestBrowsProfPrepare.
		callRequestListProfileTutorial();			// リクエスト処理
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 画面生成
	 * @param mView
	 */
	private void initControls(View mView) {
		
		// フラグメント全体へのtapを無効にする
		tutorialLayout01_ 	= (FrameLayout) mView.findViewById(R.id.fragment_tutorial_prof01_mask);
		// タッチイベントの無効化
		tutorialLayout01_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		});
		// 画像を表示するＩｍｇｖｉｅｗ（サーバー画像）
		ivTutorial01_ 		= (ImageView) mView.findViewById(R.id.fragment_tutorial_prof01_image);
		// テキスト
		tvText01_ 			= (TextView) mView.findViewById(R.id.fragment_tutorial_prof01_text);
		// 「次へ」ボタン（サーバー画像）
		btnNext01_ 			= (PressableImageButton) mView.findViewById(R.id.fragment_tutorial_prof01_btn_next);
		btnNext01_.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showTutorial02View();
			}
		});
		// 「スキップ」ボタン
		mView.findViewById(R.id.fragment_tutorial_prof01_btn_skip).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The page-one skip passes 1 and the page-two skip passes 2, so
				// callTutorialEndRequest receives the page the tutorial was left from.
				callTutorialEndRequest("list_profile", 1);
			}
		});
		// フラグメント全体へのtapを無効にする
		tutorialLayout02_ 	= (TutorialMaskLayout) mView.findViewById(R.id.fragment_tutorial_prof02_mask);
		// タッチイベントの無効化
		tutorialLayout02_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		});
		
		// LoaderManager取得
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		// チュートリアル用のグリッドビュー
		gridView_ = (GridView) mView.findViewById(R.id.fragment_tutorial_prof_first_gridview);
		// バナーWebView
		bannerWebView_ = (BannerWebView) mView.findViewById(R.id.fragment_tutorial_prof_first_banner);
		bannerWebView_.setScrollType(1);
		// 検索アイコン変更
		((TextView)mView.findViewById(R.id.maintab_footer_search_label)).setTextColor(getResources().getColor(R.color.color_blue_1));
		((View)mView.findViewById(R.id.maintab_footer_image_search_on)).setVisibility(View.VISIBLE);
		((View)mView.findViewById(R.id.maintab_footer_image_search_off)).setVisibility(View.GONE);
		changeBanner(); // バナー再セット
	}
	
	
	/**
	 * タップで２ページ目を開く 
	 */
	private void showTutorial02View() {
		// Page two highlights grid child 4, the fifth laid-out cell. Until the grid has at least
		// five children, the next button does nothing, so the mask is never drawn without a
		// target.
		if(gridView_.getChildAt(4) == null){
			return;
		}
		// 1ページ目は隠す
		tutorialLayout01_.setVisibility(View.GONE);
		// 2ページ目をフェードインアニメーションで表示
		fadeInAnimation(tutorialLayout02_);
		tutorialLayout02_.setVisibility(View.VISIBLE);
		
		/**
		 * グリッドビューの子要素にNullが入っているタイミングがあるかもしれないのでチェックしておく。
		 */
		View targetView = gridView_.getChildAt(4);
		if(targetView != null){
			// Rebinding position 4 into its existing view refreshes that cell before its bounds
			// are measured.
			gridView_.getAdapter().getView(4, targetView, gridView_);
		}
		
		// 矩形を取得
		Rect rect = new Rect();
		// The visible part of the cell, in screen coordinates, is the basis for the circular hole.
		targetView.getGlobalVisibleRect(rect);

		/**
 		 * 取得した画像の矩形サイズから円の中心位置と半径を算出する
 		 */
		float radius = rect.height() / 2 + 10;
		float x = rect.left + ( rect.width() / 2 );
		float y = (rect.bottom - radius) - (radius/2.8f);
		
		// タッチイベントコールバックの設定
		tutorialLayout02_.setTouchViewTouchCallBack(new SimpleCallBack() {
			@Override
			public void onRequestResult() {
				// Item 4 of the stored list matches the highlighted cell, because getView maps
				// each position straight to the same list index. The list has at least five items,
				// since child 4 exists.
				gotoTutorialProfileSecondActivity(getHpmContext().getArrayProfileListTutorial().get(4));
			}
			@Override
			public void onRequestError() {}
		});
		
		tutorialLayout02_.setTouchSkipBtnCallBack(new SimpleCallBack() {
			
			@Override
			public void onRequestResult() {
				callTutorialEndRequest("list_profile", 2);
			}
			
			@Override
			public void onRequestError() {
			}
		});
		
		// マスク処理
		tutorialLayout02_.clipCircleMask(x, y, radius);
		// The page-two text comes from the page content stored in listProfileSuccess. That handler
		// has always run by now, because grid children exist only after its adapter is set.
		tutorialLayout02_.createMessageTextView(getHpmContext().getPcontentEntity().getP2_text(),0);
	}
		
	
	/**
	 * バナーの表示切替
	 */
	private void changeBanner() {
		// If the URL is empty, the banner is hidden. Otherwise the member seq id is appended as a
		// query string, and the page reloads only when that full URL differs from the loaded one,
		// so repeated calls keep the current page.
		String url = getHpmContext().getWvUrlString("web_banner2");
		if(!TextUtils.isEmpty(url)){
			url += "?" + getHpmContext().getSelfProfileEntity().getMember_seq_id();
			if(!TextUtils.equals(bannerWebView_.getUrl(), url)){
				bannerWebView_.loadUrl(url);
			}
			bannerWebView_.setVisibility(View.VISIBLE);
		} else {
			bannerWebView_.setVisibility(View.GONE);
		}
	}

	
	/*****************************
	 * チュートリアル取得
	 ******************************/	
	
	/**
	 * チュートリアル用プロフィール一覧のリクエスト処理
	 */
	private void callRequestListProfileTutorial() {
		super.showDisplayLockLoading();
		
		// リクエスト中フラグ
		if(isRequesting_){
			LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestListProfileGrid@" + 
					"呼ばれたけど処理中なのでやらん" + isRequesting_);
			return;
		}
		
		// Gallery action type, dir "0" and empty location, eid and keyword filters, with offset 0
		// and count 48: the first 48 profiles, limited to the profile-list field set.
		String actionType = String.valueOf(ActionTypeListProfile.CODE_GALLERY.getType());
		String dir = 		"0";
		String lat = 		"";
		String lon = 		"";
		String ldelta =		"";
		String eid = 		"";
		String offset = 	String.valueOf(0);
		String count = 		String.valueOf(48);
		String keywords = 	"";
		String fields = 	StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_LIST);
		
		super.getTutorialVm().callRequestListProfileTutorial(new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel result) {
				listProfileSuccess(result);
			}
			
			@Override
			public void onRequestError(RequestResultModel result) {
				listProfileAbort(result);
			}
		}, actionType, dir, lat, lon, ldelta, eid, offset, count, keywords, fields);
	}
	
	
	
	
	/**
	 * 検索成功
	 * 
	 * @param result
	 */
	private void listProfileSuccess(RequestResultModel result) {
		super.closeDisplayLockLoading();
		
		// Stored in the context so showTutorial02View can read the page-two text later.
		getHpmContext().setPcontentEntity(result.getPcontentEntity());
		// The cast requires the fragment to be hosted by TutorialProfileFirstActivity. Each image
		// gets its own task id from getImageDownLoadTaskId.
		super.downLoadTutorialImage(((TutorialProfileFirstActivity)getActivity()).getPictureLoaderManager(), ivTutorial01_, 
				result.getPcontentEntity().getP1_top_img(), getHpmContext().getImageDownLoadTaskId(getFragmentName()), false);
		super.downLoadTutorialImage(((TutorialProfileFirstActivity)getActivity()).getPictureLoaderManager(), btnNext01_, 
				result.getPcontentEntity().getP1_bottom_img(), getHpmContext().getImageDownLoadTaskId(getFragmentName()), false);
		tvText01_.setText(Html.fromHtml(result.getPcontentEntity().getP1_text()));
		
		
		isRequesting_ = false;
		// Must happen before the adapter is created, because getCount and getView read this list
		// from the context.
		getHpmContext().setArrayProfileListTutorial(result.getArrayListProfile());
		
		// グリッドアダプタのセットと通知
		gridAdapter_ = new GridAdapter();
		gridView_.setAdapter(gridAdapter_);
		gridAdapter_.notifyDataSetChanged();
		
		// 少し遅らせて1ページ目をフェードイン表示
		gridView_.postDelayed(new Runnable() {
			@Override
			public void run() {
				fadeInAnimation(tutorialLayout01_);
				tutorialLayout01_.setVisibility(View.VISIBLE);
			}
		}, 100L);
	}
	
	
	/**
	 * 検索失敗
	 */
	private void listProfileAbort(RequestResultModel result) {
		super.closeDisplayLockLoading();
		// Clearing the flag lets a later grid tap start a prepare request.
		isRequesting_ = false;
		super.showSimpleErrorDialog(result);
	}
	
	
	/**
	 * 各アクションタップ処理
	 */
	public void callRequestBrowsProfPrepare(ListProfileEntity entity) {
		// A second tap while a prepare request is pending is dropped. Both browsProfPrepareSuccess
		// and browsProfPrepareAbort clear the flag again.
		if(!isRequesting_){
			isRequesting_ = true;
		} else {
			return;
		}
		
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel result) {
				browsProfPrepareSuccess(result, entity);
			}
			@Override
			public void onRequestError(RequestResultModel result) {
				browsProfPrepareAbort(result);
			}
		};
		// プロフィールを見る
		actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(), String.valueOf(51), "", "prof");
		super.showLoading();
	}
	
	
	/**
	 * トップページ遷移成功
	 * 
	 * @param result
	 */
	private void browsProfPrepareSuccess(RequestResultModel result, ListProfileEntity entity) {
		super.closeLoading();
		isRequesting_ = false;
		
		// Navigation happens only when checkPrepareOrActionResult accepts the result. Otherwise
		// the flag and loading state are already reset and nothing more happens.
		if(super.checkPrepareOrActionResult(result)){
			gotoTutorialProfileSecondActivity(entity);
		}
	}
	
	
	/**
	 * チュートリアル２ページ目表示
	 */
	private void gotoTutorialProfileSecondActivity(ListProfileEntity entity) {

		// A null entity does nothing, so no activity starts.
		if (entity != null) {
			Intent intent = new Intent(getActivity().getApplicationContext(), TutorialProfileSecondActivity.class);
			// 遷移先に表示させるユーザーのデータを詰める。
			ListProfileEntity stringEntity = getHpmContext().getConvertListProfileEntityToString(entity, true);

			String member_location = entity.getMember_location() == null? "" : entity.getMember_location();
			
			intent.putExtra("member_seq_id", 		stringEntity.getMember_seq_id());
			intent.putExtra("member_thumbnail", 	stringEntity.getMember_thumbnail());
			intent.putExtra("member_nickname", 		stringEntity.getMember_nickname());
			intent.putExtra("member_age", 			stringEntity.getMember_age());
			intent.putExtra("member_sex", 			stringEntity.getMember_sex());
			intent.putExtra("member_residence", 	stringEntity.getMember_residence());
			intent.putExtra("member_location", 		member_location);
			intent.putExtra("member_comment", 		stringEntity.getMember_comment());
			intent.putExtra("member_last_loged_in", stringEntity.getMember_last_loged_in());

			// 起動済みのアクティビティがあれば、その上に積まれたアクティビティを破棄する。
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			callStartActivitySlideInTransition(intent);
		}
	}
	
	
	/**
	 * トップページ遷移失敗
	 */
	private void browsProfPrepareAbort(RequestResultModel result) {
		isRequesting_ = false;
		super.closeLoading();
		super.showSimpleErrorDialog(result);
	}
	
	
	
	/*******************************
	 * グリッドビュー
	 *******************************/
	/**
	 * GridAdapter
	 * 
	 */
	private class GridAdapter extends BaseAdapter {
		/**
		 * One holder field is shared by all calls and reassigned on each getView, then read only
		 * within that call.
		 */
		private ViewHolderGrid holder_;
		private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private LruCache<String, Bitmap> profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
		
		public GridAdapter(){}
		
		@Override
		public int getCount() {
			// The count follows the list in the hpm context, not a copy, so it reflects whatever
			// listProfileSuccess stored last.
			return getHpmContext().getArrayProfileListTutorial().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// A new cell is inflated and its holder is cached in the tag; a recycled cell
				// takes its holder back from the tag.
				if(convertView == null){
					convertView = inflater_.inflate(R.layout.griditem_listprofile, parent, false);
					holder_ = new ViewHolderGrid();
					holder_.tvArea_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_area);
					holder_.tvAge_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_age);
					holder_.ivThumbnail = (ImageView) convertView.findViewById(R.id.griditem_listprofile_image);
					convertView.setTag(holder_);
				} else {
					holder_ = (ViewHolderGrid) convertView.getTag();
				}
				ListProfileEntity item = getHpmContext().getArrayProfileListTutorial().get(position);
				
				int sex_color = 0;
				Drawable no_image = null;
				// Sex "1" gives blue text, "2" gives pink, and any other value gives black.
				// Unknown sex uses the female avatar.
				if(item.getMember_sex().equals("1")){
					sex_color 	= Color.parseColor("#4f74ff");
					no_image  	= mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				} else if (item.getMember_sex().equals("2")){
					sex_color 	= Color.parseColor("#ff6ca3");
					no_image  	= mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				} else {
					// 性別不明の場合は女性用イメージ
					sex_color 	= Color.parseColor("#000000");
					no_image  	= mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}
				
				holder_.tvArea_.setText(getHpmContext().getAreaStringShort(item.getMember_residence(), 2));
				holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(), 2));
				holder_.tvArea_.setTextColor(sex_color);
				holder_.tvAge_.setTextColor(sex_color);
				
				// Each bind takes a new task id, tags the thumbnail view with it, and passes it as
				// both the loader id string and the task id. If the cell is recycled and retagged
				// before the bitmap arrives, setImage no longer finds the old tag, so the late
				// bitmap is not shown in the wrong cell. Empty thumbnail URLs start no download.
				int tId = TutorialProfileFirstFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
				holder_.ivThumbnail.setTag(tId);
				if(!item.getMember_thumbnail().equals("")){
					downLoadBmp(item.getMember_thumbnail(), String.valueOf(tId), tId);
				}
			} catch (Exception e){
				// Any exception while binding is logged, and the cell is returned as far as it got
				// bound.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		// グリッド項目のビュー保持
		private class ViewHolderGrid {
			private TextView 	tvArea_;
			private TextView 	tvAge_;
			private ImageView 	ivThumbnail;
		}
		
		/**
		 * 画像セット
		 */
		private void setImage(Bitmap bmp, int taskId) {
			if(bmp!=null){
				// The view is looked up by tag rather than by a stored reference, so only a view
				// still carrying this id receives the bitmap.
				ImageView imageView = (ImageView) gridView_.findViewWithTag(taskId);
				if(imageView!=null){
					imageView.setImageBitmap(bmp);
				}
			}
		}
		
		/**
		 * 画像読込
		 */
		private void downLoadBmp(String url,String loaderId,int taskId) {
			BmpDownloadCallBack callback = new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bmp,String loaderId, String taskId) {
					// The loader id is the string form of the same tId, so parsing it gives back
					// the tag that was set in getView.
					setImage(bmp, Integer.parseInt(loaderId));
				}
			};
			// Passes the shared thumbnail LruCache and the activity loader manager; the result
			// arrives through callback, which routes it to setImage.
			BmpDownLoadUtils.downLoadBitmap(mContext,thumbnailLoaderManager_, profileThumbnailCache_, url, loaderId, taskId, callback);
		}
	}
}
