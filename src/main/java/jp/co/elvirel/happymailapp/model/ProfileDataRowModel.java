/*
 * One profile row: a row type from AppConstants, a title key and title text, and a value held both
 * as a code and as display text.
 */
package jp.co.elvirel.happymailapp.model;

import jp.co.elvirel.happymailapp.constants.AppConstants;

/**
 * プロファイル行モデル
 */
public class ProfileDataRowModel {



	private AppConstants.profileDataRowType rowType_;
	private String valueStr_;
	private String valueCode_;
	private String titleKey_;
	private String titleStr_;



	/**
	 * Argument order is not storage order: titleStrId becomes the title text, value becomes the
	 * code, and valueStrId becomes the value text. For example, (type, "age", "Age", "3", "30s")
	 * gives code "3" and text "30s".
	 */
	public ProfileDataRowModel(AppConstants.profileDataRowType rowType, String titleKey, String titleStrId, String value, String valueStrId) {
		setRowType(rowType);
		setTitleKey(titleKey);
		setTitleStr(titleStrId);
		setValueStr(valueStrId);
		setValueCode(value);
	}


	public AppConstants.profileDataRowType getRowType() {
		return rowType_;
	}

	public void setRowType(AppConstants.profileDataRowType rowType) {
		rowType_ = rowType;
	}

	public String getValueStr() {
		return valueStr_;
	}

	public void setValueStr(String titleStrId) {
		valueStr_ = titleStrId;
	}

	public String getValueCode() {
		return valueCode_;
	}

	public void setValueCode(String value) {
		valueCode_ = value;
	}

	public String getTitleKey() {
		return titleKey_;
	}

	public void setTitleKey(String titleKey) {
		titleKey_ = titleKey;
	}

	public String getTitleStr() {
		return titleStr_;
	}

	public void setTitleStr(String titleStr) {
		titleStr_ = titleStr;
	}


}
