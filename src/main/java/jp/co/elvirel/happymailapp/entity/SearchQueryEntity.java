/*
 * Pairs a saved search query's time and name as two strings and makes them Parcelable.
 * writeToParcel writes the time first and then the name, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that order. Neither value is parsed or checked.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchQueryEntity implements Parcelable{

    private String save_query_time;
    private String save_query_name;

    /**
     * Both parameters are String, so passing name and time in swapped positions compiles and
     * stores them in the wrong fields.
     */
    public SearchQueryEntity(String save_query_time, String save_query_name){

        this.save_query_time = save_query_time;
        this.save_query_name = save_query_name;
    }

    /**
     * Reads time first and then name, mirroring writeToParcel. A reversed order would swap the two
     * values after a round trip.
     */
    private SearchQueryEntity(Parcel in) {
        save_query_time = in.readString();
        save_query_name = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR. newArray returns an array with every
     * element null.
     */
    public static final Creator<SearchQueryEntity> CREATOR = new Creator<SearchQueryEntity>(){

        @Override
        public SearchQueryEntity createFromParcel(Parcel in){
            return new SearchQueryEntity(in);
        }

        @Override
        public SearchQueryEntity[] newArray(int size){
            return new SearchQueryEntity[size];
        }
    };

    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * flags is ignored. The order here is the only thing the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(save_query_time);
        out.writeString(save_query_name);
    }


    //save_query_time
    public String getsave_query_time(){
        // Returns the stored string unparsed, or null if it was never set.
        return save_query_time;
    }

    //save_query_name
    public String getsave_query_name(){
        return save_query_name;
    }

    //save_query_time
    public void setsave_query_time(String save_query_time){
        this.save_query_time = save_query_time;
    }

    //save_query_name
    public void setsave_query_name(String save_query_name){
        this.save_query_name = save_query_name;
    }

}
