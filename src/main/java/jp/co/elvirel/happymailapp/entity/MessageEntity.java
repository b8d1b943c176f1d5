/*
 * Holds one message and its display data as strings. This covers sender and recipient ids, subject
 * and body, several attachment slots, the other member's profile fields, timestamps and two flags,
 * and the object can be sent between components in a Parcel. Data enters through the 24-argument
 * constructor or through setters on an empty instance. writeToParcel and the private Parcel
 * constructor keep all 25 fields in one shared order. Four getters turn their stored text into int
 * with Integer.parseInt, so the text in those fields must be a plain decimal number before those
 * getters are called.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEntity implements Parcelable {
	private String seq_id;
	private String from_member_seq_id;
	private String to_member_seq_id;
	private String message_subject;
	private String message_body;
	private String attached_photo;
	private String attached_movie;
	private String attached_stamp;
	private String attached_location;
	private String attached_sound;
	private String attached_thumbnail;
	private String attached_fixed_phrase;
	private String member_nickname;
	private String member_seq_id;
	private String member_sex;
	private String member_age;
	private String member_thumbnail;
	private String created_on ;
	private String updated_on ;
	private String opened_on;
	private String replied_on;
	private String bokashi;     //ぼかし有無
	private String able_delete;  //消去可否
	private String member_residence;
	/**
	 * This field is not a constructor parameter. The 24-argument constructor sets it to null, so
	 * only setfixword_no or a Parcel round trip gives it a value.
	 */
	private String fixword_no;

	/**
	 * Every field starts as null here. The int getters throw NumberFormatException until their
	 * field has been set to a decimal string.
	 */
	public MessageEntity() {
	}

	/**
	 * All 24 parameters are String, so two swapped arguments still compile and silently fill the
	 * wrong fields. Callers must follow this exact order. The parameter opended_on is stored into
	 * the field opened_on.
	 */
	public MessageEntity(String seq_id,String from_member_seq_id,String to_member_seq_id,String message_subject,String message_body,
						 String attached_photo,String attached_movie,String attached_stamp,String attached_location,String attached_sound,
						 String attached_thumbnail, String attached_fixed_phrase, String member_nickname, String member_seq_id, String member_sex,
						 String member_age, String member_thumbnail, String created_on, String updated_on, String opended_on, String replied_on, String bokashi,String able_delete,String member_residence){

		this.seq_id=seq_id;
		this.from_member_seq_id=from_member_seq_id;
		this.to_member_seq_id=to_member_seq_id;
		this.message_subject=message_subject;
		this.message_body=message_body;
		this.attached_photo=attached_photo;
		this.attached_movie=attached_movie;
		this.attached_stamp=attached_stamp;
		this.attached_location=attached_location;
		this.attached_sound=attached_sound;
		this.attached_thumbnail=attached_thumbnail;
		this.attached_fixed_phrase=attached_fixed_phrase;
		this.member_nickname=member_nickname;
		this.member_seq_id=member_seq_id;
		this.member_sex=member_sex;
		this.member_age=member_age;
		this.member_thumbnail=member_thumbnail;
		this.created_on=created_on;
		this.updated_on=updated_on;
		this.opened_on=opended_on;
		this.replied_on=replied_on;
		this.bokashi=bokashi;
		this.able_delete=able_delete;
		this.member_residence=member_residence;
		// The explicit null keeps getfixword_no from working until a setter supplies a value. A
		// null is still written to and read back from a Parcel as null.
		this.fixword_no=null;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel out,int flags){
		out.writeString(seq_id);
		out.writeString(from_member_seq_id);
		out.writeString(to_member_seq_id);
		out.writeString(message_subject);
		out.writeString(message_body);
		out.writeString(attached_photo);
		out.writeString(attached_movie);
		out.writeString(attached_stamp);
		out.writeString(attached_location);
		out.writeString(attached_sound);
		out.writeString(attached_thumbnail);
		out.writeString(attached_fixed_phrase);
		out.writeString(member_nickname);
		out.writeString(member_seq_id);
		out.writeString(member_sex);
		out.writeString(member_age);
		out.writeString(member_thumbnail);
		out.writeString(created_on);
		out.writeString(updated_on);
		out.writeString(opened_on);
		out.writeString(replied_on);
		out.writeString(bokashi);
		out.writeString(able_delete);
		out.writeString(member_residence);
		out.writeString(fixword_no);
	}

    /**
     * Reads the strings in the order writeToParcel wrote them. A Parcel written by an older layout
     * with fewer fields would shift or leave trailing fields unread.
     */
    private MessageEntity(Parcel in){
		seq_id = in.readString();
		from_member_seq_id = in.readString();
		to_member_seq_id = in.readString();
		message_subject=in.readString();
		message_body=in.readString();
		attached_photo = in.readString();
		attached_movie = in.readString();
		attached_stamp = in.readString();
		attached_location = in.readString();
		attached_sound = in.readString();
		attached_thumbnail = in.readString();
		attached_fixed_phrase = in.readString();
		member_nickname=in.readString();
		member_seq_id=in.readString();
		member_sex=in.readString();
		member_age=in.readString();
		member_thumbnail=in.readString();
		created_on=in.readString();
		updated_on=in.readString();
		opened_on=in.readString();
		replied_on=in.readString();
		bokashi=in.readString();
		able_delete=in.readString();
		member_residence=in.readString();
		fixword_no=in.readString();
    }

    public String getseq_id(){
        return seq_id;
    }
    /**
     * Parses the stored text on each call, so "1024" returns 1024. Null, empty text, non-digit
     * text or a value above Integer.MAX_VALUE throws NumberFormatException. The id is stored as
     * text and only checked here.
     */
    public int getfrom_member_seq_id(){
        return Integer.parseInt(from_member_seq_id);
    }
    public String getto_member_seq_id(){
        return to_member_seq_id;
    }
    public String getmessage_subject(){
        return message_subject;
    }
    public String getmessage_body(){
        return message_body;
    }
    public String getattached_photo(){
        return attached_photo;
    }
    public String getattached_movie(){
        return attached_movie;
    }
    public String getattached_stamp(){
        return attached_stamp;
    }
    public String getattached_location(){
        return attached_location;
    }
    public  String getattached_sound(){
        return attached_sound;
    }
    public String getattached_thumbnail(){
        return attached_thumbnail;
    }
    public String getattached_fixed_phrase(){
        return attached_fixed_phrase;
    }
    public String getmember_nickname(){
        return member_nickname;
    }
    public String getmember_seq_id(){
        return member_seq_id;
    }
    public String getmember_sex(){
        return member_sex;
    }
    public String getmember_age(){
        return member_age;
    }
    public String getmember_thumbnail(){
        return member_thumbnail;
    }
    public String getcreated_on(){
        return created_on;
    }
    public String getupdated_on(){
        return updated_on;
    }
    public String getopened_on(){
        return opened_on;
    }
    public String getreplied_on(){
        return replied_on;
    }
	/**
	 * Converts the blur flag text to int, so "1" gives 1 and "0" gives 0. A null or non-numeric
	 * value throws NumberFormatException.
	 */
	public int getbokashi(){
		return Integer.parseInt(bokashi);
	}
    /**
     * Parses the delete flag text the same way. It throws NumberFormatException when able_delete
     * is null, which is its state after the no-arg constructor.
     */
    public int getable_delete(){
        return Integer.parseInt(able_delete);
    }
    public String getmember_residence(){
        return member_residence;
    }
	/**
	 * Fails with NumberFormatException after the 24-argument constructor unless setfixword_no was
	 * called first, because that constructor leaves the field null.
	 */
	public int getfixword_no(){
		return Integer.parseInt(fixword_no);
	}
    public void setseq_id(String seq_id) {
        this.seq_id = seq_id;
    }
    /**
     * Stores any text unchecked. A non-numeric value only fails later, when getfrom_member_seq_id
     * parses it.
     */
    public void setfrom_member_seq_id(String from_member_seq_id) {
        this.from_member_seq_id = from_member_seq_id;
    }
    public void setto_member_seq_id(String to_member_seq_id) {
        this.to_member_seq_id = to_member_seq_id;
    }
    public void setmessage_subject(String message_subject) {
        this.message_subject = message_subject;
    }
    public void setmessage_body(String message_body) {
        this.message_body = message_body;
    }
    public void setattached_photo(String attached_photo) {
        this.attached_photo = attached_photo;
    }
    public void setattached_movie(String attached_movie) {
        this.attached_movie = attached_movie;
    }
    public void setattached_stamp(String attached_stamp) {
        this.attached_stamp = attached_stamp;
    }
    public void setattached_location(String attached_location) {
        this.attached_location = attached_location;
    }
    public void setattached_sound(String attached_sound) {
        this.attached_sound = attached_sound;
    }
    public void setattached_thumbnail(String attached_thumbnail) {
        this.attached_thumbnail  = attached_thumbnail ;
    }
    public void setattached_fixed_phrase(String attached_fixed_phrase) {
        this.attached_fixed_phrase = attached_fixed_phrase;
    }
    public void setmember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }
    public void setmember_seq_id(String member_seq_id) {
        this.member_seq_id  = member_seq_id ;
    }
    public void setmember_sex(String member_sex) {
        this.member_sex  = member_sex;
    }
    public void setmember_age(String member_age) {
        this.member_age  = member_age;
    }
    public void setmember_thumbnail(String member_thumbnail) {
        this.member_thumbnail = member_thumbnail;
    }
    public void setcreated_on(String created_on) {
        this.created_on = created_on;
    }
    public void setupdated_on(String updated_on) {
        this.updated_on = updated_on;
    }
    public void setopened_on(String opened_on) {
        this.opened_on  = opened_on;
    }
    public void setreplied_on(String replied_on) {
        this.replied_on = replied_on;
    }
    public void setbokashi(String bokashi) {
        this.bokashi = bokashi;
    }
    public void setable_delete(String able_delete) {
        this.able_delete = able_delete;
    }
    public void setmember_residence(String member_residence) {
        this.member_residence = member_residence;
    }
	public void setfixword_no(String fixword_no) {
		this.fixword_no = fixword_no;
	}

    /**
     * Android looks this up by name when unparceling, so it must stay public static final and be
     * called CREATOR.
     */
    public static final Parcelable.Creator<MessageEntity> CREATOR = new Parcelable.Creator<MessageEntity>() {
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }
 
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

}
