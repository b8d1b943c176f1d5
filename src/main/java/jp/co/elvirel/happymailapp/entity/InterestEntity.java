/*
 * Holds one record of 41 string values and carries it between Android components through the
 * Parcelable contract. Values get in three ways: the long positional constructor, the individual
 * setters, or setInterestDataByKey, which maps a key name to a setter and splits "low/high" range
 * strings into a pair of fields. resetEntity sets most values to "0" but takes sex and residence
 * from its caller. writeToParcel and the private Parcel constructor share one fixed field order,
 * so both must change together whenever a field is added, removed or moved. Nothing is validated
 * or converted, and every value stays a String, even the numeric-looking ranges.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Every field is a String that may be null: the no-argument constructor leaves all of them null,
 * and Parcel.writeString/readString carry null through a round trip unchanged.
 */
public class InterestEntity implements Parcelable {
	// Nickname
	private String interest_nickname;
	// 性别
	private String interest_sex;

	/**
	 * Set only by the full constructor, setinterest_order or the key "interest_order"; resetEntity
	 * never assigns it, so it keeps its value across a reset.
	 */
	private String interest_order;
	// 地区
	private String interest_residence;
	// 长相
	private String interest_looks;

	private String interest_have_car;

	private String interest_movie_status;

	private String interest_picture_status;

	private String interest_recent_activity;

	private String interest_writing_billboard;

	/**
	 * Its setter is spelled setInterest_carrier, with a capital I, unlike most setters here.
	 */
	private String interest_carrier;

	private String interest_interest;
	// 评论
	private String interest_comment;
	// 评论
	private String interest_comment_word;
	// 声音
	private String interest_voice;

	/**
	 * resetEntity assigns "0" to this field twice; the second assignment has no further effect.
	 */
	private String interest_match_grade;
	// 年纪条件
	private String interest_interesting_age_condition;
	// 能接受的感觉
	private String interest_interesting_style_condition;
	// 婚姻
	private String interest_marital_status;
	// 孩子
	private String interest_childre;
	// 职业
	private String interest_occupation;
	// 星座
	private String interest_constellation;
	// 血型
	private String interest_blood_type;

	// 香烟
	private String interest_smorking_status;

	// 是否饮酒
	private String interest_drinking_status;
	// 罩杯最小值
	private String interest_brassiere_size_low;
	// 罩杯最大值
	private String interest_brassiere_size_high;
	// 三围B
	private String interest_body_size_b_low;
	// 三围B
	private String interest_body_size_b_high;
	// 三围W
	private String interest_body_size_w_low;
	// 三围W
	private String interest_body_size_w_high;
	// 三围H
	private String interest_body_size_h_low;
	// 三围H
	private String interest_body_size_h_high;
	// 身高对象的期望值
	private String interest_height_low;
	/**
	 * Upper bound paired with interest_height_low; the key "interest_height_scope" writes both at
	 * once from one "low/high" string.
	 */
	private String interest_height_high;
	// 体重对象的期望值
	private String interest_weight_high;
	// 体重对象的期望值
	private String interest_weight_low;
	// 年龄对象的期望值
	private String interest_age_low;
	/**
	 * Upper bound paired with interest_age_low; both are filled together by the key
	 * "interest_age_scope".
	 */
	private String interest_age_high;
	// 收入对象的期望值
	private String interest_income_low;
	/**
	 * Upper bound paired with interest_income_low; "interest_income_scope" fills both, but its
	 * split keeps no trailing empty part (see setInterestDataByKey).
	 */
	private String interest_income_high;

	/**
	 * All fields stay null until a setter, setInterestDataByKey or resetEntity assigns them.
	 */
	public InterestEntity() {
	}

