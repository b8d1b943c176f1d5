/*
 * Holds 24 text values and passes them between Android components as a Parcelable. Data enters
 * through the public constructor or the setters, leaves through the getters, and crosses
 * components through writeToParcel and the private Parcel constructor, which must read the fields
 * in exactly the order they are written. No value is parsed, checked or defaulted, so counts,
 * flags and paths stay as the text they were given, null included.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 掲示板の詳細情報画面のデータを保持するクラス
 */
public class BillBoardDetailEntity implements Parcelable {

	/**
	 * Fields are declared in the same order as the constructor parameters and the parcel slots;
	 * keeping the three aligned makes a mismatch easy to spot.
	 */
	private String adult_flg;
	private String billboard_display;
	private String billboard_genre_name;
	private String photo_billboard_src;
	private String billboard_sexto;
	private String billboard_subject;
	private String billboard_body;
	/**
	 * billboard_photo, billboard_photo_thumbnail and billboard_photo_src are independent values;
	 * setting one does not update the others.
	 */
	private String billboard_photo;
	private String billboard_photo_thumbnail;
	private String billboard_photo_src;
	/**
	 * sound_service_use and billboard_tel_use are kept as text like every other field; nothing
	 * here turns them into booleans.
	 */
	private String sound_service_use;
	private String billboard_tel_use;
	private String billboard_sound;
	private String billboard_sound_src;
	private String billboard_post_time;
	/**
	 * The count and its max stay as text with no conversion here, unlike BadgeEntity whose getters
	 * parse to int; comparing them needs parsing by the reader.
	 */
	private String billboard_mail_count;
	private String billboard_mail_count_max;
	private String billboard_send_mail;
	private String billboard_memo;
	/**
	 * age_attestation_status and age_attestation_msg are separate fields; nothing in this class
	 * keeps them consistent with each other.
	 */
	private String age_attestation_status;
	private String age_attestation_msg;
	private String billboard_tel_no;
	private String billboard_tel_action_msg;
	private String billboard_tel_action;

	/**
	 * Takes all 24 values by position, so two swapped String arguments still compile and silently
	 * land in the wrong fields.
	 */
	public BillBoardDetailEntity(String adult_flg, String billboard_display, String billboard_genre_name, String photo_billboard_src, String billboard_sexto, String billboard_subject, String billboard_body, String billboard_photo, String billboard_photo_thumbnail, String billboard_photo_src, String sound_service_use, String billboard_tel_use, String billboard_sound, String billboard_sound_src, String billboard_post_time, String billboard_mail_count, String billboard_mail_count_max, String billboard_send_mail, String billboard_memo, String age_attestation_status, String age_attestation_msg, String billboard_tel_no, String billboard_tel_action_msg, String billboard_tel_action) {
		this.adult_flg = adult_flg;
		this.billboard_display = billboard_display;
		this.billboard_genre_name = billboard_genre_name;
		this.photo_billboard_src = photo_billboard_src;
		this.billboard_sexto = billboard_sexto;
		this.billboard_subject = billboard_subject;
		this.billboard_body = billboard_body;
		this.billboard_photo = billboard_photo;
		this.billboard_photo_thumbnail = billboard_photo_thumbnail;
		this.billboard_photo_src = billboard_photo_src;
		this.sound_service_use = sound_service_use;
		this.billboard_tel_use = billboard_tel_use;
		this.billboard_sound = billboard_sound;
		this.billboard_sound_src = billboard_sound_src;
		this.billboard_post_time = billboard_post_time;
		this.billboard_mail_count = billboard_mail_count;
		this.billboard_mail_count_max = billboard_mail_count_max;
		this.billboard_send_mail = billboard_send_mail;
		this.billboard_memo = billboard_memo;
		this.age_attestation_status = age_attestation_status;
		this.age_attestation_msg = age_attestation_msg;
		this.billboard_tel_no = billboard_tel_no;
		this.billboard_tel_action_msg = billboard_tel_action_msg;
		this.billboard_tel_action = billboard_tel_action;
	}

