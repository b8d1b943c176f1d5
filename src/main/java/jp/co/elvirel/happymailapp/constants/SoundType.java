/*
 * Holds one sound type, SOUNDTYPE_PRIVATE, whose getType() returns 2 rather than its ordinal 0.
 */
package jp.co.elvirel.happymailapp.constants;

public enum SoundType {
	// 音声種別<br>2:プライベート（☆３以上）<br>
	SOUNDTYPE_PRIVATE(2),
	;

	 private final int type_;
	 SoundType(int type) {
	        type_ = type;
	    }

	public int getType() {
		return type_;
	}


}
