/*
 * Holds the fixed vocabulary the app uses with its server API: integer task IDs that tell requests
 * apart, string field names for request and response data, the short string codes those fields
 * carry, and string arrays that list profile fields. Nearly every member is a literal constant
 * that the compiler copies into callers. USER_AGENT_VALUE and the field arrays are built when the
 * class initializes, and that step reads a string resource through HpmContext, so a context must
 * be available before first use. Two pairs of static helpers convert between booleans and the
 * publish and notification-setting codes.
 */
package jp.co.elvirel.happymailapp.constants;

import android.text.TextUtils;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.context.HpmContext;

/**
 * All members are static and no constructor is declared, so Java supplies a public no-argument
 * one; an instance holds no state. Reading a literal int or String constant here does not
 * initialize the class, because such constants are inlined at compile time. Touching
 * USER_AGENT_VALUE, a PROFILEFIELDS array or a helper does initialize it, and that runs the
 * resource lookup. A changed literal reaches callers only when they are recompiled.
 */
public class ApiSendParameters {
    /**
     * API_TASK_ID_ values are plain ints compared by value, and no two of them in this class are
     * equal. Keep it so when adding one: equal values could not be told apart, and a switch
     * listing both would not compile because of duplicate case labels. They are declared out of
     * numeric order, so search by value before choosing a new number.
     */
    public static final int API_TASK_ID_STARTUP_INFO = 100;
    public static final int API_TASK_ID_REGIST_ACCOUNT = 101;
    public static final int API_TASK_ID_REGIST_PUSH = 102;
    /**
     * The transfer-token pair sits together numerically: get is 202 and set
     * (API_TASK_ID_SET_TRANSFER_TOKEN, further down) is 203, next to API_TASK_ID_STATUS_UPDATE at
     * 201.
     */
    public static final int API_TASK_ID_GET_TRANSFER_TOKEN = 202;
    public static final int API_TASK_ID_GET_BADGE_COUNT_MENU = 109;
    public static final int API_TASK_ID_GET_BADGE_COUNT_MYPAGE = 108;
    /**
     * Profile-list IDs form a run from 2101 to 2105: upper list 2101, lower list 2102, picture
     * 2103, this billboard one 2104 and history 2105, although they are declared in separate
     * places.
     */
    public static final int API_TASK_ID_GET_PROFILE_BILLBOARD = 2104;
    /**
     * Telephone IDs run from 750 to 753: set 750, this clear 751, number update 752 and socket
     * 753, also declared apart.
     */
    public static final int API_TASK_ID_CLEAR_FWD_TEL = 751;
    /**
     * What travels is the literal, not the constant name, so a constant may be renamed freely, but
     * its literal must stay exactly as written, spelling included. Several literals are shared by
     * more than one constant, and those constants then read or write the very same field.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_IMAGE_DOWNLOAD_URL = "download_url";
    public static final String KEY_UNIQUE_PHONE_NO = "unique_phone_no";
    public static final String KEY_ONETIME_TOKEN = "onetime_token";
    public static final String KEY_SRV_AUTO_LOGIN = "srv_auto_login";
    public static final String KEY_SRV_PHONE_NO = "srv_phone_no";
    public static final String KEY_SRV_PASSWORD = "srv_password";
    public static final String KEY_STR_DOCOMO = "str_docomo";
    public static final String KEY_STR_OTHER = "str_other";
    public static final String KEY_MINUS = "minus";
    /**
     * Point fields form a group. The REQUIRE_TYPE_ codes near the end ("0", "37", "38") are named
     * for require_type, and require_point sits beside it. Those codes are compared as strings,
     * never parsed.
     */
    public static final String KEY_USE_POINT = "use_point";
    public static final String KEY_AVAILABLE_POINT = "available_point";
    public static final String KEY_REQUIRE_TYPE = "require_type";
    public static final String KEY_REQUIRE_POINT = "require_point";
    /**
     * Pairs by name with KEY_EXIST_DEVICE_FLG_ON ("1"), which is a value despite its KEY_ prefix.
     */
    public static final String KEY_EXIST_DEVICE_FLG = "exist_device_flg";
    /**
     * The numbering is irregular: the first description is "tel_description" with no suffix,
     * followed by "tel_description2" to "tel_description4". Building a key as "tel_description" +
     * index fails for index 1, giving "tel_description1", which matches no constant, so use the
     * four constants directly.
     */
    public static final String KEY_TEL_DESCRIPTION1 = "tel_description";
    public static final String KEY_TEL_DESCRIPTION2 = "tel_description2";
    public static final String KEY_TEL_DESCRIPTION3 = "tel_description3";
    public static final String KEY_TEL_DESCRIPTION4 = "tel_description4";
    public static final String KEY_REQUIRE_MSG = "require_msg";
    public static final String KEY_VERSIONUP_MESSAGE = "versionup_msg";
    public static final String KEY_MEMBER_AUTO_LOGIN = "member_auto_login";
    public static final String KEY_MEMBER_CT_TEL = "member_cttel";
    public static final String KEY_MEMBER_MIKAKUNIN_FLG = "member_mikakunin_flg";
    public static final String KEY_MEMBER_MIKAKUNIN_MSG = "member_mikakunin_msg";
    public static final String KEY_YC_MSG = "yc_msg";
    public static final String KEY_MEMBER_DENY_ON = "member_deny_on";
    public static final String KEY_NOTICE_MSG = "notice_msg";
    public static final String KEY_DENY_MSG_DETAIL = "deny_msg_detail";
    public static final String KEY_MEMO_MSG_DETAIL = "memo_msg_detail";
    /**
     * get_genre and genre_code are field names. The genre codes themselves are the KEY_GENRE_
     * string values such as "105" declared further down.
     */
    public static final String KEY_GET_GENRE = "get_genre";
    public static final String KEY_GENRE_CODE = "genre_code";
    public static final String KEY_GENRE_DESCRIPTION_MSG = "genre_description_msg";
    public static final String KEY_GENRE_YURYO_LIST = "genre_yuryo_list";
    public static final String KEY_YURYO = "yuryo";
    /**
     * adult_flg is paired with int constants, ADULT_FLG_OK (1) and ADULT_FLG_NG (0), unlike most
     * flags here, which are strings. A String such as "1" must be parsed before comparing it with
     * them, since equals between a String and an Integer is always false.
     */
    public static final String KEY_ADULT_FLG = "adult_flg";
    public static final int ADULT_FLG_OK = 1;
    public static final int ADULT_FLG_NG = 0;
    public static final String KEY_MEMBER_WEIGHT = "member_weight";
    public static final String KEY_MEMBER_MEMOCATEGORY = "member_memocategory";
    public static final String KEY_USER_MSG = "user_msg";
    public static final String KEY_MEMBER_BRASSIERE_SIZE = "member_brassiere_size";
    /**
     * Favorite-condition fields for the member's own profile. The interest_ and search_billboard_
     * groups further down repeat stems such as smorking_status, drinking_status, blood_type and
     * have_car under their own prefixes, so a search for one stem should cover all three prefixes.
     */
    public static final String KEY_MEMBER_FAVORITE_SMORKING_STATUS = "member_favorite_smorking_status";
    public static final String KEY_MEMBER_FAVORITE_DRINKING_STATUS = "member_favorite_drinking_status";
    public static final String KEY_MEMBER_FAVORITE_BLOOD_TYPE = "member_favorite_blood_type";
    public static final String KEY_MEMBER_FAVORITE_HAVE_CAR = "member_favorite_have_car";
    public static final String KEY_MEMBER_FAVORITE_CHILDREN = "member_favorite_children";
    public static final String KEY_MEMBER_RESIDENCE = "member_residence";
    public static final String KEY_MEMBER_HAVE_CAR = "member_have_car";
    public static final String KEY_PROFILE_PORTRAIT_POINT = "profile_portrait_point";
    public static final String KEY_ALBUM_PICTURE_POINT = "album_picture_point";
    public static final String KEY_ALBUM_MOVIE_POINT = "album_movie_point";
    public static final String KEY_PROFILE_MOVIE_POINT = "profile_movie_point";
    public static final String KEY_PROFILE_PICTURE_POINT = "profile_picture_point";
    public static final String KEY_ADD_TYPE = "add_type";
    public static final String KEY_ADD_BTN_FLG = "add_btn_flg";
    public static final String KEY_TYPE_MSG = "type_msg";
    /**
     * Three separate fields: the bare age_attestation_msg plus age_attestation_msg1 and
     * age_attestation_msg2. A loop that starts from 1 never reaches the bare one.
     */
    public static final String KEY_AGE_ATTESTATION_MSG = "age_attestation_msg";
    public static final String KEY_AGE_ATTESTATION_MSG1 = "age_attestation_msg1";
    public static final String KEY_AGE_ATTESTATION_MSG2 = "age_attestation_msg2";
    public static final String KEY_TYPED_MSG = "typed_msg";
    public static final String KEY_PROF_PICTURE_NG_MSG = "prof_picture_ng_msg";
    public static final String KEY_PROF_PICTURE_MAIN = "prof_picture_main";
    public static final String KEY_MEMBER_BODY_SIZE_FREE = "member_body_size_free";
    public static final String KEY_MEMBER_FAVORITE_STYLE_LOW = "member_favorite_style_low";
    public static final String KEY_MEMBER_FAVORITE_STYLE_HIGH = "member_favorite_style_high";
    public static final String KEY_MEMBER_FAVORITE_HEIGHT = "member_favorite_height";
    public static final String KEY_MEMBER_FAVORITE_WEIGHT = "member_favorite_weight";
    public static final String KEY_MEMBER_FAVORITE_CONSTELLATION = "member_favorite_constellation";
    public static final String KEY_MEMBER_FAVORITE_MARITAL_STATUS = "member_favorite_marital_status";
    public static final String KEY_MEMBER_FAVORITE_AGE = "member_favorite_age";
    public static final String KEY_MEMBER_THUMBNAIL = "member_thumbnail";
    public static final String KEY_MEMBER_BLOOD_TYPE = "member_blood_type";
    public static final String KEY_MEMBER_CHILDREN = "member_children";
    public static final String KEY_MEMBER_INTERESTING_AGE_HIGH = "member_interesting_age_high";
    public static final String KEY_MEMBER_INTERESTING_AGE_LOW = "member_interesting_age_low";
    /**
     * Range conditions come as a triple: a _scope field next to _low and _high bounds. The same
     * shape recurs for interest age, height, weight, income, brassiere size and body sizes, and
     * for every search_billboard range. The three are independent fields; nothing here ties them
     * together, so each must be set on its own.
     */
    public static final String KEY_MEMBER_INTERESTING_AGE_SCOPE = "member_interesting_age_scope";
    public static final String KEY_MEMBER_MARITAL_STATUS = "member_marital_status";
    public static final String KEY_MEMBER_SEXY_GRADE = "member_sexy_grade";
    public static final String KEY_MEMBER_FAVORITE_ON = "member_favorite_on";
    public static final String KEY_PROF_STATUS_DISP = "prof_status_disp";
    public static final String KEY_PROF_PICTURE_DISP = "prof_picture_disp";
    public static final String KEY_PROFILE_ENHANCEMENT = "profile_enhancement";
    public static final String KEY_DISCLOSE_PROFILE = "disclose_profile";
    public static final String KEY_DISCLOSE_CARICATUR = "disclose_caricatur";
    public static final String KEY_DISCLOSE_ASHIATO = "disclose_ashiato";
    public static final String KEY_DISCLOSE_LOCATION = "disclose_location";
    /**
     * The profile field arrays near the end repeat literal strings such as "member_last_loged_in"
     * rather than referring to these constants. Changing a literal here therefore does not change
     * those arrays; each occurrence must be edited by hand.
     */
    public static final String KEY_MEMBER_LAST_LOGED_IN = "member_last_loged_in";
    public static final String KEY_NO_IMAGE_URL = "no_image_url";
    public static final String KEY_LIKE_ON = "like_on";
    public static final String KEY_MEMO = "memo";
    public static final String KEY_MEMOCATEGORY = "memocategory";
    public static final String KEY_CATEGORY = "category";
    /**
     * "member_seq_id" is also the literal of KEY_MOVIE_MEMBER_SEQ_ID, KEY_BILLBOARD_MEMBER_SEQ_ID
     * and KEY_INFO_MEMBER_SEQ_ID, so all four name one field across payloads. Changing the literal
     * in only one of them would split them.
     */
    public static final String KEY_MEMBER_SEQ_ID = "member_seq_id";
    public static final String KEY_MEMBER_CARRIER = "member_carrier";
    /**
     * Same literal as KEY_WEBVIEW_URL. PROFILEFIELDS_GET_SELF ends with KEY_WEBVIEW_URL, so that
     * array lists this very field.
     */
    public static final String KEY_WV_URL = "wv_url";
    public static final String KEY_WV_LINKIN = "wv_linkin";
    public static final String KEY_BODY = "body";
    public static final String KEY_HEADER_TITLE = "header_title";
    public static final String KEY_TYPE_ON = "type_on";
    /**
     * Page keys are uneven. p1, p4, p6 and p7 each have _text, _top_img and _bottom_img, while p2,
     * p3 and p5 have only _text, and KEY_TOP_IMG is an unnumbered top image. A loop over pages 1
     * to 7 that builds image keys by index would produce names such as "p2_top_img" that no
     * constant defines.
     */
    public static final String KEY_P1_TEXT = "p1_text";
    public static final String KEY_TOP_IMG = "top_img";
    public static final String KEY_P1_TOP_IMG = "p1_top_img";
    public static final String KEY_P1_BOTTOM_IMG = "p1_bottom_img";
    public static final String KEY_P2_TEXT = "p2_text";
    public static final String KEY_P3_TEXT = "p3_text";
    public static final String KEY_P4_TEXT = "p4_text";
    public static final String KEY_P4_TOP_IMG = "p4_top_img";
    public static final String KEY_P4_BOTTOM_IMG = "p4_bottom_img";
    public static final String KEY_P5_TEXT = "p5_text";
    public static final String KEY_P6_TEXT = "p6_text";
    public static final String KEY_P6_TOP_IMG = "p6_top_img";
    public static final String KEY_P6_BOTTOM_IMG = "p6_bottom_img";
    public static final String KEY_P7_TEXT = "p7_text";
    public static final String KEY_P7_TOP_IMG = "p7_top_img";
    public static final String KEY_P7_BOTTOM_IMG = "p7_bottom_img";
    public static final String KEY_MEMBER_INTEREST = "member_interest";
    public static final String KEY_HELP = "help";
    public static final String KEY_MEMO_MSG = "memo_msg";
    public static final String KEY_NOWATCH_MSG = "nowatch_msg";
    public static final String KEY_P_CONTENT = "p_content";
    public static final String KEY_MEMBER_AREA = "member_area";
    public static final String KEY_MEMBER_CITY = "member_city";
    public static final String KEY_TYPE_BTN = "type_btn";
    public static final String KEY_PROFILE_BTN = "profile_btn";
    public static final String KEY_PROF_PICTURE_REVIEW_THUMBNAIL = "prof_picture_review_thumbnail";
    /**
     * Code strings, not keys: OK is "0" and NG is "1", whereas in PUBLISH_TYPE_ and most other
     * flags "1" is the positive case. Compare them with TextUtils.equals, as the helpers below do;
     * it returns false for null instead of throwing.
     */
    public static final String PROF_PICTURE_NG_TYPE_OK = "0";
    public static final String PROF_PICTURE_NG_TYPE_NG = "1";
    public static final String KEY_PROF_PICTURE_NG = "prof_picture_ng";
    public static final String KEY_PROF_PICTURE_NG_THUMBNAIL = "prof_picture_ng_thumbnail";
    public static final String KEY_MEMBER_PICT = "member_pict";
    public static final String KEY_MEMBER_NICKNAME = "member_nickname";
    /**
     * Popup types are ints 0 to 2, while the notification-setting codes further down are the
     * strings "0" and "1". The two sets are not interchangeable, even where the digits agree.
     */
    public static final int NOTIFY_POPUP_TYPE_FULL = 0;         // 通常設定
    public static final int NOTIFY_POPUP_TYPE_SIMPLE = 1;       // シンプル設定
    public static final int NOTIFY_POPUP_TYPE_OFF = 2;          // オフ設定
    /**
     * Member status codes are strings with a gap between "2" and "90". A value outside the set,
     * such as "3", matches none of them, so code that switches over them needs a default branch.
     */
    public static final String TYPE_STATUS_UNKNOWN = "0";
    public static final String TYPE_STATUS_ONLINE = "1";
    public static final String TYPE_STATUS_OFFLINE = "2";
    public static final String TYPE_STATUS_MORATORIUM = "90";
    public static final String TYPE_STATUS_WITHDRAW = "99";
    public static final String TEL_ACTION_TYPE_NONE = "0";      // 電話アクションなし
    public static final String TEL_ACTION_TYPE_PHONE = "1";     // 電話発信
    public static final String TEL_ACTION_TYPE_MSG = "2";
    public static final String KEY_THUMBNAIL = "thumbnail";
    public static final String KEY_POINT_SERVICE_FLG = "point_service_flg";
    public static final String KEY_POINT_SERVICE_MSG = "point_service_msg";
    /**
     * Despite the KEY_ prefix, this is a value ("1") and not a field name. Other KEY_ constants
     * are values too: KEY_ORDER_, KEY_TYPED_ON/OFF, KEY_EDIT_ON/OFF, KEY_SNS_TYPE_ and the
     * KEY_GENRE_ codes.
     */
    public static final String KEY_EXIST_DEVICE_FLG_ON = "1";
    public static final String KEY_MEMBER_NOWATCH_ON = "member_nowatch_on";
    public static final String KEY_MEMBER_META_M1 = "m1";
    public static final String KEY_MEMBER_META_M2 = "m2";
    public static final String KEY_MEMBER_META_M3 = "m3";
    public static final String KEY_MEMBER_META = "member_meta";
    public static final String KEY_MEMOCATEGORY_IMG = "memocategory_img";
    /**
     * The no-select genre and KEY_GENRE_PURE_CODE share the literal "0", so a bare "0" cannot tell
     * them apart; only the request it belongs to decides which one is meant.
     */
    public static final String KEY_GENRE_NOSELECT = "0";
    /**
     * As the values here and further down show, board and genre codes on one side are in the 100s:
     * "100" for this board and "102" to "115" for its genres. Those on the other side are in the
     * 200s: "200" for KEY_GENRE_HIMITSU_BOARD and "201" to "215". The first digit is a quick check
     * when adding a genre.
     */
    public static final String KEY_GENRE_PURE_BOARD = "100";
    public static final String KEY_GENRE_ALL_MARUTOMO = "102";
    public static final String KEY_GENRE_RECRUIT_MERUTOMO = "104";// メル友募集
    public static final String KEY_GENRE_PLAYNOW = "105";         // 一緒に遊ぼ！
    public static final String KEY_GENRE_RECRUIT_LOVER = "107";   // 彼氏•彼女募集
    public static final String KEY_GENRE_RECRUIT_FRIEND = "108";
    public static final String KEY_GENRE_ADULT_MIDDLE = "201";
    public static final String KEY_GENRE_MEETNOW = "203";
    public static final String KEY_GENRE_ADULT_MEET = "205";
    public static final String KEY_GENRE_ADULT_LOVER = "206";
    /**
     * These two are a different set from the board codes. KEY_GENRE_HIMITSU_CODE is "1" and
     * KEY_GENRE_PURE_CODE is "0", against "200" and "100" for the boards, so swapping one set for
     * the other sends a value from the wrong set.
     */
    public static final String KEY_GENRE_HIMITSU_CODE = "1";      // 秘密ジャンルは１固定
    public static final String KEY_GENRE_PURE_CODE = "0";
    /**
     * genre_adult and genre_pure, like billboard_notice_and_adult and billboard_notice_and_pure,
     * come in pairs, one per side, so handling one side has a matching field for the other.
     */
    public static final String KEY_GENRE_ADULT = "genre_adult";
    public static final String KEY_GENRE_PURE = "genre_pure";
    public static final String KEY_BILLBOARD_NOTICE_ADULT = "billboard_notice_and_adult";
    public static final String KEY_BILLBOARD_NOTICE_PURE = "billboard_notice_and_pure";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_PHOTO_BILLBOARD_SRC = "photo_billboard_src";
    public static final String KEY_GENRE_TYPE = "genre_type";
    public static final String KEY_GENRE_INFO = "genre_info";
    /**
     * search_type_order_list is a different field from search_type_order, which is declared with
     * the interest keys. The KEY_ORDER_ constants just below ("1", "2", "3") are codes, not keys.
     */
    public static final String KEY_SEARCH_TYPE_ORDER_LIST = "search_type_order_list";
    public static final String KEY_SEARCH_TYPE_RESIDENCE = "search_type_residence";
    public static final String KEY_ORDER_NEAR = "1";
    public static final String KEY_ORDER_LOGIN = "2";
    public static final String KEY_ORDER_ENTRY = "3";
    /**
     * Paging uses several distinct field names: page, pages, page_no, offset and per_page. They
     * are not aliases, so match the one a given payload actually uses.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_RESIDENCE_CODE = "residence_code";
    public static final String KEY_RESIDENCE_NAME = "residence_name";
    public static final String KEY_TUHOU_REASON = "tuhou_reason";
    public static final String KEY_MEMOCATEGORY_NO = "memocategory_no";
    public static final String KEY_MEMOCATEGORY_NAME = "memocategory_name";
    public static final String KEY_PICTURE_TYPE = "picture_type";
    public static final String KEY_PICTURE_ID = "picture_id";
    /**
     * Two code sets carry update-type names. UPDATE_TYPE_ has "1" entry, "2" remove and "3" all
     * remove; UPDATE_PICTURE_TYPE_ runs from "1" main to "4" notice delete. "2" means remove in
     * the first set and publish in the second, so pick the set that belongs to the request.
     */
    public static final String KEY_UPDATE_TYPE = "update_type";
    public static final String KEY_EDIT = "edit";
    public static final String KEY_MEMBER_MEMOCATEGORY_NO = "member_memocategory_no";
    public static final String KEY_MEMOCATEGORY_MSG = "memocategory_msg";
    public static final String KEY_LOG = "log";
    public static final String KEY_MESSAGE_SUBJECT = "message_subject";
    /**
     * "from_page" is shared with KEY_FROM_PAGE, so both constants name one field. The
     * LIST_MESSAGE_FROM_PAGE_ strings further down are its values, and their "profile" is also the
     * literal of KEY_PROFILE and SEND_TYPE_FROMPAGE_PROFILE.
     */
    public static final String KEY_MESSAGE_FROM_PAGE = "from_page";
    /**
     * "created_on" is also the literal of KEY_CREATED_ON, KEY_INFO_CREATED_ON and
     * KEY_PURCHASE_CREATED_ON; each of these constants names the same field.
     */
    public static final String KEY_MESSAGE_CREATED_ON = "created_on";
    public static final String KEY_MESSAGE_TARGET_PAGE = "target_page";
    public static final String KEY_MESSAGE_BODY = "message_body";
    public static final String KEY_MESSAGE_FROM_MEMBER_SEQ_ID = "from_member_seq_id";
    public static final String KEY_MESSAGE_TO_MEMBER_SEQ_ID = "to_member_seq_id";
    public static final String KEY_MESSAGE_ATTACHED_PHOTO = "attached_photo";
    public static final String KEY_MESSAGE_ATTACHED_MOVIE = "attached_movie";
    public static final String KEY_MESSAGE_ATTACHED_SOUND = "attached_sound";
    public static final String KEY_MESSAGE_ATTACHED_FIXED_PHRASE = "attached_fixed_phrase";
    public static final String KEY_MESSAGE_ATTACHED_STAMP = "attached_stamp";
    public static final String KEY_MESSAGE_ATTACHED_LOCATION = "attached_location";
    public static final String KEY_MESSAGE_SEQ_ID = "message_seq_id";
    /**
     * "opened_on" is shared with KEY_OPENED_ON and KEY_MEMBER_OPENED_ON, and the foot/like field
     * array lists it as a literal.
     */
    public static final String KEY_MESSAGE_OPENED_ON = "opened_on";
    public static final String KEY_MESSAGE_REPLIED_ON = "replied_on";
    public static final String KEY_MESSAGE_UPDATED_ON = "updated_on";
    /**
     * Same literal as KEY_WV_LINKIN, so the two constants are interchangeable.
     */
    public static final String KEY_MESSAGE_WV_LINKIN = "wv_linkin";
    /**
     * Attachments use three numbered slots, each a triple of file_data_n, file_title_n and
     * file_type_n with the same n, plus upload_file. Example: the second attachment goes under
     * file_data_2, file_title_2 and file_type_2. With n limited to 1 to 3, no key exists for a
     * fourth file.
     */
    public static final String KEY_FILE_DATA_1 = "file_data_1";
    public static final String KEY_FILE_DATA_2 = "file_data_2";
    public static final String KEY_FILE_DATA_3 = "file_data_3";
    public static final String KEY_FILE_TITLE_1 = "file_title_1";
    public static final String KEY_FILE_TITLE_2 = "file_title_2";
    public static final String KEY_FILE_TITLE_3 = "file_title_3";
    public static final String KEY_FILE_TYPE_1 = "file_type_1";
    public static final String KEY_FILE_TYPE_2 = "file_type_2";
    public static final String KEY_FILE_TYPE_3 = "file_type_3";
    public static final String KEY_UPLOAD_FILE = "upload_file";
    /**
     * Values, not keys: "list" and "detail" are target-page values, and "message", "webview",
     * "profile" and "billboard" are from-page values. "message" is also the literal of KEY_MESSAGE
     * and KEY_BADGE_MESSAGE, and "billboard" that of KEY_BILLBOARD, so a text search for these
     * words also finds field names.
     */
    public static final String LIST_MESSAGE_TARGET_PAGE_LIST = "list";
    public static final String LIST_MESSAGE_TARGET_PAGE_DETAIL = "detail";
    public static final String LIST_MESSAGE_FROM_PAGE_MESSAGE = "message";
    public static final String LIST_MESSAGE_FROM_PAGE_WEBVIEW = "webview";
    public static final String LIST_MESSAGE_FROM_PAGE_PROFILE = "profile";
    public static final String LIST_MESSAGE_FROM_PAGE_BILLBOARD = "billboard";
    /**
     * Not a compile-time constant: it is read from the user_agent_value string resource through
     * HpmContext.getContext() when the class initializes. If that lookup throws (for example a
     * NullPointerException when no context is returned), class initialization fails with
     * ExceptionInInitializerError, and later uses of non-inlined members throw
     * NoClassDefFoundError.
     */
    public static final String USER_AGENT_VALUE = HpmContext.getContext().getString(R.string.user_agent_value);
    /**
     * An inlined literal, unlike USER_AGENT_VALUE just above. Reading this key never triggers the
     * resource lookup, but reading the value does.
     */
    public static final String USER_AGENT_KEY = "x-happy-user-agent";
    public static final String KEY_OTHER_MSG = "other_msg";
    /**
     * "1" means on and "0" means off, the usual convention here, unlike the
     * NOTIFICATION_SETTING_TYPE_ codes below.
     */
    public static final String AUTO_LOGIN_ON = "1";
    public static final String AUTO_LOGIN_OFF = "0";
    public static final String KEY_MESSAGE_LIST = "message_list";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_MEMBER_MEMO = "member_memo";
    /**
     * Push-notification switches. notify_message, notify_footprint, notify_good,
     * notify_announcement and notify_inquire are listed as literals in PROFILEFIELDS_GET_PUSH;
     * notify_type appears only in the self and other profile arrays.
     */
    public static final String KEY_NOTIFY_MESSAGE = "notify_message";
    public static final String KEY_NOTIFY_FOOTPRINT = "notify_footprint";
    public static final String KEY_NOTIFY_GOOD = "notify_good";
    public static final String KEY_NOTIFY_ANNOUNCEMENT = "notify_announcement";
    public static final String KEY_NOTIFY_SOUND = "notify_sound";
    public static final String KEY_NOTIFY_VIBRATION = "notify_vibration";
    public static final String KEY_NOTIFY_LED = "notify_led";
    public static final String KEY_NOTIFY_TYPE = "notify_type";
    /**
     * Inverted compared with most flags here: "0" means on and "1" means off. Use
     * isNotificationSettingTypeOn and getNotificationSettingType instead of comparing with "1",
     * which would read an enabled setting as disabled.
     */
    public static final String NOTIFICATION_SETTING_TYPE_OFF = "1";
    public static final String NOTIFICATION_SETTING_TYPE_ON = "0";
    /**
     * Pairs by name with INFO_MSG_TYPE_CONTINUE ("0") and INFO_MSG_TYPE_APP_SHUTDOWN ("1"),
     * declared near the helpers.
     */
    public static final String KEY_INFO_MSG_TYPE = "info_msg_type";
    public static final String KEY_INFO_MSG_BODY = "info_msg_body";
    public static final String KEY_INFO_MSG_TITLE = "info_msg_title";
    /**
     * Both aliases below are initialized from constant variables, so they are themselves
     * compile-time constants ("200" and "100") and are inlined like the literals. This one must
     * stay declared before its alias, because a forward reference in a field initializer would not
     * compile.
     */
    public static final String KEY_GENRE_HIMITSU_BOARD = "200";
    public static final String KEY_HIMITSU_SEARCH_GENRE_CODE = KEY_GENRE_HIMITSU_BOARD;
    public static final String KEY_PURE_SEARCH_GENRE_CODE = KEY_GENRE_PURE_BOARD;
    /**
     * Picture status comes in two fields. The ios one pairs by name with IOS_STATUS_OPEN ("0") and
     * IOS_STATUS_NG ("1"), where "0" is the open case, the reverse of PUBLISH_TYPE_OPEN ("1"), so
     * isPublishTypeOpen gives the wrong answer for it.
     */
    public static final String KEY_PROF_PICTURE_STATUS = "prof_picture_status";
    public static final String KEY_PROF_PICTURE_IOS_STATUS = "prof_picture_ios_status";
    public static final String KEY_PROFILE_PICTURE_URL = "profile_picture_url";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_INVITATION_CODE = "invitation_code";
    /**
     * Device fields: app_version, device_token, device_name, device_model and device_version.
     * device_id and device_uid are two further, separate device fields.
     */
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_DEVICE_TOKEN = "device_token";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_DEVICE_MODEL = "device_model";
    public static final String KEY_DEVICE_VERSION = "device_version";
    /**
     * 107 is also API_ERROR_CODE_107, and 101 and 108 likewise equal task IDs (REGIST_ACCOUNT and
     * GET_BADGE_COUNT_MYPAGE). A bare int therefore does not say whether it is a task ID or an
     * error code, so keep the two kinds in separate variables. The badge-count IDs run from 107
     * (message) through 108 and 109 to 110 (login).
     */
    public static final int API_TASK_ID_GET_BADGE_COUNT_MESSAGE = 107;
    public static final String KEY_FIELD_LIST = "field_list";
    /**
     * Badge entry names are short common words. "message" is also the literal of KEY_MESSAGE and a
     * from_page value, so a search for it finds all three uses; "number" is the only count-like
     * name among them.
     */
    public static final String KEY_BADGE_ASHIATO = "ashiato";
    public static final String KEY_BADGE_LIKE = "like";
    public static final String KEY_BADGE_MESSAGE = "message";
    public static final String KEY_BADGE_INFO = "info";
    public static final String KEY_BADGE_NUMBER = "number";
    public static final String KEY_INFO_TYPE = "info_type";
    /**
     * Alias of KEY_WV_URL ("wv_url"); either constant names the same field.
     */
    public static final String KEY_WEBVIEW_URL = "wv_url";
    public static final String KEY_PICTURE_PUBLISH = "picture_publish";
    /**
     * URL_KEY_ strings are short identifiers without the prefixes most field names carry. "memo",
     * "nowatch" and "agreement" coincide with KEY_MEMO, KEY_NOWATCH and KEY_AGREEMENT, so a
     * literal alone does not show which set it came from.
     */
    public static final String URL_KEY_PROFLIST = "proflist";
    public static final String URL_KEY_GALLERY = "gallery";
    public static final String URL_KEY_MEMBERNUM = "membernum";
    public static final String URL_KEY_NOWATCH = "nowatch";
    public static final String URL_KEY_REG = "reg";
    public static final String URL_KEY_MEMO = "memo";
    public static final String URL_KEY_MENU = "menu";
    public static final String URL_KEY_POINT_MENU = "pmenu";
    public static final String URL_KEY_AGREEMENT = "agreement";
    public static final String URL_KEY_USER_DENY = "userdeny";
    public static final String URL_KEY_PASS_FORGET = "passforget";
    public static final String URL_KEY_REGFIN = "regfin";
    public static final String URL_KEY_TUHOU = "tuhou";
    public static final String URL_KEY_TOP = "top";
    public static final String URL_KEY_VERSIONUP = "versionup";
    /**
     * Four numbered banner identifiers, web_banner1 to web_banner4, with no unnumbered base,
     * unlike the tel_description keys.
     */
    public static final String URL_KEY_WEB_BANNER1 ="web_banner1";
    public static final String URL_KEY_WEB_BANNER2 ="web_banner2";
    public static final String URL_KEY_WEB_BANNER3 ="web_banner3";
    public static final String URL_KEY_WEB_BANNER4 ="web_banner4";
    /**
     * status_code belongs to the URL_KEY_ set and is distinct from KEY_GEOCODING_STATUS, whose
     * literal is the bare "status".
     */
    public static final String URL_KEY_STATUS_CODE = "status_code";
    public static final int API_TASK_ID_LIST_NICKNAME = 144;
    /**
     * proc is the field, and KEY_INTEREST_PROC_NICKNAME ("N") and KEY_INTEREST_PROC_PROFILE ("H")
     * are its single-letter values. String equality is case-sensitive, so "n" matches neither.
     */
    public static final String KEY_INTEREST_PROC = "proc";
    public static final String KEY_INTEREST_PROC_NICKNAME = "N";
    public static final String KEY_INTEREST_PROC_PROFILE = "H";
    public static final String KEY_INTEREST_NICKNAME = "interest_nickname";
    public static final String KEY_INTEREST_MORE = "more";
    /**
     * search_type_order differs from search_type_order_list. The KEY_ORDER_ codes "1" to "3"
     * declared earlier are values, not fields.
     */
    public static final String KEY_SEARCH_TYPE_ORDER = "search_type_order";
    public static final String KEY_INTEREST_ORDER = "interest_order";
    public static final String KEY_INTEREST_MATCH_GRADE = "interest_match_grade";
    public static final String KEY_INTEREST_CARRIER = "interest_carrier";
    public static final String KEY_INTEREST_LOOKS = "interest_looks";
    public static final String KEY_INTEREST_SEX = "interest_sex";
    /**
     * Brassiere-size conditions follow the scope/high/low triple. Body sizes split further into b,
     * h and w, each with its own triple, which makes nine fields.
     */
    public static final String KEY_INTEREST_BRASSIERE_SIZE_SCOPE = "interest_brassiere_size_scope";
    public static final String KEY_INTEREST_BRASSIERE_SIZE_HIGH = "interest_brassiere_size_high";
    public static final String KEY_INTEREST_BRASSIERE_SIZE_LOW = "interest_brassiere_size_low";
    public static final String KEY_INTEREST_MARITAL_STATUS = "interest_marital_status";
    public static final String KEY_INTEREST_SAVE_QUERY_TIME = "save_query_time";
    public static final String KEY_INTEREST_BODY_SIZE_B_HIGH = "interest_body_size_b_high";
    public static final String KEY_INTEREST_BODY_SIZE_B_LOW = "interest_body_size_b_low";
    public static final String KEY_INTEREST_BODY_SIZE_B_SCOPE = "interest_body_size_b_scope";
    public static final String KEY_INTEREST_BODY_SIZE_H_HIGH = "interest_body_size_h_high";
    public static final String KEY_INTEREST_BODY_SIZE_H_LOW = "interest_body_size_h_low";
    public static final String KEY_INTEREST_BODY_SIZE_H_SCOPE = "interest_body_size_h_scope";
    public static final String KEY_INTEREST_BODY_SIZE_W_HIGH = "interest_body_size_w_high";
    public static final String KEY_INTEREST_BODY_SIZE_W_LOW = "interest_body_size_w_low";
    public static final String KEY_INTEREST_BODY_SIZE_W_SCOPE = "interest_body_size_w_scope";
    public static final String KEY_INTEREST_BLOOD_TYPE = "interest_blood_type";
    public static final String KEY_INTEREST_CONSTELLATION = "interest_constellation";
    public static final String KEY_INTEREST_SMORKING_STATUS = "interest_smorking_status";
    public static final String KEY_INTEREST_DRINKING_STATUS = "interest_drinking_status";
    public static final String KEY_INTEREST_HAVE_CAR = "interest_have_car";
    /**
     * "interest_childre" and the search_billboard_childre literal end in "childre", unlike
     * member_children and member_favorite_children, so a name built by swapping prefixes would not
     * match; use the constants.
     */
    public static final String KEY_INTEREST_CHILDRE = "interest_childre";
    public static final String KEY_INTEREST_OCCUPATION = "interest_occupation";
    public static final String KEY_INTEREST_INCOME_SCOPE = "interest_income_scope";
    public static final String KEY_INTEREST_INCOME_HIGH = "interest_income_high";
    public static final String KEY_INTEREST_INCOME_LOW = "interest_income_low";
    /**
     * interest_comment is a separate field from interest_comment_word, declared further down.
     */
    public static final String KEY_INTEREST_COMMENT= "interest_comment";
    public static final String KEY_INTEREST_VOICE = "interest_voice";
    public static final String KEY_INTEREST_RECENT_ACTIVITY = "interest_recent_activity";
    public static final String KEY_INTEREST_INTEREST = "interest_interest";
    public static final String KEY_INTEREST_INTERESTING_AGE_CONDITION = "interest_interesting_age_condition";
    public static final String KEY_INTEREST_INTERESTING_STYLE_CONDITION = "interest_interesting_style_condition";
    public static final String KEY_INTEREST_WEIGHT_SCOPE = "interest_weight_scope";
    public static final String KEY_INTEREST_WEIGHT_HIGH = "interest_weight_high";
    public static final String KEY_INTEREST_WEIGHT_LOW = "interest_weight_low";
    public static final String KEY_INTEREST_HEIGHT_SCOPE = "interest_height_scope";
    public static final String KEY_INTEREST_HEIGHT_HIGH = "interest_height_high";
    public static final String KEY_INTEREST_HEIGHT_LOW = "interest_height_low";
    public static final String KEY_INTEREST_AGE_SCOPE = "interest_age_scope";
    public static final String KEY_INTEREST_AGE_HIGH = "interest_age_high";
    public static final String KEY_INTEREST_AGE_LOW = "interest_age_low";
    public static final String KEY_INTEREST_PICTURE_STATUS = "interest_picture_status";
    /**
     * The wire name is "save_type". It sits beside save_query_time, save_query_list and
     * save_query_name; only the constant names carry the interest_ prefix.
     */
    public static final String KEY_INTEREST_SAVE_QUERY_TYPE = "save_type";
    public static final String KEY_INTEREST_BILIBOARD = "interest_billboard";
    public static final String KEY_FROM_PAGE = "from_page";
    /**
     * Pairs by name with KEY_FROM_ACT_NAME_PROF ("prof") and KEY_FROM_ACT_NAME_OTHER, both
     * declared further down, and neither of them is a field name.
     */
    public static final String KEY_FROM_ACT_NAME = "from_act_name";
    public static final String KEY_FROM_LIST_NAME = "from_list_name";
    public static final String KEY_DIRECTION = "direction";
    /**
     * KEY_TYPED_ON ("1") and KEY_TYPED_OFF ("0") are values for typed_flg, the field declared
     * right after them.
     */
    public static final String KEY_TYPED_ON = "1";
    public static final String KEY_TYPED_OFF = "0";
    public static final String KEY_TYPED_FLG = "typed_flg";
    public static final String KEY_MEMBER_LIKE_ON = "member_like_on";
    /**
     * device_uid is a separate field from device_id, so a value sent under one name is not read
     * under the other.
     */
    public static final String KEY_DEVICE_UID = "device_uid";
    public static final String KEY_QUERY_SET = "query_set";
    public static final String KEY_ERROR_LOG = "error_log";
    public static final String KEY_DISPLAY_FROM = "display_from";
    public static final String KEY_PICTURE_LIST = "picture_list";
    public static final String KEY_PER_PAGE = "per_page";
    public static final String KEY_OPENED_ON = "opened_on";
    public static final String KEY_PICTURE_URL = "picture_url";
    public static final String KEY_PICTURE_STATUS="picture_status";
    public static final String KEY_AGREEMENT = "agreement";
    /**
     * Movie fields use generic stems: thumbnail_url and movie_url. KEY_MOVIE_MEMBER_SEQ_ID holds
     * the same "member_seq_id" as KEY_MEMBER_SEQ_ID.
     */
    public static final String KEY_MOVIE_ID = "movie_id";
    public static final String KEY_MOVIE_TYPE = "movie_type";
    public static final String KEY_MOVIE_LIST = "movie_list";
    public static final String KEY_MOVIE_THUMBNAIL_URL = "thumbnail_url";
    public static final String KEY_MOVIE_URL = "movie_url";
    public static final String KEY_MOVIE_MEMBER_SEQ_ID = "member_seq_id";
    public static final String KEY_MEMBER_AGE = "member_age";
    public static final String KEY_MEMBER_SEX = "member_sex";
    public static final String KEY_MEMBER_NAME = "member_name";
    public static final String KEY_COUNT = "count";
    public static final String KEY_PAGES = "pages";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_PAGE_NO = "page_no";
    public static final String KEY_PROF_AGREEMENT = "prof_agreement";
    /**
     * 2103 belongs to the 210x profile run. GET_PROFILE (2000000), GET_PICTURE (3000000) and
     * GET_TYPE_PICTURE (4000000) sit in the millions with DOWNLOAD_BMP (1000000), and SEND_MEMO is
     * negative (-100000); none of them is near any other ID here.
     */
    public static final int API_TASK_ID_GET_PROFILE_PICT = 2103;
    public static final int API_TASK_ID_GET_PROFILE = 2000000;
    public static final String KEY_PROFILE_MOVIES = "profile_movies";
    public static final String KEY_PROFILE_PICTURES = "profile_pictures";
    public static final String KEY_ALBUM_PICTURES = "album_pictures";
    public static final String KEY_ALBUM_MOVIES = "album_movies";
    public static final int API_TASK_ID_GET_PICTURE = 3000000;
    public static final int API_TASK_ID_GET_TYPE_PICTURE = 4000000;
    /**
     * Emulator codes are the strings "0" and "1", not booleans, so compare them with string
     * equality.
     */
    public static final String IS_EMULATOR_FALSE = "0";
    public static final String IS_EMULATOR_TRUE = "1";
    public static final String CARRIER_TYPE_DOCOMO = "docomo";
    public static final String CARRIER_TYPE_OTHER = "other";
    public static final String CARRIER_TYPE_NO_SELECT = "";
    public static final String CARRIER_TYPE_INIT = "fg_init";
    /**
     * Delete codes: "1" single and "2" all. The field named for them is KEY_DELETE_TYPE
     * ("delete_type"), declared with the billboard keys.
     */
    public static final String DELETE_TYPE_SINGLE = "1";
    public static final String DELETE_TYPE_ALL = "2";
    /**
     * "type" is both this field name and the value of SEND_TYPE_FROMPAGE_TYPE, so the same literal
     * can appear as a key and as a value.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_FROM_ACT_NAME_OTHER = "";
    /**
     * A value for from_act_name, as is the constant declared just above; neither is a field name.
     */
    public static final String KEY_FROM_ACT_NAME_PROF = "prof";
    /**
     * Target-list codes count from "0" (message "0", receive "1", self "2"), while DIRECTION_TYPE_
     * codes count from "1" (self "1", receive "2", mutual love "3"). "1" means receive in one set
     * and self in the other, so never convert between them by copying the string.
     */
    public static final String TARGET_LIST_TYPE_MESSAGE = "0";
    public static final String TARGET_LIST_TYPE_RECEIVE = "1";
    public static final String TARGET_LIST_TYPE_SELF = "2";
    public static final String KEY_TO_MEMBER_THUMBNAIL = "to_member_thumbnail";
    public static final String KEY_MY_MEMBER_THUMBNAIL= "my_member_thumbnail";
    /**
     * Like status: "1" liked, "0" not yet liked.
     */
    public static final String STATUS_LIKED ="1";
    public static final String STATUS_YET_LIKE ="0";
    /**
     * From-page codes for sending: "profile", "pict" and "type". "type" is also the field name
     * KEY_TYPE.
     */
    public static final String SEND_TYPE_FROMPAGE_PROFILE = "profile";
    public static final String SEND_TYPE_FROMPAGE_PICT = "pict";
    public static final String SEND_TYPE_FROMPAGE_TYPE = "type";
    /**
     * TARGET_TYPE_ codes overlap across groups: "1" is both LIKE and MEMO_LIST, "2" both FOOT and
     * MEMO_EDIT_CATEGORY, and "3" both MESSAGE and MEMO_ENTRY. The request they go with decides
     * the meaning, and a single string switch cannot list two of them as labels.
     */
    public static final String TARGET_TYPE_LIKE = "1";
    public static final String KEY_MEMBER_DISTANCE = "member_distance";
    public static final String KEY_MEMBER_STATUS = "member_status";
    public static final String KEY_MEMBER_LOOKS = "member_looks";
    public static final String KEY_MEMBER_COMMENT = "member_comment";
    public static final String KEY_SEARCH_TYPE_DEFAULT_RESIDENCE = "search_type_default_residence";
    public static final String KEY_SRC = "src";
    public static final String KEY_OBJECT_INDEX = "object_index";
    public static final String TARGET_TYPE_MEMO_LIST = "1";
    public static final String TARGET_TYPE_MESSAGE = "3";
    /**
     * Publish codes: "1" open, "0" closed. Convert them through isPublishTypeOpen and
     * getPublishType at the bottom rather than comparing literals.
     */
    public static final String PUBLISH_TYPE_OPEN = "1";
    public static final String PUBLISH_TYPE_CLOSE = "0";
    /**
     * Picture update codes run from "1" to "4". "2" here is publish, while UPDATE_TYPE_REMOVE is
     * also "2".
     */
    public static final String UPDATE_PICTURE_TYPE_MAIN = "1";
    public static final String UPDATE_PICTURE_TYPE_PUBLISH = "2";
    public static final String UPDATE_PICTURE_TYPE_HIDE = "3";
    public static final String UPDATE_PICTURE_TYPE_NOTICE_DELETE = "4";
    /**
     * latitude and longitude pair by name with KEY_LATITUDE_DELTA and KEY_LONGITUDE_DELTA further
     * down. The geocoding set uses the shorter "lat" and "lng", so read coordinates with the key
     * of the payload they came from.
     */
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_CURRENT_LOCATION = "current_location";
    /**
     * Geocoding names are generic words; KEY_GEOCODING_STATUS is the bare "status", not
     * status_code, and KEY_GEOCODING_LOCATION ("location") differs from member_location.
     */
    public static final String KEY_GEOCODING_STATUS = "status";
    public static final String KEY_GEOCODING_SEARCH_WORD = "search_word";
    public static final String KEY_GEOCODING_RESULTS = "results";
    public static final String KEY_GEOCODING_ADDRESS_COMPONENTS = "address_components";
    public static final String KEY_GEOCODING_GEOMETRY = "geometry";
    public static final String KEY_GEOCODING_LONG_NAME = "long_name";
    public static final String KEY_GEOCODING_SHORT_NAME = "short_name";
    public static final String KEY_GEOCODING_LOCATION = "location";
    public static final String KEY_GEOCODING_LATITUDE = "lat";
    public static final String KEY_GEOCODING_LONGITUDE = "lng";
    public static final String KEY_GEOCODING_FORMATTED_ADDRESS = "formatted_address";
    public static final String KEY_REQUEST_REVIEW = "request_review";
    public static final String UPDATE_TYPE_ENTRY = "1";
    public static final String UPDATE_TYPE_REMOVE = "2";
    public static final String UPDATE_TYPE_ALL_REMOVE = "3";
    /**
     * upload_picture_id and upload_sound_id are separate fields from upload_picture and
     * upload_sound, and upload_file_path is one more distinct field.
     */
    public static final String KEY_UPLOAD_PICTURE = "upload_picture";
    public static final String KEY_UPLOAD_SOUND = "upload_sound";
    public static final String KEY_UPLOAD_PICTURE_ID = "upload_picture_id";
    public static final String KEY_UPLOAD_SOUND_ID = "upload_sound_id";
    public static final String KEY_PICTURE_GENRE = "picture_genre";
    public static final String KEY_SOUND_ID = "sound_id";
    public static final String KEY_SOUND_SERVICE_USE = "sound_service_use";
    public static final String KEY_SOUND_URL = "sound_url";
    public static final String KEY_UPLOAD_FILE_PATH = "upload_file_path";
    public static final String KEY_SOUND_TYPE = "sound_type";
    /**
     * The wire name is "comment_body", so search for the literal when tracing this field; the EX
     * in the constant name does not appear in it.
     */
    public static final String KEY_COMMENT_EX_BODY = "comment_body";
    public static final String KEY_MIKAKUNIN_MSG = "mikakunin_msg";
    public static final String KEY_CURRENT_STATUS = "current_status";
    /**
     * Values "1" and "0" for the "edit" field, KEY_EDIT.
     */
    public static final String KEY_EDIT_ON = "1";
    public static final String KEY_EDIT_OFF = "0";
    /**
     * Log list codes: "0" for opened and "1" for not yet opened, so "1" marks the unread case.
     */
    public static final String LIST_TYPE_LOG_OPENDE = "0";
    public static final String LIST_TYPE_LOG_YET_OPEN = "1";
    public static final String KEY_NOTIFY_PAUSE = "notify_pause";
    public static final String KEY_PAUSE_STATUS = "pause_status";
    public static final String KEY_NOTIFY_PAUSE_MSG = "notify_pause_msg";
    public static final String KEY_NOTIFICATION_MESSAGE = "notification_message";
    /**
     * notify_disp_on and notify_disp_off are field names in their own right, unlike the ON/OFF
     * code values elsewhere in this class.
     */
    public static final String KEY_NOTIFY_DISP_CONTENT = "notify_disp_content";
    public static final String KEY_NOTIFY_DISP_ON = "notify_disp_on";
    public static final String KEY_NOTIFY_DISP_OFF = "notify_disp_off";
    public static final String KEY_NOTIFY_INQUIRE = "notify_inquire";
    public static final String KEY_INQUIRE_SEQ_ID = "inquire_seq_id";
    public static final String KEY_INQUIRE_LIST ="inquire_list";
    /**
     * The action pair is split: prepare is 550 and do (API_TASK_ID_ACTION_DO) is 560, declared
     * with the message IDs.
     */
    public static final int API_TASK_ID_ACTION_PREPARE = 550;
    public static final int API_TASK_ID_GET_GENRE = 621;
    public static final String KEY_AREA_VERSION = "area_version";
    public static final String KEY_TYPE_SITA = "type_sita";
    public static final String KEY_TYPE_SARETA = "type_sareta";
    public static final String KEY_TYPE_RYOOMOI = "type_ryoomoi";

