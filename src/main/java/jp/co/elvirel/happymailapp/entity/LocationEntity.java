/*
 * Carries one location as six strings (direction, latitude, longitude, the two spans and a
 * distance) and passes it between Android components as a Parcelable. The public constructor
 * stores the values unchecked, writeToParcel writes them in declaration order, and the private
 * Parcel constructor reads them back in that order for CREATOR. The class has no accessors, so the
 * values can be read back only by unparcelling.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationEntity implements Parcelable {
	
	/**
	 * 向き
	 */
	private String direction_;
	
    /**
     * 緯度
     */
    private String latitude_;

    /**
     * 経度
     */
    private String longitude_;

    /**
     * 緯度幅
     */
    private String latitudeDelta_;

    /**
     * 経度幅
     */
    private String longitudeDelta_;
	
    /**
     * 距離
     */
    private String offset_;
    

	public LocationEntity(String direction,
			String latitude, String longitude,
			String latitudeDelta, String longitudeDelta,
			String offset) {
		
		direction_ = direction;
		latitude_ = latitude;
		longitude_ = longitude;
		latitudeDelta_ = latitudeDelta;
		longitudeDelta_ = longitudeDelta;
		offset_ = offset;
		
	}
	
	 /**
	  * Must read in the same positional order that writeToParcel writes, so the two change
	  * together.
	  */
	 private LocationEntity(Parcel parcel) {
		 direction_ = parcel.readString();
		 latitude_ = parcel.readString();
		 longitude_ = parcel.readString();
		 latitudeDelta_ = parcel.readString();
		 longitudeDelta_ = parcel.readString();
		 offset_ = parcel.readString();
	 }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(direction_);
		dest.writeString(latitude_);
		dest.writeString(longitude_);
		dest.writeString(latitudeDelta_);
		dest.writeString(longitudeDelta_);
		dest.writeString(offset_);
	}
	
	/**
	 * The framework finds this field by the name CREATOR when unparcelling, and it routes each
	 * parcel to the private constructor.
	 */
	public static final Parcelable.Creator<LocationEntity> CREATOR = new Parcelable.Creator<LocationEntity>() {
		@Override
		public LocationEntity createFromParcel(Parcel source) {
			
			return new LocationEntity(source);
		}
		
		@Override
		public LocationEntity[] newArray(int size) {
			
			return new LocationEntity[size];
		}
	};

}