	/**
	 * Reads each slot in the order writeToParcel wrote it; Parcel.readString returns null where
	 * null was written, so null fields survive the round trip.
	 */
	private BillBoardDetailEntity(Parcel in) {
		adult_flg = in.readString();
		billboard_display = in.readString();
		billboard_genre_name = in.readString();
		photo_billboard_src = in.readString();
		billboard_sexto = in.readString();
		billboard_subject = in.readString();
		billboard_body = in.readString();
		billboard_photo = in.readString();
		billboard_photo_thumbnail = in.readString();
		billboard_photo_src = in.readString();
		sound_service_use = in.readString();
		billboard_tel_use = in.readString();
		billboard_sound = in.readString();
		billboard_sound_src = in.readString();
		billboard_post_time = in.readString();
		billboard_mail_count = in.readString();
		billboard_mail_count_max = in.readString();
		billboard_send_mail = in.readString();
		billboard_memo = in.readString();
		age_attestation_status = in.readString();
		age_attestation_msg = in.readString();
		billboard_tel_no = in.readString();
		billboard_tel_action_msg = in.readString();
		// A new field must be read here at the same position it is written in writeToParcel;
		// appending after billboard_tel_action in both keeps the earlier slots unchanged.
		billboard_tel_action = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the 24 fields from adult_flg to billboard_tel_action; the Parcel constructor
		// depends on this exact sequence.
		out.writeString(adult_flg);
		out.writeString(billboard_display);
		out.writeString(billboard_genre_name);
		out.writeString(photo_billboard_src);
		out.writeString(billboard_sexto);
		out.writeString(billboard_subject);
		out.writeString(billboard_body);
		out.writeString(billboard_photo);
		out.writeString(billboard_photo_thumbnail);
		out.writeString(billboard_photo_src);
		out.writeString(sound_service_use);
		out.writeString(billboard_tel_use);
		out.writeString(billboard_sound);
		out.writeString(billboard_sound_src);
		out.writeString(billboard_post_time);
		out.writeString(billboard_mail_count);
		out.writeString(billboard_mail_count_max);
		out.writeString(billboard_send_mail);
		out.writeString(billboard_memo);
		out.writeString(age_attestation_status);
		out.writeString(age_attestation_msg);
		out.writeString(billboard_tel_no);
		out.writeString(billboard_tel_action_msg);
		out.writeString(billboard_tel_action);
	}

	/**
	 * Android looks up this static CREATOR by name to rebuild instances; createFromParcel
	 * delegates to the private Parcel constructor.
	 */
	public static final Parcelable.Creator<BillBoardDetailEntity> CREATOR = new Parcelable.Creator<BillBoardDetailEntity>() {
		@Override
		public BillBoardDetailEntity createFromParcel(Parcel in) {
			return new BillBoardDetailEntity(in);
		}

		@Override
		public BillBoardDetailEntity[] newArray(int size) {
			return new BillBoardDetailEntity[size];
		}
	};

	/**
	 * Returns the stored text unchanged, null included; every getter in this class works this way.
	 */
	public String getadult_flg() {
		return this.adult_flg;
	}

	public String getbillboard_display() {
		return this.billboard_display;
	}

	public String getbillboard_genre_name() {
		return this.billboard_genre_name;
	}

	public String getphoto_billboard_src() {
		return this.photo_billboard_src;
	}

	public String getbillboard_sexto() {
		return this.billboard_sexto;
	}

	public String getbillboard_subject() {
		return this.billboard_subject;
	}

	public String getbillboard_body() {
		return this.billboard_body;
	}

	public String getbillboard_photo() {
		return this.billboard_photo;
	}

	public String getbillboard_photo_thumbnail() {
		return this.billboard_photo_thumbnail;
	}

	public String getbillboard_photo_src() {
		return this.billboard_photo_src;
	}

	public String getsound_service_use() {
		return this.sound_service_use;
	}

	public String getbillboard_tel_use() {
		return this.billboard_tel_use;
	}

	public String getbillboard_sound() {
		return this.billboard_sound;
	}

	public String getbillboard_sound_src() {
		return this.billboard_sound_src;
	}

	public String getbillboard_post_time() {
		return this.billboard_post_time;
	}

