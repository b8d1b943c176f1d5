/*
 * Serializable pair of a string key and a Bitmap image, with public fields set directly.
 */
package jp.co.elvirel.happymailapp.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 画像アイテムのモデル
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public String key;
	public Bitmap bitmap;
}
