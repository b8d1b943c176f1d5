/*
 * Collects the integer request codes that tell screens, camera and gallery actions, purchases and
 * a test state apart. Section comments group them by feature: startup, external actions, the main
 * tab screens, purchases and testing. Related screens mostly share a numeric block, such as the
 * registration steps at 2 to 7, board editing at 802 to 821 and attestation at 1011 to 1020. A few
 * codes sit outside their section's block, such as REQUEST_SETTING at 201 in the startup section.
 * No value is repeated in the class, so each number maps back to a single constant.
 */
package jp.co.elvirel.happymailapp.constants;

/**
 * Holds only static final int fields and no methods. The values are compile-time constants, so
 * code that refers to them gets the number inlined and must be rebuilt if a value here changes. A
 * new constant must take a number that no other field uses.
 */
public class RequestCodeConstants {

	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	// アプリ起動
	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	/** スプラッシュ画面（メインからの投げ込み） */
	public static final int REQUEST_SPLASH = 0;
	/** スタートアップ（プロファイルチェック） */
	public static final int REQUEST_START = 1;
	/** 登録画面１ */
	public static final int REQUEST_REGISTER_FIRST = 2;
	/** 登録画面２ */
	public static final int REQUEST_REGISTER_SECOND = 3;
	/** 登録画面３ */
	public static final int REQUEST_REGISTER_THIRD = 4;
	/** 登録画面４ */
	public static final int REQUEST_REGISTER_FOURTH = 5;
	/** 登録画面５ */
	public static final int REQUEST_REGISTER_FIFTH = 6;
	/** 登録画面コメント入力 */
	public static final int REQUEST_REGISTER_COMMENT_INPUT = 7;
	/**
	 * Ends the registration sequence at 10, after steps 2 to 7 and the comment input. The numbers
	 * 8 and 9 are not assigned anywhere in this class.
	 */
	public static final int REQUEST_REGISTER_FINISH = 10;
	/** アプリ設定 */
	public static final int REQUEST_SETTING = 201;

	/** チュートリアル画面--プロフィール画面 */
	public static final int REQUEST_TUTORIAL_PROFILE = 11;
	/** チュートリアル画面--掲示板一覧 */
	public static final int REQUEST_TUTORIAL_BILLBOARD_LIST = 12;
	/** チュートリアル画面--掲示板登録 */
	public static final int REQUEST_TUTORIAL_BILLBOARD_WRITE = 13;

	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	// 外部参照
	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	/** カメラ */
	public static final int REQUEST_CAMERA_PHOTO = 71;
	/**
	 * Camera codes sit in the 70s and gallery codes in the 60s. Within each, a final digit of 1
	 * means photo and 2 means movie, so 72 is camera movie.
	 */
	public static final int REQUEST_CAMERA_MOVIE = 72;
	/**
	 * Gallery photo pick at 61, the photo half of the 6x pair.
	 */
	public static final int REQUEST_GALLEY_PHOTO = 61;
	/**
	 * Gallery movie pick at 62, which shares its last digit with camera movie at 72.
	 */
	public static final int REQUEST_GALLEY_MOVIE = 62;

	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	// 親関連処理（MainTab）
	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/
	/** タグ画面発生元 */
	public static final int REQUEST_MAIN_TAB = 40;
	/** 登録画面コメント入力 */
	public static final int REQUEST_REGISTER_EDIT_COMMENT = 51;

	/**
	 * Notice list at 102. Together with the detail code at 103, these are the only codes between
	 * 100 and 200.
	 */
	public static final int REQUEST_NOTICE_LIST = 102;
	/**
	 * Notice detail at 103, directly after its list.
	 */
	public static final int REQUEST_NOTICE_DETAIL = 103;
	/**
	 * Memo list at 83. Codes 83 to 86 share the 80s with the point purchase codes 80 to 82
	 * declared below, so a new code in the 80s must avoid all seven of these.
	 */
	public static final int REQUEST_MEMO_LIST = 83;
	/**
	 * Memo category editing at 84, next to the memo list.
	 */
	public static final int REQUEST_MEMO_CATEGORY_EDIT = 84;
	/**
	 * Block list at 85. Block editing itself uses 1101, further down.
	 */
	public static final int REQUEST_BLOCK_LIST = 85;
	/**
	 * The list named NOWATCH at 86, the last code taken in the 80s.
	 */
	public static final int REQUEST_NOWATCH_LIST = 86;

