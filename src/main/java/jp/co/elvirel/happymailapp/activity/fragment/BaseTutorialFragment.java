/*
 * Shared base for tutorial fragments. On activity creation it builds a TutorialViewModel once, and
 * on later calls hands the existing one the current activity's loader manager.
 * callTutorialEndRequest shows a display lock and asks the view model to report a finished
 * tutorial step. On success, the callback writes false to the matching preference flag and then
 * either switches to MainTabActivity or finishes the activity; on error, it shows a dialog.
 * Helpers download tutorial images, optionally under the lock, and fade views in.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.viewmodel.TutorialViewModel;

/**
 * 該当フラグメント、チュートリアル共通事項
 * 
 */
public class BaseTutorialFragment extends BaseFragment {

    // チュートリアルビューモデル
    private TutorialViewModel tutorialVm_ = null;

	// 1つのみのリクエスト時のみ有効
	// リクエスト中
	boolean isRequesting_ = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is detached (no activity), both branches are skipped and tutorialVm_
        // stays as it was.
        if(tutorialVm_ == null && getActivity() != null){
            tutorialVm_ = TutorialViewModel.newInstance(
                    mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        }else if(getActivity() != null){
            tutorialVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * 設定されたtutorialviewmodelを返す
     * @return チュートリアルビューモデル
     */
    protected TutorialViewModel getTutorialVm(){
        return tutorialVm_;
    }

	/**
	 * tutorial関係 request
	 * 完了させた事を伝える
     * prof, board_list, board_write
     * リクエスト
	 */
	protected void callTutorialEndRequest(
			final String type, int pageNo){
		// ダイアログ制御もある為
		super.showDisplayLockLoading();
				
		// While isRequesting_ is true, the call only logs and sends nothing.
		if(isRequesting_){
			LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestListProfileGrid@呼ばれたけど処理中なのでやらん" + isRequesting_);
		}else{
			// type and pageNo go straight to the view model, and the same type string is captured
			// for the success branch.
			tutorialVm_.callRequestTutorialEnd(
					new ResultCallBack(){
					@Override
					public void onRequestResult(RequestResultModel resultModel) {
						tutorialEndSuccess(type, resultModel);
					}
					@Override
					public void onRequestError(RequestResultModel resultModel) {
						tutorialEndAbort(resultModel);
					}}, type, pageNo);
		}
	}


	/**
	 * フェードイン
	 */
	protected void fadeInAnimation(View view){
		// Opacity animates from 0 to 1 over 500 ms.
		AlphaAnimation feedin = new AlphaAnimation(0, 1);
		feedin.setDuration(500);
		view.startAnimation(feedin);
	}


	/**
     * わかれる
	 * リクエスト完
	 */
	private void tutorialEndSuccess(String type,
				RequestResultModel resultModel) {
		// Cleared first so that a later call can send again, whichever branch follows.
		isRequesting_ = false;
        //リクエストコンプリート、　次へ

        if(type.equals("list_profile")){
			//プロフィール = 1回目
			//次（２回目）へintent
			prefUpdateTutorialProfCompleted("tutorial_flg_need_prof");
            // tab付きmainTabDと切り替えるだけ
            Intent intent = new Intent(getActivity().getApplicationContext(), MainTabActivity.class);
            // With CLEAR_TOP, if a MainTabActivity is already in the task, the activities above it
            // are closed instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.gotoMainTabActivity(intent);

        }else if(type.equals("list_billboard")){
			//ツイート掲示板更新目線 = ２回目
			prefUpdateTutorialProfCompleted("tutorial_flg_need_board_list");
			//finish
			getActivity().finish();

        }else if(type.equals("writing_billboard")){
			//ツイート掲示板投稿 = ３回目
			prefUpdateTutorialProfCompleted("tutorial_flg_need_board_write");
			//finish
			getActivity().finish();

        }
	}
	
	/**
	 * Resets the in-progress flag before showing the error carried by resultModel.
	 */
	private void tutorialEndAbort(RequestResultModel resultModel) {
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}


	/**
	 * チュートリアル画像Downloadリクエスト
	 * プリファレンスはなし
	 */
	protected void downLoadTutorialImage(
			LoaderManager pictureLoaderManager, final ImageView imageView,
			String url, int taskId, final boolean needLoading){
		// needLoading controls both showing the lock here and closing it in the callback, so the
		// two stay paired.
		if(needLoading){
			super.showDisplayLockLoading();
		}

		BmpDownloadCallBack callBack = new BmpDownloadCallBack(){
			@Override
			public void onResultCallBack(Bitmap bitmap,
					String pictId, String loaderId) {
				// Runs when the download finishes; the lock is closed before the null checks, so
				// it is released even when no bitmap arrived.
				if(needLoading){
					BaseTutorialFragment.this.closeDisplayLockLoading();
				}
				//bitmapreceive
				if(bitmap != null && imageView != null){
					//ロードが遅い時のことを考えてnullチェックか
					imageView.setImageBitmap(bitmap);
				}
			}};

		BmpDownLoadUtils.downLoadBitmap(mContext,
					pictureLoaderManager, url, "", taskId, callBack);
	}
	/**
	 * Same download without a loading lock or image binding; the caller's callback receives the
	 * bitmap.
	 */
	protected void downLoadTutorialBtnImage(
			LoaderManager pictureLoaderManager,String url,
			int taskId, BmpDownloadCallBack bmpDownloadCallBack){

		BmpDownLoadUtils.downLoadBitmap(mContext,
					pictureLoaderManager, url, "", taskId, bmpDownloadCallBack);
	}

	/**
	 * 適切にプリファレンスを更新する
	 * 何度も呼ばれること想定　フラグ扱い
	 */
	protected void prefUpdateTutorialProfCompleted(String key){
		// Writes false under the given key; repeating the call with the same key leaves the same
		// value and has no further effect.
		PreferenceUtils.updatePreference(mContext, key, false);
	}


}
