/*
 * Gathers the app's fixed values in one place: server endpoint file names, intent extra and
 * preference key strings, code values compared as strings or ints, and ordered key lists that
 * drive profile rows and search-condition rows. A few lookups turn those row keys plus a sex code
 * into array resource ids through private static maps. Others build an Intent from an
 * ActivityType, or resolve a genre code to a drawable or color id through parallel resource
 * arrays. Several fields read strings through HpmContext.getContext() while the class initialises,
 * so that context must be available before such a member is first touched.
 */
package jp.co.elvirel.happymailapp.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Has no instance state: every field and map is static and is set up once, in textual order,
 * during class initialisation. Because the whole initialiser finishes before any static method can
 * run, the lookup maps declared below the lookup methods are already filled when those methods
 * execute.
 */
public class AppConstants {

    /**
     * Tag string passed with every LogUtils call made in this class.
     */
    public static final String TAG = "Mylog";

    //デバッグ用変数--------------------------------------------------------------
    public static final String debugRevision_ = "#130(API:7.1.0)";

    /**
     * Declared as boxed Boolean rather than boolean, so these flags are not compile-time constants
     * and are read from the initialised class rather than copied into callers. TIMEOUT_MS below
     * unboxes isDebug: with the value false it evaluates to 30000, and with true it would evaluate
     * to 60000.
     */
    public static final Boolean isDebug = false;
    /**
     * These four switches are all false and none of them is read anywhere inside this class.
     */
    public static final Boolean needReleaseBuildLog = false;
    public static final Boolean isConnectIosDebug = false;
    public static final Boolean isApiLogOutput = false;
    public static final Boolean isNewEntryDebug = false;

    //アプリ情報関連定数-----------------------------------------------------------
    public static final String APP_ID_TAIWAN = "zh.";


    /**
     * The BOKASHI and ABLE_DELETE pairs are ints 1 and 0, while the AGE_ATTESTATION pair is the
     * strings "1" and "0". A value has to be compared with the constant of the matching type,
     * since an int 1 never equals the String "1".
     */
    public static final int BOKASHI_ON = 1;
    public static final int BOKASHI_OFF = 0;

    public static final int ABLE_DELETE_ON = 1;
    public static final int ABLE_DELETE_OFF = 0;

    /**
     * String pair, so a received value is matched with equals against "1" or "0" rather than by
     * numeric comparison.
     */
    public static final String AGE_ATTESTATION_SHOW = "1";
    public static final String AGE_ATTESTATION_HIDE = "0";

    /**
     * Resource-backed strings such as this one are read by calling
     * HpmContext.getContext().getString while the class initialises, unlike the literal constants,
     * which callers inline without initialising the class. If that call throws, for example
     * because no context has been set yet, initialisation fails with ExceptionInInitializerError
     * and every later use of the class fails with NoClassDefFoundError, so HpmContext must hold a
     * context before any such member is first used.
     */
    public static final String AD_FORCE_THUNKS_PAGE_URL = HpmContext.getContext().getString(R.string.thunks_page_url);


    //GCM
    public static final String GCM_SENDER_ID = HpmContext.getContext().getString(R.string.gcm_sender_id);

    //課金ライセンスキー
    public static final String base64PublicKey = HpmContext.getContext().getString(R.string.app_license_key);

    //ファンクション関連-----------------------------------------------------------
    // デフォルトタイムアウト設定
    public static final int TIMEOUT_MS = isDebug ? 60000 : 30000;

    //API保存先---------------------------------------------------------------------
    public static final String API_BASE_URL = HpmContext.getContext().getString(R.string.api_base_url);

    /**
     * Loaded the same way as API_BASE_URL; nothing in this class chooses between the two base
     * URLs.
     */
    public static final String API_BASE_URL_IOS = HpmContext.getContext().getString(R.string.api_base_url_ios);

    /**
     * A third base string, read from its own resource and kept separate from the two base URLs
     * above.
     */
    public static final String API_ATTESTAITON_BASE = HpmContext.getContext().getString(R.string.api_attestation_base_url);


    //API関連-------------------------------------------------------------
    public static final String USER_AGENT = "";
    /**
     * Item counts per page: message list, message detail, board search, like/footmark search and
     * info list all use 10, while profile search uses 48 and the memo list uses 15.
     */
    public static final int PAGE_DATA_SIZE_MESSAGE_LIST = 10;
    public static final int PAGE_DATA_SIZE_MESSAGE_DETAIL = 10;
    public static final int PAGE_DATA_SIZE_PROF_SEARCH = 48;
    public static final int PAGE_DATA_SIZE_BOARD_SEARCH = 10;
    public static final int PAGE_DATA_SIZE_MEMOLIST = 15;
    public static final int PAGE_DATA_SIZE_LIKEFOOT_SEARCH = 10;
    public static final int PAGE_DATA_SIZE_INFOLIST = 10;
    /**
     * Both point-history lists use the larger page size of 100.
     */
    public static final int PAGE_DATA_SIZE_POINT_PURCHASE_HISTORY = 100;
    public static final int PAGE_DATA_SIZE_USE_POINT_HISTORY = 100;

    /**
     * Type search and type log lists page at 10 items each, like most of the lists above.
     */
    public static final int PAGE_DATA_SIZE_TYPELIST_SEARCH = 10;
    public static final int PAGE_DATA_SIZE_TYPELIST_LOG = 10;

    //APIレスポンスの共通キー
    public static final String COMMON_ERROR_NO = "error_no";
    public static final String COMMON_ERROR_MSG = "error_msg";
    /**
     * Only the key names are kept here; this class parses no response itself.
     */
    public static final String COMMON_KEYS = "keys";
    public static final String RESULT_MSG = "msg";

    //ファイルキャッシュサイズ
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 2;

    //解像度
    public static final String RESOLUTION_240 = "hdpi";
    /**
     * Density bucket names as strings: the 240, 320 and 480 suffixes line up with Android's hdpi,
     * xhdpi and xxhdpi densities of 240, 320 and 480 dpi.
     */
    public static final String RESOLUTION_320 = "xhdpi";
    public static final String RESOLUTION_480 = "xxhdpi";

    // テキストの制限数---------------------------------------------------
    //プロフィールコメント
    public static final int TEXT_MAX_SIZE_COMMENT = 500;
    //メモ
    public static final int TEXT_MAX_SIZE_MEMO = 250;

    //ニックネーム
    public static final int TEXT_MAX_SIZE_NICKNAME = 12;
    //電話番号
    public static final int TEXT_MAX_SIZE_PHONE_NUMBER = 11;
    //掲示板題名
    public static final int TEXT_MAX_SIZE_BOARD_TITLE = 30;
    //掲示板本文
    public static final int TEXT_MAX_SIZE_BOARD_BODY = 800;

    //掲示板---------------------------------------------------------------

    //掲示板追加
    public static final String API_WRITE_BILLBOARD_MEDIA = "writing_billboard.php";
    /**
     * Board endpoint values are bare file names with no host part; nothing in this class joins
     * them to a base URL.
     */
    public static final String API_WRITING_BILLBOARD_TUTORIAL = "writing_billboard_tutorial.php";
    /**
     * Uploading, editing and fetching a single post each have their own file.
     */
    public static final String API_UPLOAD_BILLBOARD = "upload_billboard.php";
    public static final String API_EDIT_BILLBOARD = "edit_billboard.php";
    public static final String API_GET_BILLBOARD_DETAIL = "get_billboard.php";
    /**
     * list_billboard2.php is the only board list endpoint with a numeric suffix; the tutorial list
     * has a separate file.
     */
    public static final String API_LIST_BILLBOARD = "list_billboard2.php";
    public static final String API_LIST_BILLBOARD_TUTORIAL = "list_billboard_tutorial.php";
    /**
     * History list, update and delete form a trio sharing the history_billboard stem.
     */
    public static final String API_HISTORY_BILLBOARD = "history_billboard.php";
    public static final String API_UPDATE_HISTORY_BILLBOARD = "update_history_billboard.php";
    public static final String API_DELETE_HISTORY_BILLBOARD = "delete_history_billboard.php";
    /**
     * Reading and updating interest use get_ and update_ prefixes on the same stem.
     */
    public static final String API_GET_BILLBOARD_INTEREST = "get_interest_billboard.php";
    public static final String API_UPDATE_BILLBOARD_INTEREST = "update_interest_billboard.php";
    /**
     * Saving and deleting a search condition use unrelated file names, save_query_billboard.php
     * and delete_save_query.php, so one cannot be derived from the other by swapping a prefix.
     */
    public static final String API_SAVE_BILLBOARD_CONDITION = "save_query_billboard.php";
    public static final String API_DELETE_BILLBOARD_CONDITION = "delete_save_query.php";
    public static final String API_GET_GENRE = "get_genre.php";
    public static final String API_SEND_TYPE = "send_type.php";
    /**
     * delete_sound.php sits in the board group, while sound upload and URL lookup are declared
     * with the profile endpoints further down.
     */
    public static final String API_DELETE_SOUND = "delete_sound.php";

    //掲示板エリア選択時カテゴリー
    public static final String BOARD_AREASELECT_AREA_LIST = "group_area";
    /**
     * The board's whole-country area code is "0", whereas AREA_CODE_ALLCOUNTRY for the area
     * selector is "A0"; comparing a board area code against the wrong constant never matches.
     */
    public static final String BOARD_AREA_CODE_ALLCOUNTRY = "0";

    //掲示板の公開状態
    public static final String BILLBOARD_STATUS_PUBLISH = "0";
    /**
     * Current state of a post: "0" shown, "1" hidden.
     */
    public static final String BILLBOARD_STATUS_HIDE = "1";

    //掲示板の公開状態変更
    public static final String BILLBOARD_CHANGE_PUBLISH_HIDE = "0";
    /**
     * The change request uses a different coding: "0" means hide, "1" open and "2" delete. That is
     * the reverse of the status values above, where "0" means published, so a status value cannot
     * be sent back unchanged as a change value.
     */
    public static final String BILLBOARD_CHANGE_PUBLISH_OPEN = "1";
    public static final String BILLBOARD_CHANGE_PUBLISH_DELETE = "2";

    //掲示板ジャンルの表示種別
    public static final String BILLBOARD_GENRE_TYPE_TITLE = "0";
    /**
     * Genre display modes: title "0", edit "1", search "2".
     */
    public static final String BILLBOARD_GENRE_TYPE_EDIT = "1";
    public static final String BILLBOARD_GENRE_TYPE_SEARCH = "2";