    // 年齢確認
    public static final String KEY_AGE_ATTESTATION_STATUS = "age_attestation_status";   // 年齢認証ステータス
    /**
     * attestation_on is a separate field from age_attestation_status, whose codes follow.
     */
    public static final String KEY_ATTESTATION_ON = "attestation_on";

    // 年齢確認ステータス
    public static final String ATTESTATION_STATUS_NG = "0";                  // 年齢認証ＮＧ
    /**
     * Only "1" means passed, and "2" to "5" are four distinct unchecked states. A test that
     * accepts anything but "0" would pass "3" (self unchecked), and a test that rejects anything
     * but "1" puts all four unchecked states together with "0".
     */
    public static final String ATTESTATION_STATUS_OK = "1";                  // 年齢認証ＯＫ
    public static final String ATTESTATION_STATUS_BOTH_UNCHECKED = "2";      // お互い未認証
    public static final String ATTESTATION_STATUS_SELF_UNCHECKED = "3";      // 自分未認証
    public static final String ATTESTATION_STATUS_OPPONENT_UNCHECKED = "4";  // 相手未認証
    public static final String ATTESTATION_STATUS_SELF_UNCHECKED_SEND = "5"; // 自分未認証（送信時用）

    /**
     * Error codes, not task IDs, although 101, 107 and 108 are also task-ID values.
     */
    public static final int API_ERROR_CODE_101 = 101;
    public static final int API_ERROR_CODE_107 = 107;
    public static final int API_ERROR_CODE_108 = 108;

