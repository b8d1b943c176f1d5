/*
 * Holds one member's profile and notification settings, mostly as strings, with int fields only
 * for notify_pause, notify_disp_on and notify_disp_off. An instance is filled in one of three
 * ways: by the all-field constructor, by the individual setters, or by setProfileDataByKey, which
 * maps a text key to a setter and splits some slash-joined values into two or three fields.
 * writeToParcel emits every field in a fixed order, and the private Parcel constructor reads them
 * back in that same order, so the two lists together define one positional wire format. The
 * getters return the stored values as they are, with no conversion or defaulting.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Implements Parcelable so an instance can be flattened into an Android Parcel and rebuilt from
 * it. Each field declared below appears in four places that must agree: the declarations,
 * writeToParcel, the Parcel constructor and the long constructor.
 */
public class ProfileEntity implements Parcelable {

	/**
	 * Each field here is written in writeToParcel and read in the Parcel constructor at the same
	 * position. Adding, removing or reordering a field means changing both lists at the matching
	 * spot, or every later value lands in the wrong field.
	 */
	private String album_movies;
	private String album_pictures;
	private String disclose_caricatur;
	private String disclose_location;
	private String disclose_profile;
    private String disclose_ashiato;
	private String like_on;
	private String type_on;

	/**
	 * Profile attributes are stored as raw text, even ones that look numeric such as age, height,
	 * weight or the grade fields. Any caller that compares or computes with them must parse them
	 * itself.
	 */
	private String member_area;
	private String member_city;
	private String member_age;
	private String member_auto_login;
	private String member_blood_type;
	/**
	 * The B, H and W sizes can be filled together from one slash-joined triple under the key
	 * member_body_threesize, or one at a time under their own keys in setProfileDataByKey.
	 */
	private String member_body_size_b;
	private String member_body_size_h;
	private String member_body_size_w;
	private String member_brassiere_size;
	private String member_children;
	private String member_clever_grade;
	private String member_comment;
	private String member_constellation;
	private String member_cool_grade;
	private String member_distance;//会員の距離
	private String member_drinking_status;
	/**
	 * The high and low pair is filled together from the key member_favorite_style_scope: the part
	 * before the slash becomes low and the part after it becomes high. Each half can also be set
	 * alone under its own key.
	 */
	private String member_favorite_style_high;
	private String member_favorite_style_low;
	private String member_have_car;
	private String member_height;
	private String member_income;
	private String member_interest;
	/**
	 * Filled the same way as the favorite style pair, from the key member_interesting_age_scope,
	 * with the lower bound before the slash and the upper bound after it.
	 */
	private String member_interesting_age_high;
	private String member_interesting_age_low;
	private String member_kindness_grade;
	private String member_last_loged_in;
	private String member_lewd_grade;
	private String member_location;
	private String member_looks;
	private String member_lovely_grade;
	private String member_marital_status;
	private String member_masochist_grade;
	private String member_memo;
	private String member_memocategory;
	private String member_name;
	private String member_nickname;
	private String member_occupation;
	private String member_residence;
	private String member_residence_city;
	private String member_residence_prefectures;
	private String member_rich_grade;
	private String member_sadist_grade;
	/**
	 * Starts as an empty string only in instances built by the no-argument constructor. The Parcel
	 * and full constructors overwrite it with whatever they receive, and that can be null.
	 */
	private String member_seq_id = "";
	private String member_sex;
	private String member_sexy_grade;
	private String member_smart_grade;
	private String member_smorking_status;
	private String member_carrier;
	private String member_status;
	private String member_style_grade;
	private String member_thumbnail;
	private String member_weight ;

	/**
	 * The notify_ group holds notification preferences. All of them are strings except
	 * notify_pause, notify_disp_on and notify_disp_off, which use writeInt and readInt in the
	 * parcel.
	 */
	private String notify_announcement; // お知らせ
	private String notify_inquire;
	private String notify_footprint; // あしあと
	private String notify_good; // イイね
	private String notify_message; // メール
	private String notify_type;
	/**
	 * A primitive int, so it defaults to 0 when never set. setProfileDataByKey fills it by parsing
	 * text with Integer.valueOf.
	 */
	private int notify_pause;
	private String notify_sound; //音
	private String notify_vibration; //バイブレーション
	private String notify_led;					//LED点灯
	private String notify_disp_content; //表示の内容
	/**
	 * Like notify_pause, these two are primitive ints that default to 0. setProfileDataByKey
	 * parses them from text.
	 */
	private int notify_disp_on;
	private int notify_disp_off;
	private String notify_pause_msg;
	private String profile_movies;
	private String profile_picture_url;
	private String profile_pictures;
	private String profile_enhancement;
	private String member_like_on;
	private String member_favorite_on;
	private String member_deny_on;
	private String member_nowatch_on;
	private String member_ct_telno;
	private String picture_type;
	private String picture_id;
	private String member_billboard;
	private String member_pict;
	private String no_image_url;

