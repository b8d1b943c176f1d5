/*
 * Holds seven badge counts as text, passes them as a Parcelable, and converts each to an int when
 * read. The Parcel constructor and writeToParcel share one field order, from message to support,
 * so both must change together.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各種バッジの数値を保持するクラス
 *
 */
public class BadgeEntity implements Parcelable {

	/**
	 * Both constructors assign every field, so these "0" values are replaced at construction; a
	 * null passed in is instead handled by the getters' null check.
	 */
	private String message = "0";
	private String info = "0";
	private String ashiato = "0";
	private String like = "0";
	private String type = "0";
	private String new_info = "0";
	private String support = "0";

	private BadgeEntity(Parcel in) {
		message = in.readString();
		info = in.readString();
		ashiato = in.readString();
		like = in.readString();
		type = in.readString();
		new_info = in.readString();
		support = in.readString();
	}

	/**
	 * Parameters follow the parcel order; each is stored unchecked, null included.
	 */
	public BadgeEntity(String message, String info, String ashiato, String like, String type, String new_info, String support) {
		this.message = message;
		this.info = info;
		this.ashiato = ashiato;
		this.like = like;
		this.type = type;
		this.new_info = new_info;
		this.support = support;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(message);
		out.writeString(info);
		out.writeString(ashiato);
		out.writeString(like);
		out.writeString(type);
		out.writeString(new_info);
		out.writeString(support);
	}

	/**
	 * Android looks up this static CREATOR by name; createFromParcel delegates to the private
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<BadgeEntity> CREATOR = new Parcelable.Creator<BadgeEntity>() {
		@Override
		public BadgeEntity createFromParcel(Parcel in) {
			return new BadgeEntity(in);
		}

		@Override
		public BadgeEntity[] newArray(int size) {
			return new BadgeEntity[size];
		}
	};

	/**
	 * Null yields 0 and "7" yields 7, but empty or non-digit text throws NumberFormatException;
	 * all seven getters share this rule.
	 */
	public int getmessage() {
		return this.message == null ? 0 : Integer.parseInt(this.message);
	}

	public int getinfo() {
        return this.info == null ? 0 : Integer.parseInt(this.info);
    }

	public int getashiato() {
		return this.ashiato == null ? 0 : Integer.parseInt(this.ashiato);
	}

	public int getlike() {
        return this.like == null ? 0 : Integer.parseInt(this.like);
    }

	public int gettype() {
		return this.type == null ? 0 : Integer.parseInt(this.type);
    }

	public int getnew_info() {
		return this.new_info == null ? 0 : Integer.parseInt(this.new_info);
	}

	public int getSupport() {
		return this.support == null ? 0 : Integer.parseInt(this.support);
	}

	/**
	 * Setting null makes getmessage return 0 rather than throw; the other setters pair with their
	 * getters the same way.
	 */
	public void setmessage(String message) {
		this.message = message;
	}

	public void setinfo(String info) {
		this.info = info;
	}

	public void setashiato(String ashiato) {
		this.ashiato = ashiato;
	}

	public void setlike(String like) {
		this.like = like;
	}

	public void settype(String type) {
		this.type = type;
	}

	public void setnew_info(String new_info) {
		this.new_info = new_info;
	}

	public void setSupport(String support) {
		this.support = support;
	}
}
