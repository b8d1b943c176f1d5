/*
 * Pairs a genre_code with a yuryo string, both settable, and makes the pair Parcelable.
 * writeToParcel writes genre_code and then yuryo, and the private constructor reached through
 * CREATOR reads them back in that order.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GenreYuryoEntity implements Parcelable {

	private String genre_code;
	private String yuryo;
	
	
	public GenreYuryoEntity(String genre_code,String yuryo){
		this.genre_code = genre_code;
		this.yuryo = yuryo;

	}
//getting function
	public String getgenre_code(){
		return genre_code;
	}
	public String getyuryo(){
		return yuryo;
	}
	

	//setting function
	public void setgenre_code(String genre_code){
		this.genre_code = genre_code;
	}
	public void setyuryo(String yuryo){
		this.yuryo = yuryo;
	}




	//Parcelable関連
	
	public static final Parcelable.Creator<GenreYuryoEntity> CREATOR = new Parcelable.Creator<GenreYuryoEntity>() {
	     public GenreYuryoEntity createFromParcel(Parcel in) {
	         return new GenreYuryoEntity(in);
	     }
	 
	     public GenreYuryoEntity[] newArray(int size) {
	         return new GenreYuryoEntity[size];
	     }
	 };
	 			
	    /**
	     * Both values are read as strings with no conversion, so whatever was written, null
	     * included, is restored exactly; reversing these two reads would swap the values.
	     */
	    private GenreYuryoEntity(Parcel in) {
		    genre_code = in.readString();
		    yuryo = in.readString();

	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     return 0;
	 }
	 
	 @Override
	 public void writeToParcel(Parcel out, int flags) {
	     out.writeString(genre_code);
	     out.writeString(yuryo);

	 }
}
