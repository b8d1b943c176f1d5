/*
 * Shows the current call-forwarding number with up to four description texts and lets the user
 * clear it or send a new digits-only number. onCreateView binds the views. onActivityCreated then
 * hides the keyboard, builds the view model and starts the first fetch. That order matters,
 * because every request method calls through boardViewModel_, which stays null until setViewModels
 * has run. Each of the three requests (fetch, clear, update) shows the lock overlay, and its
 * success or error handler closes it. After a clear or update succeeds, closing the result dialog
 * fetches again, so the screen shows the number the server now holds.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

/**
 * 転送電話番号編集 fragment
 * (fragment_transnumber_edit)
 */
public class TransNumberEditFragment extends BaseFragment {
	// キーボード制御
	private InputMethodManager inputMethodManager_ = null;
	// viewModel
	private BillBoardViewModel boardViewModel_ = null;
	// 背景フレーム
	private LinearLayout frameBase_ = null;
	// 現在設定枠
	private LinearLayout frameNowNumber_ = null;
	// 番号入力
	private EditText etTransNumber_ = null;
	// 説明1
	private TextView tvInfo1_ = null;
	// 説明2
	private TextView tvInfo2_ = null;
	// 説明3
	private TextView tvInfo3_ = null;
	// 説明4
	private TextView tvInfo4_ = null;
	// 現在設定値
	private TextView tvNowNumber_ = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View rootView = inflater.inflate(R.layout.fragment_transnumber_edit,
				container, false);