	/**
	 * Reads the 41 strings in exactly the order writeToParcel wrote them, age_high first and
	 * nickname last. A Parcel stores no field names, so if the two lists drift apart, values land
	 * silently in the wrong fields instead of failing.
	 */
	private InterestEntity(Parcel in) {
		interest_age_high = in.readString();
		interest_age_low = in.readString();
		interest_blood_type = in.readString();
		interest_body_size_b_high = in.readString();
		interest_body_size_b_low = in.readString();
		interest_body_size_h_high = in.readString();
		interest_body_size_h_low = in.readString();
		interest_body_size_w_high = in.readString();
		interest_body_size_w_low = in.readString();
		interest_brassiere_size_high = in.readString();
		interest_brassiere_size_low = in.readString();
		interest_carrier = in.readString();
		interest_childre = in.readString();
		interest_comment = in.readString();
		interest_comment_word = in.readString();
		interest_constellation = in.readString();
		interest_drinking_status = in.readString();
		interest_have_car = in.readString();
		interest_height_high = in.readString();
		interest_height_low = in.readString();
		interest_income_high = in.readString();
		interest_income_low = in.readString();
		interest_interest = in.readString();
		interest_interesting_age_condition = in.readString();
		interest_interesting_style_condition = in.readString();
		interest_looks = in.readString();
		interest_marital_status = in.readString();
		interest_match_grade = in.readString();
		interest_movie_status = in.readString();
		interest_occupation = in.readString();
		interest_order = in.readString();
		interest_picture_status = in.readString();
		interest_recent_activity = in.readString();
		interest_residence = in.readString();
		interest_sex = in.readString();
		interest_smorking_status = in.readString();
		interest_voice = in.readString();
		interest_weight_high = in.readString();
		interest_weight_low = in.readString();
		interest_writing_billboard = in.readString();
		interest_nickname = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads; flags go unused because each value is a
		// plain String.
		dest.writeString(interest_age_high);
		dest.writeString(interest_age_low);
		dest.writeString(interest_blood_type);
		dest.writeString(interest_body_size_b_high);
		dest.writeString(interest_body_size_b_low);
		dest.writeString(interest_body_size_h_high);
		dest.writeString(interest_body_size_h_low);
		dest.writeString(interest_body_size_w_high);
		dest.writeString(interest_body_size_w_low);
		dest.writeString(interest_brassiere_size_high);
		dest.writeString(interest_brassiere_size_low);
		dest.writeString(interest_carrier);
		dest.writeString(interest_childre);
		dest.writeString(interest_comment);
		dest.writeString(interest_comment_word);
		dest.writeString(interest_constellation);
		dest.writeString(interest_drinking_status);
		dest.writeString(interest_have_car);
		dest.writeString(interest_height_high);
		dest.writeString(interest_height_low);
		dest.writeString(interest_income_high);
		dest.writeString(interest_income_low);
		dest.writeString(interest_interest);
		dest.writeString(interest_interesting_age_condition);
		dest.writeString(interest_interesting_style_condition);
		dest.writeString(interest_looks);
		dest.writeString(interest_marital_status);
		dest.writeString(interest_match_grade);
		dest.writeString(interest_movie_status);
		dest.writeString(interest_occupation);
		dest.writeString(interest_order);
		dest.writeString(interest_picture_status);
		dest.writeString(interest_recent_activity);
		dest.writeString(interest_residence);
		dest.writeString(interest_sex);
		dest.writeString(interest_smorking_status);
		dest.writeString(interest_voice);
		dest.writeString(interest_weight_high);
		dest.writeString(interest_weight_low);
		dest.writeString(interest_writing_billboard);
		dest.writeString(interest_nickname);
	}

	/**
	 * Android finds this static field by name to rebuild instances. createFromParcel only
	 * delegates to the private constructor, so the read order is kept in that one place.
	 */
	public static final Parcelable.Creator<InterestEntity> CREATOR = new Creator<InterestEntity>() {

		@Override
		public InterestEntity createFromParcel(Parcel source) {
			return new InterestEntity(source);
		}

		@Override
		public InterestEntity[] newArray(int size) {
			// Returns an array of nulls of the requested length, as the Parcelable.Creator
			// contract expects.
			return new InterestEntity[size];
		}
	};