    //18禁掲示板の選択
    public static final String BILLBOARD_18_ACTION_SELECT_ADULT = "1";
    /**
     * The three answers to the adult-board choice are the strings "1" to "3", not ints.
     */
    public static final String BILLBOARD_18_ACTION_SELECT_CHILD = "2";
    public static final String BILLBOARD_18_ACTION_SELECT_AGE_ATTESTATION = "3";

    //地図情報モード
    public static final String MAP_TYPE = "map_type";
    /**
     * MAP_TYPE names the mode and these three ints are its values: normal 1, send location 2,
     * browse location 3.
     */
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SEND_LOCATION = 2;
    public static final int MAP_TYPE_BROWS_LOCATION = 3;

    //PUSH---------------------------------------------------------------------------------
    public static final String API_REGISTER_PUSH = "register_apns.php";
    /**
     * Push registration and status update endpoints.
     */
    public static final String API_UPDATE_STATUS = "update_status.php";

    //認証---------------------------------------------------------------------------------
    //認証
    public static final String API_SEND_ATTESTATION = "send_attestation.php";
    /**
     * Send and check are a pair of attestation endpoints built on the same _attestation.php stem.
     */
    public static final String API_CHECK_ATTESTATION = "check_attestation.php";

    //定数系--------------------------------------------------------------------------------------
    public static final String APP_PREF_NAME = "saveData";

    //その他---------------------------------------------------------------------------------
    //MainTab
    public static final int MAINTAB_PROF_SEARCH_GRID = 0;
    /**
     * Tab indexes run 0 to 4 in the order profile search grid, board, message, my page, menu.
     */
    public static final int MAINTAB_BOARD = 1;
    public static final int MAINTAB_MESSAGE = 2;
    public static final int MAINTAB_MYPAGE = 3;
    public static final int MAINTAB_MENU = 4;

    /**
     * 11 lies outside the 0 to 4 tab range, so this value can never equal one of the tab indexes
     * above.
     */
    public static final int MAINTAB_PROF_SEARCH_LIST = 11;
    /**
     * Not final, so any code can reassign it at run time; its value 5 equals the count of tab
     * indexes 0 to 4, so a loop with i < TAB_MAX visits each tab once.
     */
    public static int TAB_MAX = 5;
    /**
     * Extra name under which a tab number is passed.
     */
    public static final String INTENT_CURRENT_TAB = "currentTabNo";

    public static final String INTENT_IS_SEARCH_BOARD = "is_search_board";

    //ローダーID
    public static final int LOADER_ID_DOWNLOAD_STAMP = 100000000;

    //リンク
    public static final String LINK_APP_ACTION = "act.appservice.example/";
    /**
     * These two link markers have no scheme, unlike the two store links below.
     */
    public static final String LINK_DEF_WEB_BROWSER_OPEN = "webview.appservice.example/";
    /**
     * Both store links end with '?', so each is only a prefix that needs a query string appended;
     * the first uses https and the second the market scheme.
     */
    public static final String LINK_GOOGLE_PLAY_1 = "https://play.google.com/store/apps/details?";
    public static final String LINK_GOOGLE_PLAY_2 = "market://details?";

    //登録画面の計測用
    public static final String FOX_PRAME_KEY_REGPAGE = "regPage";
    /**
     * The registration measurement ids are kept as four-digit strings so the leading zero
     * survives; they run 0101 to 0109 in sequence and are grouped with the key
     * FOX_PRAME_KEY_REGPAGE declared just above.
     */
    public static final String FOX_PRAME_ID_REGISTER_START = "0101";
    public static final String FOX_PRAME_ID_REGISTER_PUSH = "0102";
    public static final String FOX_PRAME_ID_REGISTER_NOTICE_PHOTO = "0103";
    public static final String FOX_PRAME_ID_REGISTER_ENTRY_PHOTO = "0104";
    public static final String FOX_PRAME_ID_REGISTER_NOTICE_COMMENT = "0105";
    public static final String FOX_PRAME_ID_REGISTER_COMMENT_INPUT_SCENE = "0106";
    public static final String FOX_PRAME_ID_REGISTER_USE_EX = "0107";
    public static final String FOX_PRAME_ID_REGISTER_COMMENT_SKIP = "0108";
    /**
     * 0109 closes the run, and all nine ids are distinct.
     */
    public static final String FOX_PRAME_ID_REGISTER_FINISH = "0109";


    //pref------------------------------------------------------
    public static final String PREFKEY_PASSWORD = "password";
    /**
     * The string values, not the field names, act as the keys. Data written under one value is not
     * found under a changed value, so existing values should stay as they are.
     */
    public static final String PREFKEY_DEVICE_ID = "device_id";
    public static final String PREFKEY_PHONE_NO = "phone";
    /**
     * Registration/login flag key; its value has no separator between the words.
     */
    public static final String PREFKEY_REGLOGIN_FLG= "regloginflg";
    public static final String PREFKEY_FOX_LOCK = "lock";
    public static final String PREFKEY_DOMAIN = "domain";
    public static final String PREFKEY_AUTO_LOGIN = "autologin";
    /**
     * Three tutorial flags, one each for the profile, board list and board write screens.
     */
    public static final String PREFKEY_NEED_TUTORIAL_FLG_PROF = "tutorial_flg_need_prof";
    public static final String PREFKEY_NEED_TUTORIAL_FLG_BOARD_LIST = "tutorial_flg_need_board_list";
    public static final String PREFKEY_NEED_TUTORIAL_FLG_BOARD_WRITE = "tutorial_flg_need_board_write";
    /**
     * Light, vibration and voice settings are each kept under their own key.
     */
    public static final String PREFKEY_LIGHT_SETTING = "light_setting";
    public static final String PREFKEY_VIB_SETTING = "vib_setting";
    public static final String PREFKEY_VOICE_SETTING = "voice_setting";
    /**
     * Profile history uses two separate keys, one for a time and one for a list of seq ids.
     */
    public static final String PREFKEY_PROFILE_HISTORY_TIME = "profile_history_time";
    public static final String PREFKEY_PROFILE_HISTORY_SEQ_IDS = "profile_history_seq_ids";
    public static final String PREFKEY_AREA_VERSION = "area_version";
    public static final String PREFKEY_START_APP = "startApp";
    /**
     * Notification display on and off are two separate keys rather than one boolean entry.
     */
    public static final String PREFKEY_NOTIFY_DISP_ON = "notify_disp_on";
    public static final String PREFKEY_NOTIFY_DISP_OFF = "notify_disp_off";
    public static final String PREFKEY_MEMO_UPLOAD_COMPLETED = "memo_upload_completed";
    /**
     * Whether a passcode must be entered and the passcode itself live under different keys.
     */
    public static final String PREFKEY_PASSCODE_NEED_INPUT = "need_input_passcode";
    public static final String PREFKEY_LOCATION_CONFIRM_SHOWED = "location_confirm_showed";
    /**
     * Map position and zoom share a single key named map_latlng_zoom.
     */
    public static final String PREFKEY_MAP_LATLNG_ZOOM = "map_latlng_zoom";
    public static final String PREFKEY_PASSCODE = "passcode";
    public static final String PREFKEY_SNSLOGIN = "snslogin";
    /**
     * Login and the logout flag are separate entries, "login" and "logoutflg".
     */
    public static final String PREFKEY_LOGIN= "login";
    public static final String PREFKEY_LOGOUT_FLG="logoutflg";
    /**
     * Key for starting the app from outside.
     */
    public static final String PREFKEY_WAKE_FROM_OUTSIDE = "wake_from_outside";

    /**
     * Location key, declared apart from the other preference keys.
     */
    public static final String PREFKEY_LOCATION = "location";

    //ProfielTitle------------------------------------------------------
    public static final String[] PROFILE_DATA_ROW_RESOURCES_MALE_SELF = {
            "profile_title_child_comment",
            "profile_title_child_0_self",
            "profile_title_child_1_male",
            "profile_title_child_2_male",
            "profile_title_child_3_self",
            "profile_title_child_5",
            "looks_array_male_string"
    };

    /**
     * The female self list differs from the male one only in the two sex-specific child titles and
     * the looks name; both lists hold seven names.
     */
    public static final String[] PROFILE_DATA_ROW_RESOURCES_FEMALE_SELF = {
            "profile_title_child_comment",
            "profile_title_child_0_self",
            "profile_title_child_1_female",
            "profile_title_child_2_female",
            "profile_title_child_3_self",
            "profile_title_child_5",
            "looks_array_female_string",
    };

    /**
     * Lists for another member's profile hold nine names. They add the _4_other title and
     * profile_title_child_7, and use _other instead of _self for the 0 and 3 titles.
     */
    public static final String[] PROFILE_DATA_ROW_RESOURCES_MALE_OTHER = {
            "profile_title_child_comment",
            "profile_title_child_0_other",
            "profile_title_child_1_male",
            "profile_title_child_2_male",
            "profile_title_child_3_other",
            "profile_title_child_4_other",
            "profile_title_child_5",
            "looks_array_male_string",
            "profile_title_child_7"
    };

    /**
     * Female counterpart of the list above, differing again only in the sex-specific names.
     */
    public static final String[] PROFILE_DATA_ROW_RESOURCES_FEMALE_OTHER = {
            "profile_title_child_comment",
            "profile_title_child_0_other",
            "profile_title_child_1_female",
            "profile_title_child_2_female",
            "profile_title_child_3_other",
            "profile_title_child_4_other",
            "profile_title_child_5",
            "looks_array_female_string",
            "profile_title_child_7"
    };

    //ProfileDataRow------------------------------------------------------

    //プロフィール表示項目キー
    //空の配列は見出し
    public static final String[] PROFILE_DATAROW_KEYS_MALE_SELF = {
            "",// mode_branch_header,
            "member_comment",
            "",//mode_branch_header,
            "member_nickname",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "",//mode_branch_header,
            "member_height",
            "member_weight",
            "member_looks",
            "",//mode_branch_header,
            "member_occupation",
            "member_income",
            "",//mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "",//mode_branch_header,
            "member_interest",
            "",//mode_branch_header,
            "member_cool_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade"

    };

