/*
 * Carries one memo as three strings: a member id, the body text and a category number. The
 * category number is kept as text like the number in MemoCategoryEntity. The object travels
 * between components in a Parcel: writeToParcel writes the three fields in a fixed order, and
 * CREATOR rebuilds them through the private constructor, which reads them in that same order.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoEntity implements Parcelable {
	private String member_seq_id;
	private String body;
	private String memocategory_no;

	public MemoEntity(String member_seq_id,String body,String memocategory_no){
		this.member_seq_id=member_seq_id;
		this.body=body;
		this.memocategory_no=memocategory_no;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,int flags){
		out.writeString(member_seq_id);
		out.writeString(body);
		out.writeString(memocategory_no);
    }

    private MemoEntity(Parcel in){
		member_seq_id = in.readString();
		body = in.readString();
		memocategory_no = in.readString();
    }

    public String getmember_seq_id(){
        return member_seq_id;
    }
    public String getbody(){
        return body;
    }
    public String getmemocategory_no(){
        return memocategory_no;
    }

    public void setmember_seq_id(String member_seq_id) {
        this.member_seq_id = member_seq_id;
    }
    public void setbody(String body) {
        this.body = body;
    }
    public void setmemocategory_no(String memocategory_no) {
        this.memocategory_no = memocategory_no;
    }

    /**
     * Must keep the exact name CREATOR and stay public static final, or Android cannot rebuild a
     * MemoEntity from a Parcel.
     */
    public static final Parcelable.Creator<MemoEntity> CREATOR = new Parcelable.Creator<MemoEntity>() {
        public MemoEntity createFromParcel(Parcel in) {
            return new MemoEntity(in);
        }

        public MemoEntity[] newArray(int size) {
            return new MemoEntity[size];
        }
    };

}
