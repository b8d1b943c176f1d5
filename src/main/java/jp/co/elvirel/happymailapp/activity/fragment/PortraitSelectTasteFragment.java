/*
 * Lets the user pick one portrait taste from a list and, once the server accepts the choice, opens
 * photo selection for that taste. The taste names and sample images come from resource arrays
 * chosen by the user's sex; a parallel boolean array holds each row's checked state. A row click
 * updates that array and selectedRow_, redraws only the affected visible rows, and swaps the
 * disabled dummy button for the real select button. Pressing select sends a prepare request typed
 * by the row and shows a loading lock. The success callback closes the lock, checks the result and
 * starts the photo screen with the matching picture type.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectPhotoActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;

/**
 * ポートレートテイスト設定
 * ListViewでテイストを表示し、1つを選択する
 */
public class PortraitSelectTasteFragment extends BaseFragment {

	/**
	 * Built lazily in setViewModels and used only to send the prepare request for the chosen
	 * taste.
	 */
	private ActionViewModel actionVm_ = null;

	// コントロール関係
	private ListView listViewTaste_;
	/**
	 * Stays null until the first onResume, so the adapter and click listener are attached only
	 * once however often the fragment resumes.
	 */
	private ListAdapter listAdapter_ = null;
	/**
	 * The real button and a gray dummy share one spot; changeSelectBtnEnable keeps exactly one of
	 * them visible.
	 */
	private ImageButton btnSelect_;
	private ImageButton btnSelectDummy_;

	/**
	 * These three arrays are parallel: index i describes list row i, and tasteCheckList_ is sized
	 * from tasteList_.
	 */
	private String[] tasteList_;				// テイスト名リスト
	private String[] tasteSampleImageList_;		// テイストサンプル画像リスト
	private boolean[] tasteCheckList_;			// テイストチェックリスト
	/**
	 * -1 means nothing is selected; otherwise it is a row index and drives both the request type
	 * and the picture type sent on.
	 */
	private int selectedRow_ = -1;				// 選択したRow

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before the view is built because the adapter and initCheckList read the arrays
		// it fills.
		initLists();
		View rootView = inflater.inflate(R.layout.fragment_portrait_select_tatste, container, false);
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		// VMセット

