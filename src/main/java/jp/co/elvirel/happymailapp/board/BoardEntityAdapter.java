/*
 * Binds bulletin-board entries to list rows. Each row view is inflated once, with a ViewHolder
 * cached in its tag, and setupHolder then fills text, indicator icons, the memo area and a profile
 * thumbnail from one ListBillBoardEntity. Thumbnails come from a shared LruCache keyed by member
 * seq id, or are downloaded through BmpDownLoadUtils using the LoaderManager. A per-bind task id
 * stored as the ImageView tag lets a download callback check that the row still shows the same
 * bind before it sets the bitmap. Row clicks reach the Listener with the bound entity, and
 * replaceEntities swaps the whole list and redraws.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BoardEntityAdapter extends BaseAdapter {
    public interface Listener {
        void onItemClicked(ListBillBoardEntity entity);
    }

    private HpmContext mContext;
    private List<ListBillBoardEntity> mEntities = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Source of task ids. It grows by one on every bind and is never reset, so no two binds share
     * a tag.
     */
    private int mTaskIdCounter = 1000000;
    /**
     * Profile thumbnail cache taken from ImageCache, keyed by member seq id; the same cache is
     * passed to BmpDownLoadUtils for each download.
     */
    private LruCache<String, Bitmap> mThumbCache;
    private LoaderManager mLoaderManager;
    private Listener mListener;

    public BoardEntityAdapter(HpmContext context, LoaderManager loaderManager, Listener listener) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mThumbCache = ImageCache.getInstance().getLruCacheProfileThumbnail();
        mLoaderManager = loaderManager;
        mListener = listener;
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged makes the list view rebind
     * its visible rows from it.
     */
    public void replaceEntities(List<ListBillBoardEntity> entities){
        this.mEntities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mEntities.size();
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
     * A recycled row reuses the ViewHolder in its tag. Any exception while binding is only logged,
     * and the row is returned as it stands, so it may still show the previous entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = createConvertView(parent);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ListBillBoardEntity entity = this.mEntities.get(position);
            setupHolder(holder, entity);
        } catch (Exception e) {
            LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
        }

        return convertView;
    }

    /**
     * Looks up every child view once per inflated row, so later rebinds of a recycled row need no
     * findViewById calls.
     */
    private View createConvertView(ViewGroup parent) {
        ViewHolder holder;// LISTレイアウト1行生成
        View convertView = mInflater.inflate(R.layout.listrow_billboard, parent, false);

        // LISTレイアウトから各情報の一覧を取得

        holder = new ViewHolder();
        holder.wrapper = (RelativeLayout) convertView.findViewById(R.id.listrow_board_wrapper);
        holder.infoIconPhoto = (ImageView) convertView
                .findViewById(R.id.listrow_board_info_icon_photo);
        holder.infoIconVoice = (ImageView) convertView
                .findViewById(R.id.listrow_board_info_icon_voiceup);
        holder.infoIconTransfer = (ImageView) convertView
                .findViewById(R.id.listrow_board_info_icon_transfer);
        holder.infoIconOtherBoardWrite = (ImageView) convertView
                .findViewById(R.id.listrow_board_info_icon_other_board_write);
        holder.infoIconChance = (ImageView) convertView
                .findViewById(R.id.listrow_board_info_icon_chance);
        holder.infoThumb = (ImageView) convertView.findViewById(R.id.listrow_board_info_thum);
        holder.infoTitle = (TextView) convertView.findViewById(R.id.listrow_board_info_title);
        holder.infoGenre = (TextView) convertView.findViewById(R.id.listrow_board_info_genre);
        holder.infoTimeText = (TextView) convertView
                .findViewById(R.id.listrow_board_info_time_text);
        holder.infoNameValue = (TextView) convertView
                .findViewById(R.id.listrow_board_info_name_value);
        holder.infoReadCountText = (TextView) convertView
                .findViewById(R.id.listrow_board_info_read_count_text);
        holder.infoLocAge = (TextView) convertView.findViewById(R.id.listrow_board_info_loc_age);
        holder.infoLocPlace = (TextView) convertView.findViewById(R.id.listrow_board_info_loc_place);
        holder.infoAlreadyRead = (FrameLayout) convertView
                .findViewById(R.id.listrow_board_info_already_read);

        holder.memoWrapper = (LinearLayout) convertView
                .findViewById(R.id.listrow_board_memo_wrapper);
        holder.memoCategoryIcon = (ImageView) convertView
                .findViewById(R.id.listrow_board_memo_category_icon);
        holder.memoCategoryNone = (TextView) convertView
                .findViewById(R.id.listrow_board_memo_category_none);
        holder.memoText = (TextView) convertView.findViewById(R.id.listrow_board_memo_text);

        // タグ設定
        convertView.setTag(holder);
        return convertView;
    }

    private void setupHolder(ViewHolder holder, final ListBillBoardEntity item) {
        // A fresh listener is set on every bind, so a recycled row reports the entry it shows now
        // and not the one it was first bound to.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(item);
            }
        });

        // 書き込み日時
        holder.infoTimeText.setText(item.getbillboard_write_date());

        // ニックネーム
        holder.infoNameValue.setText(item.getmember_name());

        // タイトル(絵文字変換）
        holder.infoTitle.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item
                .getbillboard_subject()));

        // 閲覧数
        holder.infoReadCountText.setText(item.getbillboard_read_count());

        // ジャンル
        holder.infoGenre.setText(item.getbillboard_genre_name());
        holder.infoGenre.setBackgroundResource(AppConstants
                .getGenreShape(mContext, item.getbillboard_genre_code()));

        // 居住地
        holder.infoLocPlace.setText(item.getmember_residence());

        // 年齢
        holder.infoLocAge.setText(item.getmember_age());

        // インジケータ
        // 他掲示板へ登録
        String otherBoardPure = item.getbillboard_other_pure();
        String otherBoardAdult = item.getbillboard_other_adult();
        // The other-board icon is hidden only when both flags are empty or "0". For example, pure
        // "0" with adult "2" shows it.
        if ((otherBoardPure.equals("") || otherBoardPure.equals("0"))
                && (otherBoardAdult.equals("") || otherBoardAdult.equals("0"))) {
            holder.infoIconOtherBoardWrite.setVisibility(View.INVISIBLE);
        } else {
            holder.infoIconOtherBoardWrite.setVisibility(View.VISIBLE);
        }
        // 携帯転送
        if (item.getbillboard_tel_use().equals("1")) {
            holder.infoIconTransfer.setVisibility(View.VISIBLE);
        } else {
            holder.infoIconTransfer.setVisibility(View.INVISIBLE);
        }
        // チャンス
        if (item.getbillboard_chance().equals("1")) {
            // Without a chance flag the drawable is set to null, so a recycled row does not keep
            // the icon from its previous entry.
            holder.infoIconChance
                    .setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chance));
        } else {
            holder.infoIconChance.setImageDrawable(null);
        }
        // 既読
        if (item.getbillboard_my_read().equals("1")) {
            holder.infoAlreadyRead.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the read marker from the layout, while the other icons use INVISIBLE
            // and keep their space.
            holder.infoAlreadyRead.setVisibility(View.GONE);
        }

        if (item.getbillboard_photo().equals("1")) {
            holder.infoIconPhoto.setVisibility(View.VISIBLE);
        } else {
            holder.infoIconPhoto.setVisibility(View.INVISIBLE);
        }

        if (item.getbillboard_sound().equals("1")) {
            holder.infoIconVoice.setVisibility(View.VISIBLE);
        } else {
            holder.infoIconVoice.setVisibility(View.INVISIBLE);
        }

        // メモコメント
        if (item.getMember_memo() != null && item.getMember_memo().equals("")) {
            holder.memoWrapper.setVisibility(View.GONE);
        } else {
            holder.memoWrapper.setVisibility(View.VISIBLE);
            holder.memoText.setText(item.getMember_memo());

            // メモカテゴリ
            String memoIconCode = item.getMember_memocategory();
            // A category counts as set when its code is neither empty nor the "none selected"
            // string. Its drawable is resolved by name: ImageUtils maps the code to a file name,
            // and getIdentifier turns that name into a drawable id in this package.
            if (!memoIconCode.equals("")
                    && !memoIconCode.equals(mContext.getString(R.string.string_memocategory_none_select))) {
                // メモカテゴリが設定されている場合
                holder.memoCategoryIcon.setVisibility(View.VISIBLE);
                holder.memoCategoryNone.setVisibility(View.GONE);

                Resources res = mContext.getResources();
                int identifier = res.getIdentifier(ImageUtils.getMemoIconFileNameFromCode(
                        mContext, memoIconCode), "drawable", mContext.getPackageName());
                Drawable memoIconDrawable = res.getDrawable(identifier);
                holder.memoCategoryIcon.setImageDrawable(memoIconDrawable);
            } else {
                // メモカテゴリが設定されていない（選択なし／表示なし）の場合
                holder.memoCategoryIcon.setVisibility(View.GONE);
                holder.memoCategoryNone.setVisibility(View.VISIBLE);
            }
        }

        // プロフィール画像のタグを登録（サムネイルを高速回転しても、各タスクIDで同期をとる）
        // 仮のイメージをセット
        Drawable initial;
        // Sex "1" gets the male placeholder; "2" and any other value get the female one.
        if (item.getmember_sex().equals("1")) {
            initial = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
        } else if (item.getmember_sex().equals("2")) {
            initial = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
        } else {
            initial = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
        }

        // The placeholder is set before any cache lookup, so a recycled row never keeps the
        // previous member's photo while the new one loads.
        holder.infoThumb.setImageDrawable(initial);
        // Example: a row is bound with id 1000000, then scrolled away and rebound with id 1000005.
        // When the first download finishes, the tag reads "1000005" and that result is dropped.
        final int taskId = mTaskIdCounter++;
        holder.infoThumb.setTag(String.valueOf(taskId));

        // LruCacheからサムネイルを取得
        Bitmap bmp = mThumbCache.get(item.getmember_seq_id());
        // A cache hit shows at once. On a miss, a download starts only when a thumbnail URL is
        // present; otherwise the placeholder stays.
        if (bmp == null) {
            holder.infoThumb.setImageDrawable(initial);
            if (!item.getmember_thumbnail().equals("")) {
                // サムネイルがセットされていればダウンロード
                String meberSetId = item.getmember_seq_id();
                downloadBmp(item.getmember_thumbnail(), meberSetId, taskId, holder.infoThumb);
            }
        } else {
            holder.infoThumb.setImageBitmap(bmp);
        }
    }

    /**
     * The callback sets the image only when the ImageView's tag still equals this request's task
     * id, which drops results for rows that were rebound in the meantime.
     */
    private void downloadBmp(String uri, final String memberSeqId, int taskId, final ImageView iv) {
        //ローダを実行
        final String taskTag = String.valueOf(taskId);
        BmpDownloadCallBack bmpCallBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bitmap, String loaderInput, String loaderTag) {
                //ミニ画像を表示
                if (taskTag.equals(iv.getTag())) {
                    setImage(bitmap, loaderInput, iv);
                }
            }
        };
        BmpDownLoadUtils.downLoadBitmap(mContext, mLoaderManager, mThumbCache, uri, memberSeqId, taskId, bmpCallBack);
    }

    private void setImage(final Bitmap bmp, final String loaderInput, final ImageView iv) {
        // A null bitmap leaves the placeholder in place.
        if (bmp != null) {
            iv.setImageBitmap(bmp);
        }
    }


    // LISTレイアウト1行分のビューを保持する
    private class ViewHolder {
        private RelativeLayout wrapper;
        private ImageView infoIconPhoto, infoIconVoice, infoIconTransfer, infoIconOtherBoardWrite, infoIconChance;
        private TextView infoGenre, infoTitle, infoReadCountText,
                infoNameValue, infoTimeText, infoLocPlace, infoLocAge;
        private FrameLayout infoAlreadyRead;
        private ImageView infoThumb;

        private LinearLayout memoWrapper;
        private ImageView memoCategoryIcon;
        private TextView memoCategoryNone;
        private TextView memoText;
    }
}
