/*
 * Holds five strings, name_short, name_long, name_full, latitude and longitude, filled only
 * through setters. With no constructor beyond the default, every field is null until it is set.
 * Latitude and longitude stay strings, so any numeric use needs parsing by the caller.
 */
package jp.co.elvirel.happymailapp.entity;

public class GeoLocationEntity {
	
	private String name_short;
	private String name_long;
	private String name_full;
	private String latitude;
	private String longitude;

	public String getname_short(){
		return name_short;
	}
	public String getname_long(){
		return name_long;
	}
	public String getname_full(){
		return name_full;
	}
	public String getlatitude(){
		return latitude;
	}
	public String getlongitude(){
		return longitude;
	}
	

	public void setname_short(String name_short){
		this.name_short = name_short;
	}
	public void setname_long(String name_long){
		this.name_long = name_long;
	}
	public void setname_full(String name_full){
		this.name_full = name_full;
	}
	public void setlatitude(String latitude){
		this.latitude = latitude;
	}
	public void setlongitude(String longitude){
		this.longitude = longitude;
	}
	



}
