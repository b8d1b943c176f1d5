/*
 * Shows the same Parcelable shape as the other entity classes here: a public constructor fills one
 * String, CREATOR rebuilds instances through a private Parcel constructor, and any field added
 * must be written and read at the same position.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityTemplate implements Parcelable {

	private String KEY;//KEYは大文字
	
	public EntityTemplate(String KEY){
		this.KEY = KEY;
	}
	
	//Parcelable関連
	
	public static final Parcelable.Creator<EntityTemplate> CREATOR = new Parcelable.Creator<EntityTemplate>() {
	     public EntityTemplate createFromParcel(Parcel in) {
	         return new EntityTemplate(in);
	     }
	 
	     public EntityTemplate[] newArray(int size) {
	         return new EntityTemplate[size];
	     }
	 };
	 			
	    private EntityTemplate(Parcel in) {
		 
	    }
	 
	 //Parcelableの作成に必要
	 
	 @Override
	 public int describeContents() {
	     return 0;
	 }
	 
	 @Override
	 public void writeToParcel(Parcel out, int flags) {

	    
	 }
}