    /**
     * Session IDs run 100 startup, 101 account registration, 102 push registration, 103 login, 104
     * logout and 106 this check; no ID here uses 105.
     */
    public static final int API_TASK_ID_CHECK_ATTESTATION = 106;    // 年齢認証チェック
    public static final int API_TASK_ID_LOGIN = 103;
    public static final int API_TASK_ID_LOGOUT = 104;
    /**
     * 141 read-on, 142 list delete, 143 pause and 144 nickname list form a 14x run.
     */
    public static final int API_TASK_ID_UPDATE_READ_ON = 141;
    public static final int API_TASK_ID_UPDATE_PAUSE = 143;
    //メモ系
    public static final int API_TASK_ID_LIST_CATEGORY= 125;
    /**
     * Memo IDs run from 124 to 129 (list 124, categories 125, category update 126, write 127, edit
     * 128, delete 129). The fixed-word fetch is 404, in the message range.
     */
    public static final int API_TASK_ID_LIST_MEMO = 124;
    public static final int API_TASK_ID_UPDATE_MEMO_CATEGORY = 126;
    public static final int API_TASK_ID_WRITE_MEMO = 127;
    public static final int API_TASK_ID_EDIT_MEMO = 128;
    public static final int API_TASK_ID_DELETE_MEMO = 129;
    public static final int API_TASK_ID_GET_FIXWORD = 404 ;

