/*
 * Shared base for the app's fragments: it forwards dialogs, loading overlays and sound, image and
 * movie viewers to the hosting BaseFragmentActivity, and builds Intents that open the other-member
 * profile, web view, tutorial, attestation and start screens. Every navigation helper checks the
 * host's "fragment transferring" flag and sets it before starting an activity, and onResume clears
 * it again, so calls made while a transition is pending are dropped. The camera and gallery
 * launchers store a path callback in a field and start an external activity with a fixed request
 * code. onActivityResult matches that code, turns the returned data into a file path and hands the
 * path to the stored callback. The class also sends ad conversion events through LtvManager,
 * interprets error and "require_type" fields of API results, and runs logout through an
 * AccountViewModel.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.activity.TutorialBillBoardActivity;
import jp.co.elvirel.happymailapp.activity.TutorialProfileFirstActivity;
import jp.co.elvirel.happymailapp.activity.WebviewActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.callback.SoundRecCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.entity.TypeLogProfileEntity;
import jp.co.elvirel.happymailapp.model.PickerDialogModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.FileUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;

/**
 * フラグメントの基底クラスです。
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach from the activity's application context and null before that, so helpers
     * that read it (preferences, FileUtils, AdManager, MasterDataConverter) assume the fragment is
     * already attached.
     */
    protected Context mContext;

    /** ユーザーが撮影した写真/ビデオのMediaCallBack*/
    private SimpleStringCallBack mediaCameraPhotoCallback_ = null;               //撮影した写真のコールバック
    /**
     * Assigned by callCameraMovie and read by the request-code-72 branch of onActivityResult. It
     * is never reset, so a later 72 result reuses the last callback stored. The camera photo
     * callback above works the same way with code 71.
     */
    private SimpleStringCallBack mediaCameraMovieCallback_ = null;               //撮影したビデオのコールバック
    /**
     * Assigned by callGalleryPhoto and consumed when a result with request code 61 arrives.
     */
    private SimpleStringCallBack mediaGalleyPhotoCallback_ = null;               //ギャラリーでの写真のコールバック
    /**
     * Assigned by callGalleryMovie and consumed when a result with request code 62 arrives.
     */
    private SimpleStringCallBack mediaGalleyMovieCallback_ = null;               //ギャラリーでのビデオのコールバック

    /** カメラで撮影した写真のUri*/
    private Uri cameraImageUri_;

    /**
     * Clears the host's transferring flag, which the callStartActivity helpers set before
     * launching, so navigation from this fragment is allowed again once it is back in front. It
     * then lets subclasses bind their view models. Any exception, including a ClassCastException
     * when the host is not a BaseFragmentActivity, is logged and swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            ((BaseFragmentActivity)getActivity()).setFragmentTrasfering(false);
            // Empty in this class. Subclasses override it, and it runs on every resume, not only
            // the first.
            setViewModels();
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":onResume@" + Log.getStackTraceString(e));
        }
    }

    /**
     * Only calls super inside a try, so a failure in the default pause handling is logged instead
     * of thrown.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":onPause@" + Log.getStackTraceString(e));
        }
    }

    /**
     * Stores the application context first and then runs the setHeaderCallBacks hook, both before
     * super.onAttach. An override of that hook can therefore use mContext but runs before the base
     * Fragment has finished attaching.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            mContext = getActivity().getApplicationContext();
            setHeaderCallBacks();
            super.onAttach(activity);
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":onAttach@" + Log.getStackTraceString(e));
        }
    }

    /**
     * Routes results by the request codes used by the media launchers below: 61 for a gallery
     * photo, 71 for a camera photo, 72 for a camera movie and 62 for a gallery movie.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "BaseFragment:_onActivityResult@:" );
        super.onActivityResult(requestCode, resultCode, data);
        // In each media branch, setIsFromLogout(true) is called on the host before the result code
        // is checked, so a cancelled pick or capture also sets it.
        if (requestCode == 61) {
            ((BaseFragmentActivity)getActivity()).setIsFromLogout(true);
            if ( resultCode == Activity.RESULT_OK ) {
                LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "onActivityResult:REQUEST_GALLEY_PHOTO@");
                // With no selected Uri or no stored callback, the branch ends silently. The error
                // dialog appears only when a Uri exists but its path cannot be resolved or the
                // file is missing.
                if ( (data.getData() != null) && (mediaGalleyPhotoCallback_ != null)) {
                    // FileUtils.getMediaPath turns the picker's returned data into a filesystem
                    // path. The null check and the File.exists check that follow together decide
                    // between the callback and the error dialog.
                    String path = FileUtils.getMediaPath(mContext, data);
                    if ((path != null) && new File(path).exists()) {
                            mediaGalleyPhotoCallback_.onResultCallBack(path);
                    } else {
                        // The title is empty, and the message is the two failure string resources
                        // separated by a blank line.
                        showSimpleDialog("", "\n" + getString(R.string.notice_get_image_path_failed_1) + "\n\n" + getString(R.string.notice_get_image_path_failed_2));
                    }
                }
            }
        } else if (requestCode == 71) {
            ((BaseFragmentActivity)getActivity()).setIsFromLogout(true);
            if ( resultCode == Activity.RESULT_OK ) {
                LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "onActivityResult:REQUEST_CAMERA_PHOTO@");
                // The photo is not read from the result Intent, because callCameraPhoto passed
                // EXTRA_OUTPUT. The file comes from the Uri saved at launch. Reading it before
                // clearing means a second 71 result without a new callCameraPhoto finds null and
                // does nothing.
                File imageFile = (cameraImageUri_ != null) ? FileUtils.getFileFromUri(mContext, cameraImageUri_) : null;
                cameraImageUri_ = null; //カメラのデータは消しておく
                // The callback runs only if the captured file really exists. If the user backs out
                // of the camera after the Uri was created, nothing is reported.
                if ((imageFile != null) && imageFile.exists() && (mediaCameraPhotoCallback_ != null)) {
                    String imageFilePath = imageFile.getPath();
                    if(imageFilePath.indexOf("file:///") >= 0) {
                        imageFilePath = imageFilePath.replace("file:///", "/");
                    }
                    mediaCameraPhotoCallback_.onResultCallBack(imageFilePath);
                }
            }
        } else if (requestCode == 72) {
            ((BaseFragmentActivity)getActivity()).setIsFromLogout(true);
            // Camera video results are resolved through a MediaStore query on the returned content
            // Uri rather than through FileUtils.getMediaPath.
            if (resultCode == getActivity().RESULT_OK) {
                LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "onActivityResult:REQUEST_CAMERA_MOVIE@");
                if ((data.getData() != null) && (mediaCameraMovieCallback_ != null)) {
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    // The projection holds only the DATA column, which is why getString(0) below
                    // reads the file path.
                    String[] projection = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = contentResolver.query(data.getData(), projection, null, null, null);
                    String path = null;
                    // A null cursor leaves path null, so the callback is skipped. The finally
                    // block closes the cursor even if moveToFirst or getString throws.
                    if (cursor != null) {
                        try {
                            // Only the first row is read. An empty cursor leaves path null and no
                            // callback runs.
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if ((path != null) && (mediaCameraMovieCallback_ != null)) {
                        mediaCameraMovieCallback_.onResultCallBack(path);
                    }
                }
            }
        } else if (requestCode == 62) {
            ((BaseFragmentActivity)getActivity()).setIsFromLogout(true);
            // Mirrors the gallery photo branch (path resolution, existence check, two-part error
            // dialog), but uses the movie callback and the movie-specific failure strings.
            if ( resultCode == getActivity().RESULT_OK ) {
                LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "onActivityResult:REQUEST_GALLEY_MOVIE@");
                if ( (data.getData() != null) && (mediaGalleyMovieCallback_ != null)) {
                    String path = FileUtils.getMediaPath(mContext, data);
                    if ((path != null) && new File(path).exists()) {
                        mediaGalleyMovieCallback_.onResultCallBack(path);
                    } else {
                        showSimpleDialog("", "\n" + getString(R.string.notice_get_movie_path_failed_1) + "\n\n" + getString(R.string.notice_get_movie_path_failed_2));
                    }
                }
            }
        } else {
            // Every other code, including 701, 1002, 1011, 12 and 1 used by the navigation helpers
            // in this class, is only logged here. A subclass that needs those results must
            // override this method.
            LogUtils.i("Mylog", getClass().getSimpleName() + ":_該当RequestCodeなし@");
        }
    }

    /**
     * 通信結果マップから成人フラグを調べる
     */
    protected boolean checkAdultFlg(RequestResultModel resultModel){
        // Returns true only when the "adult_flg" value parses to exactly 1. For example, "1" gives
        // true; "0", "2" and " 1" give false, the last because Integer.parseInt does not trim. A
        // missing value or a null model throws inside the try and also yields false.
        boolean result=false;
        try {
            if (Integer.parseInt(resultModel.getResultMapValue("adult_flg")) == 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★"+ getClass().getSimpleName() + ":parse error!!" );
        }

        return result;
    }

    /**
     * 登録済みチェックによってメインタブに遷移
     */
    protected void gotoMainTabActivity(Intent goingIntent) {
        //プロフィールが未登録ならチュートリアルへ
        if(PreferenceUtils.getPreference(mContext, "tutorial_flg_need_prof", true)) {
            // The preference defaults to true, so on an install where it was never written the
            // tutorial profile screen opens instead of goingIntent.
            gotoTutorialProfActivity();
        } else {
            // Goes through the guarded helper without a request code, so it is ignored while
            // another transition is pending and no result comes back.
            callStartActivitySimple(goingIntent);
        }
    }

    /**
     * Opens the tutorial bill-board screen with the given code under "data_key" and request code
     * 12. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of that
     * screen in the task.
     */
    protected void gotoTutorialBillBoardActivity(String dataCode) {
        Intent goingIntent = new Intent(getActivity().getApplicationContext(), TutorialBillBoardActivity.class);
        goingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goingIntent.putExtra("data_key", dataCode);
        callStartActivitySimple(goingIntent, 12);
    }

    /**
     * Started without a request code, so this fragment never receives a result from the tutorial
     * profile screen.
     */
    protected void gotoTutorialProfActivity() {
        Intent goingIntent = new Intent(getActivity().getApplicationContext(), TutorialProfileFirstActivity.class);
        goingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callStartActivitySimple(goingIntent);
    }

    /**
     * This method and checkHavePermission below only forward to the host. They throw
     * ClassCastException if the fragment sits in an activity that is not a BaseFragmentActivity.
     */
    protected boolean isUpperOs6(){
        return ((BaseFragmentActivity)getActivity()).isUpperOs6();
    }
    protected boolean checkHavePermission(String permissionName){
        return ((BaseFragmentActivity)getActivity()).checkHavePermission(permissionName);
    }
    /**
     * Returns the runtime subclass's simple name, for example the concrete fragment's class name,
     * never "BaseFragment" itself.
     */
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(ProfileEntity profileEntity) {
        // A null entity is ignored. Otherwise the two-argument overload runs with string
        // conversion switched on.
        if (profileEntity != null) {
            gotoOtherProfileActivity(profileEntity, true);
        }
    }

    protected boolean isTaiwanVerApp() {
        // True whenever the package name contains "zh." anywhere. For example, "a.zh.b" and also
        // "a.bzh.c" both match, since indexOf searches for a plain substring.
        return (mContext.getPackageName().indexOf("zh.") >= 0) ? true : false;
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(ProfileEntity profileEntity, boolean needStringConvert) {
        // Builds the profile Intent from a ProfileEntity and starts it with request code 701 and
        // the slide-in animation. The area goes under "member_area", whereas the ListProfileEntity
        // overloads send "member_residence".
        if (profileEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);
            String member_nickname = "";
            String member_location = "";
            if (needStringConvert) {
                // Reassigns the parameter, so every getter below reads the HpmContext-converted
                // copy, with the flags true and false passed through as given.
                profileEntity = getHpmContext().getConvertProfileEntityToString(profileEntity, true, false);
            }
            // A null location becomes "", so the receiving screen always gets a non-null string
            // under "member_location".
            if(profileEntity.getMember_location() == null) {
                member_location = "";
            } else {
                member_location = profileEntity.getMember_location();
            }
            // The nickname falls back to member_name only when it is null. An empty nickname is
            // sent as is.
            if(profileEntity.getMember_nickname() != null) {
                member_nickname = profileEntity.getMember_nickname();
            } else {
                member_nickname = profileEntity.getMember_name();
            }
            goingIntent.putExtra("member_seq_id", profileEntity.getMember_seq_id());
            goingIntent.putExtra("member_thumbnail", profileEntity.getMember_thumbnail());
            goingIntent.putExtra("member_nickname", member_nickname);
            goingIntent.putExtra("member_age", profileEntity.getMember_age());
            goingIntent.putExtra("member_sex", profileEntity.getMember_sex());
            goingIntent.putExtra("member_area", profileEntity.getMember_area());
            goingIntent.putExtra("member_location", member_location);
            goingIntent.putExtra("member_last_loged_in", profileEntity.getMember_last_loged_in());
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(ListProfileEntity profileEntity) {
        // Defaults isFromSearchResult to false, so no "data_from_search" extra is added.
        gotoOtherProfileActivity(profileEntity, false);
    }

    protected void gotoOtherProfileActivity(ListProfileEntity profileEntity, boolean isFromSearchResult) {
        if (profileEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);
            String member_location = "";
            // The converted copy supplies every extra except "member_location", which is taken
            // from the original, unconverted entity.
            ListProfileEntity convertedEntity = getHpmContext().getConvertListProfileEntityToString(profileEntity, true);
            if(profileEntity.getMember_location() == null) {
                member_location = "";
            } else {
                member_location = profileEntity.getMember_location();
            }

            goingIntent.putExtra("member_seq_id", convertedEntity.getMember_seq_id());
            goingIntent.putExtra("member_thumbnail", convertedEntity.getMember_thumbnail());
            goingIntent.putExtra("member_nickname", convertedEntity.getMember_nickname());
            goingIntent.putExtra("member_age", convertedEntity.getMember_age());
            goingIntent.putExtra("member_sex", convertedEntity.getMember_sex());
            goingIntent.putExtra("member_residence", convertedEntity.getMember_residence());
            goingIntent.putExtra("member_location", member_location);
            goingIntent.putExtra("member_last_loged_in", convertedEntity.getMember_last_loged_in());
            // The extra is added only when the flag is true. When it is false, the key is simply
            // absent rather than set to false.
            if (isFromSearchResult) {
                goingIntent.putExtra("data_from_search", true);
            }
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(ListProfileEntity profileEntity, int offset, int totalcount, boolean createByPickup) {
        // Unlike the two-argument overload, this one always sets "data_from_search" to true and
        // also sends the offset and total count of the list the entity came from.
        if (profileEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);
            ListProfileEntity convertedEntity = getHpmContext().getConvertListProfileEntityToString(profileEntity, true);
            String member_location = "";
            if(profileEntity.getMember_location() == null) {
                member_location = "";
            } else {
                member_location = profileEntity.getMember_location();
            }

            goingIntent.putExtra("member_seq_id", convertedEntity.getMember_seq_id());
            goingIntent.putExtra("member_thumbnail", convertedEntity.getMember_thumbnail());
            goingIntent.putExtra("member_nickname", convertedEntity.getMember_nickname());
            goingIntent.putExtra("member_age", convertedEntity.getMember_age());
            goingIntent.putExtra("member_sex", convertedEntity.getMember_sex());
            goingIntent.putExtra("member_residence", convertedEntity.getMember_residence());
            goingIntent.putExtra("member_location", member_location);
            goingIntent.putExtra("member_last_loged_in", convertedEntity.getMember_last_loged_in());
            goingIntent.putExtra("data_from_search", true);
            goingIntent.putExtra("offset", offset);
            goingIntent.putExtra("all_count", totalcount);
            // Sends "prof" when createByPickup is true and "profp" otherwise.
            goingIntent.putExtra("from_list_name", (createByPickup) ? "prof" : "profp");
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(MessageEntity messageEntity) {
        // Builds the profile Intent straight from a MessageEntity without HpmContext conversion.
        // Residence, location and last-login extras are sent as empty strings, and
        // "data_from_search" is sent as false.
        if (messageEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);

            goingIntent.putExtra("member_seq_id", messageEntity.getmember_seq_id());
            goingIntent.putExtra("member_thumbnail", messageEntity.getmember_thumbnail());
            goingIntent.putExtra("member_nickname", messageEntity.getmember_nickname());
            // The age is turned into display text by MasterDataConverter, which receives the
            // entity's age code and the mode argument 2.
            goingIntent.putExtra("member_age", MasterDataConverter.getAgeStringFromCodeProf(mContext, messageEntity.getmember_age(), 2));
            goingIntent.putExtra("member_sex", messageEntity.getmember_sex());
            goingIntent.putExtra("member_residence", "");
            goingIntent.putExtra("member_location", "");
            goingIntent.putExtra("member_last_loged_in", "");
            goingIntent.putExtra("data_from_search", false);
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(ListMemoEntity listMemoEntity) {
        // Uses the memo's member_name as the nickname and sends empty location and last-login
        // values. No "data_from_search" extra is added.
        if (listMemoEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);

            goingIntent.putExtra("member_seq_id", listMemoEntity.getmember_seq_id());
            goingIntent.putExtra("member_thumbnail", listMemoEntity.getmember_thumbnail());
            goingIntent.putExtra("member_nickname", listMemoEntity.getmember_name());
            goingIntent.putExtra("member_age", listMemoEntity.getmember_age());
            goingIntent.putExtra("member_sex", listMemoEntity.getmember_sex());
            goingIntent.putExtra("member_residence", listMemoEntity.getmember_residence());
            goingIntent.putExtra("member_location", "");
            goingIntent.putExtra("member_last_loged_in", "");
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(TypeLogProfileEntity typeLogProfileEntity) {
        // Defaults isFromDiaryDetail to false, which is then sent as "need_my_member_id".
        gotoOtherProfileActivity(typeLogProfileEntity, false);
    }

    /**
     * 他ユーザーのプロフィールActivityへ遷移します。<br>
     */
    protected void gotoOtherProfileActivity(TypeLogProfileEntity typeLogProfileEntity, boolean isFromDiaryDetail) {
        // The target profile id comes from to_member_seq_id, and the viewer's own id is also sent
        // under "my_member_seq_id". "need_my_member_id" carries the caller's flag.
        if (typeLogProfileEntity != null) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), OtherProfileActivity.class);
            TypeLogProfileEntity convertedEntity = getHpmContext().getConvertTypeProfileEntityToString(typeLogProfileEntity);
            goingIntent.putExtra("member_seq_id", convertedEntity.getto_member_seq_id());
            goingIntent.putExtra("member_thumbnail", convertedEntity.getmember_thumbnail());
            goingIntent.putExtra("member_nickname", convertedEntity.getmember_name());
            goingIntent.putExtra("member_age", convertedEntity.getmember_age());
            goingIntent.putExtra("member_sex", convertedEntity.getmember_sex());
            goingIntent.putExtra("member_residence", convertedEntity.getmember_residence());
            goingIntent.putExtra("my_member_seq_id", convertedEntity.getmy_member_seq_id());
            goingIntent.putExtra("member_location", "");
            goingIntent.putExtra("member_last_loged_in", "");
            goingIntent.putExtra("need_my_member_id", isFromDiaryDetail);
            callStartActivitySlideInTransition(goingIntent, 701);
        }
    }

    /**
     * スライドインGoイベントをなげて、アニメーションをつけて画面遷移します。
     */
    protected void callStartActivitySlideInTransition(Intent intent, int requestCode) {
        // If a transition is already pending, the call is dropped silently. The flag is set before
        // starting, so a second call made before the next onResume is ignored.
        if (!((BaseFragmentActivity)getActivity()).isFragmentTrasfering()){
            try {
                ((BaseFragmentActivity) getActivity()).setFragmentTrasfering(true);
                getActivity().startActivityFromFragment(this, intent, requestCode);
                // Applied right after the start call so the new screen slides in from the side
                // instead of using the default animation.
                getActivity().overridePendingTransition(R.anim.slidein_left, R.anim.slideout_left);
            } catch (Exception e) {
                ((BaseFragmentActivity)getActivity()).setFragmentTrasfering(false);
                LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":callStartActivitySlideInTransition:_Exception@" + Log.getStackTraceString(e));
            }
        }
    }
    /**
     * Goイベントをなげて、画面遷移します。
     */
    protected void callStartActivitySimple(Intent intent, int requestCode) {
        // Same guard and flag handling as the slide-in variant, but without overriding the
        // transition animation.
        if (!((BaseFragmentActivity)getActivity()).isFragmentTrasfering()){
            try {
                ((BaseFragmentActivity) getActivity()).setFragmentTrasfering(true);
                getActivity().startActivityFromFragment(this, intent, requestCode);
            } catch (Exception e) {
                ((BaseFragmentActivity)getActivity()).setFragmentTrasfering(false);
                LogUtils.e("Mylog","**********************" + getClass().getSimpleName() +":callStartActivitySimple:_Exception@" + Log.getStackTraceString(e));
            }
        }
    }
    /**
     * スライドインGoイベントをなげて、アニメーションをつけて画面遷移します。
     */
    protected void callStartActivitySlideInTransition(Intent intent) {
        // Uses the activity's startActivity without a request code, so no result ever reaches this
        // fragment's onActivityResult.
        if (!((BaseFragmentActivity)getActivity()).isFragmentTrasfering()){
            try {
                ((BaseFragmentActivity) getActivity()).setFragmentTrasfering(true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slidein_left, R.anim.slideout_left);
            } catch (Exception e) {
                ((BaseFragmentActivity)getActivity()).setFragmentTrasfering(false);
                LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":callStartActivitySlideInTransition:_Exception@" + Log.getStackTraceString(e));
            }
        }
    }
    /**
     * Goイベントをなげて、画面遷移します。
     */
    protected void callStartActivitySimple(Intent intent) {
        // Plain start without a request code or animation, guarded by the same transferring flag.
        if (!((BaseFragmentActivity)getActivity()).isFragmentTrasfering()){
            try {
                ((BaseFragmentActivity) getActivity()).setFragmentTrasfering(true);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                ((BaseFragmentActivity)getActivity()).setFragmentTrasfering(false);
                LogUtils.e("Mylog","**********************" + getClass().getSimpleName() +":callStartActivitySimple:_Exception@" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Shared app state is owned by the host activity. Every HpmContext read in this class goes
     * through this cast.
     */
    protected HpmContext getHpmContext(){
        return ((BaseFragmentActivity)getActivity()).getAppContext();
    }

    /**
     * Hook with no base behavior, called from onResume.
     */
    protected void setViewModels(){
    }

    /**
     * Hook with no base behavior, called from onAttach before super.onAttach.
     */
    protected void setHeaderCallBacks() {
    }

    /**
     * 実名認証画面へ遷移します。
     */
    protected void gotoAttestationTopActivity() {
        // While attestation review is pending, an explanatory dialog is shown instead of
        // navigating. Otherwise the attestation screen opens with request code 1011.
        boolean isAttestWaiting = getHpmContext().isAtteStationWait();
        if (isAttestWaiting) {
            showSimpleDialog(getString(R.string.string_checking), getString(R.string.notice_attestation_checking));
        } else {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), AttestationTopActivity.class);
            callStartActivitySlideInTransition(goingIntent, 1011);
        }
    }

    /**
     * フラグメント内のデータ取得をする関数です。<br>
     * フラグメント継承先関数です。
     */
    public void reload() {
    }

    //=====================================================================
    //　フォックスリワード

    /**
     * フォックスリワードに送信する
     * @param sendNo：FOXID
     */
    protected void sendFoxLtv(int sendNo) {
        // A new AdManager and LtvManager are built on every call. The conversion is sent with
        // sendNo and the unique number held in HpmContext.
        AdManager am = new AdManager(mContext);
        LtvManager ltvManager = new LtvManager(am);
        ltvManager.sendLtvConversion(sendNo, getHpmContext().getUniquePhoneNo());
    }

    /**
     * フォックスリワードに送信する
     * @param sendNo：FOXID
     * @param addParamKey：追加のキー
     * @param addParamVal：追加のパラメーター値
     */
    protected void sendFoxLtv(int sendNo, String addParamKey, String addParamVal) {
        // Fills in the unique number from HpmContext and delegates to the four-argument overload.
        sendFoxLtv(sendNo, addParamKey, addParamVal, getHpmContext().getUniquePhoneNo());
    }

    /**
     * フォックスリワードに送信する
     * @param sendNo：FOXID
     * @param addParamKey：追加のキー
     * @param addParamVal：追加のパラメーター値
     * @param uniquePhoneNo：ユニーク番号
     */
    protected void sendFoxLtv(int sendNo, String addParamKey, String addParamVal, String uniquePhoneNo) {
        AdManager am = new AdManager(mContext);
        LtvManager ltvManager = new LtvManager(am);
        // The extra key and value are attached before sending, so they go out with this conversion
        // only. Each call starts from a fresh manager.
        ltvManager.addParam(addParamKey, addParamVal);
        ltvManager.sendLtvConversion(sendNo, uniquePhoneNo);
    }

    /**
     * データコードを返します。<br>
     * 子クラスで実装してください。
     */
    public String getDataCode() {
        // The base version logs an error and returns an empty string, so a subclass that forgets
        // to override it fails quietly rather than throwing.
        LogUtils.e("Mylog", getClass().getSimpleName() + ":_子クラスでgetDataCodeが実装されていません！");
        return "";
    }

    /**
     * Toastを出します。
     * フラグメントのアクティビティ取得＆Toastの表示のみの処理です。
     * @param toastMsg
     */
    protected void showToast(String toastMsg){
        // When the fragment is detached the toast is skipped. The value 2 is passed through to
        // TerminalUtils unchanged.
        if(getActivity() != null) {
            TerminalUtils.showToast(getActivity().getApplicationContext(), toastMsg, 2);
        }
    }

    /**
     * エラーダイアログ表示します。<br>
     * 再起動が必要なエラーの場合はStartActivityへ遷移する
     * @param requestResultModel エラーデータ
     */
    protected void showSimpleErrorDialog(final RequestResultModel requestResultModel) {
        // No click callback is passed, so for ordinary errors tapping the dialog only closes it.
        showSimpleErrorDialog(requestResultModel, null);
    }

    /**
     * Error numbers 101 and 107 replace the caller's callback with one that reopens StartActivity
     * with CLEAR_TOP, so callBack is never invoked for them. Other errors show the message with
     * callBack attached.
     */
    protected void showSimpleErrorDialog(final RequestResultModel requestResultModel, final CommonDialogCallBack callBack) {
        if(getActivity() != null) {
            if (requestResultModel != null && requestResultModel.getErrorEntity() != null) {
                if (requestResultModel.getErrorEntity().getErrorNo() == 101 || requestResultModel.getErrorEntity().getErrorNo() == 107) {
                    CommonDialogCallBack callBackNeedRestartApp = new CommonDialogCallBack() {
                        @Override
                        public void onResultCallBack(int selectNo) {
                            // Runs for any selectNo and calls getActivity when the dialog is
                            // tapped, not when it is built.
                            Intent goingIntent = new Intent(getActivity().getApplicationContext(), StartActivity.class);
                            goingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            callStartActivitySimple(goingIntent);
                        }
                    };
                    showSimpleDialog(getString(R.string.string_error), requestResultModel.getErrorEntity().getErrorMsg(), callBackNeedRestartApp);
                } else {
                    // On devices where TerminalUtils.TestDevices.isTestable is true, the number is
                    // concatenated in front of the message, for example 500 and "failed" become
                    // "500failed".
                    if(TerminalUtils.TestDevices.isTestable()){
                        showSimpleDialog(getString(R.string.string_error), requestResultModel.getErrorEntity().getErrorNo() + requestResultModel.getErrorEntity().getErrorMsg(), callBack);
                    } else {
                        showSimpleDialog(getString(R.string.string_error), requestResultModel.getErrorEntity().getErrorMsg(), callBack);
                    }
                }
            } else {
                // A null model or a missing error entity shows nothing. The case is only logged.
                LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":showSimpleErrorDialog_エラー内容不明@");
            }
        }
    }

    /**
     * シンプルダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     * @param msg
     */
    protected void showSimpleDialog(String msg) {
        if(getActivity() != null) {
            // Passes a null title and a null callback to the three-argument overload.
            showSimpleDialog(null, msg, null);
        }
    }

    /**
     * シンプルダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     */
    protected void showSimpleDialog(String title, String msg) {
        if(getActivity() != null) {
            // Passes a null callback, so tapping just closes the dialog.
            showSimpleDialog(title, msg, null);
        }
    }

    /**
     * シンプルダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     * @param callback クリック時に実行するコールバック
     */
    protected void showSimpleDialog(String title, String msg, CommonDialogCallBack callback) {
        // Every showSimpleDialog overload ends here. The dialog itself is created and owned by the
        // host activity.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showSimpleDialog(title, msg, callback);
        }
    }

    /**
     * Loading画面表示
     */
    protected void showLoading(){
        // Forwards only while attached. On a detached fragment the request is dropped instead of
        // failing.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showLoading();
        }
    }

    /**
     * Loading画面を閉じる
     */
    protected void closeLoading(){
        // Closes the normal loading overlay via the host. checkPrepareOrActionResult calls it
        // together with closeDisplayLockLoading.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).closeLoading();
        }
    }

    /**
     * Loading画面をユーザータッチロック表示
     */
    protected void showDisplayLockLoading(){
        // Shows the touch-locking overlay, which callRequestLogout opens before sending its
        // request.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showDisplayLockLoading();
        }
    }

    /**
     * Loading画面をユーザータッチロック表示閉じる
     */
    protected void closeDisplayLockLoading(){
        // Closes the touch-locking overlay. The logout error path and checkPrepareOrActionResult
        // call it.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).closeDisplayLockLoading();
        }
    }

    /**
     * 1行モードテキストボックス入力ダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback 入力時に実行するコールバック
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     * @param inputMaxLength 文字制限必要な場合に設定、ない場合は0(ゼロ)
     */
    protected void showSimpleInputDialog(SimpleStringCallBack callback, String title, String msg, int inputMaxLength) {
        // Passes empty strings for the button titles and default text, and forwards inputMaxLength
        // unchanged to the host's seven-argument dialog.
        if(getActivity() != null){
            ((BaseFragmentActivity)getActivity()).showSimpleInputDialog(callback, title, msg, "", "", "", inputMaxLength);
        }
    }

    /**
     * マルチラインモードテキストボックス入力ダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback 入力時に実行するコールバック
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     * @param okBtnTitle OKボタンの表示文字列
     * @param cancelBtnTitle キャンセルボタンの表示文字列
     * @param defaultText テキストの標準表示値
     * @param inputMaxLength 文字制限必要な場合に設定、ない場合は0(ゼロ)
     */
    protected void showSimpleInputDialog(SimpleStringCallBack callback, String title, String msg, String okBtnTitle, String cancelBtnTitle, String defaultText, int inputMaxLength) {
        // Full form of the input dialog. All arguments go to the host unchanged, and only while
        // attached.
        if(getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).showSimpleInputDialog(callback, title, msg, okBtnTitle, cancelBtnTitle, defaultText, inputMaxLength);
        }
    }

    /**
     * アップデート通知ダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback クリック時に実行するコールバック
     * @param title ダイアログのタイトル文字列
     * @param appStoreUrl アプリストアURL
     */
    protected void showUpdateNoticeDialog(CommonDialogCallBack callback, String title, String appStoreUrl) {
        // Forwards the update notice to the host with the given store link. The callback runs on
        // click.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showUpdateNoticeDialog(callback, title, appStoreUrl);
        }
    }

    /**
     * YES/NO確認ダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback クリック時に実行するコールバック
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     */
    protected void showYesNoConfirmDialog(CommonDialogCallBack callback, String title, String msg) {
        // Passes empty strings for both button titles and forwards the rest to the host's
        // five-argument confirm dialog.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showYesNoConfirmDialog(callback, title, msg, "", "");
        }
    }

    /**
     * YES/NO確認ダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback クリック時に実行するコールバック
     * @param title ダイアログ□タイトル文字列
     * @param msg ダイアログのmessage文字列
     * @param okBtnTitle OKボタンの表示文字列
     * @param cancelBtnTitle キャンセルボタンの表示文字列
     */
    protected void showYesNoConfirmDialog(CommonDialogCallBack callback, String title, String msg, String okBtnTitle, String cancelBtnTitle) {
        // Full form of the confirm dialog, forwarded unchanged while attached.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showYesNoConfirmDialog(callback, title, msg, okBtnTitle, cancelBtnTitle);
        }
    }

    /**
     * トップ起点のメニューダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback メニュー選択時に実行するコールバック
     * @param menuTitles メニューの文字列
     * @param menuIconsId メニューのアイコンID(Drawable)
     */
    protected void showMenuDialogFromTop(CommonDialogCallBack callback, String[] menuTitles, int[] menuIconsId, int[] menuTextColors) {
        // The icon and color arrays are passed alongside the titles, so callers keep all three
        // arrays index-aligned.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showMenuDialogTop(callback, menuTitles, menuIconsId, menuTextColors);
        }
    }

    /**
     * 真ん中からのメニューダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback メニュー選択時に実行するコールバック
     * @param menuTitles メニューの文字列
     * @param menuTextColors メニューのテキストカラーID
     */
    protected void showMenuDialogFromCenter(CommonDialogCallBack callback, String[] menuTitles, int[] menuTextColors) {
        // Forwards the centered menu. Titles and colors are passed as parallel arrays.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showMenuDialogCenter(callback, menuTitles, menuTextColors);
        }
    }

    /**
     * 下起点のメニューダイアログ表示します。
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。
     *
     * @param callback メニュー選択時に実行するコールバック
     * @param menuTitles メニューの文字列
     * @param menuTextColors メニューのテキストカラーID
     */
    protected void showMenuDialogFromBottom(CommonDialogCallBack callback, String[] menuTitles, int[] menuTextColors) {
        if (getActivity() != null) {
            // Delegates with a null notice, so no text appears above the menu.
            showMenuDialogFromBottom(callback, menuTitles, menuTextColors, null);
        }
    }

    /**
     * 下起点のメニューダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。<br>
     *
     * @param callback メニュー選択時に実行するコールバック
     * @param menuTitles メニューの文字列
     * @param menuTextColors メニューのテキストカラーID
     * @param noticeStrOnTop ダイアログ上部に表示する注意文字列
     */
    protected void showMenuDialogFromBottom(CommonDialogCallBack callback, String[] menuTitles, int[] menuTextColors, String noticeStrOnTop) {
        // Forwards the bottom menu with the optional notice text to the host.
        if(getActivity() != null) {
            ((BaseFragmentActivity)getActivity()).showMenuDialogBottom(callback, menuTitles, menuTextColors, noticeStrOnTop);
        }
    }

    /**
     * 下起点のピッカーダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。<br>
     *
     * @param pickerDialogModel ダイアログ作成に必要なデータ
     * @param callback ピッカー選択時に実行するコールバック
     */
    public void showPickerDialogFromBottom(PickerDialogModel pickerDialogModel, CommonPickerDialogCallBack callback) {
        // Unpacks every picker setting from the model, including back-button visibility, and
        // passes them to the nine-argument overload.
        showPickerDialogFromBottom(callback, pickerDialogModel.getPickerTitle(), pickerDialogModel.getMenuTitles(), pickerDialogModel.getSelectRow()
        ,pickerDialogModel.isHideFirstRow(), pickerDialogModel.getBackBtnVisible() , pickerDialogModel.getNextBtnVisible(), pickerDialogModel.getDoneBtnVisible(), pickerDialogModel.getSingleTapSelectMode());
    }

    /**
     * 下起点のピッカーダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。<br>
     *
     * @param callback ピッカー選択時に実行するコールバック
     * @param pickerTitle ピッカーの文字列
     * @param menuTitles メニューの文字列
     * @param selectedRow 選択順番
     * @param isHideFirstRow 最初の行を隠すかどうか
     */
    public void showPickerDialogFromBottom(CommonPickerDialogCallBack callback, String pickerTitle, String[] menuTitles, int selectedRow, boolean isHideFirstRow) {
        // Shortcut that shows the next and done buttons and turns single-tap selection off. The
        // eight-argument overload then adds a visible back button.
        showPickerDialogFromBottom(callback, pickerTitle, menuTitles, selectedRow, isHideFirstRow, true, true, false);
    }

    /**
     * 下起点のピッカーダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。<br>
     *
     * @param callback ピッカー選択時に実行するコールバック
     * @param pickerTitle ピッカーの文字列
     * @param menuTitles メニューの文字列
     * @param selectedRow 選択順番
     * @param isHideFirstRow 最初の行を隠すかどうか
     * @param nextBtnVisible 次へボタンを表示するかどうか
     * @param doneBtnVisible 完了ボタンを表示するかどうか
     * @param singleTapSelectMode シングルタップで選択するかどうか
     */
    protected void showPickerDialogFromBottom(CommonPickerDialogCallBack callback, String pickerTitle, String[] menuTitles, int selectedRow, boolean isHideFirstRow, boolean nextBtnVisible, boolean doneBtnVisible, boolean singleTapSelectMode) {
        // Always sends backBtnVisible as true. Only the nine-argument form lets a caller hide the
        // back button.
        showPickerDialogFromBottom(callback, pickerTitle, menuTitles, selectedRow, isHideFirstRow, true, nextBtnVisible, doneBtnVisible, singleTapSelectMode);
    }

    /**
     * 下起点のピッカーダイアログ表示します。<br>
     * フラグメントのアクティビティ取得＆ダイアログの表示をします。<br>
     *
     * @param callback ピッカー選択時に実行するコールバック
     * @param pickerTitle ピッカーの文字列
     * @param menuTitles メニューの文字列
     * @param selectedRow 選択順番
     * @param isHideFirstRow 最初の行を隠すかどうか
     * @param backBtnVisible 戻るボタンを表示するかどうか
     * @param nextBtnVisible 次へボタンを表示するかどうか
     * @param doneBtnVisible 完了ボタンを表示するかどうか
     * @param singleTapSelectMode シングルタップで選択するかどうか
     */
    protected void showPickerDialogFromBottom(CommonPickerDialogCallBack callback, String pickerTitle, String[] menuTitles, int selectedRow, boolean isHideFirstRow, boolean backBtnVisible, boolean nextBtnVisible, boolean doneBtnVisible, boolean singleTapSelectMode) {
        // Forwards to the host while attached. Otherwise the picker is not shown and no callback
        // ever runs.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).showPickerDialogBottom(callback, pickerTitle, menuTitles, selectedRow, isHideFirstRow, backBtnVisible, nextBtnVisible, doneBtnVisible, singleTapSelectMode);
        }
    }

    /**
     * カメラ(写真)を起動させます。<br>
     * 撮影した画像のパスはコールバックに渡されます。<br>
     */
    protected void callCameraPhoto(SimpleStringCallBack callback) {
        // When the host reports Android 6 or later and READ_EXTERNAL_STORAGE is not granted, only
        // an explanatory dialog appears, with the app name substituted into the message. The
        // callback is not stored, and no permission request is made here.
        if(isUpperOs6() && !checkHavePermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            showSimpleDialog(
                    getString(R.string.confirm_title_need_app_permission),
                    getString(R.string.confirm_msg_need_access_storage_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
        } else {
            // Stored before launching and overwritten by each call, so only the latest caller
            // receives the path.
            mediaCameraPhotoCallback_ = callback;
            FileUtils.deleteFilesFromDirectory(FileUtils.getAppWritingDirectory(mContext).getPath(), "camera_image_");
            // A fresh output Uri is made for each capture and kept in cameraImageUri_ until the 71
            // result reads and clears it.
            cameraImageUri_ = TerminalUtils.getOutputMediaFileUri(mContext, 1);
            Intent goingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            goingIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri_); //ここではイメージを返さない
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult under code 71.
            startActivityForResult(goingIntent, 71);
        }
    }

    /**
     * カメラ(動画)を起動させます。<br>
     * 撮影した動画のパスはコールバックに渡されます。<br>
     */
    protected void callCameraMovie(SimpleStringCallBack callback) {
        // Same permission gate as the photo launcher. No EXTRA_OUTPUT is set, so the camera app
        // returns a content Uri that the 72 branch queries.
        if(isUpperOs6() && !checkHavePermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            showSimpleDialog(
                    getString(R.string.confirm_title_need_app_permission),
                    getString(R.string.confirm_msg_need_access_storage_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
        } else {
            // Stored before the capture starts and kept after it, like the other media callbacks.
            mediaCameraMovieCallback_ = callback;
            Intent goingIntent = new Intent();
            goingIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(goingIntent, 72);
        }

    }

    /**
     * ギャラリー(写真)を起動させます。<br>
     * 選択した画像のパスはコールバックに渡されます。<br>
     */
    protected void callGalleryPhoto(SimpleStringCallBack callback) {
        if(isUpperOs6() && !checkHavePermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            showSimpleDialog(
                    getString(R.string.confirm_title_need_app_permission),
                    getString(R.string.confirm_msg_need_access_storage_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
        } else {
            // Stored before the picker opens, so the 61 result can find it.
            mediaGalleyPhotoCallback_ = callback;
            Intent goingIntent = new Intent();
            goingIntent.setType("image/*");
            // Below KitKat, ACTION_GET_CONTENT is used. From KitKat on, ACTION_OPEN_DOCUMENT with
            // CATEGORY_OPENABLE is used, which limits the picker to items that can be opened as
            // streams.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                goingIntent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                goingIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                goingIntent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // Started with request code 61, which onActivityResult maps to the gallery photo
            // branch.
            startActivityForResult(goingIntent, 61);
        }
    }

    /**
     * ギャラリー(動画)を起動させます。<br>
     * 選択した動画のパスはコールバックに渡されます。<br>
     */
    protected void callGalleryMovie(SimpleStringCallBack callback) {
        if(isUpperOs6() && !checkHavePermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            showSimpleDialog(
                    getString(R.string.confirm_title_need_app_permission),
                    getString(R.string.confirm_msg_need_access_storage_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
        } else {
            // Stored before the picker opens, so the 62 result can find it.
            mediaGalleyMovieCallback_ = callback;
            Intent goingIntent = new Intent();
            goingIntent.setType("video/*");
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                goingIntent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                // Uses the same API split as the photo picker, except that CATEGORY_OPENABLE is
                // not added on KitKat and later.
                goingIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            // Started with request code 62, which onActivityResult maps to the gallery movie
            // branch.
            startActivityForResult(goingIntent, 62);
        }
    }

    /**
     * 動画を再生するダイアログを表示します
     * @param movieUrl 再生URL
     */
    protected void showMovieDialog(String movieUrl) {
        ((BaseFragmentActivity)getActivity()).showMovieDialog(movieUrl);
    }

    /**
     * 動画を再生するダイアログを表示します
     * @param moviePath 再生する動画のUri
     */
    protected void showMovieDialog(Uri moviePath) {
        String moviePathStr = moviePath.toString();
        if (moviePathStr.substring(0, 4).equals("file:///")) {
            moviePathStr =  moviePathStr.replace("file:///", "");
        }
        ((BaseFragmentActivity)getActivity()).showMovieDialog(moviePathStr);
    }

    /**
     * 画像を表示するダイアログを表示します
     * @param imgUrl 表示画像URL
     */
    protected void showImageDialog(String imgUrl) {
        ((BaseFragmentActivity)getActivity()).showImageDialog(imgUrl);
    }

    /**
     * 画像を表示するダイアログを表示します
     * @param bitmap 表示画像のBitmap
     */
    protected void showImageDialog(Bitmap bitmap) {
        ((BaseFragmentActivity)getActivity()).showImageDialog(bitmap);
    }

    /**
     * 音声再生ダイアログを表示します
     * @param soundUrl 再生音声のURL
     */
    protected void showSoundPlayDialog(String soundUrl) {
        ((BaseFragmentActivity)getActivity()).showSoundPlayDialog(soundUrl);
    }

    /**
     * 音声再生ダイアログを取得します
     * @return CommonDialogSoundPlay 音声ダイアログ
     */
    protected CommonDialogSoundPlay getCommonSoundPlayDialog() {
        // Returns the host's sound dialog instance directly, without the attached check used by
        // the other helpers.
        return ((BaseFragmentActivity)getActivity()).getCommonSoundPlayDialog();
    }


    /**
     * 音声録音ダイアログを表示します
     */
    protected void showSoundRecDialog(SoundRecCallBack callback) {
        ((BaseFragmentActivity)getActivity()).showSoundRecDialog(callback);
    }

    /**
     * 認証が必要となるアクションを起こした場合に、確認ダイアログを出し、YESなら認証画面に飛ばします
     * @param certificationMsg 認証を促すメッセージ
     */
    protected void showNeedCertificationConfirm(String certificationMsg) {
        ((BaseFragmentActivity)getActivity()).showNeedCertificationConfirm(certificationMsg);
    }

    /**
     * ポイント購入が必要となるアクションを起こした場合に、確認ダイアログを出し、YESならポイント購入画面に飛ばします
     * @param buyPointMsg ポイント購入を促すメッセージ
     */
    protected void showNeedPointBuyConfirm(String buyPointMsg) {
        ((BaseFragmentActivity)getActivity()).showNeedPointBuyConfirm(buyPointMsg);
    }

    /**
     * WebViewActivityを呼びます
     * 実際に呼ぶmemberSeqIdを指定
     */
    protected void gotoWebViewActivityWithCallWvApi(String callWvApiName, String member_seq_id) {
        // Sends the member id under the "message_seq_id" key, together with the API name as
        // "action_type". The back button is on, the activity transition is off, and the request
        // code is 1002.
        Intent goingIntent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
        goingIntent.putExtra("action_type", callWvApiName);
        goingIntent.putExtra("message_seq_id", member_seq_id);
        goingIntent.putExtra("need_backbtn", true);
        goingIntent.putExtra("need_activity_transition", false);
        callStartActivitySlideInTransition(goingIntent, 1002);
    }
    /**
     * WebViewActivityを呼びます
     */
    protected void gotoWebViewActivity(String titleString, String urlString, boolean needBackBtn, boolean needActivityTransition) {
        // A null or empty URL opens nothing and is only logged.
        if(urlString != null && !urlString.equals("")) {
            Intent goingIntent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
            goingIntent.putExtra("title_string", titleString);
            goingIntent.putExtra("data_url", urlString);
            goingIntent.putExtra("need_backbtn", needBackBtn);
            goingIntent.putExtra("need_activity_transition", needActivityTransition);
            callStartActivitySlideInTransition(goingIntent, 1002);
        } else {
            LogUtils.e("Mylog", "***********" + getClass().getSimpleName() + ":gotoWebViewActivity_@urlがカラです");
        }
    }

    /**
     * WebViewActivityを呼びます
     */
    protected void gotoWebViewActivity(String titleString, String urlString) {
        // Defaults needBackBtn to true. The next overload then defaults needActivityTransition to
        // false.
        gotoWebViewActivity(titleString, urlString, true);
    }
    /**
     * Fills in needActivityTransition as false and opens the web view with request code 1002.
     */
    protected void gotoWebViewActivity(String titleString, String urlString, boolean needBackBtn) {
        gotoWebViewActivity(titleString, urlString, needBackBtn, false);
    }

    /**
     * APIの結果のチェックを行います
     * require_typeのデータで該当の警告ダイアログを表示します
     */
    protected boolean checkPrepareOrActionResult(RequestResultModel requestResultModel) {
        // Returns true only when "require_type" is "0". For example, "37" returns false after
        // closing both overlays and showing the point-purchase prompt with "require_msg".
        boolean canBeDone = false;
        if(requestResultModel.getResultMapValue("require_type").equals("0")) {
            canBeDone = true;
        } else if(requestResultModel.getResultMapValue("require_type").equals("38")) {
            // Both overlays are closed before the prompt, so the certification dialog is not
            // hidden behind a loading screen.
            closeLoading();
            closeDisplayLockLoading();
            // Without an error entity the default attestation message is used. Otherwise the
            // server's error message is used.
            if(requestResultModel.getErrorEntity() == null) {
                showNeedCertificationConfirm(getString(R.string.confirm_msg_need_attestation));
            } else {
                showNeedCertificationConfirm(requestResultModel.getErrorEntity().getErrorMsg());
            }
        } else if(requestResultModel.getResultMapValue("require_type").equals("37")) {
            closeLoading();
            closeDisplayLockLoading();
            showNeedPointBuyConfirm(requestResultModel.getResultMapValue("require_msg"));
        } else { //該当なし
            // For any other value an unknown-error dialog is shown, but the loading overlays are
            // left as they are.
            showSimpleDialog(getString(R.string.string_error), getString(R.string.string_unknown_error));
        }

        return canBeDone;
    }

    /**
     * ログアウトします。
     */
    protected void callRequestLogout(AccountViewModel accountViewModel, ResultCallBack callBack) {
        // The touch lock is shown before the request. On success it is not closed here, only on
        // error.
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel result) {
                // HpmContext is reset before the caller's callback runs, so the callback already
                // sees the cleared state.
                getHpmContext().initializeHpmContext();
                if(callBack != null){
                    callBack.onRequestResult(result);
                }
            }

            @Override
            public void onRequestError(RequestResultModel result) {
                // The overlay is closed and the error dialog shown before the caller's callback.
                // For errors 101 and 107 that dialog reopens StartActivity when tapped.
                closeDisplayLockLoading();
                showSimpleErrorDialog(result);
                if(callBack != null){
                    callBack.onRequestError(result);
                }
            }
        };
        // The wrapping callback goes to the view model, so the context reset and error handling
        // above run before anything the caller passed.
        accountViewModel.callRequestLogout(mCallBack);
    }

    /**
     * Logout後にStartActivityへ遷移します
     */
    protected void gotoStartActivityAfterLogout() {
        // CLEAR_TOP and "from_logout" true are sent to StartActivity with request code 1, through
        // the guarded simple starter.
        Intent goingIntent = new Intent(getActivity().getApplicationContext(), StartActivity.class);
        goingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //ログイン画面以外消去
        goingIntent.putExtra("from_logout", true);
        callStartActivitySimple(goingIntent, 1);
    }

    /**
     * 強制ログアウト（アクセスエラーなど)
     */
    protected void forceLogout(AccountViewModel accountViewModel) {
        // On success it moves to StartActivity. Failures rely on the error dialog shown inside
        // callRequestLogout.
        callRequestLogout(accountViewModel, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel result) {
                gotoStartActivityAfterLogout();
            }

            // Left empty, because callRequestLogout has already closed the lock and shown the
            // error dialog.
            @Override
            public void onRequestError(RequestResultModel result) {
            }
        });
    }
}
