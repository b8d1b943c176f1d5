/*
 * Plain record for one area entry, with group, prefecture-level and inner-area fields that the
 * AreaDataModel subclasses read.
 */
package jp.co.elvirel.happymailapp.model;

public class AreaInfo {

	public String group_name;
	public int group_sort;

	public String area_no;
	public String area_name;
	
	public int area_sort;
	public int area_type;
	
	public String in_area_no;
	public String in_area_name;
	public int in_area_sort;
	
}
