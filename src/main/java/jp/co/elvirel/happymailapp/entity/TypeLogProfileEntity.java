/*
 * Holds one member profile entry as ten strings: a date, an unconfirmed flag and message, the
 * member's profile details, and two member ids. It can be created empty and filled through
 * setters, or built in one step through the ten-argument constructor. It also has a writeToParcel
 * method and a matching CREATOR, whose private constructor reads the fields back in the order they
 * were written.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unconfirmed flag is kept as text, not a boolean, so the flag value the caller stores is
 * returned unchanged.
 */
public class TypeLogProfileEntity{
	/**
	 *
	 *  タイプログエンティティ
	 *
	 */
	private String member_date; //日付
	private String member_mikakunin_flg; //未確認フラグ
	private String member_mikakunin_msg; //未確認メッセージ
	private String member_name; //メンバー名
	private String member_sex; //メンバー性別
	private String member_residence; //メンバーの住所
	private String member_age; //メンバーの年齢
	private String member_thumbnail; //メンバーのサムネイル画像
	private String my_member_seq_id; //自分のメンバーシーケンスID
	private String to_member_seq_id; //相手のメンバーシーケンスID

	/**
	 * コンストラクタ
	 *
	 */
	public TypeLogProfileEntity() {}

	/**
	 * @param member_date 日付
	 * @param member_mikakunin_flg 未確認フラグ
	 * @param member_mikakunin_msg 未確認メッセージ
	 * @param member_name メンバー名
	 * @param member_sex メンバー性別
	 * @param member_residence メンバーの住所
	 * @param member_age メンバーの年齢
	 * @param member_thumbnail  メンバーのサムネイル画像
	 * @param my_member_seq_id 自分のメンバーシーケンスID
	 * @param to_member_seq_id 相手のメンバーシーケンスID
	 */
	public TypeLogProfileEntity(String member_date, String member_mikakunin_flg, String member_mikakunin_msg,
			String member_name, String member_sex, String member_residence, String member_age, String member_thumbnail,
			String my_member_seq_id, String to_member_seq_id) {

		// Stores the arguments in field order without checks. The no-argument constructor above
		// instead leaves every field null until a setter runs.
		this.member_date = member_date;
		this.member_mikakunin_flg = member_mikakunin_flg;
		this.member_mikakunin_msg = member_mikakunin_msg;
		this.member_name = member_name;
		this.member_sex = member_sex;
		this.member_residence = member_residence;
		this.member_age = member_age;
		this.member_thumbnail = member_thumbnail;
		this.my_member_seq_id = my_member_seq_id;
		this.to_member_seq_id = to_member_seq_id;
	}

	/**
	 * pacelable で必要
	 */
	public int describeContents() {
		// Returns 0, meaning the written data contains no file descriptors.
		return 0;
	}

	/**
	 * Writes the ten strings in declaration order, member_date first and to_member_seq_id last,
	 * and ignores flags. The reading constructor relies on exactly this sequence, so a field added
	 * or moved here must be changed there too.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(member_date);
		out.writeString(member_mikakunin_flg);
		out.writeString(member_mikakunin_msg);
		out.writeString(member_name);
		out.writeString(member_sex);
		out.writeString(member_residence);
		out.writeString(member_age);
		out.writeString(member_thumbnail);
		out.writeString(my_member_seq_id);
		out.writeString(to_member_seq_id);
	}

	/**
	 * Builds instances from a Parcel by handing it to the private constructor. newArray returns an
	 * array of the requested size whose entries are all null.
	 */
	public static final Parcelable.Creator<TypeLogProfileEntity> CREATOR = new Parcelable.Creator<TypeLogProfileEntity>() {
		public TypeLogProfileEntity createFromParcel(Parcel in) {
			return new TypeLogProfileEntity(in);
		}

		public TypeLogProfileEntity[] newArray(int size) {
			return new TypeLogProfileEntity[size];
		}
	};

	/**
	 * Each readString takes the next value in sequence, so the tenth read yields to_member_seq_id.
	 * A null that was written comes back as null.
	 */
	private TypeLogProfileEntity(Parcel in) {
		member_date = in.readString();
		member_mikakunin_flg = in.readString();
		member_mikakunin_msg = in.readString();
		member_name = in.readString();
		member_sex = in.readString();
		member_residence = in.readString();
		member_age = in.readString();
		member_thumbnail = in.readString();
		my_member_seq_id = in.readString();
		to_member_seq_id = in.readString();
	}

	/**
	 * getter
	 */
	public String getmember_date(){ return member_date; }
	public String getmember_mikakunin_flg(){ return member_mikakunin_flg; }
	public String getmember_mikakunin_msg(){ return member_mikakunin_msg; }
	public String getmember_name(){ return member_name; }
	public String getmember_sex(){ return member_sex; }
	public String getmember_residence(){ return member_residence; }
	public String getmember_age(){ return member_age; }
	public String getmember_thumbnail(){ return member_thumbnail; }
	public String getmy_member_seq_id(){ return my_member_seq_id; }
	public String getto_member_seq_id(){ return to_member_seq_id; }

	/**
	 * setter
	 */
	public void setmember_date(String member_date){this.member_date = member_date; }
	public void setmember_mikakunin_flg(String member_mikakunin_flg){this.member_mikakunin_flg = member_mikakunin_flg; }
	public void setmember_mikakunin_msg(String member_mikakunin_msg){this.member_mikakunin_msg = member_mikakunin_msg; }
	public void setmember_name(String member_name){this.member_name = member_name; }
	public void setmember_sex(String member_sex){this.member_sex = member_sex; }
	public void setmember_residence(String member_residence){this.member_residence = member_residence; }
	public void setmember_age(String member_age){this.member_age = member_age; }
	public void setmember_thumbnail(String member_thumbnail){this.member_thumbnail = member_thumbnail; }
	public void setmy_member_seq_id(String my_member_seq_id){this.my_member_seq_id = my_member_seq_id; }
	public void setto_member_seq_id(String to_member_seq_id){this.to_member_seq_id = to_member_seq_id; }

}
