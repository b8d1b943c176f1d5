/*
 * Runs a five-page image tutorial, either the reading or the writing set depending on the
 * "data_key" argument. It has dot markers, back and next buttons, and a skip or complete button on
 * each page. onCreateView reads the arguments and binds views. onActivityCreated then fills the
 * image list, builds the marker list and attaches both adapters. arrayTutorialBoardListImages_
 * sets the page count for the pager adapter, the grid width and the bounds of both buttons.
 * nowViewPagerPosition_ is updated on each page change and decides which marker is lit and whether
 * back or next moves. Skip and complete both pass the tutorial type and a 1-based page number to
 * callTutorialEndRequest.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class TutorialBillboardFragment extends BaseTutorialFragment {

    /**
     * Replaced by the "data_key" argument. "writing_billboard" picks the writing images, and any
     * other value picks the reading images.
     */
    private String tutorialType_ = "";
    // 閲覧リストチュートリアル画像
    private static final int[] TUTORIAL_BOARD_LIST_IMAGES = {R.drawable.tutorial_billboard_list_01,
            R.drawable.tutorial_billboard_list_02, R.drawable.tutorial_billboard_list_03,
            R.drawable.tutorial_billboard_list_04, R.drawable.tutorial_billboard_list_05};
    // 書き込みチュートリアル画像
    private static final int[] TUTORIAL_BOARD_WRITE_IMAGES = {R.drawable.tutorial_billboard_write_01,
            R.drawable.tutorial_billboard_write_02, R.drawable.tutorial_billboard_write_03,
            R.drawable.tutorial_billboard_write_04, R.drawable.tutorial_billboard_write_05};
    // リストに格納したチュートリアル画像
    private List<Integer> arrayTutorialBoardListImages_;
    // ルートview
    private View rootView_;
    // チュートリアル画像読み込み用
    private LoaderManager thumbnailLoaderManager_;
    // マーカーが点灯するページリスト
    private List<Boolean> arrayMarkerPagerVals_ = null;
    // 一番の説明テキスト
    private TextView tvHide_ = null;
    // 戻るボタン
    private TextView tvBefore_ = null;
    // 進むボタン
    private TextView tvNext_ = null;
    // マーカーページャー
    private GridView markPager_ = null;
    // 写真の表示をするviewPager
    private ViewPager viewPager_ = null;
    // 写真を表示するためのviewPagerAdapter
    private ViewPagerAdapter viewPageAdapter_ = null;
    // マーカーページャーのAdapter
    private CommonPagerAdapter markPagerAdapter_ = null;
    //「完了」ボタン用のbitmap
    private Bitmap completeBtnBmp_ = null;
    // 現在の写真位置
    private int nowViewPagerPosition_ = 0;
    // マーカーページャーの幅
    private int markerItemWidth_ = -1;
    /**
     * Set to the last page's complete button when that page is built.
     */
    private PressableImageButton btnComplete_ = null;

    /**
     * fragment生成時
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // データ初期化
        initDatas();
        rootView_ = inflater.inflate(R.layout.fragment_tutorial_board, container, false);

        // control初期化
        initControls(rootView_);
        return rootView_;
    }

    /**
     * Activity生成時
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // チュートリアル画像作成
        createTutorialImages();

    }

    /**
     * データ初期化
     */
    private void initDatas() {
        // The arguments must hold a non-null "data_key", because createTutorialImages calls equals
        // on it.
        Bundle bundle = this.getArguments();
        // チュートリアルタイプ
        tutorialType_ = bundle.getString("data_key");
        // FragmentからActivityのLoaderManagerを取得
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
        // viewPagerImageリスト
        arrayTutorialBoardListImages_ = new ArrayList<Integer>();
        // マーカーページャーリスト
        arrayMarkerPagerVals_ = new ArrayList<Boolean>();
    }

    /**
     * control初期化
     */
    private void initControls(View rootView) {
        // Reads from the rootView_ field instead of the parameter. Both are the same view, since
        // onCreateView assigns the field first.
        tvHide_ = (TextView) rootView_.findViewById(R.id.fragment_tutorial_board_list_tv_hide);
        viewPager_ = (ViewPager) rootView.findViewById(R.id.fragment_tutorial_board_list_viewpager);
        markPager_ = (GridView) rootView.findViewById(R.id.common_pager_gv_pager);
        tvBefore_ = (TextView) rootView.findViewById(R.id.fragment_tutorial_board_btn_before);
        tvNext_ = (TextView) rootView.findViewById(R.id.fragment_tutorial_board_btn_next);

        // ViewPagerの保持数を設定
        viewPager_.setOffscreenPageLimit(10);

        // 戻るボタン
        tvBefore_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At position 0 a tap on back does nothing.
                if (nowViewPagerPosition_ > 0) {
                    viewPager_.setCurrentItem(nowViewPagerPosition_ - 1);
                }
            }
        });

        // 進むボタン
        tvNext_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty until onActivityCreated fills it. With five images, next stops
                // at index 4.
                if (nowViewPagerPosition_ < arrayTutorialBoardListImages_.size() - 1) {
                    viewPager_.setCurrentItem(nowViewPagerPosition_ + 1);
                }
            }
        });
    }

    /**
     * チュートリアル画像作成
     */
    private void createTutorialImages() {
        // チュートリアルタイプより大元の配列を選択する
        int[] imageIds = TUTORIAL_BOARD_LIST_IMAGES;
        // Starts from the reading set and switches only on an exact match with
        // "writing_billboard".
        if (tutorialType_.equals("writing_billboard")) {
            imageIds = TUTORIAL_BOARD_WRITE_IMAGES;
        }

        // 定義する配列より、リストを作成する
        int max = imageIds.length;
        for (int i = 0; i < max; i++) {
            arrayTutorialBoardListImages_.add(imageIds[i]);
        }

        //　マーカーページャーを作成する
        makeArrayMakePagerVal();

        // マーカーページャーの幅を設定
        Paint paint = new Paint();
        // The marker width comes from the measured width of tvHide_'s text at its own text size.
        // The float is cast to int before scaling, so a 21.7 px text gives 21*15/10 = 31 px. Both
        // image sets hold five entries, so the 1.5x branch is the one taken.
        paint.setTextSize(tvHide_.getTextSize());
        if (arrayTutorialBoardListImages_.size() <= 5) {
            markerItemWidth_ = (int) paint.measureText(tvHide_.getText().toString()) * 15 / 10;
        } else {
            markerItemWidth_ = (int) paint.measureText(tvHide_.getText().toString()) * 11 / 10;
        }

        // ViewPagerAdapterに画像リストを追加
        viewPageAdapter_ = new ViewPagerAdapter();
        viewPager_.setAdapter(viewPageAdapter_);

        // ViewPagerのリスナー追加
        viewPager_.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 現在地選択
                nowViewPagerPosition_ = position;
                // マーカーを再生成
                makeArrayMakePagerVal();
                // markPagerAdapter_ is only assigned near the end of this method, and the listener
                // depends on that.
                markPagerAdapter_.notifyDataSetChanged();
                // 進むボタンの表示
                if (position == arrayTutorialBoardListImages_.size() - 1) {
                    tvNext_.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    tvBefore_.setVisibility(View.INVISIBLE);
                } else {
                    tvBefore_.setVisibility(View.VISIBLE);
                    tvNext_.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 開始位置に移動
        viewPager_.setCurrentItem(0);

        // マーカーページャー追加
        markPager_.setNumColumns(arrayTutorialBoardListImages_.size());
        markPagerAdapter_ = new CommonPagerAdapter();
        markPager_.setAdapter(markPagerAdapter_);
        // The grid gets an exact width of count times markerItemWidth_, for example 5 × 31 = 155
        // px, so each column is one marker wide.
        markPager_.setLayoutParams(new LinearLayout.LayoutParams(arrayTutorialBoardListImages_.size() * markerItemWidth_, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * マーカーページャーを作成する
     */
    private void makeArrayMakePagerVal() {
        // マーカーページャーリストを生成
        arrayMarkerPagerVals_ = new ArrayList<Boolean>();
        // Builds a new list with exactly one true at the current page. Page 2 gives [false, false,
        // true, false, false]. The adapter reads the field, so it sees the new list.
        int max = arrayTutorialBoardListImages_.size();
        for (int i = 0; i < max; i++) {
            if (nowViewPagerPosition_ == i) {
                arrayMarkerPagerVals_.add(true);
            } else {
                arrayMarkerPagerVals_.add(false);
            }
        }
    }

    /**
     * グリッドページャーアダプター
     */
    private class CommonPagerAdapter extends BaseAdapter {
        private LayoutInflater inflater_ = null;
        /**
         * A single holder field, reassigned on every getView call from either a new view or the
         * recycled view's tag.
         */
        private ViewHolderCommonPager holder_ = null;

        /**
         * grid holder
         */
        private class ViewHolderCommonPager {
            // ページャマーカー
            private TextView tvMark_;
        }

        public CommonPagerAdapter() {
            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The marker count follows the marker list, which always has one entry per image.
            return arrayMarkerPagerVals_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A recycled grid cell already carries its holder as its tag, so it is not
                // inflated again.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.griditem_maker_tutorial_board, parent, false);

                    holder_ = new ViewHolderCommonPager();
                    holder_.tvMark_ = (TextView) convertView.findViewById(R.id.griditem_tutorial_board_pager_tv_mark);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderCommonPager) convertView.getTag();
                }
                holder_.tvMark_.setText("●");
                // The dot for the current page is drawn in color_gray_1, and every other dot in
                // color_light_gray.
                if (arrayMarkerPagerVals_.get(position)) {
                    holder_.tvMark_.setTextColor(getResources().getColor(R.color.color_gray_1));
                } else {
                    holder_.tvMark_.setTextColor(getResources().getColor(R.color.color_light_gray));
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed. convertView is still returned, and it can
                // be null if inflating failed.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));

            }
            return convertView;
        }
    }

    /**
     * チュートリアル画像用ViewPagerAdapter
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater_ = null;

        public ViewPagerAdapter() {
            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // frameLayout取得
            FrameLayout frame = (FrameLayout) inflater_.inflate(R.layout.pager_tutorial_board, null);
            //　スキップボタン
            View btnSkip = frame.findViewById(R.id.pager_tutorial_board_btn_skip);
            //　完了ボタン
            PressableImageButton btnComplete = (PressableImageButton) frame.findViewById(R.id.pager_tutorial_board_btn_complete);
            // The last page shows complete and hides skip, and every other page does the reverse.
            // The hidden button's listener is cleared. Skip on the third page passes 3, and
            // complete on the fifth passes 5.
            if (position == arrayTutorialBoardListImages_.size() - 1) {
                // 完了ボタン表示
                btnSkip.setVisibility(View.GONE);
                btnComplete_ = btnComplete;
                btnComplete.setVisibility(View.VISIBLE);
                // 完了ボタン画像表示
                if (completeBtnBmp_ != null) {
                    btnComplete.setImageBitmap(completeBtnBmp_);
                }
                btnSkip.setOnClickListener(null);

                btnComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callTutorialEndRequest(tutorialType_, position + 1);
                    }

                });
            } else {
                btnSkip.setVisibility(View.VISIBLE);
                btnComplete.setVisibility(View.GONE);
                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callTutorialEndRequest(tutorialType_, position + 1);
                    }

                });
                btnComplete.setOnClickListener(null);
            }

            //　写真座標を合わせるためのimageView
            final ImageView imageView = (ImageView) frame.findViewById(R.id.page_tutorial_board_iv);
            //　高さ、位置補正のため
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = imageView.getDrawable().getBounds();
                    float scale = Math.min((float)imageView.getWidth() / (float)rect.width(),
                            (float)imageView.getHeight() / (float)rect.height());

                    float newW = rect.width() * scale;
                    float newH = rect.height() * scale;

                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();//イメージのレイアウトパラメータを取得
                    lp.width = (int) newW;//新しい幅(X座標)
                    lp.height = (int) newH - 8;//新しい高さY座標
                    imageView.setLayoutParams(lp);
                    // The image is shown only after it has been resized to the drawable's aspect
                    // ratio.
                    imageView.setVisibility(View.VISIBLE);

                }
            });
            imageView.setImageDrawable(getResources().getDrawable(arrayTutorialBoardListImages_.get(position)));
            container.addView(frame);
            return frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same frame that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return arrayTutorialBoardListImages_.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the frame view itself, so each page view matches only the object it
            // was returned as.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged throw away and rebuild every page instead
            // of keeping existing ones.
            return POSITION_NONE;
        }

        public void add(Integer item) {

        }
    }
}