	/**
	 * Parameters follow the parcel order, not the field declaration order. Since all 41 are
	 * Strings, passing two arguments in swapped positions still compiles and stores each in the
	 * other's field. Several parameter names drop the interest_ prefix or use customer_, but each
	 * maps to the matching interest_ field.
	 */
	public InterestEntity(String interest_age_high, String interest_age_low,
						  String interest_blood_type,
						  String interest_body_size_b_high,
						  String interest_body_size_b_low,
						  String interest_body_size_h_high,
						  String interest_body_size_h_low,
						  String interest_body_size_w_high,
						  String interest_body_size_w_low,
						  String interest_brassiere_size_high,
						  String interest_brassiere_size_low, String carrier, String childre,
						  String comment, String comment_word,
						  String constellation, String drinking_status,
						  String have_car, String height_high,
						  String height_low, String income_high,
						  String income_low,
						  String interest, String customer_interesting_age_condition,
						  String customer_interesting_style_condition,
						  String looks, String marital_status,
						  String match_grade,
						  String movie_status,
						  String occupation,
						  String order,
						  String picture_status,
						  String recent_activity,
						  String customer_residence, String sex,
						  String smorking_status, String voice,
						  String weight_high, String weight_low,
						  String writing_billboard, String customer_nickname) {
		super();
		this.interest_age_high = interest_age_high;
		this.interest_age_low = interest_age_low;
		this.interest_blood_type = interest_blood_type;
		this.interest_body_size_b_high = interest_body_size_b_high;
		this.interest_body_size_b_low = interest_body_size_b_low;
		this.interest_body_size_h_high = interest_body_size_h_high;
		this.interest_body_size_h_low = interest_body_size_h_low;
		this.interest_body_size_w_high = interest_body_size_w_high;
		this.interest_body_size_w_low = interest_body_size_w_low;
		this.interest_brassiere_size_high = interest_brassiere_size_high;
		this.interest_brassiere_size_low = interest_brassiere_size_low;
		this.interest_carrier = carrier;
		this.interest_childre = childre;
		this.interest_comment = comment;
		this.interest_comment_word = comment_word;
		this.interest_constellation = constellation;
		this.interest_drinking_status = drinking_status;
		this.interest_have_car = have_car;
		this.interest_height_high = height_high;
		this.interest_height_low = height_low;
		this.interest_income_high = income_high;
		this.interest_income_low = income_low;
		this.interest_interest = interest;
		this.interest_interesting_age_condition = customer_interesting_age_condition;
		this.interest_interesting_style_condition = customer_interesting_style_condition;
		this.interest_looks = looks;
		this.interest_marital_status = marital_status;
		this.interest_match_grade = match_grade;
		this.interest_movie_status = movie_status;
		this.interest_occupation = occupation;
		this.interest_order = order;
		this.interest_picture_status = picture_status;
		this.interest_recent_activity = recent_activity;
		this.interest_residence = customer_residence;
		this.interest_sex = sex;
		this.interest_smorking_status = smorking_status;
		this.interest_voice = voice;
		this.interest_weight_high = weight_high;
		this.interest_weight_low = weight_low;
		this.interest_writing_billboard = writing_billboard;
		this.interest_nickname = customer_nickname;
	}

	/**
	 * Getters return the stored reference as is, which may be null, "" or "0", with no parsing of
	 * range values.
	 */
	public String getinterest_age_high() {
		return interest_age_high;
	}

	public String getinterest_age_low() {
		return interest_age_low;
	}

	public String getinterest_blood_type() {
		return interest_blood_type;
	}

	public String getinterest_body_size_b_high() {
		return interest_body_size_b_high;
	}

	public String getinterest_body_size_b_low() {
		return interest_body_size_b_low;
	}

	public String getinterest_body_size_h_high() {
		return interest_body_size_h_high;
	}

	public String getinterest_body_size_h_low() {
		return interest_body_size_h_low;
	}

	public String getinterest_body_size_w_high() {
		return interest_body_size_w_high;
	}

	public String getinterest_body_size_w_low() {
		return interest_body_size_w_low;
	}

	public String getinterest_brassiere_size_high() {
		return interest_brassiere_size_high;
	}

	public String getinterest_brassiere_size_low() {
		return interest_brassiere_size_low;
	}

	public String getinterest_carrier() {
		return interest_carrier;
	}

	public String getinterest_childre() {
		return interest_childre;
	}

	public String getinterest_comment() {
		return interest_comment;
	}

	public String getinterest_comment_word() {
		return interest_comment_word;
	}

	public String getinterest_constellation() {
		return interest_constellation;
	}

	public String getinterest_drinking_status() {
		return interest_drinking_status;
	}

	public String getinterest_have_car() {
		return interest_have_car;
	}

	public String getinterest_height_high() {
		return interest_height_high;
	}

	public String getinterest_height_low() {
		return interest_height_low;
	}

	public String getinterest_income_high() {
		return interest_income_high;
	}

	public String getinterest_income_low() {
		return interest_income_low;
	}

