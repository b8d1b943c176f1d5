/*
 * Holds one point-usage record as five Strings and flattens it into an Android Parcel and back.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, must keep the same
 * field order.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UsePointEntity implements Parcelable {

	private String seq_id;
	private String use_point;
	private String use_point_description;
	private String created_on;
	private String updated_on;

	public UsePointEntity(String seq_id, String use_point, String use_point_description, String created_on, String updated_on) {
		this.seq_id = seq_id;
		this.use_point = use_point;
        this.use_point_description = use_point_description;
        this.created_on = created_on;
        this.updated_on = updated_on;
	}

	@Override
    public int describeContents() {
		return 0;
    }

	@Override
    public void writeToParcel(Parcel out, int flags) {
    	// This order (seq_id, use_point, use_point_description, created_on, updated_on) must match
    	// the reads below, since mismatched String positions swap values without any error.
    	out.writeString(seq_id);
    	out.writeString(use_point);
        out.writeString(use_point_description);
        out.writeString(created_on);
        out.writeString(updated_on);

    }

    public static final Parcelable.Creator<UsePointEntity> CREATOR
	    	= new Parcelable.Creator<UsePointEntity>() {
		public UsePointEntity createFromParcel(Parcel in) {
		    return new UsePointEntity(in);
		}

		public UsePointEntity[] newArray(int size) {
		    return new UsePointEntity[size];
		}
    };

    /**
     * Reads back the five strings in write order; null written fields come back as null.
     */
    private UsePointEntity(Parcel in) {
    	seq_id = in.readString();
    	use_point = in.readString();
        use_point_description = in.readString();
        created_on = in.readString();
        updated_on = in.readString();


    }

    public String getseq_id() {
		return seq_id;
	}
    public String getuse_point() {
		return use_point;
	}
    public String getuse_point_description() {
		return use_point_description;
	}
    public String getcreated_on() {
		return created_on;
	}
    public String getupdated_on() {
		return updated_on;
	}
    /**
     * Setters store values unchecked, so use_point and the two dates may hold any text, including
     * null.
     */
    public void setseq_id(String seq_id) {
		this.seq_id = seq_id;
	}
    public void setuse_point(String use_point) {
		this.use_point = use_point;
	}
    public void setuse_point_description(String use_point_description) {
		this.use_point_description = use_point_description;
	}
    public void setcreated_on(String created_on) {
		this.created_on = created_on;
	}
    public void setupdated_on(String updated_on) {
		this.updated_on = updated_on;
	}


}