	/**
	 * Returns the count as text; a reader needing a number must parse it and handle null or
	 * non-digit values itself.
	 */
	public String getbillboard_mail_count() {
		return this.billboard_mail_count;
	}

	/**
	 * Same for the max value; this class never relates it to billboard_mail_count.
	 */
	public String getbillboard_mail_count_max() {
		return this.billboard_mail_count_max;
	}

	public String getbillboard_send_mail() {
		return this.billboard_send_mail;
	}

	public String getbillboard_memo() {
		return this.billboard_memo;
	}

	public String getage_attestation_status() {
		return this.age_attestation_status;
	}

	public String getage_attestation_msg() {
		return this.age_attestation_msg;
	}

	/**
	 * The three tel getters read their field without this but behave the same as the others.
	 */
	public String getbillboard_tel_no() {
		return billboard_tel_no;
	}

	public String getbillboard_tel_action_msg() {
		return billboard_tel_action_msg;
	}

	public String getbillboard_tel_action() {
		return billboard_tel_action;
	}

	/**
	 * Setters replace one field with no check; a parcel already written keeps the old value, so
	 * the object must be written again to pass the change on.
	 */
	public void setadult_flg(String adult_flg) {
		this.adult_flg = adult_flg;
	}

	public void setbillboard_display(String billboard_display) {
		this.billboard_display = billboard_display;
	}

	public void setbillboard_genre_name(String billboard_genre_name) {
		this.billboard_genre_name = billboard_genre_name;
	}

	public void setphoto_billboard_src(String photo_billboard_src) {
		this.photo_billboard_src = photo_billboard_src;
	}

	public void setbillboard_sexto(String billboard_sexto) {
		this.billboard_sexto = billboard_sexto;
	}

	public void setbillboard_subject(String billboard_subject) {
		this.billboard_subject = billboard_subject;
	}

	public void setbillboard_body(String billboard_body) {
		this.billboard_body = billboard_body;
	}

	public void setbillboard_photo(String billboard_photo) {
		this.billboard_photo = billboard_photo;
	}

	public void setbillboard_photo_thumbnail(String billboard_photo_thumbnail) {
		this.billboard_photo_thumbnail = billboard_photo_thumbnail;
	}

	public void setbillboard_photo_src(String billboard_photo_src) {
		this.billboard_photo_src = billboard_photo_src;
	}

	public void setsound_service_use(String sound_service_use) {
		this.sound_service_use = sound_service_use;
	}

	public void setbillboard_tel_use(String billboard_tel_use) {
		this.billboard_tel_use = billboard_tel_use;
	}

	public void setbillboard_sound(String billboard_sound) {
		this.billboard_sound = billboard_sound;
	}

	public void setbillboard_sound_src(String billboard_sound_src) {
		this.billboard_sound_src = billboard_sound_src;
	}

	public void setbillboard_post_time(String billboard_post_time) {
		this.billboard_post_time = billboard_post_time;
	}

	/**
	 * Accepts any text, so a non-numeric count is stored without complaint.
	 */
	public void setbillboard_mail_count(String billboard_mail_count) {
		this.billboard_mail_count = billboard_mail_count;
	}

	public void setbillboard_mail_count_max(String billboard_mail_count_max) {
		this.billboard_mail_count_max = billboard_mail_count_max;
	}

	public void setbillboard_send_mail(String billboard_send_mail) {
		this.billboard_send_mail = billboard_send_mail;
	}

	public void setbillboard_memo(String billboard_memo) {
		this.billboard_memo = billboard_memo;
	}

	public void setage_attestation_status(String age_attestation_status) {
		this.age_attestation_status = age_attestation_status;
	}

	public void setage_attestation_msg(String age_attestation_msg) {
		this.age_attestation_msg = age_attestation_msg;
	}

	public void setbillboard_tel_no(String billboard_tel_no) {
		this.billboard_tel_no = billboard_tel_no;
	}

	public void setbillboard_tel_action_msg(String billboard_tel_action_msg) {
		this.billboard_tel_action_msg = billboard_tel_action_msg;
	}

	public void setbillboard_tel_action(String billboard_tel_action) {
		this.billboard_tel_action = billboard_tel_action;
	}
}
