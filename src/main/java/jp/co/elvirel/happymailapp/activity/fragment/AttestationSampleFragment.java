/*
 * Displays one certificate sample: a title with a sample suffix, an image looked up by name, and a
 * My Number card note shown only when the title contains the card's name. The title and index come
 * from fragment arguments, which onCreateView reads before initControls uses them.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationSampleFragment extends BaseFragment {

	private int sampleNo_;
	private String sampleTitle_;
	private String[] sampleImageIds_ = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		sampleTitle_ = getArguments().getString("sample_title");
		sampleNo_ = getArguments().getInt("sample_no");
		LogUtils.v("Mylog", getClass().getSimpleName() + ":_sampleNo_@" + sampleNo_);

		// Entries are drawable names, not ids. sampleNo_ indexes this array, so it must keep the
		// same order as the title array whose list positions supply the index.
		sampleImageIds_ = getResources().getStringArray(R.array.certificate_array_image);

		View rootView = inflater.inflate(R.layout.fragment_attestation_sample, container, false);
		initControls(rootView);

		return rootView;
	}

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

		CommonHeaderCallBack headerCallBacks = new CommonHeaderCallBack() {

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
		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(headerCallBacks);
	}

	private void initControls(View rootView) {

		// タイトル
		TextView tvTitle = (TextView) rootView.findViewById(R.id.fragment_attestation_sample_tv_title);
		// Appends the sample label in full-width parentheses after the title passed in.
		tvTitle.setText(sampleTitle_ + "（" + getString(R.string.string_sample) + "）");

		// サンプル画像
		ImageView ivSample = (ImageView) rootView.findViewById(R.id.fragment_attestation_sample_iv_sample);
		// getIdentifier resolves the name at runtime within this app's package and returns 0 when
		// no drawable has that name.
		ivSample.setImageDrawable(getResources().getDrawable(
				getResources().getIdentifier(sampleImageIds_[sampleNo_], "drawable", mContext.getPackageName())));

		// マイナンバーカード
		TextView tvMyNumberInfo = (TextView) rootView.findViewById(R.id.fragment_attestation_info_mynumber);

		// マイナンバーカードのタイトルが含まれる場合表示処理
		if (sampleTitle_.indexOf(getString(R.string.string_mynumber_card)) >= 0) {
			// indexOf >= 0 is a substring test, so any title containing the card name shows the
			// note. Every other title hides it with GONE, so the note takes no space.
			tvMyNumberInfo.setVisibility(View.VISIBLE);
		} else {
			tvMyNumberInfo.setVisibility(View.GONE);
		}
	}
}
