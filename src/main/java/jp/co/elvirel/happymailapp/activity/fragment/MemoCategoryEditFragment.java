/*
 * Builds a screen for editing ten memo categories, each with a name and an optional icon picked
 * from a three-tab icon grid. Once the activity exists, the category list is requested through
 * MemoViewModel, and the success callback fills per-row views that initControls looked up by
 * numbered resource ids. Rows 0 to 2 show fixed names, and rows 3 to 9 have length-limited
 * EditTexts whose watchers write back into arrayMemoCategoryList_. A row's change button slides in
 * the icon panel and locks the rest of the screen, and a grid tap stores that icon's code and file
 * name on the selected category. The update button sends every category as a JSON array string,
 * and success sets isCategoryUpdated_ and reloads the list after a dialog.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.customview.DetectableKeyboardEventLayout;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/** メモカテゴリ編集画面フラグメント **/
public class MemoCategoryEditFragment extends BaseFragment {

	/** タブ1 **/
	private static final int ICON_TAB_1 = 1;
	/** タブ2 **/
	private static final int ICON_TAB_2 = 2;
	/** タブ3 **/
	private static final int ICON_TAB_3 = 3;
	/** アニメーション時間 **/
	private static final int FRAME_ANIME_DURATION = 300;
	/** アイコン画像１ページ当りの表示数 **/
	private static final int ICON_PAGE_SIZE = 68;
	/** リスト行　変更ボタンＦＷＤ **/
	private static final String BTN_ICON_CHANGE_ID = "listrow_memocategory_btn_icon_change_";
	/** リスト行　カテゴリ名ＦＷＤ **/
	private static final String TV_CATEGORY_NAME_ID = "listrow_memocategory_tv_category_name_";
	/** リスト行　アイコン未選択ＦＷＤ **/
	private static final String TV_ICON_NOSELECT_ID = "listrow_memocategory_tv_no_select_";
	/** リスト行　アイコンＦＷＤ **/
	private static final String IV_ICON_ID = "listrow_memocategory_iv_icon_";
	/** リスト行　カテゴリ名入力ＦＷＤ **/
	private static final String ET_CATEGORY_NAME_ID = "listrow_memocategory_et_category_name_";


	/** 編集不可カテゴリの最終インデックス **/
	private static final int CANT_EDIT_CATEGORY_NO_LIMIT = 2;
	/** カテゴリ数 **/
	private static final int CATEGORY_MAX = 10;
	/** カテゴリ名桁数 **/
	private static final int CATEGORY_NAME_MAXSIZE = 30;

	/** InputMethodManager **/
	private InputMethodManager inputMethodManager_ = null;
	/** MemoViewModel **/
	private MemoViewModel memoVm_ = null;
	/** アイコン画像名リスト **/
	private String[] arrayIconFileNameList_ = null;
	/** アイコンコードリスト **/
	private String[] arrayIconCodeList_ = null;
	/** 表示アイコン画像名リスト **/
	private String[] arrayIconDispList_ = null;
	/** カテゴリリスト **/
	private List<MemoCategoryEntity> arrayMemoCategoryList_ = null;

	/** 切替えFrame **/
	private LinearLayout frameIcon_ = null;
	/** 枠ロックFrame **/
	private LinearLayout frameLock_ = null;
	/** グリッドビュー **/
	private GridView gvIconList_ = null;
	/** グリッド用アダプター **/
	private IconGridAdapter iconGridAdapter_ = null;
	/** タブ1 **/
	private TextView tvTab1_ = null;
	/** タブ2 **/
	private TextView tvTab2_ = null;
	/** タブ3 **/
	private TextView tvTab3_ = null;

	/** 基本フレーム **/
	private DetectableKeyboardEventLayout frameBase_ = null;
	/** スクロールフレーム **/
	private LinearLayout frameScrollBase_ = null;
	/** 変更フレーム **/
	private LinearLayout frameUpdate_ = null;
	/** 案内メッセージ **/
	private TextView tvInfo_ = null;

