/*
 * Holds five point values, for profile portrait, profile picture, profile movie, album picture and
 * album movie, as strings, and makes them Parcelable. The values come in through the constructor
 * or the setters, are written to a Parcel in declaration order by writeToParcel, and are read back
 * in the same order by the private constructor that CREATOR calls. None of the values is parsed,
 * so numeric use is left to the caller.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RequirePointEntity implements Parcelable{

    /**
     * Each point value is text. A caller doing arithmetic must parse it and deal with null or
     * non-numeric content.
     */
    private String profile_portrait_point;
    private String profile_picture_point;
    private String profile_movie_point;
    private String album_picture_point;
    private String album_movie_point;

    /**
     * Takes the five values by position in declaration order. Because all are String, a swapped
     * pair compiles.
     */
    public RequirePointEntity(String profile_portrait_point, String profile_picture_point, String profile_movie_point, String album_picture_point, String album_movie_point){

        this.profile_portrait_point = profile_portrait_point;
        this.profile_picture_point = profile_picture_point;
        this.profile_movie_point = profile_movie_point;
        this.album_picture_point = album_picture_point;
        this.album_movie_point = album_movie_point;
    }

    /**
     * Used only by CREATOR. The five reads match the five writes in writeToParcel one for one.
     */
    private RequirePointEntity(Parcel in) {
        profile_portrait_point = in.readString();
        profile_picture_point = in.readString();
        profile_movie_point = in.readString();
        album_picture_point = in.readString();
        album_movie_point = in.readString();

    }

    /**
     * Android finds this field by the name CREATOR. newArray only allocates an array with every
     * element null.
     */
    public static final Creator<RequirePointEntity> CREATOR = new Creator<RequirePointEntity>(){

        @Override
        public RequirePointEntity createFromParcel(Parcel in){
            return new RequirePointEntity(in);
        }

        @Override
        public RequirePointEntity[] newArray(int size){
            return new RequirePointEntity[size];
        }
    };

    /**
     * Zero means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * The flags argument is ignored. The order here is the format the Parcel constructor depends
     * on.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(profile_portrait_point);
        out.writeString(profile_picture_point);
        out.writeString(profile_movie_point);
        out.writeString(album_picture_point);
        out.writeString(album_movie_point);
    }


    //profile_portrait_point
    public String getprofile_portrait_point(){
        // Returns the stored string, or null if unset.
        return profile_portrait_point;
    }

    //profile_picture_point
    public String getprofile_picture_point(){
        return profile_picture_point;
    }

    //profile_movie_point
    public String getprofile_movie_point(){
        return profile_movie_point;
    }

    //album_picture_point
    public String getalbum_picture_point(){
        return album_picture_point;
    }

    //album_movie_point
    public String getalbum_movie_point(){
        return album_movie_point;
    }

    //profile_portrait_point
    public void setprofile_portrait_point(String profile_portrait_point){
        // Setters overwrite with no validation.
        this.profile_portrait_point = profile_portrait_point;
    }

    //profile_picture_point
    public void setprofile_picture_point(String profile_picture_point){
        this.profile_picture_point = profile_picture_point;
    }

    //profile_movie_point
    public void setprofile_movie_point(String profile_movie_point){
        this.profile_movie_point = profile_movie_point;
    }

    //album_picture_point
    public void setalbum_picture_point(String album_picture_point){
        this.album_picture_point = album_picture_point;
    }

    //album_movie_point
    public void setalbum_movie_point(String album_movie_point){
        this.album_movie_point = album_movie_point;
    }

}