    //プロフィール表示項目キー　台湾用
    //台湾では年収が男の場合ないので除外
    public static final String[] PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN = {
            "",// mode_branch_header,
            "member_comment",
            "",//mode_branch_header,
            "member_nickname",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "",//mode_branch_header,
            "member_height",
            "member_weight",
            "member_looks",
            "",//mode_branch_header,
            "member_occupation",
            "",//mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "",//mode_branch_header,
            "member_interest",
            "",//mode_branch_header,
            "member_cool_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade"

    };

    //プロフィール表示項目キー
    //空の配列は見出し
    public static final String[] PROFILE_DATAROW_KEYS_FEMALE_SELF = {
            "",// mode_branch_header,
            "member_comment",
            "",// mode_branch_header,
            "member_nickname",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "",// mode_branch_header,
            "member_height",
            "member_weight",
            "member_body_threesize",
            "member_looks",
            "",// mode_branch_header,
            "member_occupation",
            "",// mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "",// mode_branch_header,
            "member_interest",
            "",// mode_branch_header,
            "member_lovely_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade"
    };

    //プロフィール表示項目キー
    //空の配列は見出し
    public static final String[] PROFILE_DATAROW_KEYS_MALE_OTHER = {
            "", // mode_branch_header,
            "member_comment",
            "", // mode_branch_header,
            "member_nickname",
            "member_sex",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "", // mode_branch_header,
            "member_height",
            "member_weight",
            "member_looks",
            "", // mode_branch_header,
            "member_occupation",
            "member_income",
            "", // mode_branch_header,
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "member_carrier",
            "", // mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "", // mode_branch_header,
            "member_interest",
            "", // mode_branch_header,
            "member_cool_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade",
            "", // mode_branch_header,
            "member_memo"

    };

    //プロフィール表示項目キー
    //空の配列は見出し
    //台湾用
    public static final String[] PROFILE_DATAROW_KEYS_MALE_OTHER_TAIWAN = {
            "", // mode_branch_header,
            "member_comment",
            "", // mode_branch_header,
            "member_nickname",
            "member_sex",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "", // mode_branch_header,
            "member_height",
            "member_weight",
            "member_looks",
            "", // mode_branch_header,
            "member_occupation",
            "", // mode_branch_header,
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "", // mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "", // mode_branch_header,
            "member_interest",
            "", // mode_branch_header,
            "member_cool_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade",
            "", // mode_branch_header,
            "member_memo"

    };

    //プロフィール表示項目キー
    //空の配列は見出し
    public static final String[] PROFILE_DATAROW_KEYS_FEMALE_OTHER = {
            "", // mode_branch_header,
            "member_comment",
            "", // mode_branch_header,
            "member_nickname",
            "member_sex",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "", // mode_branch_header,
            "member_height",
            "member_weight",
            "member_body_threesize",
            "member_looks",
            "", // mode_branch_header,
            "member_occupation",
            "", // mode_branch_header,
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "member_carrier",
            "", // mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "", // mode_branch_header,
            "member_interest",
            "", // mode_branch_header,
            "member_lovely_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade",
            "", // mode_branch_header,
            "member_memo"

    };


    //プロフィール表示項目キー
    //空の配列は見出し
    //台湾用
    public static final String[] PROFILE_DATAROW_KEYS_FEMALE_OTHER_TAIWAN = {
            "", // mode_branch_header,
            "member_comment",
            "", // mode_branch_header,
            "member_nickname",
            "member_sex",
            "member_age",
            "member_area",
            "member_city",
            "member_blood_type",
            "member_constellation",
            "", // mode_branch_header,
            "member_height",
            "member_weight",
            "member_body_threesize",
            "member_looks",
            "", // mode_branch_header,
            "member_occupation",
            "", // mode_branch_header,
            "member_children",
            "member_smorking_status",
            "member_drinking_status",
            "member_have_car",
            "", // mode_branch_header,
            "member_interesting_age_scope",
            "member_favorite_style_scope",
            "", // mode_branch_header,
            "member_interest",
            "", // mode_branch_header,
            "member_lovely_grade",
            "member_sexy_grade",
            "member_smart_grade",
            "member_clever_grade",
            "member_style_grade",
            "member_rich_grade",
            "member_kindness_grade",
            "", // mode_branch_header,
            "member_memo"

    };


    /**
     * Kinds of row a profile list can show; nothing in this class assigns a kind to any
     * PROFILE_DATAROW_KEYS entry. Reordering the constants would change their ordinal values.
     */
    public static  enum profileDataRowType {
        TITLE,//見出し
        NORMAL,
        STAR,//星表示
        THREESIZE,//スリーサイズ
        BODY_SIZE_SCOPE,//サイズ幅
        MULTI,//複数選択
        NAME,//名前
        COMMENT,//コメント
        MEMO,//メモ
        PLACE,//地名
        SCOPE; //範囲

    }


    //プロフィール更新
    public static final String API_UPDATE_PROFILE = "update_profile.php";
    /**
     * Profile update endpoints, one file per action.
     */
    public static final String API_MEMBER_COMMENT_EX = "member_comment_ex.php";
    public static final String API_UPDATE_PAUSE = "update_pause.php";
    public static final String API_UPDATE_READ_ON = "update_read_on.php";
    public static final String API_LIST_NICKNAME = "list_nickname.php";
    /**
     * The tel socket and telephone-number update endpoints are separate files.
     */
    public static final String API_SOCKET_TEL = "socket_tel.php";
    public static final String API_UPDATE_TEL_NO = "update_telno.php";
    /**
     * Unlike the other endpoint names, this one ends in .gz after .php.
     */
    public static final String API_GET_AREA = "get_area.php.gz";
    /**
     * Interest read and update, using the get_ and update_ prefixes.
     */
    public static final String API_GET_INTEREST = "get_interest.php";
    public static final String API_UPDATE_INTEREST = "update_interest.php";
    //設定項目
    public static final String API_LIST_NO_WATCH = "nowatchlist.php";
    /**
     * API_LIST_NO_WATCH and API_LIST_NOWATCH hold the same file name, so either constant reaches
     * the same endpoint.
     */
    public static final String API_LIST_NOWATCH = "nowatchlist.php";
    /**
     * The update file for the same list adds the update_ prefix.
     */
    public static final String API_UPDATE_NO_WATCH = "update_nowatchlist.php";

    /**
     * Deny list and its update follow the same list/update_ naming as the no-watch pair above.
     */
    public static final String API_LIST_DENY = "denylist.php";
    public static final String API_UPDATE_DENY = "update_denylist.php";
    //登録
    public static final String API_REGISTER_ACOUNT = "register.php";
    /**
     * Area list used during registration, separate from get_area.php.gz.
     */
    public static final String API_REGISTER_AREA_LIST = "register_area_list.php";

    //ログイン
    public static final String API_LOGIN = "login.php";
    /**
     * Login-related endpoints: login, login type, login bonus and logout.
     */
    public static final String API_LOGIN_TYPE = "login_type.php";
    public static final String API_LOGIN_BONUS = "login_bonus.php";
    public static final String API_LOGOUT = "logout.php";

    //招待コード
    public static final String API_GET_INVITATION_CODE = "get_invitation_code.php";
    /**
     * Invitation code read and update.
     */
    public static final String API_UPDATE_INVITATION_CODE = "update_invitation_code.php";

    //クラッシュ報告
    public static final String API_ANRDOID_CRASH = "android_clash.php";

    // 起動時情報
    public static final String API_GET_STARTUP_INFO = "get_startup_info.php";
    // TUTORIAL
    public static final String API_TUTORIAL_END = "tutorial_end.php";

    /**
     * Tel setting and forwarding-tel clearing endpoints.
     */
    public static final String API_TEL_SET = "tel_set.php";
    public static final String API_CLEAR_FWD_TEL = "clear_fwdtel.php";
    /**
     * prepare_action.php and set_action.php share the _action.php stem.
     */
    public static final String API_PREPARE_ACTION = "prepare_action.php";
    public static final String API_SET_ACTION = "set_action.php";

    //プロフィール
    public static final String API_GET_PROFILE = "get_profile.php";
    /**
     * Profile fetches: one profile, one profile from a board, and a list of profiles.
     */
    public static final String API_GET_PROFILE_BILLBOARD = "get_profile_billboard.php";
    public static final String API_GET_PROFILE_LIST = "get_profile_list.php";
    //プロフィール一覧
    public static final String API_LIST_PROFILE = "list_profile.php";
    /**
     * Tutorial variant of the profile list, parallel to the board's tutorial list.
     */
    public static final String API_LIST_PROFILE_TUTORIAL = "list_profile_tutorial.php";
    //プロフィールムービーリスト
    public static final String API_LIST_MOVIE = "list_movie.php";
    /**
     * Movie endpoints cover URL lookup, upload and delete.
     */
    public static final String API_GET_MOVIE_URL = "get_movie_url.php";
    public static final String API_UPLOAD_MOVIE = "upload_movie.php";
    public static final String API_DELETE_MOVIE = "delete_movie.php";
    //プロフィールピクチャリスト
    public static final String API_LIST_PICTURE = "list_picture.php";
    /**
     * Picture endpoints cover URL, profile picture, detail, upload, update and delete.
     */
    public static final String API_GET_PICTURE_URL = "get_picture_url.php";
    public static final String API_GET_PROFILE_PICT = "get_profile_pict.php";
    public static final String API_GET_PICTURE_DETAIL = "get_picture_detail.php";
    public static final String API_UPLOAD_PICTURE = "upload_picture.php";
    public static final String API_UPDATE_PICTURE = "update_picture.php";
    public static final String API_DELETE_PICTURE = "delete_picture.php";
    //音声
    public static final String API_UPLOAD_SOUND = "upload_sound.php";
    /**
     * Sound URL lookup, paired with upload_sound.php just above.
     */
    public static final String API_GET_SOUND_URL = "get_sound_url.php";
    //プロフィールメモ
    public static final String API_SEND_MEMO = "send_memo.php";
    /**
     * Memo categories use list and update_ files with the memocategorylist stem.
     */
    public static final String API_LIST_MEMOCATEGORY = "memocategorylist.php";
    public static final String API_UPDATE_MEMOCATEGORY = "update_memocategorylist.php";
    public static final String API_LIST_MEMO = "memolist.php";
    public static final String API_EDIT_MEMO = "edit_memo.php";
    /**
     * delete_eachlist.php sits with the memo endpoints; it does not carry the memo stem.
     */
    public static final String API_DELETE_EACHLIST = "delete_eachlist.php";
    public static final String API_DELETE_MEMO = "delete_memo.php";
    /**
     * Writing a memo uses writing_memo.php, alongside send_memo.php and edit_memo.php.
     */
    public static final String API_WRITE_MEMO = "writing_memo.php";

