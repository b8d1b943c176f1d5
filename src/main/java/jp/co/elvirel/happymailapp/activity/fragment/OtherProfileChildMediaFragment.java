/*
 * Shows another member's media on their profile page in five grid sections (portraits, profile
 * photos, album photos, profile movies, album movies), each either open or locked behind a point
 * cost. On the first resume it fetches the thumbnail lists and point costs once through the
 * profile-picture view model, using the member id read from the parent OtherProfilePageFragment,
 * and checkRequirePoints then decides per section whether to hide it, show a pay overlay, or bind
 * a grid adapter. Tapping a pay overlay runs two requests in order: a prepare action, then, if the
 * base class accepts its result, a set-action call whose success zeroes that section's cost and
 * reveals its grid. Each adapter starts one thumbnail download per bound cell and tags the
 * ImageView with a task id, so setImage fills only a cell still bound to that download; tapping a
 * thumbnail opens the picture or movie preview activity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.MoviePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.MovieType;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.RequirePointEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailMovieEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailPictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfilePictViewModel;

/**
 * 他人のプロフィールページのメディア部分のFragment
 */

public class OtherProfileChildMediaFragment extends BaseFragment {

    /**
     * Internal kind codes 1 to 5, passed from each adapter through downLoadBmp to setImage and
     * getPictureIdIndex to choose which list and grid a finished download belongs to; they are
     * separate from the numeric action types (15 to 20) sent in requests and never leave this
     * class.
     */
    private static final int PICT_TYPE_PORTRAIT = 1;
    private static final int PICT_TYPE_PROF_PHOTO = 2;
    private static final int PICT_TYPE_PHOTO_ALBUM = 3;
    private static final int PICT_TYPE_MOVIE_PROF = 4;
    private static final int PICT_TYPE_MOVIE_ALBUM = 5;

    /**
     * Sends the prepare and set-action requests for paid media; created and rebound together with
     * profilePictVm_ in setViewModels, so within this class the two are either both null or both
     * set.
     */
    private ActionViewModel actionVm_ = null;
    /**
     * Fetches the thumbnail lists and required points for the member; it must already be set by
     * setViewModels when onResume calls callGetProfilePict, or that call fails on null.
     */
    private ProfilePictViewModel profilePictVm_ = null;

    /**
     * 写真の読み込み処理のLoaderManager
     */
    private LoaderManager pictureLoaderManager_;


    // ニガオエ//////////////////////////////////////////////////////
    private List<ThumbnailPictureEntity> arrayPortraitList_;
    /**
     * Lock overlay for the portrait section: visible while the cost is anything but "0", and its
     * click listener starts the purchase flow; the four other *PayCheck_ frames play the same role
     * for their sections.
     */
    private FrameLayout framePortraitPayCheck_;
    /**
     * Container around the portrait grid, always toggled opposite to the overlay above.
     */
    private LinearLayout framePortraitShow_;
    /**
     * Displays the cost as "(" + points + unit string + ")", e.g. cost "50" shows "(50", then the
     * unit string, then ")".
     */
    private TextView tvPortraitNeedPt_;

    /**
     * Portrait grid; setImage searches it by tag to place downloaded portrait bitmaps.
     */
    private GridView gvPortrait_;
    ////////////////////////////////////////////////////////////////

    // プロフィール写真//////////////////////////////////////////////////////
    private List<ThumbnailPictureEntity> arrayPhotoProfList_;
    /**
     * Same roles as the portrait fields, for profile photos, whose overlay sends action type 15.
     */
    private FrameLayout frameProfPhotoPayCheck_;
    private LinearLayout frameProfPhotoShow_;
    private TextView tvProfPhotoPayNeedPt_;

    private GridView gvPhotoProf_;
    ////////////////////////////////////////////////////////////////

    // アルバム//////////////////////////////////////////////////////
    private List<ThumbnailPictureEntity> arrayPhotoAlbmList_;
    /**
     * Same roles for album photos, whose overlay sends action type 17.
     */
    private FrameLayout framePhotoAlbumPayCheck_;
    private LinearLayout framePhotoAlbumShow_;
    private TextView tvPhotoAlbumNeedPt_;

    private GridView gvPhotoAlbum_;
    ////////////////////////////////////////////////////////////////

    // プロフィール動画//////////////////////////////////////////////////////
    private List<ThumbnailMovieEntity> arrayMovieProfList_;
    /**
     * Same roles for profile movies, whose overlay sends action type 16 with a movie id.
     */
    private FrameLayout frameProfMoviePayCheck_;
    private LinearLayout frameProfMovieShow_;
    private TextView tvProfMovieNeedPt_;

    private GridView gvMovieProf_;
    ////////////////////////////////////////////////////////////////

    // アルバム//////////////////////////////////////////////////////
    private List<ThumbnailMovieEntity> arrayMovieAlbmList_;
    /**
     * Same roles for album movies, whose overlay sends action type 18 with a movie id.
     */
    private FrameLayout frameMovieAlbumPayCheck_;
    private LinearLayout frameMovieAlbumShow_;
    private TextView tvMovieAlbumNeedPt_;

    private GridView gvMovieAlbum_;
    ////////////////////////////////////////////////////////////////

    private String memberSeqId_;