    // プロフィール
    public static final int API_TASK_ID_PROFILE_LIST_GRID = 115;            // プロフ一覧（グリッド一覧）
    /**
     * Profile IDs occupy 115 to 123: grid 115, list 116, tutorial 119, tutorial end 120, update
     * 121, footmark 122 and like 123. 117 (alert strings) and 118 (comment) are declared
     * elsewhere.
     */
    public static final int API_TASK_ID_PROFILE_LIST_LV = 116;              // プロフ一覧（リスト表示）
    public static final int API_TASK_ID_PROFILE_LIST_TUTORIAL = 119;        // プロフ一覧(チュートリアル用)
    public static final int API_TASK_ID_PROFILE_UPDATE = 121;               // プロフ更新
    public static final int API_TASK_ID_PROFILE_FOOTMARK = 122;             // 足あと一覧
    public static final int API_TASK_ID_PROFILE_LIKE = 123;                 // いいね！一覧
    public static final int API_TASK_ID_TUTORIAL_END = 120;                 // チュートリアル終了

    /**
     * The 140x run: nowatch list 1401, nowatch update 1402, deny list 1403, deny update 1404 and
     * tuhou send 1405.
     */
    public static final int API_TASK_ID_DELETE_EACH_LIST = 142;            // 一覧削除
    public static final int API_TASK_ID_LIST_NOWATCH = 1401;
    public static final int API_TASK_ID_LIST_DENY = 1403;