		if (actionVm_ == null && getActivity() != null) {
			// The view model is created once; later calls keep it and only rebind it to the
			// current activity's loader manager.
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),
					getActivity().getSupportLoaderManager());

		} else {
			if (getActivity() != null) {
				actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());

			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// リストの作成
		if (listAdapter_ == null) {
			// listViewTaste_ was found in initControls during onCreateView, so it is already set
			// when this runs.
			listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
			listViewTaste_.setAdapter(listAdapter_);
			listViewTaste_.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					changeEnableCheck(position);
				}
		    });
		}
	}

	/**
	 * 初期化リスト
	 */
	private void initLists() {

		// The sex flag picks which pair of name and image arrays is loaded; getView reads the
		// image array at every name index, so it needs at least as many entries.
		if(getHpmContext().isSelfSexMale()) {
			tasteList_ = getResources().getStringArray(R.array.portrait_taste_array_male_string);
			tasteSampleImageList_ = getResources().getStringArray(R.array.portrait_taste_array_male_image);

		} else {
			tasteList_ = getResources().getStringArray(R.array.portrait_taste_array_female_string);
			tasteSampleImageList_ = getResources().getStringArray(R.array.portrait_taste_array_female_image);

		}

		// チェックリストの初期化(全OFF)
		initCheckList();
		selectedRow_ = -1;
	}

	/**
	 * 選択ボタンのEnableの変更
	 * @param enable
	 */
	private void changeSelectBtnEnable(boolean enable) {

		// Enabling shows the real button and hides the dummy; disabling does the reverse.
		if (enable) {
			// 選択可能
			btnSelect_.setEnabled(true);
			btnSelect_.setVisibility(View.VISIBLE);
			btnSelectDummy_.setVisibility(View.GONE);
		} else {
			// 選択不可
			btnSelect_.setVisibility(View.GONE);
			btnSelectDummy_.setVisibility(View.VISIBLE);
			btnSelect_.setEnabled(false);
		}
	}

	/**
	 * Checkリスト初期化
	 */
	private void initCheckList() {
		selectedRow_ = -1;
		// A new boolean array starts all false; tasteList_ must be filled first or this throws.
		tasteCheckList_ = new boolean[tasteList_.length];
		final int max = tasteList_.length;
		for(int i=0 ; i<max ; i++) {
			tasteCheckList_[i] = false;
		}
	}

	/**
	 * Check変更：1項目のみ選択可
	 * @param position
	 */
	public void changeEnableCheck(int position) {

		// Clicking the row that is already selected skips all redrawing but still reaches the
		// button enable below.
		if(position != selectedRow_){
			// 選択を変更
			if(selectedRow_ >= 0 ) {
				// 以前のOFF
				tasteCheckList_[selectedRow_] = false;

				// 前のリストを更新
				View targetView = listViewTaste_.getChildAt(selectedRow_ - listViewTaste_.getFirstVisiblePosition());

				// The child index is the adapter position minus the first visible position; for
				// example, with row 3 at the top and old row 5, child 2 is redrawn. A row scrolled
				// off screen gives null and is skipped; it picks up its new state when it is bound
				// again.
				if(targetView != null){

					// Calling getView with the existing child rebinds its checkbox in place
					// instead of refreshing the whole list.
					listViewTaste_.getAdapter().getView(selectedRow_, targetView, listViewTaste_);
				}
			}
			// 新しいもののON
			tasteCheckList_[position] = true;
			selectedRow_ = position;

			// 新しいリストを更新
			View targetView = listViewTaste_.getChildAt(position - listViewTaste_.getFirstVisiblePosition());
			if(targetView != null){
				listViewTaste_.getAdapter().getView(position, targetView, listViewTaste_);
			}
		}
		// Any row click, including a repeat on the selected row, leaves the select button enabled.
		changeSelectBtnEnable(true);
    }

	@Override
	protected void setHeaderCallBacks() {
		// All three header handlers do nothing; the cast needs the host activity to be a
		// BaseFragmentActivity.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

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

		// Fragment用のヘッダー設定
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * ポートレート準備：成功
	 *
	 * @param resultModel
	 */
	private void portraitPreparePrepareSuccess(RequestResultModel resultModel) {
		// Closes the loading lock opened by callRequestPortraitPrepare before the result is
		// checked.
		super.closeDisplayLockLoading();

		// Only a result the base check accepts leads to navigation.
		if (super.checkPrepareOrActionResult(resultModel)) {
			// 次画面に遷移
			gotoPortraitSelectPhotoActivity();
		}
	}

	/**
	 * ポートレート準備：失敗
	 * @param resultModel
	 */
	private void portraitPreparePrepareAbort(RequestResultModel resultModel) {
		// The lock is closed here too, so a failed request does not leave the screen blocked.
		super.closeDisplayLockLoading();

		// エラーの場合
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * リクエストのprepareを呼び出し（ポートレート）
	 */
	private void callRequestPortraitPrepare() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				portraitPreparePrepareSuccess(resultModel);

			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				portraitPreparePrepareAbort(resultModel);
			}
		};

		// Rows 0 to 4 each map to a fixed request type; any other row leaves type empty.
		String type = "";
		switch (selectedRow_) {
		case 0: // NORMALFREE（フリー）
			type = String.valueOf(40);
			break;
		case 1: // AVATAR（アバター:正面のみ）
			type = String.valueOf(42);
			break;
		case 2: // CUTE（カワイイ系：上半身W）
			type = String.valueOf(43);
			break;
		case 3: // GRAPHIC（グラフィック系：上半身W）
			type = String.valueOf(44);
			break;
		case 4: // COMIC（コミック系：正面のみ）
			type = String.valueOf(45);
			break;
		}

		// Only the type argument depends on the selection; the other arguments are fixed.
		actionVm_.callRequestPrepareAction(mCallBack, "0", type, "", "");

		super.showDisplayLockLoading();
	}

	/**
	 * コントロールの初期化:
	 *
	 * @param rootView
	 */
	private void initControls(View rootView) {

		// 選択ボタン無効状態（ダミー）
		btnSelectDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_portrait_selecttaste_btn_select_dummy);
		// Tints the dummy with a gray filter so it reads as a disabled button.
		btnSelectDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
		// 選択ボタンの対応
		btnSelect_ = (ImageButton) rootView.findViewById(R.id.fragment_portrait_selecttaste_btn_select);
		btnSelect_.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// リクエストコール
				callRequestPortraitPrepare();
			}
		});
		listViewTaste_ = (ListView) rootView.findViewById(R.id.fragment_portrait_selecttaste_lv_taste);
	}

	private void gotoPortraitSelectPhotoActivity() {
		// Guards against -1 so nothing starts without a selection.
		if (selectedRow_ >= 0) {
			// ポートレート撮影に遷移（指定タイプ）
			String type = "";
			switch (selectedRow_) {
			case 0: // NORMALFREE（フリー）
				type = String.valueOf(PictureType.PICTURETYPE_NORMAL_FREE.getType());
				break;
			case 1: // AVATAR（アバター:正面のみ）
				type = String.valueOf(PictureType.PICTURETYPE_AVATAR.getType());
				break;
			case 2: // CUTE（カワイイ系：上半身W）
				type = String.valueOf(PictureType.PICTURETYPE_CUTE.getType());
				break;
			case 3: // GRAPHIC（グラフィック系：上半身W）
				type = String.valueOf(PictureType.PICTURETYPE_GRAPHIC.getType());
				break;
			case 4: // COMIC（コミック系：正面のみ）
				type = String.valueOf(PictureType.PICTURETYPE_COMIC.getType());
				break;
			}
			Intent intent = new Intent(getActivity().getApplicationContext(), PortraitSelectPhotoActivity.class);
			// The PictureType value for the row travels as a string under the "data_code" key.
			intent.putExtra("data_code", type);
			super.callStartActivitySlideInTransition(intent);
		}
	}

	/**
	 * taste一覧アダプター
	 *
	 */
	private class ListAdapter extends BaseAdapter {
		/**
		 * holder_ is a shared field reassigned on every getView call, so it is valid only within
		 * one call.
		 */
		private LayoutInflater inflater_;
		private ViewHolderList holder_;

		public ListAdapter(Context context) {
			super();
			inflater_ = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private class ViewHolderList {
			private LinearLayout frameTasteRow_;
			private TextView tvSampleName_;
			private ImageView ivSampleImage_;
			private CheckBox checkBox_;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any exception during binding is logged and convertView is returned as it stands. For
			// example, an image name with no matching drawable makes getIdentifier return 0, and
			// getDrawable then throws.
			try {
			// A fresh row is inflated only when no recycled view is supplied; its holder is stored
			// in the view's tag for reuse.
			if (convertView == null) {
				// 1行枠viewの設定と各コントロール保持
				convertView = inflater_.inflate(
						R.layout.listrow_portrait_taste, parent, false);
				holder_ = new ViewHolderList();
				holder_.tvSampleName_ = (TextView) convertView
						.findViewById(R.id.listrow_portrait_taste_tv_typename);
				holder_.checkBox_ = (CheckBox) convertView
						.findViewById(R.id.listrow_portrait_taste_check);
				holder_.ivSampleImage_ = (ImageView) convertView
						.findViewById(R.id.listrow_portrait_taste_iv_sample);
				convertView.setTag(holder_);

			} else {
				// A recycled row already carries its holder, so no view lookups are repeated.
				holder_ = (ViewHolderList) convertView.getTag();
			}

			// タイトル名
			holder_.tvSampleName_.setText(
					tasteList_[position]);

			// 画像
			holder_.ivSampleImage_.setImageDrawable(
					getResources().getDrawable(getResources().getIdentifier(tasteSampleImageList_[position], "drawable", mContext.getPackageName())));

			// チェック状態
			holder_.checkBox_.setChecked(tasteCheckList_[position]);

			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" +  Log.getStackTraceString(e));
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// The row count follows the name array, so the image and check arrays must be at least
			// this long.
			return tasteList_.length;
		}

		@Override
		public Object getItem(int position) {
			// Item and id are placeholders; the click listener works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}
