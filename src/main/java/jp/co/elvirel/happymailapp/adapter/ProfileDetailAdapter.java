/*
 * Builds the rows of a read-only profile detail list for one member and draws each row for an
 * Android list view. The constructor first turns the ProfileEntity into a map from data key to a
 * pair of raw code and display string, using the male or female field set chosen by the member's
 * sex code. It then walks the section titles and their child label arrays to fill a row map
 * indexed by list position. Each section adds one title row followed by one row per child label,
 * and the running counter keyNo_ both numbers those rows and indexes the data-key arrays. getView
 * reads the row at a position and inflates either a star layout or a normal layout, styled by the
 * row type.
 */
package jp.co.elvirel.happymailapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.DataCombineModel;
import jp.co.elvirel.happymailapp.model.ProfileDataRowModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

/**
 * Purpose   :プロフィール情報のリスト表示のAdapter
 */
public class ProfileDetailAdapter extends BaseAdapter {

    /**
     * Index of the section, counted over the title array in makeProfileRowMap, whose child rows
     * are drawn as five star images instead of text; every other section starts as NORMAL.
     */
    private static final int SHOW_STAR_ROW = 7;
    /**
     * Replaced by a fresh holder on each getView call, so it only refers to the row built most
     * recently.
     */
    private ViewHolder holder_;
    private LayoutInflater inflater_;
    private ProfileEntity profileEntity_;

    /**
     * Row position to row model, filled with contiguous keys from 0; getCount and getView depend
     * on that, since getView looks a row up directly by its list position.
     */
    private Map<Integer, ProfileDataRowModel> profileRowMap_;
    /**
     * Data key, or a localized section title for header entries, mapped to a pair of raw code and
     * display string; rebuilt by the make...List methods and read through getProfileEntityData.
     */
    private Map<String, DataCombineModel> profileValueMap_;

    private Context context_;
    /**
     * Selects the Taiwan variant of the data-key arrays, in both putProfileRowMap and
     * getProfileEntityData.
     */
    private boolean isTaiwanVerApp_;
    /**
     * Running row number shared by makeProfileRowMap and putProfileRowMap; it is reset to 0 before
     * the section loop and advanced once for each title row and once for each child row.
     */
    private int keyNo_;

    /**
     * Supplies the code-to-display-string conversion used while building the value map.
     */
    private HpmContext hpmContext_;