	public String getinterest_interest() {
		return interest_interest;
	}

	public String getinterest_interesting_age_condition() {
		return interest_interesting_age_condition;
	}

	public String getinterest_interesting_style_condition() {
		return interest_interesting_style_condition;
	}

	public String getinterest_looks() {
		return interest_looks;
	}

	public String getinterest_marital_status() {
		return interest_marital_status;
	}

	public String getinterest_match_grade() {
		return interest_match_grade;
	}

	public String getinterest_movie_status() {
		return interest_movie_status;
	}

	public String getinterest_occupation() {
		return interest_occupation;
	}

	public String getinterest_order() {
		return interest_order;
	}

	public String getinterest_picture_status() {
		return interest_picture_status;
	}

	public String getinterest_recent_activity() {
		return interest_recent_activity;
	}

	public String getinterest_residence() {
		return interest_residence;
	}

	public String getinterest_sex() {
		return interest_sex;
	}

	public String getinterest_smorking_status() {
		return interest_smorking_status;
	}

	public String getinterest_voice() {
		return interest_voice;
	}

	public String getinterest_weight_high() {
		return interest_weight_high;
	}

	public String getinterest_weight_low() {
		return interest_weight_low;
	}

	public String getinterest_writing_billboard() {
		return interest_writing_billboard;
	}

	public String getinterest_nickname() {
		return interest_nickname;
	}

	/**
	 * Setters store the argument without checks; null is accepted and later written to a parcel
	 * unchanged.
	 */
	public void setinterest_age_high(String interest_age_high) {
		this.interest_age_high = interest_age_high;
	}

	public void setinterest_age_low(String interest_age_low) {
		this.interest_age_low = interest_age_low;
	}

	public void setinterest_blood_type(String interest_blood_type) {
		this.interest_blood_type = interest_blood_type;
	}

	public void setinterest_body_size_b_high(String interest_body_size_b_high) {
		this.interest_body_size_b_high = interest_body_size_b_high;
	}

	public void setinterest_body_size_b_low(String interest_body_size_b_low) {
		this.interest_body_size_b_low = interest_body_size_b_low;
	}

	public void setinterest_body_size_h_high(String interest_body_size_h_high) {
		this.interest_body_size_h_high = interest_body_size_h_high;
	}

	public void setinterest_body_size_h_low(String interest_body_size_h_low) {
		this.interest_body_size_h_low = interest_body_size_h_low;
	}

	public void setinterest_body_size_w_high(String interest_body_size_w_high) {
		this.interest_body_size_w_high = interest_body_size_w_high;
	}

	public void setinterest_body_size_w_low(String interest_body_size_w_low) {
		this.interest_body_size_w_low = interest_body_size_w_low;
	}

	public void setinterest_brassiere_size_high(
			String interest_brassiere_size_high) {
		this.interest_brassiere_size_high = interest_brassiere_size_high;
	}

	public void setinterest_brassiere_size_low(
			String interest_brassiere_size_low) {
		this.interest_brassiere_size_low = interest_brassiere_size_low;
	}

	public void setInterest_carrier(String carrier) {
		this.interest_carrier = carrier;
	}

	public void setinterest_childre(String childre) {
		this.interest_childre = childre;
	}

	public void setinterest_comment(String comment) {
		this.interest_comment = comment;
	}

	public void setinterest_comment_word(String comment_word) {
		this.interest_comment_word = comment_word;
	}

	public void setinterest_constellation(String interest_constellation) {
		this.interest_constellation = interest_constellation;
	}

	public void setinterest_drinking_status(String drinking_status) {
		this.interest_drinking_status = drinking_status;
	}

	public void setinterest_have_car(String have_car) {
		this.interest_have_car = have_car;
	}

	public void setinterest_height_high(String height_high) {
		this.interest_height_high = height_high;
	}

	public void setinterest_height_low(String height_low) {
		this.interest_height_low = height_low;
	}

	public void setinterest_income_high(String income_high) {
		this.interest_income_high = income_high;
	}

	public void setinterest_income_low(String income_low) {
		this.interest_income_low = income_low;
	}

	public void setinterest_interest(String interest) {
		this.interest_interest = interest;
	}

	public void setinterest_interesting_age_condition(
			String customer_interesting_age_condition) {
		this.interest_interesting_age_condition = customer_interesting_age_condition;
	}

