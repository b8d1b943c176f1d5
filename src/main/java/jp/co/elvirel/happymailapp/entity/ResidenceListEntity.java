/*
 * Holds one residence list item as three strings: a country code, a residence name and a residence
 * code. It carries the same parcel read and write code as the other entities, a private Parcel
 * constructor, a CREATOR, describeContents and writeToParcel, but the class itself does not
 * declare Parcelable. Fields are written and read in the order country_code, residence_name,
 * residence_code.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResidenceListEntity{

    private String country_code;
    private String residence_name;
    private String residence_code;

    /**
     * Takes the three values by position. All are String, so a swapped argument compiles.
     */
    public ResidenceListEntity(String country_code, String residence_name, String residence_code){

        this.country_code = country_code;
        this.residence_name = residence_name;
        this.residence_code = residence_code;
    }

    /**
     * Reached only through CREATOR. It reads the fields in the same order writeToParcel writes
     * them.
     */
    private ResidenceListEntity(Parcel in) {
        country_code = in.readString();
        residence_name = in.readString();
        residence_code = in.readString();
    }

    /**
     * The Creator is written as Parcelable.Creator because the class does not implement
     * Parcelable, so the short nested name is not inherited. It still rebuilds an instance from a
     * Parcel in the layout that writeToParcel produces.
     */
    public static final Parcelable.Creator<ResidenceListEntity> CREATOR = new Parcelable.Creator<ResidenceListEntity>(){

        @Override
        public ResidenceListEntity createFromParcel(Parcel in){
            return new ResidenceListEntity(in);
        }

        @Override
        public ResidenceListEntity[] newArray(int size){
            return new ResidenceListEntity[size];
        }
    };

    public int describeContents(){
        return 0;
    }

    /**
     * flags is unused. The three writes match the three reads in the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeString(country_code);
        out.writeString(residence_name);
        out.writeString(residence_code);
    }


    //country_code
    public String getcountry_code(){
        // Getters return the stored value, or null if it was never set.
        return country_code;
    }

    //residence_name
    public String getresidence_name(){
        return residence_name;
    }

    //residence_code
    public String getresidence_code(){
        return residence_code;
    }

    //country_code
    public void setcountry_code(String country_code){
        // Setters assign without any check.
        this.country_code = country_code;
    }

    //residence_name
    public void setresidence_name(String residence_name){
        this.residence_name= residence_name;
    }

    //residence_code
    public void setresidence_code(String residence_code){
        this.residence_code = residence_code;
    }

}
