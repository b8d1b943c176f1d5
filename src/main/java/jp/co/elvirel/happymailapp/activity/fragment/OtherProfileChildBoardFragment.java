/*
 * Loads another member's billboard posts from the server and lists them; tapping a post opens its
 * detail screen. On the first onResume, callGetProfileBillboard asks profileBillboardVm_ for the
 * list of the member held by the parent OtherProfilePageFragment. The success callback caches the
 * result in resultModel_ and arrayBillBoardListPure_ before drawing the list. Tapping a row sends
 * a prepare request through actionVm_, and only a result accepted by checkPrepareOrActionResult
 * starts BoardDetailActivity. setViewModels must create both view models before onResume makes its
 * first request, and the adapter and the click listener both read the same cached list.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BoardDetailActivity;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.ProfileBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileBillboardViewModel;

// ビルボードタブ（他人のプロフィール）画面
public class OtherProfileChildBoardFragment extends BaseFragment {

	/**
	 * Used as a "loaded" flag. It stays null until a fetch succeeds, and onResume refetches only
	 * while it is null.
	 */
	private RequestResultModel resultModel_ = null;
	
	/// Pure
	private LinearLayout framePure_;
	/**
	 * Shared by the adapter and the row click listener, which both index it by list position, so
	 * it must not change while the list is shown.
	 */
	private List<ProfileBillBoardEntity> arrayBillBoardListPure_;
	private ListAdapterPure listAdapterPure_;
	private ListView listViewPure_ = null;
	
	/// ViewModels
	private ActionViewModel actionVm_ = null;
	/**
	 * Created together with actionVm_ in setViewModels; both stay null until that method runs with
	 * an activity attached.
	 */
	private ProfileBillboardViewModel profileBillboardVm_ = null;
	
	
	///////////////////////////////////////////////////////////////////
	/// base methods
	///////////////////////////////////////////////////////////////////
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_other_profile_board, container, false);
		initControls(rootView);
		return rootView;
	}
	
	
	///////////////////////////////////////////////////////////////////
	/// init methods
	///////////////////////////////////////////////////////////////////

	// 部品初期化
	private void initControls(View rootView) {

		/// Pure用
		framePure_ = (LinearLayout)rootView.findViewById(R.id.fragment_otherprofile_board_frame_pure);
		listViewPure_ = (ListView) rootView.findViewById(R.id.fragment_otherprofile_board_lv_pure);
	}
	
	// ViewModel初期化
	@Override
	public void setViewModels() {

		// Both view models are created only on the first call that has an activity. Later calls
		// keep them and only point them at the current activity's loader manager.
		if(actionVm_ == null && getActivity() != null) {
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			profileBillboardVm_ = ProfileBillboardViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null) {	
			// Assumes profileBillboardVm_ is non-null whenever actionVm_ is, because the first
			// branch sets both together.
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileBillboardVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}


	// ボードリスト取得
	@Override
	public void onResume() {

		super.onResume();

		// After the first successful load, each later resume, such as returning from the detail
		// screen, redraws the cached list without a network call.
		if(resultModel_ == null)
			callGetProfileBillboard();
		else
			subFragmentShow();
	}

	
	///////////////////////////////////////////////////////////////////
	/// callback methods
	///////////////////////////////////////////////////////////////////
	
	// サーバーからボードリストを取得
	private void callGetProfileBillboard() {

		// On error the loading indicator is closed and an error dialog is shown. resultModel_ stays
		// null, so the next onResume requests again.
		ResultCallBack callBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) 
			{
				onGetProfileBillboardSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				browsBoardPrepareAbort(resultModel);
			}
			
		};
		// The request is keyed by the viewed member's seq id; 2104 is passed through unchanged.
		// The loading indicator is shown after the request is issued and is closed by either
		// callback.
		profileBillboardVm_.callRequestGetProfileBillboard(callBack, getProfileEntity().getMember_seq_id(), 2104);
		super.showLoading();
	}

	private void onGetProfileBillboardSuccess(RequestResultModel resultModel) 
	{
		super.closeLoading();

		// Cached before drawing, so a later onResume takes the redisplay branch.
		resultModel_ = resultModel;
		
		/// Pure用リスト
		arrayBillBoardListPure_ = resultModel.getArrayBoardPureEntityList();
		
		subFragmentShow();
	}
	
	// プレースメント取得
	private void callRequestBrowsBoardPrepare(final ProfileBillBoardEntity billBoardEntity) {

		// billBoardEntity is captured so the success path knows which post to open.
		ResultCallBack callBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {

				browsBoardPrepareSuccess(resultModel, billBoardEntity);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {

				browsBoardPrepareAbort(resultModel);
			}
		};

		// Asks for a prepare action for this member and this billboard id, with 60 sent as a
		// string and an empty last argument.
		actionVm_.callRequestPrepareAction(callBack, getProfileEntity().getMember_seq_id(), String.valueOf(60), billBoardEntity.getbillboard_id(), "");
		super.showLoading();
	}

	// プレースメント取得に成功すれば、ボード詳細画面へ遷移する
	private void browsBoardPrepareSuccess(RequestResultModel resultModel, ProfileBillBoardEntity billBoardEntity) 
	{
		super.closeLoading();
		// Navigation happens only when the base-class check accepts the result; otherwise this
		// method stops after closing the loading indicator.
		if(super.checkPrepareOrActionResult(resultModel))
			gotoBillBoardDetailActivity(billBoardEntity);
	}

	// プレースメント取得に失敗すれば、エラーダイアログを表示する
	private void browsBoardPrepareAbort(RequestResultModel resultModel) 
	{
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	///////////////////////////////////////////////////////////////////
	/// logic methods
	///////////////////////////////////////////////////////////////////
	
	// Pure用ボードリストを表示
	private void showBiliBoardListPure() {

		try {

			// An empty list hides the whole frame. A non-empty list shows it and installs a new
			// adapter, so each redisplay rebuilds the rows from the current list.
			if(arrayBillBoardListPure_.size() == 0) {

				framePure_.setVisibility(View.GONE);
				
			} else {

				framePure_.setVisibility(View.VISIBLE);

				/// Pure用ビルボードリスト
				listAdapterPure_ = new ListAdapterPure();
				listViewPure_.setAdapter(listAdapterPure_);
				listViewPure_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The row position is used directly as the list index because the adapter
						// draws rows in list order.
						callRequestBrowsBoardPrepare(arrayBillBoardListPure_.get(position));
					}
				});
			}

		} catch (Exception e) {
			// The exception is logged and swallowed, so the frame and list keep whatever state
			// they had before.
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":showBiliBoardListPure:_Exception@" + Log.getStackTraceString(e));
		}
	}

	
	///////////////////////////////////////////////////////////////////
	/// Sub Methods
	///////////////////////////////////////////////////////////////////
	
	// ボードリストを表示する
	private void subFragmentShow() {

		showBiliBoardListPure();
	}

	// 会員のプロフィールを取得
	private ProfileEntity getProfileEntity() {
		
		// The cast requires the parent fragment to be an OtherProfilePageFragment; any other
		// parent throws ClassCastException.
		return ((OtherProfilePageFragment) getParentFragment()).getOtherProfileEntity();
	}
	
	// ボード詳細画面へ遷移
	private void gotoBillBoardDetailActivity(ProfileBillBoardEntity billBoardEntity) {
		
		Intent intent = new Intent(mContext, BoardDetailActivity.class);
		ProfileEntity profileEntity = getProfileEntity();
		
		intent.putExtra("member_name", profileEntity.getMember_nickname());
		intent.putExtra("member_seq_id", profileEntity.getMember_seq_id());
		intent.putExtra("billboard_id", billBoardEntity.getbillboard_id());
		// The subject is converted from tag form to emoji before it is passed, so the detail
		// screen receives text it can display.
		intent.putExtra("billboard_subject", EmojiUtils.conversionFromTagToEmoji(mContext, billBoardEntity.getbillboard_subject()));
		intent.putExtra("billboard_genre_name", billBoardEntity.getbillboard_genre_name());
		intent.putExtra("billboard_genre_code", billBoardEntity.getbillboard_genre_code());
		intent.putExtra("member_sex", profileEntity.getMember_sex());
		intent.putExtra("member_age", profileEntity.getMember_age());
		intent.putExtra("member_residence", profileEntity.getMember_residence());
		intent.putExtra("member_thumbnail",  profileEntity.getMember_thumbnail());
						
		// Started through the base helper so that the screen opens with a slide-in transition.
		super.callStartActivitySlideInTransition(intent);
	}
	
	
	///////////////////////////////////////////////////////////////////
	/// View Holders
	///////////////////////////////////////////////////////////////////

	// ビルボードリストアダプター
	private class ListAdapterPure extends BaseAdapter {

		private LayoutInflater inflater_;
		/**
		 * Reassigned on every getView call and used only within that call; it carries no state
		 * from one row to the next.
		 */
		private ViewHolderListPure holder_;

		public ListAdapterPure() {
			
			inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			
			return arrayBillBoardListPure_.size();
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
		public View getView(int position, View convertView, ViewGroup parent){
			
			try {

				// A new row is inflated and its views are looked up only once; a recycled row gets
				// its holder back from the tag.
				if (convertView == null){
					convertView = inflater_.inflate(R.layout.listrow_billboard_other_history, parent, false);

					holder_ = new ViewHolderListPure();
					holder_.tvGenre = (TextView) convertView.findViewById(R.id.listrow_board_historyother_tv_genre);
					holder_.tvTitle = (TextView) convertView.findViewById(R.id.listrow_board_historyother_tv_title);
					holder_.tvTime = (TextView) convertView.findViewById(R.id.listrow_board_historyother_tv_time);
					holder_.tvReadCount = (TextView) convertView.findViewById(R.id.listrow_board_historyother_tv_read_count);

					holder_.framePhoto_ = (LinearLayout) convertView.findViewById(R.id.listrow_board_historyother_frame_photo);
					holder_.frameSound_ = (LinearLayout) convertView.findViewById(R.id.listrow_board_historyother_frame_sound);


					convertView.setTag(holder_);
					
				} else {

					holder_ = (ViewHolderListPure)convertView.getTag();
				}


				ProfileBillBoardEntity item = arrayBillBoardListPure_.get(position);

				// The genre label's background shape is chosen from the genre code, and the label
				// text comes from the genre name.
				holder_.tvGenre.setBackgroundResource(AppConstants.getGenreShapeLarge(mContext, item.getbillboard_genre_code()));
				holder_.tvGenre.setText(item.getbillboard_genre_name());
				holder_.tvTitle.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getbillboard_subject()));
				holder_.tvReadCount.setText(item.getbillboard_read_count());

				// Post time is parsed as "yyyy/MM/dd HH:mm". A post from the current year shows
				// "MM/dd HH:mm", and one from another year shows "yy/MM/dd HH:mm". A parse failure
				// jumps to the catch below.
				if(!item.getbillboard_post_time().equals("")) {
					SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					java.util.Date ctm = sdFormat.parse(item.getbillboard_post_time());
					java.util.Date now = new Date();
					// Date.getYear returns years offset from 1900, so equal values mean the same
					// calendar year in the default time zone.
					if(ctm.getYear() == now.getYear()) {
						SimpleDateFormat sdFormat2 = new SimpleDateFormat("MM/dd HH:mm");
						holder_.tvTime.setText(sdFormat2.format(ctm));

					} else {
						SimpleDateFormat sdFormat2 = new SimpleDateFormat("yy/MM/dd HH:mm");
						holder_.tvTime.setText(sdFormat2.format(ctm));
					}
				} else {

					holder_.tvTime.setText("");
				}

				// Only the value "1" shows the icon frame. Any other value sets GONE explicitly,
				// so a recycled row does not keep the previous row's icon.
				if (item.getbillboard_photo().equals("1"))
					holder_.framePhoto_.setVisibility(View.VISIBLE);
				else
					holder_.framePhoto_.setVisibility(View.GONE);

				if (item.getbillboard_sound().equals("1"))
					holder_.frameSound_.setVisibility(View.VISIBLE);
				else
					holder_.frameSound_.setVisibility(View.GONE);


			} catch (Exception e) {
				LogUtils.e("Mylog", "************************" + getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}

			// The view is returned even after an exception, with whatever fields were set before
			// it.
			return convertView;
		}


		/// View Holder
		private class ViewHolderListPure {

			private TextView tvGenre, tvTitle, tvTime, tvReadCount;

			private LinearLayout framePhoto_, frameSound_;
		}
	}
	
}
