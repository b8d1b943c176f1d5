/*
 * Carries the numeric movie type codes. getType() returns the code, which here matches each
 * constant's ordinal, from 0 to 3.
 */
package jp.co.elvirel.happymailapp.constants;

/**
 * 動画種別<br>
 * 0:プロフィール掲載　0円<br>
 * 1:プロフィール掲載　100円<br>
 * 2:プライベート（☆３以上）<br>
 * 3:アルバム（☆２）<br>
 */
public enum MovieType {
	MOVIETYPE_PROFILE_FREE(0),
	MOVIETYPE_PROFILE_PAY(1),
	MOVIETYPE_PRIVATE(2),
	MOVIETYPE_ALBUM(3)
	;

	 private final int type_;
	 MovieType(int type) {
	        type_ = type;
	    }

	public int getType() {
		return type_;
	}


}
