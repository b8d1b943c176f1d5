/*
 * Holds the photo and voice file paths for a board post. The setters store whatever they are
 * given, including null, without any checks.
 */
package jp.co.elvirel.happymailapp.entity;

/**
 * 掲示板書き込みの添付メディア（画像パス、ボイスパス）
 * Both paths start as "", which callers read as "nothing attached".
 */
public class BoardWiringMediaEntity {

	private String photoPath_ = "";//画像パス
	private String voicePath_ = "";//ボイスパス

	public String getPhotoPath() {
		return photoPath_;
	}

	public void setPhotoPath(String photoPath) {
		photoPath_ = photoPath;
	}

	public String getVoicePath() {
		return voicePath_;
	}

	public void setVoicePath(String voicePath) {
		voicePath_ = voicePath;
	}
}
