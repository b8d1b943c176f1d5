/*
 * Holds fifteen string values for one record and lets Android carry it between components by
 * flattening it into a Parcel and rebuilding it from one. Callers fill it through the public
 * constructor or the setters. writeToParcel writes every field in a fixed sequence, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which must read them back in that
 * same sequence. Getters and setters give plain access with no checks or conversion.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoEntity implements Parcelable {

    /**
     * Every field is a String, including member_age, created_on and opened_on, so any parsing into
     * numbers or times is left to the code that reads them.
     */
    private String seq_id;
    private String from_member_seq_id;
    private String to_member_seq_id;
    private String info_seq_id;
    private String info_subject;
    private String info_body;
    private String info_body_s;
    private String info_type;
    private String member_nickname;
    private String member_seq_id;
    private String member_sex;
    private String member_age;
    private String member_thumbnail;
    private String created_on;
    private String opened_on;

    /**
     * All fifteen parameters share one type and are matched only by position, so swapping two
     * arguments still compiles and silently stores values in the wrong fields; the order follows
     * the field declarations.
     */
    public InfoEntity(String seq_id,String from_member_seq_id,String to_member_seq_id,String info_seq_id,String info_subject,String info_body,String info_body_s,String info_type,String member_nickname,String member_seq_id, String member_sex, String member_age, String member_thumbnail, String created_on, String opened_on) {
        this.seq_id = seq_id;
        this.from_member_seq_id = from_member_seq_id;
        this.to_member_seq_id = to_member_seq_id;
        this.info_seq_id = info_seq_id;
        this.info_subject = info_subject;
        this.info_body = info_body;
        this.info_body_s = info_body_s;
        this.info_type = info_type;
        this.member_nickname = member_nickname;
        this.member_seq_id = member_seq_id;
        this.member_sex = member_sex;
        this.member_age = member_age;
        this.member_thumbnail = member_thumbnail;
        this.created_on = created_on;
        this.opened_on = opened_on;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content the returned
     * bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the layout of the parcel: the private constructor reads the same fifteen
     * strings in the same sequence. Adding, removing or reordering a field must change both places
     * together, or every later field is read into its neighbour. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(seq_id);
        out.writeString(from_member_seq_id);
        out.writeString(to_member_seq_id);
        out.writeString(info_seq_id);
        out.writeString(info_subject);
        out.writeString(info_body);
        out.writeString(info_body_s);
        out.writeString(info_type);
        out.writeString(member_nickname);
        out.writeString(member_seq_id);
        out.writeString(member_sex);
        out.writeString(member_age);
        out.writeString(member_thumbnail);
        out.writeString(created_on);
        out.writeString(opened_on);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it or making it non-static stops instances from being rebuilt.
     */
    public static final Parcelable.Creator<InfoEntity> CREATOR
            = new Parcelable.Creator<InfoEntity>() {
        public InfoEntity createFromParcel(Parcel in) {
            return new InfoEntity(in);
        }

        // The returned array holds only null slots, which the caller fills.
        public InfoEntity[] newArray(int size) {
            return new InfoEntity[size];
        }
    };

    /**
     * Private so that only CREATOR builds instances from a parcel; each readString call consumes
     * the next string in the order writeToParcel wrote them.
     */
    private InfoEntity(Parcel in) {
        seq_id = in.readString();
        from_member_seq_id = in.readString();
        to_member_seq_id = in.readString();
        info_seq_id = in.readString();
        info_subject = in.readString();
        info_body = in.readString();
        info_body_s = in.readString();
        info_type = in.readString();
        member_nickname = in.readString();
        member_seq_id = in.readString();
        member_sex = in.readString();
        member_age = in.readString();
        member_thumbnail = in.readString();
        created_on = in.readString();
        opened_on = in.readString();
    }

    /**
     * Getters return the stored reference unchanged, which is null wherever a null was passed in
     * or read from the parcel.
     */
    public String getseq_id() {
        return this.seq_id;
    }
    public String getfrom_member_seq_id() {
        return this.from_member_seq_id;
    }
    public String getto_member_seq_id() {
        return this.to_member_seq_id;
    }
    public String getinfo_seq_id() { return this.info_seq_id; }
    public String getinfo_subject() {
        return this.info_subject;
    }
    public String getinfo_body() {
        return this.info_body;
    }
    public String getinfo_body_s() {
        return this.info_body_s;
    }
    public String getinfo_type() {
        return this.info_type;
    }
    public String getmember_nickname() { return this.member_nickname; }
    public String getmember_seq_id() { return this.member_seq_id; }
    public String getmember_sex() { return this.member_sex; }
    public String getmember_age() { return this.member_age; }
    public String getmember_thumbnail() { return this.member_thumbnail; }
    public String getcreated_on() {
        return this.created_on;
    }
    public String getopened_on() {
        return this.opened_on;
    }

    /**
     * Setters replace a field without validation; a parcel already written keeps the old value, so
     * the object must be written again for the change to travel.
     */
    public void setseq_id(String seq_id) {
        this.seq_id = seq_id;
    }
    public void setfrom_member_seq_id(String from_member_seq_id) {
        this.from_member_seq_id = from_member_seq_id;
    }
    public void setto_member_seq_id(String to_member_seq_id) {
        this.to_member_seq_id = to_member_seq_id;
    }
    public void setinfo_seq_id(String info_seq_id) {
        this.info_seq_id = info_seq_id;
    }
    public void setinfo_subject(String info_subject) {
        this.info_subject = info_subject;
    }
    public void setinfo_body(String info_body) {
        this.info_body = info_body;
    }
    public void setinfo_body_s(String info_body_s) {
        this.info_body_s = info_body_s;
    }
    public void setinfo_type(String info_type) {
        this.info_type = info_type;
    }
    public void setmember_nickname(String member_nickname) { this.member_nickname=member_nickname; }
    public void setmember_seq_id(String member_seq_id) { this.member_seq_id=member_seq_id; }
    public void setmember_sex(String member_sex) { this.member_sex=member_sex; }
    public void setmember_age(String member_age) { this.member_age=member_age; }
    public void setmember_thumbnail(String member_thumbnail) { this.member_thumbnail=member_thumbnail; }
    public void setcreated_on(String created_on) {
        this.created_on = created_on;
    }
    public void setopened_on(String opened_on) {
        this.opened_on = opened_on;
    }
}
