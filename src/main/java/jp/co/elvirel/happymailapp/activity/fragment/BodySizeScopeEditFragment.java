/*
 * Edits a numeric range held as one "start/end" string. onCreateView splits the "data_code"
 * argument into two strings, sets either blank side to "0" and shows them in two text views.
 * getDataCode later reads those views and joins them again. initControls must run before
 * getDataCode, because it assigns the views that getDataCode reads.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;

public class BodySizeScopeEditFragment extends BaseFragment{

	
    private TextView tvStart_;
    private TextView tvEnd_;

    private String start_;
    private String end_;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		// A code with no slash fills only the start, and end_ stays null until it is set to "0"
		// below, so "160" shows as 160 and 0.
		if(getArguments().getString("data_code").indexOf("/") < 0){
			start_ = getArguments().getString("data_code");
		}else{
			// 末尾が空の値(例: "160/")も要素として残す
			String[] datas = getArguments().getString("data_code").split("/", -1);
			start_ = datas[0];
			end_ = datas[1];
		}
		
		// A blank or missing side becomes "0", e.g. "/170" splits to "" and "170" and shows as 0
		// and 170.
		if(start_ == null || start_.equals("")){
			start_ = "0";
		}
		
		if(end_ == null || end_.equals("")){
			end_ = "0";
		}
		
		View rootView = inflater.inflate(R.layout.fragment_bodysize_scope_edit, container, false);

		initControls(rootView);

		return rootView;
	}
	
	@Override
	protected void setViewModels()
	{


	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void setHeaderCallBacks()
	{
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack(){
			@Override
			public void onBackBtnPress(){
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

	private void initControls(View rootView)
	{
		tvStart_ = (TextView)rootView.findViewById(R.id.fragment_bodysize_edit_start);
		tvEnd_ = (TextView)rootView.findViewById(R.id.fragment_bodysize_edit_end);

		// データセット
		tvStart_.setText(start_);
		tvEnd_.setText(end_);

	}
	/**
	 * Joins the current text of both views with a slash and puts "0" for an empty field, so a
	 * cleared start with end 170 gives "0/170". The text is not checked for being numeric.
	 */
	@Override
	public String getDataCode(){
		String start = "";
        String end = "";
        if(tvStart_.getText().toString().equals(""))
        	start = "0";
        else
        	start = tvStart_.getText().toString();
        
        if(tvEnd_.getText().toString().equals(""))
        	end = "0";
        else
        	end = tvEnd_.getText().toString();
        
        String result = start + "/" + end;
        
		return result;
	}

}