	/** ポイント購入一覧フォーム（メニューから起動） */
	public static final int REQUEST_POINT_PURCHASE_TOP_FORM_MEMU = 81;
	/** ポイント購入一覧フォーム（マイページから起動） */
	public static final int REQUEST_POINT_PURCHASE_TOP_FORM_MYPAGE = 80;
	/** ポイント購入一覧 */
	public static final int REQUEST_POINT_PURCHASE_LIST = 82;

	/** ポイント購入履歴（メニューから起動） */
	public static final int REQUEST_POINT_PURCHASE_HISTORY_FROM_MEMU = 90;
	/** ポイント使用履歴 */
	public static final int REQUEST_POINT_USE_HISTORY_FROM_MEMU = 92;

	/** ポイント購入履歴（Webviewから起動） */
	public static final int REQUEST_POINT_PURCHASE_HISTORY_FROM_WEBVIEW = 91;

	/** マッピング一覧表示 */
	public static final int REQUEST_MAP = 1001;
	/** Webview表示 */
	public static final int REQUEST_WEBVIEW = 1002;


	/** マイプロフィール表示 */
	public static final int REQUEST_MYPROFILE = 501;
	/** マイプロフィール編集 */
	public static final int REQUEST_PROFILE_EDIT = 502;
	/** 希望地域編集 */
	public static final int REQUEST_PROFILE_EDIT_AREA = 503;
	/** 足跡一覧 */
	public static final int REQUEST_PROFILE_FOOTMARK = 505;
	/** お気に入り */
	public static final int REQUEST_PROFILE_LIKE = 506;
	/** 検索一覧 */
	public static final int REQUEST_TYPE_LIST = 507;

	/** 他人のプロフィール画像ブラウズ */
	public static final int REQUEST_OTHER_PROFILE_BROWS = 701;
	/** 他人のプロフィールメモ編集 */
	public static final int REQUEST_OTHER_PROFILE_MEMO_EDIT = 702;

	/**
	 * Portrait top at 301. With 302, these are the only codes in the 300s.
	 */
	public static final int REQUEST_PORTRAIT_TOP = 301;
	/**
	 * Portrait detail at 302, one above its top screen.
	 */
	public static final int REQUEST_PORTRAIT_DETAIL = 302;


	/** マイプロトップ（マイページから写真関係へ移動） */
	public static final int REQUEST_PICTURE_TOP_FORM_MYPAGE = 511;
	/** マイプロトップ（メニューから写真関係へ移動） */
	public static final int REQUEST_PICTURE_TOP_FORM_MEMU = 512;

	/** プロフィール写真ブラウズ */
	public static final int REQUEST_PICTURE_PREVIEW = 513;
	/** マイプロフィール写真編集 */
	public static final int REQUEST_PICTURE_PROFILE = 514;
	/** マイプロフィールアルバム */
	public static final int REQUEST_PICTURE_ALUBUM_TOP = 515;

	/** プロフィール動画ブラウズ(マイページから遷移) */
	public static final int REQUEST_MOVIE_TOP_FORM_MYPAGE = 531;
	/** プロフィール動画ブラウズ(メニューから遷移) */
	public static final int REQUEST_MOVIE_TOP_FORM_MENU = 532;
	/** プロフィール動画プレビュー */
	public static final int REQUEST_MOVIE_PREVIEW = 533;
	/** マイプロフィール動画アルバム */
	public static final int REQUEST_MOVIE_ALBUM_TOP = 535;



	/** アプリ起動設定 */
	public static final int REQUEST_APP_SETTING = 20;
	/** パスコード起動 */
	public static final int REQUEST_CHECK_PASSCODE = 30;
	/** ドメイン選択 */
	public static final int REQUEST_DOMAIN_SELECT = 31;
	/** パスコード設定 */
	public static final int REQUEST_SETTING_PASSCODE = 32;
	/** 通知設定 */
	public static final int REQUEST_SETTING_NOTICE = 33;
	/** ログインフォーム設定 */
	public static final int REQUEST_LOGIN_FORM_SETTING = 34;