    // INFO
    public static final int API_TASK_ID_INFO_LIST = 301;
    /**
     * Info IDs run from 301 (list) through 302 (detail) to 303 (delete).
     */
    public static final int API_TASK_ID_INFO_DETAIL = 302;
    public static final int API_TASK_ID_INFO_DELETE = 303;

    // メッセージ(BOX)
    public static final int API_TASK_ID_MESSAGE_DELETE = 403;


    // 掲示板関連
    public static final int API_TASK_ID_UPLOAD_BILLBOARD_MEDIA = 626;         // 掲示板に添付するアイテムをUPする
    /**
     * Condition save 606 and delete 607 sit inside the 601 to 610 billboard run.
     */
    public static final int API_TASK_ID_SAVE_BILLBOARD_CONDITION = 606;      // 保存条件をDBに保存する
    public static final int API_TASK_ID_DELETE_BILLBOARD_CONDITION = 607;    // 保存した掲示板の条件をDBから削除する

    /**
     * Telephone run: set 750, clear 751, update 752 and socket 753.
     */
    public static final int API_TASK_ID_TEL_SET = 750;        // 電話番号を設定する
    public static final int API_TASK_ID_UPDATE_TEL_NO = 752;  // 電話番号変更

    //メッセージ系
    public static final int API_TASK_ID_SEND_MEMO = -100000;
    public static final int API_TASK_ID_ACTION_DO = 560;
    /**
     * The 40x run holds list 401, send 402, delete 403, fixed words 404, inquiry list and send 405
     * and 406, dialog parts 407 and delete option 408.
     */
    public static final int API_TASK_ID_MESSAGE_LIST = 401;
    public static final int API_TASK_ID_MESSAGE_SEND = 402;

    public static final int API_TASK_ID_INQUIRE_LIST = 405;          //お問い合わせ(履歴)一覧
    public static final int API_TASK_ID_INQUIRE_SEND = 406 ;         //お問い合わせ送信





    //画像系
    public static final int API_TASK_ID_PICTURE_GET = 1001;
    /**
     * Media IDs use the tens digit for the kind: pictures 1001 to 1006, movies 1011 to 1014 and
     * sounds 1021 to 1023. A new media call fits its kind's decade.
     */
    public static final int API_TASK_ID_PICTURE_LIST =1002;
    public static final int API_TASK_ID_PICTURE_UPLOAD =1003;
    public static final int API_TASK_ID_PICTURE_UPDATE =1004;
    public static final int API_TASK_ID_PICTURE_DELETE = 1005;
    public static final int API_TASK_ID_GET_PICTURE_DETAIL = 1006;

    //動画系
    public static final int API_TASK_ID_MOVIE_GET = 1011;
    public static final int API_TASK_ID_MOVIE_LIST =1012;
    public static final int API_TASK_ID_MOVIE_UPLOAD =1013;
    public static final int API_TASK_ID_MOVIE_DELETE = 1014;

    // 掲示板系
    public static final int API_TASK_ID_LIST_BILLBOARD = 601;                // 掲示板一覧
    /**
     * Billboard IDs: 601 to 610 for listing, fetching, interest, history, conditions and tutorial;
     * 621 to 626 for genre, edit, write, delete, history update and media upload; and 631 for
     * interest update. 601 and 602 carry the same existing comment but are different requests.
     */
    public static final int API_TASK_ID_LIST_BILLBOARD_QUERY = 602;          // 掲示板一覧
    public static final int API_TASK_ID_GET_BILLBOARD = 603;                 // 掲示板内容取得
    public static final int API_TASK_ID_INTEREST_BILLBOARD = 604;            // 気になる掲示板
    public static final int API_TASK_ID_HISTORY_BILLBOARD = 605;             // 掲示板履歴
    public static final int API_TASK_ID_DELETE_BILLBOARD = 624;              // 掲示板削除API
    public static final int API_TASK_ID_BILLBOARD_18 = 608;                  // 掲示板内容取得（１８禁）
    public static final int API_TASK_ID_LIST_BILLBOARD_TUTORIAL = 609;       // 掲示板一覧（チュートリアル用）
    public static final int API_TASK_ID_WRITING_BILLBOARD_TUTORIAL = 610;    // 掲示板投稿（チュートリアル用）
    public static final int API_TASK_ID_EDIT_BILLBOARD = 622;
    public static final int API_TASK_ID_WRITE_BILLBOARD = 623;                  // 掲示板投稿API
    public static final int API_TASK_ID_UPDATE_HISTORY_BILLBOARD = 625;         // 掲示板履歴更新

    /**
     * Set token 203 sits beside get token 202.
     */
    public static final int API_TASK_ID_SET_TRANSFER_TOKEN = 203;       //トークンをセットする

    /**
     * Startup-related IDs: area list 111, webview URL 112 and alert strings 117; status update 201
     * sits in the 20x run with the token calls.
     */
    public static final int API_TASK_ID_REGIST_AREA_LIST = 111;
    public static final int API_TASK_ID_STATUS_UPDATE = 201;
    public static final int API_TASK_ID_WV_API = 112;             // WebView URL 取得
    public static final int API_TASK_ID_ALERT_STRINGS = 117;

    /**
     * Type IDs run from 571 to 576: search 571, send 572, delete 573, then the log lists receive
     * 574, self 575 and mutual love 576.
     */
    public static final int API_TASK_ID_DELETE_TYPE = 573;
    public static final int API_TASK_ID_SEND_TYPE = 572;
    public static final int API_TASK_ID_SEARCH_LIST_TYPE = 571;
    public static final int API_TASK_ID_SOUND_GET = 1021;
    public static final int API_TASK_ID_SOUND_UPLOAD = 1022;
    public static final int API_TASK_ID_SOUND_DELETE = 1023;
    // Badge count
    public static final int API_TASK_ID_GET_BADGE_COUNT_LOGIN = 110;
    public static final int API_TASK_ID_GET_TYPE_LOG_LIST_RECEIVE = 574;
    public static final int API_TASK_ID_GET_TYPE_LOG_LIST_SELF = 575;
    public static final int API_TASK_ID_GET_TYPE_LOG_LIST_MUTUALLOVE = 576;

    /**
     * The point-use log is 1601, alone in its range.
     */
    public static final int API_TASK_ID_LIST_USE_POINT_LOG = 1601;
    public static final int API_TASK_ID_DOWNLOAD_BMP = 1000000; //BMPファイルをダウンロードする
    //ポイント商品購入
    public static final int API_TASK_ID_LIST_PURCHASE_ITEM = 701;
    /**
     * Purchase IDs form one block from 701 to 705.
     */
    public static final int API_TASK_ID_LIST_PURCHASE_LOG = 702;
    public static final int API_TASK_ID_PURCHASE_BEFOR_LOG = 703;
    public static final int API_TASK_ID_BERIFI_PURCHASE = 704;
    public static final int API_TASK_ID_PURCHASE_POINT = 705;
    // エリア情報関連
    public static final int API_TASK_ID_GET_AREA = 1501;
    /**
     * Area IDs: get 1501 and load 1502.
     */
    public static final int API_TASK_ID_LOAD_AREA= 1502;
    // ANDROID CRASH
    public static final int API_TASK_ID_ANDROID_CRASH = 2200;      //Androidクラッシュログをアップロードする
    /**
     * The 2xxx misc group holds geocoding 2001, HTML 2002, crash upload 2200 and login bonus and
     * type 2301 and 2302. KEY_LOGIN_BONUS and KEY_LOGIN_TYPE are named alike.
     */
    public static final int API_TASK_ID_GEOCODING = 2001;
    // その他
    public static final int API_TASK_ID_GET_HTML = 2002;
    public static final int API_TASK_ID_LOGIN_BONUS = 2301;
    public static final int API_TASK_ID_LOGIN_TYPE = 2302;

    // 転送設定なし
    public static final String TRANSFER_BTN_FLG_FALSE = "0";
    // 転送設定あり
    public static final String TRANSFER_BTN_FLG_TRUE = "1";


    //生年月日チェック ACTION
    public static final String KEY_BILLBOARD_AGE_CHECK_ACTION = "action";

    // Other information
    // Store Type
    public static final String STORE_TYPE_ANDROID = "1";
    // Notify type
    public static final String INFO_MSG_TYPE_CONTINUE = "0";
    /**
     * Info message codes are "0" continue and "1" app shutdown, compared as strings.
     */
    public static final String INFO_MSG_TYPE_APP_SHUTDOWN = "1";
    /**
     * "0" is the open case and "1" the NG case, the opposite of PUBLISH_TYPE_.
     */
    public static final String IOS_STATUS_OPEN = "0";
    public static final String IOS_STATUS_NG = "1";

    // Public/Private status
    public static boolean isPublishTypeOpen(final String pPublishType) {
        // Returns true only when the code equals PUBLISH_TYPE_OPEN ("1"). TextUtils.equals accepts
        // null, so null, "0" or any unexpected value such as "01" gives false instead of an
        // exception. Example: isPublishTypeOpen("1") is true and isPublishTypeOpen(null) is false.
        return TextUtils.equals(pPublishType, PUBLISH_TYPE_OPEN);
    }
    /**
     * Inverse of isPublishTypeOpen for valid codes: true gives "1" and false gives "0". Passing an
     * unknown code through isPublishTypeOpen and back turns it into "0", closed.
     */
    public static String getPublishType(final boolean pIsOpen) {
        return pIsOpen ? PUBLISH_TYPE_OPEN : PUBLISH_TYPE_CLOSE;
    }

    // Notification Setting
    public static boolean isNotificationSettingTypeOn(final String pNotifyType) {
        // True only for "0", because on is encoded as "0". null, "1" or any other string reads as
        // off. Example: "0" gives true and "1" gives false.
        return TextUtils.equals(pNotifyType, NOTIFICATION_SETTING_TYPE_ON);
    }
    /**
     * true gives "0" and false gives "1", matching the inverted encoding. A round trip through
     * isNotificationSettingTypeOn turns any unrecognized code into "1", off.
     */
    public static String getNotificationSettingType(final boolean pIsOn) {
        return pIsOn ? NOTIFICATION_SETTING_TYPE_ON : NOTIFICATION_SETTING_TYPE_OFF;
    }

