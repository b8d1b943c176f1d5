/*
 * Holds eleven strings whose names carry a history_billboard_ prefix, covering genre, area, rank,
 * nickname, post time, view count and id, and makes them Parcelable. The public constructor or the
 * setters fill the fields. writeToParcel writes all eleven in one fixed order, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them in that same
 * order. No value is parsed or checked, so counts, ranks and times stay strings and null survives
 * a round trip.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryBillBoardEntity implements Parcelable {

	
	/**
	 * history_billboard_genre, history_billboard_genre_code and history_billboard_genre_name are
	 * separate fields; none is derived from another, so each must be set on its own.
	 */
	private String history_billboard_genre;
	private String history_billboard_interested;
	private String history_billboard_genre_code;
	private String history_billboard_area;
	private String history_billboard_insertion_rank;
	private String history_billboard_nickname;
	private String history_billboard_genre_name;
	private String history_billboard_genre_subject;
	private String history_billboard_post_time;
	private String history_billboard_view_count;
	private String history_billboard_id;
	
	
	/**
	 * Takes all eleven values positionally as Strings, in the same order as the fields and the
	 * parcel. Because every parameter has the same type, a call with two arguments swapped
	 * compiles and stores them in the wrong fields.
	 */
	public HistoryBillBoardEntity(String history_billboard_genre,String history_billboard_interested,
			String history_billboard_genre_code,String history_billboard_area,String history_billboard_insertion_rank,
			String history_billboard_nickname,String history_billboard_genre_name,
			String history_billboard_genre_subject,String history_billboard_post_time,
			String history_billboard_view_count,String history_billboard_id){
		this.history_billboard_genre = history_billboard_genre;
		this.history_billboard_interested = history_billboard_interested;
		this.history_billboard_genre_code = history_billboard_genre_code;
		this.history_billboard_area = history_billboard_area;
		this.history_billboard_insertion_rank = history_billboard_insertion_rank;
		this.history_billboard_nickname = history_billboard_nickname;
		this.history_billboard_genre_name = history_billboard_genre_name;
		this.history_billboard_genre_subject = history_billboard_genre_subject;
		this.history_billboard_post_time = history_billboard_post_time;
		this.history_billboard_view_count = history_billboard_view_count;
		this.history_billboard_id = history_billboard_id;
	}
	
	//Parcelable関連
	
	public static final Parcelable.Creator<HistoryBillBoardEntity> CREATOR = new Parcelable.Creator<HistoryBillBoardEntity>() {
	     // Android locates this public static CREATOR by name when unparceling and calls this
	     // method to build one instance from the parcel.
	     public HistoryBillBoardEntity createFromParcel(Parcel in) {
	         return new HistoryBillBoardEntity(in);
	     }
	 
	     // Returns an array whose slots are all null, used when an array of this type is
	     // unparceled.
	     public HistoryBillBoardEntity[] newArray(int size) {
	         return new HistoryBillBoardEntity[size];
	     }
	 };
	 			
	    /**
	     * Consumes strings in exactly the order writeToParcel produced them. For example,
	     * history_billboard_view_count is the tenth write and must be the tenth read; dropping the
	     * read of history_billboard_area would put the rank value into area, and every later field
	     * would take its neighbour's value.
	     */
	    private HistoryBillBoardEntity(Parcel in) {
		    history_billboard_genre = in.readString();
		    history_billboard_interested = in.readString();
		    history_billboard_genre_code = in.readString();
		    history_billboard_area = in.readString();
		    history_billboard_insertion_rank = in.readString();
		    history_billboard_nickname = in.readString();
		    history_billboard_genre_name = in.readString();
		    history_billboard_genre_subject = in.readString();
		    history_billboard_post_time = in.readString();
		    history_billboard_view_count = in.readString();
		    history_billboard_id = in.readString();
	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     // Zero means no file descriptors are among the flattened contents; only strings are
	     // written.
	     return 0;
	 }
	 
	 /**
	  * flags is ignored. The eleven writes define the parcel layout, so a new field needs a write
	  * here and a read at the matching position in the Parcel constructor.
	  */
	 @Override
	 public void writeToParcel(Parcel out, int flags) {
	     out.writeString(history_billboard_genre);
	     out.writeString(history_billboard_interested);
	     out.writeString(history_billboard_genre_code);
	     out.writeString(history_billboard_area);
	     out.writeString(history_billboard_insertion_rank);
	     out.writeString(history_billboard_nickname);
	     out.writeString(history_billboard_genre_name);
	     out.writeString(history_billboard_genre_subject);
	     out.writeString(history_billboard_post_time);
	     out.writeString(history_billboard_view_count);
	     out.writeString(history_billboard_id);
	    
	 }
	    
	//getting function
	public String gethistory_billboard_genre(){
		// Getters hand back the stored reference, which is null if the field was never set or was
		// set to null.
		return history_billboard_genre;
	}
	public String gethistory_billboard_interested(){
		return history_billboard_interested;
	}
	public String gethistory_billboard_genre_code(){
		return history_billboard_genre_code;
	}
	public String gethistory_billboard_area(){
		return history_billboard_area;
	}
	public String gethistory_billboard_insertion_rank(){
		return history_billboard_insertion_rank;
	}
	public String gethistory_billboard_nickname(){
		return history_billboard_nickname;
	}
	public String gethistory_billboard_genre_name(){
		return history_billboard_genre_name;
	}
	public String gethistory_billboard_genre_subject(){
		return history_billboard_genre_subject;
	}
	public String gethistory_billboard_post_time(){
		return history_billboard_post_time;
	}
	public String gethistory_billboard_view_count(){
		return history_billboard_view_count;
	}
	public String gethistory_billboard_id(){
		return history_billboard_id;
	}
	
	//setting function
	public void sethistory_billboard_genre(String history_billboard_genre){
		// Setters replace a field with no validation; the new value is what the next writeToParcel
		// call emits.
		this. history_billboard_genre =  history_billboard_genre;
	}
	public void sethistory_billboard_interested(String history_billboard_interested){
		this.history_billboard_interested = history_billboard_interested;
	}
	public void sethistory_billboard_genre_code(String history_billboard_genre_code){
		this. history_billboard_genre_code = history_billboard_genre_code;
	}
	public void sethistory_billboard_area(String history_billboard_area){
		this. history_billboard_area = history_billboard_area;
	}
	public void sethistory_billboard_insertion_rank(String history_billboard_insertion_rank){
		this. history_billboard_insertion_rank = history_billboard_insertion_rank;
	}
	public void sethistory_billboard_nickname(String history_billboard_nickname){
		this. history_billboard_nickname = history_billboard_nickname;
	}
	public void sethistory_billboard_genre_name(String history_billboard_genre_name){
		this. history_billboard_genre_name = history_billboard_genre_name;
	}
	public void sethistory_billboard_genre_subject(String history_billboard_genre_subject){
		this. history_billboard_genre_subject = history_billboard_genre_subject;
	}
	public void sethistory_billboard_post_time(String history_billboard_post_time){
		this. history_billboard_post_time = history_billboard_post_time;
	}
	public void sethistory_billboard_view_count(String history_billboard_view_count){
		this. history_billboard_view_count = history_billboard_view_count;
	}
	public void sethistory_billboard_id(String history_billboard_id){
		this. history_billboard_id = history_billboard_id;
	}
}
