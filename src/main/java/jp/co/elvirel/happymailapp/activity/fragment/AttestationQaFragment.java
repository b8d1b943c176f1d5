/*
 * Shows a fixed page: inflating the layout is all it does, so any change to the questions or
 * answers is made in that layout resource.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;

/**
 * 年齢確認のよくある質問（質問と回答はレイアウトに記載）
 */
public class AttestationQaFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_attestation_qa, container, false);
	}
}
