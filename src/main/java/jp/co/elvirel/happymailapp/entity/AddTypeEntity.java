/*
 * Holds six type values as text and passes them between Android components as a Parcelable,
 * turning each into an int only when it is read. The Parcel constructor reads type1 through type6
 * in the same order writeToParcel writes them, so a field added to one must be added at the same
 * position in the other.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 種別を保持するクラス
 *
 */
public class AddTypeEntity implements Parcelable {

	private String type1;
	private String type2;
	private String type3;
	private String type4;
	private String type5;
	private String type6;

	/**
	 * Leaves all six fields null, so each settypeN must be called with numeric text before the
	 * matching gettypeN.
	 */
	public AddTypeEntity() {
		super();
	}

	public AddTypeEntity(String type1, String type2, String type3, String type4,
						 String type5, String type6) {
		this.type1 = type1;
		this.type2 = type2;
		this.type3 = type3;
		this.type4 = type4;
		this.type5 = type5;
		this.type6 = type6;
	}

	private AddTypeEntity(Parcel in) {
		type1 = in.readString();
		type2 = in.readString();
		type3 = in.readString();
		type4 = in.readString();
		type5 = in.readString();
		type6 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(type1);
		out.writeString(type2);
		out.writeString(type3);
		out.writeString(type4);
		out.writeString(type5);
		out.writeString(type6);
	}

	/**
	 * Android looks up this static CREATOR by name to rebuild instances; createFromParcel goes
	 * through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<AddTypeEntity> CREATOR = new Parcelable.Creator<AddTypeEntity>() {
		@Override
		public AddTypeEntity createFromParcel(Parcel in) {
			return new AddTypeEntity(in);
		}

		@Override
		public AddTypeEntity[] newArray(int size) {
			return new AddTypeEntity[size];
		}
	};

	/**
	 * Parses on every call: "12" yields 12, while null, empty or non-digit text throws
	 * NumberFormatException; the other five getters follow the same rule.
	 */
	public int gettype1() {
		return Integer.parseInt(type1);
	}

	public int gettype2() {
		return Integer.parseInt(type2);
	}

	public int gettype3() {
		return Integer.parseInt(type3);
	}

	public int gettype4() {
		return Integer.parseInt(type4);
	}

	public int gettype5() {
		return Integer.parseInt(type5);
	}

	public int gettype6() {
		return Integer.parseInt(type6);
	}

	public void settype1(String type1) {
		this.type1 = type1;
	}

	public void settype2(String type2) {
		this.type2 = type2;
	}

	public void settype3(String type3) {
		this.type3 = type3;
	}

	public void settype4(String type4) {
		this.type4 = type4;
	}

	public void settype5(String type5) {
		this.type5 = type5;
	}

	public void settype6(String type6) {
		this.type6 = type6;
	}
}