    //メッセージ
    public static final String API_LIST_MESSAGE = "list_message.php";
    /**
     * Message list, send, delete, delete with options, and fixed-word fetch.
     */
    public static final String API_SEND_MESSAGE = "send_message.php";
    public static final String API_DELETE_MESSAGE = "delete_message.php";
    public static final String API_DELETE_MESSAGE_OPTION = "delete_message_option.php";
    public static final String API_GET_FIXWORD = "get_fixword.php";

    //お知らせ
    public static final String API_LIST_INFO = "list_info.php";
    /**
     * Info list and info delete.
     */
    public static final String API_DELETE_INFO = "delete_info.php";


    //typeに送信--------------------------------------------------------------
    public static final String INTENT_TYPE_MSG = "type_msg";
    /**
     * INTENT_TYPE_MSG and INTENT_TYPE_BTN are extra keys, while the next three values are endpoint
     * file names sharing this section.
     */
    public static final String INTENT_TYPE_BTN = "type_btn";
    public static final String API_SEARCH_LIST_TYPE = "list_type.php";
    /**
     * typelist.php and list_type.php are different files, and delete_typelist.php builds on the
     * former.
     */
    public static final String API_GET_TYPE_LOG_LIST = "typelist.php";
    public static final String API_DELETE_TYPE_LIST = "delete_typelist.php";

    /**
     * Endpoint for alert strings.
     */
    public static final String API_ALERT_STRINGS = "alert_strings.php";

    //性別
    public static final String SEX_MALE = "1";
    /**
     * Sex codes are strings: "1" male, "2" female, "0" none. The lookups below call sex.equals, so
     * the sex argument must be a non-null String and an int code cannot be passed.
     */
    public static final String SEX_FEMALE = "2";
    public static final String SEX_NO_SEX = "0";

    public static final String NULL_58 = "null58";

    //画像のステータス
    public static final String PICT_STATUS_SENDING = "0";//送信中
    /**
     * Picture status codes run "0" to "4". Both "1" and "2" mean the image is being analysed, so a
     * test for that state has to accept either value.
     */
    public static final String PICT_STATUS_CHECKING_1 = "1";//解析中
    public static final String PICT_STATUS_CHECKING_2 = "2";//解析中
    public static final String PICT_STATUS_MAKING = "3";//作成中
    /**
     * "4" is the only completed status.
     */
    public static final String PICT_STATUS_COMPLETED = "4";//完了

    //画像のステータスNGも
    public static final String PICT_STATUS_NG_IMAGE_WAIT = "-1";//NGイメージ画像のステータスwait
    /**
     * The NG image statuses use the negative codes "-1" and "-2", outside the 0 to 4 range of the
     * normal progression.
     */
    public static final String PICT_STATUS_NG_IMAGE_RETRY = "-2";//NGイメージ画像のステータスretry

    /**
     * Text colors in #RRGGBB form for male, female and unknown sex; unknown is black.
     */
    public static final String COLOR_TEXT_MALE = "#4f74ff";
    public static final String COLOR_TEXT_FEMALE = "#ff6ca3";
    public static final String COLOR_TEXT_UNKNOWN = "#000000";
    /**
     * STRT_ON ends with an underscore and needs a suffix appended to name a star icon, while
     * STRT_OFF is already a complete name.
     */
    public static final String STRT_ON = "icon_star_";
    public static final String STRT_OFF = "icon_star_out";

    //通報・引き継ぎ系
    public static final String TUHOU_TYPE_PROFILE = "0";
    /**
     * Report targets: profile "0", board "1", message "2".
     */
    public static final String TUHOU_TYPE_BILLBOARD = "1";
    public static final String TUHOU_TYPE_MESSAGE = "2";

    /**
     * Transfer token get and set, followed by the report send endpoint.
     */
    public static final String API_GET_TRANSFER_TOKEN = "get_transfer_token.php";
    public static final String API_SET_TRANSFER_TOKEN = "set_transfer_token.php";
    public static final String API_SEND_TUHOU = "send_tuhou.php";

    //購入系
    public static final String TYPE_SP_PURCHASE = "appservice.example/sp/purchase/";
    /**
     * TYPE_SP_PURCHASE is a path-like marker with no scheme, while TYPE_APP_PURCHASE is a plain
     * label.
     */
    public static final String TYPE_APP_PURCHASE = "IN_APP_PURCHASE";
    /**
     * Point purchase and its log.
     */
    public static final String API_PURCHASE_POINT = "purchase_point.php";
    public static final String API_PURCHASE_POINT_LOG = "purchase_point_log.php";
    /**
     * Purchase item list, purchase log, and point-use log.
     */
    public static final String API_LIST_PURCHASE_ITEM = "list_purchase_item.php";
    public static final String API_LIST_PURCHASE_LOG = "list_purchase_log.php";
    public static final String API_LIST_USE_POINT_LOG = "list_use_point_log.php";
    /**
     * Web-view point purchase and a general web-view API file.
     */
    public static final String API_WV_POINT_PURCHASE = "wv_point_purchase.php";
    public static final String API_WV_API = "wv_api.php";
    /**
     * The field is named BADGE_COUNT, but its value is get_badge_number.php.
     */
    public static final String API_GET_BADGE_COUNT = "get_badge_number.php";

    /**
     * Purchase verification endpoint.
     */
    public static final String API_VERIFY_PURCHASE = "verify_purchase.php";

    /**
     * Inquiry list and send.
     */
    public static final String API_LIST_INQUIRE = "list_inquire.php";
    public static final String API_SEND_INQUIRE = "send_inquire.php";

    //INTENT用カスタム値おき---------------------------------------------------------------------------
    //エリア選択ダイアログ呼び出し用タイプ
    public static final String INTENT_AREA_SELECT_TYPE = "area_select_type";
    /**
     * Two extra keys used to call the area selection dialog: type and mode.
     */
    public static final String INTENT_AREASELECT_MODE = "areaselect_mode";

    //インテントの共通汎用項目
    public static final String INTENT_NO = "no";
    /**
     * Generic extra keys reused across screens; data_string and data_string2, and data_code and
     * data_code2, are separate entries.
     */
    public static final String INTENT_DATA_STRING = "data_string";
    public static final String INTENT_DATA_STRING_2 = "data_string2";
    public static final String INTENT_DATA_TYPE = "data_type";
    public static final String INTENT_DATA_KEY = "data_key";
    public static final String INTENT_DATA_URL = "data_url";
    public static final String INTENT_DATA_CODE = "data_code";
    public static final String INTENT_DATA_CODE_2 = "data_code2";
    public static final String INTENT_MESSAGE_STRING = "message_string";
    /**
     * Key for notice text, separate from message_string.
     */
    public static final String INTENT_NOTICE_TEXT = "notice_text";

    public static final String INTENT_DATA_TYPED_ON = "data_typed_on";
    /**
     * Two adult-board endpoint names are declared among the extra keys here.
     */
    public static final String API_WV_BILLBOARD_18 = "wv_billboard_18.php";
    public static final String API_BILLBOARD_18 = "billboard_18.php";
    /**
     * The from-scene, from-search, from-other-profile and from-pager keys each mark where a screen
     * was opened from.
     */
    public static final String INTENT_DATA_FROM_SCENE = "data_from_scene";
    public static final String INTENT_DATA_FROM_SEARCH = "data_from_search";
    public static final String INTENT_DATA_FROM_OTHER_PROF = "data_from_other_prof";
    public static final String INTENT_DATA_FROM_PAGER = "data_from_pager";

    /**
     * Key for the first row appointed.
     */
    public static final String INTENT_APPOINT_FIRST_ROW = "appoint_first_row";

    //インテントの共通汎用項目
    public static final String INTENT_EDIT_MODE = "edit_mode";
    /**
     * Flags passed between screens: edit mode, back button, type button, auto login, update, from
     * message, profile button.
     */
    public static final String INTENT_NEED_BACKBTN = "need_backbtn";
    public static final String INTENT_NEED_TYPE_BTN = "need_type_btn";
    public static final String INTENT_AUTO_LOGIN = "auto_login";
    public static final String INTENT_NEED_UPDATE = "need_update";
    public static final String INTENT_FROM_MESSAGE = "from_message";
    public static final String INTENT_PROFILE_BTN = "profile_btn";
    /**
     * Extra key carrying the member seq id.
     */
    public static final String INTENT_MEMBER_SEQ_ID = "member_seq_id";

    /**
     * Title and publish-setting keys, plus the footmark setting key.
     */
    public static final String INTENT_TITLE_STRING = "title_string";
    public static final String INTENT_PUBLISH_LOCATION = "publish_location";
    public static final String INTENT_PUBLISH_PROFILE = "publish_profile";
    public static final String INTENT_SETTING_FOOTMARK = "setting_footmark";


    /**
     * Text input limits: maximum text size and line count.
     */
    public static final String INTENT_MAX_TEXT_SIZE = "max_text_size";
    public static final String INTENT_TEXT_LINE_COUNT = "line_count";
    /**
     * The value of INTENT_INPUT_PHONE_NUMBER is only_number.
     */
    public static final String INTENT_INPUT_PHONE_NUMBER = "only_number";
    public static final String INTENT_OTHER_MSG = "other_msg";
    public static final String INTENT_PATH = "path";
    public static final String INTENT_NEED_FIRST_ROW = "need_first_row";
    public static final String INTENT_SELECTED_ROW = "selected_row";
    public static final String INTENT_IS_HIDE_FIRST_ROW = "is_hide_first_row";
    /**
     * Selection data, member id and thumbnail keys for the sender and the receiver.
     */
    public static final String INTENT_SELECT_DATAS = "select_datas";
    public static final String INTENT_NEED_MY_MEMBER_ID = "need_my_member_id";
    public static final String INTENT_MY_MEMBER_THUMBNAIL = "my_member_thumbnail";
    public static final String INTENT_TO_MEMBER_THUMBNAIL = "to_member_thumbnail";
    /**
     * Display state keys: opened-more, row, search tab, interest type.
     */
    public static final String INTENT_IS_OPENED_MORE = "is_opened_more";
    public static final String INTENT_DISP_ROW = "disp_row";
    public static final String INTENT_DISP_SEARCH_TAB = "disp_search_tab";
    public static final String INTENT_INTEREST_TYPE = "interest_type";