	public void setinterest_interesting_style_condition(
			String customer_interesting_style_condition) {
		this.interest_interesting_style_condition = customer_interesting_style_condition;
	}

	public void setinterest_looks(String looks) {
		this.interest_looks = looks;
	}

	public void setinterest_marital_status(String marital_status) {
		this.interest_marital_status = marital_status;
	}

	public void setinterest_match_grade(String match_grade) {
		this.interest_match_grade = match_grade;
	}

	public void setinterest_movie_status(String movie_status) {
		this.interest_movie_status = movie_status;
	}

	public void setinterest_occupation(String occupation) {
		this.interest_occupation = occupation;
	}

	public void setinterest_order(String order) {
		this.interest_order = order;
	}

	public void setinterest_picture_status(String picture_status) {
		this.interest_picture_status = picture_status;
	}

	public void setinterest_recent_activity(String recent_activity) {
		this.interest_recent_activity = recent_activity;
	}

	public void setinterest_residence(String customer_residence) {
		this.interest_residence = customer_residence;
	}

	public void setinterest_sex(String sex) {
		this.interest_sex = sex;
	}

	public void setinterest_smorking_status(String smorking_status) {
		this.interest_smorking_status = smorking_status;
	}

	public void setInterest_voice(String voice) {
		this.interest_voice = voice;
	}

	public void setinterest_weight_high(String weight_high) {
		this.interest_weight_high = weight_high;
	}

	public void setinterest_weight_low(String weight_low) {
		this.interest_weight_low = weight_low;
	}

	public void setinterest_writing_billboard(String writing_billboard) {
		this.interest_writing_billboard = writing_billboard;
	}

	public void setinterest_nickname(String customer_nickname) {
		this.interest_nickname = customer_nickname;
	}

	/**
	 * Puts the object back to its cleared state. Range and choice fields become "0", comment_word
	 * and nickname become empty strings, and sex and residence take the given arguments, which may
	 * be null. interest_order is not assigned, so it keeps whatever it held before.
	 */
	public void resetEntity(String sex, String residence) {
		// One shared literal serves every cleared field; Strings are immutable, so sharing the
		// instance has no side effects.
		String str = "0";
		this.interest_age_high = str;
		this.interest_age_low = str;
		this.interest_blood_type = str;
		this.interest_body_size_b_high = str;
		this.interest_body_size_b_low = str;
		this.interest_body_size_h_high = str;
		this.interest_body_size_h_low = str;
		this.interest_body_size_w_high = str;
		this.interest_body_size_w_low = str;
		this.interest_brassiere_size_high = str;
		this.interest_brassiere_size_low = str;
		this.interest_carrier = str;
		this.interest_childre = str;
		this.interest_comment = str;
		// comment_word and nickname are the only fields cleared to "" instead of "0".
		this.interest_comment_word = "";
		this.interest_constellation = str;
		this.interest_drinking_status = str;
		this.interest_have_car = str;
		this.interest_height_high = str;
		this.interest_height_low = str;
		this.interest_income_high = str;
		this.interest_income_low = str;
		this.interest_interest = str;
		this.interest_interesting_age_condition = str;
		this.interest_interesting_style_condition = str;
		this.interest_looks = str;
		this.interest_marital_status = str;
		this.interest_match_grade = str;
		this.interest_movie_status = str;
		this.interest_occupation = str;
		this.interest_picture_status = str;
		this.interest_recent_activity = str;
		// Sex and residence come from the caller instead of being cleared, so a reset can keep
		// them.
		this.interest_residence = residence;
		this.interest_sex = sex;
		this.interest_match_grade = str;
		this.interest_smorking_status = str;
		this.interest_voice = str;
		this.interest_weight_high = str;
		this.interest_weight_low = str;
		this.interest_writing_billboard = str;
		this.interest_nickname = "";
	}

