/*
 * Holds a set of search interest conditions as strings: sex, low and high age bounds, residence
 * and nickname. The object can move between components in a Parcel. Besides the plain setters,
 * resetEntity clears everything except sex and area, and setInterestDataByKey routes a key/value
 * pair to the matching field. The combined key interest_age_scope fills both age bounds from one
 * "low/high" value. Keys that match no field only produce an error log.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.elvirel.happymailapp.utils.LogUtils;

public class NameInterestEntity implements Parcelable {
    private  String interest_sex;
    private  String interest_age_high;
    private  String interest_age_low;
    private String interest_residence;
    private String interest_nickname;

    /**
     * Leaves every field null. Callers fill it through the setters, resetEntity or
     * setInterestDataByKey.
     */
    public NameInterestEntity() {
    }

    public NameInterestEntity(String interest_sex,String interest_age_high,String interest_age_low,String interest_residence,String interest_nickname){
        this.interest_sex=interest_sex;
        this.interest_age_high=interest_age_high;
        this.interest_age_low=interest_age_low;
        this.interest_residence=interest_residence;
        this.interest_nickname=interest_nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,int flags){
        out.writeString(interest_sex);
        out.writeString(interest_age_high);
        out.writeString(interest_age_low);
        out.writeString(interest_residence);
        out.writeString(interest_nickname);
    }

    private NameInterestEntity(Parcel in){
        interest_sex = in.readString();
        interest_age_high = in.readString();
        interest_age_low = in.readString();
        interest_residence = in.readString();
        interest_nickname = in.readString();
    }

    public String getinterest_sex(){
        return interest_sex;
    }
    public String getinterest_age_high(){
        return interest_age_high;
    }
    public String getinterest_age_low(){
        return interest_age_low;
    }
    public String getinterest_residence(){
        return interest_residence;
    }
    public String getinterest_nickname(){
        return interest_nickname;
    }

    public void setinterest_sex(String interest_sex) {
        this.interest_sex = interest_sex;
    }
    public void setinterest_age_high(String interest_age_high) {
        this.interest_age_high = interest_age_high;
    }
    public void setinterest_age_low(String interest_age_low) {
        this.interest_age_low = interest_age_low;
    }
    public void setinterest_residence(String interest_residence) {
        this.interest_residence = interest_residence;
    }
    public void setinterest_nickname(String interest_nickname) {
        this.interest_nickname = interest_nickname;
    }
	/*
	 * 性別と対象エリアを設定し、Interestの残りの中身をリセット
	 */
    public void resetEntity(String interest_sex,String area){
        // The age bounds become the text "0", while the nickname becomes an empty string. A high
        // bound can therefore hold "0" after a reset or "" after a scope value without a slash.
        this.interest_sex = interest_sex;
        this.interest_age_high = "0";
        this.interest_age_low = "0";
        this.interest_residence = area;
        this.interest_nickname = "";
    }
	/*
	 * キーに応じてinterestの中身をそれぞれ設定
	 */
    public void setInterestDataByKey(String _key,String _value){
        // Keys are compared exactly and case-sensitively. A null _key throws NullPointerException
        // at the first equals call.
        if (_key.equals("interest_sex")) {
            this.setinterest_sex(_value);
        }else if (_key.equals("interest_age_scope")) {
            // Example "20/30" gives low "20" and high "30". The limit -1 keeps trailing empty
            // parts, so "20/" gives high "" instead of an index error. "/30" gives low "". Any
            // parts after the second are ignored. A null _value throws NullPointerException at
            // indexOf.
            if (_value.indexOf("/")>=0) {
                String[] datas=_value.split("/", -1);
                this.setinterest_age_low(datas[0]);
                this.setinterest_age_high(datas[1]);
            }else {
                // With no slash, "25" sets low to "25" and clears high to "".
                this.setinterest_age_low(_value);
                this.setinterest_age_high("");
            }
        }else if (_key.equals("interest_age_low")) {
            this.setinterest_age_low(_value);
        }else if (_key.equals("interest_age_high")) {
            this.setinterest_age_high(_value);
        }else if (_key.equals("interest_residence")) {
            this.setinterest_residence(_value);
        }else if (_key.equals("interest_nickname")) {
            this.setinterest_nickname(_value);
        }else {
            // An unknown key only logs an error and leaves every field unchanged, so a misspelled
            // key fails silently for the caller.
            LogUtils.e("Mylog", "★★★★★★★★★★★★★★setInterestDataByKey" + this.getClass().getSimpleName() + ":_keyが設定されていません！！！@" + _key);
        }
    }

    /**
     * Must keep the name CREATOR and stay public static final so Android can rebuild the entity
     * from a Parcel.
     */
    public static final Parcelable.Creator<NameInterestEntity> CREATOR = new Parcelable.Creator<NameInterestEntity>() {
        public NameInterestEntity createFromParcel(Parcel in) {
            return new NameInterestEntity(in);
        }

        public NameInterestEntity[] newArray(int size) {
            return new NameInterestEntity[size];
        }
    };

}