    public static final String INTENT_IS_TRANSFER = "is_transfer";//引き継ぎ
    public static final String INTENT_NEED_PASSCODE_CHECK = "need_passcode_check";//passcode
    /**
     * Passcode mode key, next to the passcode check flag.
     */
    public static final String INTENT_PASSCODE_MODE = "passcode_mode";

    //FB情報--------------------
    public static final String INTENT_FB_FIRST_NAME = "fb_register_firstname";
    /**
     * Every FB key shares the fb_register_ prefix.
     */
    public static final String INTENT_FB_LAST_NAME = "fb_register_lastname";
    public static final String INTENT_FB_GENDER = "fb_register_gender";
    public static final String INTENT_FB_BIRTHDAY = "fb_register_birthday";
    public static final String INTENT_FB_LOCATION = "fb_register_location";
    public static final String INTENT_FB_SNS_ID = "fb_register_snsid";
    /**
     * The email key has no space before the equals sign, unlike its neighbours; the value follows
     * the same prefix.
     */
    public static final String INTENT_FB_EMAIL= "fb_register_email";
    //intent結果
    public static final String INTENT_NEED_ACTIVITY_TRANSITION = "need_activity_transition";
    /**
     * Result flags returned from a screen: activity transition and delete.
     */
    public static final String INTENT_NEED_DELETE = "need_delete";

    //メニュー生成用
    public static final String INTENT_MENU_COLORS = "menu_colors";
    /**
     * Menu titles, colors, icons and notice are passed under separate keys.
     */
    public static final String INTENT_MENU_TITLES = "menu_titles";
    public static final String INTENT_MENU_ICONS = "menu_icons";
    public static final String INTENT_MENU_NOTICE = "menu_notice";

    /**
     * Icon need and icon selection keys.
     */
    public static final String INTENT_NEED_ICONS = "need_icons";
    public static final String INTENT_SELECT_ICONS = "select_icons";

    public static final String INTENT_TOP_IMG = "top_img";
    /**
     * Top image and entry comment mode keys.
     */
    public static final String INTENT_ENTRY_COMMENT_MODE = "entry_comment_mode";

    public static final String INTENT_IS_SELF_PROFILE = "is_self_profile";
    /**
     * Self-profile, genre code and wrap-genre keys.
     */
    public static final String INTENT_GENRE_CODE = "genre_code";
    public static final String INTENT_WRAP_GENRE = "wrap_genre";

    /**
     * INTENT_DATA_MAINTAB_ACTIVITY precedes a run of push setting keys, each prefixed
     * push_status_.
     */
    public static final String INTENT_DATA_MAINTAB_ACTIVITY = "maintab_activity";
    public static final String INTENT_PUSH_STATUS_TYPE = "push_status_type";
    public static final String INTENT_PUSH_STATUS_LED = "push_status_led";
    public static final String INTENT_PUSH_STATUS_SOUND = "push_status_sound";
    public static final String INTENT_PUSH_STATUS_VIBRATION = "push_status_vibration";
    public static final String INTENT_PUSH_STATUS_NOTICE = "push_status_notice";
    public static final String INTENT_PUSH_STATUS_MESSAGE = "push_status_message";
    public static final String INTENT_PUSH_STATUS_LIKE = "push_status_like";
    public static final String INTENT_PUSH_STATUS_FOOTMARK = "push_status_footmark";
    /**
     * The field is named INQUIRE, but its string value is push_status_inquery.
     */
    public static final String INTENT_PUSH_STATUS_INQUIRE = "push_status_inquery";
    public static final String INTENT_PUSH_STATUS_SCREEN_ON_POPUP = "push_status_screen_on_popup";
    public static final String INTENT_PUSH_STATUS_SCREEN_OFF_POPUP = "push_status_screen_off_popup";
    /**
     * Screen-on popup, screen-off popup and content display each have their own push key.
     */
    public static final String INTENT_PUSH_STATUS_DISP_CONTENT = "push_status_disp_content";

    //GCMプッシュ
    public static final String INTENT_PUSH_GCM_PUSH_INFO = "gcm_push_info";
    /**
     * Push info and popup type keys for GCM push.
     */
    public static final String INTENT_PUSH_GCM_PUSH_POPUP_TYPE = "gcm_push_popup_type";

    //ダイアログ引数
    public static final String ARGS_DIALOG_MESSAGE = "dialog_message";
    /**
     * Dialog argument keys: message and list items.
     */
    public static final String ARGS_DIALOG_LIST_ITEMS = "dialog_list_items";

    //共通セレクタ
    public static final String COMMON_SELECTOR_TYPE = "common_selector_type";
    /**
     * Selector modes: single 1, multi 2, single prefecture with multiple cities 3;
     * COMMON_SELECTOR_TYPE is the key naming the mode.
     */
    public static final int COMMON_SELECTOR_TYPE_SINGLE = 1;
    public static final int COMMON_SELECTOR_TYPE_MULTI = 2;
    public static final int COMMON_SELECTOR_TYPE_PREFECTURE_SINGLE_CITY_MULTI = 3;

    //自分のプロフィール
    public static final int PROFILE_TYPE_SELF = 1;
    //他人のプロフィール
    public static final int PROFILE_TYPE_OTHER = 2;
    //検索からのプロフィール
    public static final int PROFILE_TYPE_SEARCH = 3;
    //地域選択用
    public static final int PROFILE_TYPE_AREA = 4;
    //登録用
    public static final int PROFILE_TYPE_REGISTER = 5;

    //検索条件の種別
    public static final int INTEREST_TYPE_PROF = 0;
    /**
     * Interest type 0 is profile and 1 is board; they match the two search-condition groups.
     */
    public static final int INTEREST_TYPE_BOARD = 1;

    /**
     * Cancel value -1, negative so it differs from every non-negative choice.
     */
    public static final int DIALOG_CANCEL = -1;

    /**
     * Marker string passed when coming from logout.
     */
    public static final String FROM_LOGOUT = "from_logout";

    // 地域選択-------------------------------------------------------------
    public static final int AREA_SELECT_EXP_TYPE_PROF_SEARCH = 0;
    /**
     * Area selection expansion types run 0 to 4: profile search, board search, board write,
     * nickname search, my profile.
     */
    public static final int AREA_SELECT_EXP_TYPE_BOARD_SEARCH = 1;
    public static final int AREA_SELECT_EXP_TYPE_BOARD_WRITE = 2;
    public static final int AREA_SELECT_EXP_TYPE_NICKNAME_SEARCH = 3;
    public static final int AREA_SELECT_EXP_TYPE_MY_PROFILE = 4;

    public static final String AREA_SELECT_TYPE_AREA = "select_area";
    /**
     * Area, prefecture and city selection type strings.
     */
    public static final String AREA_SELECT_TYPE_PREFECTURES = "select_prefecture";
    public static final String AREA_SELECT_TYPE_CITY = "select_city";
    public static final String AREA_CODE_ALLCOUNTRY = "A0";

    // ブロック種別---------------------------------------------------------
    public static final int BLOCK_TYPE_ALERT = 2;
    /**
     * Block types are declared in descending order 2, 1, 0; the int values carry the meaning, not
     * the order.
     */
    public static final int BLOCK_TYPE_BLOCK = 1;
    public static final int BLOCK_TYPE_CANT_WATCH = 0;

    /**
     * Extra key for a position.
     */
    public static final String INTENT_POSITION = "position";

    //音声保存
    public static final String VOICE_SAVE_NAME = "tempvoice.wav";

    //マップ----------------------------------------------------------
    public static final String API_GEO_CODING_URL = "http://maps.googleapis.com/maps/api/geocode/json?address=";
    /**
     * Geocoding request pieces: the URL ends with address= and this parameter string begins with
     * &, so a full request is URL + encoded address + parameter. For an address Tokyo that gives
     * the prefix, then Tokyo, then &language=ja&sensor=true.
     */
    public static final String API_GEO_CODING_PARAM = "&language=ja&sensor=true";

    // アクション-----------------------------------------------------------------
    public static final int ACTIONCODE_LIKE = 1;
    /**
     * Action codes are ints 1 to 33 in this group, then 40 to 45, 50 to 53, 60 to 66, 70 and 71 in
     * later groups. No two action codes share a value, so they can all appear together as switch
     * cases.
     */
    public static final int ACTIONCODE_BROWS_PROFILE = 2;
    public static final int ACTIONCODE_BROWS_PROFILE_PHOTO = 3;
    public static final int ACTIONCODE_BROWS_PROFILE_MOVIE = 4;
    public static final int ACTIONCODE_BROWS_PHOTO_ALBUM = 5;
    public static final int ACTIONCODE_BROWS_MOVIE_ALBUM = 6;
    public static final int ACTIONCODE_MESSAGE_SEND = 7;
    /**
     * Photo temp 8 and movie temp 9 come before footmark 10 in the same contiguous run.
     */
    public static final int ACTIONCODE_PHOTO_TEMP = 8;
    public static final int ACTIONCODE_MOVIE_TEMP = 9;
    public static final int ACTIONCODE_FOOTMARK = 10;
    /**
     * The four upload actions take 11 to 14.
     */
    public static final int ACTIONCODE_UPLOAD_PROFILE_PHOTO = 11;
    public static final int ACTIONCODE_UPLOAD_PROFILE_MOVIE = 12;
    public static final int ACTIONCODE_UPLOAD_ALBUM_PHOTO = 13;
    public static final int ACTIONCODE_UPLOAD_ALBUM_MOVIE = 14;

    /**
     * 15 to 18 continue the run from 14 without a gap.
     */
    public static final int ACTIONCODE_GET_PRFILE_PHOTOLIST = 15;
    public static final int ACTIONCODE_GET_PRFILE_MOVIELIST = 16;
    public static final int ACTIONCODE_GET_ALBUM_PHOTOLIST = 17;
    public static final int ACTIONCODE_GET_ALBUM_MOVIE_LIST = 18;
    public static final int ACTIONCODE_BROWS_FREE_PROFILE_PHOTO = 19;
    public static final int ACTIONCODE_BROWS_NIGAOE = 20;
    public static final int ACTIONCODE_BROWS_TEMP_PHOTO = 21;
    public static final int ACTIONCODE_BROWS_TEMP_MOVIE = 22;
    /**
     * Sound play and upload are 23 and 24.
     */
    public static final int ACTIONCODE_PLAY_SOUND = 23;
    public static final int ACTIONCODE_UPLOAD_SOUND = 24;
    public static final int ACTIONCODE_EDIT_PASSLIST = 25;
    /**
     * Location browse and send are 26 and 27, stamps 28 and 29.
     */
    public static final int ACTIONCODE_BROWS_LOCATION = 26;
    public static final int ACTIONCODE_SEND_LOCATION = 27;
    public static final int ACTIONCODE_SEND_STAMP = 28;
    public static final int ACTIONCODE_SEND_STAMP_WITH_MESSAGE = 29;
    public static final int ACTIONCODE_SEND_TEMPLATE = 30;
    public static final int ACTIONCODE_INFORMATION = 31;
    public static final int ACTIONCODE_ERROR_NOTICE_NIGAOE = 32;
    /**
     * 33 ends the contiguous run that started at 1; the next group starts at 40.
     */
    public static final int ACTIONCODE_INQUIRY = 33;

