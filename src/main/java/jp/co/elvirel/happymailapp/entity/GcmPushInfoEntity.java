/*
 * Holds five strings, action_type, notification_message, from_member_seq_id, message_seq_id and
 * dialog_api. It uses Java serialization instead of Parcelable, so it can be stored or passed with
 * no hand-written field order to keep in step. Values are set only through the constructors or
 * setters, and nothing is parsed or validated.
 */
package jp.co.elvirel.happymailapp.entity;

import java.io.Serializable;

public class GcmPushInfoEntity implements Serializable{
	private String action_type;
	private String notification_message;
	private String from_member_seq_id;
	private String message_seq_id;
	private String dialog_api;
	
	/**
	 * The no-argument form starts every field as an empty string rather than null, so getters
	 * return non-null values until a setter or the other constructor supplies null.
	 */
	public GcmPushInfoEntity(){
		this.action_type = "";
		this.notification_message = "";
		this.from_member_seq_id = "";
		this.message_seq_id = "";
		this.dialog_api = "";
	}
	
	public GcmPushInfoEntity( String action_type, String notification_message, String from_member_seq_id, String message_seq_id, String dialog_api ){
		this.action_type          = action_type;
		this.notification_message = notification_message;
		this.from_member_seq_id   = from_member_seq_id;
		this.message_seq_id       = message_seq_id;
		this.dialog_api           = dialog_api;
	}


	public String getaction_type() {
		return action_type;
	}

	public String getnotification_message() {
		return notification_message;
	}

	public String getfrom_member_seq_id() {
		return from_member_seq_id;
	}

	public String getmessage_seq_id() {
		return message_seq_id;
	}
	
	public String getdialog_api() {
		return dialog_api;
	}
	

	public void setaction_type(String action_type) {
		this.action_type = action_type;
	}

	public void setnotification_message(String notification_message) {
		this.notification_message = notification_message;
	}

	public void setfrom_member_seq_id(String from_member_seq_id) {
		this.from_member_seq_id = from_member_seq_id;
	}

	public void setmessage_seq_id(String message_seq_id) {
		this.message_seq_id = message_seq_id;
	}
	
	public void setdialog_api(String dialog_api) {
		this.dialog_api = dialog_api;
	}
}