    public static final String ALERT_TYPE_REGISTER_COMMENT = "register_comment";
    public static final String ALERT_TYPE_REGISTER_END = "register_end";
    public static final String ALERT_TYPE_REGISTER_PROFPICT = "register_profpict";
    public static final String ALERT_TYPE_REGISTER_PUSH = "register_push";
    /**
     * These finish earlier runs: dialog parts 407 and delete option 408 close the 40x run, and
     * upper and lower lists 2101 and 2102 open the 210x run; interest IDs are 501, 502 and 510.
     */
    public static final int API_TASK_ID_DIALOG_PARTS = 407;
    public static final int API_TASK_ID_GET_PROFILE_LIST_LOWER = 2102;
    public static final int API_TASK_ID_GET_PROFILE_LIST_UPPER = 2101;
    public static final int API_TASK_ID_INTEREST_GET_CONDITION = 502;
    public static final int API_TASK_ID_INTEREST_GET_PROFSEARCH = 501;
    public static final int API_TASK_ID_INTEREST_UPDATE = 510;
    public static final int API_TASK_ID_MEMBER_COMMENT_EX = 118;
    public static final int API_TASK_ID_MESSAGE_DELETE_OPTION = 408;
    public static final int API_TASK_ID_PROFILE_LIST_HISTORY = 2105;
    public static final int API_TASK_ID_SEND_TUHOU = 1405;
    public static final int API_TASK_ID_SOCKET_TEL = 753;
    public static final int API_TASK_ID_UPDATE_BILLBOARD_INTEREST = 631;
    public static final int API_TASK_ID_UPDATE_DENY = 1404;
    public static final int API_TASK_ID_UPDATE_NOWATCH = 1402;
    /**
     * A value, not a field name: the Japan country code is the string "0".
     */
    public static final String COUNTRY_CODE_JAPAN = "0";
    /**
     * Direction codes count from "1"; see the target-list codes above for how they differ.
     */
    public static final String DIRECTION_TYPE_MUTUAL_LOVE = "3";
    public static final String DIRECTION_TYPE_RECEIVE = "2";
    public static final String DIRECTION_TYPE_SELF = "1";
    /**
     * action_updated_on appears as a literal in PROFILEFIELDS_GET_LIST and the foot/like array;
     * action_created_on and action_type are separate fields.
     */
    public static final String KEY_ACTION_CREATED_ON = "action_created_on";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_ACTION_UPDATED_ON = "action_updated_on";
    public static final String KEY_ALERT_BODY = "alert_body";
    public static final String KEY_ALERT_IMG = "alert_img";
    public static final String KEY_ALERT_TITLE = "alert_title";
    /**
     * all_act_count, all_count and today_act_count (further down) are three distinct count fields.
     */
    public static final String KEY_ALL_ACT_COUNT = "all_act_count";
    public static final String KEY_ALL_COUNT = "all_count";
    public static final String KEY_ATTACHED_THUMBNAIL = "attached_thumbnail";
    public static final String KEY_ATTESTATION_WAIT = "attestation_wait";
    public static final String KEY_BILLBOARD = "billboard";
    public static final String KEY_BILLBOARD_18 = "billboard_18";
    public static final String KEY_BILLBOARD_ADULT = "billboard_adult";
    public static final String KEY_BILLBOARD_ADULT_COUNT = "billboard_adult_count";
    public static final String KEY_BILLBOARD_ADULT_TITLE = "billboard_adult_title";
    public static final String KEY_BILLBOARD_AGREEMENT = "billboard_agreement";
    public static final String KEY_BILLBOARD_AREA = "billboard_area";
    public static final String KEY_BILLBOARD_BODY = "billboard_body";
    public static final String KEY_BILLBOARD_CHANCE = "billboard_chance";
    /**
     * The wire name is only "cid", without the billboard_ prefix the constant name suggests.
     */
    public static final String KEY_BILLBOARD_CID = "cid";
    /**
     * "billboard_description" and "billboard_description_msg" are two separate fields.
     */
    public static final String KEY_BILLBOARD_DESCIPTION = "billboard_description";
    public static final String KEY_BILLBOARD_DESCRIPTION_MSG = "billboard_description_msg";
    public static final String KEY_BILLBOARD_DISPLAY = "billboard_display";
    public static final String KEY_BILLBOARD_FORWARDING_CARRIER = "billboard_forwarding_carrier";
    public static final String KEY_BILLBOARD_FORWARDING_NUMBER = "billboard_forwarding_number";
    public static final String KEY_BILLBOARD_GENRE = "billboard_genre";
    public static final String KEY_BILLBOARD_GENRE_CODE = "billboard_genre_code";
    public static final String KEY_BILLBOARD_GENRE_NAME = "billboard_genre_name";
    public static final String KEY_BILLBOARD_ID = "billboard_id";
    public static final String KEY_BILLBOARD_INTERESTED = "billboard_interested";
    /**
     * billboard_mail_count and billboard_mail_count_max are separate fields.
     */
    public static final String KEY_BILLBOARD_MAIL_COUNT = "billboard_mail_count";
    public static final String KEY_BILLBOARD_MAIL_COUNT_MAX = "billboard_mail_count_max";
    /**
     * These reuse the generic literals member_age, member_name, member_residence, member_seq_id,
     * member_sex and member_thumbnail, the same as other member constants, so either set names the
     * same field. Only the photo, movie and portrait count and portrait names are unique.
     */
    public static final String KEY_BILLBOARD_MEMBER_AGE = "member_age";
    public static final String KEY_BILLBOARD_MEMBER_ALBUM_MOVIE_COUNT = "member_album_movie_count";
    public static final String KEY_BILLBOARD_MEMBER_ALBUM_PHOTO_COUNT = "member_album_photo_count";
    public static final String KEY_BILLBOARD_MEMBER_NAME = "member_name";
    public static final String KEY_BILLBOARD_MEMBER_PROFILE_MOVIE_COUNT = "member_profile_movie_count";
    public static final String KEY_BILLBOARD_MEMBER_PROFILE_PHOTO_COUNT = "member_profile_photo_count";
    public static final String KEY_BILLBOARD_MEMBER_PROFILE_PORTRAIT = "member_profile_portrait";
    public static final String KEY_BILLBOARD_MEMBER_PROFILE_PORTRAIT_COUNT = "member_profile_portrait_count";
    public static final String KEY_BILLBOARD_MEMBER_RESIDENCE = "member_residence";
    public static final String KEY_BILLBOARD_MEMBER_SEQ_ID = "member_seq_id";
    public static final String KEY_BILLBOARD_MEMBER_SEX = "member_sex";
    public static final String KEY_BILLBOARD_MEMBER_THUMBNAIL = "member_thumbnail";
    public static final String KEY_BILLBOARD_MEMO = "billboard_memo";
    public static final String KEY_BILLBOARD_MY_READ = "billboard_my_read";
    public static final String KEY_BILLBOARD_OTHERS = "billboard_others";
    public static final String KEY_BILLBOARD_OTHER_ADULT = "billboard_other_adult";
    public static final String KEY_BILLBOARD_OTHER_ADULT_PHOTO = "billboard_other_adult_photo";
    public static final String KEY_BILLBOARD_OTHER_ADULT_SOUND = "billboard_other_adult_sound";
    public static final String KEY_BILLBOARD_OTHER_PURE = "billboard_other_pure";
    public static final String KEY_BILLBOARD_OTHER_PURE_PHOTO = "billboard_other_pure_photo";
    public static final String KEY_BILLBOARD_OTHER_PURE_SOUND = "billboard_other_pure_sound";
    public static final String KEY_BILLBOARD_PHOTO = "billboard_photo";
    public static final String KEY_BILLBOARD_PHOTO_SRC = "billboard_photo_src";
    public static final String KEY_BILLBOARD_PHOTO_THUMBNAIL = "billboard_photo_thumbnail";
    public static final String KEY_BILLBOARD_POINT_MSG = "billboard_point_msg";
    public static final String KEY_BILLBOARD_POSITION_DIFF = "billboard_position_diff";
    public static final String KEY_BILLBOARD_POSITION_SETTINGS = "billboard_position_settings";
    public static final String KEY_BILLBOARD_POST_TIME = "billboard_post_time";
    public static final String KEY_BILLBOARD_PURE = "billboard_pure";
    public static final String KEY_BILLBOARD_PURE_COUNT = "billboard_pure_count";
    public static final String KEY_BILLBOARD_PURE_TITLE = "billboard_pure_title";
    public static final String KEY_BILLBOARD_READ_COUNT = "billboard_read_count";
    public static final String KEY_BILLBOARD_RECEPTION_COUNT = "billboard_reception_count";
    public static final String KEY_BILLBOARD_RET_COUNT = "billboard_ret_count";
    /**
     * Same literal, "save_query_time", as KEY_INTEREST_SAVE_QUERY_TIME.
     */
    public static final String KEY_BILLBOARD_SAVE_QUERY_TIME = "save_query_time";
    public static final String KEY_BILLBOARD_SEARCH_RESULT = "billboard_search_result";
    /**
     * The wire name is the bare "search_type"; search_type_order, search_type_order_list and
     * search_type_residence are different fields.
     */
    public static final String KEY_BILLBOARD_SEARCH_TYPE = "search_type";
    public static final String KEY_BILLBOARD_SEND_MAIL = "billboard_send_mail";
    public static final String KEY_BILLBOARD_SEXTO = "billboard_sexto";
    public static final String KEY_BILLBOARD_SOUND = "billboard_sound";
    public static final String KEY_BILLBOARD_SOUND_FLG = "billboard_sound_flg";
    public static final String KEY_BILLBOARD_SOUND_SRC = "billboard_sound_src";
    public static final String KEY_BILLBOARD_SUBJECT = "billboard_subject";
    /**
     * "target_type" is also the literal of KEY_TARGET_TYPE. The TARGET_TYPE_ codes are named for
     * it and overlap as noted above.
     */
    public static final String KEY_BILLBOARD_TARGET_TYPE = "target_type";
    public static final String KEY_BILLBOARD_TEL_ACTION = "billboard_tel_action";
    public static final String KEY_BILLBOARD_TEL_ACTION_MSG = "billboard_tel_action_msg";
    public static final String KEY_BILLBOARD_TEL_MSG = "billboard_tel_msg";
    public static final String KEY_BILLBOARD_TEL_NO = "billboard_tel_no";
    public static final String KEY_BILLBOARD_TEL_USE = "billboard_tel_use";
    public static final String KEY_BILLBOARD_TOTAL_SEARCH_COUNT = "billboard_total_search_count";
    public static final String KEY_BILLBOARD_TRANSFER_ENTDATE = "billboard_transfer_entdate";
    /**
     * Both constants hold "billboard_transfer_settings", so the singular constant name sends the
     * same plural literal.
     */
    public static final String KEY_BILLBOARD_TRANSFER_SETTING = "billboard_transfer_settings";
    public static final String KEY_BILLBOARD_TRANSFER_SETTINGS = "billboard_transfer_settings";
    public static final String KEY_BILLBOARD_VIEW_ENTDATE = "billboard_view_entdate";
    public static final String KEY_BILLBOARD_WRAP_EXTRACTS = "billboard_wrap_extracts";
    public static final String KEY_BILLBOARD_WRAP_GENRE = "billboard_wrap_genre";
    public static final String KEY_BILLBOARD_WRAP_GENRE_NAME = "billboard_wrap_genre_name";
    public static final String KEY_BILLBOARD_WRITE_DATE = "billboard_write_date";
    public static final String KEY_BILLBOARD_WRITING_AREA = "billboard_writing_area";
    public static final String KEY_BILLBOARD_WRITING_AREA_LIST = "billboard_writing_area_list";
    public static final String KEY_BTN_DISP_FLG = "btn_disp_flg";
    public static final String KEY_BTN_MAIN_FLG = "btn_main_flg";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_COUNTRY_LIST = "country_list";
    public static final String KEY_COUNTRY_NAME = "country_name";
    public static final String KEY_CREATED_ON = "created_on";
    public static final String KEY_DELETE_TYPE = "delete_type";
    public static final String KEY_DENY = "deny";
    public static final String KEY_DENY_MSG = "deny_msg";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_DOMAIN_LIST = "domain_list";
    public static final String KEY_END_IMG = "end_img";
    public static final String KEY_FIXWORD = "fixword";
    public static final String KEY_FIXWORD_BODY = "fixword_body";
    public static final String KEY_FIXWORD_CATEGORY = "fixword_category";
    public static final String KEY_FIXWORD_NO = "fixword_no";
    public static final String KEY_FIXWORD_SUBJECT = "fixword_subject";
    /**
     * More genre codes in the same pattern: 208, 209, 211, 213, 214 and 215 in the 200s, and 110,
     * 112, 113 and 115 in the 100s.
     */
    public static final String KEY_GENRE_BOARD_GALLERY = "211";
    public static final String KEY_GENRE_GAY = "214";
    public static final String KEY_GENRE_LEZ = "215";
    public static final String KEY_GENRE_MAIL_ADULT = "208";
    public static final String KEY_GENRE_MAIL_ADULT_ALL = "209";
    public static final String KEY_GENRE_PURE_GALLERY = "112";
    public static final String KEY_GENRE_PURE_GIRL = "115";
    public static final String KEY_GENRE_PURE_MIDDLE = "110";
    public static final String KEY_GENRE_TOOGIRL = "213";
    public static final String KEY_GENRE_WOTA = "113";
    public static final String KEY_HISTORY_BILLBOARD = "history_billboard";
    public static final String KEY_HISTORY_BILLBOARD_AREA = "history_billboard_area";
    public static final String KEY_HISTORY_BILLBOARD_GENRE = "history_billboard_genre";
    public static final String KEY_HISTORY_BILLBOARD_GENRE_CODE = "history_billboard_genre_code";
    public static final String KEY_HISTORY_BILLBOARD_GENRE_NAME = "history_billboard_genre_name";
    public static final String KEY_HISTORY_BILLBOARD_GENRE_SUBJECT = "history_billboard_genre_subject";
    public static final String KEY_HISTORY_BILLBOARD_ID = "history_billboard_id";
    public static final String KEY_HISTORY_BILLBOARD_INSERTION_RANK = "history_billboard_insertion_rank";
    public static final String KEY_HISTORY_BILLBOARD_INTERESTED = "history_billboard_interested";
    /**
     * The literal is "history_billboard_interested_count", longer than the constant name; the
     * stop-interested count is a separate field.
     */
    public static final String KEY_HISTORY_BILLBOARD_INTEREST_COUNT = "history_billboard_interested_count";
    public static final String KEY_HISTORY_BILLBOARD_NICKNAME = "history_billboard_nickname";
    public static final String KEY_HISTORY_BILLBOARD_POST_TIME = "history_billboard_post_time";
    public static final String KEY_HISTORY_BILLBOARD_STOP_INTERESTED_COUNT = "history_billboard_stop_interested_count";
    public static final String KEY_HISTORY_BILLBOARD_TOTAL_COUNT = "history_billboard_total_count";
    public static final String KEY_HISTORY_BILLBOARD_VIEW_COUNT = "history_billboard_view_count";
    /**
     * info_body and info_body_s are two fields. The info member constants reuse the generic
     * member_ literals.
     */
    public static final String KEY_INFO_BODY = "info_body";
    public static final String KEY_INFO_BODY_S = "info_body_s";
    public static final String KEY_INFO_CREATED_ON = "created_on";
    public static final String KEY_INFO_FROM_MEMBER_SEQ_ID = "from_member_seq_id";
    public static final String KEY_INFO_GPS_MSG_1 = "info_gps_msg_1";
    public static final String KEY_INFO_GPS_MSG_2 = "info_gps_msg_2";
    public static final String KEY_INFO_GPS_TITLE = "info_gps_title";
    public static final String KEY_INFO_LIST = "info_list";
    public static final String KEY_INFO_LOCATION_MSG_1 = "info_location_msg_1";
    public static final String KEY_INFO_LOCATION_MSG_2 = "info_location_msg_2";
    public static final String KEY_INFO_LOCATION_TITLE = "info_location_title";
    public static final String KEY_INFO_MEMBER_AGE = "member_age";
    public static final String KEY_INFO_MEMBER_NICKNAME = "member_nickname";
    public static final String KEY_INFO_MEMBER_SEQ_ID = "member_seq_id";
    public static final String KEY_INFO_MEMBER_SEX = "member_sex";
    public static final String KEY_INFO_MEMBER_THUMBNAIL = "member_thumbnail";
    /**
     * The info message id is the generic "seq_id", the same literal as KEY_SEQ_ID and
     * KEY_PURCHASE_SEQ_ID.
     */
    public static final String KEY_INFO_MESSAGE_ID = "seq_id";
    public static final String KEY_INFO_OPENED_ON = "created_on";
    public static final String KEY_INFO_SEQ_ID = "info_seq_id";
    public static final String KEY_INFO_SUBJECT = "info_subject";
    public static final String KEY_INFO_TO_MEMBER_SEQ_ID = "to_member_seq_id";
    /**
     * interest is the bare field; interest_interest, interest_residence and the other interest_
     * names are separate.
     */
    public static final String KEY_INTEREST = "interest";
    public static final String KEY_INTEREST_COMMENT_WORD = "interest_comment_word";
    public static final String KEY_INTEREST_MOVIE_STATUS = "interest_movie_status";
    public static final String KEY_INTEREST_RESIDENCE = "interest_residence";
    public static final String KEY_INTEREST_SAVE_QUERY_LIST = "save_query_list";
    public static final String KEY_INTEREST_SAVE_QUERY_NAME = "save_query_name";
    public static final String KEY_INTEREST_WRITING_BILLBOARD = "interest_writing_billboard";
    /**
     * Pairs by name with KEY_LATITUDE, as the longitude delta does with KEY_LONGITUDE.
     */
    public static final String KEY_LATITUDE_DELTA = "latitude_delta";
    public static final String KEY_LOGIN_BONUS = "login_bonus";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_LONGITUDE_DELTA = "longitude_delta";
    public static final String KEY_MEMBER_ALBUM_MOVIE_LIST = "member_album_movie_list";
    public static final String KEY_MEMBER_ALBUM_PHOTO_LIST = "member_album_photo_list";
    public static final String KEY_MEMBER_BILLBOARD = "member_billboard";
    public static final String KEY_MEMBER_BODY_SIZE_B = "member_body_size_b";
    public static final String KEY_MEMBER_BODY_SIZE_H = "member_body_size_h";
    public static final String KEY_MEMBER_BODY_SIZE_W = "member_body_size_w";
    /**
     * member_body_threesize is a separate field from the three member_body_size_ fields b, h and
     * w.
     */
    public static final String KEY_MEMBER_BODY_THREESIZE = "member_body_threesize";
    public static final String KEY_MEMBER_CLEVER_GRADE = "member_clever_grade";
    public static final String KEY_MEMBER_CONSTELLATION = "member_constellation";
    public static final String KEY_MEMBER_COOL_GRADE = "member_cool_grade";
    /**
     * member_ct_telno differs from KEY_MEMBER_CT_TEL ("member_cttel") near the top; they are two
     * fields with close names.
     */
    public static final String KEY_MEMBER_CT_TELNO = "member_ct_telno";
    public static final String KEY_MEMBER_DATE = "member_date";
    public static final String KEY_MEMBER_DRINKING_STATUS = "member_drinking_status";
    public static final String KEY_MEMBER_FAVORITE_STYLE_SCOPE = "member_favorite_style_scope";
    public static final String KEY_MEMBER_HEIGHT = "member_height";
    public static final String KEY_MEMBER_INCOME = "member_income";
    public static final String KEY_MEMBER_KINDNESS_GRADE = "member_kindness_grade";
    public static final String KEY_MEMBER_LEWD_GRADE = "member_lewd_grade";
    public static final String KEY_MEMBER_LOCATION = "member_location";
    public static final String KEY_MEMBER_LOVELY_GRADE = "member_lovely_grade";
    public static final String KEY_MEMBER_MASOCHIST_GRADE = "member_masochist_grade";
    public static final String KEY_MEMBER_OCCUPATION = "member_occupation";
    public static final String KEY_MEMBER_OPENED_ON = "opened_on";
    /**
     * The literal is "member_profile_portrait_list", longer than the constant name suggests.
     */
    public static final String KEY_MEMBER_PORTRAIT_LIST = "member_profile_portrait_list";
    public static final String KEY_MEMBER_PROFILE_MOVIE_LIST = "member_profile_movie_list";
    public static final String KEY_MEMBER_PROFILE_PHOTO_LIST = "member_profile_photo_list";
    public static final String KEY_MEMBER_PROF_LIST = "member_prof_list";
    public static final String KEY_MEMBER_RESIDENCE_CITY = "member_residence_city";
    public static final String KEY_MEMBER_RESIDENCE_PREFECTURES = "member_residence_prefectures";
    public static final String KEY_MEMBER_RICH_GRADE = "member_rich_grade";
    public static final String KEY_MEMBER_SADIST_GRADE = "member_sadist_grade";
    public static final String KEY_MEMBER_SMART_GRADE = "member_smart_grade";
    public static final String KEY_MEMBER_SMORKING_STATUS = "member_smorking_status";
    public static final String KEY_MEMBER_STYLE_GRADE = "member_style_grade";
    public static final String KEY_MEMOSEARCH_WORD = "memosearch_word";
    public static final String KEY_MESSAGE = "message";
    /**
     * my_member_seq_id is a separate field from member_seq_id.
     */
    public static final String KEY_MY_MEMBER_SEQ_ID = "my_member_seq_id";
    public static final String KEY_NOWATCH = "nowatch";
    public static final String KEY_NOWATCH_MSG_DETAIL = "nowatch_msg_detail";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_NAME = "order_name";
    /**
     * phone_no and phone_number are two names, besides srv_phone_no and unique_phone_no near the
     * top.
     */
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE_NO = "phone_no";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_PROFILE_LIST = "profile_list";
    public static final String KEY_PROF_REFERENCE_NG_IMG = "prof_reference_ng_img";
    public static final String KEY_PROF_REFERENCE_OK_IMG = "prof_reference_ok_img";
    public static final String KEY_PROF_STATUS_IOS = "prof_status_ios";
    public static final String KEY_PROF_STATUS_MAIN = "prof_status_main";
    /**
     * Purchase fields partly use generic literals: created_on, seq_id and updated_on are shared
     * with other constants.
     */
    public static final String KEY_PURCHASE_CREATED_ON = "created_on";
    public static final String KEY_PURCHASE_CURRENCY = "purchase_currency";
    public static final String KEY_PURCHASE_ITEM_DESCRIPTION = "item_description";
    public static final String KEY_PURCHASE_ITEM_LIST = "item_list";
    public static final String KEY_PURCHASE_ITEM_POINT = "item_point";
    public static final String KEY_PURCHASE_ITEM_PRICE = "item_price";
    public static final String KEY_PURCHASE_ITEM_TYPE = "item_type";
    public static final String KEY_PURCHASE_LOG = "purchase_log";
    /**
     * The literal is "producitem_typet_id"; match it exactly as written.
     */
    public static final String KEY_PURCHASE_PRODUCITEM_TYPET_ID = "producitem_typet_id";
    public static final String KEY_PURCHASE_PRODUCT_DESCRIPTION = "product_description";
    public static final String KEY_PURCHASE_PRODUCT_ID = "product_id";
    public static final String KEY_PURCHASE_PRODUCT_POINT = "product_point";
    public static final String KEY_PURCHASE_PRODUCT_PRICE = "product_price";
    public static final String KEY_PURCHASE_PRODUCT_TITLE = "product_title";
    /**
     * receipt, signature and signed_data are three separate fields.
     */
    public static final String KEY_PURCHASE_RECEIPT = "receipt";
    public static final String KEY_PURCHASE_SEQ_ID = "seq_id";
    public static final String KEY_PURCHASE_SIGNATURE = "signature";
    public static final String KEY_PURCHASE_SIGNED_DATA = "signed_data";
    /**
     * Value "1" for store_type; STORE_TYPE_ANDROID, declared near the helpers, holds the same "1".
     */
    public static final String KEY_PURCHASE_STORE_ANDROID = "1";
    public static final String KEY_PURCHASE_STORE_TYPE = "store_type";
    public static final String KEY_PURCHASE_UPDATED_ON = "updated_on";
    public static final String KEY_PUSH_ALERT = "push_alert";
    public static final String KEY_PUSH_BADGE = "push_badge";
    public static final String KEY_PUSH_SOUND = "push_sound";
    public static final String KEY_REPLIED_ON = "replied_on";
    public static final String KEY_RESIDENCE_LIST = "residence_list";
    /**
     * Billboard search conditions mirror the interest_ set under the search_billboard_ prefix,
     * with the same scope/low/high triples.
     */
    public static final String KEY_SEARCH_BILLBOARD_AGE_HIGH = "search_billboard_age_high";
    public static final String KEY_SEARCH_BILLBOARD_AGE_LOW = "search_billboard_age_low";
    public static final String KEY_SEARCH_BILLBOARD_AGE_SCOPE = "search_billboard_age_scope";
    public static final String KEY_SEARCH_BILLBOARD_AREA = "search_billboard_area";
    public static final String KEY_SEARCH_BILLBOARD_BLOOD_TYPE = "search_billboard_blood_type";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_B_HIGH = "search_billboard_body_size_b_high";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_B_LOW = "search_billboard_body_size_b_low";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_B_SCOPE = "search_billboard_body_size_b_scope";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_H_HIGH = "search_billboard_body_size_h_high";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_H_LOW = "search_billboard_body_size_h_low";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_H_SCOPE = "search_billboard_body_size_h_scope";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_W_HIGH = "search_billboard_body_size_w_high";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_W_LOW = "search_billboard_body_size_w_low";
    public static final String KEY_SEARCH_BILLBOARD_BODY_SIZE_W_SCOPE = "search_billboard_body_size_w_scope";
    public static final String KEY_SEARCH_BILLBOARD_BRASSIERE_SIZE_HIGH = "search_billboard_brassiere_size_high";
    public static final String KEY_SEARCH_BILLBOARD_BRASSIERE_SIZE_LOW = "search_billboard_brassiere_size_low";
    public static final String KEY_SEARCH_BILLBOARD_BRASSIERE_SIZE_SCOPE = "search_billboard_brassiere_size_scope";
    public static final String KEY_SEARCH_BILLBOARD_CARRIER = "search_billboard_carrier";
    public static final String KEY_SEARCH_BILLBOARD_CHANCE = "search_billboard_chance";
    public static final String KEY_SEARCH_BILLBOARD_CHILDRE = "search_billboard_childre";
    public static final String KEY_SEARCH_BILLBOARD_CITY = "search_billboard_city";
    public static final String KEY_SEARCH_BILLBOARD_COMMENT = "search_billboard_comment";
    public static final String KEY_SEARCH_BILLBOARD_CONSTELLATION = "search_billboard_constellation";
    public static final String KEY_SEARCH_BILLBOARD_DRINKING_STATUS = "search_billboard_drinking_status";
    /**
     * The wire name ends in "_janl", not "_genre", so search for the literal rather than for the
     * constant name.
     */
    public static final String KEY_SEARCH_BILLBOARD_GENRE = "search_billboard_janl";
    public static final String KEY_SEARCH_BILLBOARD_HAVE_CAR = "search_billboard_have_car";
    public static final String KEY_SEARCH_BILLBOARD_HEIGHT_HIGH = "search_billboard_height_high";
    public static final String KEY_SEARCH_BILLBOARD_HEIGHT_LOW = "search_billboard_height_low";
    public static final String KEY_SEARCH_BILLBOARD_HEIGHT_SCOPE = "search_billboard_height_scope";
    public static final String KEY_SEARCH_BILLBOARD_INCOME = "search_billboard_income";
    public static final String KEY_SEARCH_BILLBOARD_INTEREST = "search_billboard_interest";
    public static final String KEY_SEARCH_BILLBOARD_INTERESTING_AGE_CONDITION = "search_billboard_interesting_age_condition";
    public static final String KEY_SEARCH_BILLBOARD_INTERESTING_STYLE_CONDITION = "search_billboard_interesting_style_condition";
    public static final String KEY_SEARCH_BILLBOARD_KEYWORD = "search_billboard_keyword";
    public static final String KEY_SEARCH_BILLBOARD_KEYWORD_WORD = "search_billboard_keyword_word";
    public static final String KEY_SEARCH_BILLBOARD_LOOKS = "search_billboard_looks";
    public static final String KEY_SEARCH_BILLBOARD_MARITAL_STATUS = "search_billboard_marital_status";
    public static final String KEY_SEARCH_BILLBOARD_MATCH_GRADE = "search_billboard_match_grade";
    public static final String KEY_SEARCH_BILLBOARD_MAX_MAIL = "search_billboard_max_mail";
    public static final String KEY_SEARCH_BILLBOARD_MOVIE_STATUS = "search_billboard_movie_status";
    public static final String KEY_SEARCH_BILLBOARD_OCCUPATION = "search_billboard_occupation";
    public static final String KEY_SEARCH_BILLBOARD_PICTURE_STATUS = "search_billboard_picture_status";
    public static final String KEY_SEARCH_BILLBOARD_PROFILE_AREA = "search_billboard_profile_area";
    public static final String KEY_SEARCH_BILLBOARD_PROFILE_CITY = "search_billboard_profile_city";
    public static final String KEY_SEARCH_BILLBOARD_SEX = "search_billboard_sex";
    public static final String KEY_SEARCH_BILLBOARD_SMORKING_STATUS = "search_billboard_smorking_status";
    public static final String KEY_SEARCH_BILLBOARD_VOICE = "search_billboard_voice";
    public static final String KEY_SEARCH_BILLBOARD_WEIGHT_HIGH = "search_billboard_weight_high";
    public static final String KEY_SEARCH_BILLBOARD_WEIGHT_LOW = "search_billboard_weight_low";
    public static final String KEY_SEARCH_BILLBOARD_WEIGHT_SCOPE = "search_billboard_weight_scope";
    public static final String KEY_SEQ_ID = "seq_id";
    /**
     * sns_type takes the two KEY_SNS_TYPE_ codes that follow, "1" and "0", which are values and
     * not fields.
     */
    public static final String KEY_SNS_ID = "sns_id";
    public static final String KEY_SNS_TYPE = "sns_type";
    public static final String KEY_SNS_TYPE_FACEBOOK = "1";
    public static final String KEY_SNS_TYPE_NONE = "0";
    public static final String KEY_TAB_SELECT = "tab_select";
    public static final String KEY_TARGET_ID = "target_id";
    public static final String KEY_TARGET_INFO = "target_info";
    public static final String KEY_TARGET_KEY = "target_key";
    /**
     * target_list_type pairs by name with the TARGET_LIST_TYPE_ codes "0" to "2".
     */
    public static final String KEY_TARGET_LIST_TYPE = "target_list_type";
    public static final String KEY_TARGET_TYPE = "target_type";
    public static final String KEY_TARGET_VALUE = "target_value";
    public static final String KEY_TODAY_ACT_COUNT = "today_act_count";
    public static final String KEY_TOSEX = "to_sex";
    public static final String KEY_TO_MEMBER_SEQ_ID = "to_member_seq_id";
    /**
     * Pairs by name with TRANSFER_BTN_FLG_FALSE ("0") and TRANSFER_BTN_FLG_TRUE ("1").
     */
    public static final String KEY_TRANSFER_BTN_FLG = "transfer_btn_flg";
    public static final String KEY_TUHOU_LIST = "tuhou_list";
    public static final String KEY_TUTORIAL = "tutorial";
    public static final String KEY_UPDATED_ON = "updated_on";
    public static final String KEY_WEBVIEW_URL_LIST = "wv_url_list";
    /**
     * Requirement codes are strings: "0", "37" and "38" are compared literally, so a parsed int or
     * a padded string will not match.
     */
    public static final String REQUIRE_TYPE_NEED_CERTIFICATION = "38";
    public static final String REQUIRE_TYPE_NOPROBLEM = "0";
    public static final String REQUIRE_TYPE_SHORTAGE_POINT = "37";
    public static final String TARGET_TYPE_FOOT = "2";
    public static final String TARGET_TYPE_MEMO_EDIT_CATEGORY = "2";
    public static final String TARGET_TYPE_MEMO_ENTRY = "3";
    /**
     * Values for the tutorial-end from-page: list_billboard, list_profile and writing_billboard.
     */
    public static final String TUTORIAL_END_FROM_PAGE_LIST_BILLBOARD = "list_billboard";
    public static final String TUTORIAL_END_FROM_PAGE_LIST_PROFILE = "list_profile";
    public static final String TUTORIAL_END_FROM_PAGE_WRITING_BILLBOARD = "writing_billboard";
    /**
     * Tutorial page numbers are ints from 1 through 7, one constant per page, not string codes
     * like most values here.
     */
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_1 = 1;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_2 = 2;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_3 = 3;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_4 = 4;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_5 = 5;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_6 = 6;
    public static final int TUTORIAL_END_PAGE_NO_LIST_PROFILE_7 = 7;