    //AVATAR
    public static final int ACTIONCODE_AVATAR_PAY = 42;
    /**
     * Declared out of numeric order, 42, 45, 43, 40, 41, 44; the values, not the order, identify
     * them.
     */
    public static final int ACTIONCODE_COMIC_PAY = 45;
    public static final int ACTIONCODE_CUTE_PAY = 43;
    public static final int ACTIONCODE_NORMAL_FREE = 40;
    public static final int ACTIONCODE_NORMAL_PAY = 41;
    public static final int ACTIONCODE_GRAPHIC_PAY = 44;

    /**
     * 70 sits just below ACTIONCODE_BROWS_PROFILE_FROM_TYPE, which is 71.
     */
    public static final int ACTIONCODE_DO_TYPE = 70;

    //掲示板
    public static final int ACTIONCODE_ADD_BORAD_VOICE = 64;
    /**
     * Board voice actions are 64 to 66.
     */
    public static final int ACTIONCODE_LISTEN_BORAD_VOICE = 65;
    public static final int ACTIONCODE_RESPONSE_BORAD_VOICE = 66;

    /**
     * Board write actions: new 62, republish 63.
     */
    public static final int ACTIONCODE_WRIGHT_BORAD_NEW = 62;
    public static final int ACTIONCODE_WRIGHT_BORAD_REPUBLISH = 63;

    /**
     * Board detail and photo are 60 and 61, followed by profile-browse codes counting down from 53
     * to 50.
     */
    public static final int ACTIONCODE_BROWS_BORAD_DETAIL = 60;
    public static final int ACTIONCODE_BROWS_BORAD_PHOTO = 61;
    public static final int ACTIONCODE_BROWS_PROFILE_FROM_LIKE = 53;
    public static final int ACTIONCODE_BROWS_PROFILE_FROM_FOOTMARK = 52;
    public static final int ACTIONCODE_BROWS_PROFILE_FROM_SEARCH = 51;
    public static final int ACTIONCODE_BROWS_PROFILE_FROM_GALLARY = 50;

    /**
     * 71 is the highest action code in this class.
     */
    public static final int ACTIONCODE_BROWS_PROFILE_FROM_TYPE = 71;



    //webActionType------------------------------------------------------------
    public static final String API_PROFILE_LIST_HISTORY = "profile_list_history.php";
    /**
     * Web-view action types are strings, and several share digits with int action codes, e.g. "71"
     * and ACTIONCODE_BROWS_PROFILE_FROM_TYPE = 71. A String never equals an Integer, so each must
     * be compared with its own kind. The thirteen WV values are all distinct.
     */
    public static final String WV_ACTION_TYPE_NOTIFICATION = "50";
    public static final String WV_ACTION_TYPE_BOARD_EDIT = "72";
    public static final String WV_ACTION_TYPE_OTHER_PROFILE = "71";
    public static final String WV_ACTION_TYPE_INFOMATION = "51";
    public static final String WV_ACTION_TYPE_PRIVATE = "52";

    /**
     * Inquiry, purchase history, message tab, message detail and type log use "33" and "70" to
     * "75".
     */
    public static final String WV_ACTION_TYPE_INQUERY = "33";
    public static final String WV_ACTION_TYPE_PURCHASE_HISTORY = "70";
    public static final String WV_ACTION_TYPE_MAINTAB_MESSAGE = "74";
    public static final String WV_ACTION_TYPE_MESSAGE_DETAIL = "75";
    public static final String WV_ACTION_TYPE_TYPE_LOG_LIST = "73";
    /**
     * Web terms and web prohibition pages are "60" and "61"; the web inquiry is "53".
     */
    public static final String WV_ACTION_TYPE_WEB_KIYAKU = "60";
    public static final String WV_ACTION_TYPE_WEB_KINSHI = "61";
    public static final String WV_ACTION_TYPE_WEB_INQUERY = "53";



    //Activity切り替え用　enumと活動のマップで処理をまとめる
    public enum ActivityType {
        /**
         * Screens a transition Intent can be requested for; only LOGIN has a class registered in
         * ClassMap.
         */
        LOGIN,
        MAINTAB_SEARCH,
        MAINTAB_BOARD,
        MAINTAB_MESSAGE,
        MAINTAB_MYPAGE,
        MAINTAB_MENU,
        PROFILE_EDIT
    }


    /**
     * 各項目の配列IDを取得する
     *
     * @param key   項目キー
     * @param sex   性別
     * @return  配列リソースID
     */
    public static int getProfileDataArrayKey(String key, String sex) {
        // Sex "1" selects the male map, and any other non-null string, including "0", selects the
        // female map. The Integer result is unboxed to int, so the key must be present in the
        // chosen map. Row keys such as member_comment or member_nickname appear in the row lists
        // but not in the maps; for them get returns null and unboxing throws NullPointerException.
        // Example: member_looks with "1" gives looks_male_array_string, and with "0" gives
        // looks_female_array_string.
        return sex.equals(SEX_MALE) ? ProfileDataArrayKeyMapMale.get(key) : ProfileDataArrayKeyMapFemale.get(key);
    }

    /**
     * Each map is an anonymous HashMap subclass whose instance initializer calls put, so it is
     * filled once when the class initialises; being private, it is reached only through this
     * class's methods.
     */
    private static final Map<String, Integer> ProfileDataArrayKeyMapMale = new HashMap<String, Integer>() {
        {
            put("member_age", R.array.age_array_string_prof);
            put("member_blood_type", R.array.blood_array_string);
            put("member_constellation", R.array.constellation_array_string);
            // member_weight and member_favorite_style_scope share style_array_string_prof, just as
            // member_age and member_interesting_age_scope share age_array_string_prof.
            put("member_height", R.array.height_array_string_prof);
            put("member_weight", R.array.style_array_string_prof);
            put("member_brassiere_size", R.array.bustsize_array_string);
            // Looks and occupation are the only two entries that differ between the male and
            // female maps.
            put("member_looks", R.array.looks_male_array_string);
            put("member_occupation", R.array.occupation_male_array_string_prof);
            put("member_income", R.array.annual_array_string);
            put("member_marital_status", R.array.marriagetype_array_string);
            put("member_children", R.array.children_array_string);
            put("member_smorking_status", R.array.smorking_array_string);
            put("member_drinking_status", R.array.drinking_array_string);
            put("member_have_car", R.array.have_car_array_string);
            put("member_interest", R.array.interesting_array_string);
            put("member_interesting_age_scope", R.array.age_array_string_prof);
            put("member_favorite_style_scope", R.array.style_array_string_prof);
        }
    };

    /**
     * Same seventeen keys as the male map; only the looks and occupation arrays are
     * female-specific.
     */
    private static final Map<String, Integer> ProfileDataArrayKeyMapFemale = new HashMap<String, Integer>() {
        {
            put("member_age", R.array.age_array_string_prof);
            put("member_blood_type", R.array.blood_array_string);
            put("member_constellation", R.array.constellation_array_string);
            put("member_height", R.array.height_array_string_prof);
            put("member_weight", R.array.style_array_string_prof);
            put("member_brassiere_size", R.array.bustsize_array_string);
            put("member_looks", R.array.looks_female_array_string);
            put("member_occupation", R.array.occupation_female_array_string_prof);
            put("member_income", R.array.annual_array_string);
            put("member_marital_status", R.array.marriagetype_array_string);
            put("member_children", R.array.children_array_string);
            put("member_smorking_status", R.array.smorking_array_string);
            put("member_drinking_status", R.array.drinking_array_string);
            put("member_have_car", R.array.have_car_array_string);
            put("member_interest", R.array.interesting_array_string);
            put("member_interesting_age_scope", R.array.age_array_string_prof);
            put("member_favorite_style_scope", R.array.style_array_string_prof);
        }
    };

    /**
     * Matches the female map except for occupation, which uses the nosex occupation array; looks
     * stays on the female looks array.
     */
    private static final Map<String, Integer> ProfileDataArrayKeyMapNoSex = new HashMap<String, Integer>() {
        {
            put("member_age", R.array.age_array_string_prof);
            put("member_blood_type", R.array.blood_array_string);
            put("member_constellation", R.array.constellation_array_string);
            put("member_height", R.array.height_array_string_prof);
            put("member_weight", R.array.style_array_string_prof);
            put("member_brassiere_size", R.array.bustsize_array_string);
            put("member_looks", R.array.looks_female_array_string);
            put("member_occupation", R.array.occupation_nosex_array_string_prof);
            put("member_income", R.array.annual_array_string);
            put("member_marital_status", R.array.marriagetype_array_string);
            put("member_children", R.array.children_array_string);
            put("member_smorking_status", R.array.smorking_array_string);
            put("member_drinking_status", R.array.drinking_array_string);
            put("member_have_car", R.array.have_car_array_string);
            put("member_interest", R.array.interesting_array_string);
            put("member_interesting_age_scope", R.array.age_array_string_prof);
            put("member_favorite_style_scope", R.array.style_array_string_prof);
        }
    };


