/*
 * Shows the fax verification screen: an info text rendered from HTML, a list of certificate sample
 * titles taken from a string array, and a button that opens the certificate list. Tapping a row
 * starts the sample screen with that row's title and position. initControls builds everything once
 * from onCreateView. It builds one row ahead of time through the adapter so the row height is
 * known, then fixes the list's height to fit every row. The adapter reads sampleTitleList_ and
 * writes listRowHeight_, both of which it shares with the fragment.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationCertificateListActivity;
import jp.co.elvirel.happymailapp.activity.AttestationSampleActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationFaxFragment extends BaseFragment {

	private ListView listView_;
	private String[] sampleTitleList_ = null;
	/**
	 * Layout height of one list row, taken from the first row the adapter builds; it stays 0 until
	 * then.
	 */
	private int listRowHeight_ = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_attestation_fax, container, false);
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

		// 情報テキスト
		String infoText = getString(R.string.notice_verification_send_fax_info_7);
		TextView tvInfo = (TextView) rootView.findViewById(R.id.fragment_attestation_fax_tv_info);
		// Html.fromHtml makes markup in the string resource render as formatting instead of
		// showing as literal tags.
		tvInfo.setText(Html.fromHtml(infoText));

		// サンプル一覧
		listView_ = (ListView) rootView.findViewById(R.id.fragment_attestation_fax_lv_sample);
		sampleTitleList_ = getResources().getStringArray(R.array.certificate_array_title);
		SampleDataAdapter adapter = new SampleDataAdapter();
		listView_.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Builds row 0 by hand only so that getView records listRowHeight_ before the list height
		// below is computed; the returned view is discarded. With an empty title array the lookup
		// of row 0 fails inside getView's catch, so the height stays 0.
		adapter.getView(0, null, listView_);

		// listViewの高さを強制調整
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listRowHeight_
				* sampleTitleList_.length);
		// Fixes the list's height to row height times row count, so every row is laid out at once
		// and the list does not scroll on its own. For example, 120 px rows and 5 titles give 600
		// px.
		listView_.setLayoutParams(params);

		listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gotoAttestationSampleActivity(position);
			}
		});

		// サンプルボタン
		rootView.findViewById(R.id.fragment_attestation_fax_btn_sample).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoAttestationCertificationListActivity();
			}
		});

		// ScrollView
		final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.fragment_attestation_fax_sr);
		// post defers the scroll until after the pending layout pass, once the content has been
		// measured, so the screen opens at the top.
		scrollView.findViewById(R.id.fragment_attestation_fax_sr).post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	private void gotoAttestationCertificationListActivity() {
		Intent newIntent = new Intent(getActivity().getApplicationContext(), AttestationCertificateListActivity.class);
		super.callStartActivitySlideInTransition(newIntent);
	}

	private void gotoAttestationSampleActivity(int pos) {
		Intent newIntent = new Intent(getActivity().getApplicationContext(), AttestationSampleActivity.class);
		// Uses the keys sample_title and sample_no, the same keys AttestationSampleFragment reads
		// from its arguments; the list position doubles as the index into the sample image array.
		newIntent.putExtra("sample_title", sampleTitleList_[pos]);
		newIntent.putExtra("sample_no", pos);
		super.callStartActivitySlideInTransition(newIntent);
	}

	/**
	 * サンプルリストアダプタ
	 */
	private class SampleDataAdapter extends BaseAdapter {

		private ViewHolder holder_;
		/**
		 * Inflater obtained from the fragment's mContext; it inflates every row built by getView.
		 */
		private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public SampleDataAdapter() {

		}

		@Override
		public int getCount() {
			return sampleTitleList_.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			try {
				if (convertView == null) {

					// A holder is made for each newly inflated row and stored as the view's tag
					// below, so a recycled convertView reuses its looked-up children instead of
					// searching again.
					holder_ = new ViewHolder();
					convertView = inflater_.inflate(R.layout.listrow_common_simple, parent, false);

					holder_.frameRow_ = (LinearLayout) convertView.findViewById(R.id.listrow_common_simple_frame_row);
					holder_.tvTitle_ = (TextView) convertView.findViewById(R.id.listrow_common_simple_tv_title);
				} else {
					holder_ = (ViewHolder) convertView.getTag();
				}
				holder_.tvTitle_.setText(sampleTitleList_[position]);

				//高さを取得
				if (listRowHeight_ == 0) {
					// Only the first row built sets the height; later rows are taken to share it.
					listRowHeight_ = holder_.frameRow_.getLayoutParams().height;
				}

				convertView.setTag(holder_);
			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		private class ViewHolder {

			private LinearLayout frameRow_;
			private TextView tvTitle_;
		}
	}
}