    // 自分のプロフ取得時の項目
    public static final String[] PROFILEFIELDS_GET_SELF = {
            "member_sex", // 性別
            "member_residence", // 居住都道府県
            "member_nickname", // ニックネーム
            "member_area", // 居住エリア
            "member_city", // 居住都市
            "member_age", // 年齢
            "member_height", // 身長
            "member_weight", // 体重
            "member_occupation", // 職業
            "member_looks",
            "member_constellation", // 星座
            "member_blood_type", // 血液型
            "member_marital_status",
            "member_smorking_status", // タバコ
            "member_drinking_status", // お酒
            "member_interesting_age_low",
            "member_interesting_age_high",
            "member_body_size_b",
            "member_body_size_h",
            "member_body_size_w",
            "member_brassiere_size",
            "member_carrier", // 携帯業者
            "member_comment", // コメント
            "member_cool_grade", // かっこいい度
            "member_lovely_grade", // 可愛い度
            "member_sexy_grade", // セクシー度
            "member_smart_grade", //頭いい度
            "member_clever_grade", //ズル賢度
            "member_style_grade", // 体型度
            "member_rich_grade", // 金持ち度
            "member_interest", // マイ興味
            "member_income", // 収入
            "member_location",
            "member_kindness_grade", // 優しさ度
            "member_children", // 子供
            "member_have_car", // 車
            "member_favorite_style_low",
            "member_favorite_style_high",
            "member_sadist_grade", // Sっけ度
            "member_masochist_grade", // Mっけ度
            "member_lewd_grade", // H度
            "member_thumbnail", // プロ画像
            "profile_pictures",
            "profile_movies",
            "notify_message", // Push通知：新しいメール
            "notify_footprint", // Push通知：足あと
            "notify_good",
            "notify_announcement",
            "notify_type",
            "notify_inquire", // Push通知：お問い合わせ
            "album_pictures",
            "album_movies",
            "profile_picture_url",
            "disclose_location",
            "disclose_caricatur",
            "member_last_loged_in",
            "like_on",
            "picture_type",
            "picture_id",
            "member_memo",
            "member_auto_login",
            ApiSendParameters.KEY_WEBVIEW_URL};

