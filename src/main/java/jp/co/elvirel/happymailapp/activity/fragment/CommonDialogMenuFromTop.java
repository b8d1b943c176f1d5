/*
 * Shows a menu dialog pinned to the top of the screen and 95% of its width, built from three
 * parallel argument arrays: "menu_titles", "menu_icons" (drawable ids) and "menu_colors" (color
 * resource ids). Tapping a row's frame sends its index through selectDialogMenu to the callback
 * set with setSelectCallBacks. Tapping the bottom area or pressing back sends SELECT_CANCEL
 * instead. The fragment never dismisses itself, so the callback owner has to close it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 共通：メニュー選択ダイアログ
 */
public class CommonDialogMenuFromTop extends DialogFragment {

	/**
	 * Sent to the callback when the menu closes without a choice; because it is negative it cannot
	 * match a row index, which starts at 0.
	 */
	public static final int SELECT_CANCEL = -1;
	
	/* メニュータイトル */
	private String[] menuTitles_;
	/* メニュー左アイコン */
	private int[] menuIcons_;
	/* メニューカラー */
	private int[] menuColors_;

	/* メニューリスト */
	private ListView menuListView_;

	/* 選択時コールバック */
	private CommonDialogCallBack selectCallback_ = null;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        // 背景透過テーマ設定
        final Dialog dialog =  new Dialog(getActivity(), R.style.CommonDialogFromTop);
        
		// ダイアログサイズ設定(画面の95%)
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates to whole pixels, e.g. a 1080 px wide screen gives 1026.
        int dialogWidth  = ((int)(metrics.widthPixels * 0.95));

		// ノーマルタイトルバーを除去しレイアウト拡張
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);		
		
        // ダイアログのレイアウトファイルを指定
        dialog.setContentView(R.layout.common_menudialog_formtop);
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window's attributes object is changed in place to pin the dialog to the top edge
        // with the computed width.
        lp.gravity = Gravity.TOP;
        lp.width = dialogWidth;

        // 設定したメニュータイトルとアイコン、色を取得
        menuTitles_ = getArguments().getStringArray("menu_titles");
        // The arguments are read before the adapter is attached because getView indexes all three
        // arrays by position. Icons and colors need at least as many entries as titles; a shorter
        // array makes the extra rows fail in getView, where the error is caught and logged.
        menuIcons_ = getArguments().getIntArray("menu_icons");
        menuColors_ = getArguments().getIntArray("menu_colors");
        
        // メニューリスト定義
        menuListView_ = (ListView) dialog.findViewById(R.id.common_menudialog_fromtop_lv_menu);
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
					}
		});		
		
		// ボトムレイの領域外をタップで終了
		dialog.findViewById(R.id.common_menudialog_fromtop_fl_bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Only reports the cancel; closing the dialog is left to the callback.
				selectDialogMenu(SELECT_CANCEL);
			}
		});
				
		// [戻る]キーをトラップ
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean ret = false;
				
				// Returning true replaces the default back handling. The key action is not
				// checked, so both the press and the release of back reach selectDialogMenu.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					selectDialogMenu(SELECT_CANCEL);
					ret = true;
				}
				return ret;
			}
		});
       
        return dialog;
    }

	/**
	 *  メニュー選択（コールバック）
	 */
    public void selectDialogMenu(final int selectRow) {
		// With no callback set, selections are silently dropped.
		if (selectCallback_ != null) {
			selectCallback_.onResultCallBack(selectRow);
		}
    }
    
	/**
	 * コールバック設定
	 */	
	public void setSelectCallBacks(final CommonDialogCallBack callBack) {
		// The callback is read when a tap happens, so it may be set before or after the dialog is
		// shown.
		selectCallback_ = callBack;
	}

    /**
     * メニューリスト用コンテンツアダプタ
     */
    private class MenuDataAdapter extends BaseAdapter {

		/**
		 * Overwritten on every getView call, so it only points to the most recently built row.
		 */
		private ViewHolder holder_; 

		// インフレイター
		private LayoutInflater inflater_;

		/**
		 * コンストラクタ
		 * 
		 * @param context
		 */
		public MenuDataAdapter(final Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * メニュー件数を返す
		 */
		@Override
		public int getCount() {
			return menuTitles_.length;
		}

		/**
		 * @param position
		 */
		@Override
		public Object getItem(final int position) {
			// Rows are identified only by position, so no item object or id is provided.
			return null;
		}

		/**
		 * @param position
		 */
		@Override
		public long getItemId(final int position) {
			return 0;
		}

		/**
		 * Inflates a new row for each call and binds title, color and icon by index. It also wires
		 * the row frame to report that index. On any exception the error is logged and whatever
		 * view was reached is returned.
		 */
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			View view = convertView;

			try {
					
					// 一件分のViewを取得
					view = inflater_.inflate(R.layout.listrow_common_menudialog_fromtop, parent, false);
	
					// ViewHolderに格納
					holder_ = new ViewHolder();
	
					holder_.frame_          = (FrameLayout)view.findViewById(R.id.listrow_common_menudialog_fromtop_frame);
					holder_.tvMenuTitle_    = (TextView)view.findViewById(R.id.listrow_common_menudialog_fromtop_fromtop_tv_title);
					holder_.ivIcon_         = (ImageView)view.findViewById(R.id.listrow_common_menudialog_fromtop_fromtop_iv_icon);
	
					view.setTag(holder_);
	
					// The position is copied into a local that the listener captures, so each row
					// reports its own index.
					int id = position;
					holder_.frame_.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							selectDialogMenu(id);
						}
					});
					
					// 取得データを設定
					holder_.tvMenuTitle_.setText(menuTitles_[position]);
					// The colors are resource ids resolved through the fragment's resources, not
					// raw color values.
					holder_.tvMenuTitle_.setTextColor(getResources().getColor(menuColors_[position]));
					holder_.ivIcon_.setImageDrawable(getResources().getDrawable(menuIcons_[position]));
				
			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}

			return view;
		}

		private class ViewHolder {
			private FrameLayout     frame_;
			private TextView        tvMenuTitle_;
			private ImageView       ivIcon_;
		}
		
	}
}
