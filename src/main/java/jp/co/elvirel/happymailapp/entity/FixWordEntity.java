/*
 * Holds three strings, fixword_category, fixword_subject and fixword_body, and makes them
 * Parcelable so they can travel in an Intent or Bundle. writeToParcel writes the three in that
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Getters and setters read and replace the values without checks.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FixWordEntity implements Parcelable {
	
	private String fixword_category;
	private String fixword_subject;
	private String fixword_body;
	
	
	public FixWordEntity(String fixword_category,String fixword_subject,String fixword_body){
		
		this.fixword_category = fixword_category;
		this.fixword_subject = fixword_subject;
		this.fixword_body = fixword_body;
	}
	
	//Parcelable関連
	
	public static final Parcelable.Creator<FixWordEntity> CREATOR = new Parcelable.Creator<FixWordEntity>() {
	     public FixWordEntity createFromParcel(Parcel in) {
	         return new FixWordEntity(in);
	     }
	 
	     public FixWordEntity[] newArray(int size) {
	         return new FixWordEntity[size];
	     }
	 };
	 			
	    /**
	     * Order must match writeToParcel: swapping the subject and body reads would put the body
	     * text into fixword_subject.
	     */
	    private FixWordEntity(Parcel in) {
		    fixword_category = in.readString(); 
		    fixword_subject = in.readString(); 
		    fixword_body = in.readString(); 
	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     return 0;
	 }
	 
	 /**
	  * Null fields are written as null and come back as null.
	  */
	 @Override
	 public void writeToParcel(Parcel out, int flags) {
	     out.writeString(fixword_category); 
	     out.writeString(fixword_subject); 
	     out.writeString(fixword_body); 
	 }
	    
	//getting function
	    
	    public String getfixword_category(){
			return fixword_category;
		}
		public String getfixword_subject(){
			return fixword_subject;
		}
		public String getfixword_body(){
			return fixword_body;
		}
		
		//setting function
		public void setfixword_category(String fixword_category){
			this.fixword_category = fixword_category;
		}
		public void setfixword_subject(String fixword_subject){
			this.fixword_subject = fixword_subject;
		}
		public void setfixword_body(String fixword_body){
			this.fixword_body = fixword_body;
		}
}
