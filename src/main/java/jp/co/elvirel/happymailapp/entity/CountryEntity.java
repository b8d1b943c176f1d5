/*
 * Read-only country code and name. The snake_case field names must match the JSON keys, which Gson
 * maps by name.
 */
package jp.co.elvirel.happymailapp.entity;

/**
 * 国エンティティ（country_list の一件、Gsonで生成）
 */
public class CountryEntity {

	private String country_code;
	private String country_name;

	//country_code
	public String getcountry_code() {
		return country_code;
	}

	//country_name
	public String getcountry_name() {
		return country_name;
	}
}
