/*
 * Carries the summary of one bulletin board post as twelve strings and makes it Parcelable, so it
 * can be passed between Android components. Values enter through the constructor or the setters.
 * writeToParcel serialises them in declaration order, and CREATOR hands a Parcel to the private
 * constructor, which reads them back in that same order. That pairing of write order and read
 * order is the whole format, so a change to the fields means editing the constructor, the Parcel
 * constructor and writeToParcel together. No field is parsed, checked or defaulted.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBillBoardEntity implements Parcelable{

    /**
     * billboard_id is the first slot in the parcel and billboard_sound the last. This declaration
     * order is the order that both parcel methods follow.
     */
    private String billboard_id;
    private String billboard_post_time;
    private String billboard_genre_code;	//掲示板のジャンルコード
    private String billboard_genre_name;	 //掲示板のジャンル名
    private String billboard_subject;	//掲示板のテーマ
    /**
     * The counts are kept as text, not numbers. Any arithmetic or sorting needs them parsed first,
     * and a null or non-numeric value is passed through unchanged.
     */
    private String billboard_read_count;	//掲示板の閲覧数
    private String billboard_ret_count;	//掲示板の返信数
    /**
     * This class gives these last five fields no meaning or allowed values. They are opaque
     * strings, stored and parcelled as they are.
     */
    private String billboard_my_read;
    private String billboard_chance;
    private String billboard_photo;
    private String billboard_tel_use;
    private String billboard_sound;

    /**
     * Takes the twelve values by position. Since all of them are String, a misplaced argument
     * compiles and silently fills the wrong field.
     */
    public ProfileBillBoardEntity(String billboard_id, String billboard_post_time, String billboard_genre_code, String billboard_genre_name, String billboard_subject, String billboard_read_count,
            String billboard_ret_count, String billboard_my_read, String billboard_chance, String billboard_photo, String billboard_tel_use, String billboard_sound){

        this.billboard_id = billboard_id;
        this.billboard_post_time = billboard_post_time;
        this.billboard_genre_code = billboard_genre_code;
        this.billboard_genre_name = billboard_genre_name;
        this.billboard_subject = billboard_subject;
        this.billboard_read_count = billboard_read_count;
        this.billboard_ret_count = billboard_ret_count;
        this.billboard_my_read = billboard_my_read;
        this.billboard_chance = billboard_chance;
        this.billboard_photo = billboard_photo;
        this.billboard_tel_use = billboard_tel_use;
        this.billboard_sound = billboard_sound;
    }

    /**
     * Reached only through CREATOR. The twelve reads follow writeToParcel exactly. A parcel laid
     * out in any other order would leave every value after the first mismatch in the wrong field.
     */
    private ProfileBillBoardEntity(Parcel in) {
        billboard_id = in.readString();
        billboard_post_time = in.readString();
        billboard_genre_code = in.readString();
        billboard_genre_name = in.readString();
        billboard_subject = in.readString();
        billboard_read_count = in.readString();
        billboard_ret_count = in.readString();
        billboard_my_read = in.readString();
        billboard_chance = in.readString();
        billboard_photo = in.readString();
        billboard_tel_use = in.readString();
        billboard_sound = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling. newArray returns an array
     * with every element null.
     */
    public static final Creator<ProfileBillBoardEntity> CREATOR = new Creator<ProfileBillBoardEntity>(){

        @Override
        public ProfileBillBoardEntity createFromParcel(Parcel in){
            return new ProfileBillBoardEntity(in);
        }

        @Override
        public ProfileBillBoardEntity[] newArray(int size){
            return new ProfileBillBoardEntity[size];
        }
    };

    /**
     * Zero flags no file descriptors, which fits an object that holds only strings.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * The flags argument is unused. The write order here must stay identical to the read order in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(billboard_id);
        out.writeString(billboard_post_time);
        out.writeString(billboard_genre_code);
        out.writeString(billboard_genre_name);
        out.writeString(billboard_subject);
        out.writeString(billboard_read_count);
        out.writeString(billboard_ret_count);
        out.writeString(billboard_my_read);
        out.writeString(billboard_chance);
        out.writeString(billboard_photo);
        out.writeString(billboard_tel_use);
        out.writeString(billboard_sound);
    }



    //billboard_id
    public String getbillboard_id(){
        // Returns the stored value as is, so an unset field reads as null.
        return billboard_id;
    }

    //billboard_post_time
    public String getbillboard_post_time(){
        return billboard_post_time;
    }

    //billboard_genre_code
    public String getbillboard_genre_code(){
        return billboard_genre_code;
    }

    //billboard_genre_name
    public String getbillboard_genre_name(){
        return billboard_genre_name;
    }

    //billboard_subject
    public String getbillboard_subject(){
        return billboard_subject;
    }

    //billboard_read_count
    public String getbillboard_read_count(){
        return billboard_read_count;
    }

    //billboard_ret_count
    public String getbillboard_ret_count(){
        return billboard_ret_count;
    }

    //billboard_my_read
    public String getbillboard_my_read(){
        return billboard_my_read;
    }

    //billboard_chance
    public String getbillboard_chance(){
        return billboard_chance;
    }

    //billboard_photo
    public String getbillboard_photo(){
        return billboard_photo;
    }

    //billboard_tel_use
    public String getbillboard_tel_use(){
        return billboard_tel_use;
    }

    //billboard_sound
    public String getbillboard_sound(){
        return billboard_sound;
    }

    //billboard_id
    public void setbillboard_id(String billboard_id){
        // Setters overwrite with no validation. The new value is what the next parcel write
        // carries.
        this.billboard_id = billboard_id;
    }

    //billboard_post_time
    public void setbillboard_post_time(String billboard_post_time){
        this.billboard_post_time = billboard_post_time;
    }

    //billboard_genre_code
    public void setbillboard_genre_code(String billboard_genre_code){
        this.billboard_genre_code = billboard_genre_code;
    }

    //billboard_genre_name
    public void setbillboard_genre_name(String billboard_genre_name){
        this.billboard_genre_name = billboard_genre_name;
    }

    //billboard_subject
    public void setbillboard_subject(String billboard_subject){
        this.billboard_subject = billboard_subject;
    }

    //billboard_read_count
    public void setbillboard_read_count(String billboard_read_count){
        this.billboard_read_count = billboard_read_count;
    }

    //billboard_ret_count
    public void setbillboard_ret_count(String billboard_ret_count){
        this.billboard_ret_count = billboard_ret_count;
    }

    //billboard_my_read
    public void setbillboard_my_read(String billboard_my_read){
        this.billboard_my_read= billboard_my_read;
    }

    //billboard_chance
    public void setbillboard_chance(String billboard_chance){
        this.billboard_chance= billboard_chance;
    }

    //billboard_photo
    public void setbillboard_photo(String billboard_photo){
        this.billboard_photo= billboard_photo;
    }

    //billboard_tel_use
    public void setbillboard_tel_use(String billboard_tel_use){
        this.billboard_tel_use = billboard_tel_use;
    }

    //billboard_sound
    public void setbillboard_sound(String billboard_sound){ this.billboard_sound = billboard_sound; }

}
