/*
 * Collects the fields entered during registration, namely password, nickname, sex, residence and
 * country codes, age and current location. Each is a string that starts empty rather than null.
 * The setters store values without checks, so a caller can still store null through any of them.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * 登録データのモデル
 */
public class RegisterDataModel {


	
	
	private String password_ = "";
	private String nickName_= "";
	private String sex_= "";
	private String residenceCode_= "";
	private String countryCode_= "";
	/**
	 * Age is held as a string, not a number, so parsing and range checks fall to whoever reads it.
	 */
	private String age_= "";
	private String currentLocation_ = "";


	public String getPassword() {
		return password_;
	}

	public void setPassword(String password) {
		password_ = password;
	}

	public String getNickName() {
		return nickName_;
	}

	public void setNickName(String nickName) {
		nickName_ = nickName;
	}

	public String getSex() {
		return sex_;
	}

	public void setSex(String sex) {
		sex_ = sex;
	}

	public String getAge() {
		return age_;
	}

	public void setAge(String age) {
		age_ = age;
	}

	public String getResidenceCode() {
		return residenceCode_;
	}

	public void setResidenceCode(String residenceCode) {
		residenceCode_ = residenceCode;
	}

	public String getCountryCode() {
		return countryCode_;
	}

	public void setCountryCode(String countryCode) {
		countryCode_ = countryCode;
	}

    public String getCurrentLocation() {
        return currentLocation_;
    }

    public void setCurrentLocation(String currentLocation) {
        currentLocation_ = currentLocation;
    }
}
