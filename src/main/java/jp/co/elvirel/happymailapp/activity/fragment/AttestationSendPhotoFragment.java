/*
 * Lets the user fill up to three photo slots and upload them as verification images. Each slot's
 * state lives in attestationPhotoEntity_ as a path and a type, and an empty path means the slot is
 * empty. Tapping a slot opens a bottom menu. Gallery picks, camera shots and edits all pass
 * through PhotoPaintActivity, whose result returns through a callback registered on
 * AttestationSendPhotoActivity; only then is the photo stored and drawn. The send button and a
 * dimmed dummy button swap visibility as slots fill or empty. Sending asks for confirmation, locks
 * the screen while MediaViewModel uploads, and leaves the screen after success.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationSendPhotoActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PhotoPaintActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.entity.AttestationPhotoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class AttestationSendPhotoFragment extends BaseFragment {

	/**
	 * Slot numbers passed through menus, extras and callbacks. The branch code below treats any
	 * number other than 1 or 2 as slot 3.
	 */
	private static final int BTN_NO_1 = 1;
	private static final int BTN_NO_2 = 2;
	private static final int BTN_NO_3 = 3;

	private ImageButton btnPhoto1_;
	private ImageButton btnPhoto2_;
	private ImageButton btnPhoto3_;
	private ImageButton btnDummy_;
	private ImageButton btnSendExecute_;

	// ViewModel
	private MediaViewModel mediaVm_ = null;

	/**
	 * Holds the path and type for each slot; this is the object handed to the upload request.
	 */
	private AttestationPhotoEntity attestationPhotoEntity_ = new AttestationPhotoEntity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		initLists();

		final View rootView = inflater.inflate(R.layout.fragment_attestation_sendphoto, container, false);
		initControls(rootView);

		return rootView;
	}

	@Override
	protected void setViewModels() {

		// Creates the view model only once; later calls only rebind it to the current activity's
		// loader manager. Nothing happens while no activity is attached.
		if (mediaVm_ == null && getActivity() != null) {
			mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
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

	private void initLists() {

	}

	private void initControls(View rootView) {

		btnPhoto1_ = (ImageButton) rootView.findViewById(R.id.fragment_attestation_sendphoto_btn_photo_1);
		btnPhoto2_ = (ImageButton) rootView.findViewById(R.id.fragment_attestation_sendphoto_btn_photo_2);
		btnPhoto3_ = (ImageButton) rootView.findViewById(R.id.fragment_attestation_sendphoto_btn_photo_3);

		btnPhoto1_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showMenuDialog(BTN_NO_1);
			}
		});
		btnPhoto2_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showMenuDialog(BTN_NO_2);
			}
		});
		btnPhoto3_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showMenuDialog(BTN_NO_3);
			}
		});

		// 送信ボタン
		btnDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_attestation_sendphoto_btn_dummy);
		// Tints the dummy button with translucent white so it looks disabled; it stands in for the
		// send button while no photo is chosen.
		btnDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));
		btnSendExecute_ = (ImageButton) rootView.findViewById(R.id.fragment_attestation_sendphoto_btn_upload);
		btnSendExecute_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				CommonDialogCallBack yesNoCallBack = new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {
						// Only choice 1 sends; any other choice closes the dialog without action.
						if (selectNo == 1) {
							callRequestSendAttestationPhoto();
						}
					}
				};
				showYesNoConfirmDialog(yesNoCallBack, getString(R.string.string_send_confirm), getString(R.string.confirm_msg_send_attestation_image));
			}
		});
	}

	private void sendAttestationPhotoSuccess() {

		super.closeDisplayLockLoading();
		CommonDialogCallBack simpleErrorCallBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				((AttestationSendPhotoActivity) getActivity()).pressBackKeyHandle();
			}
		};
		// Once the completion dialog is answered, the activity's back-key handling leaves the
		// screen.
		showSimpleDialog(getString(R.string.string_complete_send), getString(R.string.confirm_msg_complete_send_attestation_image),
				simpleErrorCallBack);
	}

	private void sendAttestationPhotoAbort(RequestResultModel resultModel) {

		// Both result paths close the loading lock opened after the request.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 選択した画像を送信
	 */
	private void callRequestSendAttestationPhoto() {

		// Joining the three paths gives "" only when every slot is empty. For example, "" +
		// "/a.jpg" + "" is non-empty and counts as a selection.
		String uploadImgFlgs = attestationPhotoEntity_.getfile_path_1() + attestationPhotoEntity_.getfile_path_2() + attestationPhotoEntity_.getfile_path_3();

		if (uploadImgFlgs.equals("")) {
			showSimpleDialog(getString(R.string.string_none_selected), getString(R.string.confirm_msg_send_attestation_alert_1));

			// Besides warning, this swaps the send button for the dummy until a photo is set
			// again.
			btnSendExecute_.setVisibility(View.GONE);
			btnDummy_.setVisibility(View.VISIBLE);
		} else {

			ResultCallBack mCallBack = new ResultCallBack() {

				@Override
				public void onRequestResult(RequestResultModel resultModel) {

					sendAttestationPhotoSuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {

					sendAttestationPhotoAbort(resultModel);
				}
			};
			// The result arrives through mCallBack, which routes to the success or abort handling.
			mediaVm_.callRequestSendAttestationPhoto(mCallBack, attestationPhotoEntity_);

			// Locks the display after starting the request; both result paths unlock it.
			showDisplayLockLoading();
		}
	}

	private void showMenuDialog(final int no) {

		String[] titles;
		int[] colors;
		// An empty slot offers only gallery and camera, while a filled slot adds edit and delete,
		// so rows 2 and 3 in dialogSelectRow can be chosen only when a path exists. colors runs
		// parallel to titles, with delete shown in red.
		if ((no == BTN_NO_1 && attestationPhotoEntity_.getfile_path_1().equals(""))
				|| (no == BTN_NO_2 && attestationPhotoEntity_.getfile_path_2().equals(""))
				|| (no == BTN_NO_3 && attestationPhotoEntity_.getfile_path_3().equals(""))) {
			titles = new String[] { getString(R.string.string_select_library), getString(R.string.string_take_shot_camera) };
			colors = new int[] { R.color.color_blue_2, R.color.color_blue_2 };
		} else {
			titles = new String[] { getString(R.string.string_select_library), getString(R.string.string_take_shot_camera),
					getString(R.string.string_edit), getString(R.string.string_delete) };
			colors = new int[] { R.color.color_blue_2, R.color.color_blue_2, R.color.color_blue_2, R.color.color_red };
		}

		CommonDialogCallBack menuCallBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(final int row) {
				dialogSelectRow(row, no);
			}
		};
		super.showMenuDialogFromBottom(menuCallBack, titles, colors);
	}

	private void dialogSelectRow(final int selectRow, final int no) {

		// Row indexes follow the titles order in showMenuDialog: 0 gallery, 1 camera, 2 edit, 3
		// delete.
		switch (selectRow) {
		case 0:
			callGalleryPhoto(no);
			break;
		case 1:
			callCameraPhoto(no);
			break;
		case 2:
			String path = "";
			if (no == BTN_NO_1) {
				path = attestationPhotoEntity_.getfile_path_1();
			} else if (no == BTN_NO_2) {
				path = attestationPhotoEntity_.getfile_path_2();
			} else if (no == BTN_NO_3) {
				path = attestationPhotoEntity_.getfile_path_3();
			}
			// Editing reopens the slot's current file in the paint screen, and its result replaces
			// the slot the same way a new photo does.
			gotoPhotoPaintActivity(no, path);
			break;
		case 3:
			deleteSelectPhoto(no);
			break;
		default:
			break;
		}
	}

	private void deleteSelectPhoto(final int no) {

		ImageButton btn = getImageButton(no);
		// Clears the bitmap before restoring the placeholder drawable.
		btn.setImageBitmap(null);
		btn.setImageDrawable(getResources().getDrawable(R.drawable.upload_pict_btn));

		if (no == BTN_NO_1) {
			attestationPhotoEntity_.setfile_path_1("");
			attestationPhotoEntity_.setfile_type_1("");
		} else if (no == BTN_NO_2) {
			attestationPhotoEntity_.setfile_path_2("");
			attestationPhotoEntity_.setfile_type_2("");
		} else {
			attestationPhotoEntity_.setfile_path_3("");
			attestationPhotoEntity_.setfile_type_3("");
		}

		// 選択なしの場合は送信ボタン非表示
		String uploadImgFlgs = attestationPhotoEntity_.getfile_path_1() + attestationPhotoEntity_.getfile_path_2()
				+ attestationPhotoEntity_.getfile_path_3();
		// The send button is hidden only when all three slots are empty; deleting one of several
		// photos leaves it visible.
		if (uploadImgFlgs.equals("")) {
			btnSendExecute_.setVisibility(View.GONE);
			btnDummy_.setVisibility(View.VISIBLE);
		}
	}

	private ImageButton getImageButton(final int no) {

		return no == BTN_NO_1 ? btnPhoto1_ : no == BTN_NO_2 ? btnPhoto2_ : btnPhoto3_;
	}

	private void photoPaintCallBack(final Bundle bundle) {

		// The paint screen hands back the slot number with the final path, so the result lands in
		// the slot it was opened for.
		String resultPath = bundle.getString("path");
		int no = bundle.getInt("no");
		setPhotoImage(no, resultPath);
	}

	private void gotoPhotoPaintActivity(final int no, final String path) {

		// Registers the result handler on the host activity before starting PhotoPaintActivity
		// with request code 1020. The slot number travels in the no extra and comes back in the
		// result bundle.
		ActivityResultCallBack photoPaintCallBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(Bundle bundle) {
				photoPaintCallBack(bundle);
			}
		};
		((AttestationSendPhotoActivity) getActivity()).setPhotoPaintCallback(photoPaintCallBack);

		final Intent newIntent = new Intent(getActivity().getApplicationContext(), PhotoPaintActivity.class);
		newIntent.putExtra("no", no);
		newIntent.putExtra("path", path);
		super.callStartActivitySlideInTransition(newIntent, 1020);
	}

	private void setPhotoImage(final int no, final String path) {

		// An empty path leaves the slot, its image and the buttons unchanged.
		if (!path.equals("")) {
			// 矯正
			Bitmap bitmap = ImageUtils.getAlignImage(path);
			ImageButton btn = getImageButton(no);
			btn.setImageBitmap(bitmap);
			// This is the only route by which a photo enters the entity, so every stored photo has
			// passed through the paint screen.
			setPhotoData(no, path);
		}
	}

	private void setPhotoData(final int no, final String path) {
		if (no == BTN_NO_1) {
			attestationPhotoEntity_.setfile_path_1(path);
			// Each slot's type string is fixed and is set together with its path; deleting clears
			// both.
			attestationPhotoEntity_.setfile_type_1("file_type_1");
		} else if (no == BTN_NO_2) {
			attestationPhotoEntity_.setfile_path_2(path);
			attestationPhotoEntity_.setfile_type_2("file_type_2");
		} else {
			attestationPhotoEntity_.setfile_path_3(path);
			attestationPhotoEntity_.setfile_type_3("file_type_3");
		}

		// Any stored photo makes sending possible by swapping the dummy for the send button.
		btnDummy_.setVisibility(View.GONE);
		btnSendExecute_.setVisibility(View.VISIBLE);
	}

	private void callCameraPhoto(final int no) {

		// The camera result goes straight to the paint screen for this slot rather than being
		// stored directly.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				gotoPhotoPaintActivity(no, path);
			}
		};
		super.callCameraPhoto(callBack);
	}

	private void callGalleryPhoto(final int no) {

		// The gallery result, like the camera one, is routed to the paint screen for this slot
		// before it is stored.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				gotoPhotoPaintActivity(no, path);
			}
		};
		super.callGalleryPhoto(callBack);
	}
}
