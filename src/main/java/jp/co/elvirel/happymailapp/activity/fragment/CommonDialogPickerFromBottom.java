/*
 * Shows a single-choice picker docked to the bottom, full screen width and 45% of its height,
 * built from the arguments "menu_titles", "selected_row", "title_string" and an optional
 * "is_hide_first_row". arrayCheckList_ keeps one flag per title with at most one true, mirroring
 * selectedRow_. A tap goes through changeEnableCheck, which moves the check and redraws the old
 * and new rows in place. BACK and the back key report the row with doBack, NEXT reports it with
 * doNext and DONE with neither; single-tap mode reports as DONE on the tap itself. The button and
 * mode setters are read only in onCreateDialog, so they must be called before showing, and closing
 * is left to the callback.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 共通：メニュー選択ダイアログ
 */
public class CommonDialogPickerFromBottom extends DialogFragment {

	/* メニュータイトル */
	private String[] menuTitles_;

	/* メニューリスト */
	private ListView menuListView_;

	/* 遷移用に保持 */
	private int selectedRow_ = -1;
	/**
	 * Indexed like menuTitles_; getView colors and ticks each row from it.
	 */
	private List<Boolean> arrayCheckList_;

	/* 選択時コールバック */
	private CommonPickerDialogCallBack selectCallback_ = null;

	/* １行目を非表示にするか */
	private boolean hideFirstRow_ = false;

	/* dialogの各ボタン表示制御 */
	private boolean backBtnVisible_ = true;
	private boolean doneBtnVisible_ = true;
	private boolean nextBtnVisible_ = true;

	/* １タップで決定するか */
	private boolean singleTapSelectMode_ = false;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

    	int viewId = R.layout.common_dialog_picker_formbottom;
    	
        // 高さを固定しテーマ設定
        final Dialog dialog =  new Dialog(getActivity(), R.style.CommonDialogFromBottom);
        
        // ダイアログサイズ
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// For example, a 1080 by 1920 px screen gives a 1080 by 864 px dialog.
		int dialogHeight = ((int)(metrics.heightPixels * 0.45));
        int dialogWidth  = ((int)(metrics.widthPixels * 1.0));

