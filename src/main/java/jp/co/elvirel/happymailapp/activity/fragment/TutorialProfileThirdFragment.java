/*
 * Shows a tutorial overlay on top of a grid of sample profiles. onCreateView binds the views
 * through initControls, which also sets up the bottom banner and gives the footer search tab its
 * selected look. onActivityCreated then calls showProfileGird, which starts the two overlay image
 * downloads, sets the overlay text and attaches a GridAdapter backed by the context's tutorial
 * profile list. After 500 ms it hides the loading indicator and fades the overlay in. Each grid
 * cell downloads its own thumbnail, and the ImageView's tag holds a task id so that each result
 * can be matched back to the right view.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.TutorialProfileThirdActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.customview.BannerWebView;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;

/**
 * チュートリアル的なやつを表示するフラグメント
 * プロフィール一覧画面（3パターン）
 */
public class TutorialProfileThirdFragment extends BaseTutorialFragment {

    /**
     * Taken from the activity in initControls so that it is set before showProfileGird creates the
     * adapter whose downLoadBmp uses it.
     */
    private LoaderManager thumbnailLoaderManager_;

    private BannerWebView bannerWebView_;
    private TextView tvText07_;
    private ImageView ivTutorial07_;
    private PressableImageButton btnNext07_;
    private FrameLayout tutorialLayout07_;

    private boolean isRequesting_ = false;

    //プロフィールをGridViewで表示用
    private GridView gridView_ = null;
    /**
     * A new adapter is built on each showProfileGird call, and its data comes straight from the
     * context's tutorial list.
     */
    private GridAdapter gridAdapter_ = null;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated without attaching, so container supplies only layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_tutorial_profile_third, container, false);

        // The views bound here must exist before onActivityCreated, because showProfileGird writes
        // to them.
        initControls(rootView);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so every field set in initControls is ready; the activity
        // must be a TutorialProfileThirdActivity for the casts inside to succeed.
        showProfileGird();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * チュートリアル画面つくるよー
     */
    private void initControls(View rootView) {
        tutorialLayout07_ = (FrameLayout) rootView.findViewById(R.id.fragment_tutorial_prof07_mask);
        // Setting a listener makes the mask clickable, so taps are consumed by the overlay and
        // leave it in place; only the next button moves on.
        tutorialLayout07_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //透過をクリックで閉じないようにする
                return;
            }

        });
        ivTutorial07_ = (ImageView) rootView.findViewById(R.id.fragment_tutorial_prof07_image);
        tvText07_ = (TextView) rootView.findViewById(R.id.fragment_tutorial_prof07_text);
        btnNext07_ = (PressableImageButton) rootView.findViewById(R.id.fragment_tutorial_prof07_btn_next);
        btnNext07_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the overlay goes through the base class's tutorial end request with the
                // "list_profile" key and step 7.
                callTutorialEndRequest("list_profile", 7);
            }
        });


        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        gridView_ = (GridView) rootView.findViewById(R.id.fragment_tutorial_prof_third_gridview);
        bannerWebView_ = (BannerWebView) rootView.findViewById(R.id.fragment_tutorial_prof_third_banner);
        bannerWebView_.setScrollType(1);

        ((TextView) rootView.findViewById(R.id.maintab_footer_search_label)).setTextColor(getResources().getColor(R.color.color_blue_1));//文字色を変化
        rootView.findViewById(R.id.maintab_footer_image_search_on).setVisibility(View.VISIBLE);//絵文字を変化
        rootView.findViewById(R.id.maintab_footer_image_search_off).setVisibility(View.GONE);//絵文字を変化

        //web
        changeBanner();
    }

    /**
     * プロフィール一覧をグリッドで表示する
     */
    private void showProfileGird() {
        // The loading indicator shown here is closed by the delayed runnable below, on a timer and
        // not when the downloads finish.
        super.showLoading();

        // The top image goes into the overlay's ImageView and the bottom image into the next
        // button; both URLs come from the context's P content entity.
        super.downLoadTutorialImage(
                ((TutorialProfileThirdActivity) getActivity()).getPictureLoaderManager(),
                ivTutorial07_,
                getHpmContext().getPcontentEntity().getP7_top_img(),
                getHpmContext().getImageDownLoadTaskId(getFragmentName()),
                false
        );
        super.downLoadTutorialImage(
                ((TutorialProfileThirdActivity) getActivity()).getPictureLoaderManager(),
                btnNext07_,
                getHpmContext().getPcontentEntity().getP7_bottom_img(),
                getHpmContext().getImageDownLoadTaskId(getFragmentName()),
                false
        );
        // The text is parsed as HTML, so markup in the P7 text is rendered as styled text.
        tvText07_.setText(Html.fromHtml(getHpmContext().getPcontentEntity().getP7_text()));

        isRequesting_ = false;

        gridAdapter_ = new GridAdapter();
        gridView_.setAdapter(gridAdapter_);
        gridAdapter_.notifyDataSetChanged();


        // Posting through the grid view runs the block on the UI thread after 500 ms; until then
        // the overlay stays hidden whether or not the images have arrived.
        gridView_.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoading();
                fadeInAnimation(tutorialLayout07_);
                tutorialLayout07_.setVisibility(View.VISIBLE);    //チュートリアルレイアウト表示
            }
        }, 500);


    }

    /**
     * ボトムのBannerを差し替える
     */
    private void changeBanner() {
        //とりあえず切り替え
        String url = getHpmContext().getWvUrlString("web_banner2");
        // A null or empty URL hides the banner completely.
        if (!TextUtils.isEmpty(url)) {
            // The member seq id is appended as a bare query string, so a base "u" and id 123 give
            // "u?123".
            url = url + "?" + getHpmContext().getSelfProfileEntity().getMember_seq_id();
            // The load is skipped when the WebView already holds the same URL, so repeated calls
            // do not restart the page; TextUtils.equals also accepts nulls.
            if (TextUtils.equals(bannerWebView_.getUrl(), url)) {
                //差し替え不要
            } else {
                //差し替える
                bannerWebView_.loadUrl(url);
            }
            bannerWebView_.setVisibility(View.VISIBLE);
        } else {
            bannerWebView_.setVisibility(View.GONE);
        }
    }


