/*
 * Holds one member's profile and settings as thirty-five String fields and lets them be flattened
 * into an Android Parcel and rebuilt from one. The public constructor fills every field from
 * positional arguments. writeToParcel writes the fields in one fixed sequence, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them back in that same
 * sequence. The getters and setters each read or replace a single field, with no validation or
 * conversion anywhere in the class.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateProfileEntity implements Parcelable {

	/**
	 * Every value is kept as a String, even ones such as member_age or member_height, so any
	 * parsing, range checks or defaults are up to the code that fills or reads them; null is
	 * accepted for each field.
	 */
	private String member_residence;
	private String member_nickname;
	private String member_age;
	private String member_height;
	private String member_weight;
	private String member_occupation;
	private String member_looks;
	private String member_constellation;
	private String member_blood_type;
	private String member_marital_status;
	private String member_smorking_status;
	private String member_drinking_status;
	/**
	 * The class stores each low/high pair independently and never checks that low is not above
	 * high, so a pair like "40" and "20" is kept as given.
	 */
	private String member_interesting_age_low;
	private String member_interesting_age_high;
 	private String member_body_size_b;
	private String member_body_size_h;
	private String member_body_size_w;
	private String member_body_size_free;
	private String member_brassiere_size;
	private String member_comment;
	private String member_children;
	private String member_have_car;
	private String member_favorite_style_low;
	private String member_favorite_style_high;
	private String member_interest;
	private String member_income;
	private String member_carrier;
	private String disclose_location;
	private String disclose_profile;
	private String disclose_ashiato;
	private String notify_message;
	private String notify_footprint;
	private String notify_good;
	private String notify_announcement;
	private String disclose_caricatur;


	/**
	 * All thirty-five parameters are Strings passed by position, so swapping two arguments still
	 * compiles and silently puts each value into the other field. For example, passing a nickname
	 * where member_residence is expected would store it as the residence. The parameter order
	 * matches both the field order and the Parcel order, which makes calls easier to check against
	 * writeToParcel.
	 */
	public UpdateProfileEntity(String member_residence, String member_nickname, String member_age, String member_height, String member_weight, String member_occupation, String member_looks, String member_constellation, String member_blood_type, String member_marital_status, String member_smorking_status, String member_drinking_status, String member_interesting_age_low, String member_interesting_age_high, String member_body_size_b, String member_body_size_h, String member_body_size_w, String member_body_size_free, String member_brassiere_size, String member_comment, String member_children, String member_have_car, String member_favorite_style_low, String member_favorite_style_high, String member_interest, String member_income, String member_carrier,String disclose_location,String disclose_profile,String disclose_ashiato,String notify_message,String notify_footprint,String notify_good,String notify_announcement,String disclose_caricatur) {
		this.member_residence = member_residence;
		this.member_nickname = member_nickname;
		this.member_age = member_age;
		this.member_height = member_height;
		this.member_weight = member_weight;
		this.member_occupation = member_occupation;
		this.member_looks = member_looks;
		this.member_constellation = member_constellation;
		this.member_blood_type = member_blood_type;
		this.member_marital_status = member_marital_status;
		this.member_smorking_status = member_smorking_status;
		this.member_drinking_status = member_drinking_status;
		this.member_interesting_age_low = member_interesting_age_low;
		this.member_interesting_age_high = member_interesting_age_high;
		this.member_body_size_b = member_body_size_b;
		this.member_body_size_h = member_body_size_h;
		this.member_body_size_w = member_body_size_w;
		this.member_body_size_free = member_body_size_free;
		this.member_brassiere_size = member_brassiere_size;
		this.member_comment = member_comment;
		this.member_children = member_children;
		this.member_have_car = member_have_car;
		this.member_favorite_style_low = member_favorite_style_low;
		this.member_favorite_style_high = member_favorite_style_high;
		this.member_interest = member_interest;
		this.member_income= member_income;
		this.member_carrier = member_carrier;
		this.disclose_location = disclose_location;
		this.disclose_profile = disclose_profile;
		this.disclose_ashiato = disclose_ashiato;
		this.notify_message = notify_message;
		this.notify_footprint = notify_footprint;
		this.notify_good = notify_good;
		this.notify_announcement = notify_announcement;
        this.disclose_caricatur = disclose_caricatur;
	}

	/**
	 * Returning 0 declares that the flattened form holds no special objects such as file
	 * descriptors, which holds here because only Strings are written.
	 */
	@Override
    public int describeContents() {
		return 0;
    }

	/**
	 * The flags argument is ignored. The order of the writeString calls below is the layout of the
	 * Parcel, and the private constructor must read in exactly this order. A new field has to be
	 * added at the same position in both places. Because every entry is a String, a mismatch
	 * raises no error. For example, if disclose_profile were written before disclose_location but
	 * read after it, the two values would simply swap.
	 */
	@Override
    public void writeToParcel(Parcel out, int flags) {
    	// Parcel.writeString accepts null and readString returns null for it, so null fields
    	// survive the round trip unchanged.
    	out.writeString(member_residence);
    	out.writeString(member_nickname);
        out.writeString(member_age);
        out.writeString(member_height);
        out.writeString(member_weight);
        out.writeString(member_occupation);
        out.writeString(member_looks);
        out.writeString(member_constellation);
        out.writeString(member_blood_type);
        out.writeString(member_marital_status);
        out.writeString(member_smorking_status);
        out.writeString(member_drinking_status);
        out.writeString(member_interesting_age_low);
        out.writeString(member_interesting_age_high);
        out.writeString(member_body_size_b);
        out.writeString(member_body_size_h);
        out.writeString(member_body_size_w);
        out.writeString(member_body_size_free);
        out.writeString(member_brassiere_size);
        out.writeString(member_comment);
        out.writeString(member_children);
        out.writeString(member_have_car);
        out.writeString(member_favorite_style_low);
        out.writeString(member_favorite_style_high);
        out.writeString(member_interest);
        out.writeString(member_income);
        out.writeString(member_carrier);
        out.writeString(disclose_location);
        out.writeString(disclose_profile);
        out.writeString(disclose_ashiato);
        out.writeString(notify_message);
        out.writeString(notify_footprint);
        out.writeString(notify_good);
        out.writeString(notify_announcement);
        // disclose_caricatur is the final entry here and in the private constructor; appending new
        // fields after it keeps the existing positions aligned.
        out.writeString(disclose_caricatur);
    }

    /**
     * Android locates this field by the exact name CREATOR, and it must be public, static and
     * final for a Parcel to rebuild the object. createFromParcel hands the Parcel to the private
     * constructor, which consumes the next thirty-five strings from the Parcel's current position.
     */
    public static final Parcelable.Creator<UpdateProfileEntity> CREATOR
	    	= new Parcelable.Creator<UpdateProfileEntity>() {
		public UpdateProfileEntity createFromParcel(Parcel in) {
		    return new UpdateProfileEntity(in);
		}

		// Returns an array of the requested size whose slots are all null; Parcel uses it when
		// rebuilding arrays of this type.
		public UpdateProfileEntity[] newArray(int size) {
		    return new UpdateProfileEntity[size];
		}
    };

    /**
     * Reads the strings in the same sequence writeToParcel wrote them. Each readString advances
     * the Parcel's position, so this order, not the field names, decides which value lands in
     * which field.
     */
    private UpdateProfileEntity(Parcel in) {
    	member_residence = in.readString();
    	member_nickname = in.readString();
        member_age = in.readString();
        member_height = in.readString();
        member_weight = in.readString();
        member_occupation = in.readString();
        member_looks = in.readString();
        member_constellation = in.readString();
        member_blood_type = in.readString();
        member_marital_status = in.readString();
        member_smorking_status = in.readString();
        member_drinking_status = in.readString();
        member_interesting_age_low = in.readString();
        member_interesting_age_high = in.readString();
        member_body_size_b = in.readString();
        member_body_size_h = in.readString();
        member_body_size_w = in.readString();
        member_body_size_free = in.readString();
        member_brassiere_size = in.readString();
        member_comment = in.readString();
        member_children = in.readString();
        member_have_car = in.readString();
        member_favorite_style_low = in.readString();
        member_favorite_style_high = in.readString();
        member_interest = in.readString();
        member_income= in.readString();
        member_carrier = in.readString();
        disclose_location = in.readString();
        disclose_profile = in.readString();
        disclose_ashiato = in.readString();
        notify_message = in.readString();
        notify_footprint = in.readString();
        notify_good = in.readString();
        notify_announcement = in.readString();
        disclose_caricatur = in.readString();
    }

    /**
     * Getters return the stored reference as is; String is immutable, so callers cannot change the
     * entity through it.
     */
    public String getMember_residence() {
		return member_residence;
	}
    public String getMember_nickname() {
		return member_nickname;
	}
    public String getMember_age() {
		return member_age;
	}
    public String getMember_height() {
		return member_height;
	}
    public String getMember_weight() {
		return member_weight;
	}
    public String getMember_occupation() {
		return member_occupation;
	}
    public String getMember_looks() {
		return member_looks;
	}
    public String getMember_constellation() {
		return member_constellation;
	}
    public String getMember_blood_type() {
		return member_blood_type;
	}
    public String getMember_marital_status() {
		return member_marital_status;
	}
    public String getMember_smorking_status() {
		return member_smorking_status;
	}
    public String getMember_drinking_status() {
		return member_drinking_status;
	}
    public String getMember_interesting_age_low() {
		return member_interesting_age_low;
	}
    public String getMember_interesting_age_high() {
		return member_interesting_age_high;
	}
    public String getMember_body_size_b() {
		return member_body_size_b;
	}
    public String getMember_body_size_h() {
		return member_body_size_h;
	}
    public String getMember_body_size_w() {
		return member_body_size_w;
	}
    public String getMember_body_size_free() {
		return member_body_size_free;
	}
    public String getMember_brassiere_size() {
		return member_brassiere_size;
	}
    public String getMember_comment() {
		return member_comment;
	}
    public String getMember_children() {
		return member_children;
	}
    public String getMember_have_car() {
		return member_have_car;
	}
    public String getMember_favorite_style_low() {
		return member_favorite_style_low;
	}
    public String getMember_favorite_style_high() {
		return member_favorite_style_high;
	}
    public String getMember_interest() {
		return member_interest;
	}
    public String getMember_income() {
		return member_income;
	}
    public String getMember_carrier() {
		return member_carrier;
	}
    /**
     * The getters for the disclose_ and notify_ fields use the Get-prefixed names shown here, so
     * callers must use these exact names rather than getDisclose_location-style ones.
     */
    public String Getdisclose_location() {
		return disclose_location;
	}
    public String Getdisclose_profile() {
		return disclose_profile;
	}
    public String Getdisclose_ashiato() {
		return disclose_ashiato;
	}
    public String Getnotify_message() {
		return notify_message;
	}
    public String Getnotify_footprint() {
		return notify_footprint;
	}
    public String Getnotify_good() {
		return notify_good;
	}
    public String Getnotify_announcement() {
        return notify_announcement;
    }
    public String Getdisclose_caricatur() {
        return disclose_caricatur;
    }

    /**
     * Setters replace one field without any check; a change made after writeToParcel does not
     * affect a Parcel that was already written. The object has no synchronization, so sharing it
     * between threads needs outside locking.
     */
    public void Setmember_residence(String member_residence) {
		this.member_residence = member_residence;
	}
    public void Setmember_nickname(String member_nickname) {
		this.member_nickname = member_nickname;
	}
    public void Setmember_age(String member_age) {
		this.member_age = member_age;
	}
    public void Setmember_height(String member_height) {
		this.member_height = member_height;
	}
    public void Setmember_weight(String member_weight) {
		this.member_weight = member_weight;
	}
    public void Setmember_occupation(String member_occupation) {
		this.member_occupation = member_occupation;
	}
    public void Setmember_looks(String member_looks) {
		this.member_looks = member_looks;
	}
    public void Setmember_constellation(String member_constellation) {
		this.member_constellation = member_constellation;
	}
    public void Setmember_blood_type(String member_blood_type) {
		this.member_blood_type = member_blood_type;
	}
    public void Setmember_marital_status(String member_marital_status) {
		this.member_marital_status = member_marital_status;
	}
    public void Setmember_smorking_status(String member_smorking_status) {
		this.member_smorking_status = member_smorking_status;
	}
    public void Setmember_drinking_status(String member_drinking_status) {
		this.member_drinking_status = member_drinking_status;
	}
    public void Setmember_interesting_age_low(String member_interesting_age_low) {
		this.member_interesting_age_low = member_interesting_age_low;
	}
    public void Setmember_interesting_age_high(String member_interesting_age_high) {
		this.member_interesting_age_high = member_interesting_age_high;
	}
    public void Setmember_body_size_b(String member_body_size_b) {
		this.member_body_size_b = member_body_size_b;
	}
    public void Setmember_body_size_h(String member_body_size_h) {
		this.member_body_size_h = member_body_size_h;
	}
    public void Setmember_body_size_w(String member_body_size_w) {
		this.member_body_size_w = member_body_size_w;
	}
    public void Setmember_body_size_free(String member_body_size_free) {
		this.member_body_size_free = member_body_size_free;
	}
    public void Setmember_brassiere_size(String member_brassiere_size) {
		this.member_brassiere_size = member_brassiere_size;
	}
    public void Setmember_comment(String member_comment) {
		this.member_comment = member_comment;
	}
    public void Setmember_children(String member_children) {
		this.member_children = member_children;
	}
    public void Setmember_have_car(String member_have_car) {
		this.member_have_car = member_have_car;
	}
    public void Setmember_favorite_style_low(String member_favorite_style_low) {
		this.member_favorite_style_low = member_favorite_style_low;
	}
    public void Setmember_favorite_style_high(String member_favorite_style_high) {
		this.member_favorite_style_high = member_favorite_style_high;
	}
    public void Setmember_interest(String member_interest) {
		this.member_interest = member_interest;
	}
    public void Setmember_income(String member_income) {
		this.member_income = member_income;
	}
    public void Setmember_carrier(String member_carrier) {
		this.member_carrier = member_carrier;
	}
    public void Setdisclose_location(String disclose_location) {
		this.disclose_location = disclose_location;
	}
    public void Setdisclose_profile(String disclose_profile) {
		this.disclose_profile = disclose_profile;
	}
    public void Setdisclose_ashiato(String disclose_ashiato) {
		this.disclose_ashiato = disclose_ashiato;
	}
    public void Setnotify_message(String notify_message) {
		this.notify_message = notify_message;
	}
    public void Setnotify_footprint(String notify_footprint) {
		this.notify_footprint = notify_footprint;
	}
    public void Setnotify_good(String notify_good) {
		this.notify_good = notify_good;
	}
    public void Setnotify_announcement(String notify_announcement) {
        this.notify_announcement = notify_announcement;
    }
    public void Setdisclose_caricatur(String disclose_caricatur) {
        this.disclose_caricatur = disclose_caricatur;
    }
}
