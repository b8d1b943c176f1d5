/*
 * Lists the document titles from the certificate_array_title resource and opens
 * AttestationSampleActivity for the tapped row, passing that row's title and index. onCreateView
 * fills sampleTitleList_ before any row can be tapped, and gotoAttestationSampleActivity reads the
 * title from it by the same position.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationSampleActivity;

/**
 * 年齢確認に使える書類の一覧。行をタップするとその書類のサンプルを表示する。
 */
public class AttestationCertificateListFragment extends BaseFragment {

	/**
	 * Kept after onCreateView so the click handler can look up the title by position, and null
	 * until the view is created.
	 */
	private String[] sampleTitleList_ = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_attestation_certificate_list, container, false);

		// 行の位置が certificate_array_image の位置（sample_no）になる
		sampleTitleList_ = getResources().getStringArray(R.array.certificate_array_title);
		ListView listView = (ListView) rootView.findViewById(R.id.fragment_attestation_certificate_list_lv);
		listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.listrow_common_simple,
				R.id.listrow_common_simple_tv_title, sampleTitleList_));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gotoAttestationSampleActivity(position);
			}
		});
		return rootView;
	}

	/**
	 * AttestationSampleActivity へ向かう
	 */
	private void gotoAttestationSampleActivity(int position) {
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationSampleActivity.class);
		// The row index is sent as sample_no, so the title array and certificate_array_image must
		// list the documents in the same order. For example, tapping the third row sends 2.
		intent.putExtra("sample_title", sampleTitleList_[position]);
		intent.putExtra("sample_no", position);
		// Starts the activity through the base class helper, so it opens with the slide-in
		// transition.
		super.callStartActivitySlideInTransition(intent);
	}
}
