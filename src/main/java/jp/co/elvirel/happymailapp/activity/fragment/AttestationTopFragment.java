/*
 * Builds the verification top screen: it fills the explanatory texts (a notice shown only to male
 * users, and a privacy-policy link that opens in the web view), sizes a sample list to its full
 * height inside a ScrollView, and wires buttons that start the photo, fax, Q&A, certificate-list
 * and sample activities. Two values are measured at runtime and shared between steps.
 * listRowHeight_ is read from the first row's layout params so the list can be given its full
 * height. infoFrameTop_ is captured on the first layout pass so the "do verify" button can scroll
 * down to the info frame. The header callbacks and the remaining lifecycle hooks add no behaviour.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationCertificateListActivity;
import jp.co.elvirel.happymailapp.activity.AttestationFaxActivity;
import jp.co.elvirel.happymailapp.activity.AttestationQaActivity;
import jp.co.elvirel.happymailapp.activity.AttestationSampleActivity;
import jp.co.elvirel.happymailapp.activity.AttestationSendPhotoActivity;
import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.customview.HtmlTextView;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 認証メイン
 * 
 */
public class AttestationTopFragment extends BaseFragment {
	/** サンプルタイトルリスト*/
	private String[] sampleTitleList_ = null;

	/** スクロールView*/
	private ScrollView scrollView_;
	
	/** リストView*/
	private ListView listView_;

	/** サンプルリストの一段の高さ px計算換算済*/
	private int listRowHeight_ = 0;
	
	/** リスナー*/
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	/** 説明部分のフレーム*/
	private LinearLayout frameIntoTop_;
	
	/** フレームの上端位置（スクロール先）*/
	private int infoFrameTop_ = 0;

