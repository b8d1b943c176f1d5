/*
 * Holds file path and file type text for three photo slots, read and changed through plain getters
 * and setters with no checks.
 */
package jp.co.elvirel.happymailapp.entity;

/**
 * 年齢確認の写真画像のデータ
 *
 */
public class AttestationPhotoEntity {

	/**
	 * Every slot starts as empty text rather than null, so a getter on an unset slot returns "".
	 */
	private String file_path_1 = "";
	private String file_type_1 = "";
	private String file_path_2 = "";
	private String file_type_2 = "";
	private String file_path_3 = "";
	private String file_type_3 = "";

	public String getfile_path_1() {
		return file_path_1;
	}

	public String getfile_type_1() {
		return file_type_1;
	}

	public String getfile_path_2() {
		return file_path_2;
	}

	public String getfile_type_2() {
		return file_type_2;
	}

	public String getfile_path_3() {
		return file_path_3;
	}

	public String getfile_type_3() {
		return file_type_3;
	}

	/**
	 * Stores the argument as given; passing null replaces the empty default, and every setter here
	 * behaves alike.
	 */
	public void setfile_path_1(String file_path) {
		this.file_path_1 = file_path;
	}

	public void setfile_type_1(String file_type) {
		this.file_type_1 = file_type;
	}

	public void setfile_path_2(String file_path) {
		this.file_path_2 = file_path;
	}

	public void setfile_type_2(String file_type) {
		this.file_type_2 = file_type;
	}

	public void setfile_path_3(String file_path) {
		this.file_path_3 = file_path;
	}

	public void setfile_type_3(String file_type) {
		this.file_type_3 = file_type;
	}
}