//TODO 絵文字もつける？
    private class GridAdapter extends BaseAdapter {
        /**
         * The inflater comes from mContext, which is a field of the base class.
         */
        private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Thumbnails share the LRU cache held by the ImageCache singleton, and that cache is
         * handed to each download.
         */
        private LruCache<String, Bitmap> profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();


        public GridAdapter() {
        }

        /**
         * One holder field is reassigned on every getView call, so it is valid only within the
         * current call.
         */
        private ViewHolderGrid holder_;

        private class ViewHolderGrid {
            private TextView tvArea_, tvAge_;
            private ImageView ivThumbnail;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A new row is inflated and its holder stored as the tag; a recycled row gets its
                // holder back from that tag instead.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.griditem_listprofile, parent, false);
                    holder_ = new ViewHolderGrid();
                    holder_.tvArea_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_area);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_age);
                    holder_.ivThumbnail = (ImageView) convertView.findViewById(R.id.griditem_listprofile_image);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderGrid) convertView.getTag();
                }

                // The position indexes the same context list whose size getCount returns.
                ListProfileEntity item = getHpmContext().getArrayProfileListTutorial().get(position);

                String fontColor;
                Drawable drawable;
                // Sex code "1" gives blue text, "2" gives pink and any other code gives black; a
                // null code throws here, and the catch below then returns the row unchanged.
                if (item.getMember_sex().equals("1")) {
                    fontColor = "#4f74ff";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                } else if (item.getMember_sex().equals("2")) {
                    fontColor = "#ff6ca3";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                } else {
                    //それ以外は黒
                    fontColor = "#000000";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }

                holder_.tvArea_.setText(getHpmContext().getAreaStringShort(item.getMember_residence(), 2));
                holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(), 2));
                // The area and age labels always share the color picked above.
                holder_.tvArea_.setTextColor(Color.parseColor(fontColor));
                holder_.tvAge_.setTextColor(Color.parseColor(fontColor));

                // Each call takes a fresh task id and tags the ImageView with it; when a row is
                // recycled its tag changes, so the download started for the old id no longer finds
                // a view.
                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ivThumbnail.setTag(taskId);
                // An empty thumbnail URL starts no download.
                if (!item.getMember_thumbnail().equals("")) {
                    //プロフ画像差し替え
                    downLoadBmp(item.getMember_thumbnail(), String.valueOf(taskId), taskId);
                }
            } catch (Exception e) {
                // Any failure while filling the row is logged, and the row is returned as it
                // stands.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return getHpmContext().getArrayProfileListTutorial().size();
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this file calls getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A null bitmap is ignored. The target is looked up by tag within gridView_, so a row that
         * has been scrolled away or retagged gets no image.
         */
        private void setImage(Bitmap bmp, int taskId) {
            if (bmp != null) {
                ImageView iv = (ImageView) gridView_.findViewWithTag(taskId);
                if (iv != null) {
                    iv.setImageBitmap(bmp);
                }
            }
        }


        /**
         * The String argument carries the task id in text form, and the callback parses requestTag
         * back to an int for setImage; a non-numeric tag would throw NumberFormatException.
         */
        private void downLoadBmp(String url, String memberSeqId, int taskId) {
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {

                @Override
                public void onResultCallBack(Bitmap result, String requestTag,
                                             String loaderId) {
                    setImage(result, Integer.parseInt(requestTag));
                }
            };

            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
        }
    }

}
