/*
 * Holds one bulletin-board listing together with details of the member who posted it, as 31 plain
 * strings, and lets that listing pass between Android components as a Parcelable. Values come in
 * either through the 31-argument constructor or, on the receiving side, through CREATOR, which
 * rebuilds the object from a Parcel. CREATOR reads the strings back in exactly the order
 * writeToParcel wrote them. The 17 billboard_ fields come first and the 14 member_ fields second,
 * and the constructor, the Parcel reader and the writer all keep that same order. No value is
 * parsed or checked: counts, dates and flags stay strings, and any of them may be null.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ListBillBoardEntity implements Parcelable {
	
		/**
		 * Every value, including counts such as billboard_read_count and the member's age, is kept
		 * as the raw string it was given. Callers must parse these values themselves and must
		 * handle null, because nothing here supplies a default.
		 */
		private String billboard_id;
		private String billboard_other_pure;
		private String billboard_other_adult;
		private String billboard_other_pure_photo;
		private String billboard_other_adult_photo;
		private String billboard_other_pure_sound;
		private String billboard_other_adult_sound;
		private String billboard_genre_code;
		private String billboard_genre_name;
		private String billboard_subject;
		private String billboard_write_date;
		private String billboard_read_count;
		private String billboard_my_read;
		private String billboard_chance;
		private String billboard_photo;
		private String billboard_tel_use;
		private String billboard_sound;
		/**
		 * The member block starts here. In the Parcel layout it follows the 17 billboard strings,
		 * so member_seq_id is the 18th string both written and read.
		 */
		private String member_seq_id;
		private String member_name;
		private String member_sex;
		private String member_age;
		private String member_residence;
		private String member_thumbnail;
		private String member_profile_portrait;
		private String member_profile_portrait_count;
		private String member_profile_photo_count;
		private String member_profile_movie_count;
		private String member_album_photo_count;
		private String member_album_movie_count;
		/**
		 * The memo category and memo are the only fields whose accessors use the capitalised
		 * getMember_/setMember_ form. Code that looks them up by the lower-case pattern of the
		 * other accessors will not find them.
		 */
		private String member_memocategory;
		private String member_memo;

		/**
		 * Copies each argument into the field of the same name with no checks, so nulls and empty
		 * strings are kept exactly as given. All 31 parameters are strings in one positional list,
		 * so swapping two neighbouring arguments at a call site still compiles and silently stores
		 * values in the wrong fields.
		 */
		public ListBillBoardEntity(String billboard_id, String billboard_other_pure, String billboard_other_adult,
			String billboard_other_pure_photo,String billboard_other_adult_photo,String billboard_other_pure_sound,
			String billboard_other_adult_sound,String billboard_genre_code,String billboard_genre_name,
			String billboard_subject,String billboard_write_date,String billboard_read_count,
			String billboard_my_read,String billboard_chance,String billboard_photo,String billboard_tel_use,
			String billboard_sound,String member_seq_id,String member_name,String member_sex,String member_age,
			String member_residence, String member_thumbnail,String member_profile_portrait,
			String member_profile_portrait_count,String member_profile_photo_count, String member_profile_movie_count,
			String member_album_photo_count,String member_album_movie_count,String member_memocategory,String member_memo)
		{
			this.billboard_id = billboard_id;
			this.billboard_other_pure = billboard_other_pure;
			this.billboard_other_adult = billboard_other_adult;
			this.billboard_other_pure_photo = billboard_other_pure_photo;
			this.billboard_other_adult_photo = billboard_other_adult_photo;
			this.billboard_other_pure_sound = billboard_other_pure_sound;
			this.billboard_other_adult_sound = billboard_other_adult_sound;
			this.billboard_genre_code = billboard_genre_code;
			this.billboard_genre_name = billboard_genre_name;
			this.billboard_subject = billboard_subject;
			this.billboard_write_date = billboard_write_date;
			this.billboard_read_count = billboard_read_count;
			this.billboard_my_read = billboard_my_read;
			this.billboard_chance = billboard_chance;
			this.billboard_photo = billboard_photo;
			this.billboard_tel_use = billboard_tel_use;
			this.billboard_sound = billboard_sound;

			this.member_seq_id = member_seq_id;
			this.member_name = member_name;
			this.member_sex = member_sex;
			this.member_age = member_age;
			this.member_residence = member_residence;
			this.member_thumbnail = member_thumbnail;
			this.member_profile_portrait = member_profile_portrait;
			this.member_profile_portrait_count = member_profile_portrait_count;
			this.member_profile_photo_count = member_profile_photo_count;
			this.member_profile_movie_count = member_profile_movie_count;
			this.member_album_photo_count = member_album_photo_count;
			this.member_album_movie_count = member_album_movie_count;
			this.member_memocategory = member_memocategory;
			this.member_memo = member_memo;
		}



			
	    /**
	     * Android looks up this public static field by the exact name CREATOR when it unparcels a
	     * ListBillBoardEntity, for example from an Intent extra or a Bundle. Renaming it or making
	     * it non-static breaks that lookup at run time.
	     */
	    public static final Parcelable.Creator<ListBillBoardEntity> CREATOR = new Parcelable.Creator<ListBillBoardEntity>() {
	        // Delegates to the private Parcel constructor, which consumes 31 strings starting at
	        // the parcel's current position.
	        public ListBillBoardEntity createFromParcel(Parcel in) {
	            return new ListBillBoardEntity(in);
	        }
	 
	        // Returns an array of the requested size whose slots are all null; the framework fills
	        // the slots when it reads a typed array of these entities.
	        public ListBillBoardEntity[] newArray(int size) {
	            return new ListBillBoardEntity[size];
	        }
	    };



	    /**
	     * Reads the fields in the same sequence writeToParcel writes them, because a Parcel stores
	     * strings by position and carries no field names. Example: dropping the read into
	     * billboard_genre_name leaves billboard_subject holding the genre name and
	     * billboard_write_date holding the subject, and the shift continues down the list.
	     * member_memo then receives the memo category string. The real memo stays unread in the
	     * parcel, which misaligns whatever is read after this object.
	     */
	    private ListBillBoardEntity(Parcel in) {
	    	this.billboard_id= in.readString();
	    	this.billboard_other_pure = in.readString();
	    	this.billboard_other_adult = in.readString();
	    	this.billboard_other_pure_photo = in.readString();
	    	this.billboard_other_adult_photo = in.readString();
	    	this.billboard_other_pure_sound = in.readString();
	    	this.billboard_other_adult_sound = in.readString();
	    	this.billboard_genre_code = in.readString();
	    	this.billboard_genre_name = in.readString();
	    	this.billboard_subject = in.readString();
	    	this.billboard_write_date = in.readString();
	    	this.billboard_read_count = in.readString();
	    	this.billboard_my_read = in.readString();
	    	this.billboard_chance = in.readString();
	    	this.billboard_photo = in.readString();
	    	this.billboard_tel_use = in.readString();
	    	this.billboard_sound = in.readString();


			// The member block is read straight after the 17 billboard strings, matching the
			// writer. member_memocategory and member_memo end both sequences, so a new field added
			// in the same last position in both methods keeps them aligned.
			this.member_seq_id = in.readString();
			this.member_name = in.readString();
			this.member_sex = in.readString();
			this.member_age = in.readString();
			this.member_residence = in.readString();
			this.member_thumbnail = in.readString();
			this.member_profile_portrait = in.readString();
			this.member_profile_portrait_count = in.readString();
			this.member_profile_photo_count = in.readString();
			this.member_profile_movie_count = in.readString();
			this.member_album_photo_count = in.readString();
			this.member_album_movie_count = in.readString();
			this.member_memocategory = in.readString();
			this.member_memo = in.readString();

		}
		
		@Override
		public int describeContents() {
			 // Returns 0 because the object holds only strings and no file descriptors, so the
			 // framework needs no special content flag.
			 return 0;

		}
	 
	    /**
	     * Writes all 31 fields as strings, the billboard block first and the member block second,
	     * mirroring the Parcel constructor; the flags argument is ignored. Null fields are written
	     * as null strings, and Parcel.readString returns them as null again, so null survives the
	     * round trip.
	     */
	    @Override
	    public void writeToParcel(Parcel out, int flags){
		    	out.writeString(this.billboard_id);
		    	out.writeString(this.billboard_other_pure);
		    	out.writeString(this.billboard_other_adult);
		    	out.writeString(this.billboard_other_pure_photo);
		    	out.writeString(this.billboard_other_adult_photo);
		    	out.writeString(this.billboard_other_pure_sound);
		    	out.writeString(this.billboard_other_adult_sound);
		    	out.writeString(this.billboard_genre_code);
		    	out.writeString(this.billboard_genre_name);
		    	out.writeString(this.billboard_subject);
		    	out.writeString(this.billboard_write_date);
		    	out.writeString(this.billboard_read_count);
		    	out.writeString(this.billboard_my_read);
		    	out.writeString(this.billboard_chance);
		    	out.writeString(this.billboard_photo);
		    	out.writeString(this.billboard_tel_use);
		    	out.writeString(this.billboard_sound);


				out.writeString(this.member_seq_id);
				out.writeString(this.member_name);
				out.writeString(this.member_sex);
				out.writeString(this.member_age);
				out.writeString(this.member_residence);
				out.writeString(this.member_thumbnail);
				out.writeString(this.member_profile_portrait);
				out.writeString(this.member_profile_portrait_count);
				out.writeString(this.member_profile_photo_count);
				out.writeString(this.member_profile_movie_count);
				out.writeString(this.member_album_photo_count);
				out.writeString(this.member_album_movie_count);
				out.writeString(this.member_memocategory);
				out.writeString(this.member_memo);

			}

		/**
		 * Getters return the stored string unchanged, which may be null, whether it came from the
		 * constructor, a setter or a parcel.
		 */
		public String getbillboard_id() { return billboard_id; }
		public String getbillboard_other_pure() { return billboard_other_pure; }
		public String getbillboard_other_adult() { return billboard_other_adult; }
		public String getbillboard_other_pure_photo() { return billboard_other_pure_photo; }
		public String getbillboard_other_adult_photo() { return billboard_other_adult_photo; }
		public String getbillboard_other_pure_sound() { return billboard_other_pure_sound; }
		public String getbillboard_other_adult_sound() { return billboard_other_adult_sound; }
		public String getbillboard_genre_code() { return billboard_genre_code; }
		public String getbillboard_genre_name() { return billboard_genre_name; }
		public String getbillboard_subject() { return billboard_subject; }
		public String getbillboard_write_date() { return billboard_write_date; }
		public String getbillboard_read_count() { return billboard_read_count; }
		public String getbillboard_my_read() { return billboard_my_read; }
		public String getbillboard_chance() { return billboard_chance; }
		public String getbillboard_photo() { return billboard_photo; }
		public String getbillboard_tel_use() { return billboard_tel_use; }
		public String getbillboard_sound() { return billboard_sound; }



		public String getmember_seq_id() { return member_seq_id; }
		public String getmember_name() { return member_name; }
		public String getmember_sex() { return member_sex; }
		public String getmember_age() { return member_age; }
		public String getmember_residence() { return member_residence; }
		public String getmember_thumbnail() { return member_thumbnail; }


		public String getmember_profile_portrait() { return member_profile_portrait; }
		public String getmember_profile_portrait_count() { return member_profile_portrait_count; }
		public String getmember_profile_photo_count() { return member_profile_photo_count; }
		public String getmember_profile_movie_count() { return member_profile_movie_count; }

		public String getmember_album_photo_count() { return member_album_photo_count; }
		public String getmember_album_movie_count() { return member_album_movie_count; }

		/**
		 * A change made through this setter, or any other, is carried along the next time
		 * writeToParcel runs, since the writer reads the fields at that moment.
		 */
		public String getMember_memocategory() {
			return member_memocategory;
		}

		public void setMember_memocategory(String member_memocategory) {
			this.member_memocategory = member_memocategory;
		}

		public String getMember_memo() {
			return member_memo;
		}

		public void setMember_memo(String member_memo) {
			this.member_memo = member_memo;
		}


		/**
		 * Setters overwrite one field with no validation. Null is accepted and is parcelled as
		 * null.
		 */
		public void setbillboard_id(String billboard_id) { this.billboard_id = billboard_id; }
		public void setbillboard_other_pure(String billboard_other_pure) {
			this.billboard_other_pure = billboard_other_pure;
		}
		public void setbillboard_other_adult(String billboard_other_adult) {
			this.billboard_other_adult = billboard_other_adult;
		}
		public void setbillboard_other_pure_photo(String billboard_other_pure_photo) {
			this.billboard_other_pure_photo = billboard_other_pure_photo;
		}
		public void setbillboard_other_adult_photo(String billboard_other_adult_photo) {
			this.billboard_other_adult_photo = billboard_other_adult_photo;
		}
		public void setbillboard_other_pure_sound(String billboard_other_pure_sound) {
			this.billboard_other_pure_sound = billboard_other_pure_sound;
		}
		public void setbillboard_other_adult_sound(String billboard_other_adult_sound) {
			this.billboard_other_adult_sound = billboard_other_adult_sound;
		}
		public void setbillboard_genre_code(String billboard_genre_code) {
			this.billboard_genre_code = billboard_genre_code;
		}
		public void setbillboard_genre_name(String billboard_genre_name) {
			this.billboard_genre_name = billboard_genre_name;
		}
		public void setbillboard_subject(String billboard_subject) {
			this.billboard_subject = billboard_subject;
		}
		public void setbillboard_write_date(String billboard_write_date) {
			this.billboard_write_date = billboard_write_date;
		}
		public void setbillboard_read_count(String billboard_read_count) {
			this.billboard_read_count = billboard_read_count;
		}
		public void setbillboard_my_read(String billboard_my_read) {
			this.billboard_my_read = billboard_my_read;
		}
		public void setbillboard_chance(String billboard_chance) {
			this.billboard_chance = billboard_chance;
		}
		public void setbillboard_photo(String billboard_photo) {
			this.billboard_photo = billboard_photo;
		}
		public void setbillboard_tel_use(String billboard_tel_use) {
			this.billboard_tel_use = billboard_tel_use;
		}
		public void setbillboard_sound(String billboard_sound) {
			this.billboard_sound = billboard_sound;
		}
		public void setmember_seq_id(String member_seq_id) {
			this.member_seq_id = member_seq_id;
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

		public void setmember_profile_portrait(String member_profile_portrait) {
			this.member_profile_portrait = member_profile_portrait;
		}
		public void setmember_profile_portrait_count(String member_profile_portrait_count) {
			this.member_profile_portrait_count = member_profile_portrait_count;
		}
		public void setmember_profile_photo_count(String member_profile_photo_count) {
			this.member_profile_photo_count = member_profile_photo_count;
		}
		public void setmember_profile_movie_count(String member_profile_movie_count) {
			this.member_profile_movie_count = member_profile_movie_count;
		}

		/**
		 * The album counts are set as strings, like the matching getters return them; no numeric
		 * form of them is stored anywhere in the object.
		 */
		public void setmember_album_photo_count(String member_album_photo_count) {
			this.member_album_photo_count = member_album_photo_count;
		}
		public void setmember_album_movie_count(String member_album_movie_count) {
			this.member_album_movie_count = member_album_movie_count;
		}

	}