	@Override
	public int describeContents() {
		// Zero means the parcelled content has no special objects such as file descriptors. Every
		// field written is a String or an int.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(album_movies);
		out.writeString(album_pictures);
		out.writeString(disclose_caricatur);
		out.writeString(disclose_location);
		out.writeString(disclose_profile);
		out.writeString(disclose_ashiato);
		out.writeString(like_on);
		out.writeString(type_on);

		out.writeString(member_area);
		out.writeString(member_city);
		out.writeString(member_age);
		out.writeString(member_auto_login);
		out.writeString(member_blood_type);
		// The body sizes are written in B, H, W order. That differs from the B/W/H order of the
		// member_body_threesize value, but the Parcel constructor reads them in this same B, H, W
		// order, so they round-trip intact.
		out.writeString(member_body_size_b);
		out.writeString(member_body_size_h);
		out.writeString(member_body_size_w);
		out.writeString(member_brassiere_size);
		out.writeString(member_children);
		out.writeString(member_clever_grade);
		out.writeString(member_comment);
		out.writeString(member_constellation);
		out.writeString(member_cool_grade);
		out.writeString(member_distance);
		out.writeString(member_drinking_status);
		out.writeString(member_favorite_style_high);
		out.writeString(member_favorite_style_low);
		out.writeString(member_have_car);
		out.writeString(member_height);
		out.writeString(member_income);
		out.writeString(member_interest);
		out.writeString(member_interesting_age_high);
		out.writeString(member_interesting_age_low);
		out.writeString(member_kindness_grade);
		out.writeString(member_last_loged_in);
		out.writeString(member_lewd_grade);
		out.writeString(member_location);
		out.writeString(member_looks);
		out.writeString(member_lovely_grade);
		out.writeString(member_marital_status);
		out.writeString(member_masochist_grade);
		out.writeString(member_memo);
		out.writeString(member_memocategory);
		out.writeString(member_name);
		out.writeString(member_nickname);
		out.writeString(member_occupation);
		out.writeString(member_residence);
		out.writeString(member_residence_city);
		out.writeString(member_residence_prefectures);
		out.writeString(member_rich_grade);
		out.writeString(member_sadist_grade);
		// member_seq_id is written even when it is still the empty-string default, so the rebuilt
		// instance gets the same empty string back.
		out.writeString(member_seq_id);
		out.writeString(member_sex);
		out.writeString(member_sexy_grade);
		out.writeString(member_smart_grade);
		out.writeString(member_smorking_status);
		out.writeString(member_carrier);
		out.writeString(member_status);
		out.writeString(member_style_grade);
		out.writeString(member_thumbnail);
		out.writeString(member_weight);

		out.writeString(notify_announcement);
		out.writeString(notify_inquire);
		out.writeString(notify_footprint);
		out.writeString(notify_good);
		out.writeString(notify_message);
		out.writeString(notify_type);
		// writeInt here must line up with the readInt at the same position in the Parcel
		// constructor. Writing a string here instead would shift the reading of every field after
		// it.
		out.writeInt(notify_pause);
		out.writeString(notify_sound);
		out.writeString(notify_vibration);
		out.writeString(notify_led);
		out.writeString(notify_disp_content);
		// The two display ints follow notify_disp_content and precede notify_pause_msg. The Parcel
		// constructor depends on exactly this order.
		out.writeInt(notify_disp_on);
		out.writeInt(notify_disp_off);
		out.writeString(notify_pause_msg);

		// Profile media fields come after the notify block. The reader expects these four strings
		// next, in this order.
		out.writeString(profile_movies);
		out.writeString(profile_picture_url);
		out.writeString(profile_pictures);
		out.writeString(profile_enhancement);

		out.writeString(member_like_on);
		out.writeString(member_favorite_on);
		out.writeString(member_deny_on);
		out.writeString(member_nowatch_on);
		out.writeString(member_ct_telno);
		out.writeString(picture_type);
		out.writeString(picture_id);
		out.writeString(member_billboard);
		out.writeString(member_pict);
		out.writeString(no_image_url);
	}

	/**
	 * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Parcel
	 * reads are positional, so any difference in order or in type assigns values to the wrong
	 * fields.
	 */
	private ProfileEntity(Parcel in) {
		album_movies				= in.readString();
		album_pictures				= in.readString();
		disclose_caricatur			= in.readString();
		disclose_location			= in.readString();
		disclose_profile			= in.readString();
		disclose_ashiato			= in.readString();
		like_on						= in.readString();
		type_on						= in.readString();

		member_area					= in.readString();
		member_city				= in.readString();
		member_age					= in.readString();
		member_auto_login			= in.readString();
		member_blood_type			= in.readString();
		member_body_size_b			= in.readString();
		member_body_size_h			= in.readString();
		member_body_size_w			= in.readString();
		member_brassiere_size		= in.readString();
		member_children				= in.readString();
		member_clever_grade			= in.readString();
		member_comment				= in.readString();
		member_constellation		= in.readString();
		member_cool_grade			= in.readString();
		member_distance				= in.readString();
		member_drinking_status		= in.readString();
		member_favorite_style_high	= in.readString();
		member_favorite_style_low	= in.readString();
		member_have_car				= in.readString();
		member_height				= in.readString();
		member_income				= in.readString();
		member_interest				= in.readString();
		member_interesting_age_high	= in.readString();
		member_interesting_age_low	= in.readString();
		member_kindness_grade		= in.readString();
		member_last_loged_in		= in.readString();
		member_lewd_grade			= in.readString();
		member_location				= in.readString();
		member_looks				= in.readString();
		member_lovely_grade			= in.readString();
		member_marital_status		= in.readString();
		member_masochist_grade		= in.readString();
		member_memo					= in.readString();
		member_memocategory			= in.readString();
		member_name					= in.readString();
		member_nickname				= in.readString();
		member_occupation			= in.readString();
		member_residence			= in.readString();
		member_residence_city		= in.readString();
		member_residence_prefectures= in.readString()	;
		member_rich_grade			= in.readString();
		member_sadist_grade			= in.readString();
		// Replaces the empty-string default with the parcelled value. That value is null if null
		// was written.
		member_seq_id				= in.readString();
		member_sex					= in.readString();
		member_sexy_grade			= in.readString();
		member_smart_grade			= in.readString();
		member_smorking_status		= in.readString();
		member_carrier				= in.readString();
		member_status				= in.readString();
		member_style_grade			= in.readString();
		member_thumbnail			= in.readString();
		member_weight				= in.readString();

		notify_announcement			= in.readString();				//お知らせ
		notify_inquire				= in.readString();				//問い合わせ
		notify_footprint			= in.readString();				//あしあと
		notify_good					= in.readString();				//いいね
		notify_message				= in.readString();				//メール
		notify_type					= in.readString();
		// Read with readInt because writeToParcel used writeInt at this position. Reading it as a
		// string would misalign every later field.
		notify_pause				= in.readInt();
		notify_sound				= in.readString();				//音
		notify_vibration			= in.readString();				//バイブレーション
		notify_led					= in.readString();				//LED点灯
		notify_disp_content			= in.readString();				//表示の内容
		// The on and off display values are read as two consecutive ints, matching the two
		// writeInt calls in writeToParcel.
		notify_disp_on				= in.readInt();
		notify_disp_off				= in.readInt();
		notify_pause_msg			= in.readString();

		profile_movies				= in.readString()	;
		profile_picture_url			= in.readString();
		profile_pictures			= in.readString();
		profile_enhancement			= in.readString();

		member_like_on				= in.readString();
		member_favorite_on			= in.readString();
		member_deny_on				= in.readString();
		member_nowatch_on			= in.readString();
		member_ct_telno				= in.readString();
		picture_type				= in.readString();
		picture_id					= in.readString();
		member_billboard			= in.readString()	;
		member_pict					= in.readString()	;
		no_image_url				= in.readString()	;
	}

