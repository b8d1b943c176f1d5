/*
 * Holds one set of 43 string-valued search conditions and moves it between Android components as a
 * Parcelable. It can be filled in four ways: the all-fields constructor, the individual setters,
 * resetEntity (which overwrites every field with defaults plus a few caller-supplied values), or
 * setInterestBillBoardDataByKey (which maps a key name and a text value onto the matching setter).
 * writeToParcel and the private Parcel constructor must handle the fields in the same order,
 * because a Parcel stores values by position, not by name. Range conditions are stored as separate
 * low and high fields.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.elvirel.happymailapp.utils.LogUtils;

public class InterestBillBoardEntity implements Parcelable {
	
	/**
	 * Every field is a String, including ones holding numeric-looking values such as "0". The
	 * _low/_high pairs (age, height, weight, three body sizes, brassiere size) are range bounds
	 * that resetEntity sets to "0" and that the matching "_scope" key in
	 * setInterestBillBoardDataByKey fills from one "low/high" value.
	 */
	private String	search_billboard_age_high;
	private String	search_billboard_age_low;
	/**
	 * resetEntity takes this from its areaCode argument rather than a fixed default.
	 */
	private String	search_billboard_area;
	private String	search_billboard_blood_type;
	private String	search_billboard_body_size_b_high;
	/**
	 * resetEntity takes this from its cityCode argument, together with search_billboard_area.
	 */
	private String	search_billboard_body_size_b_low;
	private String	search_billboard_body_size_h_high;
	private String	search_billboard_body_size_h_low;
	private String	search_billboard_body_size_w_high;
	private String	search_billboard_body_size_w_low;
	private String	search_billboard_brassiere_size_high;
	private String	search_billboard_brassiere_size_low;
	private String	search_billboard_carrier;
	private String	search_billboard_chance;
	private String	search_billboard_childre;
	private String	search_billboard_city;
	private String	search_billboard_comment;
	private String	search_billboard_constellation;
	private String	search_billboard_drinking_status;
	private String	search_billboard_have_car;
	private String	search_billboard_height_high;
	private String	search_billboard_height_low;
	private String	search_billboard_income;
	private String	search_billboard_interest;
	private String	search_billboard_interesting_age_condition;
	private String	search_billboard_interesting_style_condition;
	/**
	 * resetEntity sets this from its isPure flag instead of "0".
	 */
	private String	search_billboard_janl;
	private String	search_billboard_keyword;
	/**
	 * This is the only field resetEntity sets to an empty string rather than "0".
	 */
	private String	search_billboard_keyword_word;
	private String	search_billboard_looks;
	private String	search_billboard_marital_status;
	private String	search_billboard_match_grade;
	private String	search_billboard_max_mail;
	private String	search_billboard_movie_status;
	private String	search_billboard_occupation;
	private String	search_billboard_picture_status;
	private String	search_billboard_profile_area;
	/**
	 * resetEntity sets this to "A0", unlike search_billboard_profile_area, which it sets to "0".
	 */
	private String	search_billboard_profile_city;
	/**
	 * resetEntity copies its interest_sex argument here unchanged.
	 */
	private String	search_billboard_sex;
	private String	search_billboard_smorking_status;
	private String	search_billboard_voice;
	private String	search_billboard_weight_high;
	private String	search_billboard_weight_low;
	
	
	/**
	 * Leaves all 43 fields null until a setter, resetEntity or setInterestBillBoardDataByKey
	 * assigns them. Getters then return null, and writeToParcel writes those nulls, which
	 * Parcel.writeString accepts and readString gives back as null.
	 */
	public InterestBillBoardEntity() {
		
	}

	/**
	 * All 43 parameters are Strings taken by position in field declaration order. Swapping two
	 * arguments at a call site still compiles and silently puts values in the wrong fields, so
	 * callers must follow this exact order.
	 */
	public InterestBillBoardEntity(String search_billboard_age_high, String search_billboard_age_low, String search_billboard_area, String search_billboard_blood_type, String search_billboard_body_size_b_high, String search_billboard_body_size_b_low, String search_billboard_body_size_h_high, String search_billboard_body_size_h_low, String search_billboard_body_size_w_high, String search_billboard_body_size_w_low, String search_billboard_brassiere_size_high, String search_billboard_brassiere_size_low, String search_billboard_carrier, String search_billboard_chance, String search_billboard_childre, String search_billboard_city, String search_billboard_comment, String search_billboard_constellation, String search_billboard_drinking_status, String search_billboard_have_car, String search_billboard_height_high, String search_billboard_height_low, String search_billboard_income, String search_billboard_interest, String search_billboard_interesting_age_condition, String search_billboard_interesting_style_condition, String search_billboard_janl, String search_billboard_keyword, String search_billboard_keyword_word, String search_billboard_looks, String search_billboard_marital_status, String search_billboard_match_grade, String search_billboard_max_mail, String search_billboard_movie_status, String search_billboard_occupation, String search_billboard_picture_status, String search_billboard_profile_area, String search_billboard_profile_city, String search_billboard_sex, String search_billboard_smorking_status, String search_billboard_voice, String search_billboard_weight_high, String search_billboard_weight_low) {

		
		this.search_billboard_age_high = search_billboard_age_high;
		this.search_billboard_age_low = search_billboard_age_low;
		this.search_billboard_area = search_billboard_area;
		this.search_billboard_blood_type = search_billboard_blood_type;
		this.search_billboard_body_size_b_high = search_billboard_body_size_b_high;
		this.search_billboard_body_size_b_low = search_billboard_body_size_b_low;
		this.search_billboard_body_size_h_high = search_billboard_body_size_h_high;
		this.search_billboard_body_size_h_low = search_billboard_body_size_h_low;
		this.search_billboard_body_size_w_high = search_billboard_body_size_w_high;
		this.search_billboard_body_size_w_low = search_billboard_body_size_w_low;
		this.search_billboard_brassiere_size_high = search_billboard_brassiere_size_high;
		this.search_billboard_brassiere_size_low = search_billboard_brassiere_size_low;
		this.search_billboard_carrier = search_billboard_carrier;
		this.search_billboard_chance = search_billboard_chance;
		this.search_billboard_childre = search_billboard_childre;
		this.search_billboard_city = search_billboard_city;
		this.search_billboard_comment = search_billboard_comment;
		this.search_billboard_constellation = search_billboard_constellation;
		this.search_billboard_drinking_status = search_billboard_drinking_status;
		this.search_billboard_have_car = search_billboard_have_car;
		this.search_billboard_height_high = search_billboard_height_high;
		this.search_billboard_height_low = search_billboard_height_low;
		this.search_billboard_income = search_billboard_income;
		this.search_billboard_interest = search_billboard_interest;
		this.search_billboard_interesting_age_condition = search_billboard_interesting_age_condition;
		this.search_billboard_interesting_style_condition = search_billboard_interesting_style_condition;
		this.search_billboard_janl = search_billboard_janl;
		this.search_billboard_keyword = search_billboard_keyword;
		this.search_billboard_keyword_word = search_billboard_keyword_word;
		this.search_billboard_looks = search_billboard_looks;
		this.search_billboard_marital_status = search_billboard_marital_status;
		this.search_billboard_match_grade = search_billboard_match_grade;
		this.search_billboard_max_mail = search_billboard_max_mail;
		this.search_billboard_movie_status = search_billboard_movie_status;
		this.search_billboard_occupation = search_billboard_occupation;
		this.search_billboard_picture_status = search_billboard_picture_status;
		this.search_billboard_profile_area = search_billboard_profile_area;
		this.search_billboard_profile_city = search_billboard_profile_city;
		this.search_billboard_sex = search_billboard_sex;
		this.search_billboard_smorking_status = search_billboard_smorking_status;
		this.search_billboard_voice = search_billboard_voice;
		this.search_billboard_weight_high = search_billboard_weight_high;
		this.search_billboard_weight_low = search_billboard_weight_low;
		
	}

	/**
	 * Only CREATOR calls this, when unparcelling. Each readString consumes the next value in the
	 * sequence written by writeToParcel. If a field is added, removed or moved here without the
	 * same change there, every later field receives a neighbour's value.
	 */
	private InterestBillBoardEntity(Parcel in) {

		// The first value read must be the first value writeToParcel writes; the two lists stay
		// aligned one to one from here to weight_low.
		search_billboard_age_high = in.readString();
		search_billboard_age_low = in.readString();
		search_billboard_area = in.readString();
		search_billboard_blood_type = in.readString();
		search_billboard_body_size_b_high = in.readString();
		search_billboard_body_size_b_low = in.readString();
		search_billboard_body_size_h_high = in.readString();
		search_billboard_body_size_h_low = in.readString();
		search_billboard_body_size_w_high = in.readString();
		search_billboard_body_size_w_low = in.readString();
		search_billboard_brassiere_size_high = in.readString();
		search_billboard_brassiere_size_low = in.readString();
		search_billboard_carrier = in.readString();
		search_billboard_chance = in.readString();
		search_billboard_childre = in.readString();
		search_billboard_city = in.readString();
		search_billboard_comment = in.readString();
		search_billboard_constellation = in.readString();
		search_billboard_drinking_status = in.readString();
		search_billboard_have_car = in.readString();
		search_billboard_height_high = in.readString();
		search_billboard_height_low = in.readString();
		search_billboard_income = in.readString();
		search_billboard_interest = in.readString();
		search_billboard_interesting_age_condition = in.readString();
		search_billboard_interesting_style_condition = in.readString();
		search_billboard_janl = in.readString();
		search_billboard_keyword = in.readString();
		search_billboard_keyword_word = in.readString();
		search_billboard_looks = in.readString();
		search_billboard_marital_status = in.readString();
		search_billboard_match_grade = in.readString();
		search_billboard_max_mail = in.readString();
		search_billboard_movie_status = in.readString();
		search_billboard_occupation = in.readString();
		search_billboard_picture_status = in.readString();
		search_billboard_profile_area = in.readString();
		search_billboard_profile_city = in.readString();
		search_billboard_sex = in.readString();
		search_billboard_smorking_status = in.readString();
		search_billboard_voice = in.readString();
		search_billboard_weight_high = in.readString();
		// Read last because writeToParcel writes it last; all 43 reads must happen so the Parcel
		// position ends where the writer stopped.
		search_billboard_weight_low = in.readString();
		
	}
	
	/**
	 * Returns 0 because the object carries only strings and no file descriptors or other special
	 * objects.
	 */
	@Override
	public int describeContents() {
		// A nonzero value would be CONTENTS_FILE_DESCRIPTOR, which would be wrong here since no
		// descriptors are written.
		return 0;
	}

	/**
	 * The flags argument is ignored; every field is always written as a plain string, in
	 * declaration order, matching the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {

		// Writing starts with age_high so the Parcel constructor's first readString gets it back.
		out.writeString(search_billboard_age_high);
		out.writeString(search_billboard_age_low);
		out.writeString(search_billboard_area);
		out.writeString(search_billboard_blood_type);
		out.writeString(search_billboard_body_size_b_high);
		out.writeString(search_billboard_body_size_b_low);
		out.writeString(search_billboard_body_size_h_high);
		out.writeString(search_billboard_body_size_h_low);
		out.writeString(search_billboard_body_size_w_high);
		out.writeString(search_billboard_body_size_w_low);
		out.writeString(search_billboard_brassiere_size_high);
		out.writeString(search_billboard_brassiere_size_low);
		out.writeString(search_billboard_carrier);
		out.writeString(search_billboard_chance);
		out.writeString(search_billboard_childre);
		out.writeString(search_billboard_city);
		out.writeString(search_billboard_comment);
		out.writeString(search_billboard_constellation);
		out.writeString(search_billboard_drinking_status);
		out.writeString(search_billboard_have_car);
		out.writeString(search_billboard_height_high);
		out.writeString(search_billboard_height_low);
		out.writeString(search_billboard_income);
		out.writeString(search_billboard_interest);
		out.writeString(search_billboard_interesting_age_condition);
		out.writeString(search_billboard_interesting_style_condition);
		out.writeString(search_billboard_janl);
		out.writeString(search_billboard_keyword);
		out.writeString(search_billboard_keyword_word);
		out.writeString(search_billboard_looks);
		out.writeString(search_billboard_marital_status);
		out.writeString(search_billboard_match_grade);
		out.writeString(search_billboard_max_mail);
		out.writeString(search_billboard_movie_status);
		out.writeString(search_billboard_occupation);
		out.writeString(search_billboard_picture_status);
		out.writeString(search_billboard_profile_area);
		out.writeString(search_billboard_profile_city);
		out.writeString(search_billboard_sex);
		out.writeString(search_billboard_smorking_status);
		out.writeString(search_billboard_voice);
		out.writeString(search_billboard_weight_high);
		// Written last; anything appended after this line must also be read last in the Parcel
		// constructor.
		out.writeString(search_billboard_weight_low);
		
	}
	
    /**
     * Android looks up a public static field named exactly CREATOR when rebuilding a Parcelable
     * from a Parcel or Bundle. Renaming or removing it makes unparcelling this class fail at run
     * time.
     */
    public static final Parcelable.Creator<InterestBillBoardEntity> CREATOR
    = new Parcelable.Creator<InterestBillBoardEntity>() {

		@Override
		public InterestBillBoardEntity createFromParcel(Parcel in) {
			// Delegates to the private constructor, which reads the 43 strings in the order
			// writeToParcel wrote them.
			return new InterestBillBoardEntity(in);
		}

		@Override
		public InterestBillBoardEntity[] newArray(int size) {
			// Returns an array of the requested size with every slot null; the framework fills the
			// slots itself.
			return new InterestBillBoardEntity[size];
		}
	};



	/**
	 * Each getter returns its field's current reference as is, with no copy or default, so it is
	 * null after the no-argument constructor until the field is assigned.
	 */
	public String getsearch_billboard_age_high() {
		return search_billboard_age_high;
	}

	public String getsearch_billboard_age_low() {
		return search_billboard_age_low;
	}

	public String getsearch_billboard_area() {
		return search_billboard_area;
	}

	public String getsearch_billboard_blood_type() {
		return search_billboard_blood_type;
	}

	public String getsearch_billboard_body_size_b_high() {
		return search_billboard_body_size_b_high;
	}

	public String getsearch_billboard_body_size_b_low() {
		return search_billboard_body_size_b_low;
	}

	public String getsearch_billboard_body_size_h_high() {
		return search_billboard_body_size_h_high;
	}

	public String getsearch_billboard_body_size_h_low() {
		return search_billboard_body_size_h_low;
	}

	public String getsearch_billboard_body_size_w_high() {
		return search_billboard_body_size_w_high;
	}

	public String getsearch_billboard_body_size_w_low() {
		return search_billboard_body_size_w_low;
	}

	public String getsearch_billboard_brassiere_size_high() {
		return search_billboard_brassiere_size_high;
	}

	public String getsearch_billboard_brassiere_size_low() {
		return search_billboard_brassiere_size_low;
	}

	public String getsearch_billboard_carrier() {
		return search_billboard_carrier;
	}

	public String getsearch_billboard_chance() {
		return search_billboard_chance;
	}

	public String getsearch_billboard_childre() {
		return search_billboard_childre;
	}

	public String getsearch_billboard_city() {
		return search_billboard_city;
	}

	public String getsearch_billboard_comment() {
		return search_billboard_comment;
	}

	public String getsearch_billboard_constellation() {
		return search_billboard_constellation;
	}

	public String getsearch_billboard_drinking_status() {
		return search_billboard_drinking_status;
	}

	public String getsearch_billboard_have_car() {
		return search_billboard_have_car;
	}

	public String getsearch_billboard_height_high() {
		return search_billboard_height_high;
	}

	public String getsearch_billboard_height_low() {
		return search_billboard_height_low;
	}

	public String getsearch_billboard_income() {
		return search_billboard_income;
	}

	public String getsearch_billboard_interest() {
		return search_billboard_interest;
	}

	public String getsearch_billboard_interesting_age_condition() {
		return search_billboard_interesting_age_condition;
	}

	public String getsearch_billboard_interesting_style_condition() {
		return search_billboard_interesting_style_condition;
	}

	public String getsearch_billboard_janl() {
		return search_billboard_janl;
	}

	public String getsearch_billboard_keyword() {
		return search_billboard_keyword;
	}

	public String getsearch_billboard_keyword_word() {
		return search_billboard_keyword_word;
	}

	public String getsearch_billboard_looks() {
		return search_billboard_looks;
	}

	public String getsearch_billboard_marital_status() {
		return search_billboard_marital_status;
	}

	public String getsearch_billboard_match_grade() {
		return search_billboard_match_grade;
	}

	public String getsearch_billboard_max_mail() {
		return search_billboard_max_mail;
	}

	public String getsearch_billboard_movie_status() {
		return search_billboard_movie_status;
	}

	public String getsearch_billboard_occupation() {
		return search_billboard_occupation;
	}

	public String getsearch_billboard_picture_status() {
		return search_billboard_picture_status;
	}

	public String getsearch_billboard_profile_area() {
		return search_billboard_profile_area;
	}

	public String getsearch_billboard_profile_city() {
		return search_billboard_profile_city;
	}

	public String getsearch_billboard_sex() {
		return search_billboard_sex;
	}

	public String getsearch_billboard_smorking_status() {
		return search_billboard_smorking_status;
	}

	public String getsearch_billboard_voice() {
		return search_billboard_voice;
	}

	public String getsearch_billboard_weight_high() {
		return search_billboard_weight_high;
	}

	public String getsearch_billboard_weight_low() {
		return search_billboard_weight_low;
	}


	/**
	 * Each setter stores its argument as is, with no validation or trimming; null and empty
	 * strings are accepted and later written into the Parcel unchanged.
	 */
	public void setsearch_billboard_age_high(String search_billboard_age_high) {
		this.search_billboard_age_high = search_billboard_age_high;
	}

	public void setsearch_billboard_age_low(String search_billboard_age_low) {
		this.search_billboard_age_low = search_billboard_age_low;
	}

	public void setsearch_billboard_area(String search_billboard_area) {
		this.search_billboard_area = search_billboard_area;
	}

	public void setsearch_billboard_blood_type(String search_billboard_blood_type) {
		this.search_billboard_blood_type = search_billboard_blood_type;
	}

	public void setsearch_billboard_body_size_b_high(String search_billboard_body_size_b_high) {
		this.search_billboard_body_size_b_high = search_billboard_body_size_b_high;
	}

	public void setsearch_billboard_body_size_b_low(String search_billboard_body_size_b_low) {
		this.search_billboard_body_size_b_low = search_billboard_body_size_b_low;
	}

	public void setsearch_billboard_body_size_h_high(String search_billboard_body_size_h_high) {
		this.search_billboard_body_size_h_high = search_billboard_body_size_h_high;
	}

	public void setsearch_billboard_body_size_h_low(String search_billboard_body_size_h_low) {
		this.search_billboard_body_size_h_low = search_billboard_body_size_h_low;
	}

	public void setsearch_billboard_body_size_w_high(String search_billboard_body_size_w_high) {
		this.search_billboard_body_size_w_high = search_billboard_body_size_w_high;
	}

	public void setsearch_billboard_body_size_w_low(String search_billboard_body_size_w_low) {
		this.search_billboard_body_size_w_low = search_billboard_body_size_w_low;
	}

	public void setsearch_billboard_brassiere_size_high(String search_billboard_brassiere_size_high) {
		this.search_billboard_brassiere_size_high = search_billboard_brassiere_size_high;
	}

	public void setsearch_billboard_brassiere_size_low(String search_billboard_brassiere_size_low) {
		this.search_billboard_brassiere_size_low = search_billboard_brassiere_size_low;
	}

	public void setsearch_billboard_carrier(String search_billboard_carrier) {
		this.search_billboard_carrier = search_billboard_carrier;
	}

	public void setsearch_billboard_chance(String search_billboard_chance) {
		this.search_billboard_chance = search_billboard_chance;
	}

	public void setsearch_billboard_childre(String search_billboard_childre) {
		this.search_billboard_childre = search_billboard_childre;
	}

	public void setsearch_billboard_city(String search_billboard_city) {
		this.search_billboard_city = search_billboard_city;
	}

	public void setsearch_billboard_comment(String search_billboard_comment) {
		this.search_billboard_comment = search_billboard_comment;
	}

	public void setsearch_billboard_constellation(
			String search_billboard_constellation) {
		this.search_billboard_constellation = search_billboard_constellation;
	}

	public void setsearch_billboard_drinking_status(
			String search_billboard_drinking_status) {
		this.search_billboard_drinking_status = search_billboard_drinking_status;
	}

	public void setsearch_billboard_have_car(String search_billboard_have_car) {
		this.search_billboard_have_car = search_billboard_have_car;
	}

	public void setsearch_billboard_height_high(String search_billboard_height_high) {
		this.search_billboard_height_high = search_billboard_height_high;
	}

	public void setsearch_billboard_height_low(String search_billboard_height_low) {
		this.search_billboard_height_low = search_billboard_height_low;
	}

	public void setsearch_billboard_income(String search_billboard_income) {
		this.search_billboard_income = search_billboard_income;
	}

	public void setsearch_billboard_interest(String search_billboard_interest) {
		this.search_billboard_interest = search_billboard_interest;
	}

	public void setsearch_billboard_interesting_age_condition(
			String search_billboard_interesting_age_condition) {
		this.search_billboard_interesting_age_condition = search_billboard_interesting_age_condition;
	}

	public void setsearch_billboard_interesting_style_condition(
			String search_billboard_interesting_style_condition) {
		this.search_billboard_interesting_style_condition = search_billboard_interesting_style_condition;
	}

	public void setsearch_billboard_janl(String search_billboard_janl) {
		this.search_billboard_janl = search_billboard_janl;
	}

	public void setsearch_billboard_keyword(String search_billboard_keyword) {
		this.search_billboard_keyword = search_billboard_keyword;
	}

	public void setsearch_billboard_keyword_word(
			String search_billboard_keyword_word) {
		this.search_billboard_keyword_word = search_billboard_keyword_word;
	}

	public void setsearch_billboard_looks(String search_billboard_looks) {
		this.search_billboard_looks = search_billboard_looks;
	}

	public void setsearch_billboard_marital_status(
			String search_billboard_marital_status) {
		this.search_billboard_marital_status = search_billboard_marital_status;
	}

	public void setsearch_billboard_match_grade(String search_billboard_match_grade) {
		this.search_billboard_match_grade = search_billboard_match_grade;
	}

	public void setsearch_billboard_max_mail(String search_billboard_max_mail) {
		this.search_billboard_max_mail = search_billboard_max_mail;
	}

	public void setsearch_billboard_movie_status(
			String search_billboard_movie_status) {
		this.search_billboard_movie_status = search_billboard_movie_status;
	}

	public void setsearch_billboard_occupation(String search_billboard_occupation) {
		this.search_billboard_occupation = search_billboard_occupation;
	}

	public void setsearch_billboard_picture_status(
			String search_billboard_picture_status) {
		this.search_billboard_picture_status = search_billboard_picture_status;
	}

	public void setsearch_billboard_profile_area(
			String search_billboard_profile_area) {
		this.search_billboard_profile_area = search_billboard_profile_area;
	}

	public void setsearch_billboard_profile_city(
			String search_billboard_profile_city) {
		this.search_billboard_profile_city = search_billboard_profile_city;
	}

	public void setsearch_billboard_sex(String search_billboard_sex) {
		this.search_billboard_sex = search_billboard_sex;
	}

	public void setsearch_billboard_smorking_status(
			String search_billboard_smorking_status) {
		this.search_billboard_smorking_status = search_billboard_smorking_status;
	}

	public void setsearch_billboard_voice(String search_billboard_voice) {
		this.search_billboard_voice = search_billboard_voice;
	}

	public void setsearch_billboard_weight_high(String search_billboard_weight_high) {
		this.search_billboard_weight_high = search_billboard_weight_high;
	}

	public void setsearch_billboard_weight_low(String search_billboard_weight_low) {
		this.search_billboard_weight_low = search_billboard_weight_low;
	}

	
	/**
	 * Overwrites every one of the 43 fields, so no value from an earlier search survives. Most
	 * fields become "0". The exceptions are area, city and sex, taken from the arguments; janl,
	 * chosen by isPure; keyword_word, set to ""; and profile_city, set to "A0". For example,
	 * resetEntity("2", "13", "131", true) leaves sex "2", area "13", city "131", janl "100" and
	 * age_low and age_high both "0".
	 */
	public void resetEntity(String interest_sex,String areaCode, String cityCode, boolean isPure) {
		// Both ends of the age range are reset to "0"; the same applies below to height, weight,
		// the three body sizes and the brassiere size.
		search_billboard_age_high = "0";
		search_billboard_age_low = "0";
		// areaCode and cityCode are stored without checks, so a null argument leaves these two
		// fields null.
		search_billboard_area = areaCode;
		search_billboard_city = cityCode;

		search_billboard_blood_type = "0";
		search_billboard_body_size_b_high = "0";
		search_billboard_body_size_b_low = "0";
		search_billboard_body_size_h_high = "0";
		search_billboard_body_size_h_low = "0";
		search_billboard_body_size_w_high = "0";
		search_billboard_body_size_w_low = "0";
		search_billboard_brassiere_size_high = "0";
		search_billboard_brassiere_size_low = "0";
		search_billboard_carrier = "0";
		search_billboard_chance = "0";
		search_billboard_childre = "0";
		search_billboard_comment = "0";
		search_billboard_constellation = "0";
		search_billboard_drinking_status = "0";
		search_billboard_have_car = "0";
		search_billboard_height_high = "0";
		search_billboard_height_low = "0";
		search_billboard_income = "0";
		search_billboard_interest = "0";
		search_billboard_interesting_age_condition = "0";
		search_billboard_interesting_style_condition = "0";
		// isPure true gives "100", and false gives "200".
		search_billboard_janl = isPure?"100":"200";
		search_billboard_keyword = "0";
		// Empty rather than "0", so a caller reading this field gets no text instead of the "0"
		// that the sibling search_billboard_keyword gets.
		search_billboard_keyword_word = "";
		search_billboard_looks = "0";
		search_billboard_marital_status = "0";
		search_billboard_match_grade = "0";
		search_billboard_max_mail = "0";
		search_billboard_movie_status = "0";
		search_billboard_occupation = "0";
		search_billboard_picture_status = "0";
		// profile_area and profile_city are reset to different values: "0" and "A0".
		search_billboard_profile_area = "0";
		search_billboard_profile_city = "A0";
		// Stored as passed; null is kept as null.
		search_billboard_sex = interest_sex;
		search_billboard_smorking_status = "0";
		search_billboard_voice = "0";
		search_billboard_weight_high = "0";
		search_billboard_weight_low = "0";
	}

	/**
	 * 更需要data塞到InterestBillBoardEntity.java變數
	 * @param _key 變數名稱（"_scope"結尾的key以"low/high"格式設定範圍）
	 * @param data 資料内容
	 */
	public void setInterestBillBoardDataByKey(String _key, String data) {

		// Compares the key with each known name using case-sensitive exact equality, in order, and
		// the first match calls one setter. Because matching is exact, the order of branches
		// changes no result; for example, "search_billboard_keyword" never matches the
		// "search_billboard_keyword_word" branch. Every field can be reached through some key. A
		// null _key throws NullPointerException here. An unrecognised key changes nothing and only
		// logs an error at the end.
		if(_key.equals("search_billboard_sex")) {
			setsearch_billboard_sex(data);

		} else if(_key.equals("search_billboard_area")) {
			setsearch_billboard_area(data);

		} else if(_key.equals("search_billboard_profile_area")) {
			setsearch_billboard_profile_area(data);

		} else if(_key.equals("search_billboard_city")) {
			setsearch_billboard_city(data);

		} else if(_key.equals("search_billboard_profile_city")) {
			setsearch_billboard_profile_city(data);

		} else if(_key.equals("search_billboard_janl")) {
			setsearch_billboard_janl(data);

		} else if(_key.equals("search_billboard_chance")) {
			setsearch_billboard_chance(data);

		} else if(_key.equals("search_billboard_age_scope")) {
			// Only the "_scope" keys parse data, so for them data must be non-null, or indexOf
			// throws. The plain _low and _high keys store data directly.
			if(data.indexOf("/") >= 0) {
				// The limit of -1 keeps trailing empty strings, so "20/" splits into ["20", ""]
				// and datas[1] exists. With the default limit the trailing empty part would be
				// dropped and datas[1] would throw ArrayIndexOutOfBoundsException. Since data
				// contains "/", the array always has at least two elements.
				String[] datas = data.split("/", -1);
				// For "20/30", low becomes "20" and high "30". For "/30", low is "" and high is
				// "30". For "20/30/40", only the first two parts are used and "40" is ignored.
				setsearch_billboard_age_low(datas[0]);
				setsearch_billboard_age_high(datas[1]);

			} else {
				// With no slash, the whole value is the lower bound and the upper bound is cleared
				// to "". For example, "25" gives low "25" and high "".
				setsearch_billboard_age_low(data);
				setsearch_billboard_age_high("");

			}

		} else if(_key.equals("search_billboard_age_low")) {
			setsearch_billboard_age_low(data);

		} else if(_key.equals("search_billboard_age_high")) {
			setsearch_billboard_age_high(data);

		} else if(_key.equals("search_billboard_height_scope")) {
			// Same parsing as the age scope: "150/170" gives low "150" and high "170", and "150"
			// alone gives low "150" with high "".
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_height_low(datas[0]);
				setsearch_billboard_height_high(datas[1]);

			} else {
				setsearch_billboard_height_low(data);
				setsearch_billboard_height_high("");

			}

		} else if(_key.equals("search_billboard_height_low")) {
			setsearch_billboard_height_low(data);

		} else if(_key.equals("search_billboard_height_high")) {
			setsearch_billboard_height_high(data);

		} else if(_key.equals("search_billboard_weight_scope")) {
			// Same "low/high" parsing as the age scope, applied to the weight pair.
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_weight_low(datas[0]);
				setsearch_billboard_weight_high(datas[1]);

			} else {
				setsearch_billboard_weight_low(data);
				setsearch_billboard_weight_high("");

			}

		} else if(_key.equals("search_billboard_weight_low")) {
			// The single-bound keys set one side only and leave the other bound as it was, unlike
			// the scope key, which always writes both.
			setsearch_billboard_weight_low(data);

		} else if(_key.equals("search_billboard_weight_high")) {
			setsearch_billboard_weight_high(data);

		} else if(_key.equals("search_billboard_looks")) {
			setsearch_billboard_looks(data);

		} else if(_key.equals("search_billboard_occupation")) {
			setsearch_billboard_occupation(data);

		} else if(_key.equals("search_billboard_picture_status")) {
			setsearch_billboard_picture_status(data);

		} else if(_key.equals("search_billboard_movie_status")) {
			setsearch_billboard_movie_status(data);

		} else if(_key.equals("search_billboard_income")) {
			setsearch_billboard_income(data);

		} else if(_key.equals("search_billboard_interesting_age_condition")) {
			setsearch_billboard_interesting_age_condition(data);

		} else if(_key.equals("search_billboard_interesting_style_condition")) {
			setsearch_billboard_interesting_style_condition(data);

		} else if(_key.equals("search_billboard_marital_status")) {
			setsearch_billboard_marital_status(data);

		} else if(_key.equals("search_billboard_childre")) {
			setsearch_billboard_childre(data);

		} else if(_key.equals("search_billboard_smorking_status")) {
			setsearch_billboard_smorking_status(data);

		} else if(_key.equals("search_billboard_drinking_status")) {
			setsearch_billboard_drinking_status(data);

		} else if(_key.equals("search_billboard_have_car")) {
			setsearch_billboard_have_car(data);

		} else if(_key.equals("search_billboard_blood_type")) {
			setsearch_billboard_blood_type(data);

		} else if(_key.equals("search_billboard_constellation")) {
			setsearch_billboard_constellation(data);

		} else if(_key.equals("search_billboard_carrier")) {
			setsearch_billboard_carrier(data);

		} else if(_key.equals("search_billboard_comment")) {
			setsearch_billboard_comment(data);

		} else if(_key.equals("search_billboard_voice")) {
			setsearch_billboard_voice(data);

		} else if(_key.equals("search_billboard_max_mail")) {
			setsearch_billboard_max_mail(data);

		} else if(_key.equals("search_billboard_match_grade")) {
			setsearch_billboard_match_grade(data);

		} else if(_key.equals("search_billboard_interest")) {
			setsearch_billboard_interest(data);

		} else if(_key.equals("search_billboard_keyword_word")) {
			// Both keyword keys are handled separately; setting one leaves the other unchanged.
			setsearch_billboard_keyword_word(data);

		} else if(_key.equals("search_billboard_keyword")) {
			setsearch_billboard_keyword(data);

		} else if(_key.equals("search_billboard_brassiere_size_scope")) {
			// Same "low/high" parsing as the age scope, applied to the brassiere size pair; a
			// value with no slash clears the high bound to "".
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_brassiere_size_low(datas[0]);
				setsearch_billboard_brassiere_size_high(datas[1]);

			} else {
				setsearch_billboard_brassiere_size_low(data);
				setsearch_billboard_brassiere_size_high("");

			}

		} else if(_key.equals("search_billboard_brassiere_size_low")) {
			setsearch_billboard_brassiere_size_low(data);

		} else if(_key.equals("search_billboard_brassiere_size_high")) {
			setsearch_billboard_brassiere_size_high(data);

		} else if(_key.equals("search_billboard_body_size_b_scope")) {
			// Same "low/high" parsing, applied to the body_size_b pair.
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_body_size_b_low(datas[0]);
				setsearch_billboard_body_size_b_high(datas[1]);

			} else {
				setsearch_billboard_body_size_b_low(data);
				setsearch_billboard_body_size_b_high("");

			}

		} else if(_key.equals("search_billboard_body_size_b_low")) {
			setsearch_billboard_body_size_b_low(data);

		} else if(_key.equals("search_billboard_body_size_b_high")) {
			setsearch_billboard_body_size_b_high(data);

		} else if(_key.equals("search_billboard_body_size_w_scope")) {
			// Same "low/high" parsing, applied to the body_size_w pair.
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_body_size_w_low(datas[0]);
				setsearch_billboard_body_size_w_high(datas[1]);

			} else {
				setsearch_billboard_body_size_w_low(data);
				setsearch_billboard_body_size_w_high("");

			}

		} else if(_key.equals("search_billboard_body_size_w_low")) {
			setsearch_billboard_body_size_w_low(data);

		} else if(_key.equals("search_billboard_body_size_w_high")) {
			setsearch_billboard_body_size_w_high(data);

		} else if(_key.equals("search_billboard_body_size_h_scope")) {
			// Same "low/high" parsing, applied to the body_size_h pair; "80/" gives low "80" and
			// high "".
			if(data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setsearch_billboard_body_size_h_low(datas[0]);
				setsearch_billboard_body_size_h_high(datas[1]);

			} else {
				setsearch_billboard_body_size_h_low(data);
				setsearch_billboard_body_size_h_high("");

			}

		} else if(_key.equals("search_billboard_body_size_h_low")) {
			setsearch_billboard_body_size_h_low(data);

		} else if(_key.equals("search_billboard_body_size_h_high")) {
			setsearch_billboard_body_size_h_high(data);

		} else {
			// Reached only when no branch matched. The entity is left unchanged and no exception
			// is thrown, so a misspelled key fails silently apart from this log line, which
			// includes the class's simple name and the key.
			LogUtils.e("Mylog", "★★★★★★★★★★★★★★setInterestBillBoardDataByKey" + this.getClass().getSimpleName() + ":_keyが設定されていません！！！@" + _key);

		}
	}

}