    /**
     * Blocks a second prepare request while one is pending; set in callRequestBrowsMediaPrepare
     * and cleared in both prepare callbacks, before the following set-action call runs.
     */
    private boolean isPrepareing_ = false;
    /**
     * Per-section point costs as strings from the fetch; each is compared with "0" to decide
     * locked or open, and setActionBrowsMediaSuccess overwrites a bought section's value with "0"
     * so later checkRequirePoints passes keep it open without refetching.
     */
    private RequirePointEntity requirePointEntity_;

    /**
     * Scrolled back to the top at the end of every checkRequirePoints pass.
     */
    private ScrollView scrollView_ = null;
    /**
     * Becomes true only when the first fetch succeeds, so later resumes redraw from cached lists
     * and costs; after a failed fetch it stays false and the next resume fetches again.
     */
    private boolean isCallGetProfilePictDone = false;

    /**
     * Caches the activity's loader manager for thumbnail downloads and resolves every view
     * reference before returning, so the data that arrives after onResume finds its views ready.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Downloads go through this activity-level manager, the same kind of manager that
        // setViewModels hands to both view models.
        pictureLoaderManager_ = getActivity().getSupportLoaderManager();

        View rootView = inflater.inflate(R.layout.fragment_other_profile_media, container, false);

        initControls(rootView);

        return rootView;
    }

    /**
     * The first call creates both view models; later calls reuse the same instances and only
     * replace their loader manager with the current activity's.
     */
    @Override
    public void setViewModels() {
        if (profilePictVm_ == null) {
            profilePictVm_ = ProfilePictViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
        } else {
            profilePictVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * The first resume fetches media, later ones redraw via subFragmentShow. The parent fragment
     * must be an OtherProfilePageFragment whose profile entity is already loaded, since the log
     * line here casts getParentFragment() and reads the member id from it.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtils.d("Mylog", "-----" + this.getClass().getSimpleName() + ":onResume()@ "
                + "memberSeqId_:" + ((OtherProfilePageFragment) getParentFragment()).getOtherProfileEntity().getMember_seq_id());

        if (!isCallGetProfilePictDone) {
            callGetProfilePict();
        } else {
            subFragmentShow();
        }
    }

    /**
     * Requests media for the member id read from the parent fragment; success goes to
     * onGetProfilePictSuccess, and failure reuses setActionBrowsMediaAbort to close the loading
     * indicator and show an error dialog. The 2103 argument is passed through unchanged.
     */
    private void callGetProfilePict() {

        // 写真情報を取得
        profilePictVm_.callRequestGetProfilePict(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                onGetProfilePictSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                setActionBrowsMediaAbort(resultModel);
            }

        }, ((OtherProfilePageFragment) getParentFragment()).getOtherProfileEntity().getMember_seq_id(), 2103);

