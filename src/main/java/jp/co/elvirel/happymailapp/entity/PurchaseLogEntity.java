/*
 * Records one purchase log entry as seven strings, covering an identifier, an item type id, price,
 * point, description and two record times, and makes it Parcelable. The public constructor and
 * setters store values unchanged. writeToParcel writes them in declaration order, and CREATOR
 * rebuilds an instance through the private constructor, which reads them in the same order. That
 * shared order is the whole serialised format.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseLogEntity implements Parcelable{

    private String seq_id;
    /**
     * This is the second parcel slot. The same spelling is used by the constructor parameter, both
     * parcel methods and the getter and setter, so a rename has to touch all of them.
     */
    private String producitem_typet_id;
    private String item_price;
    private String item_point;
    private String item_description;
    private String created_on;
    private String updated_on;


    /**
     * The seven String parameters are positional, so two swapped values still compile and fill the
     * wrong fields.
     */
    public PurchaseLogEntity(String seq_id, String producitem_typet_id, String item_price, String item_point, String item_description, String created_on, String updated_on){

        this.seq_id = seq_id;
        this.producitem_typet_id = producitem_typet_id;
        this.item_price = item_price;
        this.item_point = item_point;
        this.item_description = item_description;
        this.created_on = created_on;
        this.updated_on = updated_on;
    }

    /**
     * Called only by CREATOR. The reads follow writeToParcel exactly, from seq_id through
     * updated_on.
     */
    private PurchaseLogEntity(Parcel in) {
        seq_id = in.readString();
        producitem_typet_id = in.readString();
        item_price = in.readString();
        item_point = in.readString();
        item_description = in.readString();
        created_on = in.readString();
        updated_on = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR. newArray returns an array with every
     * element null.
     */
    public static final Creator<PurchaseLogEntity> CREATOR = new Creator<PurchaseLogEntity>(){

        @Override
        public PurchaseLogEntity createFromParcel(Parcel in){
            return new PurchaseLogEntity(in);
        }

        @Override
        public PurchaseLogEntity[] newArray(int size){
            return new PurchaseLogEntity[size];
        }
    };

    /**
     * Zero means no file descriptors, since only strings are written.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * flags is not used. The write sequence has to stay identical to the read sequence in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(seq_id);
        out.writeString(producitem_typet_id);
        out.writeString(item_price);
        out.writeString(item_point);
        out.writeString(item_description);
        out.writeString(created_on);
        out.writeString(updated_on);
    }



    //seq_id
    public String getseq_id(){
        return seq_id;
    }

    //producitem_typet_id
    public String getproducitem_typet_id(){
        return producitem_typet_id;
    }

    //item_price
    public String getitem_price(){
        return item_price;
    }

    //item_point
    public String getitem_point(){
        return item_point;
    }

    //item_description
    public String getitem_description(){
        return item_description;
    }

    /**
     * Both return the stored strings unparsed, or null if they were never set.
     */
    public String getcreated_on() { return created_on; }

    public String getupdated_on() { return updated_on; }

    //seq_id
    public void setseq_id(String seq_id){
        this.seq_id = seq_id;
    }

    //producitem_typet_id
    public void setproducitem_typet_id(String producitem_typet_id){
        this.producitem_typet_id = producitem_typet_id;
    }

    //item_price
    public void setitem_price(String item_price){
        this.item_price = item_price;
    }

    //item_point
    public void setitem_point(String item_point){
        this.item_point = item_point;
    }

    //item_description
    public void setitem_description(String item_description){
        this.item_description = item_description;
    }

    //created_on
    public void setcreated_on(String created_on){
        this.created_on = created_on;
    }

    public void setupdated_on(String updated_on){
        this.updated_on = updated_on;
    }

}
