/*
 * Read-only movie id and thumbnail URL. The field names must match the JSON keys, which Gson maps
 * by name.
 */
package jp.co.elvirel.happymailapp.entity;

/**
 * 動画エンティティ（movie_list の一件、Gsonで生成）
 */
public class MovieEntity {

	private String movie_id; //ムービID
	private String thumbnail_url; //サムネイル画像URL

	/**
	 * getter
	 */
	public String getmovie_id() { return movie_id; }
	public String getthumbnail_url() { return thumbnail_url; }
}
