/*
 * Describes one purchasable product as eight strings, covering an identifier, title, description,
 * price, point value and two record times, and makes it Parcelable. The constructor and setters
 * store values unchanged. writeToParcel writes the eight strings in declaration order, and CREATOR
 * rebuilds an instance by reading them in that same order through the private constructor. Keeping
 * those two orders aligned is the only thing the format depends on.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseItemEntity implements Parcelable{

    private String seq_id;
    private String product_id;
    private String product_title;
    private String product_description;
    /**
     * Price and point are held as strings. Comparing or adding them needs parsing, and a null or
     * non-numeric value passes through untouched.
     */
    private String product_price;
    private String product_point;
    private String created_on;
    private String updated_on;

    /**
     * All eight parameters are String and positional, so a swapped argument compiles without
     * complaint.
     */
    public PurchaseItemEntity(String seq_id, String product_id, String product_title, String product_description, String product_price, String product_point, String created_on, String updated_on){

        this.seq_id = seq_id;
        this.product_id = product_id;
        this.product_title = product_title;
        this.product_description = product_description;
        this.product_price = product_price;
        this.product_point = product_point;
        this.created_on = created_on;
        this.updated_on = updated_on;
    }

    /**
     * Used only by CREATOR. It reads seq_id first and updated_on last, matching writeToParcel slot
     * for slot.
     */
    private PurchaseItemEntity(Parcel in) {
        seq_id = in.readString();
        product_id = in.readString();
        product_title = in.readString();
        product_description = in.readString();
        product_price = in.readString();
        product_point = in.readString();
        created_on = in.readString();
        updated_on = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR. newArray only sizes an empty array.
     */
    public static final Creator<PurchaseItemEntity> CREATOR = new Creator<PurchaseItemEntity>(){

        @Override
        public PurchaseItemEntity createFromParcel(Parcel in){
            return new PurchaseItemEntity(in);
        }

        @Override
        public PurchaseItemEntity[] newArray(int size){
            return new PurchaseItemEntity[size];
        }
    };

    /**
     * Zero means no file descriptors are in the parcel, since only strings are written.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * flags is ignored. Changing this order without changing the Parcel constructor shifts every
     * later field on the read side.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(seq_id);
        out.writeString(product_id);
        out.writeString(product_title);
        out.writeString(product_description);
        out.writeString(product_price);
        out.writeString(product_point);
        out.writeString(created_on);
        out.writeString(updated_on);
    }



    //seq_id
    public String getseq_id(){
        // Getters hand back the stored string, or null if the field was never set.
        return seq_id;
    }

    //product_id
    public String getproduct_id(){
        return product_id;
    }

    //product_title
    public String getproduct_title(){
        return product_title;
    }

    //product_description
    public String getproduct_description(){
        return product_description;
    }

    //product_price
    public String getproduct_price(){
        return product_price;
    }

    //product_point
    public String getproduct_point(){
        return product_point;
    }

    //created_on
    public String getcreated_on(){
        return created_on;
    }

    //updated_on
    public String getupdated_on(){ return updated_on;}

    //seq_id
    public void setseq_id(String seq_id){
        // Setters assign directly with no check.
        this.seq_id = seq_id;
    }

    //product_id
    public void setproduct_id(String product_id){
        this.product_id = product_id;
    }

    //product_title
    public void setproduct_title(String product_title){
        this.product_title = product_title;
    }

    //product_description
    public void setproduct_description(String product_description){
        this.product_description = product_description;
    }

    //product_price
    public void setproduct_price(String product_price){
        this.product_price = product_price;
    }

    //product_point
    public void setproduct_point(String product_point){
        this.product_point = product_point;
    }

    //created_on
    public void setcreated_on(String created_on){
        this.created_on = created_on;
    }

    //updated_on
    public void setupdated_on(String updated_on){
        this.updated_on = updated_on;
    }

}