	/** キーボード表示前のフレーム高さ **/
	private int frameBaseHeight_ = 0;
	/** 表示中のタブ **/
	private int nowTabNo_ = 0;
	/** 選択中アイコンNo. **/
	private int selectIconNo_ = -1;
	/** 選択中カテゴリNo. **/
	private int selectCategoryNo_ = -1;
	/** アニメーション中フラグ **/
	private boolean isModeChanging_ = false;
	/** 表示カテゴリ名リスト **/
	private List<TextView> tvCategoryNameList_ = null;
	/** 入力カテゴリ名リスト **/
	private List<EditText> etCategoryNameList_ = null;
	/** 選択アイコン未選択時表示 **/
	private List<TextView> tvIconList_ = null;
	/** 選択アイコン表示 **/
	private List<ImageView> ivIconList_ = null;
	/** 変更ボタンリスト **/
	private List<ImageButton> btnChangeList_ = null;

	/** カテゴリ更新フラグ **/
	private boolean isCategoryUpdated_ = false;

	/*********************************
	 * 初期生成
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return view
	 *********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The lists must exist before inflation, because initControls adds the looked-up row views
		// into them.
		initLists();

		View view = inflater.inflate(R.layout.fragment_memo_category_edit, container, false);

		// initControls assigns frameBase_, which hideKeyBoard in onActivityCreated needs, so this
		// must run before the activity-created callback.
		initControls(view);
		return view;
	}

	//**************************************************************************************************
	// 初期設定
	//**************************************************************************************************
	/** リスト初期設定 **/
	private void initLists () {
		// アイコン情報取得
		arrayIconFileNameList_ = getResources().getStringArray(R.array.memo_icon_name_array);
		// The code array is read by the same index as the file name array, so entry i of each must
		// describe the same icon.
		arrayIconCodeList_ = getResources().getStringArray(R.array.memo_icon_code_array);

		// カテゴリ情報
		arrayMemoCategoryList_ = new ArrayList<MemoCategoryEntity>();
		// 表示カテゴリ・アイコンリスト
		tvCategoryNameList_ = new ArrayList<TextView>();
		// etCategoryNameList_ holds only the editable rows 3 to 9, so it has seven entries, while
		// the icon and button lists hold all ten rows.
		etCategoryNameList_ = new ArrayList<EditText>();
		tvIconList_ = new ArrayList<TextView>();
		ivIconList_ = new ArrayList<ImageView>();
		btnChangeList_ = new ArrayList<ImageButton>();
	}