	/**
	 * Factory for the Parcelable contract: it builds an instance from a Parcel and allocates typed
	 * arrays. It holds no state of its own.
	 */
	private Parcelable.Creator<ProfileEntity> CREATOR = new Parcelable.Creator<ProfileEntity>() {

		@Override
		public ProfileEntity createFromParcel(Parcel in) {
			// Hands all field reading to the private constructor, so the read order is kept in one
			// place.
			return new ProfileEntity(in);
		}

		@Override
		public ProfileEntity[] newArray(int size) {
			// Returns an array of the requested length filled with nulls, which the caller then
			// populates.
			return new ProfileEntity[size];
		}
	};

	/**
	 * Leaves every String field null except member_seq_id, which starts as an empty string, and
	 * leaves the three int fields at 0. Fields are then filled through the setters or
	 * setProfileDataByKey.
	 */
	public ProfileEntity(){}

	/**
	 * Assigns every field from one positional argument list. Almost every parameter is a String,
	 * so swapping two arguments at a call site still compiles but stores values in the wrong
	 * fields. Callers must follow this exact order: disclose_ashiato comes right after
	 * disclose_profile, and notify_inquire right after notify_announcement.
	 */
	public ProfileEntity(String album_movies, String album_pictures,
			String disclose_caricatur, String disclose_location,
			String disclose_profile,String disclose_ashiato, String like_on, String type_on,
			String member_area, String member_city, String member_age,
			String member_auto_login, String member_blood_type,
			String member_body_size_b, String member_body_size_h,
			String member_body_size_w, String member_brassiere_size,
			String member_children, String member_clever_grade,
			String member_comment, String member_constellation,
			String member_cool_grade, String member_distance,
			String member_drinking_status,
			String member_favorite_style_high,
			String member_favorite_style_low, String member_have_car,
			String member_height, String member_income,
			String member_interest, String member_interesting_age_high,
			String member_interesting_age_low,
			String member_kindness_grade, String member_last_loged_in,
			String member_lewd_grade, String member_location,
			String member_looks, String member_lovely_grade,
			String member_marital_status, String member_masochist_grade,
			String member_memo, String member_memocategory,
			String member_name, String member_nickname,
			String member_occupation, String member_residence,
			String member_residence_city,
			String member_residence_prefectures, String member_rich_grade,
			String member_sadist_grade, String member_seq_id,
			String member_sex, String member_sexy_grade,
			String member_smart_grade, String member_smorking_status,
			String member_carrier, String member_status,
			String member_style_grade, String member_thumbnail,
			String member_weight, String notify_announcement,
			String notify_inquire, String notify_footprint, String notify_good,
			String notify_message, String notify_type, int notify_pause,
			String notify_sound, String notify_vibration, String notify_led,
			String notify_disp_content,int notify_disp_on, int notify_disp_off,
			String notify_pause_msg,
			String profile_movies, String profile_picture_url,
			String profile_pictures, String profile_enhancement,
			String member_like_on,
			String member_favorite_on, String member_deny_on,
			String member_nowatch_on, String member_ct_telno,
			String picture_type, String picture_id, String member_billboard,String member_pict,
			String no_image_url) {
		super();
		this.album_movies = album_movies;
		this.album_pictures = album_pictures;
		this.disclose_caricatur = disclose_caricatur;
		this.disclose_location = disclose_location;
		this.disclose_profile = disclose_profile;
        this.disclose_ashiato = disclose_ashiato;
		this.like_on = like_on;
		this.type_on = type_on;
		this.member_area = member_area;
		this.member_city = member_city;
		this.member_age = member_age;
		this.member_auto_login = member_auto_login;
		this.member_blood_type = member_blood_type;
		this.member_body_size_b = member_body_size_b;
		// Stores W before H, while the parameter list gives H before W. Each field is assigned
		// exactly once, so the order of the assignments changes nothing.
		this.member_body_size_w = member_body_size_w;
		this.member_body_size_h = member_body_size_h;
		this.member_brassiere_size = member_brassiere_size;
		this.member_children = member_children;
		this.member_clever_grade = member_clever_grade;
		this.member_comment = member_comment;
		this.member_constellation = member_constellation;
		this.member_cool_grade = member_cool_grade;
		this.member_distance = member_distance;
		this.member_drinking_status = member_drinking_status;
		this.member_favorite_style_high = member_favorite_style_high;
		this.member_favorite_style_low = member_favorite_style_low;
		this.member_have_car = member_have_car;
		this.member_height = member_height;
		this.member_income = member_income;
		this.member_interest = member_interest;
		this.member_interesting_age_high = member_interesting_age_high;
		this.member_interesting_age_low = member_interesting_age_low;
		this.member_kindness_grade = member_kindness_grade;
		this.member_last_loged_in = member_last_loged_in;
		this.member_lewd_grade = member_lewd_grade;
		this.member_location = member_location;
		this.member_looks = member_looks;
		this.member_lovely_grade = member_lovely_grade;
		this.member_marital_status = member_marital_status;
		this.member_masochist_grade = member_masochist_grade;
		this.member_memo = member_memo;
		this.member_memocategory = member_memocategory;
		this.member_name = member_name;
		this.member_nickname = member_nickname;
		this.member_occupation = member_occupation;
		this.member_residence = member_residence;
		this.member_residence_city = member_residence_city;
		this.member_residence_prefectures = member_residence_prefectures;
		this.member_rich_grade = member_rich_grade;
		this.member_sadist_grade = member_sadist_grade;
		// Overwrites the empty-string default with the argument, including null if null is passed.
		this.member_seq_id = member_seq_id;
		this.member_sex = member_sex;
		this.member_sexy_grade = member_sexy_grade;
		this.member_smart_grade = member_smart_grade;
		this.member_smorking_status = member_smorking_status;
		this.member_carrier = member_carrier;
		this.member_status = member_status;
		this.member_style_grade = member_style_grade;
		this.member_thumbnail = member_thumbnail;
		this.member_weight = member_weight;
		this.notify_announcement = notify_announcement;
		this.notify_inquire = notify_inquire;
		this.notify_footprint = notify_footprint;
		this.notify_good = notify_good;
		this.notify_message = notify_message;
		this.notify_type = notify_type;
		// The ints are copied directly. A caller passing 0 gets the same state as a
		// default-constructed instance.
		this.notify_pause = notify_pause;
		this.notify_sound = notify_sound;
		this.notify_vibration = notify_vibration;
		this.notify_led = notify_led;
		this.notify_disp_content = notify_disp_content;
		this.notify_disp_on = notify_disp_on;
		this.notify_disp_off = notify_disp_off;
		this.notify_pause_msg = notify_pause_msg;
		this.profile_movies = profile_movies;
		this.profile_picture_url = profile_picture_url;
		this.profile_pictures = profile_pictures;
		this.profile_enhancement = profile_enhancement;
		this.member_like_on = member_like_on;
		this.member_favorite_on = member_favorite_on;
		this.member_deny_on = member_deny_on;
		this.member_nowatch_on = member_nowatch_on;
		this.member_ct_telno = member_ct_telno;
		this.picture_type = picture_type;
		this.picture_id = picture_id;
		this.member_billboard = member_billboard;
		this.member_pict = member_pict;
		this.no_image_url = no_image_url;

	}
	/**
	 * Each getter returns the stored reference unchanged. A field that was never set reads as
	 * null, or 0 for the int fields, or an empty string for member_seq_id.
	 */
	public String getAlbum_movies() {
		return album_movies;
	}
	public String getAlbum_pictures() {
		return album_pictures;
	}
	public String getDisclose_caricatur() {
		return disclose_caricatur;
	}
	public String getDisclose_location() {
		return disclose_location;
	}
	public String getDisclose_profile() {
		return disclose_profile;
	}
    public String getDisclose_ashiato() {
        return disclose_ashiato;
    }
	public String getLike_on() {
		return like_on;
	}
	public String getType_on() {
		return type_on;
	}
	public String getMember_area() {
		return member_area;
	}
	public String getMember_city() {
		return member_city;
	}
	public String getMember_age() {
		return member_age;
	}
	public String getMember_auto_login() {
		return member_auto_login;
	}
	public String getMember_blood_type() {
		return member_blood_type;
	}
	public String getMember_body_size_b() {
		return member_body_size_b;
	}
	public String getMember_body_size_h() {
		return member_body_size_h;
	}
	public String getMember_body_size_w() {
		return member_body_size_w;
	}
	public String getMember_brassiere_size() {
		return member_brassiere_size;
	}
	public String getMember_children() {
		return member_children;
	}
	public String getMember_clever_grade() {
		return member_clever_grade;
	}
	public String getMember_comment() {
		return member_comment;
	}
	public String getMember_constellation() {
		return member_constellation;
	}
	public String getMember_cool_grade() {
		return member_cool_grade;
	}
	public String getMember_distance() {
		return member_distance;
	}
	public String getMember_drinking_status() {
		return member_drinking_status;
	}
	public String getMember_favorite_style_high() {
		return member_favorite_style_high;
	}
	public String getMember_favorite_style_low() {
		return member_favorite_style_low;
	}
	public String getMember_have_car() {
		return member_have_car;
	}
	public String getMember_height() {
		return member_height;
	}
	public String getMember_income() {
		return member_income;
	}
	public String getMember_interest() {
		return member_interest;
	}
	public String getMember_interesting_age_high() {
		return member_interesting_age_high;
	}
	public String getMember_interesting_age_low() {
		return member_interesting_age_low;
	}
	public String getMember_kindness_grade() {
		return member_kindness_grade;
	}
	public String getMember_last_loged_in() {
		return member_last_loged_in;
	}
	public String getMember_lewd_grade() {
		return member_lewd_grade;
	}
	public String getMember_location() {
		return member_location;
	}
	public String getMember_looks() {
		return member_looks;
	}
	public String getMember_lovely_grade() {
		return member_lovely_grade;
	}
	public String getMember_marital_status() {
		return member_marital_status;
	}
	public String getMember_masochist_grade() {
		return member_masochist_grade;
	}
	public String getMember_memo() {
		return member_memo;
	}
	public String getMember_memocategory() {
		return member_memocategory;
	}
	public String getMember_name() {
		return member_name;
	}
	public String getMember_nickname() {
		return member_nickname;
	}
	public String getMember_occupation() {
		return member_occupation;
	}
	public String getMember_residence() {
		return member_residence;
	}
	public String getMember_residence_city() {
		return member_residence_city;
	}
	public String getMember_residence_prefectures() {
		return member_residence_prefectures;
	}
	public String getMember_rich_grade() {
		return member_rich_grade;
	}
	public String getMember_sadist_grade() {
		return member_sadist_grade;
	}
	/**
	 * For an instance built with the no-argument constructor and never assigned an id, this
	 * returns an empty string rather than null.
	 */
	public String getMember_seq_id() {
		return member_seq_id;
	}
	public String getMember_sex() {
		return member_sex;
	}
	public String getMember_sexy_grade() {
		return member_sexy_grade;
	}
	public String getMember_smart_grade() {
		return member_smart_grade;
	}
	public String getMember_smorking_status() {
		return member_smorking_status;
	}
	public String getMember_carrier() {
		return member_carrier;
	}
	public String getMember_status() {
		return member_status;
	}
	public String getMember_style_grade() {
		return member_style_grade;
	}
	public String getMember_thumbnail() {
		return member_thumbnail;
	}
	public String getMember_weight() {
		return member_weight;
	}
	public String getNotify_announcement() {
		return notify_announcement;
	}
	public String getNotify_footprint() {
		return notify_footprint;
	}
	public String getNotify_good() {
		return notify_good;
	}
	public String getNotify_message() {
		return notify_message;
	}
	public String getNotify_type() {
		return notify_type;
	}
	/**
	 * Returns 0 when never set, because the field is a primitive int.
	 */
	public int getNotify_pause() {
		return notify_pause;
	}
	public String getNotify_sound() {
		return notify_sound;
	}
	public String getNotify_vibration() {
		return notify_vibration;
	}
	public String getNotify_led() {
		return notify_led;
	}
	public String getNotify_disp_content() {
		return notify_disp_content;
	}
	/**
	 * These two ints read as 0 until something sets them.
	 */
	public int getNotify_disp_on() {
		return notify_disp_on;
	}
	public int getNotify_disp_off() {
		return notify_disp_off;
	}
	public String getNotify_pause_msg() {
		return notify_pause_msg;
	}
	public String getNotify_inquire() {
		return notify_inquire;
	}
	public String getProfile_movies() {
		return profile_movies;
	}
	public String getProfile_picture_url() {
		return profile_picture_url;
	}
	public String getProfile_pictures() {
		return profile_pictures;
	}
	public String getProfile_enhancement() {
		return profile_enhancement;
	}
	public String getMember_like_on() {
		return member_like_on;
	}
	public String getMember_favorite_on() {
		return member_favorite_on;
	}
	public String getMember_deny_on() {
		return member_deny_on;
	}
	/**
	 * The m in this getter's name is lowercase, unlike the other getters, so callers must use this
	 * exact spelling.
	 */
	public String getmember_nowatch_on() {
		return member_nowatch_on;
	}
	public String getMember_ct_telno() {
		return member_ct_telno;
	}
	public String getPicture_type() {
		return picture_type;
	}
	public String getPicture_id() {
		return picture_id;
	}
	public String getMember_billboard() {
		return member_billboard;
	}
	public String getMember_pict() {
		return member_pict;
	}
	public String getNo_image_url() {
		return no_image_url;
	}

