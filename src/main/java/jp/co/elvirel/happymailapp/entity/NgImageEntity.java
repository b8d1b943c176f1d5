/*
 * Groups six public string fields, ng01 to ng06, that callers read and write directly, with no
 * accessors and only the default constructor.
 */
package jp.co.elvirel.happymailapp.entity;

public class NgImageEntity{
	public String ng01;
	public String ng02;
	public String ng03;
	public String ng04;
	public String ng05;
	public String ng06;

}