	/** 掲示板条件検索 */
	public static final int REQUEST_BOARD_CONDITION = 802;
	/** 掲示板日記書き込み画面（掲示板から） */
	public static final int REQUEST_BOARD_WRITING_FROM_BOARD = 803;
	/** 掲示板日記書き込み画面（メニューから） */
	public static final int REQUEST_BOARD_WRITING_FROM_MENU = 804;
	/** 掲示板ジャンル選択 */
	public static final int REQUEST_BOARD_SELECT_GENRE = 811;
	/** 掲示板タイトル編集 */
	public static final int REQUEST_BOARD_EDIT_TITLE = 812;
	/** 掲示板本文編集 */
	public static final int REQUEST_BOARD_EDIT_BODY = 813;
	/** 掲示板エリア選択 */
	public static final int REQUEST_BOARD_SELECT_AREA = 814;
	/** 掲示板受信選択 */
	public static final int REQUEST_BOARD_SELECT_TRANSMIT = 815;
	/** 掲示板送信選択 */
	public static final int REQUEST_BOARD_SELECT_SEND_LOCATION = 816;
	/** 掲示板表示位置選択 */
	public static final int REQUEST_BOARD_SELECT_LOCATION_MARGIN = 817;
	/** 掲示板写真選択 */
	public static final int REQUEST_BOARD_SELECT_PHOTO = 818;
	/** 掲示板録音選択 */
	public static final int REQUEST_BOARD_SELECT_VOICE = 819;
	/** 掲示板受信期限選択 */
	public static final int REQUEST_BOARD_SELECT_RECEIVE_LIMIT = 820;
	/** 掲示板転送番号編集 */
	public static final int REQUEST_BOARD_EDIT_FORWORDING_NUMBER = 821;
	/** 投稿履歴リスト */
	public static final int REQUEST_BOARD_HISTORY = 850;
	/** 投稿履歴再編集 */
	public static final int REQUEST_BOARD_HISTORY_EDIT = 851;
	/** 投稿履歴受信転送番号編集 */
	public static final int REQUEST_BOARD_TRANS_NUMBER_EDIT = 860;


	/** 条件検索（検索から） */
	public static final int REQUEST_SEARCH_CONDITION_FROM_SEARCH = 602;
	/** 条件検索（メニューから）*/
	public static final int REQUEST_SEARCH_CONDITION_FROM_MENU = 603;
	/** 条件検索（マップから）*/
	public static final int REQUEST_SEARCH_CONDITION_FROM_MAP = 604;
	/** 検索条件編集 */
	public static final int REQUEST_SEARCH_CONDITION_EDIT = 610;
	/**
	 * Search condition management at 611, next to editing at 610. The 60x codes open the condition
	 * search from search, menu or map, while the 61x codes edit or manage conditions.
	 */
	public static final int REQUEST_SEARCH_CONDITION_MANAGE= 611;

	/** 種別検索エリア選択 */
	public static final int REQUEST_TYPE_SEARCH_SELECT_AREA = 650;
	/** 種別検索並び順選択 */
	public static final int REQUEST_TYPE_SEARCH_SELECT_ORDER = 651;

	/** メッセージ詳細 */
	public static final int REQUEST_MESSAGE_DETAIL = 901;

	/** 規制の種類選択 */
	public static final int REQUEST_ATTESTATION_TOP = 1011;
	/** 利用規制書類提出 */
	public static final int REQUEST_ATTESTATION_FAX = 1012;
	/** 利用規制メール返信 */
	public static final int REQUEST_ATTESTATION_QA = 1013;
	/** 利用規制書類のサンプル表示 */
	public static final int REQUEST_ATTESTATION_SAMPLE = 1014;

	/** 写真加工 */
	public static final int REQUEST_ATTESTATION_PHOTO_PAINT = 1020;



	/** ブロック編集ページ */
	public static final int REQUEST_BLOCK_EDIT = 1101;
	/** カテゴリー選択ページ */
	public static final int REQUEST_CATEGORY_SELECT = 1102;
	/** ブロック設定時のコメントページ */
	public static final int REQUEST_BLOCK_MEMO = 1103;


	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_
	// 購入系
	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_
	/** 購入系一般 */
	public static final int REQUEST_PURCHASE_BUY = 2001;
	/** 購入ログ */
	public static final int REQUEST_PURCHASE_LOG = 2005;

	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_
	// 状態テスト用
	// _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_
	public static final int REQUEST_TEST = 9999;

}
