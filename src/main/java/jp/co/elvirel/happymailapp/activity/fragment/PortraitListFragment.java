/*
 * Shows the user's pictures of type PICTURETYPE_NIGAOE_MAKED in a grid and opens a preview screen
 * when one is tapped. Each onResume asks MediaViewModel for the first page. The success callback
 * stores the list, switches between the grid and the empty-notice text, and installs a fresh
 * PortraitListAdapter. The adapter fills each cell with a placeholder and a status label, and for
 * status "4" starts a bitmap download whose callback finds the cell's ImageView by its picture-id
 * tag. mediaVm_ is dereferenced on every request, so setViewModels must have created it before
 * onResume runs.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PortraitPreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class PortraitListFragment extends BaseFragment {
	
	/**
	 * Both views are bound in initControls; the request callbacks toggle their visibility.
	 */
	private GridView gvPortrait_;
	private TextView tvNothingNotice_;
	
	//Lists
	private List<PictureEntity> arrayAllPortraitList_;
	
	//models
	private MediaViewModel mediaVm_=null;
	private ProfileViewModel profileVm_=null;
	/**
	 * Guards against overlapping list requests; it is set when a request is sent and cleared in
	 * both the success and the abort path.
	 */
	private boolean isRequesting_=false;
	/**
	 * Taken from the activity in onCreateView and passed to every thumbnail download.
	 */
	private LoaderManager pictureLoaderManager_;
	
	/**
	 * Captures the loader manager before inflating, so downLoadBmp has it once the adapter starts
	 * binding cells.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		//ローダーのインスタンス
		pictureLoaderManager_=getActivity().getSupportLoaderManager();
		//init lists
		initLists();
		//get the view
		View rootView = inflater.inflate(
				R.layout.fragment_portrait_list, container, false);
		//init views
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		// The first call creates both view models. Later calls keep the existing instances and
		// only rebind them to the current activity's loader manager, for example after the
		// activity is recreated. Only mediaVm_ is null-checked, so both are assumed to be created
		// together.
		if(mediaVm_==null&&getActivity()!=null){
			mediaVm_=new MediaViewModel().newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			profileVm_=new ProfileViewModel().newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
		}else{
			if(getActivity()!=null){
				mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
				profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			}
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list on every resume, including a return from the preview screen.
		callRequestListPicturePortrait();
	}
	
	private void showPhotos(){
		// A null or empty list leaves any earlier adapter in place. listPicturePortraitSuccess has
		// already hidden the grid in that case.
		if(arrayAllPortraitList_!=null&&arrayAllPortraitList_.size()!=0){
			PortraitListAdapter adapter = new PortraitListAdapter();
			gvPortrait_.setAdapter(adapter);
		}
	}
	
	private void gotoPortraitPreviewActivity(int position){
		Intent intent = new Intent(getActivity().getApplicationContext(),PortraitPreviewActivity.class);
		
		// position indexes the same list the adapter binds, so the tapped cell and the extras
		// refer to the same entity.
		PictureEntity entity = arrayAllPortraitList_.get(position);
		intent.putExtra("picture_id", entity.getPicture_id());
		intent.putExtra("picture_url",entity.getThumbnail_url());
		intent.putExtra("created_on", entity.getpicture_date());
		intent.putExtra("picture_status", entity.getpicture_status());
		intent.putExtra("picture_publish", entity.getpicture_public());
		intent.putExtra("picture_genre", entity.getpicture_genre());
	
		super.callStartActivitySlideInTransition(intent,513);
	}
	
	
	/**
	 * 自分のプロフィール取得成功時
	 */
	private void getProfileSuccess(){
		super.closeLoading();
	}
	
	/**
	 * 自分のプロフィール取得失敗時
	 * @param resultModel
	 */
	private void getProfileAbort(RequestResultModel resultModel){
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	/**
	 * 自分のプロフィール取得の呼び出し	
	 */
	private void callRequestGetProfile(){
		// Both callbacks close the loading indicator opened at the end of this method. Only the
		// error path shows a dialog.
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getProfileSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getProfileAbort(resultModel);
			}
			
		};
		//生成されたタスクのID取得
		int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
		
		//通常プロフィールを取得
		String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_SELF);
		// The task id comes from the context, keyed by this fragment's name.
		profileVm_.callRequestGetProfile(mCallBack, super.getHpmContext().getSeqId(), false, false, getFields,taskId);
		super.showLoading();
	}
	
	private void listPicturePortraitSuccess(final RequestResultModel resultModel){
		super.closeLoading();
		// Clearing the flag here and in listPicturePortraitAbort lets the next onResume send a new
		// request.
		isRequesting_=false;
		
		// Replaces the whole list. Cells are only rebuilt through the new adapter created in
		// showPhotos.
		arrayAllPortraitList_ = resultModel.getArrayListPicture();
		
		if(arrayAllPortraitList_==null||arrayAllPortraitList_.size()==0){
			gvPortrait_.setVisibility(View.GONE);
			tvNothingNotice_.setVisibility(View.VISIBLE);
		}else{
			gvPortrait_.setVisibility(View.VISIBLE);
			tvNothingNotice_.setVisibility(View.GONE);
		}
		
		showPhotos();
	}

	private void listPicturePortraitAbort(RequestResultModel resultModel){
		super.closeLoading();
		isRequesting_=false;
		
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestListPicturePortrait(){
		//リクエスト処理中は新たなリクエストを投げない
		if(isRequesting_){
			LogUtils.i("Mylog", getClass().getSimpleName()+":callRequestListPicturePortrait@"+"呼ばれたけど処理中なのでやらん");
		}else{
			// Set before the request goes out, so a resume while it is pending only logs and
			// returns.
			isRequesting_=true;
			// Every call asks for offset 0 with page size 16, so at most the first page of 16
			// pictures is shown.
			String offset = "0";
			String pageSize = "16";

			mediaVm_.callRequestListPicture(String.valueOf(PictureType.PICTURETYPE_NIGAOE_MAKED.getType()),"0",offset, pageSize,new ResultCallBack() {
				
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					listPicturePortraitSuccess(resultModel);
				}
				
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					listPicturePortraitAbort(resultModel);
				}
			});
			super.showLoading();
		}
	}

	/**
	 * Registers empty handlers so the activity's header buttons do nothing while this fragment is
	 * shown.
	 */
	@Override
	protected void setHeaderCallBacks() {
			
		//ヘッダのコールバックの設定(ヘッダ内にいちいち書き込まなくてもいいようにシンプルにするため)
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			
			@Override
			public void onRightBtn2Press() {
				
				
			}
			
			@Override
			public void onRightBtn1Press() {
				
				
			}
			
			@Override
			public void onBackBtnPress() {
				
				
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void initLists() {
		
	}

	private void initControls(View rootView) {
		gvPortrait_ = (GridView) rootView.findViewById(R.id.fragment_portrait_list_gv_portrait);
		tvNothingNotice_=(TextView) rootView.findViewById(R.id.fragment_portrait_list_tv_nothing);
		
	}
	
	private void setImage(Bitmap bmp,String pictId){
		if(bmp!=null){
			// The ImageView is found by tag rather than through a stored reference. If the cell
			// has been reused for another picture, no view carries this id, the lookup returns
			// null, and the bitmap is dropped.
			ImageView imageV = (ImageView) gvPortrait_.findViewWithTag(pictId);
			if(imageV!=null){
				imageV.setImageBitmap(bmp);
			}
		}
	}
	
	
	private void downLoadBmp(String url,String pictId,int taskId){
		// A null or empty URL starts no download, so the cell keeps its placeholder drawable.
		if(url!=null&&!url.equals("")){
			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
				
				@Override
				public void onResultCallBack(Bitmap bitmap, String pictId,String loaderId) {
					setImage(bitmap,pictId);
				}
			};
			// taskId serves as the loader id. The adapter passes the cell position here, for
			// example 3 for the fourth picture.
			BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url, pictId, taskId,callBack);
		}
	}
	
	/**
	 * Reads arrayAllPortraitList_ directly rather than a copy. showPhotos builds a new instance
	 * after each successful load.
	 */
	private class PortraitListAdapter extends BaseAdapter {

		private LayoutInflater inflater_;
		/**
		 * This single field is reassigned on every getView call, either to a new holder or to the
		 * one stored in the recycled view's tag.
		 */
		private ViewHolder holder_;
		
		public PortraitListAdapter() {
			inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// A new cell is inflated and its views looked up once. A recycled cell reuses the
				// holder stored in its tag at the end of an earlier bind.
				if (convertView == null) {
					holder_ = new ViewHolder();
					
					convertView = inflater_.inflate(R.layout.griditem_gallery,parent, false);
					
					holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.griditem_gallary_iv_thumbnail);
					holder_.tvStatus_=(TextView) convertView.findViewById(R.id.griditem_gallary_tv_status);
				} else {
					holder_ = (ViewHolder) convertView.getTag();
				}
				
				PictureEntity item=arrayAllPortraitList_.get(position);
				
				holder_.ivThumbnail_.setBackgroundResource(R.drawable.shape_stroke_portrait);
				holder_.ivThumbnail_.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gotoPortraitPreviewActivity(position);
					}
				});
				// The picture id becomes the lookup key setImage uses when the bitmap arrives.
				holder_.ivThumbnail_.setTag(item.getPicture_id());
				
				if(item.getpicture_status().equals("4")){
					downLoadBmp(item.getThumbnail_url(), item.getPicture_id(), position);
				}
				
				// The placeholder is set on every bind. It is replaced only when setImage finds
				// this view by its tag.
				if(getHpmContext().isSelfSexMale()){
					holder_.ivThumbnail_.setImageDrawable(getResources().getDrawable(R.drawable.avatar_male_d));
				}else{
					holder_.ivThumbnail_.setImageDrawable(getResources().getDrawable(R.drawable.avatar_female_d));
				}
				
				//状態によって文字を変える
				if(item.getpicture_status().equals("4")){
					//ここは公開非公開
					if(item.getpicture_public().equals("1")){
						holder_.tvStatus_.setText(getResources().getString(R.string.open_status_publish));
					}else{
						holder_.tvStatus_.setText(getResources().getString(R.string.open_status_hide));
					}
				}else{
					// Statuses other than "4" show the text MasterDataConverter maps from the
					// status value. Status "4" instead shows the publish or hide label.
					holder_.tvStatus_.setText(MasterDataConverter.getPortraitStatusString(mContext, item.getpicture_status()));
				}
				
				// Stores the holder so the recycled-view branch can fetch it.
				convertView.setTag(holder_);
				
				
			} catch (Exception e) {
				// Any exception is logged, and the view is returned as it stands.
				LogUtils.e("Mylog", getClass().getSimpleName()+":getView@"+Log.getStackTraceString(e));
			}

			return convertView;
		}
		

		@Override
		public int getCount() {
			// The list is never null or empty here, because showPhotos only creates the adapter
			// for a non-empty list.
			return arrayAllPortraitList_.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not exposed through the adapter. Taps are handled by the listener set on
			// each thumbnail, which uses the list position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private class ViewHolder {
			private ImageView ivThumbnail_;
			private TextView tvStatus_;
		}
	}
}