	/**
	 * Routes one key/value pair to its setter by exact, case-sensitive comparison. Every key in
	 * the chain is distinct, so at most one branch matches and branch order has no effect. _key
	 * must not be null, because _key.equals is the first call made. Keys ending in _scope carry a
	 * range as "low/high" and set two fields at once, while the matching _low and _high keys set
	 * one bound each.
	 */
	public void setInterestDataByKey(String _key, String data) {
		if (_key.equals("interest_sex"))// 性别
		{
			setinterest_sex(data);
		} else if (_key.equals("interest_age_scope"))// 年龄距离
		{
			// Example: "20/30" sets low "20" and high "30", while "25" without a slash sets low
			// "25" and clears high to "". A null data throws at indexOf for every _scope key.
			if (data.indexOf("/") >= 0) {
				// The limit -1 keeps trailing empty parts: "20/" gives ["20",""], so high becomes
				// "", and "/30" gives low "". With extra slashes, as in "1/2/3", only the first
				// two parts are used.
				String[] datas = data.split("/", -1);
				setinterest_age_low(datas[0]);
				setinterest_age_high(datas[1]);
			} else {
				setinterest_age_low(data);
				setinterest_age_high("");
			}
		} else if (_key.equals("interest_age_low")) {
			setinterest_age_low(data);
		} else if (_key.equals("interest_age_high")) {
			setinterest_age_high(data);
		} else if (_key.equals("interest_residence"))// 地点
		{
			setinterest_residence(data);
		} else if (_key.equals("interest_height_scope"))// 身高距离
		{
			// Parsed like the age range, including the -1 limit, so "160/" leaves the high bound
			// as "".
			if (data.indexOf("/") >= 0) {
				String[] datas = data.split("/", -1);
				setinterest_height_low(datas[0]);
				setinterest_height_high(datas[1]);
			} else {
				setinterest_height_low(data);
				setinterest_height_high("");
			}
		} else if (_key.equals("interest_height_low")) {
			setinterest_height_low(data);
		} else if (_key.equals("interest_height_high")) {
			setinterest_height_high(data);
		} else if (_key.equals("interest_weight_scope"))// 体重距离
		{
			if (data.indexOf("/") >= 0) {
				// Same -1 limit as age and height: "50/" yields low "50" and high "".
				String[] datas = data.split("/", -1);
				setinterest_weight_low(datas[0]);
				setinterest_weight_high(datas[1]);
			} else {
				setinterest_weight_low(data);
				setinterest_weight_high("");
			}
		} else if (_key.equals("interest_weight_low")) {
			setinterest_weight_low(data);
		} else if (_key.equals("interest_weight_high")) {
			setinterest_weight_high(data);
		} else if (_key.equals("interest_looks"))// 长相
		{
			setinterest_looks(data);
		} else if (_key.equals("interest_occupation"))// 职业
		{
			setinterest_occupation(data);
		} else if (_key.equals("interest_income_scope"))// 收入距离
		{
			if (data.indexOf("/") >= 0) {
				// Without a limit, split drops trailing empty parts: "100/" yields only ["100"],
				// and reading datas[1] then throws ArrayIndexOutOfBoundsException. A value with a
				// slash must therefore have a non-empty upper bound for this key and the brassiere
				// and B, W and H keys below.
				String[] datas = data.split("/");
				setinterest_income_low(datas[0]);
				setinterest_income_high(datas[1]);
			} else {
				setinterest_income_low(data);
				setinterest_income_high("");
			}
		} else if (_key.equals("interest_income_low")) {
			setinterest_income_low(data);
		} else if (_key.equals("interest_income_high")) {
			setinterest_income_high(data);
		} else if (_key.equals("interest_picture_status")) {
			setinterest_picture_status(data);
		} else if (_key.equals("interest_movie_status")) {
			setinterest_movie_status(data);
		} else if (_key.equals("interest_brassiere_size_scope"))// 罩杯距离
		{
			if (data.indexOf("/") >= 0) {
				// Same split without a limit as income: "A/" leaves a single element, so a value
				// with a slash needs text after it.
				String[] datas = data.split("/");
				setinterest_brassiere_size_low(datas[0]);
				setinterest_brassiere_size_high(datas[1]);
			} else {
				setinterest_brassiere_size_low(data);
				setinterest_brassiere_size_high("");
			}
		} else if (_key.equals("interest_brassiere_size_low")) {
			setinterest_brassiere_size_low(data);
		} else if (_key.equals("interest_brassiere_size_high")) {
			setinterest_brassiere_size_high(data);
		} else if (_key.equals("interest_body_size_b_scope")) // B距离
		{
			if (data.indexOf("/") >= 0) {
				// Same pattern for the B pair; "80/90" sets low "80" and high "90".
				String[] datas = data.split("/");
				setinterest_body_size_b_low(datas[0]);
				setinterest_body_size_b_high(datas[1]);
			} else {
				setinterest_body_size_b_low(data);
				setinterest_body_size_b_high("");
			}
		} else if (_key.equals("interest_body_size_b_low")) {
			setinterest_body_size_b_low(data);
		} else if (_key.equals("interest_body_size_b_high")) {
			setinterest_body_size_b_high(data);
		} else if (_key.equals("interest_body_size_w_scope")) // w距离
		{
			if (data.indexOf("/") >= 0) {
				// Same parsing for the W pair, with the same need for text after the slash.
				String[] datas = data.split("/");
				setinterest_body_size_w_low(datas[0]);
				setinterest_body_size_w_high(datas[1]);
			} else {
				setinterest_body_size_w_low(data);
				setinterest_body_size_w_high("");
			}
		} else if (_key.equals("interest_body_size_w_low")) {
			setinterest_body_size_w_low(data);
		} else if (_key.equals("interest_body_size_w_high")) {
			setinterest_body_size_w_high(data);
		} else if (_key.equals("interest_body_size_h_scope"))// H距离
		{
			if (data.indexOf("/") >= 0) {
				// Same parsing for the H pair; "85" alone sets low "85" and high "".
				String[] datas = data.split("/");
				setinterest_body_size_h_low(datas[0]);
				setinterest_body_size_h_high(datas[1]);
			} else {
				setinterest_body_size_h_low(data);
				setinterest_body_size_h_high("");
			}
		} else if (_key.equals("interest_body_size_h_low")) {
			setinterest_body_size_h_low(data);
		} else if (_key.equals("interest_body_size_h_high")) {
			setinterest_body_size_h_high(data);
		} else if (_key
				.equals("interest_interesting_age_condition")) {
			// From here on each key names its field directly and the value is stored without
			// parsing.
			setinterest_interesting_age_condition(data);
		} else if (_key
				.equals("interest_interesting_style_condition")) {
			setinterest_interesting_style_condition(data);
		} else if (_key.equals("interest_marital_status"))// 婚姻
		{
			setinterest_marital_status(data);
		} else if (_key.equals("interest_childre"))// 孩子
		{
			setinterest_childre(data);
		} else if (_key.equals("interest_carrier"))// 运营商
		{
			// The key is lowercase, but it calls the capitalised setInterest_carrier.
			setInterest_carrier(data);
		} else if (_key.equals("interest_blood_type"))// 血型
		{
			setinterest_blood_type(data);
		} else if (_key.equals("interest_constellation"))// 星座
		{
			setinterest_constellation(data);
		} else if (_key.equals("interest_comment"))// 评论
		{
			// "interest_comment" and "interest_comment_word" are separate keys that write separate
			// fields.
			setinterest_comment(data);
		} else if (_key.equals("interest_smorking_status"))// 是否吸烟
		{
			setinterest_smorking_status(data);
		} else if (_key.equals("interest_drinking_status"))// 是否喝酒
		{
			setinterest_drinking_status(data);
		} else if (_key.equals("interest_have_car"))// 是否有车
		{
			setinterest_have_car(data);
		} else if (_key.equals("interest_recent_activity"))// 最近活动
		{
			setinterest_recent_activity(data);
		} else if (_key.equals("interest_writing_billboard"))
		{
			setinterest_writing_billboard(data);
		} else if (_key.equals("interest_nickname"))
		{
			setinterest_nickname(data);
		} else if (_key.equals("interest_match_grade"))
		{
			setinterest_match_grade(data);
		} else if (_key.equals("interest_interest")) {
			setinterest_interest(data);
		} else if (_key.equals("interest_comment_word"))// 评论
		{
			setinterest_comment_word(data);
		} else if (_key.equals("interest_order"))
		{
			// This is the only route by key to interest_order, which resetEntity leaves alone.
			setinterest_order(data);
		} else {
			// An unmatched key changes no field. It only logs an error naming this class and the
			// key, and the method returns normally. "interest_voice" also ends here, because no
			// branch handles it.
			LogUtils.e("Mylog",
					"★★★★★★★★★★★★★★setInterestDataByKey" + getClass().getSimpleName()
							+ ":_key" + "が設定されていません！！！@" + _key);
		}
	}

}
