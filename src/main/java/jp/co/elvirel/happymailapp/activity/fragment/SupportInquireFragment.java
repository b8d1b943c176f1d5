/*
 * Shows the user's support-inquiry conversation as a chat list and lets them send a text inquiry
 * or upload a picture. Data flows from callRequestListInquire through MessageViewModel into
 * listInquireSuccess, which merges the page into arrayInquireList_, rebuilds the parallel date
 * list and refreshes ListAdapter. The isRequesting_ flag is shared by the request, success and
 * abort paths so only one list request runs at a time. Pull-to-refresh fetches older pages by
 * offset, while sending, uploading and the header button reload from the start. messageVm_ is used
 * without being created in callRequestListInquire and callRequestSendInquire, so setViewModels
 * must have run before them.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.SupportInquireEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TimeUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;

public class SupportInquireFragment extends BaseFragment {

	/**
	 * One entry per row of arrayInquireList_, at the same index: a formatted date label on the
	 * first message of each day and "" on the rest. It is rebuilt by makeArrayDateList after every
	 * load.
	 */
	private List<String> arrayDateList_;
	/**
	 * Messages in display order, oldest at index 0. Each older page fetched by pull-to-refresh is
	 * inserted at the front.
	 */
	private List<SupportInquireEntity> arrayInquireList_;

	private MessageViewModel messageVm_;
	private MediaViewModel mediaVm_ = null;

	/**
	 * Number of pages fetched beyond the first. The request offset is pageCount_ * 10.
	 */
	private int pageCount_;
	/**
	 * Page size reported by the server as per_page. It only advances offsetCount_; requests always
	 * ask for 10.
	 */
	private int perPage_ = 10;
	private ListAdapter listAdapter_ = null;

	/**
	 * Total hit count from the last response, which caps how far paging may go.
	 */
	private int maxRec_ = 0;
	/**
	 * Grows by perPage_ on each successful load and returns to 0 in initLists.
	 */
	private int offsetCount_ = 0;
	/**
	 * True while a list request is in flight. callRequestListInquire ignores calls while it is
	 * set, and both result paths clear it.
	 */
	private boolean isRequesting_ = false;
	private ListView lvInquire_ = null;

	private SwipeRefreshLayout swipeRefreshLayoutList_;
	/**
	 * The pull gesture loads the next older page only while rows remain on the server. Example:
	 * maxRec_ = 25, 20 rows loaded, pageCount_ = 1. Both 20 < 25 and 10 < 25 hold, so pageCount_
	 * becomes 2 and offset 20 is requested.
	 */
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			isRequesting_ = false;
			if (   arrayInquireList_.size() < maxRec_ &&
					pageCount_ * 10 < maxRec_ && !isRequesting_) {
				pageCount_++;
				callRequestListInquire(false);
			} else {
				// Nothing more to fetch, so the spinner started by the gesture has to be stopped
				// here. Otherwise it would keep spinning.
				swipeRefreshLayoutList_.setRefreshing(false);
			}
		}
	};
	/**
	 * Set from the server's add_btn_flg ("1" means true) and controls whether the attach-picture
	 * button is shown.
	 */
	private boolean needImageAddBtn = false;
	/**
	 * Server-supplied "agreement" text, passed to the picture menu dialog.
	 */
	private String agreementStr = "";

	/**
	 * Taken from the host activity and used by the adapter for thumbnail downloads.
	 */
	private LoaderManager thumbnailLoaderManager_;

	private ImageButton btnSendInquire_;
	private ImageButton btnSendDummy_;
	private ImageButton btnMenuOpen_;
	private EditText etSendText_;

	public SupportInquireFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Runs before inflation so that arrayInquireList_ exists by the time onResume checks its
		// size.
		initLists();
		View rootView = inflater.inflate(R.layout.fragment_support_inquire, container,
				false);
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();


		initControls(rootView);
		return rootView;
	}


	@Override
	protected void setViewModels() {
		// The first call creates both view models together, so mediaVm_ is non-null whenever
		// messageVm_ is. Later calls only rebind them to the current activity's LoaderManager.
		if (messageVm_ == null && getActivity() != null) {
			messageVm_ = MessageViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			messageVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when the list is empty, so returning to the screen keeps the pages already
		// fetched.
		if (arrayInquireList_.size() == 0) callRequestListInquire(true);
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack headerCallBack = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {

			}

			@Override
			public void onRightBtn1Press() {
				// The header's right button discards all loaded pages and reloads from offset 0.
				callRequestListInquire(true);
			}

			@Override
			public void onRightBtn2Press() {

			}
		};
		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(headerCallBack);
	}


	/**
	 * Setting the adapter to null makes the next listInquireSuccess build a new adapter and
	 * replace the list instead of prepending to it.
	 */
	private void initLists() {
		listAdapter_ = null;
		arrayInquireList_ = new ArrayList<SupportInquireEntity>();
		pageCount_ = 0;
		offsetCount_ = 0;
		perPage_ = 10;
	}

	private void initControls(View rootView) {

		lvInquire_ = (ListView) rootView.findViewById(R.id.fragment_inquire_lv_message_detail);

		TextView tvMemberNumber = (TextView) rootView.findViewById(R.id.fragment_inquire_phone_number);
		tvMemberNumber.setText(getString(R.string.string_member_number) + super.getHpmContext().getUniquePhoneNo());

		swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_support_inquire);
		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1, R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);

		btnSendInquire_ = (ImageButton) rootView.findViewById(R.id.fragment_inquire_btn_send);
		btnSendDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_inquire_btn_send_dummy);
		// The grey dummy button stands in for the send button while the text field is empty.
		btnSendDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
		btnMenuOpen_ = (ImageButton) rootView.findViewById(R.id.fragment_inquire_btn_menu_open);
		btnMenuOpen_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPictureUploadMenu();
			}
		});

		btnSendInquire_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callRequestSendInquire();
			}
		});
		etSendText_ = (EditText) rootView.findViewById(R.id.fragment_inquire_et_message);
		etSendText_.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For empty text only the dummy is visible, so callRequestSendInquire cannot be
				// triggered through the send button.
				if (s.toString().equals("")) {
					btnSendInquire_.setVisibility(View.GONE);
					btnSendDummy_.setVisibility(View.VISIBLE);
				} else {
					btnSendInquire_.setVisibility(View.VISIBLE);
					btnSendDummy_.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Groups rows by the first 10 characters of created_on, and characters 0–3, 5–6 and 8–9 feed
	 * the formatter. Example: three messages whose first two share that prefix produce [label, "",
	 * label]. Every created_on must be at least 10 characters long.
	 */
	private void makeArrayDateList() {
		arrayDateList_ = new ArrayList<String>();
		String tmpDate = "";
		for (SupportInquireEntity entry : arrayInquireList_) {
			String date = entry.getcreated_on().substring(0, 10);
			if (tmpDate.equals(date)) {
				arrayDateList_.add("");
			} else {
				tmpDate = date;
				arrayDateList_.add(TimeUtils.getDateTommdd(mContext, date.substring(0, 4), date.substring(5, 7), date.substring(8, 10), true, true));
			}
		}

	}

	/**
	 * カメラ起動
	 */
	private void showCallCameraPhoto() {
		// The picture path returned by the camera goes straight into the upload request.
		super.callCameraPhoto(new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
		});
	}

	/**
	 * ギャラリー起動
	 */
	private void showCallGalleryPhoto() {
		super.callGalleryPhoto(new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
		});
	}

	/**
	 * 画像アップロード完了
	 */
	private void uploadPictureSuccess() {
		// The list is reloaded so the uploaded picture appears as a message.
		super.closeDisplayLockLoading();

		callRequestListInquire(true);
		String strMessage = getString(R.string.notice_media_upload_completed);
		String title = getString(R.string.string_complete);
		showSimpleDialog(title, strMessage);
	}

	/**
	 * 画像アップロード失敗
	 *
	 * @param resultModel エラーモデル
	 */
	private void uploadPictureAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 画像アップロードリクエスト
	 *
	 * @param imagePath 画像path
	 */
	private void callRequestUploadPicture(String imagePath) {
		// An empty path skips the upload entirely, and no loading lock is shown.
		if (!imagePath.equals("")) {
			// Makes sure mediaVm_ exists before it is used below.
			setViewModels();
			showDisplayLockLoading();
			String pictureType_ = String.valueOf(PictureType.PICTURETYPE_INQUIRE.getType());
			LogUtils.i("Mylog","★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":pictureType_@:" + pictureType_);
			mediaVm_.callRequestUploadPicture(new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					uploadPictureSuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					uploadPictureAbort(resultModel);
				}
			}, pictureType_, "", "0", imagePath);
		}
	}

	/**
	 * 画像選択メニュー選択時
	 *
	 * @param row 選択行
	 */
	private void selectMenu(int row) {
		// Row 0 is the first menu entry (library) and row 1 is the camera. Any other row does
		// nothing.
		if (row == 0) {
			showCallGalleryPhoto();
		} else if (row == 1) {
			showCallCameraPhoto();
		}
	}

	/**
	 * お問い合わせ画像選択メニュー
	 */
	private void showPictureUploadMenu() {
		String[] menuArray = {getString(R.string.string_select_library),
				getString(R.string.string_take_shot_camera)};
		// One colour per menu entry, in the same order as menuArray.
		int[] redIndexArray = {R.color.color_blue_1, R.color.color_blue_1};
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int row) {
				selectMenu(row);
			}
		};
		super.showMenuDialogFromBottom(callBack, menuArray, redIndexArray, agreementStr);

	}

	private void sendInquireSuccess() {
		super.closeDisplayLockLoading();
		// Reloads from the start so the message just sent shows up.
		callRequestListInquire(true);
	}

	private void sendInquireAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestSendInquire() {

		// The text is captured and the field cleared before the request starts. The error path
		// writes it back so the user does not lose it.
		final String msg = etSendText_.getText().toString();
		etSendText_.setText("");
		messageVm_.callRequestSendInquire(new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				sendInquireSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				etSendText_.setText(msg);
				sendInquireAbort(resultModel);
			}
		}, msg);
		// The lock is shown after the request is issued and is closed by either sendInquireSuccess
		// or sendInquireAbort.
		super.showDisplayLockLoading();
	}

	/**
	 * gotoUp is true when an older page was appended by pull-to-refresh, and false after a full
	 * reload.
	 */
	private void listInquireSuccess(RequestResultModel resultModel, boolean gotoUp) {
		super.closeLoading();
		isRequesting_ = false;
		swipeRefreshLayoutList_.setRefreshing(false);
		((BaseFragmentActivity) getActivity()).getHeaderView().stopAnimeRightBtn();
		needImageAddBtn = resultModel.getResultMapValue("add_btn_flg").equals("1");
		agreementStr = resultModel.getResultMapValue("agreement");
		if (needImageAddBtn) {
			btnMenuOpen_.setVisibility(View.VISIBLE);
		} else {
			btnMenuOpen_.setVisibility(View.GONE);
		}

		List<SupportInquireEntity> inquireList = new ArrayList<SupportInquireEntity>();
		try {
			// Any parse failure of per_page, such as a missing or non-numeric value, falls back to
			// 10.
			perPage_ = Integer.parseInt(resultModel.getResultMapValue("per_page"));
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_Exception perPage_ parseInt error@" + Log.getStackTraceString(e));
			perPage_ = 10;
		}

		offsetCount_ = offsetCount_ + perPage_;
		maxRec_ = resultModel.getHitCount();
		// A null adapter means a fresh load after initLists. The server's list object is used
		// directly and reversed in place, flipping the server order for display.
		if (listAdapter_ == null) {
			listAdapter_ = new ListAdapter();
			lvInquire_.setAdapter(listAdapter_);
			arrayInquireList_ = resultModel.getArraySupportMessageList();
			Collections.reverse(arrayInquireList_);

		} else {

			// Inserting each entry at index 0 also reverses the page and places it above the
			// existing rows. Example: existing [C, D] with page [e1, e2] becomes [e2, e1, C, D],
			// the same flip as the first page.
			for (SupportInquireEntity entry : resultModel.getArraySupportMessageList()) {
				arrayInquireList_.add(0, entry);
			}
		}

		makeArrayDateList();

		listAdapter_.notifyDataSetChanged();    // リスト更新
		// After paging, the view jumps to the top where the older rows were added. After a reload
		// it jumps to the last row.
		if (gotoUp) {
			lvInquire_.setSelection(0);
		} else {
			lvInquire_.setSelection(arrayInquireList_.size());
		}

	}

	private void listInquireAbort(RequestResultModel resultModel) {
		super.closeLoading();
		isRequesting_ = false;
		// Undoes the increment made by the refresh listener so the same page is requested again
		// next time. The value never goes below 0.
		if (pageCount_ > 0) {
			pageCount_--;
		}
		swipeRefreshLayoutList_.setRefreshing(false);
		((BaseFragmentActivity) getActivity()).getHeaderView().stopAnimeRightBtn();
		super.showSimpleErrorDialog(resultModel);

	}

	/**
	 * お問い合わせメッセージ情報一覧取得通信
	 *
	 * @param isReload リロードか追加読み込みか
	 */
	private void callRequestListInquire(final boolean isReload) {
		if (isRequesting_) {

			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestListMessage@呼ばれたけど処理中なのでやらん");

		} else {
			isRequesting_ = true;
			((BaseFragmentActivity) getActivity()).getHeaderView().startAnimeRotateRightBtn();
			String strOffset = "0";
			if (isReload) {

				// initLists swaps in a new empty list, and the old adapter reads that field, so
				// notifying it blanks the rows until the response arrives.
				ListAdapter oldAdapter = listAdapter_;
				initLists();
				if (oldAdapter != null) oldAdapter.notifyDataSetChanged();
			} else {
				// The offset uses the fixed page size 10, not perPage_. Example: pageCount_ = 2
				// gives "20".
				strOffset = String.valueOf(pageCount_ * 10);
			}
			String strPerPage = String.valueOf(10);

			messageVm_.callRequestListInquire(new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					// A reload passes false so the list ends scrolled to the newest row. Paging
					// passes true.
					listInquireSuccess(resultModel, !isReload);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					listInquireAbort(resultModel);
				}
			}, strOffset, strPerPage);
			super.showLoading();
		}
	}


	/**
	 * 画像プレビュー画面遷移
	 */
	private void gotoPicturePreviewActivity(String pictId, String memberSeqId) {
		// The picture id and the caller's own seq id are sent to the preview screen, with the
		// inquire picture type.
		Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);
		intent.putExtra("header_title", "");//ヘッダータイトル
		intent.putExtra("header_title", "");//ヘッダータイトル
		intent.putExtra("member_seq_id", memberSeqId);
		intent.putExtra("picture_id", pictId);
		intent.putExtra("picture_type", String.valueOf(PictureType.PICTURETYPE_INQUIRE.getType()));
		intent.putExtra("from_message", true);
		super.callStartActivitySlideInTransition(intent, 513);
	}


	/**
	 * Binds arrayInquireList_ and arrayDateList_ by position, reading the fragment fields
	 * directly. It therefore sees whatever list those fields currently hold.
	 */
	private class ListAdapter extends BaseAdapter {


		private ViewHolderList holder_;
		private LayoutInflater inflater_;
		private LruCache<String, Bitmap> profileThumbnailCache_;
		private String selfId_;
		private String date_ = "";

		/**
		 * コンストラクタ
		 */
		public ListAdapter() {

			this.inflater_=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.selfId_= getHpmContext().getSeqId();
			// Profile thumbnails come from a cache shared through the ImageCache singleton.
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();

		}

		@Override
		public int getCount() {
			return arrayInquireList_.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Bitmapをセット
		 */
		private void setImage(Bitmap bmp, String memberSeqId) {
			// The target view is looked up by tag at delivery time. If the row was recycled and
			// re-tagged, the bitmap is dropped instead of landing on the wrong row.
			if (bmp != null) {
				ImageView imageView = (ImageView) lvInquire_.findViewWithTag(memberSeqId);
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}

		/**
		 * プロフィール画像DL
		 */
		private void downLoadBmp(String url, String memberSeqId, int taskId) {

			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bmp, String memberSeqId, String taskId) {
					setImage(bmp, memberSeqId);
				}
			};
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);

		}

		/**
		 * メディア画像ダウンロード
		 */
		private void downLoadMediaThumbnail(String url, String memberSeqId, final int taskId) {

			// No cache is passed for attachment thumbnails. The callback uses the captured taskId
			// as the tag, which matches the tag set on the attachment ImageView in getView.
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, url, memberSeqId, taskId, new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bmp, String memberSeqId, String taskTag) {
					setImage(bmp, String.valueOf(taskId));
				}
			});
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// A recycled row reuses the holder stored in its tag, so findViewById runs only
				// when a row is first inflated.
				if(convertView==null) {
					convertView = inflater_.inflate(R.layout.listrow_message_inquire, parent, false);
					holder_ = new ViewHolderList();
					holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_date);
					holder_.frameMessageOther_ = (LinearLayout) convertView.findViewById(R.id.listrow_messageinquire_frame_message_other);
					holder_.frameMessageSelf_ = (LinearLayout) convertView.findViewById(R.id.listrow_messageinquire_frame_message_self);

					holder_.frameTempOther_ = (LinearLayout) convertView.findViewById(R.id.listrow_messageinquire_frame_temp_other);
					holder_.frameTempSelf_ = (LinearLayout) convertView.findViewById(R.id.listrow_messageinquire_frame_temp_self);
					holder_.ivOtherTempImage_ = (ImageView) convertView.findViewById(R.id.listrow_messageinquire_iv_temp_other);
					holder_.ivSelfTempImage_ = (ImageView) convertView.findViewById(R.id.listrow_messageinquire_iv_temp_self);

					holder_.ivOtherThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_messageinquire_thumbnail_other);
					holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_name_other);
					holder_.tvOtherTime_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_time_other);
					holder_.tvOtherMessage_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_message_other);

					holder_.tvStatus_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_status_self);
					holder_.tvSelfTime_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_time_self);
					holder_.tvSelfMessage_ = (TextView) convertView.findViewById(R.id.listrow_messageinquire_tv_message_self);

					convertView.setTag(holder_);
				}else{
					holder_ =(ViewHolderList)convertView.getTag();
				}
				final SupportInquireEntity item = arrayInquireList_.get(position);
				String itemDate = arrayDateList_.get(position);
				// A "" entry marks a message on the same day as the one before it, so its date
				// header is hidden.
				if (itemDate.equals("")) {
					holder_.tvDate_.setVisibility(View.GONE);
				} else {
					holder_.tvDate_.setText(itemDate);
					holder_.tvDate_.setVisibility(View.VISIBLE);
				}
				//相手のメッセージ
				if (item.getmember_seq_id().equals("0")) {
					holder_.frameMessageSelf_.setVisibility(View.GONE);
					holder_.frameMessageOther_.setVisibility(View.VISIBLE);
					holder_.tvName_.setText(item.getmember_nickname());
					// Characters 11–15 of created_on are shown as the time. This requires the
					// string to be at least 16 characters long.
					holder_.tvOtherTime_.setText(item.getcreated_on().substring(11, 16));
					// Text and click listener are reset because the row may be recycled from
					// another message.
					holder_.tvOtherMessage_.setText("");
					holder_.tvOtherMessage_.setOnClickListener(null);

					//画像添付メッセージ
					if (item.getAttached_photo() != null && !item.getAttached_photo().equals("")) {
						holder_.frameTempOther_.setVisibility(View.VISIBLE);
						holder_.tvOtherMessage_.setVisibility(View.GONE);
						holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								gotoPicturePreviewActivity(item.getAttached_photo(), getHpmContext().getSeqId());
							}
						});
						// Each bind takes a new task id and uses it as the image tag. A download
						// started for an earlier bind of this recycled row then no longer matches
						// and is discarded.
						int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
						holder_.ivOtherTempImage_.setTag(String.valueOf(taskId));
						// A placeholder is shown until the thumbnail download, if any, delivers a
						// bitmap.
						holder_.ivOtherTempImage_.setImageDrawable(getResources().getDrawable(R.drawable.photo_appended_btn));
						if (!item.getAttached_thumbnail().equals("")) {
							downLoadMediaThumbnail(item.getAttached_thumbnail(), String.valueOf(taskId), taskId);
						}
					} else {
						holder_.tvOtherMessage_.setVisibility(View.VISIBLE);
						holder_.tvOtherMessage_.setText(item.getinquire_body());
						holder_.frameTempOther_.setVisibility(View.GONE);
					}
					// Tagged with the sender id so that setImage can find this view when the
					// profile download finishes.
					holder_.ivOtherThumbnail_.setTag(item.getfrom_member_seq_id());
					// A cache hit is shown at once. A miss starts a download only when a thumbnail
					// URL is present.
					Bitmap bmp = profileThumbnailCache_.get(String.valueOf(item.getfrom_member_seq_id()));
					if (bmp == null) {
						if (!item.getmember_thumbnail().equals("")) {
							int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
							downLoadBmp(item.getmember_thumbnail(), String.valueOf(item.getfrom_member_seq_id()), taskId);
						}
					} else {
						holder_.ivOtherThumbnail_.setImageBitmap(bmp);
					}
				}

				//自分のメッセージ
				else {
					holder_.frameMessageSelf_.setVisibility(View.VISIBLE);
					holder_.frameMessageOther_.setVisibility(View.GONE);
					holder_.tvSelfMessage_.setText("");
					holder_.tvSelfMessage_.setOnClickListener(null);
					holder_.tvSelfTime_.setText(item.getcreated_on().substring(11, 16));
					if (item.getAttached_photo() != null && !item.getAttached_photo().equals("")) {
						holder_.frameTempSelf_.setVisibility(View.VISIBLE);
						holder_.tvSelfMessage_.setVisibility(View.GONE);
						// The status label is hidden in both branches of the own-message case.
						holder_.tvStatus_.setVisibility(View.GONE);
						holder_.frameTempSelf_.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								gotoPicturePreviewActivity(item.getAttached_photo(), getHpmContext().getSeqId());
							}
						});

						int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
						holder_.ivSelfTempImage_.setTag(String.valueOf(taskId));
						holder_.ivSelfTempImage_.setImageDrawable(getResources().getDrawable(R.drawable.photo_appended_btn));
						if (!item.getAttached_thumbnail().equals("")) {
							downLoadMediaThumbnail(item.getAttached_thumbnail(), String.valueOf(taskId), taskId);
						}
					} else {
						holder_.tvSelfMessage_.setVisibility(View.VISIBLE);
						holder_.tvSelfMessage_.setText(item.getinquire_body());
						holder_.frameTempSelf_.setVisibility(View.GONE);
						holder_.tvStatus_.setVisibility(View.GONE);
					}
				}
			}catch(Exception e){
				LogUtils.e("Mylog",getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		/**
		 * ViewHolderクラス
		 * */
		private class ViewHolderList {


			private LinearLayout frameMessageOther_;
			private LinearLayout frameMessageSelf_;
			private LinearLayout frameTempOther_;
			private LinearLayout frameTempSelf_;
			private ImageView ivOtherTempImage_;
			private ImageView ivSelfTempImage_;
			private ImageView ivOtherThumbnail_;
			private TextView tvName_;
			private TextView tvDate_;
			private TextView tvOtherTime_;
			private TextView tvOtherMessage_;
			private TextView tvStatus_;
			private TextView tvSelfTime_;
			private TextView tvSelfMessage_;

		}
	}

}
