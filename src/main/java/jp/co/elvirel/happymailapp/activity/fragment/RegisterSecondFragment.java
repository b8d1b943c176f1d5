/*
 * Registration step that logs a tracking event, sets up an AccountViewModel and requests the
 * "register_push" alert strings while the loading lock is up. A successful reply is stored, and
 * its title and HTML body are shown in a frame that was hidden until then. A failed reply only
 * produces an error dialog. The next button opens RegisterThirdActivity, and only once that stored
 * reply exists.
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
import jp.co.elvirel.happymailapp.activity.RegisterThirdActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

public class RegisterSecondFragment extends BaseFragment{

	/**
	 * Assigned in setViewModels; callRequestGetNoticeStringPush calls through it, so that order in
	 * onActivityCreated matters.
	 */
	private AccountViewModel accountVm_ = null;
	
	private LinearLayout frameDialog_ = null;
	private TextView tvTilte_ = null;
	private TextView tvBody_ = null;
	
	/**
	 * Set only by getNoticeStringPushSuccess; while it is null the next button does nothing, which
	 * is the lasting state after an error.
	 */
	private RequestResultModel resultModel_ = null;

	 @Override
	    public View onCreateView(
	        LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState) {
	
	        View rootView = inflater.inflate(R.layout.fragment_register_second, container, false);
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
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0102");
		// Has to come before the request, which uses accountVm_.
		setViewModels();
		
		//--- contact web api ---//
		callRequestGetNoticeStringPush();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void setHeaderCallBacks() {
		// The handlers are empty, so the header buttons have no action here.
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
		frameDialog_ = (LinearLayout)rootView.findViewById(R.id.fragment_register_second_frame);
		// Hidden so nothing shows before the alert strings arrive.
		frameDialog_.setVisibility(View.GONE);
		tvTilte_ = (TextView)rootView.findViewById(R.id.fragment_register_second_tv_title);
		tvBody_ = (TextView)rootView.findViewById(R.id.fragment_register_second_tv_body);
		(rootView.findViewById(R.id.fragment_register_second_btn_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the user on this screen until the alert has loaded.
				if(resultModel_ != null){
					gotoRegisterThirdActivity();
				}
			}
		});
	}
	
	/**
	 * gotoActivity RegisterThirdActivity
	 * 
	 */
	private void gotoRegisterThirdActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), RegisterThirdActivity.class);
		// The slide-in call receives the intent and a fixed number, 4, passed straight to the base
		// class.
		super.callStartActivitySlideInTransition(intent, 4);
	}

	
	/**
	 * Web API getNoticeString Result SUCCESS
	 * 
	 */
	private void getNoticeStringPushSuccess(RequestResultModel resultModel) {
		// The loading lock is released on both outcomes, here and in the abort handler.
		super.closeDisplayLockLoading();
		frameDialog_.setVisibility(View.VISIBLE);
		resultModel_ = resultModel;
		// alert_body is rewritten by StringUtils.changeRegisterNoticeStrings and rendered as HTML;
		// alert_title is set as plain text. This screen leaves the body width as inflated.
		String noticeText = StringUtils.changeRegisterNoticeStrings(resultModel_.getResultMapValue("alert_body"));
		tvTilte_.setText(resultModel_.getResultMapValue("alert_title"));
		tvBody_.setText(Html.fromHtml(noticeText));
	}
	
	/**
	 * Web API getNoticeString Result FAILED
	 * 
	 */
	private void getNoticeStringPushAbort(RequestResultModel resultModel) { 
		super.closeDisplayLockLoading();
		// resultModel_ is left null, so the next button stays inert.
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	/**
	 * Web API getPushNoticeString DataRequest SEND
	 * 
	 */
	private void callRequestGetNoticeStringPush(){
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getNoticeStringPushSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getNoticeStringPushAbort(resultModel);
			}
		};
		// The key "register_push" picks the alert strings; the callback sends the reply to the
		// success or the abort handler.
		accountVm_.callRequestAlertStrings(mCallBack, "register_push");
		super.showDisplayLockLoading();
	}
	
}
