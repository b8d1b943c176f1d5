/*
 * Holds one member profile as 21 strings and makes it Parcelable so that a profile can travel
 * between Android components. The no-argument constructor gives member_seq_id the empty string and
 * leaves every other field null, while the 21-argument constructor fills all fields from its
 * parameters. writeToParcel and the private Parcel constructor, reached through CREATOR, handle
 * the fields in one fixed order. That order differs from the public constructor's parameter order
 * near the end, so the two orders must not be mixed up.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ListProfileEntity implements Parcelable {

		/**
		 * Leaves every field except member_seq_id null. Because member_seq_id is set to the empty
		 * string, getMember_seq_id on a fresh object returns an empty string rather than null.
		 */
		public ListProfileEntity() {
			member_seq_id ="";
		}
	   
	    /**
	     * Android finds this field by its exact name CREATOR when unparcelling. It calls the
	     * private Parcel constructor, and newArray returns an array of nulls of the requested
	     * size.
	     */
	    public static final Parcelable.Creator<ListProfileEntity> CREATOR = new Parcelable.Creator<ListProfileEntity>() {
	        public ListProfileEntity createFromParcel(Parcel in) {
	            return new ListProfileEntity(in);
	        }
	 
	        public ListProfileEntity[] newArray(int size) {
	            return new ListProfileEntity[size];
	        }
	    };

		/**
		 * All values, including timestamps such as created_on and opened_on and the distance, are
		 * kept as unparsed strings.
		 */
		private String album_movies;
		private String created_on;
		private String member_age;
		private String member_distance;
		private String member_interest;
		private String member_last_loged_in;
		private String member_location;
		private String member_nickname;
		private String member_residence;
		private String member_seq_id;
		private String member_sex;
		private String member_status;
		private String member_thumbnail;
		private String member_comment;
		private String member_memo;
		private String action_created_on;
		private String action_updated_on;
		private String profile_movies;
		private String updated_on;
		private String opened_on;
		private String member_memocategory;

		/**
		 * The last three parameters come in the order opened_on, member_memocategory, updated_on,
		 * whereas the parcel order is updated_on, opened_on, member_memocategory. Assignment goes
		 * by name, so the object itself is correct. A caller passing values in parcel order would
		 * still compile and would store, for example, the update time in opened_on.
		 */
		public ListProfileEntity(String album_movies,String created_on,String member_age,String member_distance,String member_interest,
								 String member_last_loged_in,String member_location,String member_nickname,String member_residence,
								 String member_seq_id, String member_sex,String member_status,String member_thumbnail,
								 String member_comment,String member_memo,String action_created_on,String action_updated_on,
								 String profile_movies,String opened_on,String member_memocategory,String updated_on)
		{
			this.album_movies = album_movies;
			this.created_on = created_on;
			this.member_age = member_age;
			this.member_distance = member_distance;
			this.member_interest = member_interest;
			this.member_last_loged_in = member_last_loged_in;
			this.member_location = member_location;
			this.member_nickname = member_nickname;
			this.member_residence = member_residence;
			this.member_seq_id = member_seq_id;
			this.member_sex = member_sex;
			this.member_status = member_status;
			this.member_thumbnail = member_thumbnail;
			this.member_comment = member_comment;
			this.member_memo = member_memo;
			this.action_created_on = action_created_on;
			this.action_updated_on = action_updated_on;
			this.profile_movies = profile_movies;
			this.updated_on = updated_on;
			this.opened_on = opened_on;
			this.member_memocategory = member_memocategory;
		}

	    
	    /**
	     * Reads the 21 strings in writeToParcel's order, which matches the field declarations
	     * rather than the public constructor's parameters. A read moved or dropped here without
	     * the same change in the writer shifts every later field.
	     */
	    private ListProfileEntity(Parcel in) {
	    	album_movies= in.readString();
	    	created_on= in.readString();
	    	member_age= in.readString();
	    	member_distance= in.readString();
	    	member_interest= in.readString();
	    	member_last_loged_in= in.readString();
	    	member_location= in.readString();
	    	member_nickname= in.readString();
	    	member_residence= in.readString();
	    	member_seq_id= in.readString();
	    	member_sex= in.readString();
	    	member_status= in.readString();
	    	member_thumbnail= in.readString();
	    	member_comment= in.readString();
	    	member_memo= in.readString();
	    	
	    	// The action and timestamp group follows member_memo in both the reader and the
	    	// writer. For example, updated_on is the 19th string, read before opened_on and
	    	// member_memocategory.
	    	action_created_on= in.readString();
	    	action_updated_on= in.readString();
	    	profile_movies= in.readString();
	    	updated_on= in.readString();
	    	opened_on= in.readString();
	    	member_memocategory= in.readString();

	    }
		
		@Override
		public int describeContents() {
			 // Returns 0 since only strings are written and no file descriptors travel with the
			 // parcel.
			 return 0;

		}
	 
	    /**
	     * Flags are unused. Null fields are written as null and read back as null, but a
	     * default-constructed object sends member_seq_id as the empty string.
	     */
	    @Override
	    public void writeToParcel(Parcel out, int flags)
	    {
	    	out.writeString(this.album_movies);
	    	out.writeString(this.created_on);
	    	out.writeString(this.member_age);
	    	out.writeString(this.member_distance);
	    	out.writeString(this.member_interest);
	    	out.writeString(this.member_last_loged_in);
	    	out.writeString(this.member_location);
	    	out.writeString(this.member_nickname);
	    	out.writeString(this.member_residence);
	    	out.writeString(this.member_seq_id);
	    	out.writeString(this.member_sex);
	    	out.writeString(this.member_status);
	    	out.writeString(this.member_thumbnail);
	    	out.writeString(this.member_comment);
	    	out.writeString(this.member_memo);

	    	out.writeString(this.action_created_on);
	    	out.writeString(this.action_updated_on);
	    	out.writeString(this.profile_movies);
	    	out.writeString(this.updated_on);
	    	out.writeString(this.opened_on);
	    	out.writeString(this.member_memocategory);
	    }

		public String getAlbum_movies() {
			return album_movies;
		}

		public void setAlbum_movies(String album_movies) {
			this.album_movies = album_movies;
		}

		public String getCreated_on() {
			return created_on;
		}

		public void setCreated_on(String created_on) {
			this.created_on = created_on;
		}

		public String getMember_age() {
			return member_age;
		}

		public void setMember_age(String member_age) {
			this.member_age = member_age;
		}

		public String getMember_distance() {
			return member_distance;
		}

		public void setMember_distance(String member_distance) {
			this.member_distance = member_distance;
		}

		public String getMember_interest() {
			return member_interest;
		}

		public void setMember_interest(String member_interest) {
			this.member_interest = member_interest;
		}

		public String getMember_last_loged_in() {
			return member_last_loged_in;
		}

		public void setMember_last_loged_in(String member_last_loged_in) {
			this.member_last_loged_in = member_last_loged_in;
		}

		public String getMember_location() {
			return member_location;
		}

		public void setMember_location(String member_location) {
			this.member_location = member_location;
		}

		public String getMember_nickname() {
			return member_nickname;
		}

		public void setMember_nickname(String member_nickname) {
			this.member_nickname = member_nickname;
		}

		public String getMember_residence() {
			return member_residence;
		}

		public void setMember_residence(String member_residence) {
			this.member_residence = member_residence;
		}

		public String getMember_seq_id() {
			return member_seq_id;
		}

		public void setMember_seq_id(String member_seq_id) {
			this.member_seq_id = member_seq_id;
		}

		public String getMember_sex() {
			return member_sex;
		}

		public void setMember_sex(String member_sex) {
			this.member_sex = member_sex;
		}

		public String getMember_status() {
			return member_status;
		}

		public void setMember_status(String member_status) {
			this.member_status = member_status;
		}

		public String getMember_thumbnail() {
			return member_thumbnail;
		}

		public void setMember_thumbnail(String member_thumbnail) {
			this.member_thumbnail = member_thumbnail;
		}

		public String getMember_comment() {
			return member_comment;
		}

		public void setMember_comment(String member_comment) {
			this.member_comment = member_comment;
		}

		public String getMember_memo() {
			return member_memo;
		}

		public void setMember_memo(String member_memo) {
			this.member_memo = member_memo;
		}

		/**
		 * The action timestamps, opened_on and the memo category use lower-case accessor names,
		 * while the other fields use the getMember_ style. Both naming forms are needed when
		 * reading a whole profile.
		 */
		public String getaction_created_on() { return action_created_on; }
		public String getaction_updated_on() { return action_updated_on; }

		public String getProfile_movies() {
			return profile_movies;
		}

		public void setProfile_movies(String profile_movies) {
			this.profile_movies = profile_movies;
		}

		public String getUpdated_on() {
			return updated_on;
		}

		public void setUpdated_on(String updated_on) {
			this.updated_on = updated_on;
		}

		public String getopened_on() { return opened_on; }

		public String getmember_memocategory() {
			return member_memocategory;
		}
		/**
		 * Setters replace the string as given; no ordering between the timestamp fields is
		 * enforced.
		 */
		public void setaction_created_on(String action_created_on) {
			this.action_created_on = action_created_on;
		}
		public void setaction_updated_on(String action_updated_on) {
			this.action_updated_on = action_updated_on;
		}
		public void setopened_on(String opened_on) {
			this.opened_on = opened_on;
		}
		public void setmember_memocategory(String member_memocategory) {
			this.member_memocategory = member_memocategory;
		}


	}
