/*
 * Shows a menu dialog fixed to the bottom of the screen at 95% of its width. The rows come from
 * the parallel "menu_titles" and "menu_colors" argument arrays, and an optional notice can appear
 * above them. The chosen zero-based row index goes through selectDialogMenu to the
 * CommonDialogCallBack set with setSelectCallBacks. The cancel frame and the back key send -1
 * instead, and without a callback nothing happens. MenuDataAdapter binds each row's frame to its
 * position, and no code in this class dismisses the dialog.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class CommonDialogMenuFromBottom extends DialogFragment
{
	private ListView menuListView_;

	private Dialog dialog_;
	
	private String[] menuTitles_;
	private int[] menuColors_;

	private CommonDialogCallBack selectCallback_			= null;

	private TextView tvNotice_ = null;
	
	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState)
	{
		// Dialog作成
		dialog_ = new Dialog(getActivity(), R.style.CommonDialogFromBottom);

		// 幅指定のためにdisplayから幅を取得(95%)
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// E.g. a 720-pixel-wide screen gives a 684-pixel dialog; the height is left to the layout.
		int dialogWidth = (int)((double)metrics.widthPixels * 0.95);

		dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog_.setContentView(R.layout.common_menudialog_frombottom);

		// Dialogポジションを下部固定とする
		WindowManager.LayoutParams layoutParams = dialog_.getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = dialogWidth;
        
		// Both arrays are read when the dialog is created. The adapter uses them later: the titles
		// decide the row count, and row n needs a color resource id at index n.
		menuTitles_ = getArguments().getStringArray("menu_titles");
		menuColors_ = getArguments().getIntArray("menu_colors");
		
		LinearLayout frameNotice = (LinearLayout)dialog_.findViewById(R.id.common_menudialog_frombottom_frame_notice);
		tvNotice_ = (TextView)dialog_.findViewById(R.id.common_menudialog_frombottom_tv_notice);
		// The notice frame appears whenever the key is present, even if its value is empty;
		// without the key the frame is removed from the layout.
		if(getArguments().containsKey("menu_notice"))
		{
			frameNotice.setVisibility(View.VISIBLE);
			tvNotice_.setText(getArguments().getString("menu_notice"));
		}
		else
		{
			frameNotice.setVisibility(View.GONE);
		}
		
		// リスト作成
		menuListView_ = (ListView)dialog_.findViewById(R.id.common_menudialog_frombottom_lv_menu);
		MenuDataAdapter adapter = new MenuDataAdapter(getActivity().getApplicationContext());
		menuListView_.setAdapter(adapter);

		// 下部バナースペース:キャンセル
		dialog_.findViewById(R.id.common_menudialog_frombottom_fl_bottom).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
            	// キャンセルはidx = -1
            	selectDialogMenu(-1);
            }
        });

		dialog_.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Returning true consumes back, so the default close is replaced by a -1 report to
				// the callback.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					selectDialogMenu(-1);
					ret = true;
				}
				return ret;
			}
		});
		
		return dialog_;
	}
    
	/**
	 * The index is passed on unchanged; with a null callback the selection is dropped.
	 */
	public void selectDialogMenu(int selectRow)
	{
		// 選択処理を親画面に通知
		if(selectCallback_ != null)
		{
			selectCallback_.onResultCallBack(selectRow);
		}
	}
	
	public void setSelectCallBacks(CommonDialogCallBack callback)
	{
		selectCallback_ = callback;
	}
	
    /**
     * The adapter returns no item objects or ids, so a selection depends on the position captured
     * by each row's click listener.
     */
    private class MenuDataAdapter extends BaseAdapter 
    {
    	
    	private class ViewHolder
    	{
    		private LinearLayout frame_;
    		private TextView tvMenuTitle; 
    	}

    	private LayoutInflater inflater_;
    	/**
    	 * Only the holder of the last built row is kept; each getView call replaces it.
    	 */
    	private ViewHolder holder_;
    	
    	public MenuDataAdapter(Context context)
    	{
    		inflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

		@Override
    	public View getView(final int position, View convertView, ViewGroup parent){

    		try
    		{
    			// Inflates a fresh row on every call and ignores convertView, so a listener never
    			// keeps the position of a recycled row.
    			convertView = inflater_.inflate(R.layout.listrow_common_menudialog_frombottom, parent, false);
    			holder_ = new ViewHolder();
    			holder_.frame_ = (LinearLayout)convertView.findViewById(R.id.listrow_common_menudialog_frombottom_frame);
    			holder_.tvMenuTitle = (TextView)convertView.findViewById(R.id.listrow_common_menudialog_frombottom_tv_title);
    			
    			convertView.setTag(holder_);
        
    			// 項目選択処理
    			holder_.frame_.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View view)
    				{
    					selectDialogMenu(position);
    				}
    			});
    			
				// テキストカラー指定
    			holder_.tvMenuTitle.setText(menuTitles_[position]);
    			holder_.tvMenuTitle.setTextColor(getResources().getColor(menuColors_[position]));

    		} catch(Exception e)
    		{
    			// Errors such as a title index beyond menuColors_ are logged, and the row built so
    			// far is still returned.
    			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
    		}
        
    		return convertView;
    	}
    
    	@Override
    	public int getCount(){
    		// Valid only after onCreateDialog has loaded menuTitles_; the row count equals the
    		// number of titles.
    		return menuTitles_.length;
    	}

    	@Override
    	public Object getItem(int position){
    		return null;
    	}

    	@Override
    	public long getItemId(int position){
    		return 0;
    	}
    }
	
}