        // The loading indicator is closed in onGetProfilePictSuccess or in the error callback.
        super.showLoading();
    }

    /**
     * Closes the loading indicator, marks the fetch done, caches the five lists by their response
     * map keys together with the costs, and then renders. checkRequirePoints calls size() on every
     * list, so each of the five keys has to be present in the response maps.
     */
    private void onGetProfilePictSuccess(RequestResultModel resultModel) {
        super.closeLoading();

        isCallGetProfilePictDone = true;

        // 写真情報を取得
        Map<String, List<ThumbnailPictureEntity>> mapThumbnailPicture = resultModel.getMapThumbnailPictureList();
        Map<String, List<ThumbnailMovieEntity>> mapThumbnailMovie = resultModel.getMapThumbnailMovieList();


        // Mapから種別ごとの写真のリストを取得
        arrayPhotoProfList_ = mapThumbnailPicture.get("member_profile_photo_list");
        arrayPhotoAlbmList_ = mapThumbnailPicture.get("member_album_photo_list");
        arrayPortraitList_ = mapThumbnailPicture.get("member_profile_portrait_list");

        // 動画
        arrayMovieProfList_ = mapThumbnailMovie.get("member_profile_movie_list");
        arrayMovieAlbmList_ = mapThumbnailMovie.get("member_album_movie_list");

        requirePointEntity_ = resultModel.getRequirePointEntity();

        subFragmentShow();
    }

    /**
     * Re-reads memberSeqId_ from the parent on every draw, because the prepare, set-action and
     * preview calls use this field rather than the parent; it therefore runs before any overlay or
     * thumbnail on the page can be tapped.
     */
    private void subFragmentShow() {

        memberSeqId_ = ((OtherProfilePageFragment) getParentFragment()).getOtherProfileEntity().getMember_seq_id();
        LogUtils.d("Mylog", "-----" + this.getClass().getSimpleName() + ":subFragmentShow()@ "
                + "memberSeqId_:" + memberSeqId_);

        checkRequirePoints();
    }

    /**
     * Outer frame of each section, hidden entirely when that section's list is empty.
     */
    private LinearLayout outframePortrait_;
    private LinearLayout outframeProfPhoto_;
    private LinearLayout outframePhotoAlbum_;
    private LinearLayout outframeMovieProf_;
    private LinearLayout outframeMovieAlbum_;

    /**
     * Looks up every view by id in the inflated layout; later methods use these fields without
     * null checks, so this has to run in onCreateView before anything is drawn.
     */
    private void initControls(View view) {

        outframePortrait_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_outframe_portrait);
        outframeProfPhoto_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_outframe_picture_pay);
        outframePhotoAlbum_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_outframe_picture_album);
        outframeMovieProf_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_outframe_prof_movie);
        outframeMovieAlbum_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_outframe_movie_album);

        framePortraitShow_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_portrait_show);
        frameProfPhotoShow_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_photo_prof_show);
        framePhotoAlbumShow_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_photo_album_show);
        frameProfMovieShow_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_prof_movie_show);
        frameMovieAlbumShow_ = (LinearLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_movie_album_show);

        scrollView_ = (ScrollView) view.findViewById(R.id.fragment_otherprofile_media_scrollview);

        gvPortrait_ = (GridView) view.findViewById(R.id.fragment_otherprofile_media_gv_portrait);
        gvPhotoProf_ = (GridView) view.findViewById(R.id.fragment_otherprofile_media_gv_photo_prof);
        gvPhotoAlbum_ = (GridView) view.findViewById(R.id.fragment_otherprofile_media_gv_photo_album);
        gvMovieAlbum_ = (GridView) view.findViewById(R.id.fragment_otherprofile_media_gv_movie_album);
        gvMovieProf_ = (GridView) view.findViewById(R.id.fragment_otherprofile_media_gv_movie_prof);

        tvPortraitNeedPt_ = (TextView) view.findViewById(R.id.fragment_otherprofile_media_tv_poortrait_pt);
        tvProfPhotoPayNeedPt_ = (TextView) view.findViewById(R.id.fragment_otherprofile_media_tv_picture_pay_pt);
        tvPhotoAlbumNeedPt_ = (TextView) view.findViewById(R.id.fragment_otherprofile_media_tv_picture_album_pt);
        tvProfMovieNeedPt_ = (TextView) view.findViewById(R.id.fragment_otherprofile_media_tv_movie_pay_pt);
        tvMovieAlbumNeedPt_ = (TextView) view.findViewById(R.id.fragment_otherprofile_media_tv_movie_album_pt);

        framePortraitPayCheck_ = (FrameLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_portrait_check);
        frameProfPhotoPayCheck_ = (FrameLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check);
        framePhotoAlbumPayCheck_ = (FrameLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_picture_album_check);
        frameProfMoviePayCheck_ = (FrameLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_profmovie_pay_check);
        frameMovieAlbumPayCheck_ = (FrameLayout) view.findViewById(R.id.fragment_otherprofile_media_frame_movie_album_check);
    }

    /**
     * 閲覧履歴登録の結果
     * 成功
     */
    private void setActionBrowsMediaSuccess(final int actionType) {
        // The action type picks the section: 15 profile photos, 17 album photos, 20 portraits, 16
        // profile movies, 18 album movies, the same codes the overlays send. For a known type the
        // overlay is hidden, the cached cost set to "0" and the grid built and shown; any other
        // type only closes the loading indicator.
        super.closeLoading();

        if (actionType == 15) {

            // 課金ボタン消す
            frameProfPhotoPayCheck_.setVisibility(View.GONE);
            // Writing "0" is what keeps the section unlocked on the next resume, because
            // subFragmentShow reruns checkRequirePoints from this cached entity rather than
            // fetching again.
            requirePointEntity_.setprofile_picture_point("0");
            showProfPhotoThumbnails();

        } else if (actionType == 17) {
            // 課金ボタン消す
            framePhotoAlbumPayCheck_.setVisibility(View.GONE);
            requirePointEntity_.setalbum_picture_point("0");
            showPhotoAlbumThumbnails();

        } else if ((actionType == 20)) {
            // 課金ボタン消す
            framePortraitPayCheck_.setVisibility(View.GONE);
            requirePointEntity_.setprofile_portrait_point("0");
            showPortraitThumbnails();

        } else if (actionType == 16) {
            // 課金ボタン消す
            frameProfMoviePayCheck_.setVisibility(View.GONE);
            requirePointEntity_.setprofile_movie_point("0");
            showProfMovieThumbnails();
        } else if (actionType == 18) {
            // 課金ボタン消す
            frameMovieAlbumPayCheck_.setVisibility(View.GONE);
            requirePointEntity_.setalbum_movie_point("0");
            showMovieAlbumThumbnails();
        }

    }

    /**
     * Common failure path for the media fetch and the set-action call: closes the loading
     * indicator, then shows the base-class error dialog built from the result. The prepare step
     * has its own abort handler because it must also release isPrepareing_.
     */
    private void setActionBrowsMediaAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Second step of a purchase, reached only from browsMediaPrepareSuccess: records viewing of
     * mediaId for memberSeqId_, sending the action type as a string, e.g. 15 becomes "15"; success
     * unlocks the section, failure shows an error.
     */
    private void callRequestSetActionBrowsMedia(final int actionType, String mediaId) {

        // 成功・Errorコールバック
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                setActionBrowsMediaSuccess(actionType);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                setActionBrowsMediaAbort(resultModel);
            }
        };

        actionVm_.callRequestSetAction(mCallBack,
                memberSeqId_,
                String.valueOf(actionType),
                mediaId);

        super.showLoading();

    }

    /**
     * 課金対象のメディアを見る前の準備処理の成功
     */
    private void browsMediaPrepareSuccess(RequestResultModel resultModel, int actionType, String mediaId) {
        // The guard is released before the set-action call, so the overlay accepts taps again
        // while set-action runs; set-action is sent only when the base-class check on resultModel
        // returns true, otherwise the flow ends here.
        super.closeLoading();
        isPrepareing_ = false;

        if (super.checkPrepareOrActionResult(resultModel)) {
            // setAction閲覧履歴の登録をコールする
            callRequestSetActionBrowsMedia(actionType, mediaId);
        }

    }

    /**
     * 課金対象のメディアを見る前の準備処理のエラー
     */
    private void browsMediaPrepareAbort(RequestResultModel resultModel) {
        // Besides showing the error, releases the guard so the overlay can start a new purchase
        // attempt.
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
        isPrepareing_ = false;
    }

    /**
     * 課金対象のメディアを見る前の準備処理実行
     */
    private void callRequestBrowsMediaPrepare(final int actionType, final String mediaId) {

        // 処理中なので実行しない
        if (isPrepareing_) {
            // A tap while a prepare is still pending is logged and dropped, so at most one prepare
            // request is outstanding.
            LogUtils.w("Mylog", "-----------" + this.getClass().getSimpleName() + ":callRequestBrowsProfilePhotoPrepare:prepare中なので実行しない_@");
            return;
        } else {
            // Set before the request goes out; both callbacks below clear it again.
            isPrepareing_ = true;
        }

        // 成功・Errorコールバック
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                browsMediaPrepareSuccess(resultModel, actionType, mediaId);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                browsMediaPrepareAbort(resultModel);
            }
        };

        // Sends memberSeqId_, the action type as a string and the media id, which the overlay
        // listeners in checkRequirePoints take from the first item of the tapped section.
        actionVm_.callRequestPrepareAction(mCallBack,
                memberSeqId_,
                String.valueOf(actionType),
                mediaId,
                "");

        super.showLoading();
    }

    /**
     * 必要なポイントに応じて、サムネイルの状態表示をする
     */
    private void checkRequirePoints() {

        // ニガオエ//////////////////////////////////////////////////////
        if (arrayPortraitList_.size() == 0) {
            // 一枚もない場合は、フレーム自体を非表示にする
            outframePortrait_.setVisibility(View.GONE);

        } else {

            // Each of the five blocks follows the same rule: an empty list hides the outer frame;
            // a cost of exactly "0" hides the overlay, shows the grid container, drops any earlier
            // overlay listener and builds the grid; any other cost shows the overlay with its cost
            // text and a listener that starts a purchase. For example, cost "30" shows the overlay
            // reading "(30", unit, ")".
            outframePortrait_.setVisibility(View.VISIBLE);

            // Plain string equality, so only the literal "0" opens the section; "00" would still
            // be treated as a cost. A null cost here would throw.
            if (requirePointEntity_.getprofile_portrait_point().equals("0")) {
                framePortraitPayCheck_.setVisibility(View.GONE);
                framePortraitShow_.setVisibility(View.VISIBLE);

                // Removes the listener set by an earlier locked pass, for example before a
                // purchase zeroed this cost.
                framePortraitPayCheck_.setOnClickListener(null);

                showPortraitThumbnails();

            } else {
                framePortraitPayCheck_.setVisibility(View.VISIBLE);
                framePortraitShow_.setVisibility(View.GONE);
                tvPortraitNeedPt_.setText("(" + requirePointEntity_.getprofile_portrait_point() + getString(R.string.unit_point) + ")");

                // The purchase uses the first portrait's id with action type 20; a single
                // successful purchase unlocks the whole section because success zeroes the
                // section-wide cost.
                framePortraitPayCheck_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ニガオエ
                        callRequestBrowsMediaPrepare(20, arrayPortraitList_.get(0).getpicture_id());
                    }
                });
            }
        }
        //////////////////////////////////////////////////////

        // プロフィール写真//////////////////////////////////////////////////////
        if (arrayPhotoProfList_.size() == 0) {
            // 一枚もない場合は、フレーム自体を非表示にする
            outframeProfPhoto_.setVisibility(View.GONE);

        } else {

            outframeProfPhoto_.setVisibility(View.VISIBLE);

            if (requirePointEntity_.getprofile_picture_point().equals("0")) {
                frameProfPhotoPayCheck_.setVisibility(View.GONE);
                frameProfPhotoShow_.setVisibility(View.VISIBLE);

                frameProfPhotoPayCheck_.setOnClickListener(null);

                showProfPhotoThumbnails();

            } else {
                frameProfPhotoPayCheck_.setVisibility(View.VISIBLE);
                frameProfPhotoShow_.setVisibility(View.GONE);
                tvProfPhotoPayNeedPt_.setText("(" + requirePointEntity_.getprofile_picture_point() + getString(R.string.unit_point) + ")");

                // Action type 15 with the first profile photo's id; on success the whole profile
                // photo section opens.
                frameProfPhotoPayCheck_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // プロフィール写真
                        callRequestBrowsMediaPrepare(15, arrayPhotoProfList_.get(0).getpicture_id());
                    }
                });
            }
        }
        //////////////////////////////////////////////////////

        // アルバム//////////////////////////////////////////////////////
        if (arrayPhotoAlbmList_.size() == 0) {
            // 一枚もない場合は、フレーム自体を非表示にする
            outframePhotoAlbum_.setVisibility(View.GONE);

        } else {
            outframePhotoAlbum_.setVisibility(View.VISIBLE);

            if (requirePointEntity_.getalbum_picture_point().equals("0")) {
                framePhotoAlbumPayCheck_.setVisibility(View.GONE);
                framePhotoAlbumShow_.setVisibility(View.VISIBLE);

                framePhotoAlbumPayCheck_.setOnClickListener(null);

                showPhotoAlbumThumbnails();

            } else {
                framePhotoAlbumPayCheck_.setVisibility(View.VISIBLE);
                framePhotoAlbumShow_.setVisibility(View.GONE);
                // Unlike the other locked sections, the album photo grid itself is hidden too;
                // showPhotoAlbumThumbnails makes it visible again after a purchase.
                gvPhotoAlbum_.setVisibility(View.GONE);
                tvPhotoAlbumNeedPt_.setText("(" + requirePointEntity_.getalbum_picture_point() + getString(R.string.unit_point) + ")");

                // Action type 17 with the first album photo's id.
                framePhotoAlbumPayCheck_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // アルバム
                        callRequestBrowsMediaPrepare(17, arrayPhotoAlbmList_.get(0).getpicture_id());
                    }
                });
            }
        }
        //////////////////////////////////////////////////////

        // プロフィール動画//////////////////////////////////////////////////////
        if (arrayMovieProfList_.size() == 0) {
            // 一枚もない場合は、フレーム自体を非表示にする
            outframeMovieProf_.setVisibility(View.GONE);

        } else {
            outframeMovieProf_.setVisibility(View.VISIBLE);

            if (requirePointEntity_.getprofile_movie_point().equals("0")) {
                frameProfMoviePayCheck_.setVisibility(View.GONE);
                frameProfMovieShow_.setVisibility(View.VISIBLE);

                frameProfMoviePayCheck_.setOnClickListener(null);

                showProfMovieThumbnails();

            } else {
                frameProfMoviePayCheck_.setVisibility(View.VISIBLE);
                frameProfMovieShow_.setVisibility(View.GONE);
                tvProfMovieNeedPt_.setText("(" + requirePointEntity_.getprofile_movie_point() + getString(R.string.unit_point) + ")");

                // Action type 16 with the first profile movie's movie id rather than a picture id.
                frameProfMoviePayCheck_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // プロフィール動画
                        callRequestBrowsMediaPrepare(16, arrayMovieProfList_.get(0).getmovie_id());
                    }
                });
            }
        }
        //////////////////////////////////////////////////////

        // アルバム//////////////////////////////////////////////////////
        if (arrayMovieAlbmList_.size() == 0) {
            // 一枚もない場合は、フレーム自体を非表示にする
            outframeMovieAlbum_.setVisibility(View.GONE);

        } else {
            outframeMovieAlbum_.setVisibility(View.VISIBLE);

            if (requirePointEntity_.getalbum_movie_point().equals("0")) {
                frameMovieAlbumPayCheck_.setVisibility(View.GONE);
                frameMovieAlbumShow_.setVisibility(View.VISIBLE);

                frameMovieAlbumPayCheck_.setOnClickListener(null);

                showMovieAlbumThumbnails();

            } else {
                frameMovieAlbumPayCheck_.setVisibility(View.VISIBLE);
                frameMovieAlbumShow_.setVisibility(View.GONE);
                tvMovieAlbumNeedPt_.setText("(" + requirePointEntity_.getalbum_movie_point() + getString(R.string.unit_point) + ")");

                // Action type 18 with the first album movie's movie id.
                frameMovieAlbumPayCheck_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // アルバム
                        callRequestBrowsMediaPrepare(18, arrayMovieAlbmList_.get(0).getmovie_id());
                    }
                });
            }
        }
        //////////////////////////////////////////////////////

        scrollView_.post(new Runnable() {
            // Posted to the view's message queue, so the scroll runs after this pass returns and
            // the visibility changes above have been applied, leaving the page at its top.
            @Override
            public void run() {
                scrollView_.scrollTo(0, 0);
            }
        });
    }

    /**
     * 動画プレビュー画面へ、画面遷移する
     */
    private void gotoMoviePreviewActivity(String headerTitle, final String movieId, String movieType) {
        // Builds an explicit intent to MoviePreviewActivity carrying the member id, movie id and
        // movie type code; both callers pass an empty header title, and 533 is passed unchanged to
        // the base-class start helper.
        Intent intent = new Intent(getActivity().getApplicationContext(), MoviePreviewActivity.class);

        intent.putExtra("header_title", headerTitle);
        intent.putExtra("member_seq_id", memberSeqId_);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("movie_type", movieType);

        super.callStartActivitySlideInTransition(intent, 533);
    }

    /**
     * 写真プレビュー画面へ、画面遷移する
     */
    private void gotoPicturePreviewActivity(String headerTitle, final String pictId, String pictType) {
        // Like the movie variant, but also sets data_from_other_prof to true and sends picture
        // extras; 513 is passed unchanged to the base-class start helper.
        Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);

        intent.putExtra("header_title", headerTitle);
        intent.putExtra("member_seq_id", memberSeqId_);
        intent.putExtra("data_from_other_prof", true);
        intent.putExtra("picture_id", pictId);
        intent.putExtra("picture_type", pictType);

        super.callStartActivitySlideInTransition(intent, 513);
    }

    /**
     * idによって該当写真のインデックスを取得する
     *
     * @param id       - pict_id：写真のID、movie_id：動画のID
     * @param pictType - 種別 ニガオエ、プロ写、アルバム写真、プロ動、アルバム動
     * @return - インデックス
     */
    private int getPictureIdIndex(String id, int pictType) {

        // Stays -1 when the id is not found or the kind code is not one of the five, and setImage
        // then drops the bitmap.
        int result = -1;

        if (pictType == PICT_TYPE_PORTRAIT) {

            // Portraits skip the search and always give 0, whatever the id, so this check never
            // drops a portrait bitmap.
            result = 0;

        } else if (pictType == PICT_TYPE_PROF_PHOTO) {

            // Linear search keeping the first match; e.g. ids ["a1", "b2"] with id "b2" gives
            // index 1.
            int max = arrayPhotoProfList_.size();
            for (int i = 0; i < max; i++) {
                if (arrayPhotoProfList_.get(i).getpicture_id().equals(id)) {
                    result = i;
                    break;
                }
            }
        } else if (pictType == PICT_TYPE_PHOTO_ALBUM) {

            int max = arrayPhotoAlbmList_.size();
            for (int i = 0; i < max; i++) {
                if (arrayPhotoAlbmList_.get(i).getpicture_id().equals(id)) {
                    result = i;
                    break;
                }
            }
        } else if (pictType == PICT_TYPE_MOVIE_PROF) {

            int max = arrayMovieProfList_.size();
            for (int i = 0; i < max; i++) {
                if (arrayMovieProfList_.get(i).getmovie_id().equals(id)) {
                    result = i;
                    break;
                }
            }
        } else if (pictType == PICT_TYPE_MOVIE_ALBUM) {

            int max = arrayMovieAlbmList_.size();
            for (int i = 0; i < max; i++) {
                if (arrayMovieAlbmList_.get(i).getmovie_id().equals(id)) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Places a finished download only if it is still wanted: the id must still be in its section's
     * list, and the grid must still hold an ImageView tagged with this download's task id. Because
     * getView retags a recycled cell on every bind, a late result for an earlier bind finds no
     * view and is ignored; e.g. a cell retagged from "7" to "12" ignores the bitmap from task 7.
     */
    private void setImage(Bitmap bmp, String pictId, int pictType, int taskId) {

        final int pictIndex = getPictureIdIndex(pictId, pictType);
        ImageView ivPicture = null;
        String checkTag = String.valueOf(taskId);

        // A null bitmap from a failed download leaves the cell unchanged.
        if (bmp != null && pictIndex >= 0) {

            if (pictType == PICT_TYPE_PORTRAIT) {

                ivPicture = (ImageView) gvPortrait_.findViewWithTag(checkTag);

            } else if (pictType == PICT_TYPE_PROF_PHOTO) {

                ivPicture = (ImageView) gvPhotoProf_.findViewWithTag(checkTag);

            } else if (pictType == PICT_TYPE_PHOTO_ALBUM) {

                ivPicture = (ImageView) gvPhotoAlbum_.findViewWithTag(checkTag);

            } else if (pictType == PICT_TYPE_MOVIE_PROF) {

                ivPicture = (ImageView) gvMovieProf_.findViewWithTag(checkTag);

            } else if (pictType == PICT_TYPE_MOVIE_ALBUM) {

                ivPicture = (ImageView) gvMovieAlbum_.findViewWithTag(checkTag);

            } else {
                // Reached only for a kind code outside 1 to 5; nothing is drawn.
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":setImage_どれでもない@");
            }

            if (ivPicture != null) {
                ivPicture.setImageBitmap(bmp);
            }
        }
    }

    /**
     * The callback's own pictId is used for the index check, while type and taskId come from the
     * values captured here; the callback's checkTag is not read, so the view lookup rests on
     * taskId alone.
     */
    private void downLoadBmp(String path, final String pictId, final int taskId, final int type) {

        BmpDownloadCallBack mCallBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bmp, String pictId, String checkTag) {

                setImage(bmp, pictId, type, taskId);
            }
        };

        // Runs through the loader manager cached in onCreateView, so this can only work after the
        // view has been created.
        BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, path, pictId, taskId, mCallBack);
    }

    // ニガオエ //////////////////////////////////////////////////////
    private void showPortraitThumbnails() {

        // Visibility follows the list size, so calling this after a purchase also reveals the
        // outer frame and grid container that the locked state hid.
        int max = arrayPortraitList_.size();
        if (max == 0) {
            outframePortrait_.setVisibility(View.GONE);
            framePortraitShow_.setVisibility(View.GONE);
            gvPortrait_.setVisibility(View.GONE);
        } else {
            outframePortrait_.setVisibility(View.VISIBLE);
            framePortraitShow_.setVisibility(View.VISIBLE);
            gvPortrait_.setVisibility(View.VISIBLE);
        }

        // A new adapter on every call; it reads arrayPortraitList_ from the fragment directly
        // rather than holding a copy.
        PortraitAdapter adapter = new PortraitAdapter();
        gvPortrait_.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds portrait thumbnails into gvPortrait_. getItem and getItemId return fixed values (null
     * and 0), so clicks are handled by the per-cell listener in getView rather than by the grid.
     */
    private class PortraitAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        /**
         * Shared across calls; holds only the holder of the cell currently being bound.
         */
        private ViewHolderPortrait holder_;

        public PortraitAdapter() {

            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Read on every call from the fragment's current list.
            return arrayPortraitList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {

                // A new cell gets a new holder; a recycled one gets back the holder stored as its
                // tag at the end of its first bind.
                if (view == null) {
                    holder_ = new ViewHolderPortrait();
                    view = inflater_.inflate(R.layout.griditem_other_media, viewGroup, false);

                    holder_.ibThumbnail_ = (ImageView) view.findViewById(R.id.griditem_other_media_iv_thumbnail);

                    holder_.tvStatus_ = (TextView) view.findViewById(R.id.griditem_other_media_tv_status);

                } else {
                    holder_ = (ViewHolderPortrait) view.getTag();
                }

                // The status label is hidden in every cell on this screen.
                holder_.tvStatus_.setVisibility(View.GONE);

                // position is captured per bind, so the listener opens the item the cell currently
                // shows; rebinding replaces it.
                holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ニガオエ
                        gotoPicturePreviewActivity("", arrayPortraitList_.get(position).getpicture_id(),
                                String.valueOf(PictureType.PICTURETYPE_NIGAOE_MAKED.getType()));
                    }
                });

                // A fresh task id per bind; the tag written next is what setImage matches, so a
                // recycled cell stops accepting results from earlier binds as long as successive
                // ids differ.
                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ibThumbnail_.setTag(String.valueOf(taskId));

                downLoadBmp(arrayPortraitList_.get(position).getthumbnail(), arrayPortraitList_.get(position).getpicture_id(),
                        taskId, PICT_TYPE_PORTRAIT);

                // Stored after the fields are filled, so the next recycle of this view can recover
                // the holder with getTag.
                view.setTag(holder_);

            } catch (Exception e) {
                // Any failure while binding is logged and the view is returned as it stands.
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return view;
        }

        /**
         * Per-cell view cache kept as the cell view's tag.
         */
        private class ViewHolderPortrait {
            private ImageView ibThumbnail_;
            private TextView tvStatus_;
        }
    }

    ////////////////////////////////////////////////////////////////

    // プロフィール写真//////////////////////////////////////////////////////
    private void showProfPhotoThumbnails() {

        // Same visibility rule as the portrait section, applied to profile photos.
        int max = arrayPhotoProfList_.size();
        if (max == 0) {
            outframeProfPhoto_.setVisibility(View.GONE);
            frameProfPhotoShow_.setVisibility(View.GONE);
            gvPhotoProf_.setVisibility(View.GONE);
        } else {
            outframeProfPhoto_.setVisibility(View.VISIBLE);
            frameProfPhotoShow_.setVisibility(View.VISIBLE);
            gvPhotoProf_.setVisibility(View.VISIBLE);
        }
        ProfPhotoAdapter adapter = new ProfPhotoAdapter();
        gvPhotoProf_.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds profile photo thumbnails like PortraitAdapter; a tap opens the picture preview with
     * the free profile picture type.
     */
    private class ProfPhotoAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        private ViewHolderProfPhoto holder_;

        public ProfPhotoAdapter() {

            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayPhotoProfList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {
                if (view == null) {
                    holder_ = new ViewHolderProfPhoto();
                    view = inflater_.inflate(R.layout.griditem_other_media, viewGroup, false);

                    holder_.ibThumbnail_ = (ImageView) view.findViewById(R.id.griditem_other_media_iv_thumbnail);

                    holder_.tvStatus_ = (TextView) view.findViewById(R.id.griditem_other_media_tv_status);

                } else {
                    holder_ = (ViewHolderProfPhoto) view.getTag();
                }

                holder_.tvStatus_.setVisibility(View.GONE);

                holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // プロ写
                        gotoPicturePreviewActivity("", arrayPhotoProfList_.get(position).getpicture_id(),
                                String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType()));
                    }
                });

                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ibThumbnail_.setTag(String.valueOf(taskId));

                // Kind code 2 makes setImage search gvPhotoProf_ and arrayPhotoProfList_ for this
                // result.
                downLoadBmp(arrayPhotoProfList_.get(position).getthumbnail(), arrayPhotoProfList_.get(position).getpicture_id(),
                        taskId, PICT_TYPE_PROF_PHOTO);

                view.setTag(holder_);

            } catch (Exception e) {
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return view;
        }

        private class ViewHolderProfPhoto {
            private ImageView ibThumbnail_;
            private TextView tvStatus_;
        }
    }

    //////////////////////////////////////////////////////

    // アルバム//////////////////////////////////////////////////////

    private void showPhotoAlbumThumbnails() {

        // Also undoes the grid hiding that the locked album branch in checkRequirePoints applies.
        int max = arrayPhotoAlbmList_.size();
        if (max == 0) {
            outframePhotoAlbum_.setVisibility(View.GONE);
            framePhotoAlbumShow_.setVisibility(View.GONE);
            gvPhotoAlbum_.setVisibility(View.GONE);
        } else {
            outframePhotoAlbum_.setVisibility(View.VISIBLE);
            framePhotoAlbumShow_.setVisibility(View.VISIBLE);
            gvPhotoAlbum_.setVisibility(View.VISIBLE);
        }
        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter();
        gvPhotoAlbum_.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds album photo thumbnails like PortraitAdapter; a tap opens the picture preview with the
     * album image type.
     */
    private class PhotoAlbumAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        private ViewHolderPhotoAlbum holder_;

        public PhotoAlbumAdapter() {

            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayPhotoAlbmList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {
                if (view == null) {
                    holder_ = new ViewHolderPhotoAlbum();
                    view = inflater_.inflate(R.layout.griditem_other_media, viewGroup, false);

                    holder_.ibThumbnail_ = (ImageView) view.findViewById(R.id.griditem_other_media_iv_thumbnail);

                    holder_.tvStatus_ = (TextView) view.findViewById(R.id.griditem_other_media_tv_status);

                } else {
                    holder_ = (ViewHolderPhotoAlbum) view.getTag();
                }

                holder_.tvStatus_.setVisibility(View.GONE);

                holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // アルバム
                        gotoPicturePreviewActivity("", arrayPhotoAlbmList_.get(position).getpicture_id(),
                                String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()));
                    }
                });

                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ibThumbnail_.setTag(String.valueOf(taskId));

                // Kind code 3 makes setImage search gvPhotoAlbum_ and arrayPhotoAlbmList_.
                downLoadBmp(arrayPhotoAlbmList_.get(position).getthumbnail(), arrayPhotoAlbmList_.get(position).getpicture_id(),
                        taskId, PICT_TYPE_PHOTO_ALBUM);

                view.setTag(holder_);

            } catch (Exception e) {
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return view;
        }

        private class ViewHolderPhotoAlbum {
            private ImageView ibThumbnail_;
            private TextView tvStatus_;
        }
    }

    //////////////////////////////////////////////////////


    // プロフィール動画//////////////////////////////////////////////////////

    private void showProfMovieThumbnails() {

        // Same visibility rule, applied to profile movies.
        int max = arrayMovieProfList_.size();
        if (max == 0) {
            outframeMovieProf_.setVisibility(View.GONE);
            frameProfMovieShow_.setVisibility(View.GONE);
            gvMovieProf_.setVisibility(View.GONE);
        } else {
            outframeMovieProf_.setVisibility(View.VISIBLE);
            frameProfMovieShow_.setVisibility(View.VISIBLE);
            gvMovieProf_.setVisibility(View.VISIBLE);
        }
        ProfMovieAdapter adapter = new ProfMovieAdapter();
        gvMovieProf_.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds profile movie thumbnails; cells show a still bitmap, and a tap opens the movie preview
     * with the free profile movie type.
     */
    private class ProfMovieAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        private ViewHolderProfMovie holder_;

        public ProfMovieAdapter() {

            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayMovieProfList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {
                if (view == null) {
                    holder_ = new ViewHolderProfMovie();
                    view = inflater_.inflate(R.layout.griditem_other_media, viewGroup, false);

                    holder_.ibThumbnail_ = (ImageView) view.findViewById(R.id.griditem_other_media_iv_thumbnail);

                    holder_.tvStatus_ = (TextView) view.findViewById(R.id.griditem_other_media_tv_status);

                } else {
                    holder_ = (ViewHolderProfMovie) view.getTag();
                }

                holder_.tvStatus_.setVisibility(View.GONE);

                holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // プロフィール動画
                        gotoMoviePreviewActivity("", arrayMovieProfList_.get(position).getmovie_id(),
                                String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType()));
                    }
                });

                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ibThumbnail_.setTag(String.valueOf(taskId));

                // Movies are keyed by movie id, which getPictureIdIndex compares for kind code 4.
                downLoadBmp(arrayMovieProfList_.get(position).getthumbnail(), arrayMovieProfList_.get(position).getmovie_id(),
                        taskId, PICT_TYPE_MOVIE_PROF);

                view.setTag(holder_);

            } catch (Exception e) {
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return view;
        }

        private class ViewHolderProfMovie {
            private ImageView ibThumbnail_;
            private TextView tvStatus_;
        }
    }

    //////////////////////////////////////////////////////

    // アルバム//////////////////////////////////////////////////////

    private void showMovieAlbumThumbnails() {

        // Same visibility rule, applied to album movies.
        if (arrayMovieAlbmList_.size() == 0) {
            outframeMovieAlbum_.setVisibility(View.GONE);
            frameMovieAlbumShow_.setVisibility(View.GONE);
            gvMovieAlbum_.setVisibility(View.GONE);
        } else {
            outframeMovieAlbum_.setVisibility(View.VISIBLE);
            frameMovieAlbumShow_.setVisibility(View.VISIBLE);
            gvMovieAlbum_.setVisibility(View.VISIBLE);
        }

        MovieAlbumAdapter adapter = new MovieAlbumAdapter();
        gvMovieAlbum_.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds album movie thumbnails; a tap opens the movie preview with the album movie type.
     */
    private class MovieAlbumAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        private ViewHolderMovieAlbum holder_;

        public MovieAlbumAdapter() {

            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayMovieAlbmList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            try {
                if (view == null) {
                    holder_ = new ViewHolderMovieAlbum();
                    view = inflater_.inflate(R.layout.griditem_other_media, viewGroup, false);

                    holder_.ibThumbnail_ = (ImageView) view.findViewById(R.id.griditem_other_media_iv_thumbnail);

                    holder_.tvStatus_ = (TextView) view.findViewById(R.id.griditem_other_media_tv_status);

                } else {
                    holder_ = (ViewHolderMovieAlbum) view.getTag();
                }

                holder_.tvStatus_.setVisibility(View.GONE);

                holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // アルバム
                        gotoMoviePreviewActivity("", arrayMovieAlbmList_.get(position).getmovie_id(),
                                String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()));
                    }
                });

                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ibThumbnail_.setTag(String.valueOf(taskId));

                // Kind code 5 makes setImage search gvMovieAlbum_ and match the movie id in
                // arrayMovieAlbmList_.
                downLoadBmp(arrayMovieAlbmList_.get(position).getthumbnail(), arrayMovieAlbmList_.get(position).getmovie_id(),
                        taskId, PICT_TYPE_MOVIE_ALBUM);

                view.setTag(holder_);

            } catch (Exception e) {
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return view;
        }

        private class ViewHolderMovieAlbum {
            private ImageView ibThumbnail_;
            private TextView tvStatus_;
        }
    }

    //////////////////////////////////////////////////////
}
