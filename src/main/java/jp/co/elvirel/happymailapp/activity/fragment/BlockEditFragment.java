/*
 * Drives a screen that applies one of three actions to a single member, chosen by the integer
 * blockType_ from the arguments: 0 is no-watch, 1 is deny and 2 is report. For types 0 and 1,
 * onResume loads the memo categories and then chains into loading the member's existing memo. Type
 * 2 uses a fixed category list from resources. The category selector and memo editor are separate
 * activities whose results come back through callbacks registered on BlockEditActivity. The
 * execute button opens a confirm dialog, then the matching update request runs; for types 0 and 1
 * this may be followed by a memo write, and every success ends in a completion dialog that sends
 * the activity back.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.BlockEditActivity;
import jp.co.elvirel.happymailapp.activity.CommonListSelectorActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.entity.MemoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.BlockViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/**
 * 見ないでおく・拒否・通報編集用
 */
public class BlockEditFragment extends BaseFragment {

	/**
	 * Member id read from "member_seq_id"; it is sent with every update, memo and report request.
	 */
	private String memSeqId_		= "";
	/**
	 * A value of "1" colours the nickname blue in initControls; any other value colours it pink.
	 */
	private String memSex_ 			= "";
	private String memNickName_ 	= "";
	/**
	 * When this equals "1", billBoardId_ is also read from the arguments; both values are
	 * forwarded to the report request.
	 */
	private String fromScene_ 		= "";
	/**
	 * Stays "" unless fromScene_ is "1".
	 */
	private String billBoardId_ 	= "";

	/**
	 * The three view models are created or rebound in setViewModels, not here.
	 */
	private ProfileViewModel profileVm_ = null;
	private TextView tvCategory_;
	private TextView tvMemo_;
	private ImageButton btnExecute_;
	private ImageView ivCategoryIcon_;
	private TextView tvIconNoSelect_;
	private BlockViewModel blockVm_	= null;
	private MemoViewModel memoVm_	= null;

	/**
	 * Replaced by the category API result. While it is empty, types 0 and 1 refetch it on every
	 * resume and the category selector will not open.
	 */
	private List<MemoCategoryEntity> arrayCategoryList_ = null;
	private List<MemoEntity> arrayMemoList_ = null;
	/**
	 * Holds selector labels. For type 2 they come from a resource array; otherwise they are
	 * rebuilt from arrayCategoryList_ in the same order, so row i matches entity i.
	 */
	private String[] categoryNames_ = null;
	/**
	 * Filled only when the selector is opened for types 0 and 1, and later indexed by the returned
	 * row, so a category result depends on that earlier call.
	 */
	private String[] categoryIconFileNames_ = null;
	/**
	 * Current category as a string, with "-1" meaning none. For type 2 it is a row in
	 * categoryNames_. For types 0 and 1 it is a category number that is sent to the memo write
	 * request.
	 */
	private String selectCategoryNo_ = "-1";

	/** 拒否・非通知・通報設定のフラグ管理 */
	private int blockType_;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read before initLists and initControls because both branch on blockType_
		// and use the nickname and sex.
		memSeqId_ 		= getArguments().getString("member_seq_id");
		memSex_ 		= getArguments().getString("member_sex");
		memNickName_ 	= getArguments().getString("member_nickname");
		fromScene_ 		= getArguments().getString("data_from_scene");
		if (fromScene_.equals("1")) {
			billBoardId_ = getArguments().getString("billboard_id");
		}
		// Must be set before initLists on the next line reads it. Values other than 0, 1 or 2 get
		// empty notice text and no execute action.
		blockType_ 		= getArguments().getInt("data_type");

		// Must run before initControls, whose type 2 branch reads categoryNames_[0].
		initLists();