		// ノーマルタイトルバーを除去しレイアウト拡張
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);		
		
        // ダイアログのレイアウトファイルを指定
		dialog.setContentView(viewId);
        
		final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = dialogHeight;
        lp.width = dialogWidth;

        // 設定したメニュータイトルを取得
        menuTitles_ = getArguments().getStringArray("menu_titles");

        // 選択値(※未選択の場合は-1)を取得
        selectedRow_ = getArguments().getInt("selected_row");

        // Titleテキストを取得(無い場合はNULL)
		String title = getArguments().getString("title_string");
		
		// 1行目を非表示にするか(Default:false)
		if(getArguments().containsKey("is_hide_first_row")){
			// Only read when the key is present, so the false default stays otherwise.
			hideFirstRow_ = getArguments().getBoolean("is_hide_first_row");
		}
		
		// チェック状況初期化
		arrayCheckList_ = new ArrayList<Boolean>(menuTitles_.length);
		arrayCheckList_.clear();
		// Bundle.getInt gives 0 when "selected_row" is missing, which checks the first row; -1 or
		// an index past the end leaves every flag false. For 3 titles and row 1 the list is false,
		// true, false.
		int size = menuTitles_.length;
		for (int i = 0; i < size; i++) {
			if(selectedRow_ == i) {
				arrayCheckList_.add(true);
			} else {
				arrayCheckList_.add(false);
			}
		}

		// 上段タイトルテキスト定義
		TextView tvTitle = (TextView) dialog.findViewById(R.id.common_pickerdialog_frombottom_tv_title);
		tvTitle.setText(title);

        // メニューリスト定義
        menuListView_ = (ListView) dialog.findViewById(R.id.common_pickerdialog_frombottom_lv_menu);
		final MenuDataAdapter menuAdapter = new MenuDataAdapter(getActivity()
				.getApplicationContext());
		menuListView_.setAdapter(menuAdapter);
		menuListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					final AdapterView<?> parent,
					final View view,
					final int position,
					final long id) {
				// Every tap goes through changeEnableCheck, including a tap on the row already
				// chosen.
				changeEnableCheck(position);
			}
		});
		
		// [戻る]キーをトラップ
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean ret = false;
				
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// This is the same report as the BACK button, and returning true stops the
					// default back handling. The key action is not checked, so press and release
					// each send a report.
					selectDialogMenu(selectedRow_, false, true);
					ret = true;
				}
				return ret;
			}
		});		
		
		// ＢＡＣＫキー
		TextView tvBack = (TextView) dialog.findViewById(R.id.common_pickerdialog_frombottom_tv_back);
		// NEXTキー
		TextView tvNext = (TextView) dialog.findViewById(R.id.common_pickerdialog_frombottom_tv_next);
		// DONEキー
		TextView tvDone = (TextView) dialog.findViewById(R.id.common_pickerdialog_frombottom_tv_done);
		
		// Navi設定に応じて各ボタンの表示制御
		if(backBtnVisible_) {
			// backボタン表示
			tvBack.setVisibility(View.VISIBLE);

			// BACKボタンアクション設定
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					selectDialogMenu(selectedRow_, false, true);
				}
			});
			
		}else{
			// backボタン非表示
			tvBack.setVisibility(View.INVISIBLE);
			// INVISIBLE keeps the button's space in the layout, while NEXT and DONE below use GONE
			// and give up theirs.
			tvBack.setOnClickListener(null);
		}

		if(nextBtnVisible_) {
			// nextボタン表示
			tvNext.setVisibility(View.VISIBLE);

			// NEXTボタンアクション設定
			tvNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// NEXT and DONE send the current selectedRow_, which is still the argument
					// value if nothing was tapped.
					selectDialogMenu(selectedRow_, true, false);
				}
			});
			
		}else{
			// nextボタン非表示
			tvNext.setVisibility(View.GONE);
			tvNext.setOnClickListener(null);
		}

		if(doneBtnVisible_) {
			// Doneボタン表示
			tvDone.setVisibility(View.VISIBLE);

			// DONEボタンアクション設定
			tvDone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					selectDialogMenu(selectedRow_, false, false);
				}
			});

		} else {
			// Doneボタン非表示
			tvDone.setVisibility(View.GONE);
			tvDone.setOnClickListener(null);
		}
       
        return dialog;
    }

    /**
     * チェック状態を変更する
     * 
     * @param position
     */
	private void changeEnableCheck(final int position) {

		// 選択行をTrue,変更前の選択行をFalseにする
		if (position != selectedRow_) {
			// With no earlier choice (-1) there is no old flag to clear.
			if (selectedRow_ >= 0) {
				arrayCheckList_.set(selectedRow_, false);

				// 選択行描画を再描画
				View targetView = menuListView_.getChildAt(selectedRow_- menuListView_.getFirstVisiblePosition());
				// ListView children cover only the visible rows, so the child index is the
				// position minus the first visible position. For example, row 7 with row 5 at the
				// top is child 2; an off-screen row gives null and is bound normally when scrolled
				// in.
				if (targetView != null) {
					(menuListView_.getAdapter()).getView(selectedRow_, targetView, menuListView_);
				}

			}
			// 選択行変更(位置＋チェック状態保持)
			selectedRow_ = position;
			// チェック済にする
			arrayCheckList_.set(position, true);
		}

		// 選択行描画を再描画
		View targetView = menuListView_.getChildAt(position- menuListView_.getFirstVisiblePosition());
		// Calling getView with the existing child as convertView rebinds that row in place. This
		// also runs when the tapped row was already chosen, without changing any state.
		if (targetView != null) {
			(menuListView_.getAdapter()).getView(position, targetView, menuListView_);
		}

		// タップした瞬間に決定モードの場合は即決定
		if (singleTapSelectMode_) {
			// In single-tap mode the tap is reported at once, the same as DONE.
			selectDialogMenu(selectedRow_, false, false);
		}
	}

	/**
	 *  メニュー選択（コールバック）
	 */
    public void selectDialogMenu(final int selectRow, final boolean doNext, final boolean doBack) {
		// A missing callback drops the report silently.
		if (selectCallback_ != null) {
			selectCallback_.onResultCallBack(selectRow, doNext, doBack);
		}
    }
    
	/**
	 * コールバック設定
	 */	
	public void setSelectCallBacks(final CommonPickerDialogCallBack callBack) {
		selectCallback_ = callBack;
	}

	/**
	 * DoneBtn表示情報
	 */	
	public void seDoneBtnVisible(boolean isVisible) {
		// Like the other setters here, this only takes effect if it is called before
		// onCreateDialog runs.
		this.doneBtnVisible_ = isVisible;
	}

	/**
	 * BackBtn表示情報
	 */	
	public void setBackBtnVisible(boolean isVisible) {
		this.backBtnVisible_ = isVisible;
	}	

	/**
	 * NextBtn表示情報
	 */	
	public void setNextBtnVisible(boolean isVisible) {
		this.nextBtnVisible_ = isVisible;
	}

	/**
	 * InstantSelect情報
	 */	
	public void setSingleTapSelectMode(boolean isTapSelectMode) {
		this.singleTapSelectMode_ = isTapSelectMode;
	}
	
    /**
     * Menu用コンテンツアダプタ
     */
    private class MenuDataAdapter extends BaseAdapter {

		/**
		 * Shared across calls and reassigned for each row being bound.
		 */
		private ViewHolder holder_ = null; 

		// インフレイター,Context
		private LayoutInflater inflater_;
		private Context context_;
		/**
		 * 0 means the row layout's original height has not been captured yet.
		 */
		private int defHeight_ = 0;
		/**
		 * コンストラクタ
		 * 
		 * @param context
		 */
		public MenuDataAdapter(final Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			context_ = context;
		}

		@Override
		public int getCount() {
			return menuTitles_.length;
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			View view = convertView;
			
			String type = "";
			try {
				
				// New rows are inflated only when no convertView is given; recycled rows bring
				// their holder back through the tag set at the end.
				if (view == null) {

					holder_ = new ViewHolder();
					
					// 一件分のViewを取得(convertViewの利用も含む)
					view = inflater_.inflate(R.layout.listrow_profileedit_normal, parent, false);

					holder_.frameRow_   = (LinearLayout)view.findViewById(R.id.listrow_profileedit_normal_row);
					holder_.tvTitle_    = (TextView)view.findViewById(R.id.listrow_profileedit_normal_tv_title);
					holder_.checkBox_   = (CheckBox)view.findViewById(R.id.listrow_profileedit_normal_check);

				} else {
					holder_ = (ViewHolder) view.getTag();
				}

				// 初回登録時に元Layoutの値を退避
				if(defHeight_ == 0){
					// Captured from the first row bound, before any row is shrunk, so hidden rows
					// can be restored later.
					defHeight_ = holder_.frameRow_.getLayoutParams().height;
				}
				
				// 1行目を非表示にする設定かつ、先頭行の場合
				if (hideFirstRow_ && position == 0) {
						// 非表示にするための設定指定(他項目より更に小さく) :特例処理
						holder_.frameRow_.getLayoutParams().height = 1;
						// The first row is squeezed to 1 px with its children gone rather than
						// removed, so positions and flags stay aligned with menuTitles_.
						holder_.tvTitle_.setVisibility(View.GONE);
						holder_.checkBox_.setVisibility(View.GONE);
				} else{
					// 他の項目かつ
					if(holder_.frameRow_.getLayoutParams().height <=1){
						// 高さが1になっていたら元に戻す
						holder_.frameRow_.getLayoutParams().height = this.defHeight_;
						// A recycled view that was the hidden first row can come back for another
						// position. A height of 1 or less marks such a view, and the saved height
						// is restored.
						holder_.tvTitle_.setVisibility(View.VISIBLE);
						holder_.checkBox_.setVisibility(View.VISIBLE);
					}
				}
				
				// チェック状態・タイトルを設定
				if (arrayCheckList_.get(position)) {
					// Checked rows get blue text and a ticked box; the others get black text and a
					// clear box.
					holder_.tvTitle_.setTextColor(context_.getResources().getColor(R.color.color_blue_1));
					holder_.checkBox_.setChecked(true);
				} else {
					holder_.tvTitle_.setTextColor(context_.getResources().getColor(R.color.color_black));
					holder_.checkBox_.setChecked(false);
				}
				holder_.tvTitle_.setText(menuTitles_[position]);

				// Tagging on every bind makes sure newly inflated rows carry their holder for
				// reuse.
				view.setTag(holder_);

			} catch (Exception e) {
				// Errors are logged with the row position, and the view is still returned.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e) + "# type:" + type + " row:" + position);
			}

			return view;
		}

		private class ViewHolder {
			private LinearLayout frameRow_;
			private TextView     tvTitle_;
			private CheckBox     checkBox_;
		}
	}
}
