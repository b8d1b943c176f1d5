/*
 * Comment step of registration: it logs a tracking event, obtains an AccountViewModel and requests
 * the "register_comment" alert strings behind the loading lock. On success it stores the result,
 * fills the title and HTML body, and sizes the body, and only then reveals the dialog frame. On
 * error it shows an error dialog and leaves the result unset. Both buttons check that stored
 * result, so neither moves on before a successful reply: skip logs a second tracking event and
 * opens RegisterFinishActivity, and next opens RegisterFifthActivity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFifthActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFinishActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

public class RegisterFourthFragment extends BaseFragment{

	/**
	 * Must be set by setViewModels before callRequestGetNoticeStringComment runs, since that
	 * method calls it directly.
	 */
	private AccountViewModel accountVm_ = null;
	
	/**
	 * Null until getNoticeStringSuccess runs; both buttons ignore taps while it is null, including
	 * after a failed request.
	 */
	private RequestResultModel resultModel_ = null;
	private LinearLayout frameDialog_ = null;
	private TextView tvTilte_ = null;
	private TextView tvBody_ = null;
	
	 @Override
	    public View onCreateView(
	        LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState) {
			
	        View rootView = inflater.inflate(R.layout.fragment_register_fourth, container, false);
	        initControls(rootView);
	        return rootView;
	    }
	 
	@Override
	protected void setViewModels() {
		if(accountVm_ == null && getActivity() != null){
			//まだインスタンスに値がない時、newInstance > DR,DM,VM
			accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if(getActivity() != null){
			//インスタンスに値があるとき、ViewModelのDRのLoaderManagerのセット
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//--- Fox TagManager LTV ---//
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0105");
		// Has to precede the request below, which dereferences accountVm_.
		setViewModels();
		
		//--- contact web api ---//
		callRequestGetNoticeStringComment();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void setHeaderCallBacks() {
		// Every handler is empty, leaving the header buttons without effect on this screen.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {}			
			@Override
			public void onRightBtn1Press() {}			
			@Override
			public void onBackBtnPress() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	/******************************************************************
	 * 
	 * それぞれのActivityの親クラス個別の実装項目実装
	 * 
	 ******************************************************************/
	
	/**
	 * コントロール関連の処理()
	 * 
	 */
	private void initControls(View rootView) {
		frameDialog_ = (LinearLayout)rootView.findViewById(R.id.fragment_register_fourth_frame);
		// Kept hidden until the success handler has filled and sized its contents.
		frameDialog_.setVisibility(View.GONE);
		tvTilte_ = (TextView)rootView.findViewById(R.id.fragment_register_fourth_tv_title);
		tvBody_ = (TextView)rootView.findViewById(R.id.fragment_register_fourth_tv_body);
		(rootView.findViewById(R.id.fragment_register_fourth_btn_comment_skip)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultModel_ != null){
					gotoRegisterFinishActivity();
				}
			}
		});
		(rootView.findViewById(R.id.fragment_register_fourth_btn_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultModel_ != null){
					gotoRegisterFifthActivity();
				}
			}
		});
		
		
	}
	
	/**
	 * gotoActivity RegisterFinishActivity
	 * 
	 */
	private void gotoRegisterFinishActivity() {
		//--- Fox TagManager LTV ---//
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0108");
		Intent intent = new Intent(getActivity().getApplicationContext(), RegisterFinishActivity.class);
		super.callStartActivitySlideInTransition(intent, 10);
	}
	
	/**
	 * gotoActivity RegisterFifthActivity
	 * 
	 */
	private void gotoRegisterFifthActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), RegisterFifthActivity.class);
		super.callStartActivitySlideInTransition(intent, 6);
	}
	
	/**
	 * Web API getNoticeString Result SUCCESS
	 * 
	 */
	private void getNoticeStringSuccess(RequestResultModel resultModel) {
		// Releases the lock shown in callRequestGetNoticeStringComment; the abort handler does the
		// same.
		super.closeDisplayLockLoading();
		resultModel_ = resultModel;
		// The body text goes through StringUtils.changeRegisterNoticeStrings and is rendered as
		// HTML; the title is set as plain text.
		String noticeText = StringUtils.changeRegisterNoticeStrings(resultModel_.getResultMapValue("alert_body"));
		tvTilte_.setText(resultModel_.getResultMapValue("alert_title"));
		tvBody_.setText(Html.fromHtml(noticeText));
		// The body width is 70% of the frame's declared layout width, cast to int: 600 px gives
		// 420, and 455 px gives 318.5, stored as 318. This is done before the frame is made
		// visible.
		int bodyWidth = (int)((float)frameDialog_.getLayoutParams().width * 0.7);
		tvBody_.getLayoutParams().width = bodyWidth;
		frameDialog_.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Web API getNoticeString Result FAILED
	 * 
	 */
	private void getNoticeStringAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		// resultModel_ is not set on this path, so neither button will navigate.
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	/**
	 * Web API getNoticeString DataRequest SEND
	 * 
	 */
	private void callRequestGetNoticeStringComment(){
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getNoticeStringSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getNoticeStringAbort(resultModel);
			}
		};
		// The "register_comment" key chooses the alert strings; replies reach
		// getNoticeStringSuccess or getNoticeStringAbort through the callback.
		accountVm_.callRequestAlertStrings(mCallBack, "register_comment");
		super.showDisplayLockLoading();
	}
	
}
