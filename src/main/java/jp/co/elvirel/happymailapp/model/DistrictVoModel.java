/*
 * Holds a user's chosen district as code and name pairs for city, prefecture and area, with plain
 * getters and setters and no checks between them.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * ユーザーの選択された地域モデル
 */
public class DistrictVoModel {
	
	private String cityCode_ = "";
	private String cityName_ = "";
	private String prefectureCode_ = "";

	private String prefectureName_ = "";
	/**
	 * Unlike the city and prefecture fields, the area name and code start as null rather than
	 * empty, so callers must check them for null before use.
	 */
	private String areaName_;
	private String areaCode_;


	public String getCityCode() {
		return cityCode_;
	}

	public void setCityCode(String cityCode) {
		cityCode_ = cityCode;
	}

	public String getCityName() {
		return cityName_;
	}

	public void setCityName(String cityName) {
		cityName_ = cityName;
	}

	public String getAreaCode() {
		return areaCode_;
	}

	public void setAreaCode(String areaCode) {
		areaCode_ = areaCode;
	}
	public String getPrefectureCode() {
		return prefectureCode_;
	}

	public void setPrefectureCode(String prefectureCode) {
		prefectureCode_ = prefectureCode;
	}
	public String getPrefectureName() {
		return prefectureName_;
	}

	public void setPrefectureName(String prefectureName) {
		prefectureName_ = prefectureName;
	}

	public String getAreaName() {
		return areaName_;
	}

	public void setAreaName(String areaName) {
		areaName_ = areaName;
	}

}