    //性別未確定
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_occupation",
            "interest_picture_status",
            "interest_movie_status",
            "more"
    };

    //性別未確定 台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT_TAIWAN = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_occupation",
            "interest_picture_status",
            "more"
    };

    //男性プロフリスト
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_looks",
            "interest_occupation",
            "interest_income_scope",
            "interest_picture_status",
            "interest_movie_status",
            "more"
    };

    //男性プロフリスト 台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE_TAIWAN = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_looks",
            "interest_occupation",
            "interest_picture_status",
            "more"
    };

    //女性プロフリスト
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_looks",
            "interest_occupation",
            "interest_picture_status",
            "interest_movie_status",
            "more"
    };

    //女性プロフリスト 台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE_TAIWAN = {
            "interest_sex",
            "interest_age_scope",
            "interest_residence",
            "interest_height_scope",
            "interest_weight_scope",
            "interest_looks",
            "interest_occupation",
            "interest_picture_status",
            "more"
    };

    //男性プロフリスト
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE = {
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_carrier",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_match_grade",
            "interest_interest",
            "interest_order"
    };

    //男性プロフリスト 台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN = {
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_match_grade",
            "interest_interest",
            "interest_order"
    };

    //女性プロフリスト
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE = {
            "interest_body_size_b_scope",
            "interest_body_size_w_scope",
            "interest_body_size_h_scope",
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_carrier",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_match_grade",
            "interest_interest",
            "interest_order"
    };

    //女性プロフリスト　台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN = {
            "interest_body_size_b_scope",
            "interest_body_size_w_scope",
            "interest_body_size_h_scope",
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_match_grade",
            "interest_interest",
            "interest_order"
    };

    //性別未確定
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT = {
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_carrier",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_interest",
            "interest_order"
    };

    //性別未確定 台湾
    public static final String[] PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT_TAIWAN = {
            "interest_interesting_age_condition",
            "interest_interesting_style_condition",
            "interest_childre",
            "interest_smorking_status",
            "interest_drinking_status",
            "interest_have_car",
            "interest_blood_type",
            "interest_constellation",
            "interest_comment",
            "interest_recent_activity",
            "interest_writing_billboard",
            "interest_interest",
            "interest_order"
    };

    //掲示板検索条件 基本
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON = {
            "search_billboard_sex",
            "search_billboard_area",
            "search_billboard_profile_area",
            "search_billboard_chance",
            "search_billboard_age_scope",
            "search_billboard_height_scope",
            "search_billboard_weight_scope",
            "search_billboard_looks",
            "search_billboard_occupation",
            "search_billboard_picture_status",
            "search_billboard_movie_status",
            "more"
    };

    //掲示板検索条件 基本 台湾
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON_TAIWAN = {
            "search_billboard_sex",
            "search_billboard_area",
            "search_billboard_profile_area",
            "search_billboard_chance",
            "search_billboard_age_scope",
            "search_billboard_height_scope",
            "search_billboard_weight_scope",
            "search_billboard_looks",
            "search_billboard_occupation",
            "search_billboard_picture_status",
            "more"
    };

    //掲示板検索条件 詳細 男性
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE = {
            "search_billboard_income",
            "search_billboard_interesting_age_condition",
            "search_billboard_interesting_style_condition",
            "search_billboard_childre",
            "search_billboard_smorking_status",
            "search_billboard_drinking_status",
            "search_billboard_have_car",
            "search_billboard_blood_type",
            "search_billboard_constellation",
            "search_billboard_carrier",
            "search_billboard_comment",
            "search_billboard_voice",
            "search_billboard_max_mail",
            "search_billboard_match_grade",
            "search_billboard_interest"
    };

    //掲示板検索条件 詳細 男性 台湾
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN = {
            "search_billboard_interesting_age_condition",
            "search_billboard_interesting_style_condition",
            "search_billboard_childre",
            "search_billboard_smorking_status",
            "search_billboard_drinking_status",
            "search_billboard_have_car",
            "search_billboard_blood_type",
            "search_billboard_constellation",
            "search_billboard_comment",
            "search_billboard_voice",
            "search_billboard_max_mail",
            "search_billboard_match_grade",
            "search_billboard_interest"
    };

    //掲示板検索条件 詳細 女性
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE = {
            "search_billboard_interesting_age_condition",
            "search_billboard_interesting_style_condition",
            "search_billboard_childre",
            "search_billboard_smorking_status",
            "search_billboard_drinking_status",
            "search_billboard_have_car",
            "search_billboard_blood_type",
            "search_billboard_constellation",
            "search_billboard_carrier",
            "search_billboard_comment",
            "search_billboard_voice",
            "search_billboard_max_mail",
            "search_billboard_match_grade",
            "search_billboard_interest"
    };

    //掲示板検索条件 詳細 女性 台湾
    public static final String[] BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN = {
            "search_billboard_interesting_age_condition",
            "search_billboard_interesting_style_condition",
            "search_billboard_childre",
            "search_billboard_smorking_status",
            "search_billboard_drinking_status",
            "search_billboard_have_car",
            "search_billboard_blood_type",
            "search_billboard_constellation",
            "search_billboard_comment",
            "search_billboard_voice",
            "search_billboard_max_mail",
            "search_billboard_match_grade",
            "search_billboard_interest"
    };

    /**
     * 各項目の配列IDを取得する
     *
     * @param key   項目キー
     * @param sex   性別
     * @param showHimitu   非公開を含む選択肢を使うか
     * @return  配列リソースID
     */
    public static int getProfSearchConditionDataArrayKey(String key, String sex, boolean showHimitu) {
        // The log message is concatenated before LogUtils.v is called, so key and sex are turned
        // into text on every call whatever LogUtils does with it.
        LogUtils.v(TAG, "--------------------getProfSearchConditionDataArrayKey:sex@" + sex + " key@" + key);

        // Checked before the sex branch, so with showHimitu true the key
        // interest_writing_billboard yields the himitu_on array for any sex. With false it falls
        // through to the maps, which both map that key to the himitu_off array. key must be
        // non-null here because equals is called on it.
        if (key.equals("interest_writing_billboard") && showHimitu) {
            return R.array.interest_writebillboard_array_himitu_on_string;
        }

        // Sex "1" uses the male map, "2" the female map, and any other value, e.g. "0", falls back
        // to the male map, unlike the other two lookups, which fall back to female. The result is
        // unboxed, so the key must exist in the chosen map: interest_income_scope exists only in
        // the male map, while more and the interest_body_size_ keys exist in neither.
        return sex.equals(SEX_MALE) ? ProfSearchConditionDataArrayKeyMapMale.get(key) : sex.equals(SEX_FEMALE) ? ProfSearchConditionDataArrayKeyMapFemale.get(key) : ProfSearchConditionDataArrayKeyMapMale.get(key) ;
    }

    // プロフ検索条件キーから選択肢配列IDへの対応（男性）
    private static final Map<String, Integer> ProfSearchConditionDataArrayKeyMapMale = new HashMap<String, Integer>() {
        {
            // Entries come first for the basic condition keys, then for the detail condition keys.
            put("interest_sex", R.array.search_condition_sex_string_prof);
            put("interest_age_scope", R.array.age_array_string_prof);
            put("interest_residence", R.array.prefecture_areas_string_array);
            put("interest_height_scope", R.array.height_array_string_prof);
            put("interest_weight_scope", R.array.style_array_string_prof);

            put("interest_looks", R.array.looks_male_array_string);

            put("interest_occupation", R.array.occupation_male_array_string_prof);

            // Only the male map has an income entry, matching BASIC_MALE, the one basic list that
            // contains interest_income_scope.
            put("interest_income_scope", R.array.annual_array_string);

            put("interest_picture_status", R.array.picture_status_array_string_prof);
            put("interest_movie_status", R.array.movie_status_array_string_prof);


            put("interest_brassiere_size_scope", R.array.bustsize_array_string);
            put("interest_interesting_age_condition", R.array.interesting_age_array_string);
            put("interest_interesting_style_condition", R.array.interesting_style_array_string);
            put("interest_marital_status", R.array.marriagetype_array_string);
            put("interest_childre", R.array.children_array_string);
            put("interest_smorking_status", R.array.smorking_array_string);
            put("interest_drinking_status", R.array.drinking_array_string);
            put("interest_have_car", R.array.have_car_array_string);

            put("interest_blood_type", R.array.blood_array_string);
            put("interest_constellation", R.array.constellation_array_string);
            // Default writing-billboard array is the himitu_off one; the method above swaps in
            // himitu_on only when showHimitu is true.
            put("interest_writing_billboard", R.array.interest_writebillboard_array_himitu_off_string);
            put("interest_comment", R.array.interest_comment_string);
            put("interest_carrier", R.array.interest_carrier_array_string);
            put("interest_recent_activity", R.array.interest_recent_activity_array_string);

            // Match grade reuses looks_array_male_string, the same name that closes
            // PROFILE_DATA_ROW_RESOURCES_MALE_SELF.
            put("interest_match_grade", R.array.looks_array_male_string);
            put("interest_interest", R.array.interesting_array_string);
            put("interest_order", R.array.interesting_order_string);

        }
    };


    // プロフ検索条件キーから選択肢配列IDへの対応（女性）
    private static final Map<String, Integer> ProfSearchConditionDataArrayKeyMapFemale = new HashMap<String, Integer>() {
        {
            // Differs from the male map in looks, occupation and match grade, and has no
            // interest_income_scope entry.
            put("interest_sex", R.array.search_condition_sex_string_prof);
            put("interest_age_scope", R.array.age_array_string_prof);
            put("interest_residence", R.array.prefecture_areas_string_array);
            put("interest_height_scope", R.array.height_array_string_prof);
            put("interest_weight_scope", R.array.style_array_string_prof);

            put("interest_looks", R.array.looks_female_array_string);

            put("interest_occupation", R.array.occupation_female_array_string_prof);

            put("interest_picture_status", R.array.picture_status_array_string_prof);
            put("interest_movie_status", R.array.movie_status_array_string_prof);


            put("interest_brassiere_size_scope", R.array.bustsize_array_string);
            put("interest_interesting_age_condition", R.array.interesting_age_array_string);
            put("interest_interesting_style_condition", R.array.interesting_style_array_string);
            put("interest_marital_status", R.array.marriagetype_array_string);
            put("interest_childre", R.array.children_array_string);
            put("interest_smorking_status", R.array.smorking_array_string);
            put("interest_drinking_status", R.array.drinking_array_string);
            put("interest_have_car", R.array.have_car_array_string);

            put("interest_blood_type", R.array.blood_array_string);
            put("interest_constellation", R.array.constellation_array_string);
            put("interest_writing_billboard", R.array.interest_writebillboard_array_himitu_off_string);
            put("interest_comment", R.array.interest_comment_string);
            put("interest_carrier", R.array.interest_carrier_array_string);
            put("interest_recent_activity", R.array.interest_recent_activity_array_string);

            // Female match grade uses looks_array_female_string, the name closing
            // PROFILE_DATA_ROW_RESOURCES_FEMALE_SELF.
            put("interest_match_grade", R.array.looks_array_female_string);
            put("interest_interest", R.array.interesting_array_string);
            put("interest_order", R.array.interesting_order_string);
        }
    };


    /**
     * 各項目の配列IDを取得する
     *
     * @param key   項目キー
     * @param sex   性別
     * @return  配列リソースID
     */
    public static int getBoardfSearchConditionDataArrayKey(String key, String sex) {
        // The message is logged on each call, with the key only.
        LogUtils.v(TAG, "--------------------getBoardfSearchConditionDataArrayKey@" + key);
        // Sex "1" picks the male board map, and any other value, including "0", picks the female
        // one. Only the male map has search_billboard_income, and only the female map has
        // search_billboard_brassiere_size_scope; the trailing more of the basic lists is in
        // neither. A key missing from the chosen map returns null, and unboxing it throws
        // NullPointerException.
        return (sex.equals(SEX_MALE)) ? BoardSearchConditionDataArrayKeyMapMale.get(key) : BoardSearchConditionDataArrayKeyMapFemale.get(key) ;
    }

    // 掲示板検索条件キーから選択肢配列IDへの対応（男性）
    private static final Map<String, Integer> BoardSearchConditionDataArrayKeyMapMale = new HashMap<String, Integer>() {
        {
            put("search_billboard_sex", R.array.search_condition_sex_string_board);
            // Area, profile area and their city counterparts all share
            // board_areas_name_array_string.
            put("search_billboard_area", R.array.board_areas_name_array_string);
            put("search_billboard_profile_area", R.array.board_areas_name_array_string);
            put("search_billboard_city", R.array.board_areas_name_array_string);
            put("search_billboard_profile_city", R.array.board_areas_name_array_string);
            put("search_billboard_janl", R.array.genre_array_string);
            put("search_billboard_chance", R.array.interest_billboard_chance_array_string);
            // Board age, height and weight use the _board arrays, not the _prof ones used by
            // profile search.
            put("search_billboard_age_scope", R.array.age_array_string_board);
            put("search_billboard_height_scope", R.array.height_array_string_board);
            put("search_billboard_weight_scope", R.array.style_array_string_board);

            put("search_billboard_looks", R.array.looks_male_array_string);

            // Occupation uses the _board occupation array, unlike the _prof one in profile search.
            put("search_billboard_occupation", R.array.occupation_male_array_string_board);

            put("search_billboard_picture_status", R.array.picture_status_array_string_board);
            put("search_billboard_movie_status", R.array.movie_status_array_string_board);

            // The income entry that only the male board map contains.
            put("search_billboard_income", R.array.annual_array_string);
            put("search_billboard_interesting_age_condition", R.array.interesting_age_array_string);
            put("search_billboard_interesting_style_condition", R.array.interesting_style_array_string);
            put("search_billboard_marital_status", R.array.marriagetype_array_string);
            put("search_billboard_childre", R.array.children_array_string);
            put("search_billboard_smorking_status", R.array.smorking_array_string);
            put("search_billboard_drinking_status", R.array.drinking_array_string);
            put("search_billboard_have_car", R.array.have_car_array_string);

            put("search_billboard_blood_type", R.array.blood_array_string);
            put("search_billboard_constellation", R.array.constellation_array_string);
            put("search_billboard_carrier", R.array.interest_carrier_array_string);
            put("search_billboard_comment", R.array.interest_comment_string);
            put("search_billboard_voice", R.array.interest_voice_array_string_board);
            put("search_billboard_max_mail", R.array.interest_max_mail_limit);

            // Match grade again reuses the male looks list name.
            put("search_billboard_match_grade", R.array.looks_array_male_string);
            put("search_billboard_interest", R.array.interesting_array_string);
            // Keyword maps to comment_word_into_array in both board maps.
            put("search_billboard_keyword", R.array.comment_word_into_array);

        }
    };


    // 掲示板検索条件キーから選択肢配列IDへの対応（女性）
    private static final Map<String, Integer> BoardSearchConditionDataArrayKeyMapFemale = new HashMap<String, Integer>() {
        {
            put("search_billboard_sex", R.array.search_condition_sex_string_board);
            put("search_billboard_area", R.array.board_areas_name_array_string);
            put("search_billboard_profile_area", R.array.board_areas_name_array_string);

            put("search_billboard_city", R.array.board_areas_name_array_string);
            put("search_billboard_profile_city", R.array.board_areas_name_array_string);

            put("search_billboard_janl", R.array.genre_array_string);
            put("search_billboard_chance", R.array.interest_billboard_chance_array_string);
            put("search_billboard_age_scope", R.array.age_array_string_board);
            put("search_billboard_height_scope", R.array.height_array_string_board);
            put("search_billboard_weight_scope", R.array.style_array_string_board);

            put("search_billboard_looks", R.array.looks_female_array_string);
            put("search_billboard_occupation", R.array.occupation_female_array_string_board);

            put("search_billboard_picture_status", R.array.picture_status_array_string_board);
            put("search_billboard_movie_status", R.array.movie_status_array_string_board);

            // This female-only entry takes the position that income holds in the male map.
            put("search_billboard_brassiere_size_scope", R.array.bustsize_array_string);
            put("search_billboard_interesting_age_condition", R.array.interesting_age_array_string);
            put("search_billboard_interesting_style_condition", R.array.interesting_style_array_string);

            put("search_billboard_marital_status", R.array.marriagetype_array_string);
            put("search_billboard_childre", R.array.children_array_string);
            put("search_billboard_smorking_status", R.array.smorking_array_string);
            put("search_billboard_drinking_status", R.array.drinking_array_string);
            put("search_billboard_have_car", R.array.have_car_array_string);

            put("search_billboard_blood_type", R.array.blood_array_string);
            put("search_billboard_constellation", R.array.constellation_array_string);
            put("search_billboard_carrier", R.array.interest_carrier_array_string);
            put("search_billboard_comment", R.array.interest_comment_string);
            put("search_billboard_voice", R.array.interest_voice_array_string_board);
            put("search_billboard_max_mail", R.array.interest_max_mail_limit);

            put("search_billboard_match_grade", R.array.looks_array_female_string);
            put("search_billboard_interest", R.array.interesting_array_string);
            put("search_billboard_keyword", R.array.comment_word_into_array);

        }
    };


    //view切り替え用---------------------------------------------------------------
    // ActivityType => Class
    private static final Map<ActivityType, Class> ClassMap = new HashMap<ActivityType, Class>() {
        {

            // Only LOGIN is registered; the other six ActivityType constants have no entry.
            put(ActivityType.LOGIN, LoginActivity.class);
        }
    };

    /**
     * ActivityTypeからIntentを生成
     *
     * @param activity
     *            呼び出し元のActivity
     * @param type
     *            ActivityType
     * @return Intent
     */
    public static Intent createTransitionIntent(Activity activity, ActivityType type) {
        // For any type other than LOGIN, get returns null and that null class is what the Intent
        // constructor receives.
        Class activityClass = ClassMap.get(type);
        // The Intent is built with the activity as package context and gets no flags or extras, so
        // the caller adds those to the returned Intent before starting it.
        Intent i = new Intent(activity, activityClass);

        return i;
    }
    //---------------------------------------------------------


    //genre選択用
    public static int getGenreShape(Context  context,String genre){

        // 0 is returned when no code matches. Resources.getIdentifier also returns 0 when a
        // matched name has no drawable, so the result alone does not tell the two cases apart.
        int shapeId = 0;

        // genre_array_code and genre_array_shape are parallel arrays: index i of one names the
        // shape for index i of the other. The shape array must be at least as long as the code
        // array, or a match near the end throws ArrayIndexOutOfBoundsException.
        String[] genreCodeList = context.getResources().getStringArray(R.array.genre_array_code);
        String[] genreShape = context.getResources().getStringArray(R.array.genre_array_shape);

        int codeMax = genreCodeList.length;

        // Linear scan over the codes. A null genre never equals a code, so it returns 0. Example:
        // if genre equals the third code, i is 2 and the third shape name is looked up as a
        // drawable in this app's package.
        for (int i = 0; i < codeMax; i++) {

            if (genreCodeList[i].equals(genre)) {

                //ドローワブルから取得
                shapeId = context.getResources().getIdentifier(genreShape[i],  "drawable" ,context.getPackageName());
                // Stopping here keeps the first match if a code appears twice.
                break;
            }
        }

        return shapeId;
    }

    /**
     * Same scan as getGenreShape, but it resolves names from genre_array_shape_large, which must
     * line up index for index with genre_array_code.
     */
    public static int getGenreShapeLarge(Context  context,String genre){

        int shapeId = 0;

        String[] genreCodeList = context.getResources().getStringArray(R.array.genre_array_code);
        String[] genreShape = context.getResources().getStringArray(R.array.genre_array_shape_large);

        int codeMax = genreCodeList.length;

        // Unmatched or null genre leaves shapeId at 0.
        for (int i = 0; i < codeMax; i++) {

            if (genreCodeList[i].equals(genre)) {
                shapeId = context.getResources().getIdentifier(genreShape[i], "drawable", context.getPackageName());
                break;
            }
        }

        return shapeId;
    }


    public static int getGenreColor(Context context,String genre){

        // Starts at -1 rather than 0: -1 means no code matched, while 0 means a code matched but
        // getIdentifier found no color resource of that name.
        int colorId = -1;
        // Logged at warning level on every call, with the genre value.
        LogUtils.w(TAG, "---------:getGenreColor_@" + genre);

        // genre_array_color must line up index for index with genre_array_code, as in the two
        // shape lookups.
        String[] genreCodeList = context.getResources().getStringArray(R.array.genre_array_code);
        String[] genreColor = context.getResources().getStringArray(R.array.genre_array_color);

        int codeMax = genreCodeList.length;

        for (int i = 0; i < codeMax; i++) {

            if (genreCodeList[i].equals(genre)) {
                LogUtils.v(TAG, "--------------:hit genreCodeList[i]@" + genreColor[i]);

                // Resolves the matched name as a color resource in this app's package; the
                // returned value is a resource id, not an ARGB color.
                colorId = context.getResources().getIdentifier(genreColor[i], "color" ,context.getPackageName());
                break;
            }
        }
        // Logs the final id, whether -1, 0 or a found resource id.
        LogUtils.v(TAG, "--------------:getGenreColor_ result@" + colorId);

        return colorId;
    }


}
