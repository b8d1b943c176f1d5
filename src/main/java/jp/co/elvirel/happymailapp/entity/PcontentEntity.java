/*
 * Holds fifteen strings grouped by the prefixes p1 to p7 and lets them travel between components
 * in a Parcel. Prefixes p1, p4, p6 and p7 each have a top image, a text and a bottom image.
 * Prefixes p2, p3 and p5 have only a text. The constructor, the field declarations, writeToParcel
 * and the private Parcel constructor all list the fields in the same p1-to-p7 order. Each field
 * has a plain getter and setter with no checks.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PcontentEntity implements Parcelable {
	private  String p1_top_img;
	private  String p1_text;
	private  String p1_bottom_img;
	private  String p2_text;
	private  String p3_text;
	private  String p4_top_img;
	private  String p4_text;
	private  String p4_bottom_img;
	private  String p5_text;
	private  String p6_top_img;
	private  String p6_text;
	private  String p6_bottom_img;
	private  String p7_top_img;
	private  String p7_text;
	private  String p7_bottom_img;

	/**
	 * All fifteen parameters are String, so an argument in the wrong position compiles and fills
	 * the wrong field. For p1, p4, p6 and p7 the order is top image, text, bottom image. For p2,
	 * p3 and p5 only a text is passed.
	 */
	public PcontentEntity(String p1_top_img,String p1_text,String p1_bottom_img,String p2_text,String p3_text,
						  String p4_top_img,String p4_text,String p4_bottom_img,String p5_text,String p6_top_img,
						  String p6_text,String p6_bottom_img,String p7_top_img,String p7_text,String p7_bottom_img){
		this.p1_top_img=p1_top_img;
		this.p1_text=p1_text;
		this.p1_bottom_img=p1_bottom_img;
		this.p2_text=p2_text;
		this.p3_text=p3_text;
		this.p4_top_img=p4_top_img;
		this.p4_text=p4_text;
		this.p4_bottom_img=p4_bottom_img;
		this.p5_text=p5_text;
		this.p6_top_img=p6_top_img;
		this.p6_text=p6_text;
		this.p6_bottom_img=p6_bottom_img;
		this.p7_top_img=p7_top_img;
		this.p7_text=p7_text;
		this.p7_bottom_img=p7_bottom_img;

	}

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,int flags){
		out.writeString(p1_top_img);
		out.writeString(p1_text);
		out.writeString(p1_bottom_img);
		out.writeString(p2_text);
		out.writeString(p3_text);
		out.writeString(p4_top_img);
		out.writeString(p4_text);
		out.writeString(p4_bottom_img);
		out.writeString(p5_text);
		out.writeString(p6_top_img);
		out.writeString(p6_text);
		out.writeString(p6_bottom_img);
		out.writeString(p7_top_img);
		out.writeString(p7_text);
		out.writeString(p7_bottom_img);
    }

    /**
     * Mirrors the write order, for example the fourth value read is p2_text. Reading even one
     * field out of step moves every later string into the wrong field.
     */
    private PcontentEntity(Parcel in){
		p1_top_img = in.readString();
		p1_text = in.readString();
		p1_bottom_img = in.readString();
		p2_text = in.readString();
		p3_text = in.readString();
		p4_top_img = in.readString();
		p4_text = in.readString();
		p4_bottom_img = in.readString();
		p5_text = in.readString();
		p6_top_img = in.readString();
		p6_text = in.readString();
		p6_bottom_img = in.readString();
		p7_top_img = in.readString();
		p7_text = in.readString();
		p7_bottom_img = in.readString();
    }

	/**
	 * These accessors neither check nor convert anything. A null stored by the constructor or a
	 * setter comes back as null.
	 */
	public String getP1_top_img() {
		return p1_top_img;
	}
	public void setP1_top_img(String p1_top_img) {
		this.p1_top_img = p1_top_img;
	}
	public String getP1_text() {
		return p1_text;
	}
	public void setP1_text(String p1_text) {
		this.p1_text = p1_text;
	}
	public String getP1_bottom_img() {
		return p1_bottom_img;
	}
	public void setP1_bottom_img(String p1_bottom_img) {
		this.p1_bottom_img = p1_bottom_img;
	}
	public String getP2_text() {
		return p2_text;
	}
	public void setP2_text(String p2_text) {
		this.p2_text = p2_text;
	}
	public String getP3_text() {
		return p3_text;
	}
	public void setP3_text(String p3_text) {
		this.p3_text = p3_text;
	}
	public String getP4_top_img() {
		return p4_top_img;
	}
	public void setP4_top_img(String p4_top_img) {
		this.p4_top_img = p4_top_img;
	}
	public String getP4_text() {
		return p4_text;
	}
	public void setP4_text(String p4_text) {
		this.p4_text = p4_text;
	}
	public String getP4_bottom_img() {
		return p4_bottom_img;
	}
	public void setP4_bottom_img(String p4_bottom_img) {
		this.p4_bottom_img = p4_bottom_img;
	}
	public String getP5_text() {
		return p5_text;
	}
	public void setP5_text(String p5_text) {
		this.p5_text = p5_text;
	}
	public String getP6_top_img() {
		return p6_top_img;
	}
	public void setP6_top_img(String p6_top_img) {
		this.p6_top_img = p6_top_img;
	}
	public String getP6_text() {
		return p6_text;
	}
	public void setP6_text(String p6_text) {
		this.p6_text = p6_text;
	}
	public String getP6_bottom_img() {
		return p6_bottom_img;
	}
	public void setP6_bottom_img(String p6_bottom_img) {
		this.p6_bottom_img = p6_bottom_img;
	}
	public String getP7_top_img() {
		return p7_top_img;
	}
	public void setP7_top_img(String p7_top_img) {
		this.p7_top_img = p7_top_img;
	}
	public String getP7_text() {
		return p7_text;
	}
	public void setP7_text(String p7_text) {
		this.p7_text = p7_text;
	}
	public String getP7_bottom_img() {
		return p7_bottom_img;
	}
	public void setP7_bottom_img(String p7_bottom_img) {
		this.p7_bottom_img = p7_bottom_img;
	}

    /**
     * Android finds the creator by the exact name CREATOR through reflection. newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<PcontentEntity> CREATOR = new Parcelable.Creator<PcontentEntity>() {
        public PcontentEntity createFromParcel(Parcel in) {
            return new PcontentEntity(in);
        }

        public PcontentEntity[] newArray(int size) {
            return new PcontentEntity[size];
        }
    };


}
