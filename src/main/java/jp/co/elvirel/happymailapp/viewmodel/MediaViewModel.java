/*
 * Sends the app's picture, movie, sound and message-option API requests, each through a
 * support-library Loader, and hands each result back to the caller's ResultCallBack. Every request
 * method copies the inherited context and LoaderManager into locals. It packs the device id,
 * session token and the call's own parameters into a Bundle, registers anonymous callbacks under a
 * fixed or derived loader ID, and forces the load. When the load finishes, success goes to
 * onRequestResult and failure to onRequestError, and the loader is then destroyed so its ID can be
 * reused with fresh arguments. The three URL calls also copy a non-negative available-point count
 * into the shared HpmContext before notifying the caller.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.AttestationPhotoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.DeleteMessageOptionRequest;
import jp.co.elvirel.happymailapp.request.DeleteMovieRequest;
import jp.co.elvirel.happymailapp.request.DeletePictureRequest;
import jp.co.elvirel.happymailapp.request.DeleteSoundRequest;
import jp.co.elvirel.happymailapp.request.GetMovieUrlRequest;
import jp.co.elvirel.happymailapp.request.GetPictureDetailRequest;
import jp.co.elvirel.happymailapp.request.GetPictureUrlRequest;
import jp.co.elvirel.happymailapp.request.GetSoundUrlRequest;
import jp.co.elvirel.happymailapp.request.ListMovieRequest;
import jp.co.elvirel.happymailapp.request.ListPictureRequest;
import jp.co.elvirel.happymailapp.request.SendAttestationRequest;
import jp.co.elvirel.happymailapp.request.UpdatePictureRequest;
import jp.co.elvirel.happymailapp.request.UploadMovieRequest;
import jp.co.elvirel.happymailapp.request.UploadPictureRequest;
import jp.co.elvirel.happymailapp.request.UploadSoundRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Reads the inherited fields mContext, mManager and mHpmContext but never writes them. Loader IDs
 * in use are: 1001 by default for picture URLs, and 1002 followed by the picture type for picture
 * lists. Picture uploads and attestation photos share 1003, and picture update, delete and detail
 * use 1004, 1005 and 1006. Movies use 1011 for the URL, 1012 followed by the type for lists, 1013
 * for upload and 1014 for delete. Sounds use 1021 for the URL, 1022 for upload and 1023 for
 * delete, and 408 deletes a message option.
 */
public class MediaViewModel extends BaseViewModel {
    /**
     * setViewModelObjects is given the new instance, and the request methods read its mContext and
     * mManager, so later requests use the context and manager of the screen that created it.
     */
    public static MediaViewModel newInstance(Context con, HpmContext context, LoaderManager manager) {
        MediaViewModel vm = new MediaViewModel();
        vm.setViewModelObjects(con, context, manager);
        return vm;
    }