		// control初期化
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		// Only the first call with an attached activity builds the view model. Later calls only
		// pass the current activity's loader manager to the view model's setLoaderManager.
		if (boardViewModel_ == null && getActivity() != null) {
			// ViewModelの設定
			boardViewModel_ = BillBoardViewModel.newInstance(mContext,
					getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			// LoaderManagerの更新
			boardViewModel_.setLoaderManager(getActivity()
					.getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// hideKeyBoard needs frameBase_, which initControls bound during onCreateView.
		// setViewModels has to run before callRequestTelSet, which calls into boardViewModel_.
		super.onActivityCreated(savedInstanceState);
		// キーボード非表示
		hideKeyBoard();
		// ViewModelの取得
		setViewModels();
		// 転送電話番号の取得
		callRequestTelSet();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * キーボード非表示
	 */
	private void hideKeyBoard() {
		// getActivity is used without a null check, so this relies on the fragment being attached,
		// as it is during onActivityCreated.
		inputMethodManager_ = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager_.hideSoftInputFromWindow(
				frameBase_.getWindowToken(), InputMethodManager.SHOW_FORCED);
		// Gives focus to the base frame so the number field does not start out focused.
		frameBase_.requestFocus();
	}

	/**
	 * viewのリスナー登録
	 */
	@Override
	protected void setHeaderCallBacks() {
		// All three header handlers are empty, so the header buttons do no fragment-specific work
		// on this screen. Registering them still replaces whatever callbacks the activity held
		// before.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {
			}

			@Override
			public void onRightBtn1Press() {
			}

			@Override
			public void onBackBtnPress() {
			}
		};
		// Fragment用CallBackの登録
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * control初期化
	 */
	private void initControls(View rootView) {
		// 背景フレーム
		frameBase_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_transnumber_edit_frame_base);
		// 現在設定枠
		frameNowNumber_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_transnumber_edit_frame_now_number);
		// 番号入力
		etTransNumber_ = (EditText) rootView
				.findViewById(R.id.fragment_transnumber_edit_et_number);
		// setFilters replaces the field's whole filter array, so this digits-only filter is the
		// only one left on the field.
		InputFilter[] inputFilters = new InputFilter[] { StringUtils
				.getInputFilterNumberOnly() };
		etTransNumber_.setFilters(inputFilters);
		// 説明1
		tvInfo1_ = (TextView) rootView
				.findViewById(R.id.fragment_transnumber_edit_tv_info_1);
		// 説明2
		tvInfo2_ = (TextView) rootView
				.findViewById(R.id.fragment_transnumber_edit_tv_info_2);
		// 説明3
		tvInfo3_ = (TextView) rootView
				.findViewById(R.id.fragment_transnumber_edit_tv_info_3);
		// 説明4
		tvInfo4_ = (TextView) rootView
				.findViewById(R.id.fragment_transnumber_edit_tv_info_4);
		// 現在設定値
		tvNowNumber_ = (TextView) rootView
				.findViewById(R.id.fragment_transnumber_edit_tv_now_number);

		// ボタン押下設定
		rootView.findViewById(R.id.fragment_transnumber_edit_btn_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel clears the forwarding number straight away, without reading the
						// field or asking the user to confirm.
						callRequestClearFwdTel();
					}
				});
		// ボタン押下設定
		rootView.findViewById(R.id.fragment_transnumber_edit_btn_update)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 入力値が正しいかを確認
						if (etTransNumber_.getText().toString().equals("")) {
							// Only an empty field is rejected here. Any non-empty digits are sent
							// exactly as typed.
							showSimpleDialog(getString(R.string.confirm_msg_none_input_number));
						} else {
							// 入力値を送信
							callRequestUpdateTelNo(etTransNumber_.getText()
									.toString());
						}
					}
				});
	}

	/**
	 * 転送先電話番号取得成功時
	 *
	 * @param resultModel
	 */
	private void telSetSuccess(RequestResultModel resultModel) {
		// Closes the lock overlay that callRequestTelSet opened.
		super.closeDisplayLockLoading();
		// 説明1
		String info1 = resultModel.getResultMapValue("tel_description");
		// An empty tel_description hides the first text. Descriptions 2 to 4 are set as they come,
		// even when empty, and they stay visible.
		if (info1.equals("")) {
			tvInfo1_.setVisibility(View.GONE);
		} else {
			tvInfo1_.setVisibility(View.VISIBLE);
			tvInfo1_.setText(info1);
		}
		// 説明2
		tvInfo2_.setText(resultModel.getResultMapValue("tel_description2"));
		// 説明3
		tvInfo3_.setText(resultModel.getResultMapValue("tel_description3"));
		// 説明4
		tvInfo4_.setText(resultModel.getResultMapValue("tel_description4"));
		// 現在設定電話番号
		String nowNumber = resultModel.getResultMapValue("member_cttel");
		// An empty member_cttel hides the whole current-number frame. tvNowNumber_ then keeps its
		// last text, which shows again once a number comes back.
		if (nowNumber.equals("")) {
			frameNowNumber_.setVisibility(View.GONE);
		} else {
			frameNowNumber_.setVisibility(View.VISIBLE);
			tvNowNumber_.setText(nowNumber);
		}
	}

	/**
	 * 転送先電話番号取得失敗時
	 *
	 * @param resultModel
	 */
	private void telSetAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 転送先電話番号取得
	 */
	private void callRequestTelSet() {
		// Both outcomes close the lock overlay: success fills the screen and error shows the error
		// dialog.
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				telSetSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				telSetAbort(resultModel);
			}
		};
		// api通信
		boardViewModel_.callRequestTelSet(mCallBack);
		// ロック画面表示
		super.showDisplayLockLoading();
	}

	/**
	 * 転送先電話番号削除成功時
	 */
	private void clearFwdTelSuccess() {
		super.closeDisplayLockLoading();
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// selectNo is ignored, so any way of closing the dialog triggers a fresh fetch,
				// which shows the now-cleared state.
				callRequestTelSet();
			}
		};
		showSimpleDialog("",
				getString(R.string.confirm_msg_remove_transmit),
				callBack);
	}

	/**
	 * 転送先電話番号削除失敗時
	 *
	 * @param resultModel
	 */
	private void clearFwdTelAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 転送先電話番号を空白にする
	 */
	private void callRequestClearFwdTel() {
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				clearFwdTelSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				clearFwdTelAbort(resultModel);
			}
		};
		// api通信
		boardViewModel_.callRequestClearFwdTel(mCallBack);
		// ロック画面表示
		super.showDisplayLockLoading();
	}

	/**
	 * 番号更新成功時
	 */
	private void updateTelNoSuccess() {
		super.closeDisplayLockLoading();
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				callRequestTelSet();
			}
		};
		// The message reads the field's text when the update succeeds, not the telNo that was
		// sent. The lock overlay stops edits in between.
		showSimpleDialog("",
				getString(R.string.confirm_msg_complete_update_transmit_number_1)
						+ etTransNumber_.getText().toString()
						+ getString(R.string.confirm_msg_complete_update_transmit_number_2),
				callBack);
	}

	/**
	 * 番号更新失敗時
	 *
	 * @param resultModel
	 */
	private void updateTelNoAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 　番号更新
	 */
	private void callRequestUpdateTelNo(String telNo) {
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateTelNoSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateTelNoAbort(resultModel);
			}
		};
		// api通信
		boardViewModel_.callRequestUpdateTelNo(mCallBack, telNo);
		// ロック画面表示
		super.showDisplayLockLoading();
	}
}