    /**
     * Field list for another member's profile, written as literals rather than constant
     * references. Compared with PROFILEFIELDS_GET_SELF above, it adds member_nowatch_on,
     * profile_enhancement, type_on, member_memocategory, member_billboard and member_pict. It
     * drops member_auto_login and the wv_url entry, and orders the residence/area fields and the
     * two disclose_ fields differently. final fixes only the array reference, and every user
     * shares these arrays, so none may write into them.
     */
    public static final String[] PROFILEFIELDS_GET_OTHER = {
            "member_sex",
            "member_area",
            "member_city",
            "member_residence",
            "member_nickname", // ニックネーム
            "member_age", // 年齢
            "member_height", // 身長
            "member_weight", // 体重
            "member_occupation", // 職業
            "member_looks",
            "member_constellation", // 星座
            "member_blood_type", // 血液型
            "member_marital_status",
            "member_smorking_status", // タバコ
            "member_drinking_status", // お酒
            "member_interesting_age_low",
            "member_interesting_age_high",
            "member_body_size_b",
            "member_body_size_h",
            "member_body_size_w",
            "member_brassiere_size",
            "member_carrier", // 携帯業者
            "member_comment", // コメント
            "member_cool_grade", // かっこいい度
            "member_lovely_grade", // 可愛い度
            "member_sexy_grade", // セクシー度
            "member_smart_grade", //頭いい度
            "member_clever_grade", //ズル賢度
            "member_style_grade", // 体型度
            "member_rich_grade", // 金持ち度
            "member_interest", // マイ興味
            "member_income", // 収入
            "member_location",
            "member_kindness_grade", // 優しさ度
            "member_children", // 子供
            "member_have_car", // 車
            "member_favorite_style_low",
            "member_favorite_style_high",
            "member_sadist_grade", // Sっけ度
            "member_masochist_grade", // Mっけ度
            "member_lewd_grade", // H度
            "member_thumbnail", // プロ画像
            "member_nowatch_on",
            "profile_pictures",
            "profile_movies",
            "profile_enhancement",
            "notify_message", // Push通知：新しいメール
            "notify_footprint", // Push通知：足あと
            "notify_good",
            "notify_announcement",
            "notify_type",
            "notify_inquire", // Push通知：お問い合わせ
            "album_pictures",
            "album_movies",
            "profile_picture_url",
            "disclose_caricatur",
            "disclose_location",
            "member_last_loged_in",
            "like_on",
            "type_on",
            "picture_type",
            "picture_id",
            "member_memo",
            "member_memocategory",
            "member_billboard",
            "member_pict"
    };

    /**
     * Only the five push switches; notify_type is left out here, although the self and other
     * arrays include it.
     */
    public static final String[] PROFILEFIELDS_GET_PUSH = {
            "notify_message", // Push通知：新しいメール
            "notify_footprint", // Push通知：足あと
            "notify_good",
            "notify_announcement",
            "notify_inquire"
    };

    /**
     * Summary fields for list rows, unlike the full profile arrays, includes member_seq_id and
     * action_updated_on. The trailing comma after the last element is legal in a Java array
     * initializer and adds no entry.
     */
    public static final String[] PROFILEFIELDS_GET_LIST = {
            "member_seq_id",
            "member_sex",
            "member_age",
            "member_nickname",
            "member_residence",
            "member_comment",
            "member_last_loged_in",
            "profile_movies",
            "action_updated_on",
            "member_memo",
            "member_memocategory",
            "disclose_caricatur",
    };

    /**
     * The fields the footprint and like rows read: a subset of PROFILEFIELDS_GET_LIST in a
     * different order, plus opened_on (the new mark).
     */
    public static final String[] PROFILEFIELDS_GET_FOOTLIKE = {
            "member_seq_id",
            "member_nickname",
            "member_sex",
            "member_age",
            "member_residence",
            "member_last_loged_in",
            "profile_movies",
            "action_updated_on",
            "opened_on"
    };

}
