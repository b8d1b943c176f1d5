/*
 * Holds one memo category as five strings (number, image, file name, display name and count) and
 * lets it be passed between Android components inside a Parcel. The public constructor or the
 * setters fill the fields. writeToParcel flattens them in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The count is kept as
 * text like the other fields, so any caller that needs a number converts it itself.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoCategoryEntity implements Parcelable {
	private String memocategory_no;
	private String memocategory_img;
	private String memocategory_file_name;
	private String memocategory_name;
	private String memocategory_count;

	public MemoCategoryEntity(String memocategory_no,String memocategory_img,String memocategory_file_name,String memocategory_name,String memocategory_count){
		this.memocategory_no=memocategory_no;
		this.memocategory_img=memocategory_img;
		this.memocategory_file_name=memocategory_file_name;
		this.memocategory_name=memocategory_name;
		this.memocategory_count=memocategory_count;
	}

    @Override
    public int describeContents() {
        // Zero tells Android the flattened data holds no file descriptors, which is true because
        // only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,int flags){
		out.writeString(memocategory_no);
		out.writeString(memocategory_img);
		out.writeString(memocategory_file_name);
		out.writeString(memocategory_name);
		out.writeString(memocategory_count);
    }

    private MemoCategoryEntity(Parcel in){
		memocategory_no = in.readString();
		memocategory_img = in.readString();
		memocategory_file_name = in.readString();
		memocategory_name = in.readString();
		memocategory_count = in.readString();
    }

    public String getmemocategory_no(){
        return memocategory_no;
    }
    public String getmemocategory_img(){
        return memocategory_img;
    }
    public String getmemocategory_file_name(){
        return memocategory_file_name;
    }
    public String getmemocategory_name(){
        return memocategory_name;
    }
    public String getMemocategory_count() {
        return memocategory_count;
    }

	public void setMemocategory_count(String memocategory_count) {
		this.memocategory_count = memocategory_count;
	}

	public void setmemocategory_no(String memocategory_no) {
        this.memocategory_no = memocategory_no;
    }
    public void setmemocategory_img(String memocategory_img) {
        this.memocategory_img = memocategory_img;
    }
    public void setMemocategory_file_name(String memocategory_file_name) {
		this.memocategory_file_name = memocategory_file_name;
	}
	public void setmemocategory_name(String memocategory_name) {
        this.memocategory_name = memocategory_name;
    }

    /**
     * Android finds this by the exact name CREATOR through reflection, so it must stay public,
     * static and final. newArray only allocates a typed array whose slots are all null.
     */
    public static final Parcelable.Creator<MemoCategoryEntity> CREATOR = new Parcelable.Creator<MemoCategoryEntity>() {
        public MemoCategoryEntity createFromParcel(Parcel in) {
            return new MemoCategoryEntity(in);
        }
 
        public MemoCategoryEntity[] newArray(int size) {
            return new MemoCategoryEntity[size];
        }
    };
    
}
