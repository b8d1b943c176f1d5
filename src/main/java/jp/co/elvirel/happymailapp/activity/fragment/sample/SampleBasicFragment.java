package jp.co.elvirel.happymailapp.activity.fragment.sample;

import jp.co.elvirel.happymailapp.activity.fragment.BaseFragment;

/**
 * 基本フラグメントのひな形（SampleBasicActivity 用）。画面を持たない。
 */
public class SampleBasicFragment extends BaseFragment {
}
