/*
 * Holds one support inquiry as fourteen text fields and lets it pass between Android components as
 * a Parcelable. The fields cover the inquiry, its sender and receiver, the sender's profile, an
 * attached photo and two dates. writeToParcel writes the fields one after another. The CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them back in the same
 * sequence, so the two lists must stay in step. Apart from that, the object is a plain holder: its
 * getters and setters read and replace single fields with no checks.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, including age and both dates, so each value keeps whatever text form
 * the caller supplied; nothing here parses or validates it.
 */
public class SupportInquireEntity implements Parcelable{
	/**
	 *  サポートお問い合わせエンティティ
	 */
	private String seq_id; //個別問い合わせのシーケンスID
	private String from_member_seq_id; //お問い合わせを行ったメンバーのシーケンスID
	private String to_member_seq_id; //お問い合わせ指示を行ったメンバーのシーケンスID
	private String inquire_seq_id; //問い合わせする項目のシーケンスID
	private String inquire_body; //問い合わせの内容
	private String member_nickname; //お問い合わせを行ったメンバーのニックネーム
	private String member_seq_id; //お問い合わせを行ったメンバーのメンバーシーケンスID
	private String member_sex; //お問い合わせを行ったメンバーの性別
	private String member_age; //お問い合わせを行ったメンバーの年齢
	private String member_thumbnail; //お問い合わせを行ったメンバーのサムネイル画像
	private String attached_photo; //添付された画像
	private String attached_thumbnail; //添付された画像サムネイル
	private String created_on; //問い合わせを行った日付
	private String opened_on; //問い合わせを開封した日付

	/**
	 * コンストラクタ
	 * @param seq_id 個別問い合わせのシーケンスID
	 * @param from_member_seq_id お問い合わせを行ったメンバーのシーケンスID
	 * @param to_member_seq_id お問い合わせ指示を行ったメンバーのシーケンスID
	 * @param inquire_seq_id 問い合わせする項目のシーケンスID
	 * @param inquire_body 問い合わせの内容
	 * @param member_nickname お問い合わせを行ったメンバーのニックネーム
	 * @param member_seq_id お問い合わせを行ったメンバーのメンバーシーケンスID
	 * @param member_sex お問い合わせを行ったメンバーの性別
	 * @param member_age お問い合わせを行ったメンバーの年齢
	 * @param member_thumbnail お問い合わせを行ったメンバーのサムネイル画像
	 * @param attached_photo 添付された画像
	 * @param attached_thumbnail 添付された画像サムネイル
	 * @param created_on 問い合わせを行った日付
	 * @param opened_on 問い合わせを開封した日付
	 */
	public SupportInquireEntity(String seq_id, String from_member_seq_id, String to_member_seq_id, String inquire_seq_id,
			String inquire_body, String member_nickname, String member_seq_id,String member_sex, String member_age, String member_thumbnail,
			String attached_photo, String attached_thumbnail, String created_on, String opened_on) {
		// Copies each argument into its field exactly as given, accepting null or empty strings.
		// The argument order, seq_id first and opened_on last, is the same order used when writing
		// to and reading from a Parcel.
		this.seq_id = seq_id;
		this.from_member_seq_id = from_member_seq_id;
		this.to_member_seq_id = to_member_seq_id;
		this.inquire_seq_id = inquire_seq_id;
		this.inquire_body = inquire_body;
		this.member_nickname = member_nickname;
		this.member_seq_id = member_seq_id;
		this.member_sex = member_sex;
		this.member_age = member_age;
		this.member_thumbnail = member_thumbnail;
		this.attached_photo = attached_photo;
		this.attached_thumbnail = attached_thumbnail;
		this.created_on = created_on;
		this.opened_on = opened_on;
	}

