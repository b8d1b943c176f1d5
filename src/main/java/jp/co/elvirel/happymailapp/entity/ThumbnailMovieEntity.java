/*
 * Holds a video thumbnail's image, source and movie id as three strings, and lets them travel
 * between Android components as a Parcelable. writeToParcel writes thumbnail, src and movie_id in
 * that order, and the CREATOR passes the Parcel to a private constructor that reads them back in
 * the same order. Getters and setters read and replace single fields without checks.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * サムネイルエンティティ（動画）
 *
 */
public class ThumbnailMovieEntity implements Parcelable{
	private String thumbnail; //サムネイル画像
	private String src; //ソース
	private String movie_id; //ムービID

	public ThumbnailMovieEntity(String thumbnail, String src, String movie_id) {
		this.thumbnail = thumbnail;
		this.src = src;
		this.movie_id = movie_id;
	}

	/**
	 * pacelable で必要
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order must match the reads in the Parcel constructor; swapping two lines would
	 * put src into thumbnail on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(thumbnail);
		out.writeString(src);
		out.writeString(movie_id);
	}

	public static final Parcelable.Creator<ThumbnailMovieEntity> CREATOR = new Parcelable.Creator<ThumbnailMovieEntity>() {
		public ThumbnailMovieEntity createFromParcel(Parcel in) {
			return new ThumbnailMovieEntity(in);
		}
		public ThumbnailMovieEntity[] newArray(int size) {
			return new ThumbnailMovieEntity[size];
		}
	};

	private ThumbnailMovieEntity(Parcel in) {
		thumbnail = in.readString();
		src = in.readString();
		movie_id = in.readString();
	}

	/**
	 * getter
	 */
	public String getthumbnail() { return thumbnail;}
	public String getsrc() { return src; }
	public String getmovie_id() { return movie_id; }

	/**
	 * setter
	 */
	public void setthumbnail(String thumbnail) { this.thumbnail = thumbnail ; }
	public void setsrc(String src) { this.src = src ; }
	public void setmovie_id(String movie_id) { this.movie_id = movie_id ; }

}
