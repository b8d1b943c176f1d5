/*
 * Holds one picture record as fifteen string fields and lets it cross Android component
 * boundaries, such as Intent extras or saved state, as a Parcelable. The public constructor and
 * the setters fill the fields. writeToParcel flattens them into a Parcel, and CREATOR rebuilds a
 * new instance through the private Parcel constructor. Both sides walk the fields in one fixed
 * order, which is the only contract between them, so a field that is added or moved has to change
 * in both places together. Nothing is validated or converted, so every value, including the date
 * and the status flags, stays text and may be null.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureEntity implements Parcelable{

    /**
     * Every field is a String, so codes, flags and the date come back exactly as stored. A caller
     * that compares or parses them has to handle the text form and null itself.
     */
    private String member_seq_id;
    private String picture_id;
    private String prof_picture_main;
    private String prof_picture_disp;
    private String prof_picture_status;
    private String prof_picture_ios_status;
    private String prof_status_ios;
    private String prof_status_main;
    private String prof_status_disp;
    private String thumbnail_url;
    private String picture_type;
    private String picture_date;
    private String picture_public;
    private String picture_status;
    private String picture_genre;

    /**
     * Takes the fifteen values by position, in the same order as the fields are declared. Because
     * every parameter is a String, two swapped arguments still compile and simply land in the
     * wrong fields.
     */
    public PictureEntity(String member_seq_id, String picture_id, String prof_picture_main, String prof_picture_disp, String prof_picture_status, String prof_picture_ios_status,
            String prof_status_ios, String prof_status_main, String prof_status_disp, String thumbnail_url, String picture_type, String picture_date, String picture_public,
            String picture_status, String picture_genre){

        this.member_seq_id = member_seq_id;
        this.picture_id = picture_id;
        this.prof_picture_main = prof_picture_main;
        this.prof_picture_disp = prof_picture_disp;
        this.prof_picture_status = prof_picture_status;
        this.prof_picture_ios_status = prof_picture_ios_status;
        this.prof_status_ios = prof_status_ios;
        this.prof_status_main = prof_status_main;
        this.prof_status_disp = prof_status_disp;
        this.thumbnail_url = thumbnail_url;
        this.picture_type = picture_type;
        this.picture_date = picture_date;
        this.picture_public = picture_public;
        this.picture_status = picture_status;
        this.picture_genre = picture_genre;
    }

    /**
     * Called only from CREATOR. It reads the fields in exactly the order writeToParcel writes
     * them, because a Parcel carries no field names. Reading one slot out of turn shifts every
     * later value: swapping the first two reads would put the picture id into member_seq_id and
     * the member id into picture_id. readString gives back null where writeString stored null, so
     * null fields survive the round trip.
     */
    private PictureEntity(Parcel in) {
        member_seq_id = in.readString();
        picture_id = in.readString();
        prof_picture_main = in.readString();
        prof_picture_disp = in.readString();
        prof_picture_status = in.readString();
        prof_picture_ios_status = in.readString();
        prof_status_ios = in.readString();
        prof_status_main = in.readString();
        prof_status_disp = in.readString();
        thumbnail_url = in.readString();
        picture_type = in.readString();
        picture_date = in.readString();
        picture_public = in.readString();
        picture_status = in.readString();
        picture_genre = in.readString();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to unparcel the
     * class. newArray only allocates an array of the given size with every slot null, as needed
     * when a typed array of these objects is read back.
     */
    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>(){

        @Override
        public PictureEntity createFromParcel(Parcel in){
            return new PictureEntity(in);
        }

        @Override
        public PictureEntity[] newArray(int size){
            return new PictureEntity[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors, which matches the fact that only strings
     * are written.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * flags is ignored, so each field is written the same way in every case. The fifteen writes
     * mirror the Parcel constructor one for one, from member_seq_id to picture_genre.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(member_seq_id);
        out.writeString(picture_id);
        out.writeString(prof_picture_main);
        out.writeString(prof_picture_disp);
        out.writeString(prof_picture_status);
        out.writeString(prof_picture_ios_status);
        out.writeString(prof_status_ios);
        out.writeString(prof_status_main);
        out.writeString(prof_status_disp);
        out.writeString(thumbnail_url);
        out.writeString(picture_type);
        out.writeString(picture_date);
        out.writeString(picture_public);
        out.writeString(picture_status);
        out.writeString(picture_genre);
    }


    //member_seq_id
    public String getMember_seq_id(){
        // Getters return the stored reference with no copy and no default, so a field that was
        // never set yields null.
        return member_seq_id;
    }

    //picture_id
    public String getPicture_id(){
        return picture_id;
    }

    //prof_picture_main
    public String getprof_picture_main(){
        return prof_picture_main;
    }

    //prof_picture_disp
    public String getprof_picture_disp(){
        return prof_picture_disp;
    }

    //prof_picture_status
    public String getprof_picture_status(){
        return prof_picture_status;
    }

    //prof_picture_ios_status
    public String getprof_picture_ios_status(){
        return prof_picture_ios_status;
    }

    //thumbnail_url
    public String getThumbnail_url() {
        return  thumbnail_url;
    }

    //picture_type
    public String getpicture_type(){
        return picture_type;
    }

    //picture_date
    public String getpicture_date(){
        return picture_date;
    }

    //picture_public
    public String getpicture_public(){
        return picture_public;
    }

    //picture_status
    public String getpicture_status(){
        return picture_status;
    }

    //picture_genre
    public String getpicture_genre(){
        return picture_genre;
    }

    //prof_status_ios
    //prof_status_main
    //prof_status_disp
    public String getprof_status_ios(){ return prof_status_ios; }
    /**
     * prof_status_ios, prof_status_main and prof_status_disp sit in the parcel between
     * prof_picture_ios_status and thumbnail_url, not at the end, even though their accessors are
     * grouped last here.
     */
    public String getprof_status_main(){ return prof_status_main; }
    public String getprof_status_disp(){ return prof_status_disp; }

    //member_seq_id
    public void setmember_seq_id(String member_seq_id){
        // Setters replace the field with no check. Whatever is set is what the next writeToParcel
        // call sends.
        this.member_seq_id = member_seq_id;
    }

    //picture_id
    public void setpicture_id(String picture_id){
        this.picture_id = picture_id;
    }

    //prof_picture_main
    public void setprof_picture_main(String prof_picture_main){
        this.prof_picture_main = prof_picture_main;
    }

    //prof_picture_disp
    public void setprof_picture_disp(String prof_picture_disp){
        this.prof_picture_disp = prof_picture_disp;
    }

    //prof_picture_status
    public void setprof_picture_status(String prof_picture_status){
        this.prof_picture_status = prof_picture_status;
    }

    //prof_picture_ios_status
    public void setprof_picture_ios_status(String prof_picture_ios_status){
        this.prof_picture_ios_status = prof_picture_ios_status;
    }

    //thumbnail_url
    public void setthumbnail_url(String thumbnail_url){
        this.thumbnail_url = thumbnail_url;
    }

    //picture_type
    public void setpicture_type(String picture_type){
        this.picture_type = picture_type;
    }

    //picture_date
    public void setpicture_date(String picture_date){
        this.picture_date = picture_date;
    }

    //picture_public
    public void setpicture_public(String picture_public){
        this.picture_public = picture_public;
    }

    //picture_status
    public void setpicture_status(String picture_status){
        this.picture_status= picture_status;
    }

    //picture_genre
    public void setpicture_genre(String picture_genre){
        this.picture_genre = picture_genre;
    }

    //prof_status_ios
    //prof_status_main
    //prof_status_disp
    public void setprof_status_ios(String prof_status_ios){ this.prof_status_ios = prof_status_ios; }
    public void setprof_status_main(String prof_status_main){ this.prof_status_main = prof_status_main; }
    public void setprof_status_disp(String prof_status_disp){ this.prof_status_disp = prof_status_disp; }

}
