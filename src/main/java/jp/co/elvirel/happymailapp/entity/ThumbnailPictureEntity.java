/*
 * Holds a picture thumbnail as three strings, thumbnail, src and picture_id, and passes it between
 * Android components as a Parcelable. The CREATOR rebuilds it through the private Parcel
 * constructor. Fields are set only through the constructor or the setters, neither of which
 * validates its input.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * サムネイルエンティティ
 *
 */
public class ThumbnailPictureEntity implements Parcelable{
	private String thumbnail; //サムネイル画像
	private String src; //ソース
	private String picture_id; //ピクチャID
	
	/**
	 * コンストラクタ
	 */
	public ThumbnailPictureEntity(String thumbnail, String src, String picture_id) {
		this.thumbnail = thumbnail;
		this.src = src;
		this.picture_id = picture_id;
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
		out.writeString(thumbnail);
		out.writeString(src);
		out.writeString(picture_id);
	}

	public static final Parcelable.Creator<ThumbnailPictureEntity> CREATOR = new Parcelable.Creator<ThumbnailPictureEntity>() {
		public ThumbnailPictureEntity createFromParcel(Parcel in) {
			return new ThumbnailPictureEntity(in);
		}
		public ThumbnailPictureEntity[] newArray(int size) {
			return new ThumbnailPictureEntity[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel writes: thumbnail, then src, then picture_id. A field
	 * added on one side but not the other would misalign every later value.
	 */
	private ThumbnailPictureEntity(Parcel in) {
		thumbnail = in.readString();
		src = in.readString();
		picture_id = in.readString();
	}

	public String getthumbnail() { return thumbnail;}
	public String getsrc() { return src; }
	public String getpicture_id() { return picture_id; }

	public void setthumbnail(String thumbnail) { this.thumbnail = thumbnail ; }
	public void setsrc(String src) { this.src = src ; }
	public void setpicture_id(String picture_id) { this.picture_id = picture_id ; }

}
