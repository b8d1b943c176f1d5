/*
 * Pairs an order id with its name, both strings, as a Parcelable so the pair can be passed between
 * Android components. writeToParcel writes order_id then order_name, and the private Parcel
 * constructor reads them in that same order.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeOrderEntity implements Parcelable{
	/**
	 * 
	 * record entity class
	 *
	 */
	private String order_id;
	private String order_name;

	public TypeOrderEntity(String order_id, String order_name) {
		this.order_id = order_id;
		this.order_name = order_name;
	}

	/**
	 * pacelable で必要
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(order_id);
		out.writeString(order_name);
	}

	public static final Parcelable.Creator<TypeOrderEntity> CREATOR = new Parcelable.Creator<TypeOrderEntity>() {
		public TypeOrderEntity createFromParcel(Parcel in) {
			return new TypeOrderEntity(in);
		}
		public TypeOrderEntity[] newArray(int size) {
			return new TypeOrderEntity[size];
		}
	};

	/**
	 * Reads in write order; swapping these two reads would exchange the id and the name on the
	 * receiving side.
	 */
	private TypeOrderEntity(Parcel in) {
		order_id = in.readString();
		order_name = in.readString();

	}

	public String getorder_id() { return order_id;}
	public String getorder_name() { return order_name; }	

	public void setorder_id(String order_id) { this.order_id = order_id ; }
	public void setorder_name(String order_name) { this.order_name = order_name ; }

}