	/**
	 * ViewModelセット<br>
	 **/
	@Override
	protected void setViewModels() {
		// ViewModel作成
		if (memoVm_== null && getActivity() != null) {
			// The view model is created only once, and any later call just re-binds it to the
			// current activity's loader manager.
			memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if (getActivity() != null) {
			// Runs when the view model already exists, such as when the fragment's view is
			// recreated.
			memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	/**
	 * Activity生成後の処理<br>
	 **/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// hideKeyBoard runs before the request, so focus moves to frameBase_ and the keyboard is
		// closed while the list loads.
		super.onActivityCreated(savedInstanceState);

		// キーボード処理
		hideKeyBoard();
		// ViewModelセット
		setViewModels();

		// 表示データ設定
		callRequestListCategory();
		// ※表示後処理は基本コールバックで処理
	}

	/**
	 * Fragment表示時処理<br>
	 **/
	@Override
	public void onResume() {
		// 親クラスの処理（必ず先頭に記述）
		super.onResume();
	}

	//**************************************************************************************************
	// ヘッダ
	//**************************************************************************************************
	/** ヘッダボタンコールバック **/
	@Override
	protected void setHeaderCallBacks() {
		// Each of the three header handlers has an empty body, so header button presses do nothing
		// on this screen.
		CommonHeaderCallBack callBack = new CommonHeaderCallBack() {
			//戻るボタン
			@Override
			public void onBackBtnPress() {
			}
			//右ボタン1
			@Override
			public void onRightBtn1Press() {
				// なんもせず
			}
			//右ボタン2
			@Override
			public void onRightBtn2Press() {
				// なんもせず
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBack);
	}

	//**************************************************************************************************
	// コントロール
	//**************************************************************************************************
	/** キーボード非表示設定 **/
	private void hideKeyBoard () {
		// キーボード非表示
		inputMethodManager_ = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS closes the keyboard only if it was not opened explicitly by the user.
		inputMethodManager_.hideSoftInputFromWindow(frameBase_.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Moving focus to the base frame keeps any category EditText from holding focus, which
		// would hide the update button through its focus listener.
		frameBase_.requestFocus();
	}

	/**
	 * コントロール初期設定<br>
	 * @param view
	 **/
	private void initControls(View view) {
		// 基本フレーム
		frameBase_ = (DetectableKeyboardEventLayout) view.findViewById(R.id.fragment_memocategory_frame_category_list);
		frameScrollBase_ = (LinearLayout) view.findViewById(R.id.fragment_memocategory_edit_frame_scrollbase);
		// The scroll frame stays invisible until listCategorySuccess has filled every row.
		frameScrollBase_.setVisibility(View.INVISIBLE);
		// キーボード表示有無をリッスン
		frameBase_.setKeyboardListener(new DetectableKeyboardEventLayout.KeyboardListener(){
		    @Override
		    public void onKeyboardShown(){
		    	// キーボード表示時は更新ボタンを非表示
		    	frameUpdate_.setVisibility(View.GONE);
		    }
		    // Before the list loads, frameBaseHeight_ is 0, so any height passes and the update
		    // button is shown. After loading, the button returns only once the frame is back to
		    // its recorded full height.
		    @Override
		    public void onKeyboardHidden(){
		    	// キーボード非表示時
		    	if (frameBase_.getHeight() >= frameBaseHeight_) {
		    		// フレームが最大サイズになったら更新ボタン表示
		    		frameUpdate_.setVisibility(View.VISIBLE);
		    	}
		    }
		 });

		// 変更ボタンフレーム
		frameUpdate_ = (LinearLayout) view.findViewById(R.id.fragment_memocategory_edit_frame_update);

		// 切替えフレーム
		gvIconList_ = (GridView) view.findViewById(R.id.fragment_memocategory_edit_gv_iconlist);
		// The icon panel and the lock frame are shown and hidden by the in/out animations and by
		// changeFrameLockVisible.
		frameIcon_ = (LinearLayout) view.findViewById(R.id.fragment_memocategory_frame_icon_list);
		frameLock_ = (LinearLayout) view.findViewById(R.id.fragment_memocategory_frame_lock);
		tvTab1_ = (TextView) view.findViewById(R.id.fragment_memocategory_edit_tv_tab_1);
		tvTab2_ = (TextView) view.findViewById(R.id.fragment_memocategory_edit_tv_tab_2);
		tvTab3_ = (TextView) view.findViewById(R.id.fragment_memocategory_edit_tv_tab_3);
		tvInfo_ = (TextView) view.findViewById(R.id.fragment_memocategory_edit_tv_info);

		// タブリスナー
		tvTab1_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// changeGridData ignores a tap on the tab that is already shown.
				changeGridData(ICON_TAB_1);
			}
		});
		tvTab2_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGridData(ICON_TAB_2);
			}
		});
		tvTab3_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGridData(ICON_TAB_3);
			}
		});

		// 変更ボタン
		View btnComp = view.findViewById(R.id.fragment_memocategory_edit_btn_update);
		btnComp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update sends the names and icons currently held in arrayMemoCategoryList_,
				// which the text watchers and grid taps keep current.
				updateMemoCategory();
			}
		});

		// 変更キャンセルボタンに動作追加
		View btnCancel = view.findViewById(R.id.fragment_memocategory_edit_tv_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing slides the icon panel out without changing the selected category's icon.
				animationFrameOutIconList();
			}
		});

		// EditText 文字数制限
		InputFilter[] filterLength = {new InputFilter.LengthFilter(CATEGORY_NAME_MAXSIZE)};

		// 各カテゴリー
		for (int i=0; i < CATEGORY_MAX; i++) {
			//カテゴリ名
			if (i <= CANT_EDIT_CATEGORY_NO_LIMIT) {
				// Ids are built as a prefix plus a 1-based row number, so row i=0 looks up the id
				// ending in "_1". Rows 0 to 2 (CANT_EDIT_CATEGORY_NO_LIMIT is 2) get read-only
				// TextViews.
				tvCategoryNameList_.add((TextView) view.findViewById(getResources().getIdentifier(TV_CATEGORY_NAME_ID + String.valueOf(i+1), "id", mContext.getPackageName())));
			}else {
				// Rows 3 to 9 get EditTexts. The shared LengthFilter caps input at 30 characters.
				EditText etCat = (EditText) view.findViewById(getResources().getIdentifier(ET_CATEGORY_NAME_ID + String.valueOf(i+1), "id", mContext.getPackageName()));
				// 文字数制限追加
				etCat.setFilters(filterLength);

				// リスナーセット
				final int inputRow = i;
				// フォーカスがあたったら更新ボタン非表示
				etCat.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focus gained hides the update button. Losing focus does not show it
						// again here; the keyboard-hidden callback does that.
						if (hasFocus) {
							frameUpdate_.setVisibility(View.GONE);
						}
					}
				});
				// 文字変更リスナー
				etCat.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// inputRow is the full row number (3 to 9), used directly as an index into
						// the category list. Setting the text in showCategoryData also fires this,
						// writing the same name back.
						arrayMemoCategoryList_.get(inputRow).setmemocategory_name(s.toString());
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void afterTextChanged(Editable s) {}
				});

				// The EditText for row i ends up at index i-3, which showCategoryData mirrors with
				// position-3.
				etCategoryNameList_.add(etCat);
			}

			// アイコン
			tvIconList_.add((TextView) view.findViewById(getResources().getIdentifier(TV_ICON_NOSELECT_ID + String.valueOf(i+1), "id", mContext.getPackageName())));
			// The "no icon" TextView and the ImageView for each row are toggled against each
			// other, with exactly one of them visible.
			ivIconList_.add((ImageView) view.findViewById(getResources().getIdentifier(IV_ICON_ID + String.valueOf(i+1), "id", mContext.getPackageName())));

			// 選択ボタン
			btnChangeList_.add((ImageButton) view.findViewById(getResources().getIdentifier(BTN_ICON_CHANGE_ID + String.valueOf(i+1), "id", mContext.getPackageName())));
		}
	}

	/**
	 * ロックフレームの表示・非表示切替<br>
	 * @param isShow
	 **/
	private void changeFrameLockVisible (boolean isShow) {
		if (isShow) {
			((BaseFragmentActivity)getActivity()).getHeaderView().changeHeaderLockFrameVisible(true);
			// ロックをかける（タップを吸収する）
			frameLock_.setVisibility(View.VISIBLE);
			// An empty click handler makes the lock frame consume taps so the views beneath it
			// receive none, while the header gets its own lock.
			frameLock_.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}else {
			((BaseFragmentActivity)getActivity()).getHeaderView().changeHeaderLockFrameVisible(false);
			// ロック解除
			frameLock_.setVisibility(View.GONE);
			// Removing the listener lets taps reach the rows again once the icon panel is gone.
			frameLock_.setOnClickListener(null);
		}
	}

	//**************************************************************************************************
	// カテゴリ
	//**************************************************************************************************
	//リスト取得・成功
	private void listCategorySuccess (RequestResultModel resultModel) {
		// ロックダイアログが表示されていたら閉じる
		super.closeDisplayLockLoading();

		// リスト取得
		arrayMemoCategoryList_ = resultModel.getArrayMemoCategoryList();
		// メッセージ表示
		tvInfo_.setText(resultModel.getResultMapValue("memocategory_msg"));

		// リストを表示
		// カテゴリーデータ設定
		int i = 0 ;
		// The row index i doubles as the view index, so the server list must hold at most
		// CATEGORY_MAX (10) entries in display order.
		for (MemoCategoryEntity category : arrayMemoCategoryList_) {
			// コードからアイコンIDを取得（取得できない場合は空白を設定）
			int iconId = ImageUtils.getMemoIconRowFromCode(mContext, category.getmemocategory_img());
			// A code with no matching row gives -1, and the empty file name then selects the "no
			// icon" display in showCategoryData.
			if (iconId == -1) {
				category.setMemocategory_file_name("");
			}else {
				// The row index returned for the code indexes the file name array directly.
				category.setMemocategory_file_name(arrayIconFileNameList_[iconId]);
			}

			// カテゴリ表示
			showCategoryData(i);
			// The height is read after all rows are made visible, and it becomes the reference for
			// showing the update button when the keyboard closes.
			i++;
		}// end for

		// 最後までいったらフレーム表示
		frameScrollBase_.setVisibility(View.VISIBLE);
		// フレームの高さ取得
		 frameBaseHeight_ = frameBase_.getHeight();
	}


	// 表示カテゴリーデータ
	private void showCategoryData(final int position) {
		// Positions 0 to 2 write into the fixed TextViews, and positions 3 to 9 write into the
		// EditText list shifted by 3, so position 5 uses etCategoryNameList_.get(2).
		MemoCategoryEntity category = arrayMemoCategoryList_.get(position);
		if (position <= CANT_EDIT_CATEGORY_NO_LIMIT) {
			tvCategoryNameList_.get(position).setText(category.getmemocategory_name());
		}else {
			etCategoryNameList_.get(position-3).setText(category.getmemocategory_name());
		}
		// An empty file name means no icon, as set in listCategorySuccess when the code did not
		// resolve.
		if (category.getmemocategory_file_name().equals("")) {
			// アイコン設定無しの場合
			tvIconList_.get(position).setVisibility(View.VISIBLE);
			ivIconList_.get(position).setVisibility(View.GONE);
		}else {
			// アイコン設定の場合
			tvIconList_.get(position).setVisibility(View.GONE);
			ivIconList_.get(position).setVisibility(View.VISIBLE);
			// The file name is resolved to a drawable id by name at runtime, so each name in the
			// icon array must match a drawable resource.
			Drawable icon = getResources().getDrawable(getResources().getIdentifier(category.getmemocategory_file_name(), "drawable", mContext.getPackageName()));
			ivIconList_.get(position).setImageDrawable(icon);
		}

		// 変更ボタン
		if (btnChangeList_.get(position).getVisibility() == View.VISIBLE) {
			// A click listener is attached only to change buttons that are visible, so rows whose
			// button is hidden in the layout cannot open the icon panel.
			btnChangeList_.get(position).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyBoard();

					// selectCategoryNo_ tells the grid click handler which category receives the
					// chosen icon.
					selectCategoryNo_ = position;
					// The icon row for the category's current code becomes the highlighted icon.
					// It is -1 when no icon is set, which matches no grid cell.
					animationFrameInIconList(ImageUtils.getMemoIconRowFromCode (mContext, arrayMemoCategoryList_.get(position).getmemocategory_img()));
				}
			});
		}
	}

	//リスト取得・失敗
	private void listCategoryAbort (RequestResultModel resultModel) {
		// ロックダイアログが表示されていたら閉じる
		super.closeDisplayLockLoading();
		// エラーダイアログ表示
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * メモカテゴリリスト取得呼び出し<br>
	 * メモカテゴリリストの取得・表示処理<br>
	 **/
	private void callRequestListCategory() {
		// コールバック
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel results) {
				// The success handler replaces the category list and redraws every row.
				listCategorySuccess(results);
			}
			@Override
			public void onRequestError(RequestResultModel results) {
				listCategoryAbort(results);
			}
		};

		// リスト取得リクエスト送信
		memoVm_.callRequestListCategory(mCallBack, "2");
		// ロックダイアログを表示
		super.showDisplayLockLoading();

	}

	/*********************************
	 * グリッドビュー用のアダプタ
	 ********************************/
	private class IconGridAdapter extends BaseAdapter {
	    /**
	     * The inflater is taken from mContext when the adapter is constructed, and a new adapter
	     * is built on every tab change.
	     */
	    private LayoutInflater inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    /** グリッド用ビューホルダー **/
	    private class ViewHolderIconGrid {
	    	private ImageView ivIcon_ ;
			private LinearLayout frame_;
	    }
	    /** ホルダーインスタンス変数 **/
		private ViewHolderIconGrid holder_;

	    /**
	     * The count follows arrayIconDispList_, which makeDispIconList rebuilds before each new
	     * adapter: 68 cells for tabs 1 and 2 and 70 for tab 3.
	     */
	    public int getCount() {
	        return arrayIconDispList_.length;
	    }
	    /**
	     * getItem and getItemId are placeholders, and the click handler reads arrayIconDispList_
	     * by position instead.
	     */
	    public Object getItem(int position) {
	        return null;
	    }
	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        try{
	        	// Recycled views carry their holder as a tag, set at the end of every call, so
	        	// only new views are inflated and looked up.
	        	if(convertView == null) {
		            holder_ = new ViewHolderIconGrid();
		            convertView = inflater_.inflate(R.layout.griditem_memo_icon, parent, false);

		            holder_.ivIcon_ = (ImageView) convertView.findViewById(R.id.griditem_memoicon_image);
		            holder_.frame_ = (LinearLayout) convertView.findViewById(R.id.griditem_memoicon_frame);
	        	}else {
		            holder_ = (ViewHolderIconGrid) convertView.getTag();
		        }

	        	// アイコンセット
	        	if (!arrayIconDispList_[position].equals("") || arrayIconDispList_[position].equals("-1")) {
		        	// 選択中チェック
		        	if ( selectIconNo_ == (((nowTabNo_ -1) * ICON_PAGE_SIZE) + position)) {
		        		// The cell is highlighted when its absolute icon index equals
		        		// selectIconNo_. For example, on tab 2, position 2 is (2-1)*68+2 = 70.
		        		holder_.frame_.setBackgroundResource(R.drawable.shape_stroke_blue);
		        	}else {
		        		// Non-selected cells get their background reset, since recycled views may
		        		// still carry the highlight.
		        		holder_.frame_.setBackgroundColor(getResources().getColor(R.color.color_zero));
		        	}

		        	// アイコンセット
		        	Drawable icon = getResources().getDrawable(getResources().getIdentifier(arrayIconDispList_[position], "drawable", mContext.getPackageName()));
		        	holder_.ivIcon_.setImageDrawable(icon);
	        	}

	        	//　Viewにholderを設定
	        	convertView.setTag(holder_);

	        } catch (Exception e) {
	        	// エラーログ
	             LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
	        }

	        // Viewを返す
	        return convertView;
	    }// end getView
	}// end InnerClass IconGridAdapter

	/**
	 * カテゴリ編集情報を更新したかどうか<br>
	 * @return boolean
	 **/
	public boolean isCategoryUpdated() {
		// Lets the caller know whether at least one update succeeded while this fragment existed.
		return isCategoryUpdated_;
	}

	/**
	 * グリッドデータ切替え<br>
	 * 表示されているグリッドを切り替え表示する<br>
	 * @param iconTabNo
	 **/
	private void changeGridData(int iconTabNo) {
		// Re-tapping the current tab does nothing. Because the out animation resets nowTabNo_ to
		// 0, opening the panel always rebuilds tab 1.
		if (iconTabNo != nowTabNo_) {
			// nowTabNo_ is set before the adapter is built, because getView uses it to compute
			// absolute icon indexes.
			nowTabNo_ = iconTabNo;
			// タブの背景色変え
			changeMemoIconTabBackGround(iconTabNo);
			// アイコン表示リスト作成
			makeDispIconList(iconTabNo);

			// グリッドアダプタ生成
			iconGridAdapter_ = new IconGridAdapter();
			gvIconList_.setAdapter(iconGridAdapter_);

			// クリックリスナー
			gvIconList_.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// アイコン設定画面close
					animationFrameOutIconList();

					// アイコンセット
					String iconFileName = arrayIconDispList_[position];
					// コード変換
					arrayMemoCategoryList_.get(selectCategoryNo_).setmemocategory_img(getIconCodeFromFileName(iconFileName));
					// The chosen file name is stored next to the code so showCategoryData and the
					// row image can use it without another lookup.
					arrayMemoCategoryList_.get(selectCategoryNo_).setMemocategory_file_name(arrayIconDispList_[position]);
					// 表示切替え
					tvIconList_.get(selectCategoryNo_).setVisibility(View.GONE);
					ivIconList_.get(selectCategoryNo_).setVisibility(View.VISIBLE);
					// The row display is updated in place, without a reload from the server.
					Drawable icon = getResources().getDrawable(getResources().getIdentifier(arrayMemoCategoryList_.get(selectCategoryNo_).getmemocategory_file_name(), "drawable", mContext.getPackageName()));
					ivIconList_.get(selectCategoryNo_).setImageDrawable(icon);
				}
			});

			// リスト更新
			iconGridAdapter_.notifyDataSetChanged();
			// invalidateViews redraws cells already on screen so the new tab's icons replace the
			// old ones at once.
			gvIconList_.invalidateViews();
		}
	}

	/** ファイル名からアイコンコードを取得 **/
	private String getIconCodeFromFileName (String iconFileName) {
		// The result stays empty when no file name matches.
		String code = "";
		int length = arrayIconFileNameList_.length;

		// This is a linear search by file name. The first match wins, and its code is taken from
		// the same index of the code array.
		for (int i = 0; i < length; i++) {
			if (arrayIconFileNameList_[i].equals(iconFileName)) {
				code = arrayIconCodeList_[i];
				break;
			}
		}

		// コードが取得できた場合
		if (!code.equals("")) {
			// A code that is found is prefixed with "&", so a code "12" becomes "&12". An
			// unmatched name returns "" with no prefix.
			code = "&" + code;
		}

		return code;
	}

	/** メモアイコン変更背景色 **/
	private void changeMemoIconTabBackGround (int selectTab) {
		// Exactly one tab gets the selected shape, and any other value leaves all three
		// backgrounds unchanged.
		if (selectTab == ICON_TAB_1) {tvTab1_.setBackgroundResource(R.drawable.shape_memoicon_select);
			tvTab2_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
			tvTab3_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
		}else if (selectTab == ICON_TAB_2) {tvTab1_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
			tvTab2_.setBackgroundResource(R.drawable.shape_memoicon_select);
			tvTab3_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
		}else if (selectTab == ICON_TAB_3) {tvTab1_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
			tvTab2_.setBackgroundResource(R.drawable.shape_memoicon_not_select);
			tvTab3_.setBackgroundResource(R.drawable.shape_memoicon_select);
		}
	}

	/**
	 * アイコンタブ切り替えフレーム アニメーションIN処理<br>
	 * @param iconNo
	 **/
	private void animationFrameInIconList(int iconNo) {
		// isModeChanging_ blocks a second open or close until the running 300 ms animation ends.
		if (!isModeChanging_) {
			// The lock is turned on before the panel appears, so the rows and header cannot be
			// tapped while choosing an icon.
			changeFrameLockVisible(true);
			isModeChanging_= true;
			frameIcon_.setVisibility(View.VISIBLE);

			// 選択アイコン
			selectIconNo_ = iconNo;

			// Tab 1 is always shown first, even when the highlighted icon lies on tab 2 or 3.
			changeGridData(ICON_TAB_1);

			// The Y offset goes from 1.0 to 0.0 of the panel's own height, so it slides up from
			// below into place.
			TranslateAnimation animation = new TranslateAnimation(
		        	Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		        	Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(FRAME_ANIME_DURATION);

			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only the end of the animation clears the flag, so taps during the slide are
					// ignored.
					isModeChanging_= false;
				}
			});
			frameIcon_.startAnimation(animation);
		}
	}

	/**
	 * カテゴリ更新・成功<br>
	 **/
	private void updateMemoCategorySuccess () {
		// update完了フラグ
		isCategoryUpdated_ = true;
		// 再表示
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// After the user closes the completion dialog, the list is requested again so the
				// rows show server data.
				callRequestListCategory();
			}
		};
		// The success path sets the flag before the dialog, so isCategoryUpdated reports true even
		// if the reload later fails.
		showSimpleDialog("", getString(R.string.confirm_msg_complete_update_memocategory), callBack);
	}

	//カテゴリ更新・失敗
	private void updateMemoCategoryAbort (RequestResultModel resultModel) {
		// ロックダイアログが表示されていたら閉じる
		super.closeDisplayLockLoading();
		// エラーダイアログ表示
		super.showSimpleErrorDialog(resultModel);
	}

	/***********************************************************************
	 * カテゴリ情報更新
	 **********************************************************************/
	private void updateMemoCategory() {
		// No validation runs here, so names and icons are sent as they are.
		callRequestUpdateMemoCategory();
	}

	/**
	 * カテゴリ更新リクエスト呼び出し<br>
	 **/
	private void callRequestUpdateMemoCategory() {
		// コールバック
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel results) {
				updateMemoCategorySuccess();
			}
			@Override
			public void onRequestError(RequestResultModel results) {
				// On failure the loading lock is closed and an error dialog shown, with the edited
				// values kept on screen.
				updateMemoCategoryAbort(results);
			}
		};

		// リクエスト送信
		memoVm_.callRequestUpdateMemoCategory(mCallBack, getUpdateCategorysString());
		// ロックダイアログを表示
		super.showDisplayLockLoading();

	}

	/**
	 * カテゴリデータのJsonString<br>
	 **/
	public String getUpdateCategorysString () {
		// データ取得
		String params = "";
		// Each category is turned into one JSON object, and the objects are joined with commas.
		for (MemoCategoryEntity category : arrayMemoCategoryList_) {
			// The first object is added without a leading comma. An empty list leaves params empty
			// and yields "[]".
			if (params.equals("")) {
				params = getCategoryJson(category).toString();
			}else {
				params += "," + getCategoryJson(category).toString();
			}
		}

		// The result is a JSON array string, for example [{"memocategory_no":…,…},{…}].
		params = "[" + params + "]";

		return params;
	}

	private JSONObject getCategoryJson(MemoCategoryEntity category) {
		// A put that throws is logged, and the object is returned with only the fields added so
		// far.
		JSONObject groupJson = new JSONObject();
		try {
			groupJson.put("memocategory_no", category.getmemocategory_no());
			groupJson.put("memocategory_img", category.getmemocategory_img());
			groupJson.put("memocategory_name", category.getmemocategory_name());
		} catch (JSONException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":getCategoryJson@" + Log.getStackTraceString(e));
		}
		return groupJson;
	}


	/**
	 * アイコンタブ切り替えフレーム アニメーションOUT処理<br>
	 **/
	private void animationFrameOutIconList() {
		// The same isModeChanging_ guard as the open animation, so a close started during the
		// slide-in is dropped.
		if (!isModeChanging_) {
			isModeChanging_ = true;

			// The Y offset goes from 0.0 to 1.0 of the panel's height, so it slides down out of
			// view.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			animation.setDuration(FRAME_ANIME_DURATION);

			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Resetting the tab to 0 forces changeGridData to rebuild the grid the next
					// time the panel opens.
					nowTabNo_ = 0;
					isModeChanging_ = false;
					// The panel is hidden and the lock released only after the slide finishes, so
					// the screen stays locked while it moves.
					frameIcon_.setVisibility(View.GONE);
					changeFrameLockVisible(false);
				}
			});
			frameIcon_.startAnimation(animation);
		}
	}


	/** アイコン 表示リスト作成（指定ページ） **/
	private void makeDispIconList (int selectTab) {
		// 初期化
		arrayIconDispList_ = null;
		// 開始位置
		int start = ((selectTab -1) * ICON_PAGE_SIZE) ;
		// アイテム数設定（ラスト以外はPAGESIZE）
		int items = 0;
		// Tab 3 holds 70 icons (68 plus 2) and tabs 1 and 2 hold 68 each.
		if (selectTab == ICON_TAB_3) {
			items = ICON_PAGE_SIZE + 2;
		}else{
			items = ICON_PAGE_SIZE;
		}

		// リスト作成
		arrayIconDispList_ = new String[items];
		for (int i = 0; i < items; i++) {
			// Tab 1 reads indexes 0 to 67, tab 2 reads 68 to 135 and tab 3 reads 136 to 205, so
			// the name array must hold at least 206 entries.
			arrayIconDispList_[i] = arrayIconFileNameList_[start + i];
		}
	}

}
