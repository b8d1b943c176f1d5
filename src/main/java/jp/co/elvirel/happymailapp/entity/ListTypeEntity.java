/*
 * Holds one member's list-row data as fourteen strings and passes it between Android components as
 * a Parcelable. The strings are age, residence, five picture and five thumbnail references,
 * sequence ID and last login. writeToParcel and the private Parcel constructor move only those
 * strings, in one fixed order, and CREATOR links the framework to that constructor. The per-image
 * int task IDs and the boolean flag live only in the instance and are set through their setters
 * after construction. getThumbnailCount derives how many thumbnails are filled in from the run of
 * non-empty thumbnail strings starting at the first.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ListTypeEntity implements Parcelable {

	private String member_age;// 年齢
	private String member_residence;// 居住地
	private String member_pict_1;// 画像1
	private String member_pict_2;// 画像2
	private String member_pict_3;// 画像3
	private String member_pict_4;// 画像4
	private String member_pict_5;// 画像5
	private String member_thum_1;// サムネイル1
	private String member_thum_2;// サムネイル2
	private String member_thum_3;// サムネイル3
	private String member_thum_4;// サムネイル4
	private String member_thum_5;// サムネイル5
	private String member_seq_id;// ユーザーSEQ
	private String member_last_loged_in;// 最終ログイン日時

	/**
	 * The ten task IDs default to 0 and change only through their setters. They are never written
	 * to or read from a Parcel, so an instance rebuilt by CREATOR has all of them at 0.
	 */
	private int member_pict_1_taskId;// イメージ1のtask ID
	private int member_pict_2_taskId;// イメージ2のtask ID
	private int member_pict_3_taskId;// イメージ3のtask ID
	private int member_pict_4_taskId;// イメージ4のtask ID
	private int member_pict_5_taskId;// イメージ5のtask ID
	private int member_thum_1_taskId;// サムネイル1のtask ID
	private int member_thum_2_taskId;// サムネイル2のtask ID
	private int member_thum_3_taskId;// サムネイル3のtask ID
	private int member_thum_4_taskId;// サムネイル4のtask ID
	private int member_thum_5_taskId;// サムネイル5のtask ID

	/**
	 * Like the task IDs, this flag is outside the parcel format, so a rebuilt instance starts at
	 * false whatever the sender held.
	 */
	private boolean type_on = false;// 未読の処理

	/**
	 * Reads the strings back in exactly the order writeToParcel wrote them. Parcel data is
	 * positional, so moving a line here without moving its twin there shifts every later value
	 * into the wrong field.
	 */
	private ListTypeEntity(Parcel parcel) {
		this.member_age = parcel.readString();
		this.member_residence = parcel.readString();
		this.member_pict_1 = parcel.readString();
		this.member_pict_2 = parcel.readString();
		this.member_pict_3 = parcel.readString();
		this.member_pict_4 = parcel.readString();
		this.member_pict_5 = parcel.readString();
		this.member_thum_1 = parcel.readString();
		this.member_thum_2 = parcel.readString();
		this.member_thum_3 = parcel.readString();
		this.member_thum_4 = parcel.readString();
		this.member_thum_5 = parcel.readString();
		this.member_seq_id = parcel.readString();
		this.member_last_loged_in = parcel.readString();
	}

	/**
	 * Takes the fourteen strings in the same order as the parcel layout, while task IDs stay 0 and
	 * the flag false until set. Arguments are stored unchecked, so a null thumbnail makes
	 * getThumbnailCount throw once its scan reaches that slot.
	 */
	public ListTypeEntity(String member_age, String member_residence,
			String member_pict_1, String member_pict_2, String member_pict_3,
			String member_pict_4, String member_pict_5, String member_thum_1,
			String member_thum_2, String member_thum_3, String member_thum_4,
			String member_thum_5, String member_seq_id,
			String member_last_loged_in) {
		this.member_age = member_age;
		this.member_residence = member_residence;
		this.member_pict_1 = member_pict_1;
		this.member_pict_2 = member_pict_2;
		this.member_pict_3 = member_pict_3;
		this.member_pict_4 = member_pict_4;
		this.member_pict_5 = member_pict_5;
		this.member_thum_1 = member_thum_1;
		this.member_thum_2 = member_thum_2;
		this.member_thum_3 = member_thum_3;
		this.member_thum_4 = member_thum_4;
		this.member_thum_5 = member_thum_5;
		this.member_seq_id = member_seq_id;
		this.member_last_loged_in = member_last_loged_in;
	}

	@Override
	public int describeContents() {
		// 0 declares no special objects such as file descriptors in the parceled contents, which
		// fits because only strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.member_age);
		dest.writeString(this.member_residence);
		dest.writeString(this.member_pict_1);
		dest.writeString(this.member_pict_2);
		dest.writeString(this.member_pict_3);
		dest.writeString(this.member_pict_4);
		dest.writeString(this.member_pict_5);
		dest.writeString(this.member_thum_1);
		dest.writeString(this.member_thum_2);
		dest.writeString(this.member_thum_3);
		dest.writeString(this.member_thum_4);
		dest.writeString(this.member_thum_5);
		dest.writeString(this.member_seq_id);
		dest.writeString(this.member_last_loged_in);
	}

	/**
	 * The framework looks this field up by the name CREATOR when unparcelling, so it must keep
	 * that name and stay public static.
	 */
	public static final Parcelable.Creator<ListTypeEntity> CREATOR = new Parcelable.Creator<ListTypeEntity>() {
		@Override
		public ListTypeEntity createFromParcel(Parcel source) {
			return new ListTypeEntity(source);
		}

		@Override
		public ListTypeEntity[] newArray(int size) {
			// Returns an array of the requested size holding only nulls, which the framework fills
			// when unparcelling arrays of this type.
			return new ListTypeEntity[size];
		}

	};

	public String getmember_age() {
		return member_age;
	}

	public String getmember_residence() {
		return member_residence;
	}

	public boolean isType_on() {
		return type_on;
	}

	public void setType_on(boolean type_on) {
		this.type_on = type_on;
	}

	public String getmember_pict_1() {
		return member_pict_1;
	}

	public String getmember_pict_2() {
		return member_pict_2;
	}

	public String getmember_pict_3() {
		return member_pict_3;
	}

	public String getmember_pict_4() {
		return member_pict_4;
	}

	public String getmember_pict_5() {
		return member_pict_5;
	}

	public String getmember_thum_1() {
		return member_thum_1;
	}

	public String getmember_thum_2() {
		return member_thum_2;
	}

	public String getmember_thum_3() {
		return member_thum_3;
	}

	public String getmember_thum_4() {
		return member_thum_4;
	}

	public String getmember_thum_5() {
		return member_thum_5;
	}

	public String getmember_seq_id() {
		return member_seq_id;
	}

	/**
	 * The task-ID accessors only store and return the int, and nothing in this class interprets
	 * the value.
	 */
	public int getMember_pict_1_taskId() {
		return member_pict_1_taskId;
	}

	public void setMember_pict_1_taskId(int member_pict_1_taskId) {
		this.member_pict_1_taskId = member_pict_1_taskId;
	}

	public int getMember_pict_2_taskId() {
		return member_pict_2_taskId;
	}

	public void setMember_pict_2_taskId(int member_pict_2_taskId) {
		this.member_pict_2_taskId = member_pict_2_taskId;
	}

	public int getMember_pict_3_taskId() {
		return member_pict_3_taskId;
	}

	public void setMember_pict_3_taskId(int member_pict_3_taskId) {
		this.member_pict_3_taskId = member_pict_3_taskId;
	}

	public int getMember_pict_4_taskId() {
		return member_pict_4_taskId;
	}

	public void setMember_pict_4_taskId(int member_pict_4_taskId) {
		this.member_pict_4_taskId = member_pict_4_taskId;
	}

	public int getMember_pict_5_taskId() {
		return member_pict_5_taskId;
	}

	public void setMember_pict_5_taskId(int member_pict_5_taskId) {
		this.member_pict_5_taskId = member_pict_5_taskId;
	}

	public int getMember_thum_1_taskId() {
		return member_thum_1_taskId;
	}

	public void setMember_thum_1_taskId(int member_thum_1_taskId) {
		this.member_thum_1_taskId = member_thum_1_taskId;
	}

	public int getMember_thum_2_taskId() {
		return member_thum_2_taskId;
	}

	public void setMember_thum_2_taskId(int member_thum_2_taskId) {
		this.member_thum_2_taskId = member_thum_2_taskId;
	}

	public int getMember_thum_3_taskId() {
		return member_thum_3_taskId;
	}

	public void setMember_thum_3_taskId(int member_thum_3_taskId) {
		this.member_thum_3_taskId = member_thum_3_taskId;
	}

	public int getMember_thum_4_taskId() {
		return member_thum_4_taskId;
	}

	public void setMember_thum_4_taskId(int member_thum_4_taskId) {
		this.member_thum_4_taskId = member_thum_4_taskId;
	}

	public int getMember_thum_5_taskId() {
		return member_thum_5_taskId;
	}

	public void setMember_thum_5_taskId(int member_thum_5_taskId) {
		this.member_thum_5_taskId = member_thum_5_taskId;
	}

	/**
	 * String setters accept any value, null included. getThumbnailCount will not tolerate a null
	 * on any thumbnail slot it reaches.
	 */
	public void setmember_age(String member_age) {
		this.member_age = member_age;
	}

	public void setmember_residence(String member_residence) {
		this.member_residence = member_residence;
	}

	public void setmember_pict_1(String member_pict_1) {
		this.member_pict_1 = member_pict_1;
	}

	public void setmember_pict_2(String member_pict_2) {
		this.member_pict_2 = member_pict_2;
	}

	public void setmember_pict_3(String member_pict_3) {
		this.member_pict_3 = member_pict_3;
	}

	public void setmember_pict_4(String member_pict_4) {
		this.member_pict_4 = member_pict_4;
	}

	public void setmember_pict_5(String member_pict_5) {
		this.member_pict_5 = member_pict_5;
	}

	public void setmember_thum_1(String member_thum_1) {
		this.member_thum_1 = member_thum_1;
	}

	public void setmember_thum_2(String member_thum_2) {
		this.member_thum_2 = member_thum_2;
	}

	public void setmember_thum_3(String member_thum_3) {
		this.member_thum_3 = member_thum_3;
	}

	public void setmember_thum_4(String member_thum_4) {
		this.member_thum_4 = member_thum_4;
	}

	public void setmember_thum_5(String member_thum_5) {
		this.member_thum_5 = member_thum_5;
	}

	public String getmember_last_loged_in() {
		return member_last_loged_in;
	}

	public void setmember_last_loged_in(String member_last_loged_in) {
		this.member_last_loged_in = member_last_loged_in;
	}

	public void setmember_seq_id(String member_seq_id) {
		this.member_seq_id = member_seq_id;
	}
	
	/**
	 * Counts thumbnails up to the first empty thumbnail string, so later slots are ignored even if
	 * filled. For example, thum_1 "a", thum_2 "b", thum_3 "" and thum_4 "c" gives 2. The result is
	 * always from 0 to 5.
	 */
	public int getThumbnailCount(){
		
		int count;
		
		// equals is called on the field itself, so a null in any slot the chain reaches throws
		// NullPointerException. Slots after the first empty one are never dereferenced, so nulls
		// there do no harm.
		if( member_thum_1.equals("") ){		
			count = 0;			
		}else if( member_thum_2.equals("") ){
			count = 1;
		}else if( member_thum_3.equals("") ){
			count = 2;
		}else if( member_thum_4.equals("") ){
			count = 3;
		}else if( member_thum_5.equals("") ){
			count = 4;
		}else{
			count = 5;
		}
		
		return count;
	}
}
