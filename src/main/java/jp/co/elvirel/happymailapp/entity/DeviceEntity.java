/*
 * Carries six device values as text between Android components as a Parcelable. It has no getters
 * or setters, so values enter only through the public constructor and come back out only by
 * rebuilding the object from a parcel.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * デバイス情報を保持するクラス
 *
 */
public class DeviceEntity implements Parcelable {

	private String deviceId_;
	private String deviceUid_;
	private String deviceToken_;
	private String deviceName_;
	private String deviceModel_;
	private String deviceVersion_;

	//コンストラクタ
	public DeviceEntity(String deviceId, String deviceUid, String deviceToken, String deviceName,
			String deviceModel, String deviceVersion) {
		deviceId_ = deviceId;
		deviceUid_ = deviceUid;
		deviceToken_ = deviceToken;
		deviceName_ = deviceName;
		deviceModel_ = deviceModel;
		deviceVersion_ = deviceVersion;
	}

	/**
	 * Reads fields in the order writeToParcel writes them, id first and version last; the two must
	 * change together.
	 */
	private DeviceEntity(Parcel in) {
		deviceId_ = in.readString();
		deviceUid_ = in.readString();
		deviceToken_ = in.readString();
		deviceName_ = in.readString();
		deviceModel_ = in.readString();
		deviceVersion_ = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(deviceId_);
		out.writeString(deviceUid_);
		out.writeString(deviceToken_);
		out.writeString(deviceName_);
		out.writeString(deviceModel_);
		out.writeString(deviceVersion_);
	}

	/**
	 * createFromParcel delegates to the private Parcel constructor, the only other way an instance
	 * is made.
	 */
	public static final Parcelable.Creator<DeviceEntity> CREATOR = new Parcelable.Creator<DeviceEntity>() {
		@Override
		public DeviceEntity createFromParcel(Parcel in) {
			return new DeviceEntity(in);
		}

		@Override
		public DeviceEntity[] newArray(int size) {
			return new DeviceEntity[size];
		}
	};
}
