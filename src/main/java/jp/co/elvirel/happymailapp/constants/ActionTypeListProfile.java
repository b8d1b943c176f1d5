/*
 * Gives each entry a fixed int code through getType(). Use that code, not ordinal():
 * CODE_FROM_LIKE is ordinal 2 but code 1.
 */
package jp.co.elvirel.happymailapp.constants;

public enum ActionTypeListProfile {
	CODE_NORMAL(0),
	CODE_FROM_FOOTMARK(10),
	CODE_FROM_LIKE(1),
	CODE_GALLERY(4);
	

	 private final int type_;
	 ActionTypeListProfile(int type) {
	        type_ = type;
	    }

	public int getType() {
		return type_;
	}


}
