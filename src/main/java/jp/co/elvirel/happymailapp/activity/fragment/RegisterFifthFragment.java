/*
 * Final comment step of registration: the user enters a short comment, may copy in a sample
 * fetched from the server, and saves it into their profile or skips. onActivityCreated sends a log
 * event, sets up the view models and requests the sample comment, whose result is kept in
 * resultModel_ and sampleComment_. Tapping the comment frame opens CommonTextEditActivity, whose
 * result comes back through a callback registered on RegisterFifthActivity. Saving checks the text
 * is not empty, writes it into the self profile entity and sends a profile update; success, or
 * confirming the skip dialog, opens RegisterFinishActivity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFifthActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFinishActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

public class RegisterFifthFragment extends BaseFragment {

	private TextView tvComment_ = null;
	private AccountViewModel accountVm_ = null;
	private ProfileViewModel profileVm_ = null;
	/**
	 * Non-null only after the sample comment request has succeeded; setSampleComment uses it as
	 * that signal.
	 */
	private RequestResultModel resultModel_ = null;
	/**
	 * Sample text taken from the "comment_body" value of the result.
	 */
	private String sampleComment_ = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_fifth,
				container, false);
		// ビューのセット
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		if(accountVm_ == null && getActivity() != null){
			accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null){
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The three log events on this screen share one parameter id and differ only in the code
		// string: 0106 on display, 0107 for using the sample, 0108 for skipping.
		super.onActivityCreated(savedInstanceState);

		//FoXログ通知　登録５画面表示
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0106");
		// 画面初期処理
		setViewModels();
		// ひとことコメント例文取得
		callRequestGetMemberCommentEx();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

			@Override
			public void onBackBtnPress() {
			}

			@Override
			public void onRightBtn2Press() {
			}

			// The only header button with an action on this screen.
			@Override
			public void onRightBtn1Press() {
				// スキップメッセージ表示
				showCommentInputSkipConfirm();
			}

		};
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * @param rootView
	 * @category ビューID指定
	 */

	private void initControls(View rootView) {
		tvComment_ = (TextView) rootView
				.findViewById(R.id.fragment_register_fifith_tv_comment);

		rootView.findViewById(R.id.fragment_register_fifith_frame_comment)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ひとことコメント入力画面へ遷移
						gotoCommentEditActivity();
					}
				});

		rootView.findViewById(R.id.fragment_register_fifth_btn_save)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// コメントチェック
						checkComment();
					}
				});

		rootView.findViewById(R.id.fragment_register_fifth_btn_clear)
				.setOnClickListener(new View.OnClickListener() {
					// Empties only the text view; the profile entity is unchanged until a save.
					@Override
					public void onClick(View v) {
						// コメントクリア
						tvComment_.setText("");
					}
				});

		rootView.findViewById(R.id.fragment_register_fifth_btn_use_sample)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 例文を利用する
						setSampleComment();
					}
				});
	}

	/**
	 * @category 画面処理_
	 */

	// スキップメッセージ表示
	private void showCommentInputSkipConfirm() {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selection 1 logs the skip and leaves the screen; any other value keeps the
				// user here.
				if (selectNo == 1) {
					// フォックスLTV送信　ひとことコメントスキップ
					sendFoxLtv(Integer
							.parseInt(getString(R.string.fox_prame_id_new_entry)),
							"regPage", "0108");
					// ユーザー登録完了画面へ
					gotoRegisterFinishActivity();
				}
			}
		};
		showYesNoConfirmDialog(callBack, "",
				getString(R.string.notice_register_comment_skip),
				getString(R.string.string_skip),
				getString(R.string.btn_title_cancel));
	}

	// ひとことコメントモードでひとことコメント入力
	private void gotoCommentEditActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				CommonTextEditActivity.class);
		intent.putExtra("title_string",
				getString(R.string.string_one_comment));
		// The edit screen is told which key and row type it edits, the current text, a
		// 500-character limit and entry comment mode.
		intent.putExtra("data_key", "member_comment");
		intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.COMMENT));
		intent.putExtra("data_string", tvComment_
				.getText().toString());
		intent.putExtra("max_text_size",500);
		intent.putExtra("entry_comment_mode",true);
		// The callback is stored on RegisterFifthActivity, so the edited text reaches
		// resultCallbackEditMemo through that activity.
		ActivityResultCallBack callBack = new ActivityResultCallBack() {

			@Override
			public void onResultCallBack(Bundle bundle) {
				resultCallbackEditMemo(bundle);
			}
		};
		((RegisterFifthActivity) getActivity())
				.setCommentEditCallback(callBack);
		// Started with request code 7.
		super.callStartActivitySlideInTransition(intent,
				7);
	}

	// コメント設定
	private void resultCallbackEditMemo(Bundle bundle) {
		setCommentText(bundle.getString("data_string"));
	}

	private void setCommentText(String text) {
		if (tvComment_ != null) {
			// An empty result is ignored, so returning with empty text keeps the previous comment;
			// other text has emoji tags converted before display.
			if(!text.equals("")){
				tvComment_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, text));
			}
		}
	}

	/**
	 * @category API処理
	 */

	// API:ひとことコメント取得 コールバック
	private void getCommentExSuccess(RequestResultModel resultModel) {
		// Closes the lock loading that callRequestGetMemberCommentEx showed.
		super.closeDisplayLockLoading();
		resultModel_ = resultModel;

		sampleComment_ = resultModel_.getResultMapValue("comment_body");
	}

	// API:ひとことコメント取得 エラー
	private void getCommentExAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	// API：ひとことコメント取得のリクエストを行う
	private void callRequestGetMemberCommentEx() {
		// コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {

				getCommentExSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getCommentExAbort(resultModel);
				RegisterFifthFragment.super.showSimpleErrorDialog(resultModel);
			}
		};
		accountVm_.callRequestMemberCommentEx(mCallBack);
		// Both the success and the error callback close this lock.
		super.showDisplayLockLoading();
	}

	// 例文を利用する
	private void setSampleComment() {
		// Does nothing until the sample request has succeeded.
		if (resultModel_ != null) {
			// FoXへLogを送信 ひとことコメント例文使用
			super.sendFoxLtv(
					Integer.parseInt(getString(R.string.fox_prame_id_new_entry)),
					"regPage",
					"0107");

			setCommentText(sampleComment_);
		}
	}

	// コメントチェック
	private void checkComment() {
		// Only an exactly empty string is rejected; text made only of spaces passes.
		if (tvComment_.getText().toString().equals("")) {
			showSimpleDialog(
					getString(R.string.confirm_msg_please_input_one_comment));
		} else {
			// The comment is written into the self profile before the request, because
			// callRequestUpdateProfile builds its JSON from getSelfProfileEntity.
			ProfileEntity entity = super.getHpmContext().getSelfProfileEntity();
			entity.setMember_comment(tvComment_.getText().toString());
			super.getHpmContext().setSelfProfile(entity);
			// 入力したコメントを自己プロフィールに設定
			callRequestUpdateProfile();
		}

	}

	// API:プロフィール更新 コールバック
	private void updateProfileSuccess() {
		super.closeDisplayLockLoading();
		// ユーザー登録完了画面へ
		gotoRegisterFinishActivity();

	}

	// API:プロフィール更新 エラー
	private void updateProfileAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	// プロフィール更新リクエスト
	public void callRequestUpdateProfile() {
		// The lock is closed in both the success and the error callback.
		showDisplayLockLoading();

		// コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateProfileSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateProfileAbort(resultModel);
			}
		};
		JSONObject updateJson = null;

		// The self sex flag picks which update JSON builder runs.
		if (getHpmContext().isSelfSexMale()) {
			updateJson = profileVm_
					.getProfileUpdateJsonMale(getHpmContext().getSelfProfileEntity());

		} else {
			updateJson = profileVm_
					.getProfileUpdateJsonFemale(getHpmContext().getSelfProfileEntity());

		}
		profileVm_.callRequestUpdateProfile(mCallBack, updateJson);
	}

	// ユーザー登録完了画面へ
	private void gotoRegisterFinishActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				RegisterFinishActivity.class);
		// Started with request code 10.
		super.callStartActivitySlideInTransition(intent,
				10);
	}

}
