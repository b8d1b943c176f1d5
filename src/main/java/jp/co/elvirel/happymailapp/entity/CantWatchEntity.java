/*
 * Holds a member's name, sex, age, residence, thumbnail and seq id as text, passes them between
 * Android components as a Parcelable, and exposes them through getters and setters that do no
 * checks. writeToParcel and the Parcel constructor share one order, name first and member_seq_id
 * last, so both must change together.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自分が見れないプロフィールのデータを保持するクラス
 *
 */
public class CantWatchEntity implements Parcelable {

	private String member_name;//名前
	private String member_sex;//性別
	private String member_age;//年齢
	private String member_residence;//住処
	private String member_thumbnail;//写真
	private String member_seq_id;

	/**
	 * Assigns member_seq_id before member_thumbnail, unlike the field and parcel order; this has
	 * no effect, since only the parcel read and write orders must match.
	 */
	public CantWatchEntity(String member_name, String member_sex, String member_age, String member_residence, String member_thumbnail, String member_seq_id) {
		this.member_name = member_name;
		this.member_sex = member_sex;
		this.member_age = member_age;
		this.member_residence = member_residence;
		this.member_seq_id = member_seq_id;
		this.member_thumbnail = member_thumbnail;
	}

	/**
	 * Reads thumbnail then seq id, matching writeToParcel; swapping those two lines in only one
	 * method would exchange the two values after a round trip.
	 */
	private CantWatchEntity(Parcel in) {
		member_name = in.readString();
		member_sex = in.readString();
		member_age = in.readString();
		member_residence = in.readString();
		member_thumbnail = in.readString();
		member_seq_id = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(member_name);
		out.writeString(member_sex);
		out.writeString(member_age);
		out.writeString(member_residence);
		out.writeString(member_thumbnail);
		out.writeString(member_seq_id);
	}

	public static final Parcelable.Creator<CantWatchEntity> CREATOR = new Parcelable.Creator<CantWatchEntity>() {
		@Override
		public CantWatchEntity createFromParcel(Parcel in) {
			return new CantWatchEntity(in);
		}

		@Override
		public CantWatchEntity[] newArray(int size) {
			return new CantWatchEntity[size];
		}
	};

	public String getmember_name() {
		return member_name;
	}

	public String getmember_sex() {
		return member_sex;
	}

	/**
	 * Returns age as text with no parsing, null included.
	 */
	public String getmember_age() {
		return member_age;
	}

	public String getmember_residence() {
		return member_residence;
	}

	public String getmember_thumbnail() {
		return member_thumbnail;
	}

	public String getmember_seq_id() {
		return member_seq_id;
	}

	/**
	 * Setters replace one value unchecked; a copy already written to a parcel keeps the old value.
	 */
	public void setmember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setmember_sex(String member_sex) {
		this.member_sex = member_sex;
	}

	public void setmember_age(String member_age) {
		this.member_age = member_age;
	}

	public void setmember_residence(String member_residence) {
		this.member_residence = member_residence;
	}

	public void setmember_thumbnail(String member_thumbnail) {
		this.member_thumbnail = member_thumbnail;
	}

	public void setmember_seq_id(String member_seq_id) {
		this.member_seq_id = member_seq_id;
	}
}