	/**
	 * pacelable で必要
	 */
	@Override
	public int describeContents() {
		// Returns 0 because the written data holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * A Parcel stores values without field names, so the Parcel constructor recovers them purely
	 * by position. flags is not used. A new field needs a write here and a read there at the same
	 * position; otherwise every later field on the receiving side shifts by one.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeString accepts null, so a field that was never set arrives as null in the rebuilt
		// copy rather than failing.
		out.writeString(seq_id);
		out.writeString(from_member_seq_id);
		out.writeString(to_member_seq_id);
		out.writeString(inquire_seq_id);
		out.writeString(inquire_body);
		out.writeString(member_nickname);
		out.writeString(member_seq_id);
		out.writeString(member_sex);
		out.writeString(member_age);
		out.writeString(member_thumbnail);
		out.writeString(attached_photo);
		out.writeString(attached_thumbnail);
		out.writeString(created_on);
		out.writeString(opened_on);
	}

	/**
	 * CREATOR is the public static factory that the Android framework looks up to rebuild this
	 * type, for example when the entity is read back from an Intent extra or a Bundle.
	 */
	public static final Parcelable.Creator<SupportInquireEntity> CREATOR = new Parcelable.Creator<SupportInquireEntity>() {
		public SupportInquireEntity createFromParcel(Parcel in) {
			return new SupportInquireEntity(in);
		}
		public SupportInquireEntity[] newArray(int size) {
			// Only allocates the array; each slot starts as null, so a size of 3 gives three null
			// entries.
			return new SupportInquireEntity[size];
		}
	};

	/**
	 * Reads fields in the order writeToParcel wrote them: the first readString yields seq_id, the
	 * second from_member_seq_id, and the fourteenth opened_on.
	 */
	private SupportInquireEntity(Parcel in) {
		seq_id = in.readString();
		from_member_seq_id = in.readString();
		to_member_seq_id = in.readString();
		inquire_seq_id = in.readString();
		inquire_body = in.readString();
		member_nickname = in.readString();
		member_seq_id = in.readString();
		member_sex = in.readString();
		member_age = in.readString();
		member_thumbnail = in.readString();
		attached_photo = in.readString();
		attached_thumbnail = in.readString();
		created_on = in.readString();
		opened_on = in.readString();

	}

	/**
	 * getter
	 */
	public String getseq_id() { return seq_id;}
	public String getfrom_member_seq_id() { return from_member_seq_id; }
	public String getto_member_seq_id() { return to_member_seq_id; }
	public String getinquire_seq_id() { return inquire_seq_id; }
	public String getinquire_body() { return inquire_body; }
	public String getmember_nickname() { return member_nickname; }
	public String getmember_seq_id() { return member_seq_id; }
	public String getmember_sex() { return member_sex;}
	public String getmember_age() { return member_age;}
	public String getmember_thumbnail(){ return member_thumbnail; }
	public String getAttached_photo(){ return attached_photo; }
	public String getAttached_thumbnail(){ return attached_thumbnail; }
	public String getcreated_on(){ return created_on; }
	public String getopened_on(){ return opened_on; }

	/**
	 * setter
	 */
	public void setseq_id(String seq_id) { this.seq_id = seq_id ; }
	/**
	 * A setter replaces its field without validation. A change made after the object was written
	 * to a Parcel does not reach copies already rebuilt from that Parcel, since those are separate
	 * objects.
	 */
	public void setfrom_member_seq_id(String from_member_seq_id) { this.from_member_seq_id = from_member_seq_id ; }
	public void setto_member_seq_id(String to_member_seq_id) { this.to_member_seq_id = to_member_seq_id; }
	public void setinquire_seq_id(String inquire_seq_id) { this.inquire_seq_id = inquire_seq_id; }
	public void setinquire_body(String inquire_body) { this.inquire_body = inquire_body; }
	public void setmember_nickname(String member_nickname) { this.member_nickname = member_nickname; }
	public void setmember_seq_id(String member_seq_id) { this.member_seq_id = member_seq_id; }
	public void setmember_sex(String member_sex) { this.member_sex = member_sex;}
	public void setmember_age(String member_age) { this.member_age = member_age;}
	public void setmember_thumbnail(String member_thumbnail){ this.member_thumbnail = member_thumbnail;  }
	public void setAttached_photo(String attached_photo){ this.attached_photo = attached_photo; }
	public void setAttached_thumbnail(String attached_thumbnail){ this.attached_thumbnail = attached_thumbnail; }
	public void setcreated_on(String created_on){ this.created_on = created_on; }
	public void setopened_on(String opened_on){ this.opened_on = opened_on; }

}