    /**
     * Fetches one page of pictures of the given type for a member; offset and count are passed
     * through as strings and are not checked here. The loader ID is built from the picture type,
     * so lists of different types can load side by side. A second call for the same type made
     * before the first finishes gets back the loader already registered under that ID, with that
     * loader's arguments, rather than a new one.
     */
    public void callRequestListPicture(final String pictureType, final String member_seq_id,
                                       final String offset,
                                       final String count,
                                       final ResultCallBack rcb){
        // Copied into finals so the callbacks below keep the context and manager that were current
        // when this request started. This holds even if setLoaderManager replaces the manager
        // before the result arrives.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        // Device id and location come from this instance's mHpmContext, while the session token is
        // read through a static accessor; all are read now, so the Bundle carries the values
        // current at call time.
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("picture_type", pictureType);
        args.putString("member_seq_id", member_seq_id);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("offset", offset);
        args.putString("count", count);

        // ローダーIDは種別ごとに分ける
        String picId = pictureType;
        // Appends the type's characters to 1002 and parses the result, e.g. type "3" gives "10023"
        // and loader ID 10023. The type must be all digits or parseInt throws
        // NumberFormatException before any loader is registered. It can have at most six digits:
        // 1002 followed by six nines is 1002999999, while any seven-digit type exceeds
        // Integer.MAX_VALUE and also throws.
        Integer targetPage = Integer.parseInt(String.valueOf(1002)+picId);
        // initLoader builds a loader through onCreateLoader only when none exists under this ID;
        // forceLoad then starts a fresh load on whichever loader initLoader returned, new or
        // reused.
        manager.initLoader(targetPage, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                // Runs only when initLoader finds no loader under the ID, and it hands the
                // captured context, not the field, to the request.
                return new ListPictureRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                //コールバックを呼び出し元に渡す
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                // Destroying the loader once the callback has run frees the ID, so the next call
                // with the same type gets a new loader built from its own arguments. Without this
                // step, a later initLoader would return this finished loader still holding the old
                // offset and count. The line above calls isRequestSuccess on data directly, so the
                // loader is expected to deliver a non-null model.
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                // Only logs; these callbacks hold no state that needs clearing when the loader is
                // reset.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Stores the available-point count from a successful picture URL result in the shared
     * HpmContext. A negative value is skipped and leaves the stored count unchanged, e.g. 0 is
     * stored while -1 is not.
     */
    private void getPictureSuccessWork(RequestResultModel data){
        int point = data.getAvailablePoint();
        if(point >= 0) mHpmContext.setAvailablePoint(point);
    }


    /**
     * Uses loader ID 1001, so two such calls overlapping on one manager share a loader; callers
     * that need several at once pass their own IDs to the overload below.
     */
    public void callRequestGetPictureUrl(String picType, String picId, String seqId,
                                         final ResultCallBack rcb){
        callRequestGetPictureUrl(picType,picId,seqId,1001, rcb);
    }


    /**
     * Requests the URL of one picture under a caller-chosen loader ID. The ID must differ from any
     * other loader live on the same manager, such as 1003 to 1006 or a 1002-prefixed list ID, or
     * initLoader hands back that other loader.
     */
    public void callRequestGetPictureUrl(final String picType, final String picId, final String seqId, final int taskId,
                                         final ResultCallBack rcb) {
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("member_seq_id", seqId);
        args.putString("picture_type", picType);
        args.putString("picture_id", picId);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        manager.initLoader(taskId, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetPictureUrlRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if (data.isRequestSuccess()) {
                    // The point count is written before the caller is notified, so code in
                    // onRequestResult that reads the count from HpmContext already sees the new
                    // value.
                    getPictureSuccessWork(data);
                    rcb.onRequestResult(data);
                } else {
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * Requests details for one picture under loader ID 1006, passing the two profile status
     * strings through unchanged. Unlike the URL request, a successful result here leaves the
     * stored point count alone.
     */
    public void callRequestGetPictureDetail(final String picId,
                                            final String picType,
                                            final String profStatusMain,
                                            final String profStatusDisp,
                                            final ResultCallBack rcb){
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("picture_type", picType);
        args.putString("picture_id", picId);
        args.putString("prof_status_main", profStatusMain);
        args.putString("prof_status_disp", profStatusDisp);

        manager.initLoader(1006, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetPictureDetailRequest(con,args);
            }
            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@UpdatePicture:onLoaderReset");
            }

        }).forceLoad();

    }



    /**
     * Sends an update of the given kind for one picture under loader ID 1004. Besides the common
     * keys, only the picture id and update type are sent, with no picture type or member id.
     */
    public void callRequestUpdatePicture(final String picId,
                                         final String picUpdateType,
                                         final ResultCallBack rcb){
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("picture_id", picId);
        args.putString("current_location",mHpmContext.getLocationConvertString());
        args.putString("update_type", picUpdateType);

        manager.initLoader(1004, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UpdatePictureRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }
            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@UpdatePicture:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Deletes one picture of the given type under loader ID 1005. The callback comes first in this
     * signature, unlike the list, URL, detail and update calls, where it comes last.
     */
    public void callRequestDeletePicture(final ResultCallBack rcb,
                                         String picType, String picId){
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("picture_type", picType);
        args.putString("picture_id", picId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(1005, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeletePictureRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@DeletePicture:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Sends an attestation photo for the member id held in HpmContext rather than one passed in,
     * and sends no location. The entity is not put in the Bundle; instead the callbacks capture it
     * and hand it to the request constructor.
     */
    public void callRequestSendAttestationPhoto(final ResultCallBack rcb, final AttestationPhotoEntity picData){
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id",mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("member_seq_id", mHpmContext.getSeqId());

        // Shares loader ID 1003 with callRequestUploadPicture. Because initLoader returns an
        // existing loader for an ID, a call to one of these methods while the other is still
        // loading on the same manager gets the other's loader instead of its own request.
        manager.initLoader(1003, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                // picData is read here only when a new loader is created, so a reused loader keeps
                // the entity it was first built with.
                return new SendAttestationRequest(con,args,picData);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                // Destroyed after both outcomes, so a failed send does not leave ID 1003 occupied
                // for the next attestation or picture upload.
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@UploadPicture:onLoaderReset");
            }
        }).forceLoad();
    }


    /**
     * Uploads a picture file for the given type, member and picture id; only the file path string
     * goes into the Bundle, under upload_file_path.
     */
    public void callRequestUploadPicture(final ResultCallBack rcb, String picType, String picId, String seqId, String imageFile){
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("picture_type", picType);
        args.putString("member_seq_id", seqId);
        args.putString("picture_id", picId);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("upload_file_path", imageFile);

        // Uses ID 1003, the same as the attestation photo call; see that method for what happens
        // when the two overlap.
        manager.initLoader(1003, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UploadPictureRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@UploadPicture:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * ムービーアップロード
     */
    public void callRequestUploadMovie(final ResultCallBack rcb, String movieType, String
            movieId, String seqId, String movieFile){
        // Uploads a movie file under loader ID 1013, with the same argument layout as the picture
        // upload but using the movie_type and movie_id keys; the file is given by its path only.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("movie_type", movieType);
        args.putString("member_seq_id", seqId);
        args.putString("movie_id", movieId);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("upload_file_path", movieFile);

        manager.initLoader(1013, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UploadMovieRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@callRequestUploadMovie:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * ムービー削除
     */
    public void callRequestDeleteMovie(final ResultCallBack rcb, String movieType, String movieId){
        // Deletes one movie under loader ID 1014; unlike the movie upload, no member id is sent.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("movie_type", movieType);
        args.putString("movie_id", movieId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(1014, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeleteMovieRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@callRequestDeleteMovie:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * 音声削除
     */
    public void callRequestDeleteSound(final ResultCallBack rcb, String soundType, String
            soundId){
        // Deletes one sound under loader ID 1023, mirroring the movie delete but with sound_type
        // and sound_id keys.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("sound_type", soundType);
        args.putString("sound_id", soundId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(1023, args, new LoaderManager
                .LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeleteSoundRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@callRequestDeleteSound:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * 音声アップロード
     */
    public void callRequestUploadSound(final ResultCallBack rcb, String soundType, String
            soundId, String seqId, String soundFile){
        // Uploads a sound file under loader ID 1022; the path goes into upload_file_path, as it
        // does for pictures and movies.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("sound_type", soundType);
        args.putString("member_seq_id", seqId);
        args.putString("sound_id", soundId);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("upload_file_path", soundFile);

        manager.initLoader(1022, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new UploadSoundRequest(con,args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "@callRequestUploadSound:onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * ムービーリスト取得
     */
    public void callRequestListMovie(final String movieType, final String member_seq_id,
                                       final String offset,
                                       final String count,
                                       final ResultCallBack rcb){
        // Fetches one page of movies of the given type for a member, built the same way as the
        // picture list but with movie_type and a loader ID prefixed by 1012.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token",HpmContext.getSessionToken());
        args.putString("movie_type", movieType);
        args.putString("member_seq_id", member_seq_id);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("offset", offset);
        args.putString("count", count);

        // ローダーIDは種別ごとに分ける
        String movieId = movieType;
        // Type "2" yields "10122" and loader ID 10122. As in the picture list, the type must be
        // all digits and at most six of them, or parseInt throws. The local named movieId holds
        // the movie type, not a movie id.
        Integer targetPage = Integer.parseInt(String.valueOf(1012)+movieId);
        manager.initLoader(targetPage, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListMovieRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Same rule as for pictures: a non-negative point count from the movie URL result replaces the
     * stored one, and a negative one is ignored.
     */
    private void getMovieUrlSuccessWork(RequestResultModel data){
        int point = data.getAvailablePoint();
        if(point >= 0) mHpmContext.setAvailablePoint(point);
    }

    /**
     * ムービーURL取得
     */
    public void callRequestGetMovieUrl(final ResultCallBack rcb, String movieType, String movieId, String seqId){
        // Requests a movie URL under the fixed loader ID 1011, so, unlike the picture URL call,
        // the caller cannot choose a different ID to run several at once.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("member_seq_id", seqId);
        args.putString("movie_type", movieType);
        args.putString("movie_id", movieId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(1011, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetMovieUrlRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if (data.isRequestSuccess()) {
                    getMovieUrlSuccessWork(data);
                    rcb.onRequestResult(data);
                } else {
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * Applies the picture and movie rule to the sound URL result, storing the point count only
     * when it is zero or more.
     */
    private void getSoundUrlSuccessWork(RequestResultModel data){
        int point = data.getAvailablePoint();
        if(point >= 0) mHpmContext.setAvailablePoint(point);
    }


    /**
     * 音声URL取得
     */
    public void callRequestGetSoundUrl(final ResultCallBack rcb, String soundType, String
            soundId, String seqId, String billBoardId){
        // Requests a sound URL under loader ID 1021. Besides the member, type and id, it sends the
        // billboard id, which the other URL calls do not.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("member_seq_id", seqId);
        args.putString("sound_type", soundType);
        args.putString("sound_id", soundId);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("billboard_id", billBoardId);

        manager.initLoader(1021, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new GetSoundUrlRequest(con, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if (data.isRequestSuccess()) {
                    getSoundUrlSuccessWork(data);
                    rcb.onRequestResult(data);
                } else {
                    rcb.onRequestError(data);
                }
                // Destroyed after both outcomes, so a failed request does not leave ID 1021
                // holding a finished loader that a retry would get back.
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + "callRequestGetSoundUrl:onLoaderReset");
            }
        }).forceLoad();
    }


    //メッセージオプション削除
    public void callRequestDeleteMessageOption(final ResultCallBack rcb, String seq_id){
        // Deletes a message option by its seq_id under loader ID 408. That ID differs from every
        // fixed and list ID used by the media calls above, so on a shared manager it meets them
        // only if a caller passes 408 as the picture URL taskId.
        final Context con = this.mContext;
        final LoaderManager manager = this.mManager;

        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("seq_id", seq_id);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        manager.initLoader(408, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new DeleteMessageOptionRequest(con,args);
            }
            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel data) {
                if(data.isRequestSuccess()) {
                    rcb.onRequestResult(data);
                }else{
                    rcb.onRequestError(data);
                }
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage-onLoaderReset");
            }
        }).forceLoad();
    }

}
