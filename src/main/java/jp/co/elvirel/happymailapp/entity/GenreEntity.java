/*
 * Holds genre_code, genre_name and genre_group as strings, set once in the constructor and
 * readable through getters. No setters exist, so an instance keeps its values unless it is
 * rebuilt. It is Parcelable: writeToParcel writes the three in that order, and CREATOR and the
 * private constructor read them back in the same order.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GenreEntity implements Parcelable {

	private String genre_code;
	private String genre_name;
	private String genre_group;
	
	
	
	public GenreEntity(String genre_code,String genre_name,String genre_group){
		this.genre_code = genre_code;
		this.genre_name = genre_name;
		this.genre_group = genre_group;
		
	}
	public String getGenre_code() {
		return genre_code;
	}
	public String getGenre_name() {
		return genre_name;
	}
	public String getGenre_group() {
		return genre_group;
	}
	
	
	
	//Parcelable関連
	
	public static final Parcelable.Creator<GenreEntity> CREATOR = new Parcelable.Creator<GenreEntity>() {
	     public GenreEntity createFromParcel(Parcel in) {
	         return new GenreEntity(in);
	     }
	 
	     public GenreEntity[] newArray(int size) {
	         return new GenreEntity[size];
	     }
	 };
	 			
	    /**
	     * Read order must match the three writes in writeToParcel.
	     */
	    private GenreEntity(Parcel in) {
	    	genre_code = in.readString();
	    	genre_name = in.readString();
	    	genre_group = in.readString();
	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     return 0;
	 }
	 
	 @Override
	 public void writeToParcel(Parcel out, int flags) {
	     out.writeString(genre_code);
	     out.writeString(genre_name);
	     out.writeString(genre_group);
	 }
}
