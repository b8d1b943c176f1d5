/*
 * Shows the member's profile pictures, an album summary and reference OK/NG sample images, and
 * lets the member upload a picture, open a preview, open the album or clear a rejection notice.
 * onCreateView builds the lists and binds the views. Each onResume runs loadData, which resets the
 * five picture slots and sends two list requests through two MediaViewModels. Their callbacks
 * start bitmap downloads on the activity's loader manager, and those results are written back into
 * the views. Boolean flags drop a repeated request while the same kind is still pending. The
 * picture, album and agreement frames are made visible only after all six NG sample bitmaps have
 * arrived.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PictureAlbumActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.customview.ImageNgSampleView;
import jp.co.elvirel.happymailapp.customview.ProfImageThumbnailView;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class PictureTopFragment extends BaseFragment {
	/**
	 * Number of profile picture slots; the last slot (index 4) also serves as the add-picture
	 * button and the in-review preview.
	 */
	private static final int PICTURE_MAX = 5;
	/**
	 * Prefix of the slot view ids; initProfImages appends 1 to PICTURE_MAX to look each one up by
	 * name.
	 */
	private static final String PICTURE_IV_NAME = "fragment_picturetop_btn_picture_";

	/**
	 * Indexes into arrayNgImageViewList_, in the same order initControls adds the six sample
	 * views.
	 */
	private static final int SAMPLE_NG_1 = 0;
	private static final int SAMPLE_NG_2 = 1;
	private static final int SAMPLE_NG_3 = 2;
	private static final int SAMPLE_NG_4 = 3;
	private static final int SAMPLE_NG_5 = 4;
	private static final int SAMPLE_NG_6 = 5;
	private static final int SAMPLE_NG_MAX = 56;
	/**
	 * Marks the OK reference image in downLoadBmpProfImage; it is negative so it can never match
	 * an NG list index.
	 */
	private static final int SAMPLE_OK = -1;

	/**
	 * Extra sample view used only in the Taiwan build, where it is hidden but still receives the
	 * NG_5 bitmap.
	 */
	private ImageNgSampleView ngSampleIvDummy_;
	private MediaViewModel mediaVmProfile_ = null;
	private MediaViewModel mediaVmAlbum_ = null;
	private View rootView_;
	private Uri takeImageUri_;
	/**
	 * Set while the profile list request is pending so onResume cannot start a second one; the
	 * result callbacks clear it.
	 */
	private boolean isRequestingProfile_ = false;
	private boolean isRequestingAlbum_ = false;
	/**
	 * Replaced by each profile list result; slot click handlers compare their index with its size
	 * to choose between preview and upload.
	 */
	private List<PictureEntity> arrayPictures_ = null;
	private LinearLayout frameNotice_;
	private TextView tvNotice_;
	private ProfImageThumbnailView ivNgThumbnail_;
	private ImageView ivProfOkImage_;
	private TextView tvProfAgreeDetail_;
	/**
	 * Slot views in the order 1 to PICTURE_MAX, so index i matches the i-th picture in
	 * arrayPictures_.
	 */
	private List<ProfImageThumbnailView> arrayImageButtons_ = null;
	private List<ImageNgSampleView> arrayNgImageViewList_ = null;
	/**
	 * Drawable ids picked in initLists by the member's sex: the empty-slot image and the
	 * add-picture image.
	 */
	private int grayDrawableId_;
	private int addImageDrawableId_;
	private String albumFirstPictId_ = "";

	private LoaderManager pictureLoaderManager_;

	private LinearLayout framePictAlbumExists_;
	private LinearLayout frameProfImages_;
	private LinearLayout frameAlbumImages_;
	private LinearLayout frameImageAgree_;
	private TextView tvPictAlbumNone_;
	private TextView tvPictAlbumCount_;
	private ImageView ivAlbumTopPict_;

	/**
	 * Guards only the update (notice delete) request, separate from the two list flags.
	 */
	private boolean isRequesting_ = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The lists must exist before initControls fills them and initProfImages appends the slot
		// views.
		initLists();
		pictureLoaderManager_ = this.getActivity()
				.getSupportLoaderManager();
		rootView_ = inflater.inflate(R.layout.fragment_picture_top, container,
				false);
		initControls(rootView_);
		return rootView_;
	}

	@Override
	protected void setViewModels() {
		// The first call builds both view models. Later calls keep them and only hand them the
		// activity's current loader manager, because that object can change when the activity is
		// recreated.
		if (mediaVmProfile_ == null && this.getActivity() != null) {
			mediaVmProfile_ = MediaViewModel.newInstance(mContext,
					getHpmContext(),
					this.getActivity().getSupportLoaderManager());

			mediaVmAlbum_ = MediaViewModel
					.newInstance(mContext, getHpmContext(), this
							.getActivity().getSupportLoaderManager());
		} else if (this.getActivity() != null) {
			// 既存のViewModelにローダーマネージャーを再セット.
			mediaVmProfile_.setLoaderManager(this.getActivity()
					.getSupportLoaderManager());
			mediaVmAlbum_.setLoaderManager(this.getActivity()
					.getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Casts the host to BaseFragmentActivity, so this fragment only works inside that activity
		// type.
		super.onActivityCreated(savedInstanceState);
		((BaseFragmentActivity) this.getActivity())
				.setFragmentContainerBackGroundColor(getResources().getColor(
						R.color.color_white));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the preview, album or camera screens re-fetches
		// both lists and redraws the slots.
		loadData();
	}

	private void loadData() {
		// Puts the placeholders back first, so a slot whose picture was removed does not keep an
		// old bitmap.
		initProfImages();
		callRequestListPictureProfile();
		callRequestListPictureAlbum();
	}

	@Override
	public void onActivityResult(int actNo, int resultVal, Intent data) {
		super.onActivityResult(actNo, resultVal, data);
	}

	private void updatePictureSuccess() {
		// After the delete completes, closing the dialog reloads everything so the notice frame
		// reflects the new state.
		this.showSimpleDialog("", getString(R.string.confirm_msg_notice_delete_completed),
				new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {
						loadData();
					};
				});
	}

	private void updatePictureAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestUpdatePicture(String pictId,
			String updatePictType) {
		// A second tap while the update is pending is only logged. The flag is cleared in both
		// callbacks so a failed request does not block later attempts.
		if (isRequesting_) {
			LogUtils
					.i("Mylog", this.getClass().getSimpleName()
							+ ":callRequestUpdatePicture@呼ばれたけど処理中なのでやらん");
		} else {
			isRequesting_ = true;

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					isRequesting_ = false;
					updatePictureSuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					isRequesting_ = false;
					updatePictureAbort(resultModel);
				}
			};

			// The lock overlay is shown after the call is issued; updatePictureAbort closes it on
			// failure.
			mediaVmProfile_.callRequestUpdatePicture(pictId, updatePictType,
					mCallBack);
			super.showDisplayLockLoading();
		}
	}

	// ####################################################################################
	// PHOTOアップロード
	// ####################################################################################
	private void uploadPictureSuccess() {
		// Closes the lock overlay before the dialog; confirming the dialog reloads the lists so
		// the new picture shows up.
		super.closeDisplayLockLoading();
		super.showSimpleDialog(this.getString(R.string.string_complete),
				this.getString(R.string.notice_media_upload_completed), new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {
						loadData();
					};
				});
	}

	private void uploadPictureAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestUploadPicture(String imagePath) {
		// Uploads carry no in-flight guard; the display lock overlay shown below is what keeps the
		// user from starting another.
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				uploadPictureSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				uploadPictureAbort(resultModel);
			}
		};
		// Every upload from this screen is sent as a free profile picture; the empty string and
		// the member's seq id are passed as they are.
		String pictureType = String
				.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType());

		String seqId = super.getHpmContext().getSeqId();
		mediaVmProfile_.callRequestUploadPicture(mCallBack, pictureType, "",
				seqId, imagePath);
		super.showDisplayLockLoading();
	}

	// ****************************************************************************************************
	// 写真関連
	// ****************************************************************************************************

	private void resetImageButtons() {
		// Gives the last slot the add-picture image and all other slots the empty image, the same
		// rule initProfImages applies.
		for (int i = 0; i < PICTURE_MAX; i++) {
			if (i == PICTURE_MAX - 1) {
				arrayImageButtons_.get(i).setImageDrawable(
						getResources().getDrawable(addImageDrawableId_));
			} else {
				arrayImageButtons_.get(i).setImageDrawable(
						getResources().getDrawable(grayDrawableId_));
			}
		}
	}

	// ヘッダーのコールバックをセットする
	@Override
	protected void setHeaderCallBacks() {
		((BaseFragmentActivity) this.getActivity())
				.setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
					@Override
					public void onBackBtnPress() {
					}

					@Override
					public void onRightBtn1Press() {
					}

					@Override
					public void onRightBtn2Press() {
					}
				});
	}

	private void initLists() {
		arrayPictures_ = new ArrayList<PictureEntity>();
		arrayImageButtons_ = new ArrayList<ProfImageThumbnailView>();
		arrayNgImageViewList_ = new ArrayList<ImageNgSampleView>();
		// Picks the sex-specific placeholder pair once per view creation; changing the member's
		// sex later would need a new view.
		if (super.getHpmContext().isSelfSexMale()) {
			grayDrawableId_ = R.drawable.my_pict_none_m;
			addImageDrawableId_ = R.drawable.my_pict_add_m;
		} else {
			grayDrawableId_ = R.drawable.my_pict_none_f;
			addImageDrawableId_ = R.drawable.my_pict_add_f;
		}

	}

	/**
	 * コントロールの初期化.
	 *
	 * @param rootView
	 *            :コントロールの対象となるView.
	 */
	private void initControls(View rootView) {
		framePictAlbumExists_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_picturetop_frame_album_exists);
		frameProfImages_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_picturetop_frame_prof_images);
		frameAlbumImages_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_picturetop_frame_album_images);
		frameImageAgree_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_picturetop_frame_agree);

		tvPictAlbumNone_ = (TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_album_none);
		tvPictAlbumCount_ = (TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_album_count);
		ivAlbumTopPict_ = (ImageView) rootView
				.findViewById(R.id.fragment_picturetop_iv_thumbnail);

		frameNotice_ = (LinearLayout) rootView
				.findViewById(R.id.fragment_picturetop_frame_notice);
		tvNotice_ = (TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_notice);
		ivNgThumbnail_ = (ProfImageThumbnailView) rootView
				.findViewById(R.id.fragment_picturetop_iv_ng_thumbnail);

		ivProfOkImage_ = (ImageView) rootView
				.findViewById(R.id.fragment_picturetop_iv_prof_ok_image);
		tvProfAgreeDetail_ = (TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_image_agree_detail);
		// The add order fixes the SAMPLE_NG_1 to SAMPLE_NG_6 indexes, and checkAllImageDlComplete
		// relies on these six views.
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_01));
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_02));
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_03));
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_04));
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_05));
		arrayNgImageViewList_
				.add((ImageNgSampleView) rootView
						.findViewById(R.id.fragment_picturetop_iv_prof_ng_06));

		ngSampleIvDummy_ = (ImageNgSampleView) rootView
				.findViewById(R.id.fragment_picturetop_iv_prof_ng_dummy);

		// In the Taiwan build the dummy view keeps its space (INVISIBLE) while the fifth NG sample
		// is removed from layout (GONE). It stays in the list, so its bitmap is still set and
		// still counted by the completion check.
		if (super.isTaiwanVerApp() ) {
			ngSampleIvDummy_.setVisibility(View.INVISIBLE);
			arrayNgImageViewList_.get(SAMPLE_NG_5).setVisibility(View.GONE);
		}

		// The string array needs at least six entries, one per NG sample view, or the loop below
		// throws ArrayIndexOutOfBoundsException.
		final String[] ngTitles = getResources().getStringArray(
				R.array.prof_image_sample_string);
		int max = arrayNgImageViewList_.size();
		for (int i = 0; i < max; i++) {
			arrayNgImageViewList_.get(i).setTvInfoText(ngTitles[i]);
		}

		((TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_title_prof_ok_image))
				.setText(Html.fromHtml(getString(R.string.title_prof_image_ok)));
		((TextView) rootView
				.findViewById(R.id.fragment_picturetop_tv_title_prof_ng_image))
				.setText(Html.fromHtml(getString(R.string.title_prof_image_ng)));
		// Binds the slot views and their click handlers; onResume later calls it again through
		// loadData.
		initProfImages();

		// ボタン類の設定
		rootView.findViewById(R.id.fragment_picturetop_btn_check_profile)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoOtherProfileActivity(getHpmContext()
								.getSelfProfileEntity());
					}
				});

		rootView.findViewById(R.id.fragment_picturetop_frame_album)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoPictureAlbumTopActivity();
					}
				});

		rootView.findViewById(R.id.fragment_picturetop_tv_notice_delete)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonDialogCallBack callBack = new CommonDialogCallBack() {
							@Override
							public void onResultCallBack(int selectNo) {
								// Only choice 1 (yes) sends the update; "4" is passed as the
								// update type with an empty picture id.
								if (1 == selectNo) {
									callRequestUpdatePicture("", "4");
								}
							}
						};
						showYesNoConfirmDialog(callBack,
								getString(R.string.confirm_title_delete_type),
								getString(R.string.confirm_msg_image_notice_delete));
					}
				});

	}

	/**
	 * プロフィール設定画像の初期化.
	 */
	private void initProfImages() {
		// Looks each slot up by resource name, so the layout must define ids
		// fragment_picturetop_btn_picture_1 to _5; a missing id returns null and the next line
		// throws.
		for (int i = 0; i < PICTURE_MAX; i++) {
			ProfImageThumbnailView btn = (ProfImageThumbnailView) rootView_
					.findViewById(this
							.getResources()
							.getIdentifier(
									PICTURE_IV_NAME + String.valueOf(i + 1),
									"id", mContext.getPackageName()));
			btn.initView();
			// The index is copied into a final local so the click listener can capture the slot
			// number.
			final int no = i;
			if (i == PICTURE_MAX - 1) {
				btn.setImageDrawable(getResources().getDrawable(
						addImageDrawableId_));
			} else {
				btn.setImageDrawable(getResources()
						.getDrawable(grayDrawableId_));
			}
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example with two pictures loaded: slots 0 and 1 open the preview, slots 2
					// and 3 do nothing, and slot 4 opens the upload menu. With five pictures, slot
					// 4 opens the preview instead.
					if (no < arrayPictures_.size()) {
						gotoPictureViewActivity(no,
								String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType()));
					} else if (no == PICTURE_MAX - 1) {
						// 最後の画像はアップロード画面に飛ばす
						showMenuDialog();
					}
				}
			});
			arrayImageButtons_.add(btn);
		}
	}

	/**
	 * アルバムTOP画面へ飛ばす.
	 */
	private void gotoPictureAlbumTopActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PictureAlbumActivity.class);
		// Request codes 515 here and 513 for the preview go through the base helper; this
		// fragment's onActivityResult only delegates to the superclass.
		super.callStartActivitySlideInTransition(intent, 515);
	}

	// ***********************
	// 写真追加ダイアログを表示する
	// ***********************
	private void showMenuDialog() {
		// The row order matters: dialogSelectRow treats row 0 as the library and row 1 as the
		// camera.
		String[] menuTitles = { getString(R.string.string_select_library),
				getString(R.string.string_take_shot_camera) };
		// One colour per row, so this array must stay the same length as menuTitles.
		int[] colors = { R.color.color_blue_1, R.color.color_blue_1 };
		String noticeStr = this.getResources().getString(R.string.notice_upload_photo);
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int row) {
				dialogSelectRow(row);

			}
		};
		showMenuDialogFromBottom(callBack, menuTitles, colors,
				noticeStr);
	}

	// ***********************
	// ダイアログから選択時の挙動
	// ***********************
	private void dialogSelectRow(int selectRow) {
		// Both sources return a file path to a callback that uploads it at once; any other row,
		// such as a cancel, does nothing.
		switch (selectRow) {
		case 0:
			super.callGalleryPhoto(new SimpleStringCallBack() {
				@Override
				public void onResultCallBack(String filePath) {
					callRequestUploadPicture(filePath);
				}
			});
			break;
		case 1:
			super.callCameraPhoto(new SimpleStringCallBack() {
				@Override
				public void onResultCallBack(String filePath) {
					callRequestUploadPicture(filePath);
				}
			});

			break;
		default:
			break;
		}
	}

	private void gotoPictureViewActivity(int no, String pictType) {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PicturePreviewActivity.class);
		intent.putExtra("header_title", getString(R.string.string_profile_image));
		intent.putExtra("member_seq_id", super.getHpmContext().getSeqId());
		// Reads the picture at the tapped index; the caller has already checked that the index is
		// below arrayPictures_.size().
		intent.putExtra("picture_id", arrayPictures_.get(no).getPicture_id());
		intent.putExtra("picture_type", pictType);
		intent.putExtra("prof_status_disp", arrayPictures_.get(no)
				.getprof_status_disp());
		intent.putExtra("prof_status_main", arrayPictures_.get(no)
				.getprof_status_main());
		// Asks the preview screen to offer deletion; when the user comes back, onResume reloads
		// the list.
		intent.putExtra("need_delete", true);
		super.callStartActivitySlideInTransition(intent, 513);
	}

	/**
	 * Linear search on the picture id; returns the first matching index, or -1 when the id is
	 * absent, for example the album picture's id.
	 */
	private int getPictureIdIndex(String id) {
		int result = -1;
		int max = arrayPictures_.size();
		for (int i = 0; i < max; i++) {
			if (arrayPictures_.get(i).getPicture_id().equals(id)) {
				result = i;
				break;
			}
		}
		return result;
	}

	private void checkAllImageDlComplete() {
		// Counts checked views only for the log message that names the first missing sample.
		int no = 0;
		boolean allComplete = true;
		// Stops at the first NG sample view that still lacks a bitmap, so the frames appear only
		// on the call that follows the last of the six downloads. The OK reference image is not
		// part of this check.
		for (ImageNgSampleView view : arrayNgImageViewList_) {
			if (!view.existsIvNgSampleBitmap()) {
				LogUtils
						.v("Mylog",
								"★★★★★★★★★★★★★★★★★★"
										+ this.getClass().getSimpleName()
										+ ":checkAllImageDlComplete@no:"
										+ no + " :bmp not found!!!!");

				allComplete = false;
				break;
			}
			no++;
		}
		if (allComplete) {
			frameProfImages_.setVisibility(View.VISIBLE);
			frameAlbumImages_.setVisibility(View.VISIBLE);
			frameImageAgree_.setVisibility(View.VISIBLE);
			// Closes both the plain loading indicator from the profile request and any display
			// lock left by an update or upload.
			super.closeLoading();
			super.closeDisplayLockLoading();
		}
	}

	// 画像セット
	private void setImage(Bitmap bmp, String pictId, String pictType) {
		int pictIndex = getPictureIdIndex(pictId);
		if (bmp != null) {
			// The album type goes straight to the album thumbnail with no index lookup. Other
			// types need a matching id in arrayPictures_, otherwise the bitmap is dropped. A null
			// bitmap is ignored, so the placeholder stays.
			if (pictType.equals(String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()))) {
				ivAlbumTopPict_.setImageBitmap(bmp);
			} else if (pictIndex >= 0) {
				if (arrayImageButtons_.get(pictIndex) != null) {
					arrayImageButtons_.get(pictIndex).setImageBitmap(bmp);
				}
			}
		}

	}

	/**
	 * プロフィール設定のOK,NG説明画像のDL.
	 *
	 * @param url
	 *            ：ロードするURL.
	 * @param sampleNo
	 *            ：対応するサンプル画像の番号.
	 */
	private void downLoadBmpProfImage(String url, final int sampleNo) {
		// A fresh task id is taken for each download, so the seven sample downloads do not share a
		// loader.
		int taskId = super.getHpmContext().getImageDownLoadTaskId(
				getFragmentName());
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url,
				"", taskId, new BmpDownloadCallBack() {
					@Override
					public void onResultCallBack(Bitmap bitmap, String pictId,
							String loaderId) {
						if (bitmap != null) {
							// Routes the bitmap by sampleNo: SAMPLE_OK goes to the OK image, and
							// any other value is an index into the six NG views.
							if (sampleNo == SAMPLE_OK) {
								ivProfOkImage_.setImageBitmap(bitmap);
							} else if (isTaiwanVerApp() && sampleNo == SAMPLE_NG_5) {
								ngSampleIvDummy_.setIvNgSampleBitmap(bitmap);
								arrayNgImageViewList_.get(sampleNo)
										.setIvNgSampleBitmap(bitmap);
							} else {
								arrayNgImageViewList_.get(sampleNo)
										.setIvNgSampleBitmap(bitmap);

								LogUtils
										.v("Mylog",
												"★★★★★★★★★★★★★★★★★★"
														+ getClass()
																.getSimpleName()
														+ ":arraySampleImageDlCompleteList__@:"
														+ sampleNo);
							}
							// Runs only for a non-null bitmap, so a failed sample download leaves
							// the frames hidden and the loading indicators open.
							checkAllImageDlComplete();
						}
					}
				});
	}

	/**
	 * 画像のダウンロード.
	 *
	 * @param url
	 *            ：ロードするURL.
	 * @param pictId
	 *            ：対応する画像のID.
	 */
	private void downLoadBmp(String url, final String pictId,
			final String pictType, int taskId) {
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url,
				pictId, taskId, new BmpDownloadCallBack() {
					@Override
					public void onResultCallBack(Bitmap bitmap, String pictId,
							String loaderId) {
						// The callback's own pictId argument shadows the outer parameter and is
						// what setImage receives, while pictType comes from the captured final
						// parameter.
						setImage(bitmap, pictId, pictType);
					}
				});
	}

	// NGサムネイルの取得
	private void downLoadNgResponseBmp(String url) {
		int taskId = super.getHpmContext().getImageDownLoadTaskId(
				getFragmentName());
		// The member's seq id is passed as the picture id; the callback ignores it and writes only
		// into the NG thumbnail view.
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url,
				super.getHpmContext().getSeqId(), taskId,
				new BmpDownloadCallBack() {
					@Override
					public void onResultCallBack(Bitmap bitmap, String pictId,
							String loaderId) {
						// On success the thumbnail gets the publish-NG label in red on the NG
						// shape; a null bitmap leaves the view unchanged.
						if (bitmap != null) {
							ivNgThumbnail_.setImageBitmap(bitmap);
							ivNgThumbnail_
									.setTvNoticeText(getString(R.string.string_publish_ng));
							ivNgThumbnail_.setTvNoticeTextColor(getResources()
									.getColor(R.color.color_red));
							ivNgThumbnail_
									.setTvNoticeBackGroudResoure(R.drawable.shape_picture_ng);
						}
					}
				});
	}

	// 審査中サムネイルの取得
	private void downLoadInReviewBmp(String url) {
		int taskId = super.getHpmContext().getImageDownLoadTaskId(
				getFragmentName());
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url,
				super.getHpmContext().getSeqId(), taskId,
				new BmpDownloadCallBack() {
					@Override
					public void onResultCallBack(Bitmap bitmap, String pictId,
							String loaderId) {
						if (bitmap != null) {
							// The in-review image replaces whatever the last slot showed and adds
							// the red checking label.
							arrayImageButtons_.get(PICTURE_MAX - 1)
									.setImageBitmap(bitmap);
							arrayImageButtons_.get(PICTURE_MAX - 1)
									.setTvNoticeText(
											getString(R.string.string_checking));
							arrayImageButtons_
									.get(PICTURE_MAX - 1)
									.setTvNoticeTextColor(
											getResources().getColor(
													R.color.color_red));
							arrayImageButtons_.get(PICTURE_MAX - 1)
									.setTvNoticeBackGroudResoure(
											R.drawable.shape_picture_ng);
						}
					}
				});
	}

	// ****************************************************************************************************
	// プロフィール写真リストの取得
	// ****************************************************************************************************
	private void listPictureProfileSuccess(RequestResultModel resultModel) {
		// The slots are filled by position, so picture i is drawn into slot i; this assumes the
		// server returns no more pictures than there are slots in arrayImageButtons_.
		arrayPictures_ = resultModel.getArrayListPicture();
		int max = arrayPictures_.size();
		for (int i = 0; i < max; i++) {
			int taskId = super.getHpmContext().getImageDownLoadTaskId(
					getFragmentName());
			downLoadBmp(arrayPictures_.get(i).getThumbnail_url(),
					arrayPictures_.get(i).getPicture_id(),
					String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType()),
					taskId);
			// Status flags compare against the string "1"; any other value, including an empty
			// one, takes the else branch.
			if (arrayPictures_.get(i).getprof_status_disp().equals("1")) {
				arrayImageButtons_.get(i).setOutFrameBackGround(
						R.drawable.shape_picture_publish);
			} else {
				arrayImageButtons_.get(i).clearOutFrameBackGround();
			}
			if (arrayPictures_.get(i).getprof_status_main().equals("1")) {
				arrayImageButtons_.get(i).setTvNoticeText(
						getString(R.string.string_seted_main));
				arrayImageButtons_.get(i).setTvNoticeTextColor(
						getResources().getColor(R.color.color_black));
				arrayImageButtons_.get(i).setTvNoticeBackGround(
						R.drawable.shape_picture_main);
			} else {
				arrayImageButtons_.get(i).setTvNoticeText("");
			}

			if (arrayPictures_.get(i).getprof_status_ios().equals("1")) {
				arrayImageButtons_.get(i).setTvIosPublishNgVisiblity(
						View.VISIBLE);
			} else {
				arrayImageButtons_.get(i).setTvIosPublishNgVisiblity(View.GONE);
			}
		}

		// 審査中サムネイル取得
		if (!resultModel.getResultMapValue("prof_picture_review_thumbnail")
				.equals("")) {
			// While a picture is in review, the last slot's click listener is removed so it cannot
			// open the upload menu or a preview until the next reload rebinds it.
			arrayImageButtons_.get(PICTURE_MAX - 1).setOnClickListener(null);
			downLoadInReviewBmp(resultModel
					.getResultMapValue("prof_picture_review_thumbnail"));
		}

		// Only a "1" flag shows the notice frame; "<br>" tags in the message become newlines
		// because a plain TextView is used.
		if (resultModel.getResultMapValue("prof_picture_ng").equals("1")) {
			frameNotice_.setVisibility(View.VISIBLE);
			tvNotice_.setText(resultModel
					.getResultMapValue("prof_picture_ng_msg").replace("<br>",
							"\n"));
			// NGサムネイル取得
			downLoadNgResponseBmp(resultModel
					.getResultMapValue("prof_picture_ng_thumbnail"));
		} else {
			frameNotice_.setVisibility(View.GONE);
		}
		// Seven sample downloads start here: the OK image, which is not counted, and six NG
		// images, all of which checkAllImageDlComplete waits for.
		downLoadBmpProfImage(
				resultModel.getResultMapValue("prof_reference_ok_img"), SAMPLE_OK);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng01, SAMPLE_NG_1);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng02, SAMPLE_NG_2);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng03, SAMPLE_NG_3);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng04, SAMPLE_NG_4);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng05, SAMPLE_NG_5);
		downLoadBmpProfImage(resultModel.getNgImageEntity().ng06, SAMPLE_NG_6);

		// The agreement text from the result is passed through StringUtils and then rendered as
		// HTML.
		tvProfAgreeDetail_
				.setText(Html.fromHtml(StringUtils
						.changeProfImageAgreeStrings(resultModel
								.getResultMapValue("prof_agreement"))));

	}

	/**
	 * Closes both indicators so a failed profile load does not leave the screen locked, then shows
	 * the server's error.
	 */
	private void listPictureProfileAbort(RequestResultModel resultModel) {
		super.closeLoading();
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestListPictureProfile() {
		if (isRequestingProfile_) {
			LogUtils
					.i("Mylog", this.getClass().getSimpleName()
							+ ":callRequestListPictureProfile@呼ばれたけど処理中なのでやらん");
		} else {
			isRequestingProfile_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					isRequestingProfile_ = false;
					listPictureProfileSuccess(resultModel);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					isRequestingProfile_ = false;
					listPictureProfileAbort(resultModel);
				}
			};
			// Asks for the first 16 entries from offset 0; the profile type and "0" are passed to
			// the view model as they are.
			String offset = "0";
			String pageSize = "16";
			mediaVmProfile_.callRequestListPicture(
					String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType()),
					"0", offset, pageSize, mCallBack);

			// The plain loading indicator is closed either in listPictureProfileAbort or in
			// checkAllImageDlComplete once every NG sample has arrived.
			super.showLoading();
		}
	}

	// ****************************************************************************************************
	// 写真Albumリストの取得
	// ****************************************************************************************************
	private void listPictureAlbumSuccess(RequestResultModel resultModel) {
		// Unlike the profile request, the album flag is cleared here and in listPictureAlbumAbort
		// rather than in the callback itself.
		isRequestingAlbum_ = false;
		// A null list or a hit count of 0 shows the "none" text. Otherwise the count is shown with
		// its unit, so a hit count of 3 gives "3" followed by R.string.unit_thumbnail.
		if (resultModel.getArrayListPicture() == null
				|| resultModel.getHitCount() == 0) {
			tvPictAlbumNone_.setVisibility(View.VISIBLE);
			framePictAlbumExists_.setVisibility(View.GONE);
		} else {
			tvPictAlbumNone_.setVisibility(View.GONE);
			framePictAlbumExists_.setVisibility(View.VISIBLE);
			tvPictAlbumCount_.setText(String.valueOf(resultModel.getHitCount())
					+ this.getString(R.string.unit_thumbnail));

			LogUtils
					.v("Mylog", "★★★★★★★★★★★★★★★★★★"
							+ this.getClass().getSimpleName()
							+ ":_resultModel.getArrayListPicture().size()@:"
							+ resultModel.getArrayListPicture().size());
			// Only the first album entry is downloaded, and the album type makes setImage put it
			// into the album thumbnail.
			albumFirstPictId_ = resultModel.getArrayListPicture().get(0).getPicture_id();
			String url = resultModel.getArrayListPicture().get(0).getThumbnail_url();
			int taskId = super.getHpmContext().getImageDownLoadTaskId(
					getFragmentName());
			downLoadBmp(url, albumFirstPictId_, String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()), taskId);
		}
	}

	private void listPictureAlbumAbort(RequestResultModel resultModel) {
		isRequestingAlbum_ = false;
		// The album error only shows a dialog; it does not close the loading indicators, because
		// this request never opened one.
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestListPictureAlbum() {
		if (isRequestingAlbum_) {
			LogUtils
					.i("Mylog", this.getClass().getSimpleName()
							+ ":callRequestListPictureAlbum@呼ばれたけど処理中なのでやらん");
		} else {
			isRequestingAlbum_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					listPictureAlbumSuccess(resultModel);
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					listPictureAlbumAbort(resultModel);
				}
			};
			String offset = "0";
			String pageSize = "16";
			// Uses the second view model, so the album request can run at the same time as the
			// profile request without sharing a callback.
			mediaVmAlbum_.callRequestListPicture(
					String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()), "0", offset, pageSize,
					mCallBack);
		}

	}

}
