/*
 * Holds nineteen string fields of billboard data, including genre, age-attestation, photo and
 * sound values, and makes them Parcelable so Android can carry them between components. The public
 * constructor or the setters fill the fields. writeToParcel flattens them in one fixed order, and
 * CREATOR rebuilds an instance through the private Parcel constructor, which reads them back in
 * that same order. No value is parsed or checked, so every value passes through unchanged, null
 * included.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EditBillBoardEntity implements Parcelable {

	/**
	 * Every field is a String, including counts, times and flags such as this one, so any numeric
	 * or date handling is left to callers.
	 */
	private String adult_flg;
	private String billboard_genre_code;
	private String billboard_genre_name;
	private String billboard_interested;
	private String billboard_post_time;
	private String billboard_read_count;
	private String billboard_point_msg;
	private String billboard_subject;
	private String billboard_body;
	private String billboard_writing_area;
	private String billboard_forwarding_number;
	private String billboard_forwarding_carrier;
    private String billboard_view_entdate;
    private String billboard_transfer_entdate;
	private String age_attestation_status;
	private String age_attestation_msg1;
	private String age_attestation_msg2;
	private String billboard_photo_src;
	private String billboard_sound_src;
	
	
	/**
	 * Arguments are positional and all of type String, so a call with two of them swapped still
	 * compiles and stores each value in the other's field. The parameter order matches the parcel
	 * order below, which keeps the lists easy to compare.
	 */
	public EditBillBoardEntity(String adult_flg,String billboard_genre_code,String billboard_genre_name,
			String billboard_interested,String billboard_post_time,String billboard_read_count,
			String billboard_point_msg,String billboard_subject,String billboard_body,String billboard_writing_area,
			String billboard_forwarding_number,String billboard_forwarding_carrier,String billboard_view_entdate,
            String billboard_transfer_entdate,String age_attestation_status,String age_attestation_msg1,String age_attestation_msg2,
			String billboard_photo_src,String billboard_sound_src){
		
		this.adult_flg = adult_flg;
		this.billboard_genre_code = billboard_genre_code;
		this.billboard_genre_name = billboard_genre_name;
		this.billboard_interested = billboard_interested;
		this.billboard_post_time = billboard_post_time;
		this.billboard_read_count = billboard_read_count;
		this.billboard_point_msg  = billboard_point_msg;
		this.billboard_subject = billboard_subject;
		this.billboard_body = billboard_body;
		this.billboard_writing_area = billboard_writing_area;
		this.billboard_forwarding_number = billboard_forwarding_number;
		this.billboard_forwarding_carrier = billboard_forwarding_carrier;
        this.billboard_view_entdate = billboard_view_entdate;
        this.billboard_transfer_entdate = billboard_transfer_entdate;
		this.age_attestation_status = age_attestation_status;
		this.age_attestation_msg1 = age_attestation_msg1;
		this.age_attestation_msg2 = age_attestation_msg2;
		this.billboard_photo_src = billboard_photo_src;
		this.billboard_sound_src = billboard_sound_src;
	}
	
	//Parcelable関連
	
	public static final Parcelable.Creator<EditBillBoardEntity> CREATOR = new Parcelable.Creator<EditBillBoardEntity>() {
	     // Called by Android when unparceling; it delegates to the private constructor, which must
	     // consume exactly what writeToParcel produced.
	     public EditBillBoardEntity createFromParcel(Parcel in) {
	         return new EditBillBoardEntity(in);
	     }
	 
	     // Supplies a typed array of the requested size with every slot null, used when an array
	     // of this type is unparceled.
	     public EditBillBoardEntity[] newArray(int size) {
	         return new EditBillBoardEntity[size];
	     }
	 };
	 			
	    /**
	     * Reads the fields in the same sequence writeToParcel writes them. A Parcel stores no
	     * field names, so position alone decides where a value lands. For example, if
	     * writeToParcel wrote billboard_body before billboard_subject while this constructor kept
	     * its order, the body text would arrive in billboard_subject and the subject in
	     * billboard_body.
	     */
	    private EditBillBoardEntity(Parcel in) {
		    adult_flg = in.readString();
		    billboard_genre_code = in.readString();
		    billboard_genre_name = in.readString();
		    billboard_interested = in.readString();
		    billboard_post_time = in.readString();
		    billboard_read_count = in.readString();
		    billboard_point_msg = in.readString();
		    billboard_subject = in.readString();
		    billboard_body = in.readString();
		    billboard_writing_area = in.readString();
		    billboard_forwarding_number = in.readString();
		    billboard_forwarding_carrier = in.readString();
            billboard_view_entdate = in.readString();
            billboard_transfer_entdate = in.readString();
		    age_attestation_status = in.readString();
		    age_attestation_msg1 = in.readString();
		    age_attestation_msg2 = in.readString();
		    billboard_photo_src = in.readString();
		    billboard_sound_src = in.readString();
	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     // Zero declares that the flattened form holds no file descriptors, which fits because
	     // only strings are written.
	     return 0;
	 }
	 
	 /**
	  * Writes all nineteen fields as strings in one fixed order. writeString accepts null and
	  * readString then returns null, so null fields survive a round trip. The flags argument is
	  * not consulted. Adding a field means adding a write here and a read at the same position in
	  * the Parcel constructor.
	  */
	 @Override
	 public void writeToParcel(Parcel out, int flags) {
	     out.writeString(adult_flg);
	     out.writeString(billboard_genre_code);
	     out.writeString(billboard_genre_name);
	     out.writeString(billboard_interested);
	     out.writeString(billboard_post_time);
	     out.writeString(billboard_read_count);
	     out.writeString(billboard_point_msg);
	     out.writeString(billboard_subject);
	     out.writeString(billboard_body);
	     out.writeString(billboard_writing_area);
	     out.writeString(billboard_forwarding_number);
	     out.writeString(billboard_forwarding_carrier);
	     // The two entdate values sit between forwarding_carrier and age_attestation_status in
	     // both the write and the read sequence; moving one without the other shifts every later
	     // field.
	     out.writeString(billboard_view_entdate);
         out.writeString(billboard_transfer_entdate);
	     out.writeString(age_attestation_status);
	     out.writeString(age_attestation_msg1);
	     out.writeString(age_attestation_msg2);
	     out.writeString(billboard_photo_src);
	     out.writeString(billboard_sound_src);
	    
	 }
	    
	//getting function
	    public String getadult_flg(){
			// Getters return the stored String reference directly, so a value that was never set,
			// or was set to null, comes back as null.
			return adult_flg;
		}
		public String getbillboard_genre_code(){
			return billboard_genre_code;
		}
		public String getbillboard_genre_name(){
			return billboard_genre_name;
		}
		public String getbillboard_interested(){
			return billboard_interested;
		}
		public String getbillboard_post_time(){
			return billboard_post_time;
		}
		public String getbillboard_read_count(){
			return billboard_read_count;
		}
		public String getbillboard_point_msg(){
			return billboard_point_msg;
		}
		public String getbillboard_subject(){
			return billboard_subject;
		}
		public String getbillboard_body(){
			return billboard_body;
		}
		public String getbillboard_writing_area(){
			return billboard_writing_area;
		}
		public String getbillboard_forwarding_number(){
			return billboard_forwarding_number;
		}
		public String getBillboard_forwarding_carrier(){
			return billboard_forwarding_carrier;
		}
		public String getbillboard_view_entdate(){
			return billboard_view_entdate;
		}
		public String getbillboard_transfer_entdate(){
			return billboard_transfer_entdate;
		}
		public String getage_attestation_status(){
			return age_attestation_status;
		}
		public String getage_attestation_msg1(){
			return age_attestation_msg1;
		}
		public String getage_attestation_msg2(){
			return age_attestation_msg2;
		}
		public String getbillboard_photo_src(){
			return billboard_photo_src;
		}
		public String getbillboard_sound_src(){
			return billboard_sound_src;
		}
		
		//setting function
		public void setadult_flg(String adult_flg){
			// Setters store the argument without checks, so null or empty input is accepted and
			// later written to the parcel as is.
			this.adult_flg = adult_flg;
		}
		public void setbillboard_genre_code(String billboard_genre_code){
			this. billboard_genre_code = billboard_genre_code;
		}
		public void setbillboard_genre_name(String billboard_genre_name){
			this. billboard_genre_name = billboard_genre_name;
		}
		public void setbillboard_interested(String billboard_interested){
			this. billboard_interested = billboard_interested;
		}
		public void setbillboard_post_time(String billboard_post_time){
			this. billboard_post_time = billboard_post_time;
		}
		public void setbillboard_read_count(String billboard_read_count){
			this. billboard_read_count = billboard_read_count;
		}
		public void setbillboard_point_msg(String billboard_point_msg){
			this. billboard_point_msg = billboard_point_msg;
		}
		public void setbillboard_subject(String billboard_subject){
			this.billboard_subject = billboard_subject;
		}
		public void setbillboard_body(String billboard_body){
			this.billboard_body = billboard_body;
		}
		public void setbillboard_writing_area(String billboard_writing_area){
			this.billboard_writing_area = billboard_writing_area;
		}
		public void setbillboard_forwarding_number(String billboard_forwarding_number){
			this.billboard_forwarding_number = billboard_forwarding_number;
		}
		public void setbillboard_forwarding_carrier(String billboard_forwarding_carrier){
			this.billboard_forwarding_carrier = billboard_forwarding_carrier;
		}
		public void setbillboard_view_entdate(String billboard_view_entdate){
			this.billboard_view_entdate = billboard_view_entdate;
		}
		public void setbillboard_transfer_entdate(String billboard_transfer_entdate){
			this.billboard_transfer_entdate = billboard_transfer_entdate;
		}
		public void setage_attestation_status(String age_attestation_status){
			this.age_attestation_status = age_attestation_status;
		}
		public void setage_attestation_msg1(String age_attestation_msg1){
			this.age_attestation_msg1 = age_attestation_msg1;
		}
		public void setage_attestation_msg2(String age_attestation_msg2){
			this.age_attestation_msg2 = age_attestation_msg2;
		}
		public void setbillboard_photo_src(String billboard_photo_src){
			this.billboard_photo_src = billboard_photo_src;
		}
		public void setbillboard_sound_src(String billboard_sound_src){
			this.billboard_sound_src = billboard_sound_src;
		}
}