		View rootView = inflater.inflate(R.layout.fragment_block_edit, container, false);
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		// The first call builds all three view models on the activity's loader manager. Later
		// calls only rebind the existing ones to the current activity's loader manager. Only
		// profileVm_ is tested because the three are always created together.
		if (profileVm_ == null && getActivity() != null) {
			// ActivityのローダーマネージャーでViewModelを生成する
			profileVm_ 	= 	ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			blockVm_ 	= 	BlockViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			memoVm_ 	= 	MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if (getActivity() != null) {
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			blockVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Types 0 and 1 fetch categories only while none are held. Type 2 never fetches because
		// its list comes from resources in initLists.
		if(arrayCategoryList_.size()==0 && blockType_ != 2){
			//非通知！＞＞＞＞＞＞カテゴリーがない時リクエスト発動実行
			//拒否！＞＞＞＞＞＞カテゴリーがない時リクエスト発動実行
			callRequestListCategory();
		}
	}

	@Override
	protected void setHeaderCallBacks() {
		// All three handlers are empty, so the header buttons do nothing while this fragment is
		// shown.
		CommonHeaderCallBack callBacks =new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
			}
			@Override
			public void onRightBtn1Press() {
			}
			@Override
			public void onRightBtn2Press() {
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void initLists() {
		arrayCategoryList_ = new ArrayList<MemoCategoryEntity>();
		// For type 2 the selection is preset to "0", so the first report category is chosen by
		// default and a category name can always be resolved at send time.
		if(blockType_ == 2){
			//通報！＞＞＞＞＞＞カテゴリー初期固定
			categoryNames_ = getResources().getStringArray(R.array.alert_category_array);
			selectCategoryNo_ = "0";
		}
	}

	private void initControls(View rootView) {

		TextView tvName = (TextView) rootView.findViewById(R.id.fragment_block_tv_name);
		TextView tvMemoTitle = (TextView) rootView.findViewById(R.id.fragment_block_tv_memo_title);

		tvName.setText(memNickName_);
		tvCategory_ = (TextView) rootView.findViewById(R.id.fragment_block_tv_category);
		tvMemo_ = (TextView) rootView.findViewById(R.id.fragment_block_tv_memo);
		tvMemo_.setText("");
		btnExecute_ = (ImageButton) rootView.findViewById(R.id.fragment_block_btn_block);
		ivCategoryIcon_ = (ImageView) rootView.findViewById(R.id.fragment_block_iv_icon);
		tvIconNoSelect_ = (TextView) rootView.findViewById(R.id.fragment_block_tv_no_select);

		// Only "1" counts as male; null would fail on equals, and every other value falls to the
		// pink branch.
		if (memSex_.equals("1")) {
			// 男性
			tvName.setTextColor(getResources().getColor(R.color.color_blue_1));
		} else {
			// 女性
			tvName.setTextColor(getResources().getColor(R.color.color_pink));
		}

		String notice = "";
		String info = "";

		// Each type sets up the icon placeholder, memo title, execute button image and the two
		// notice texts. Both texts are later passed through Html.fromHtml, so their resources may
		// contain markup.
		if(blockType_ == 0){
			//みないでおく！＞＞＞＞
			tvIconNoSelect_.setVisibility(View.VISIBLE);
			tvMemoTitle.setText(getString(R.string.title_memo));
			notice = getString(R.string.notice_block_edit_add_text_nowatch);
			btnExecute_.setImageDrawable(getResources().getDrawable(R.drawable.blind_btn));
			info = getString(R.string.notice_block_edit_info_1);
		}else if(blockType_ == 1){
			//非通知（拒否）！＞＞＞＞
			tvIconNoSelect_.setVisibility(View.VISIBLE);
			tvMemoTitle.setText(getString(R.string.title_memo));
			notice = getString(R.string.notice_block_edit_add_text_block);
			btnExecute_.setImageDrawable(getResources().getDrawable(R.drawable.neglect_btn));
			info =getString(R.string.notice_block_edit_info_2) + getString(R.string.notice_block_edit_info_3);
		}else if(blockType_ == 2){
			//通報！＞＞＞＞
			tvCategory_.setText(categoryNames_[0]);
			// Report categories have no icons, so the placeholder is hidden. INVISIBLE keeps its
			// layout space.
			tvIconNoSelect_.setVisibility(View.INVISIBLE);
			tvMemoTitle.setText(getString(R.string.title_tsuho));
			notice = getString(R.string.notice_block_edit_add_text_alert);
			btnExecute_.setImageDrawable(getResources().getDrawable(R.drawable.report_btn));
			info = getString(R.string.notice_block_edit_info_4) + getString(R.string.notice_block_edit_info_5) + getString(R.string.notice_block_edit_info_6);
		}
		((TextView) rootView.findViewById(R.id.fragment_block_tv_notice_bottom)).setText(Html.fromHtml(notice));
		((TextView) rootView.findViewById(R.id.fragment_block_tv_info)).setText(Html.fromHtml(info));

		//カテゴリー選択タップ発動！
		rootView.findViewById(R.id.fragment_block_frame_category).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// May return without opening anything when no categories are loaded for types 0
				// and 1.
				gotoSelectCategoryActivity();
			}
		});

