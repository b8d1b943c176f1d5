/*
 * Holds a member's stated partner preferences as twelve strings and passes them between Android
 * components as a Parcelable. The strings are the member's sequence ID and name, then ten
 * favourite-* values covering age, body, marital, children, smoking, drinking, car, blood type and
 * constellation. The constructor, writeToParcel and the private Parcel constructor share one field
 * order, and CREATOR routes parcels to the private constructor. Each field also has a getter and
 * setter, so callers can read and edit an instance in place after construction or unparcelling.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInterestEntity implements Parcelable{

	/**
	 * メンバーSEQ
	 */
	private String member_seq_id;
	
	/**
	 * ニックネーム
	 */
	private String member_name;
	
	/**
	 * 年齢
	 */
	private String member_favorite_age;
	
	/**
	 * 身長
	 */
	private String member_favorite_height;
	
	/**
	 * 体重
	 */
	private String member_favorite_weight;
	
	/**
	 * 婚姻状況
	 */
	private String member_favorite_marital_status;
	

	/**
	 * 子供の有無
	 */
	private String member_favorite_children;
	

	/**
	 * 喫煙状況
	 */
	private String member_favorite_smorking_status;
	
	
	/**
	 * 飲酒状況
	 */
	private String member_favorite_drinking_status;
	
	
	/**
	 * 車の有無
	 */
	private String member_favorite_have_car;
	
	
	/**
	 * 血液型
	 */
	private String member_favorite_blood_type;
	
	
	/**
	 * 星座
	 */
	private String member_favorite_constellation;
	

	/**
	 * Takes the twelve strings in parcel order, the ID and name first and then the ten
	 * preferences. Values are stored as given, with no null or format check.
	 */
	public MemberInterestEntity(String member_seq_id, String member_name,
			String member_favorite_age, String member_favorite_height,
			String member_favorite_weight,
			String member_favorite_marital_status,
			String member_favorite_children,
			String member_favorite_smorking_status,
			String member_favorite_drinking_status, String member_favorite_have_car,
			String member_favorite_blood_type,
			String member_favorite_constellation) {
		
		
		this.member_seq_id = member_seq_id;
		this.member_name = member_name;
		this.member_favorite_age = member_favorite_age;
		this.member_favorite_height = member_favorite_height;
		this.member_favorite_weight = member_favorite_weight;
		this.member_favorite_marital_status = member_favorite_marital_status;
		this.member_favorite_children = member_favorite_children;
		this.member_favorite_smorking_status = member_favorite_smorking_status;
		this.member_favorite_drinking_status = member_favorite_drinking_status;
		this.member_favorite_have_car = member_favorite_have_car;
		this.member_favorite_blood_type = member_favorite_blood_type;
		this.member_favorite_constellation = member_favorite_constellation;
	}

	 /**
	  * Reads in the same order writeToParcel writes. Parcel values are positional, so any
	  * reordering on one side alone moves every later value into the wrong field.
	  */
	 private MemberInterestEntity(Parcel parcel) {			 
		 this.member_seq_id = parcel.readString();
		 this.member_name = parcel.readString();
		 this.member_favorite_age = parcel.readString();
		 this.member_favorite_height = parcel.readString();
		 this.member_favorite_weight = parcel.readString();
		 this.member_favorite_marital_status = parcel.readString();
		 this.member_favorite_children = parcel.readString();
		 this.member_favorite_smorking_status = parcel.readString();
		 this.member_favorite_drinking_status = parcel.readString();
		 this.member_favorite_have_car = parcel.readString();
		 this.member_favorite_blood_type = parcel.readString();
		 this.member_favorite_constellation = parcel.readString();
	 }

	@Override
	public int describeContents() {
		// 0 means no file descriptors are among the contents, which fits because only strings are
		// written.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.member_seq_id);
		dest.writeString(this.member_name);
		dest.writeString(this.member_favorite_age);
		dest.writeString(this.member_favorite_height);
		dest.writeString(this.member_favorite_weight);
		dest.writeString(this.member_favorite_marital_status);
		dest.writeString(this.member_favorite_children);
		dest.writeString(this.member_favorite_smorking_status);
		dest.writeString(this.member_favorite_drinking_status);
		dest.writeString(this.member_favorite_have_car);
		dest.writeString(this.member_favorite_blood_type);
		dest.writeString(this.member_favorite_constellation);
	}

	/**
	 * The framework finds this field by the name CREATOR, so it must keep that name and stay
	 * public static.
	 */
	public static final Parcelable.Creator<MemberInterestEntity> CREATOR = new Parcelable.Creator<MemberInterestEntity>() {
	
		@Override
		public MemberInterestEntity createFromParcel(Parcel source) {
			
			return new MemberInterestEntity(source);
		}
		
		@Override
		public MemberInterestEntity[] newArray(int size) {
			
			// Returns an array of the requested size holding only nulls, for the framework to fill
			// when unparcelling arrays.
			return new MemberInterestEntity[size];
		}
	};
	
	/**
	 * Getters return the stored strings as they are, with no defaulting of null or empty values.
	 */
	public String getmember_seq_id() {
		return member_seq_id;
	}

	public String getmember_name() {
		return member_name;
	}

	public String getmember_favorite_age() {
		return member_favorite_age;
	}

	public String getmember_favorite_height() {
		return member_favorite_height;
	}

	public String getmember_favorite_weight() {
		return member_favorite_weight;
	}

	public String getmember_favorite_marital_status() {
		return member_favorite_marital_status;
	}

	public String getmember_favorite_children() {
		return member_favorite_children;
	}

	public String getmember_favorite_smorking_status() {
		return member_favorite_smorking_status;
	}

	public String getmember_favorite_drinking_status() {
		return member_favorite_drinking_status;
	}

	public String getmember_favorite_have_car() {
		return member_favorite_have_car;
	}

	public String getmember_favorite_blood_type() {
		return member_favorite_blood_type;
	}

	public String getmember_favorite_constellation() {
		return member_favorite_constellation;
	}
	
	/**
	 * Setters replace the field directly and accept null. Changes after writeToParcel do not reach
	 * copies already unparcelled elsewhere, because those are separate instances.
	 */
	public void setmember_seq_id(String member_seq_id) {
		this.member_seq_id = member_seq_id;
	}

	public void setmember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setmember_favorite_age(String member_favorite_age) {
		this.member_favorite_age = member_favorite_age;
	}

	public void setmember_favorite_height(String member_favorite_height) {
		this.member_favorite_height = member_favorite_height;
	}

	public void setmember_favorite_weight(String member_favorite_weight) {
		this.member_favorite_weight = member_favorite_weight;
	}

	public void setmember_favorite_marital_status(
			String member_favorite_marital_status) {
		this.member_favorite_marital_status = member_favorite_marital_status;
	}

	public void setmember_favorite_children(String member_favorite_children) {
		this.member_favorite_children = member_favorite_children;
	}

	public void setmember_favorite_smorking_status(
			String member_favorite_smorking_status) {
		this.member_favorite_smorking_status = member_favorite_smorking_status;
	}

	public void setmember_favorite_drinking_status(
			String member_favorite_drinking_status) {
		this.member_favorite_drinking_status = member_favorite_drinking_status;
	}

	public void setmember_favorite_have_car(String member_favorite_have_car) {
		this.member_favorite_have_car = member_favorite_have_car;
	}

	public void setmember_favorite_blood_type(String member_favorite_blood_type) {
		this.member_favorite_blood_type = member_favorite_blood_type;
	}

	public void setmember_favorite_constellation(
			String member_favorite_constellation) {
		this.member_favorite_constellation = member_favorite_constellation;
	}
}