	/**
	 * Viewを形成する
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to container because the fragment manager adds the returned
		// view itself; initControls wires everything before the view is returned.
		View rootView = inflater.inflate(R.layout.fragment_attestation_top, container, false);
		initControls(rootView);
		return rootView;
	}


	/**
	 * Empty because this screen sets up no view model.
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


	/**
	 * Registers a header callback whose handlers for both right buttons and the back button are
	 * empty, so those header presses run no code from this fragment.
	 */
	@Override
	protected void setHeaderCallBacks() {
		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {

			}
			@Override
			public void onRightBtn1Press() {

			}
			@Override
			public void onBackBtnPress() {

			}
		});
	}


	/**
	 * フレームが表示された時にその上端位置を取得する
	 */
	private void getFrameInfoTopPositionY() {
		// getTop gives the offset inside the frame's direct parent; it is read once, after the
		// first layout, and later used as the smoothScrollTo target.
		infoFrameTop_ = frameIntoTop_.getTop();
	}


	/**
	 * 該当View上でのコントロール制御を行う
	 * @param topView ルートView
	 */
	private void initControls(final View topView) {
		// フレームが表示された時にその上端位置を取得するためのリスナー
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on the first global layout, when positions are known; the listener is
				// removed right after, so infoFrameTop_ is captured only once and later layouts do
				// not overwrite it.
				getFrameInfoTopPositionY();
				// removeOnGlobalLayoutListener exists from API 16; older releases only offer the
				// deprecated removeGlobalOnLayoutListener.
				if (Build.VERSION.SDK_INT >= 16) {
					topView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
				}else{
					topView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
				}
			}
		};
		// Until this listener fires, infoFrameTop_ stays 0, so the "do verify" button would scroll
		// to the top.
		topView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

		// The resource string is parsed as HTML, so tags in it become styled spans in the
		// TextView.
		String infoText1 = getString(R.string.notice_verification_top_info_3);
		//Html.fromHtml
		((TextView)topView.findViewById(R.id.fragment_attestation_top_tv_info_1)).setText(Html.fromHtml(infoText1));
		//男性のみ表示する文言
		TextView tvInfo2Male = (TextView)topView.findViewById(R.id.fragment_attestation_top_tv_info_2_male);
		// Only male users see this extra notice; for everyone else it is GONE, so it takes no
		// space in the layout.
		if(super.getHpmContext().isSelfSexMale()){
			//男性のみ表示
			tvInfo2Male.setVisibility(View.VISIBLE);
		}else{
			//女性は消す
			tvInfo2Male.setVisibility(View.GONE);
		}

		//プライバシーリンクあり
		HtmlTextView tvInfo3 = (HtmlTextView) topView.findViewById(R.id.fragment_attestation_top_tv_info_3);
		String privacy = getString(R.string.string_privacy_policy);
		// Example: with a help URL of X and seq id 123, the href becomes X?123&yc=on and the
		// anchor text is the localized privacy-policy label; a missing "help" entry is
		// concatenated as the text null.
		String link = "<a href=\"" +
				   getHpmContext().getWvUrlMap().get("help") +
				   "?" + getHpmContext().getSeqId() + "&yc=on\">" + privacy + "</a>";
		// String.replace swaps every occurrence of the placeholder string in the notice for the
		// anchor.
		String htmlStr = getString(R.string.notice_verification_top_info_2_2).replace
				   (getString(R.string.replace_string_policy_link),link);
		tvInfo3.setHtml(htmlStr);
		// Any link clicked in this text, the privacy link included, is passed as a URL string to
		// gotoWebViewActivity.
		tvInfo3.setOnUrlClickListener(new HtmlTextView.OnUrlClickListener() {
                				@Override
                				public void onUrlClick(TextView tv, Uri url) {
                					// プライバシーポリシーをwebviewで表示
                					gotoWebViewActivity("", url.toString());
                				}});

		scrollView_ = (ScrollView) topView.findViewById(R.id.fragment_attestation_top_sv);
		frameIntoTop_ = (LinearLayout) topView.findViewById(R.id.fragment_attestation_top_frame_infotop);
		listView_ = (ListView)topView.findViewById(R.id.fragment_attestation_top_lv_sample);
		// Each entry is one list row, and its index is also the sample number sent when it is
		// clicked.
		sampleTitleList_ = getResources().getStringArray(R.array.certificate_array_title);
		SampleDataAdapter adapter = new SampleDataAdapter();
		listView_.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Renders row 0 outside the list only so getView records listRowHeight_; the returned view
		// is discarded. With an empty title array, indexing the title throws inside getView's try,
		// and the height stays 0.
		adapter.getView(0, null, listView_);
		// リスト要素の数×各高さでリストの高さ算出
		LinearLayout.LayoutParams listParam = 
										new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listRowHeight_ * sampleTitleList_.length);
		// Example: 4 titles with a 120 px row height give a 480 px list, so every row is shown
		// without the ListView scrolling inside the ScrollView.
		listView_.setLayoutParams(listParam);
		//リスナー
		listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes sampleTitleList_ directly, because the adapter's getItem returns
			// null.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//該当番号の画像表示画面へ向かう
				gotoAttestationSampleActivity(position);
			}
		});

		//画像を送信する button
		topView.findViewById(R.id.fragment_attestation_top_btn_send_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//該当Activityへ向かう
				gotoAttestationSendPhotoActivity();
			}
		});

		//よくある質問 button１つ目
		topView.findViewById(R.id.fragment_attestation_top_btn_qa_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//該当Activityへ向かう
				gotoAttestationQaActivity();
			}
		});

		//よくある質問 button２つ目
		topView.findViewById(R.id.fragment_attestation_top_btn_qa_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//該当Activityへ向かう
				gotoAttestationQaActivity();
			}
		});

		//サンプル button(View)
		topView.findViewById(R.id.fragment_attestation_top_btn_sample).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//対応書類一覧画面へ向かう
				gotoAttestationCertificationListActivity();
			}
		});

		//FAXを送信する button
		topView.findViewById(R.id.fragment_attestation_top_btn_send_fax).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//該当Activityへ向かう
				gotoAttestationFaxActivity();
			}
		});

		//認証する button 下の説明に飛ぶ
		topView.findViewById(R.id.fragment_attestation_top_btn_do_attestation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Animates the ScrollView so the info frame's top reaches its top edge.
				scrollView_.smoothScrollTo(0, infoFrameTop_);
			}
		});

		//認証しない button 戻る
		topView.findViewById(R.id.fragment_attestation_top_btn_dont_attestation).setOnClickListener(new View.OnClickListener() {
			// Delegates to the host activity's back handling; the cast requires the host to be
			// AttestationTopActivity.
			@Override
			public void onClick(View v) {
				((AttestationTopActivity)getActivity()).pressBackKeyHandle();
			}
		});
	}

	/**
	 * AttestationCertificateListActivity へ向かう
	 */
	private void gotoAttestationCertificationListActivity() {
		// Each goto method builds an explicit Intent with the application context and starts it
		// through the base class's slide-in transition helper.
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationCertificateListActivity.class);
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * AttestationSampleActivity へ向かう
	 */
	private void gotoAttestationSampleActivity(int position) {
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationSampleActivity.class);
		// The receiver gets the title under "sample_title" and the index under "sample_no";
		// position stays in range because it comes from the list built on the same array.
		intent.putExtra("sample_title", sampleTitleList_[position]);
		intent.putExtra("sample_no", position);
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * AttestationQaActivity へ向かう
	 */
	private void gotoAttestationQaActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationQaActivity.class);
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * AttestationSendPhotoActivity へ向かう
	 */
	private void gotoAttestationSendPhotoActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationSendPhotoActivity.class);
		super.callStartActivitySlideInTransition(intent);
	}
	/**
	 * AttestationFaxActivity へ向かう
	 */
	private void gotoAttestationFaxActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), AttestationFaxActivity.class);
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * インナークラスとして定義してます。
	 */
	private class SampleDataAdapter extends BaseAdapter{
		/**
		 * Holder of the most recently bound row, kept as a field and reassigned on every getView
		 * call.
		 */
		private ViewHolder holder_; // ViewHolder記憶
		private LayoutInflater inflater_; // システムサービス取得

		/**
		 * SampleDataAdapter初期化
		 */
		public SampleDataAdapter(){
			// mContext comes from the base fragment and must already be set when initControls
			// builds this adapter.
			inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/*
		 * 動作設定
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try
			{
				// A new row is inflated and its child views are cached in a holder; a recycled row
				// gets its holder back from the tag set at the end of the earlier call.
				if(convertView == null)
				{
					//新規取得の場合
					holder_ = new ViewHolder();
					convertView = inflater_.inflate(R.layout.listrow_common_simple, parent, false);
					holder_.frameRow_ = (LinearLayout)convertView.findViewById(R.id.listrow_common_simple_frame_row);
					holder_.tvTitle_ = (TextView)convertView.findViewById(R.id.listrow_common_simple_tv_title);
				}else{
					//レイアウト取得済みの場合
					holder_ = (ViewHolder)convertView.getTag();
				}

				//対応文字列を設定
				holder_.tvTitle_.setText(sampleTitleList_[position]);

				// Only the first bound row sets the height, and it reads the height declared in
				// the row's layout params because the row has not been measured yet.
				if(listRowHeight_ == 0){
					//まず一度目の場合は自動的にTextviewやらによって伸びている可能性があってサイズが不定のため
					listRowHeight_ = holder_.frameRow_.getLayoutParams().height;
				}

				//holderもちまわり
				convertView.setTag(holder_); 
			}
			catch(Exception e)
			{
				// A failure while binding is logged with its stack trace, and the view is returned
				// as far as it got, which is null if inflation itself failed.
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@"+Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// The row count equals the title count, the same length used to compute the list's
			// fixed height.
			return sampleTitleList_.length;
		}
		@Override
		public Object getItem(int position) {
			// Items are not exposed as objects; click handling uses the position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * ViewHolder
		 * レイアウト記憶
		 */
		private class ViewHolder
		{
			/**
			 * Row container whose layout-param height seeds listRowHeight_.
			 */
			private LinearLayout frameRow_;
			private TextView tvTitle_;
		}
	}

}