		//メモ編集タップ発動！
		rootView.findViewById(R.id.fragment_block_frame_block_memo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMemoEditActivity();
			}
		});

		//実行ボタンタップ発動！
		rootView.findViewById(R.id.fragment_block_btn_block).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No request is sent directly; the confirm dialog decides.
				showExecuteConfirmDialog();
			}
		});
	}

	private void showExecuteConfirmDialog() {
		// Only reports are validated. If the category is empty or the "none" label, or the memo is
		// empty, an error dialog is shown and nothing is sent. Types 0 and 1 go straight to
		// confirmation.
		if(		blockType_ == 2 &&
				(tvCategory_.getText().equals("") ||
				tvCategory_.getText().equals(getString(R.string.string_none_select)) ||
				tvMemo_.getText().equals(""))
				){
			//カテゴリー未設定エラー！＞＞＞＞
			showSimpleDialog(getString(R.string.string_exists_need_title), getString(R.string.confirm_msg_alert_need_body));
		}else{
			// Only choice 1 runs the action; any other choice closes the dialog without a request.
			CommonDialogCallBack callBack = new CommonDialogCallBack() {
				@Override
				public void onResultCallBack(int selectNo) {
					if (selectNo == 1) {
						executeBlockWorks();
					}
				}
			};
			String title = "";
			String msg = "";

			if(blockType_ == 0){
				//みないでおく！＞＞＞＞
				title = getString(R.string.string_check_nowatch_entry);
				msg = getString(R.string.confirm_msg_nowatch_entry);
			}else if(blockType_ == 1){
				//非通知（拒否）！＞＞＞＞
				title = getString(R.string.string_check_block_entry);
				msg = getString(R.string.confirm_msg_block_entry);
			}else if(blockType_ == 2){
				//通報！＞＞＞＞
				title = getString(R.string.string_check_alert);
				msg = getString(R.string.confirm_msg_alert_entry);
			}
			// The member's nickname is placed in front of the confirm message.
			showYesNoConfirmDialog(callBack, title, memNickName_ + msg);
		}
	}

	/**
	 * 実行ボタンタップ発動！
	 */
	private void executeBlockWorks() {
		// Types 0 and 1 go through the isUpdating_ guard inside their request methods; the report
		// path has no such guard.
		if(blockType_ == 0){
			//みないでおく！＞＞＞＞
			callRequestUpdateNoWatch();
		}else if(blockType_ == 1){
			//非通知（拒否）！＞＞＞＞
			callRequestUpdateDeny();
		}else if(blockType_ == 2){
			//通報！＞＞＞＞
			callRequestSendTuhou();
		}
	}

	/**
	 * 通報ＡＰＩ成功時処理
	 */
	private void sendTuhouSuccess() {
		// The completion dialog is shown with activity finishing enabled.
		super.closeDisplayLockLoading();
		showBlockCompleteDialog(true);
	}

	/**
	 * 通報ＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void sendTuhouAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 通報ＡＰＩ
	 */
	private void callRequestSendTuhou() {
		// Callback routes success to the completion dialog and error to the error dialog, both of
		// which close the lock loading first.
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				sendTuhouSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				sendTuhouAbort(resultModel);
			}
		};

		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":_selectCategoryNo@" + selectCategoryNo_);
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":_categoryName@" + categoryNames_[Integer.parseInt(selectCategoryNo_)]);
		// Sends the category name, not a number. For example, with selectCategoryNo_ "0" the first
		// resource entry is sent.
		String category = categoryNames_[Integer.parseInt(selectCategoryNo_)];
		blockVm_.callRequestSendTuhou(mCallBack,memSeqId_,billBoardId_,fromScene_,category,tvMemo_.getText().toString());
		// The lock is shown after the request is queued and is closed only by sendTuhouSuccess or
		// sendTuhouAbort.
		showDisplayLockLoading();
	}

	/**
	 * メモ編集ＡＰＩ成功時処理
	 * @param resultModel
	 */
	private void editMemoSuccess(RequestResultModel resultModel) {
		// Closes the lock opened by callRequestListCategory, which stays up across both chained
		// requests. Only the first memo in the result is used.
		super.closeDisplayLockLoading();
		arrayMemoList_ = resultModel.getArrayMemoList();

		// カテゴリ名をセット
		// カテゴリ名
		if (!arrayMemoList_.get(0).getmemocategory_no().equals("")) {
			selectCategoryNo_ = arrayMemoList_.get(0).getmemocategory_no();
			tvCategory_.setText(arrayCategoryList_.get(Integer.parseInt(selectCategoryNo_)).getmemocategory_name());
		}

		// 本文
		setMemoText(arrayMemoList_.get(0).getbody());

		// アイコン関連設定 [アイコンを紐づけしている場合のみ
		if(arrayMemoList_.get(0).getmemocategory_no().equals("")){
			tvIconNoSelect_.setVisibility(View.VISIBLE);
			ivCategoryIcon_.setVisibility(View.GONE);
		}else{

			//通報設定以外＞＞＞＞
			tvIconNoSelect_.setVisibility(View.GONE);
			ivCategoryIcon_.setVisibility(View.VISIBLE);
			selectCategoryNo_ = arrayMemoList_.get(0).getmemocategory_no();
			// 先頭のメモのみ判定する
			Iterator<MemoEntity> iterator = arrayMemoList_.iterator();
			if (iterator.hasNext()) {
				MemoEntity entity = iterator.next();
				// Both "" and the "none selected" string resource count as no category.
				if (!entity.getmemocategory_no().equals("") && !entity.getmemocategory_no().equals(getString(R.string.string_memocategory_none_select))) {
					// カテゴリーが”未選択”でない場合
					String iconImageCode = arrayCategoryList_.get(Integer.parseInt(selectCategoryNo_)).getmemocategory_img();
					// A null, empty or "none" icon code falls back to the placeholder.
					if (iconImageCode == null || iconImageCode.equals(getString(R.string.string_memocategory_none_select)) || iconImageCode.equals("")) {
						// カテゴリアイコンが”未選択”であるか画像番号(コード)がnullである場合
						tvIconNoSelect_.setVisibility(View.VISIBLE);
						ivCategoryIcon_.setVisibility(View.GONE);
					} else {
						// The icon code is mapped to a drawable file name, then resolved by name
						// inside this app's package.
						String iconFileName = ImageUtils.getMemoIconFileNameFromCode(mContext, iconImageCode);
						Drawable drawable = getResources().getDrawable(getResources().getIdentifier(iconFileName, "drawable", mContext.getPackageName()));
						ivCategoryIcon_.setImageDrawable(drawable);
					}
				} else {
					tvIconNoSelect_.setVisibility(View.VISIBLE);
					ivCategoryIcon_.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 本文描画
	 * @param memoText 本文
	 */
	private void setMemoText(String memoText) {
		// Guards against a call made before initControls has bound the view.
		if (tvMemo_ != null) {
			// 絵文字タグ変換
			tvMemo_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, memoText));
		}
	}

	/**
	 * メモ編集ＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void editMemoAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * メモ編集ＡＰＩ送信
	 */
	private void callRequestEditMemo() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				editMemoSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				editMemoAbort(resultModel);
			}
		};

		// Runs only from listCategorySuccess, so category names are present when editMemoSuccess
		// indexes them.
		memoVm_.callRequestEditMemo(mCallBack, memSeqId_);
		showDisplayLockLoading();
	}

	/**
	 * 拒否更新ＡＰＩ成功時処理
	 */
	private void updateDenySuccess() {
		// If no category is chosen and the memo is empty, the flow finishes here. Otherwise
		// callRequestWriteMemo runs while the lock and isUpdating_ stay set until it returns.
		if(tvCategory_.getText().equals(getString(R.string.string_none_select)) &&
				tvMemo_.getText().equals("")){
			//メモ未入力＞＞＞＞
			isUpdating_ = false;
			super.closeDisplayLockLoading();
			showBlockCompleteDialog(true);
		}else{
			//通常＞＞＞＞
			callRequestWriteMemo();
		}
	}

	/**
	 * 拒否更新ＡＰＩエラー処理
	 * @param resultModel
	 */
	private void updateDenyAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		isUpdating_ = false;
		super.showSimpleErrorDialog(resultModel);
	}
	/**
	 * Set when a type 0 or 1 update starts and cleared on every end path: abort, the no-memo
	 * success, and memo write success or failure. Repeat taps while a request is in flight are
	 * ignored.
	 */
	private boolean isUpdating_ = false;
	/**
	 * 拒否設定ＡＰＩ
	 */
	private void callRequestUpdateDeny() {
		if(!isUpdating_){
			isUpdating_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {

				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					updateDenySuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					updateDenyAbort(resultModel);
				}
			};

			// Passes the fixed flag "1" together with the member id.
			blockVm_.callRequestUpdateDeny(mCallBack, "1", memSeqId_);
			super.showDisplayLockLoading();
		}
	}

	/**
	 * メモ編集ＡＣＴＩＶＩＴＹ起動！
	 */
	private void gotoMemoEditActivity() {
		// The editor starts with the current memo text and a 250 character limit; the title
		// switches to the report title for type 2.
		Intent intent = new Intent(getActivity().getApplicationContext(), CommonTextEditActivity.class);
		String title = "";
		if (blockType_ == 2) {
			title = getString(R.string.title_tsuho);
		} else {
			title = getString(R.string.string_memo);
		}
		intent.putExtra("title_string", title);
		intent.putExtra("data_key", "member_memo");
		intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.MEMO));
		intent.putExtra("data_string", tvMemo_.getText().toString());
		intent.putExtra("max_text_size", 250);

		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(Bundle bundle) {
				resultCallbackEditMemo(bundle);
			}
		};
		((BlockEditActivity)getActivity()).setEditMemoCallback_(callBack);
		super.callStartActivitySlideInTransition(intent, 1103);
	}

	/**
	 * メモ編集結果
	 * @param bundle
	 */
	private void resultCallbackEditMemo(Bundle bundle) {
		// メモ本文
		setMemoText(bundle.getString("data_string"));
	}

	/**
	 * カテゴリー選択ＡＣＴＩＶＩＴＹ起動！
	 */
	private void gotoSelectCategoryActivity() {
		// Types 0 and 1 cannot select before categories are loaded. Type 2 always has its resource
		// list.
		if(arrayCategoryList_.size()==0 && blockType_ != 2){
			//非通知！＞＞＞＞＞＞カテゴリがない時遷移させない！
			//拒否！＞＞＞＞＞＞カテゴリがない時遷移させない！
			return;
		}

		Intent intent = new Intent(getActivity().getApplicationContext(), CommonListSelectorActivity.class);
		intent.putExtra("data_key", "memocategory");

		//通報専用＞＞＞＞
		if(blockType_ == 2){
			// Report categories are sent as names only. Types 0 and 1 also build and send icon
			// file names from the loaded entities.
			intent.putExtra("select_datas", categoryNames_);
		}else{
			categoryIconFileNames_ = ImageUtils.getIconFileNameStringArray(mContext, arrayCategoryList_);
			intent.putExtra("select_icons", categoryIconFileNames_);
			intent.putExtra("select_datas", categoryNames_);
			intent.putExtra("need_icons", true);
		}

		//非通知・拒否専用＞＞＞＞
		if(blockType_ != 2 && selectCategoryNo_.equals("-1")){
			//カテゴリ未選択パターン
			selectCategoryNo_ = "0";
		}

		intent.putExtra("data_type", "");
		intent.putExtra("title_string", getString(R.string.string_select_category));
		intent.putExtra("data_code", String.valueOf(selectCategoryNo_));
		intent.putExtra("data_string", "");
		intent.putExtra("position", 0);

		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(Bundle bundle) {
				resultCallbackSelectCategory(bundle);
			}
		};
		((BlockEditActivity)getActivity()).setSelectCategoryCallback(callBack);
		// The result is delivered to resultCallbackSelectCategory through the callback registered
		// on BlockEditActivity.
		super.callStartActivitySlideInTransition(intent, 1102);
	}

	/**
	 * カテゴリー選択結果
	 * @param bundle
	 */
	private void resultCallbackSelectCategory(Bundle bundle) {

		//通報専用＞＞＞＞
		if(blockType_ == 2){
			// Stores the returned row directly; callRequestSendTuhou later uses it as an index
			// into categoryNames_.
			selectCategoryNo_ = bundle.getString("data_code");
		}else{
			//通報以外専用＞＞＞＞
			if (Integer.parseInt(bundle.getString("data_code")) >= 0) {
				selectCategoryNo_ = arrayCategoryList_.get(Integer.parseInt(bundle.getString("data_code"))).getmemocategory_no();
			} else {
				LogUtils.e("Mylog", "!!!!!!!!!!!!!!!!!!!!:_resultCallbackSelectCategory\u306b\u3066\u60f3\u5b9a\u3057\u3066\u3044\u306a\u3044\u30d1\u30bf\u30fc\u30f3\u767a\u751f@\u78ba\u8a8d\u3057\u3066\u4e0b\u3055\u3044");
			}
			int iconFileRow = Integer.parseInt(bundle.getString("data_code"));
			// Uses the same row in categoryIconFileNames_. A negative row or empty file name shows
			// the placeholder instead.
			if (iconFileRow >= 0 && !categoryIconFileNames_[iconFileRow].equals("")) {
				tvIconNoSelect_.setVisibility(View.GONE);
				ivCategoryIcon_.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(getResources().getIdentifier(categoryIconFileNames_[iconFileRow], "drawable", mContext.getPackageName()));
				ivCategoryIcon_.setImageDrawable(drawable);
			} else {
				tvIconNoSelect_.setVisibility(View.VISIBLE);
				ivCategoryIcon_.setVisibility(View.GONE);
			}
		}
		//カテゴリー名
		tvCategory_.setText(bundle.getString("data_string"));
	}

	/**
	 * 非通知リストＡＰＩ成功時処理
	 */
	private void listDenySuccess() {
		// Only closes the plain loading indicator; the result is not kept.
		super.closeLoading();
	}

	/**
	 * 非通知リストＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void listDenyAbort(RequestResultModel resultModel) {
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 非通知リストＡＰＩ送信
	 */
	private void callRequestListDeny() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listDenySuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listDenyAbort(resultModel);
			}
		};

		// Shows the non-locking loading indicator, closed by listDenySuccess or listDenyAbort.
		blockVm_.callRequestListDeny(mCallBack);
		super.showLoading();
	}

	/**
	 * メモカテゴリーＡＰＩ成功時処理
	 * @param resultModel
	 */
	private void listCategorySuccess(RequestResultModel resultModel) {
		// Replaces the list and rebuilds categoryNames_ in the same order. The lock is left open
		// because the chained memo request closes it.
		arrayCategoryList_ = resultModel.getArrayMemoCategoryList();

		List<String> categoryList = new ArrayList<String>();

		for (MemoCategoryEntity entity : arrayCategoryList_) {
			categoryList.add(entity.getmemocategory_name());
		}
		categoryNames_ = categoryList.toArray(new String[0]);


		callRequestEditMemo();
	}

	/**
	 * メモカテゴリーＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void listCategoryAbort(RequestResultModel resultModel) {
		// Closes the lock here because no memo request follows a failed category load.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * メモカテゴリーＡＰＩ送信
	 */
	private void callRequestListCategory() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listCategorySuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listCategoryAbort(resultModel);
			}
		};
		// Requests categories with the fixed argument "3"; the lock stays up until the chained
		// memo request finishes.
		memoVm_.callRequestListCategory(mCallBack,"3");
		super.showDisplayLockLoading();
	}

	/**
	 * メモリストＡＰＩ成功時処理
	 */
	private void listMemoSuccess() {
		// Only closes the plain loading; the returned memos are not stored.
		super.closeLoading();
	}

	/**
	 * メモリストＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void listMemoAbort(RequestResultModel resultModel) {
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * メモリストＡＰＩ送信
	 */
	private void callRequestDenyList() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listMemoSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listMemoAbort(resultModel);
			}
		};
		// Requests category "0" with empty pagination start and offset and a page size of 15.
		String	memoCategoryNo	=	"0",	paginationFirstValue	=	"",	paginationOffset	=	"",	paginationLimit	=	String.valueOf(15);
		memoVm_.callRequestListMemo(mCallBack, memoCategoryNo, paginationFirstValue, paginationOffset, paginationLimit);
		 super.showLoading();
	}

	/**
	 * 見ないでおくリストＡＰＩ成功時処理
	 */
	private void listCantWatchSuccess() {
		super.closeLoading();
	}

	/**
	 * 見ないでおくリストＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void listCantWatchAbort(RequestResultModel resultModel) {
		// Logs the error message and closes the loading without showing any dialog, unlike the
		// other error handlers.
		LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + this.getClass().getSimpleName() + ":listCantWatchAbort_@" + resultModel.getErrorEntity().getErrorMsg());
		super.closeLoading();
	}

	/**
	 * 見ないでおくリストＡＰＩ送信
	 */
	private void callRequestListCantWatch() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listCantWatchSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listCantWatchAbort(resultModel);
			}
		};

		blockVm_.callRequestListCantWatch(mCallBack);
		super.showLoading();
	}
	/**
	 * メモ書き込みＡＰＩ成功時処理
	 */
	private void writeMemoSuccess() {
		// Ends a type 0 or 1 flow whose update already succeeded.
		super.closeDisplayLockLoading();
		showBlockCompleteDialog(true);
		isUpdating_ = false;
	}

	/**
	 * メモ書き込みＡＰＩエラー発生時処理
	 * @param resultModel
	 */
	private void writeMemoAbort(RequestResultModel resultModel) {
		// Reached only after a successful update, so even a failed memo write still shows the
		// completion dialog and finishes; the error is only logged.
		super.closeDisplayLockLoading();
		isUpdating_ = false;
		LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_"+"@" + resultModel.getErrorEntity().getErrorMsg());
		showBlockCompleteDialog(true);
	}

	/**
	 * 完了ダイアログ表示
	 * @param needActivityFinish 終了の必要性（yes:true / no:false）
	 */
	private void showBlockCompleteDialog(boolean needActivityFinish) {
		// Title and message depend on the type, with the nickname placed in front of the message.
		String title ="";
		String msg ="";
		if(blockType_ == 0){
			//みないでおく！＞＞＞＞
			title = getString(R.string.string_complete_nowatch);
			msg = memNickName_ + getString(R.string.confirm_msg_nowatch_complete);
		}else if(blockType_ == 1){
			//非通知（拒否）！＞＞＞＞
			title = getString(R.string.string_complete_block);
			msg = memNickName_ + getString(R.string.confirm_msg_block_complete);
		}else if(blockType_ == 2){
			//通報！＞＞＞＞
			title = getString(R.string.string_complete_alert);
			msg = memNickName_ + getString(R.string.confirm_msg_alert_complete);
		}
		// The dialog choice is ignored: any dismissal makes BlockEditActivity handle a back press.
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				((BlockEditActivity)getActivity()).pressBackKeyHandle(true);
			}
		};

		// Every call in this class passes true. Passing false would show the dialog without the
		// callback and leave the screen open.
		if (needActivityFinish) {
			showSimpleDialog(title, msg, callBack);
		}else{
			showSimpleDialog(title, msg);
		}
	}

	/**
	 * メモ書き込みＡＰＩ送信
	 */
	private void callRequestWriteMemo() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				writeMemoSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				writeMemoAbort(resultModel);
			}
		};

		// Sends the selected category number and current memo text. No new loading is shown
		// because the update's lock is still open.
		memoVm_.callRequestWriteMemo(mCallBack, memSeqId_, selectCategoryNo_, tvMemo_.getText().toString());
	}

	/**
	 * 見ないでおく更新ＡＰＩ成功時処理
	 */
	private void updateNoWatchSuccess() {
		// Same rule as the deny path: no category and an empty memo finishes at once; otherwise
		// the memo is written first.
		if(tvCategory_.getText().equals(getString(R.string.string_none_select)) &&
				tvMemo_.getText().equals("")){
			//メモ未入力＞＞＞＞
			isUpdating_ = false;
			super.closeDisplayLockLoading();
			showBlockCompleteDialog(true);
		}else{
			//通常＞＞＞＞
			callRequestWriteMemo();
		}
	}


	/**
	 * 見ないでおく更新ＡＰＩエラー処理
	 * @param resultModel
	 */
	private void updateNoWatchAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
		// Clearing the flag allows another attempt after the error dialog.
		isUpdating_ = false;
	}

	/**
	 * 見ないでおくＡＰＩ
	 */
	private void callRequestUpdateNoWatch() {
		if(!isUpdating_){
			isUpdating_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {

				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					updateNoWatchSuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					updateNoWatchAbort(resultModel);
				}
			};

			// Like the deny request, it sends "1" and the member id, and the lock stays up until
			// the success or error path closes it.
			blockVm_.callRequestUpdateNoWatch(mCallBack, "1", memSeqId_);
			super.showDisplayLockLoading();
		}
	}

}