	/**
	 * Each setter stores its argument as given, with no validation, trimming or parsing, and
	 * accepts null.
	 */
	public void setAlbum_movies(String album_movies) {
		this.album_movies = album_movies;
	}
	public void setAlbum_pictures(String album_pictures) {
		this.album_pictures = album_pictures;
	}
	public void setDisclose_caricatur(String disclose_caricatur) {
		this.disclose_caricatur = disclose_caricatur;
	}
	public void setDisclose_location(String disclose_location) {
		this.disclose_location = disclose_location;
	}
	public void setDisclose_profile(String disclose_profile) {
		this.disclose_profile = disclose_profile;
	}
    /**
     * The single setter for disclose_ashiato. setProfileDataByKey reaches it under the key
     * disclose_ashiato, which is the only disclose_ field that can be set by key.
     */
    public void setDisclose_ashiato(String disclose_ashiato) {this.disclose_ashiato = disclose_ashiato;	}
	public void setLike_on(String like_on) {
		this.like_on = like_on;
	}
	public void setType_on(String type_on) {
		this.type_on = type_on;
	}
	public void setMember_area(String member_area) {
		this.member_area = member_area;
	}
	public void setMember_city(String member_city) {
		this.member_city = member_city;
	}
	public void setMember_age(String member_age) {
		this.member_age = member_age;
	}
	/**
	 * The m in this setter's name is lowercase too. setProfileDataByKey calls it for the key
	 * member_auto_login.
	 */
	public void setmember_auto_login(String member_auto_login) {
		this.member_auto_login = member_auto_login;
	}
	public void setMember_blood_type(String member_blood_type) {
		this.member_blood_type = member_blood_type;
	}
	public void setMember_body_size_b(String member_body_size_b) {
		this.member_body_size_b = member_body_size_b;
	}
	public void setMember_body_size_h(String member_body_size_h) {
		this.member_body_size_h = member_body_size_h;
	}
	public void setMember_body_size_w(String member_body_size_w) {
		this.member_body_size_w = member_body_size_w;
	}
	public void setMember_brassiere_size(String member_brassiere_size) {
		this.member_brassiere_size = member_brassiere_size;
	}
	public void setMember_children(String member_children) {
		this.member_children = member_children;
	}
	public void setMember_clever_grade(String member_clever_grade) {
		this.member_clever_grade = member_clever_grade;
	}
	public void setMember_comment(String member_comment) {
		this.member_comment = member_comment;
	}
	public void setMember_constellation(String member_constellation) {
		this.member_constellation = member_constellation;
	}
	public void setMember_cool_grade(String member_cool_grade) {
		this.member_cool_grade = member_cool_grade;
	}
	public void setMember_distance(String member_distance) {
		this.member_distance = member_distance;
	}
	public void setMember_drinking_status(String member_drinking_status) {
		this.member_drinking_status = member_drinking_status;
	}
	public void setMember_favorite_style_high(String member_favorite_style_high) {
		this.member_favorite_style_high = member_favorite_style_high;
	}
	public void setMember_favorite_style_low(String member_favorite_style_low) {
		this.member_favorite_style_low = member_favorite_style_low;
	}
	public void setMember_have_car(String member_have_car) {
		this.member_have_car = member_have_car;
	}
	public void setMember_height(String member_height) {
		this.member_height = member_height;
	}
	public void setMember_income(String member_income) {
		this.member_income = member_income;
	}
	public void setMember_interest(String member_interest) {
		this.member_interest = member_interest;
	}
	public void setMember_interesting_age_high(String member_interesting_age_high) {
		this.member_interesting_age_high = member_interesting_age_high;
	}
	public void setMember_interesting_age_low(String member_interesting_age_low) {
		this.member_interesting_age_low = member_interesting_age_low;
	}
	public void setMember_kindness_grade(String member_kindness_grade) {
		this.member_kindness_grade = member_kindness_grade;
	}
	public void setMember_last_loged_in(String member_last_loged_in) {
		this.member_last_loged_in = member_last_loged_in;
	}
	public void setMember_lewd_grade(String member_lewd_grade) {
		this.member_lewd_grade = member_lewd_grade;
	}
	public void setMember_location(String member_location) {
		this.member_location = member_location;
	}
	public void setMember_looks(String member_looks) {
		this.member_looks = member_looks;
	}
	public void setMember_lovely_grade(String member_lovely_grade) {
		this.member_lovely_grade = member_lovely_grade;
	}
	public void setMember_marital_status(String member_marital_status) {
		this.member_marital_status = member_marital_status;
	}
	public void setMember_masochist_grade(String member_masochist_grade) {
		this.member_masochist_grade = member_masochist_grade;
	}
	public void setMember_memo(String member_memo) {
		this.member_memo = member_memo;
	}
	public void setMember_memocategory(String member_memocategory) {
		this.member_memocategory = member_memocategory;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public void setMember_nickname(String member_nickname) {
		this.member_nickname = member_nickname;
	}
	public void setMember_occupation(String member_occupation) {
		this.member_occupation = member_occupation;
	}
	public void setMember_residence(String member_residence) {
		this.member_residence = member_residence;
	}
	public void setMember_residence_city(String member_residence_city) {
		this.member_residence_city = member_residence_city;
	}
	public void setMember_residence_prefectures(String member_residence_prefectures) {
		this.member_residence_prefectures = member_residence_prefectures;
	}
	public void setMember_rich_grade(String member_rich_grade) {
		this.member_rich_grade = member_rich_grade;
	}
	public void setMember_sadist_grade(String member_sadist_grade) {
		this.member_sadist_grade = member_sadist_grade;
	}
	/**
	 * Accepts null or an empty string. The empty-string default holds only until this or a
	 * constructor assigns a value.
	 */
	public void setMember_seq_id(String member_seq_id) {
		this.member_seq_id = member_seq_id;
	}
	public void setMember_sex(String member_sex) {
		this.member_sex = member_sex;
	}
	public void setMember_sexy_grade(String member_sexy_grade) {
		this.member_sexy_grade = member_sexy_grade;
	}
	public void setMember_smart_grade(String member_smart_grade) {
		this.member_smart_grade = member_smart_grade;
	}
	public void setMember_smorking_status(String member_smorking_status) {
		this.member_smorking_status = member_smorking_status;
	}
	public void setMember_carrier(String member_carrier) {
		this.member_carrier = member_carrier;
	}
	public void setMember_status(String member_status) {
		this.member_status = member_status;
	}
	public void setMember_style_grade(String member_style_grade) {
		this.member_style_grade = member_style_grade;
	}
	public void setMember_thumbnail(String member_thumbnail) {
		this.member_thumbnail = member_thumbnail;
	}
	public void setMember_weight(String member_weight) {
		this.member_weight = member_weight;
	}
	public void setNotify_announcement(String notify_announcement) {
		this.notify_announcement = notify_announcement;
	}
	public void setNotify_inquire(String notify_inquire) {
		this.notify_inquire = notify_inquire;
	}
	public void setNotify_footprint(String notify_footprint) {
		this.notify_footprint = notify_footprint;
	}
	public void setNotify_good(String notify_good) {
		this.notify_good = notify_good;
	}
	public void setNotify_message(String notify_message) {
		this.notify_message = notify_message;
	}
	public void setNotify_type(String notify_type) {
		this.notify_type = notify_type;
	}
	/**
	 * Takes an int. setProfileDataByKey converts the text with Integer.valueOf before calling, and
	 * auto-unboxing turns the Integer into the int this method takes.
	 */
	public void setNotify_pause(int notify_pause) {
		this.notify_pause = notify_pause;
	}
	public void setNotify_sound(String notify_sound) {
		this.notify_sound = notify_sound;
	}
	public void setNotify_vibration(String notify_vibration) {
		this.notify_vibration = notify_vibration;
	}
	public void setNotify_led(String notify_led) {
		this.notify_led = notify_led;
	}
	public void setNotify_disp_content(String notify_disp_content) {
		this.notify_disp_content = notify_disp_content;
	}
	public void setNotify_disp_on(int notify_disp_on) {
		this.notify_disp_on = notify_disp_on;
	}
	public void setNotify_disp_off(int notify_disp_off) {
		this.notify_disp_off = notify_disp_off;
	}
	public void setNotify_pause_msg(String notify_pause_msg) {
		this.notify_pause_msg = notify_pause_msg;
	}
	public void setProfile_movies(String profile_movies) {
		this.profile_movies = profile_movies;
	}
	public void setProfile_picture_url(String profile_picture_url) {
		this.profile_picture_url = profile_picture_url;
	}
	public void setProfile_pictures(String profile_pictures) {
		this.profile_pictures = profile_pictures;
	}
	public void setProfile_enhancement(String profile_enhancement) {
		this.profile_enhancement = profile_enhancement;
	}
	public void setMember_like_on(String member_like_on) {
		this.member_like_on = member_like_on;
	}
	public void setMember_favorite_on(String member_favorite_on) {
		this.member_favorite_on = member_favorite_on;
	}
	public void setMember_deny_on(String member_deny_on) {
		this.member_deny_on = member_deny_on;
	}
	public void setMember_nowatch_on(String member_nowatch_on) {
		this.member_nowatch_on = member_nowatch_on;
	}
	public void setMember_ct_telno(String member_ct_telno) {
		this.member_ct_telno = member_ct_telno;
	}
	public void setPicture_type(String picture_type) {
		this.picture_type = picture_type;
	}
	public void setPicture_id(String picture_id) {
		this.picture_id = picture_id;
	}
	public void setMember_billboard(String member_billboard) {
		this.member_billboard = member_billboard;
	}
	public void setMember_pict(String member_pict) {
		this.member_pict = member_pict;
	}
	public void setNo_image_url(String no_image_url) {
		this.no_image_url = no_image_url;
	}

	/**
	 * Dispatches on an exact, case-sensitive key to the matching setter, so a named value can be
	 * applied without knowing which field holds it. The first matching branch wins. Most keys copy
	 * _data straight through; three scope or triple keys split slash-joined text into several
	 * fields, and three notify keys parse integers. A null _key throws NullPointerException at the
	 * first equals, and a key with no branch changes nothing and is only reported through
	 * LogUtils.
	 */
	public void setProfileDataByKey(String _key,String _data){

		if(_key.equals("member_nickname")){
			this.setMember_nickname(_data);

		}else if(_key.equals("member_area")){
			this.setMember_area(_data);

		}else if(_key.equals("member_city")){
			this.setMember_city(_data);

		}else if(_key.equals("member_age")){
			this.setMember_age(_data);

		}else if(_key.equals("member_auto_login")){
			this.setmember_auto_login(_data);

		}else if(_key.equals("member_residence")){
			this.setMember_residence(_data);

		}else if(_key.equals("member_residence_prefectures")){
			this.setMember_residence_prefectures(_data);

		}else if(_key.equals("member_blood_type")){
			this.setMember_blood_type(_data);

		}else if(_key.equals("member_constellation")){
			this.setMember_constellation(_data);

		}else if(_key.equals("member_height")){//身長
			this.setMember_height(_data);

		}else if(_key.equals("member_weight")){//体重
			this.setMember_weight(_data);

		}else if(_key.equals("member_body_threesize")){//B/W/H
			// A slash means a full B/W/H triple. For example, "88/60/90" gives b "88", w "60" and
			// h "90". Indexes 0 to 2 are read directly, so the value needs at least three
			// non-empty parts; any parts after the third are ignored.
			if(_data.indexOf("/")>=0){
				// split takes a regular expression, but a single slash has no special meaning
				// there, so this splits on every slash.
				String[] datas = _data.split("/");
				this.setMember_body_size_b(datas[0]);
				this.setMember_body_size_w(datas[1]);
				this.setMember_body_size_h(datas[2]);
			}else{
				// With no slash, the whole value becomes B, and W and H are set to the string "0".
				// For example, "88" gives b "88", w "0" and h "0".
				this.setMember_body_size_b(_data);
				this.setMember_body_size_w("0");
				this.setMember_body_size_h("0");
			}

		}else if(_key.equals("member_body_size_b")){//体形1:B
			this.setMember_body_size_b(_data);

		}else if(_key.equals("member_body_size_w")){//体形2:w
			this.setMember_body_size_w(_data);

		}else if(_key.equals("member_body_size_h")){//体形3:H
			this.setMember_body_size_h(_data);

		}else if(_key.equals("member_brassiere_size")){//ブラジャーサイズ
			this.setMember_brassiere_size(_data);

		}else if(_key.equals("member_looks")){//顔
			this.setMember_looks(_data);

		}else if(_key.equals("member_occupation")){//職業
			this.setMember_occupation(_data);

		}else if(_key.equals("member_income")){//年収
			this.setMember_income(_data);

		}else if(_key.equals("member_interesting_age_scope")){//興味のある年齢範囲（/区切り）
		// For example, "20/35" sets low "20" and high "35". Only the first two parts are read, so
		// "20/35/40" ignores "40". A value must follow the slash, because split drops trailing
		// empty strings and index 1 is read directly.
		if(_data.indexOf("/")>=0){
			String[] datas = _data.split("/");
			this.setMember_interesting_age_low(datas[0]);
			this.setMember_interesting_age_high(datas[1]);
		}else{
			// Without a slash, the value is taken as the lower bound only, and the upper bound is
			// cleared to an empty string. This differs from the body triple, which fills its
			// missing parts with "0".
			this.setMember_interesting_age_low(_data);
			this.setMember_interesting_age_high("");
		}

		}else if(_key.equals("member_interesting_age_high")){//興味のある年齢 ～
			this.setMember_interesting_age_high(_data);

		}else if(_key.equals("member_interesting_age_low")){//興味のある年齢
			this.setMember_interesting_age_low(_data);

		}else if(_key.equals("member_favorite_style_scope")){//好きなスタイル（/区切り）
		// Same split rule as the age range: "a/b" puts a in low and b in high, and a value must
		// follow the slash for index 1 to exist.
		if(_data.indexOf("/")>=0){
			String[] datas = _data.split("/");
			this.setMember_favorite_style_low(datas[0]);
			this.setMember_favorite_style_high(datas[1]);
		}else{
			// A single value fills only the lower style bound, and the upper bound becomes an
			// empty string.
			this.setMember_favorite_style_low(_data);
			this.setMember_favorite_style_high("");
		}
		}else if(_key.equals("member_favorite_style_high")){//好きなスタイル ～
			this.setMember_favorite_style_high(_data);

		}else if(_key.equals("member_favorite_style_low")){// 好きなスタイル
			this.setMember_favorite_style_low(_data);

		}else if(_key.equals("member_marital_status")){//結婚
			this.setMember_marital_status(_data);

		}else if(_key.equals("member_children")){//子供いるか
			this.setMember_children(_data);

		}else if(_key.equals("member_smorking_status")){//タバコ
			this.setMember_smorking_status(_data);

		}else if(_key.equals("member_carrier")){//キャリア
			this.setMember_carrier(_data);

		}else if(_key.equals("member_drinking_status")){//お酒
			this.setMember_drinking_status(_data);

		}else if(_key.equals("member_have_car")){//車を持っているか
			this.setMember_have_car(_data);

		}else if(_key.equals("member_comment")){// 一言
			this.setMember_comment(_data);

		}else if(_key.equals("member_interest")){// 興味ある
			this.setMember_interest(_data);

		}else if(_key.equals("member_cool_grade")){// かっこいい
			this.setMember_cool_grade(_data);

		}else if(_key.equals("member_clever_grade")){// 頭良い
			this.setMember_clever_grade(_data);

		}else if(_key.equals("member_lovely_grade")){// かわいい
			this.setMember_lovely_grade(_data);

		}else if(_key.equals("member_sexy_grade")){// セクシー
			this.setMember_sexy_grade(_data);

		}else if(_key.equals("member_smart_grade")){// スマート
			this.setMember_smart_grade(_data);

		}else if(_key.equals("member_style_grade")){// おしゃれ
			this.setMember_style_grade(_data);

		}else if(_key.equals("member_rich_grade")){// リッチ
			this.setMember_rich_grade(_data);

		}else if(_key.equals("member_kindness_grade")){// やさしい
			this.setMember_kindness_grade(_data);

		}else if(_key.equals("member_lewd_grade")){// エッチ
			this.setMember_lewd_grade(_data);

		}else if(_key.equals("member_sadist_grade")){// Ｓっぽい
			this.setMember_sadist_grade(_data);

		}else if(_key.equals("member_masochist_grade")){// Ｍっぽい
			this.setMember_masochist_grade(_data);

		}else if(_key.equals("member_memo")){// メモ
			this.setMember_memo(_data);

		}else if(_key.equals("member_nickname")){// ニックネーム
			this.setMember_nickname(_data);

		}else if(_key.equals("member_name")){// お名前
			this.setMember_name(_data);

		}else if(_key.equals("member_last_loged_in")){// 最終ログイン
			this.setMember_last_loged_in(_data);

		}else if(_key.equals("profile_enhancement")){
			this.setProfile_enhancement(_data);

		}else if(_key.equals("disclose_ashiato")){// 足跡
			this.setDisclose_ashiato(_data);

        }else if(_key.equals("notify_inquire")){// 問い合わせ
			this.setNotify_inquire(_data);

		}else if(_key.equals("notify_pause")){
			// Integer.valueOf parses decimal text, and the result is unboxed for the int setter.
			// For example, "1" stores 1, while "", "on" or null throws NumberFormatException
			// before the setter runs, leaving the field unchanged.
			this.setNotify_pause(Integer.valueOf(_data));

		}else if(_key.equals("notify_sound")){// 音
			this.setNotify_sound(_data);

		}else if(_key.equals("notify_vibration")){// バイブレーション
			this.setNotify_vibration(_data);

		}else if(_key.equals("notify_led")){// led
			this.setNotify_led(_data);

		}else if(_key.equals("notify_disp_content")){// 表示の内容
			this.setNotify_disp_content(_data);

		}else if(_key.equals("notify_disp_on")){
			// Parsed the same way as notify_pause: "7" stores 7, and non-numeric text throws
			// NumberFormatException out of this method.
			this.setNotify_disp_on(Integer.valueOf(_data));

		}else if(_key.equals("notify_disp_off")){
				// Also parsed with Integer.valueOf, so the same numeric-text rule applies; a
				// negative value such as "-1" parses and is stored as -1.
				this.setNotify_disp_off(Integer.valueOf(_data));

		}else if(_key.equals("notify_pause_msg")){
			this.setNotify_pause_msg(_data);

		}else if(_key.equals("member_billboard")){
			// Copies the text unchanged into member_billboard. It is one of the last few fields
			// reachable by key.
			this.setMember_billboard(_data);

		}else if(_key.equals("member_pict")){// 写真
			this.setMember_pict(_data);

		}else if(_key.equals("no_image_url")){// 画像なしURL
			// Stores the text unchanged. Nothing in this class reads it back except the getter and
			// the parcel writer.
			this.setNo_image_url(_data);

		}else{
			// Reached for any key without a branch, for example member_sex, notify_message or
			// album_movies. No field changes; the message passed to LogUtils.e carries the tag
			// Mylog, the runtime class's simple name and the unmatched key.
			LogUtils.e("Mylog","★★★★★★★★★★★★★★setProfileDataByKey"+this.getClass().getSimpleName()+":_keyが設定されていません！！！@"+_key);
		}
	}
}
