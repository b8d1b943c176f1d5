/*
 * Final registration screen: once its activity exists, it logs a tracking event, creates or
 * rebinds an AccountViewModel, and asks it for the "register_end" alert strings while the loading
 * lock is shown. The success callback stores the result model and fills a title and an HTML body
 * into a dialog frame that stays hidden until then. The error callback only shows an error dialog.
 * The finish button checks the stored model, so it opens MainTabActivity only after a successful
 * reply.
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
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

public class RegisterFinishFragment extends BaseFragment{

	/**
	 * Created or rebound in setViewModels; callRequestGetNoticeStringFinish calls through it
	 * directly, so setViewModels has to run first.
	 */
	private AccountViewModel accountVm_ = null;
	
	/**
	 * Stays null until the success callback sets it; the finish button treats null as not loaded
	 * and ignores taps, which is also the state left after a failed request.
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
			
	        View rootView = inflater.inflate(R.layout.fragment_register_finish, container, false);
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
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0109");
		// Must come before the request below, which uses accountVm_.
		setViewModels();
		
		//--- contact web api ---//
		callRequestGetNoticeStringFinish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void setHeaderCallBacks() {
		// All three handlers are empty, so the header buttons do nothing on this screen.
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
		frameDialog_ = (LinearLayout)rootView.findViewById(R.id.fragment_register_finish_frame);
		// Hidden until getNoticeStringSuccess makes it visible, so an empty title and body never
		// show while loading.
		frameDialog_.setVisibility(View.GONE);
		tvTilte_ = (TextView)rootView.findViewById(R.id.fragment_register_finish_tv_title);
		tvBody_ = (TextView)rootView.findViewById(R.id.fragment_register_finish_tv_body);
		(rootView.findViewById(R.id.fragment_register_finish_btn_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultModel_ != null){
					gotoMainTabActivity();
				}
			}
		});
		// The body width is 70% of the frame's layout width, truncated to int: a frame width of
		// 455 px gives 318.5, stored as 318. This reads the inflated layout params, not a measured
		// width.
		int bodyWidth = (int)((float)frameDialog_.getLayoutParams().width * 0.7);
		tvBody_.getLayoutParams().width = bodyWidth;
		
	}
	
	/**
	 * gotoActivity MainTabActivity
	 */
	private void gotoMainTabActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), MainTabActivity.class);
		// With CLEAR_TOP, if MainTabActivity is already in the task, the activities above it are
		// closed instead of a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		super.gotoMainTabActivity(intent);
	}
	/**
	 * Web API getNoticeString4Finish Result SUCCESS
	 * 
	 */
	private void getNoticeStringSuccess(RequestResultModel resultModel) {
		// Releases the loading lock shown in callRequestGetNoticeStringFinish; the abort handler
		// does the same on the error path.
		super.closeDisplayLockLoading();
		frameDialog_.setVisibility(View.VISIBLE);
		// Storing the model here is what enables the finish button.
		resultModel_ = resultModel;
		// The alert_body value is passed through StringUtils.changeRegisterNoticeStrings and then
		// rendered as HTML, while alert_title is shown as plain text.
		String noticeText = StringUtils.changeRegisterNoticeStrings(resultModel_.getResultMapValue("alert_body"));
		tvTilte_.setText(resultModel_.getResultMapValue("alert_title"));
		tvBody_.setText(Html.fromHtml(noticeText));
	}
	
	/**
	 * Web API getNoticeString4Finish Result FAILED
	 * 
	 */
	private void getNoticeStringAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		// resultModel_ stays null on this path, so the finish button remains inert after a
		// failure.
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	/**
	 * Web API getNoticeString4Finish DataRequest SEND
	 * 
	 */
	private void callRequestGetNoticeStringFinish(){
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
		// "register_end" selects which alert strings are fetched; the callback routes the reply to
		// the success or the abort handler.
		accountVm_.callRequestAlertStrings(mCallBack, "register_end");
		super.showDisplayLockLoading();
	}
	
}
