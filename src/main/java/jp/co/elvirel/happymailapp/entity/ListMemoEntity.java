/*
 * Carries one memo-list row as nine strings: the member's date, name, sex, age, residence,
 * thumbnail, id, memo text and memo category number. The row can be passed between Android
 * components as a Parcelable. The public constructor, the Parcel constructor and writeToParcel all
 * handle the fields in the same order, from member_date to member_memocategory_no. That shared
 * order is what lets CREATOR rebuild an equal object on the other side.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ListMemoEntity implements Parcelable {
	
		private String member_date;
		private String member_name;
		private String member_sex;
		private String member_age;
		private String member_residence;
		private String member_thumbnail;
		private String member_seq_id;
		private String member_memo;
		private String member_memocategory_no;




		/**
		 * Stores each argument as given, including null. member_seq_id comes seventh in the
		 * parameter list, after member_thumbnail, not first.
		 */
		public ListMemoEntity(String member_date, String member_name, String member_sex,
							  String member_age, String member_residence,
			String member_thumbnail, String member_seq_id,String member_memo,
							  String member_memocategory_no)
		{
			this.member_date = member_date;
			this.member_name = member_name;
			this.member_sex = member_sex;
			this.member_age = member_age;
			this.member_residence = member_residence;
			this.member_thumbnail = member_thumbnail;
			this.member_seq_id = member_seq_id;
			this.member_memo = member_memo;
			this.member_memocategory_no = member_memocategory_no;
		}

	    /**
	     * Must stay public, static and named CREATOR, since Android finds it by that name when it
	     * unparcels this class.
	     */
	    public static final Parcelable.Creator<ListMemoEntity> CREATOR = new Parcelable.Creator<ListMemoEntity>() {
	        public ListMemoEntity createFromParcel(Parcel in) {
	            return new ListMemoEntity(in);
	        }
	 
	        public ListMemoEntity[] newArray(int size) {
	            return new ListMemoEntity[size];
	        }
	    };
		
	    /**
	     * Reads the nine strings by position in writeToParcel's order. Moving the member_memo read
	     * before member_seq_id in only one of the two methods would swap the id and the memo text
	     * on arrival.
	     */
	    private ListMemoEntity(Parcel in) {
			this.member_date= in.readString();
	    	this.member_name= in.readString();
	    	this.member_sex= in.readString();
	    	this.member_age= in.readString();
	    	this.member_residence= in.readString();
	    	this.member_thumbnail= in.readString();
	    	this.member_seq_id= in.readString();
	    	this.member_memo= in.readString();
	    	this.member_memocategory_no = in.readString();
	    }
		
		@Override
		public int describeContents() {
			 return 0;

		}
	 
	    /**
	     * Flags are ignored, and null fields are written as null strings, which readString returns
	     * as null.
	     */
	    @Override
	    public void writeToParcel(Parcel out, int flags) {
	    	out.writeString(this.member_date);
	    	out.writeString(this.member_name);
	    	out.writeString(this.member_sex);
	    	out.writeString(this.member_age);
	    	out.writeString(this.member_residence);
	    	out.writeString(this.member_thumbnail);
	    	out.writeString(this.member_seq_id);
	    	out.writeString(this.member_memo);
	    	out.writeString(this.member_memocategory_no);

	    }

		/**
		 * Accessors return the raw strings unchanged; member_age and member_memocategory_no are
		 * not parsed as numbers.
		 */
		public String getmember_date() { return member_date; }
		public String getmember_name() { return member_name; }
		public String getmember_sex() { return member_sex; }
		public String getmember_age() { return member_age; }
		public String getmember_residence() { return member_residence; }
		public String getmember_thumbnail() { return member_thumbnail; }
		public String getmember_seq_id() { return member_seq_id; }
		public String getmember_memo() { return member_memo; }
		public String getmember_memocategory_no() { return member_memocategory_no; }


		public void setmember_date(String member_date) {
			this.member_date = member_date;
		}
		public void setmember_name(String member_name) {
			this.member_name = member_name;
		}
		public void setmember_sex(String member_sex) {
			this.member_sex = member_sex;
		}
		public void setmember_age(String member_age) {
			this.member_age = member_age;
		}
		public void setmember_residence(String member_residence) {
			this.member_residence = member_residence;
		}
		public void setmember_thumbnail(String member_thumbnail) {
			this.member_thumbnail = member_thumbnail;
		}
		public void setmember_seq_id(String member_seq_id) {
			this.member_seq_id = member_seq_id;
		}
		public void setmember_memo(String member_memo) {
			this.member_memo = member_memo;
		}
		public void setmember_memocategory_no(String member_memocategory_no) {
			this.member_memocategory_no = member_memocategory_no;
		}
	}
