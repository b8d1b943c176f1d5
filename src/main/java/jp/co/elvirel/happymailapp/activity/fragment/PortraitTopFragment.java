/*
 * Builds the portrait feature's top screen from HTML-formatted notice strings and routes the user
 * onward. Three info texts are always shown, and a fourth notice plus the visible action button
 * depend on the user's sex. Male users get only the taste button, which opens taste selection with
 * request code 602. Female users get only the photo button, which opens photo selection fixed to
 * the normal free picture type. A list button, wired for everyone, opens the portrait list.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PortraitListActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectPhotoActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectTasteActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;

/**
 *  説明：ポートレート共通トップ
 *
 */
public class PortraitTopFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater
				.inflate(R.layout.fragment_portrait_top, container, false);
		initControls(rootView);
		return rootView;
	}

	/**
	 * This screen sends no requests, so no view model is set up.
	 */
	@Override
	protected void setViewModels() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
			public void onRightBtn1Press() {
			}

			@Override
			public void onRightBtn2Press() {
			}
		};

		// Fragment用のヘッダー設定
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 *
	 * コントロールの初期化: 性別により表示変更
	 *
	 * @param rootView
	 */
	private void initControls(View rootView) {
		// Each string goes through Html.fromHtml so markup in the resources is shown styled
		// instead of as raw tags.
		String info = getString(R.string.notice_portrait_top_info_1);
		((TextView) rootView
				.findViewById(R.id.fragment_portrait_detail_tv_info_1)).setText(Html
				.fromHtml(info));

		info = getString(R.string.notice_portrait_top_info_2);
		((TextView) rootView
				.findViewById(R.id.fragment_portrait_detail_tv_info_2)).setText(Html
						.fromHtml(info));

		info = getString(R.string.notice_portrait_top_info_3);
		((TextView) rootView
				.findViewById(R.id.fragment_portrait_detail_tv_info_3)).setText(Html
						.fromHtml(info));

		// The same sex flag checked again below chooses which notice fills the point notice view.
		if(getHpmContext().isSelfSexMale()) {
			info = getString(R.string.notice_portrait_top_info_4);

		} else {
			info = getString(R.string.notice_portrait_top_info_5);
		}
		((TextView) rootView
				.findViewById(R.id.fragment_portrait_top_tv_point_notice)).setText(Html
						.fromHtml(info));
		ImageButton btnSelectTaste = (ImageButton) rootView
				.findViewById(R.id.fragment_portrait_top_btn_taste);
		ImageButton btnSelectPhoto = (ImageButton) rootView
				.findViewById(R.id.fragment_portrait_top_btn_selectphoto);

		// Only the visible button gets a click listener; the hidden one stays without a handler.
		if(getHpmContext().isSelfSexMale()) {
			// 男性:テイスト設定
			btnSelectTaste.setVisibility(View.VISIBLE);
			btnSelectPhoto.setVisibility(View.GONE);
			// テイスト設定ボタンの対応
			btnSelectTaste.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 設定画面を表示
					gotoPortraitSelectTasteActivity();
				}
			});

		} else {
			// 女性：設定なし
			btnSelectTaste.setVisibility(View.GONE);
			btnSelectPhoto.setVisibility(View.VISIBLE);

			// 写真選択ボタンの対応
			btnSelectPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 次画面に遷移
					gotoPortraitSelectPhotoActivity();
				}
			});
		}

		// 一覧アクティビティに遷移ボタン
		rootView.findViewById(R.id.fragment_portrait_top_btn_selectportrait)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 次画面に遷移
						gotoPortraitListActivity();
					}
				});
	}

	/**
	 * 写真選択アクティビティに遷移
	 */
	private void gotoPortraitSelectPhotoActivity() {

		// 次画面遷移
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PortraitSelectPhotoActivity.class);
		// 通常フリーで遷移
		intent.putExtra("data_code", String.valueOf(PictureType.PICTURETYPE_NORMAL_FREE.getType()));
		// Uses the same "data_code" extra key that the taste selection screen uses, with the
		// normal free type in place of a chosen taste.
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * 一覧アクティビティに遷移
	 */
	private void gotoPortraitListActivity() {

		// 次画面遷移
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PortraitListActivity.class);
		// The list screen is opened with no extras.
		super.callStartActivitySlideInTransition(intent);
	}

	/**
     * 男性：テイスト設定アクティビティ
     * リクエスト番号を指定して遷移
     */
	private void gotoPortraitSelectTasteActivity() {

		// 次画面遷移
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PortraitSelectTasteActivity.class);
		// Uses the base overload that takes 602 as a request number, unlike the other two screens,
		// which start without one.
		super.callStartActivitySlideInTransition(intent, 602);

	}

}