    /**
     * コンストラクタ
     */
    public ProfileDetailAdapter(HpmContext tHpmContext, Context context, boolean isTaiwanVerApp, ProfileEntity profileEntity) {
        context_ = context;
        isTaiwanVerApp_ = isTaiwanVerApp;
        hpmContext_ = tHpmContext;
        profileEntity_ = profileEntity;
        // One inflater is obtained here and reused for every row that getView builds.
        inflater_ = (LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        profileRowMap_ = new HashMap<Integer, ProfileDataRowModel>();
        profileValueMap_ = new HashMap<String, DataCombineModel>();

        //プロフィール情報のデータを取り出す
        if (isMemberSexMale()) {
            // The value map must be complete before makeProfileRowMap runs, because each row pulls
            // its value through getProfileEntityData while it is created. Males get income, a cool
            // grade and a stored memo header value.
            makeProfileValueListMale();
        } else {
            // Females get three sizes, brassiere size and a lovely grade instead, and no income.
            makeProfileValueListFemale();
        }

        //リストにデータを表示
        makeProfileRowMap();
    }

    /**
     * One entry per section title plus one per child label, e.g. two sections with one and three
     * children give 2 + 4 = 6 rows.
     */
    public int getCount() {
        return profileRowMap_.size();
    }

    /**
     * Row data lives only in profileRowMap_, so no item object or stable id is exposed: getItem
     * always gives null and getItemId always gives 0.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Views of one inflated row; the star fields are filled only for STAR rows and tvValue_ only
     * for the other row types.
     */
    private class ViewHolder {
        private LinearLayout frame_;
        private TextView tvTitle_;

        private TextView tvValue_;
        private ImageView ivArrow_;

        private ImageView ivStar1_;
        private ImageView ivStar2_;
        private ImageView ivStar3_;
        private ImageView ivStar4_;
        private ImageView ivStar5_;
    }


    /**
     * Inflates a new row on every call rather than reusing the recycled view passed in, so each
     * row starts from the layout's defaults; the row type picks both the layout and the styling.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Any failure while binding, such as a missing row or a non-numeric star value, is logged,
        // and the method returns whatever view holds at that moment: the incoming convertView if
        // nothing was inflated yet, otherwise the partly bound new row without its title.
        try {
            // Position i is used directly as the map key, which is why the keys must run from 0
            // without gaps.
            ProfileDataRowModel rowdata = profileRowMap_.get(i);
            holder_ = new ViewHolder();

            // STAR rows come only from the children of section SHOW_STAR_ROW.
            if (rowdata.getRowType().equals(AppConstants.profileDataRowType.STAR)) {
                //自己評価のとき
                view = inflater_.inflate(R.layout.listrow_profiledata_star, viewGroup, false);
                holder_.frame_ = (LinearLayout) view.findViewById(R.id.listrow_profildata_star_row);
                holder_.tvTitle_ = (TextView) view.findViewById(R.id.listrow_profildata_star_tv_title);
                holder_.ivStar1_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_star1);
                holder_.ivStar2_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_star2);
                holder_.ivStar3_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_star3);
                holder_.ivStar4_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_star4);
                holder_.ivStar5_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_star5);
                holder_.ivArrow_ = (ImageView) view.findViewById(R.id.listrow_profildata_star_iv_arrow);

                // The arrow image is hidden in both layouts, so no row shows it.
                holder_.ivArrow_.setVisibility(View.INVISIBLE);
                holder_.frame_.setBackgroundResource(R.color.color_white);
                // Case fall-through lights stars cumulatively: a value n from 1 to 4 enters at its
                // case and falls down to case 1, filling n + 1 stars; for example "2" sets star3,
                // then star2 and star1, giving three. Value 0 fills only star1, any other number
                // leaves the layout's default images, and a non-numeric code throws
                // NumberFormatException, which the outer catch logs.
                switch (Integer.parseInt(rowdata.getValueCode())){
                    case 0:
                        holder_.ivStar1_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                        break;
                    case 4:
                        holder_.ivStar5_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                    case 3:
                        holder_.ivStar4_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                    case 2:
                        holder_.ivStar3_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                    case 1:
                        holder_.ivStar2_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                        holder_.ivStar1_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
                        break;
                }
            } else {
                //その他の項目のとき
                view = inflater_.inflate(R.layout.listrow_profiledata_normal, viewGroup, false);
                holder_.frame_ = (LinearLayout) view.findViewById(R.id.listrow_profildata_normal_row);
                holder_.tvTitle_ = (TextView) view.findViewById(R.id.listrow_profildata_normal_tv_title);
                holder_.tvValue_ = (TextView) view.findViewById(R.id.listrow_profildata_normal_tv_value);
                holder_.ivArrow_ = (ImageView) view.findViewById(R.id.listrow_profildata_normal_iv_arrow);

                holder_.ivArrow_.setVisibility(View.INVISIBLE);
                // Screen density for dp-to-pixel conversion; each (int)(dp * scale + 0.5f) rounds
                // to the nearest pixel, e.g. 20 dp at density 2.625 gives 52.5 + 0.5 = 53 px.
                float scale = context_.getResources().getDisplayMetrics().density;
                // Section headers show a bold black title, no value text, a fixed 20 dp height and
                // the header background color.
                if (rowdata.getRowType().equals(AppConstants.profileDataRowType.TITLE)) {
                    holder_.tvTitle_.setTextColor(context_.getResources().getColor(R.color.color_black));
                    holder_.tvTitle_.setTypeface(Typeface.DEFAULT_BOLD);
                    holder_.tvValue_.setVisibility(View.GONE);

                    holder_.frame_.getLayoutParams().height = (int) (20 * scale + 0.5f);
                    holder_.frame_.setBackgroundColor(context_.getResources().getColor(R.color.color_second_header));

                } else {
                    //表題以外の項目のとき
                    //背景色のリセット
                    holder_.frame_.setBackgroundResource(R.color.color_white);
                    // Non-title rows get a white background and their display string; the title
                    // stays visible only for NAME and NORMAL rows, which get no further styling
                    // below.
                    holder_.tvValue_.setText(rowdata.getValueStr());

                    // 10 dp top and bottom, 2 dp left; the right padding is always 0.
                    int paddingLRTB = (int) (10 * scale + 0.5f);
                    int paddingLR = (int) (2 * scale + 0.5f);
                    // COMMENT rows show only the value, in gray.
                    if (rowdata.getRowType().equals(AppConstants.profileDataRowType.COMMENT)) {
                        //コメントのとき
                        holder_.tvTitle_.setVisibility(View.GONE);
                        holder_.tvValue_.setTextColor(context_.getResources().getColor(R.color.color_gray_1));
                        holder_.frame_.setPadding(paddingLR, paddingLRTB, 0, paddingLRTB);

                    } else if (rowdata.getRowType().equals(AppConstants.profileDataRowType.MEMO)) {
                        //メモのとき
                        holder_.tvTitle_.setVisibility(View.GONE);
                        // MEMO rows are a fixed 130 dp tall, with the value filling the row and
                        // its text starting at the top.
                        holder_.frame_.getLayoutParams().height = (int) (130 * scale + 0.5f);
                        holder_.frame_.setPadding(paddingLR, paddingLRTB, 0, paddingLRTB);

                        holder_.tvValue_.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder_.tvValue_.setGravity(Gravity.TOP);
                    } else if (rowdata.getRowType().equals(AppConstants.profileDataRowType.MULTI)) {
                        //趣味のとき
                        holder_.tvValue_.setTextColor(context_.getResources().getColor(R.color.color_gray_1));
                        holder_.tvTitle_.setVisibility(View.GONE);
                        // MULTI rows keep only the 2 dp left padding, with no vertical padding.
                        holder_.frame_.setPadding(paddingLR, 0, 0, 0);
                    }
                }
            }
            // The title is set for every row type, including those whose title view was hidden
            // above.
            holder_.tvTitle_.setText(rowdata.getTitleStr());
            // The holder is attached as the tag, but getView never reads it back, since it
            // inflates a new row each time.
            view.setTag(holder_);
        } catch (Exception e) {
            LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
        }

        return view;

    }

    //プロフィール情報のデータをリストに取り出す
    private void makeProfileValueListMale() {

        // Male field set: each field becomes a pair of the entity's raw code and the matching
        // value from the converted entity. Section headers get an empty model keyed by their
        // localized title text, and grade entries keep only the raw code, which getView turns into
        // stars.
        ProfileEntity profileEntityCode = profileEntity_;
        if (profileEntityCode != null) {
            //コードデータを文字列に変更
            boolean getEmotion = true;
            boolean ismine = false;
            // Display strings come from the entity returned by this conversion, called with
            // getEmotion true and ismine false.
            ProfileEntity profileEntityString = hpmContext_.getConvertProfileEntityToString(profileEntityCode, getEmotion, ismine);

            // Replaces the map made in the constructor, so the build starts from an empty map.
            profileValueMap_ = new HashMap<String, DataCombineModel>();

            //一言コメント
            profileValueMap_.put(context_.getString(R.string.string_one_comment), new DataCombineModel());
            // The entries below follow this pattern. The two range entries join low and high codes
            // as "low/high" and display strings as "low 〜 high" with a wave dash, e.g. codes 3 and
            // 5 give "3/5". Grades and member_memo carry only the raw code, and among the headers
            // only the memo header holds a value, read from preferences under the member's seq id
            // with "" as default.
            profileValueMap_.put("member_comment", new DataCombineModel(profileEntityCode.getMember_comment(), profileEntityString.getMember_comment()));

            //基本情報
            profileValueMap_.put(context_.getString(R.string.string_base_info), new DataCombineModel());
            //ニックネーム
            profileValueMap_.put("member_nickname", new DataCombineModel(profileEntityCode.getMember_nickname(), profileEntityString.getMember_nickname()));
            //性別
            profileValueMap_.put("member_sex", new DataCombineModel(profileEntityCode.getMember_sex(), profileEntityString.getMember_sex()));
            //年齢
            profileValueMap_.put("member_age", new DataCombineModel(profileEntityCode.getMember_age(), profileEntityString.getMember_age()));
            //居住地:都道府県
            profileValueMap_.put("member_area", new DataCombineModel(profileEntityCode.getMember_area(), profileEntityString.getMember_area()));
            //居住地:市区町村
            profileValueMap_.put("member_city", new DataCombineModel(profileEntityCode.getMember_city(), profileEntityString.getMember_city()));
            //血液型
            profileValueMap_.put("member_blood_type", new DataCombineModel(profileEntityCode.getMember_blood_type(), profileEntityString.getMember_blood_type()));
            //星座
            profileValueMap_.put("member_constellation", new DataCombineModel(profileEntityCode.getMember_constellation(), profileEntityString.getMember_constellation()));

            //ルックス
            profileValueMap_.put(context_.getString(R.string.string_looks), new DataCombineModel());
            //身長
            profileValueMap_.put("member_height", new DataCombineModel(profileEntityCode.getMember_height(), profileEntityString.getMember_height()));
            //体重
            profileValueMap_.put("member_weight", new DataCombineModel(profileEntityCode.getMember_weight(), profileEntityString.getMember_weight()));
            //外見タイプ
            profileValueMap_.put("member_looks", new DataCombineModel(profileEntityCode.getMember_looks(), profileEntityString.getMember_looks()));

            //仕事と履歴
            profileValueMap_.put(context_.getString(R.string.string_job_history), new DataCombineModel());
            //職業
            profileValueMap_.put("member_occupation", new DataCombineModel(profileEntityCode.getMember_occupation(), profileEntityString.getMember_occupation()));
            //年収
            profileValueMap_.put("member_income", new DataCombineModel(profileEntityCode.getMember_income(), profileEntityString.getMember_income()));


            //生活スタイル
            profileValueMap_.put(context_.getString(R.string.string_life_style), new DataCombineModel());
            //結婚歴
            profileValueMap_.put("member_marital_status", new DataCombineModel(profileEntityCode.getMember_marital_status(), profileEntityString.getMember_marital_status()));
            //子ども
            profileValueMap_.put("member_children", new DataCombineModel(profileEntityCode.getMember_children(), profileEntityString.getMember_children()));
            //喫煙
            profileValueMap_.put("member_smorking_status", new DataCombineModel(profileEntityCode.getMember_smorking_status(), profileEntityString.getMember_smorking_status()));
            //飲酒
            profileValueMap_.put("member_drinking_status", new DataCombineModel(profileEntityCode.getMember_drinking_status(), profileEntityString.getMember_drinking_status()));
            //車
            profileValueMap_.put("member_have_car", new DataCombineModel(profileEntityCode.getMember_have_car(), profileEntityString.getMember_have_car()));
            //携帯キャリア
            profileValueMap_.put("member_carrier", new DataCombineModel(profileEntityCode.getMember_carrier(), profileEntityString.getMember_carrier()));

            //希望条件
            profileValueMap_.put(context_.getString(R.string.string_hope_query), new DataCombineModel());
            //興味のある年齢
            //区間になる場合
            profileValueMap_.put("member_interesting_age_scope", new DataCombineModel(profileEntityCode.getMember_interesting_age_low() + "/"
                    + profileEntityCode.getMember_interesting_age_high(),
                    profileEntityString.getMember_interesting_age_low() + " \u301c "
                    + profileEntityString.getMember_interesting_age_high()));

            //好みの体型
            //区間になる場合
            profileValueMap_.put("member_favorite_style_scope", new DataCombineModel(profileEntityCode.getMember_favorite_style_low() + "/"
                    + profileEntityCode.getMember_favorite_style_high(),
                    profileEntityString.getMember_favorite_style_low() + " \u301c "
                    + profileEntityString.getMember_favorite_style_high()));

            //趣味
            profileValueMap_.put(context_.getString(R.string.string_interest), new DataCombineModel());
            //趣味
            profileValueMap_.put("member_interest", new DataCombineModel(profileEntityCode.getMember_interest(), profileEntityString.getMember_interest()));


            //自己評価
            profileValueMap_.put(context_.getString(R.string.string_self_rating), new DataCombineModel());
            //かっこいい度
            profileValueMap_.put("member_cool_grade", new DataCombineModel(profileEntityCode.getMember_cool_grade()));
            //セクシー度
            profileValueMap_.put("member_sexy_grade", new DataCombineModel(profileEntityCode.getMember_sexy_grade()));
            //スマート度
            profileValueMap_.put("member_smart_grade", new DataCombineModel(profileEntityCode.getMember_smart_grade()));
            //賢さ度
            profileValueMap_.put("member_clever_grade", new DataCombineModel(profileEntityCode.getMember_clever_grade()));
            //スタイル度
            profileValueMap_.put("member_style_grade", new DataCombineModel(profileEntityCode.getMember_style_grade()));
            //リッチ度
            profileValueMap_.put("member_rich_grade", new DataCombineModel(profileEntityCode.getMember_rich_grade()));
            //優しい度
            profileValueMap_.put("member_kindness_grade", new DataCombineModel(profileEntityCode.getMember_kindness_grade()));
            //エッチ度
            profileValueMap_.put("member_lewd_grade", new DataCombineModel(profileEntityCode.getMember_lewd_grade()));
            //Ｓ度
            profileValueMap_.put("member_sadist_grade", new DataCombineModel(profileEntityCode.getMember_sadist_grade()));
            //Ｍ度
            profileValueMap_.put("member_masochist_grade", new DataCombineModel(profileEntityCode.getMember_masochist_grade()));


            //メモ
            profileValueMap_.put(context_.getString(R.string.string_memo), new DataCombineModel(PreferenceUtils.getPreference(context_, profileEntityCode.getMember_seq_id(), "")));
            //メモ
            profileValueMap_.put("member_memo", new DataCombineModel(profileEntityCode.getMember_memo()));

        }
    }

    //プロフィール情報のデータをリストに取り出す
    private void makeProfileValueListFemale() {

        // Female field set, same shape as the male one but with three sizes, brassiere size and a
        // lovely grade, no income, and an empty memo header.
        ProfileEntity profileEntityCode = profileEntity_;
        if (profileEntityCode != null) {
            //コードデータを文字列に変更
            boolean getEmotion = true;
            boolean ismine = false;
            // Same conversion and flags as the male branch.
            ProfileEntity profileEntityString = hpmContext_.getConvertProfileEntityToString(profileEntityCode, getEmotion, ismine);

            // Replaces the constructor's map so the build starts empty.
            profileValueMap_ = new HashMap<String, DataCombineModel>();

            //一言コメント
            profileValueMap_.put(context_.getString(R.string.string_one_comment), new DataCombineModel());
            // Three sizes become a single entry whose code and display string each join bust,
            // waist and hip with "/", e.g. 85, 60 and 88 give "85/60/88"; the range entries use
            // "low/high" and "low 〜 high" as in the male branch.
            profileValueMap_.put("member_comment", new DataCombineModel(profileEntityCode.getMember_comment(), profileEntityString.getMember_comment()));

            //基本情報
            profileValueMap_.put(context_.getString(R.string.string_base_info), new DataCombineModel());
            //ニックネーム
            profileValueMap_.put("member_nickname", new DataCombineModel(profileEntityCode.getMember_nickname(), profileEntityString.getMember_nickname()));
            //性別
            profileValueMap_.put("member_sex", new DataCombineModel(profileEntityCode.getMember_sex(), profileEntityString.getMember_sex()));
            //年齢
            profileValueMap_.put("member_age", new DataCombineModel(profileEntityCode.getMember_age(), profileEntityString.getMember_age()));
            //居住地:都道府県
            profileValueMap_.put("member_area", new DataCombineModel(profileEntityCode.getMember_area(), profileEntityString.getMember_area()));
            //居住地:市区町村
            profileValueMap_.put("member_city", new DataCombineModel(profileEntityCode.getMember_city(), profileEntityString.getMember_city()));
            //血液型
            profileValueMap_.put("member_blood_type", new DataCombineModel(profileEntityCode.getMember_blood_type(), profileEntityString.getMember_blood_type()));
            //星座
            profileValueMap_.put("member_constellation", new DataCombineModel(profileEntityCode.getMember_constellation(), profileEntityString.getMember_constellation()));

            //ルックス
            profileValueMap_.put(context_.getString(R.string.string_looks), new DataCombineModel());
            //身長
            profileValueMap_.put("member_height", new DataCombineModel(profileEntityCode.getMember_height(), profileEntityString.getMember_height()));
            //体重
            profileValueMap_.put("member_weight", new DataCombineModel(profileEntityCode.getMember_weight(), profileEntityString.getMember_weight()));
            //スリーサイズ
            profileValueMap_.put("member_body_threesize", new DataCombineModel(profileEntityCode.getMember_body_size_b() + "/"
                    + profileEntityCode.getMember_body_size_w() + "/"
                    + profileEntityCode.getMember_body_size_h(),
                    profileEntityString.getMember_body_size_b() + "/"
                            + profileEntityString.getMember_body_size_w() + "/"
                            + profileEntityString.getMember_body_size_h()));
            //ブラジャーサイズ
            profileValueMap_.put("member_brassiere_size", new DataCombineModel(profileEntityCode.getMember_brassiere_size(), profileEntityString.getMember_brassiere_size()));
            //外見タイプ
            profileValueMap_.put("member_looks", new DataCombineModel(profileEntityCode.getMember_looks(), profileEntityString.getMember_looks()));

            //仕事と履歴
            profileValueMap_.put(context_.getString(R.string.string_job_history), new DataCombineModel());
            //職業
            profileValueMap_.put("member_occupation", new DataCombineModel(profileEntityCode.getMember_occupation(), profileEntityString.getMember_occupation()));

            //生活スタイル
            profileValueMap_.put(context_.getString(R.string.string_life_style), new DataCombineModel());
            //結婚歴
            profileValueMap_.put("member_marital_status", new DataCombineModel(profileEntityCode.getMember_marital_status(), profileEntityString.getMember_marital_status()));
            //子ども
            profileValueMap_.put("member_children", new DataCombineModel(profileEntityCode.getMember_children(), profileEntityString.getMember_children()));
            //喫煙
            profileValueMap_.put("member_smorking_status", new DataCombineModel(profileEntityCode.getMember_smorking_status(), profileEntityString.getMember_smorking_status()));
            //飲酒
            profileValueMap_.put("member_drinking_status", new DataCombineModel(profileEntityCode.getMember_drinking_status(), profileEntityString.getMember_drinking_status()));
            //車
            profileValueMap_.put("member_have_car", new DataCombineModel(profileEntityCode.getMember_have_car(), profileEntityString.getMember_have_car()));
            //携帯キャリア
            profileValueMap_.put("member_carrier", new DataCombineModel(profileEntityCode.getMember_carrier(), profileEntityString.getMember_carrier()));

            //希望条件
            profileValueMap_.put(context_.getString(R.string.string_hope_query), new DataCombineModel());
            //興味のある年齢
            //区間になる場合
            profileValueMap_.put("member_interesting_age_scope", new DataCombineModel(profileEntityCode.getMember_interesting_age_low() + "/"
                    + profileEntityCode.getMember_interesting_age_high(),
                    profileEntityString.getMember_interesting_age_low() + " \u301c "
                            + profileEntityString.getMember_interesting_age_high()));

            //好みの体型
            //区間になる場合
            profileValueMap_.put("member_favorite_style_scope", new DataCombineModel(profileEntityCode.getMember_favorite_style_low() + "/"
                    + profileEntityCode.getMember_favorite_style_high(),
                    profileEntityString.getMember_favorite_style_low() + " \u301c "
                            + profileEntityString.getMember_favorite_style_high()));

            //趣味
            profileValueMap_.put(context_.getString(R.string.string_interest), new DataCombineModel());
            //趣味
            profileValueMap_.put("member_interest", new DataCombineModel(profileEntityCode.getMember_interest(), profileEntityString.getMember_interest()));

            //自己評価
            profileValueMap_.put(context_.getString(R.string.string_self_rating), new DataCombineModel());
            //かわいい度
            profileValueMap_.put("member_lovely_grade", new DataCombineModel(profileEntityCode.getMember_lovely_grade()));
            //セクシー度
            profileValueMap_.put("member_sexy_grade", new DataCombineModel(profileEntityCode.getMember_sexy_grade()));
            //スマート度
            profileValueMap_.put("member_smart_grade", new DataCombineModel(profileEntityCode.getMember_smart_grade()));
            //賢さ度
            profileValueMap_.put("member_clever_grade", new DataCombineModel(profileEntityCode.getMember_clever_grade()));
            //スタイル度
            profileValueMap_.put("member_style_grade", new DataCombineModel(profileEntityCode.getMember_style_grade()));
            //リッチ度
            profileValueMap_.put("member_rich_grade", new DataCombineModel(profileEntityCode.getMember_rich_grade()));
            //優しい度
            profileValueMap_.put("member_kindness_grade", new DataCombineModel(profileEntityCode.getMember_kindness_grade()));
            //エッチ度
            profileValueMap_.put("member_lewd_grade", new DataCombineModel(profileEntityCode.getMember_lewd_grade()));
            //Ｓ度
            profileValueMap_.put("member_sadist_grade", new DataCombineModel(profileEntityCode.getMember_sadist_grade()));
            //Ｍ度
            profileValueMap_.put("member_masochist_grade", new DataCombineModel(profileEntityCode.getMember_masochist_grade()));

            //メモ
            profileValueMap_.put(context_.getString(R.string.string_memo), new DataCombineModel());
            //メモ
            profileValueMap_.put("member_memo", new DataCombineModel(profileEntityCode.getMember_memo()));

        }
    }


    /**
     * Sex code "1" selects the male layout and any other value the female one; because it calls
     * getMember_sex on profileEntity_, the constructor needs an entity whose sex code is set.
     */
    private boolean isMemberSexMale() {
        return profileEntity_.getMember_sex().equals("1");//男のとき
    }

    //プロフィール情報のデータをリストに表示
    private void makeProfileRowMap() {
        // Rows are laid out section by section in the order of the title array, each title
        // followed by its children.
        profileRowMap_ = new HashMap<>();

        // Title i pairs with childs[i], the name of the array resource holding that section's
        // child labels, so childs needs at least as many entries as titles.
        String[] titles = context_.getResources().getStringArray(R.array.profile_title_parent_other);
        String[] childs;
        if (isMemberSexMale()) {
            //男性表示
            childs = AppConstants.PROFILE_DATA_ROW_RESOURCES_MALE_OTHER;
        } else {
            //女性表示
            childs = AppConstants.PROFILE_DATA_ROW_RESOURCES_FEMALE_OTHER;
        }

        // Reset so that row numbers and key-array indexes both start at 0.
        keyNo_ = 0;
        for (int i = 0, nId = titles.length; i < nId; ++i) {
            // Only section SHOW_STAR_ROW, the eighth title, becomes star rows.
            if (i == SHOW_STAR_ROW) {
                //星のとき
                putProfileRowMap(titles[i], childs[i], AppConstants.profileDataRowType.STAR);
            } else {
                //その他の項目のとき
                putProfileRowMap(titles[i], childs[i], AppConstants.profileDataRowType.NORMAL);
            }

        }
    }

    //プロフィール情報のデータをリストに表示
    private void putProfileRowMap(String title, String childName, AppConstants.profileDataRowType rowdatatype) {

        //表題の項目
        profileRowMap_.put(keyNo_, new ProfileDataRowModel(AppConstants.profileDataRowType.TITLE, "", title, "", ""));
        // A title row with empty key and values has just been stored at keyNo_. Advancing the
        // counter here means title rows also use up an index of the data-key arrays, so those
        // arrays must line up with the full title-plus-child layout; e.g. with one child in the
        // first section and three in the second, titles land at rows 0 and 2 and children at 1 and
        // 3 to 5.
        keyNo_++;


        //それぞれ項目
        int childArrayId = context_.getResources().getIdentifier(childName, "array", context_.getPackageName());
        // childName was resolved by name as an array resource of this package; its entries are the
        // row labels, and its length sets how many child rows this section adds.
        String[] children = context_.getResources().getStringArray(childArrayId);
        // Chosen by sex and the Taiwan flag, the same choice getProfileEntityData makes, so both
        // read the same key for a given row number.
        String[] datarowKeys;
        if (isMemberSexMale()) {
            //男性表示
            if (isTaiwanVerApp_) {
                //台湾バージョンのとき
                datarowKeys = AppConstants.PROFILE_DATAROW_KEYS_MALE_OTHER_TAIWAN;

            } else {
                //台湾バージョンのでないとき
                datarowKeys = AppConstants.PROFILE_DATAROW_KEYS_MALE_OTHER;
            }

        } else {
            //女性表示
            if (isTaiwanVerApp_) {
                //台湾バージョンのとき
                datarowKeys = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_OTHER_TAIWAN;

            } else {
                //台湾バージョンのでないとき
                datarowKeys = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_OTHER;
            }
        }

        //それぞれ項目
        for (int j = 0; j < children.length; j++) {
            // In the star section every child stays STAR; elsewhere the type is derived again for
            // each row from its key, because the reused rowdatatype would otherwise carry over the
            // previous row's type.
            if (!rowdatatype.equals(AppConstants.profileDataRowType.STAR)) {
                // NAME has no branch of its own in getView, so nickname rows look like NORMAL
                // ones.
                if (datarowKeys[keyNo_].equals("member_nickname")) {
                    //ニックネームのとき
                    rowdatatype = AppConstants.profileDataRowType.NAME;

                } else if (datarowKeys[keyNo_].equals("member_interest")) {
                    //趣味のとき
                    rowdatatype = AppConstants.profileDataRowType.MULTI;

                } else if (datarowKeys[keyNo_].equals("member_comment")) {
                    //コメントのとき
                    rowdatatype = AppConstants.profileDataRowType.COMMENT;
                } else if (datarowKeys[keyNo_].equals("member_memo")) {
                    //メモのとき
                    rowdatatype = AppConstants.profileDataRowType.MEMO;
                } else {
                    // Keys other than nickname, interest, comment and memo get the default
                    // styling.
                    rowdatatype = AppConstants.profileDataRowType.NORMAL;
                }
            }
            // Looked up by the same row number as the key and the label, so all three come from
            // the same index.
            DataCombineModel datacombine = getProfileEntityData(keyNo_);

            // Row fields are type, data key, child label as title, raw code and display string;
            // getView shows the display string and parses the code for star rows.
            profileRowMap_.put(keyNo_, new ProfileDataRowModel(rowdatatype,
                    datarowKeys[keyNo_], children[j], datacombine.getValueCode1(), datacombine.getValueStr1()));
            // Each child row uses up one row number and one key index.
            keyNo_++;
        }
    }

    /**
     * Turns a row number into a data key with the same sex and Taiwan choice as putProfileRowMap,
     * then returns that key's entry from profileValueMap_, or null when the key has none.
     */
    private DataCombineModel getProfileEntityData(int keyNo) {
        //プロフィール情報のデータを取得

        if (profileValueMap_ == null) {
            // Placeholder model holding the "none selected" string.
            return new DataCombineModel(context_.getString(R.string.string_none_select));
        }

        // A row number past the end of the chosen key array lands in the catch, which logs the
        // failure and returns the same "none selected" placeholder so the row build can continue.
        try {
            String key;
            if (isMemberSexMale()) {//男性表示
                if (isTaiwanVerApp_) {//台湾バージョンのとき
                    key = AppConstants.PROFILE_DATAROW_KEYS_MALE_OTHER_TAIWAN[keyNo];
                } else {//台湾バージョンのでないとき
                    key = AppConstants.PROFILE_DATAROW_KEYS_MALE_OTHER[keyNo];
                }
            } else {//女性表示
                if (isTaiwanVerApp_) {//台湾バージョンのとき
                    key = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_OTHER_TAIWAN[keyNo];
                } else {//台湾バージョンのでないとき
                    key = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_OTHER[keyNo];
                }
            }
            return profileValueMap_.get(key);
        } catch (Exception e) {
            DataCombineModel result = new DataCombineModel(context_.getString(R.string.string_none_select));
            LogUtils.e("Mylog", "------------" + this.getClass().getSimpleName() + ":" + Log.getStackTraceString(e));
            return result;
        }

    }

}
