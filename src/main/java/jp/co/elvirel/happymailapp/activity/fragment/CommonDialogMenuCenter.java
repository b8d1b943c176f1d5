/*
 * Shows a centered menu dialog at 95% of the screen width. Its rows come from two parallel
 * argument arrays, "menu_titles" and "menu_colors". It passes the chosen row index, or -1 for
 * cancel, to a CommonDialogCallBack that setSelectCallBacks stores, and selectDialogMenu does
 * nothing when none is set. MenuDataAdapter catches taps on each row's frame, and the cancel frame
 * and the back key send -1. No code in this class dismisses the dialog.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class CommonDialogMenuCenter extends DialogFragment
{
	private ListView menuListView_;

	private String[] menuTitles_;
	/**
	 * Each entry is a color resource id read through getResources().getColor. Row n reads both
	 * arrays at index n, so this array needs at least as many entries as menuTitles_.
	 */
	private int[] menuColors_;

	private CommonDialogCallBack selectCallback_			= null;

	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState)
	{
		// Dialog作成
		Dialog dialog = new Dialog(getActivity(), R.style.CommonDialogFromBottom);

		// 幅指定のためにdisplayから幅を取得(95%)
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dialogWidth = (int)((double)metrics.widthPixels * 0.95);

		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.setContentView(R.layout.common_menudialog_center);

		// Dialogポジションを中央固定とする
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = dialogWidth;
        
		// Both arrays are loaded only here, so the adapter's getCount and getView work only after
		// onCreateDialog has run.
		menuTitles_ = getArguments().getStringArray("menu_titles");
		menuColors_ = getArguments().getIntArray("menu_colors");

		// リスト作成
		menuListView_ = (ListView)dialog.findViewById(R.id.common_menudialog_center_lv_menu);
		MenuDataAdapter adapter = new MenuDataAdapter(getActivity().getApplicationContext());
		menuListView_.setAdapter(adapter);
		menuListView_.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				
			}
		});

		// 下部バナースペース:キャンセル
		dialog.findViewById(R.id.common_menudialog_center_fl_bottom).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
            	// キャンセルはidx = -1
            	selectDialogMenu(-1);
            }
        });
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Returning true consumes back and reports it as -1, so the default close does not
				// run.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					selectDialogMenu(-1);
					ret = true;
				}
				return ret;
			}
		});
		
		return dialog;
	}
	
	/**
	 * The index is a zero-based row position from the adapter, with -1 meaning cancel; it is
	 * passed on unchanged.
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
     * Builds one row per title using the bottom-menu row layout. getItem and getItemId carry no
     * data, so a selection depends on the position captured by each row's click listener.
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
    	 * Holds only the holder of the most recently built row; each getView call overwrites it.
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
    			// A new row is inflated on every call and any recycled convertView is ignored, so
    			// each row's listener is bound to its own position.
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
    			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
    		}
        
    		return convertView;
    	}
    
    	@Override
    	public int getCount(){
    		// The row count is the number of titles, so any extra color entries are never read.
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
