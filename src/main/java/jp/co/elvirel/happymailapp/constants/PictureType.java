package jp.co.elvirel.happymailapp.constants;

/**
 * 画像種別<br>
 * 0:プロフィール掲載（無料）<br>
 * 1:プロフィール掲載（有料）<br>
 * 2:プライベート（☆　３以上）<br>
 * 3:アルバム（☆　２）<br>
 * 4:ニガオエ開示画像<br>
 * 5:ニガオエ作成画像<br>
 * 6:スタンプ商品<br>
 * 10:サムネイル掲示板（フレサム）無料<br>
 * 11:サムネイル掲示板（フレサム）有料<br>
 * 12:アバター画像（フレアバ、愛車）<br>
 * 13:デコメーラー投稿画像<br>
 * 14:サムネイル掲示板（グラフィック）<br>
 * 15:サムネイル掲示板（マンガ）<br>
 * 20:お問い合わせ画像<br>
 */
public enum PictureType {
	/**
	 * Values jump after 6 and 15, so ordinal() differs from getType(): PICTURETYPE_NORMAL_FREE has
	 * ordinal 7 but type 10. Always use getType().
	 */
	PICTURETYPE_PROFILE_FREE(0),
	PICTURETYPE_PROFILE_PAY(1),
	PICTURETYPE_PRIVATE_IMAGE(2),
	PICTURETYPE_ALBUM_IMAGE(3),

	PICTURETYPE_NIGAOE_OPEN(4),
	PICTURETYPE_NIGAOE_MAKED(5),

	PICTURETYPE_STAMP(6),

	PICTURETYPE_NORMAL_FREE(10),
	PICTURETYPE_NORMAL_PAY(11),

	PICTURETYPE_AVATAR(12),

	PICTURETYPE_CUTE(13),

	PICTURETYPE_GRAPHIC(14),
	PICTURETYPE_COMIC(15),

	PICTURETYPE_INQUIRE(20),
	;

	private final int type_;

	PictureType(int type) {
		type_ = type;
	}

	public int getType() {
		return type_;
	}


}
