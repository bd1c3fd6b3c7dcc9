/*
 * Holds one current booking as Gson reads it from a JSON object, and lets Android pass it between
 * components as a Parcel. Gson fills the seventeen String fields by matching each @SerializedName
 * key. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object through
 * the protected constructor, which reads them back in that same order. Both sides must list the
 * fields identically, because a Parcel carries values by position, not by name.
 */
package com.evveza.indusgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No public constructor is declared, so outside this package and its subclasses the only shown way
 * to get an instance is CREATOR.createFromParcel.
 */
public class CurrentBookingInfo implements Parcelable {

    /**
     * Each key below must match the JSON key text exactly. A key missing from the response leaves
     * its field null, and that null survives a Parcel round trip because writeString and
     * readString accept null.
     */
    @Expose
    @SerializedName("bookingCode")
    private String bookingCode;

    @Expose
    @SerializedName("bookingId")
    private String bookingId;

    @Expose
    @SerializedName("bookingLocation")
    private String bookingLocation;

    @Expose
    @SerializedName("bookingStart")
    private String bookingStart;

    @Expose
    @SerializedName("bookingEnd")
    private String bookingEnd;

    @Expose
    @SerializedName("bookingAmount")
    private String bookingAmount;

    @Expose
    @SerializedName("carModel")
    private String carModel;

    @Expose
    @SerializedName("carImage")
    private String carImage;

    @Expose
    @SerializedName("bookingStatus")
    private String bookingStatus;

    @Expose
    @SerializedName("dlCode")
    private String dlCode;

    @Expose
    @SerializedName("dlRemarks")
    private String dlRemarks;

    @Expose
    @SerializedName("bkGuid")
    private String bkGuid;

    @Expose
    @SerializedName("contact1")
    private String contact1;

    @Expose
    @SerializedName("contact2")
    private String contact2;

    @Expose
    @SerializedName("dropLocation")
    private String dropLocation;

    @Expose
    @SerializedName("pricePkg")
    private String pricePkg;

    @Expose
    @SerializedName("fuel")
    private String fuel;


    /**
     * Reads the seventeen strings in the exact order writeToParcel wrote them. Adding or
     * reordering a field on only one side shifts every later value into the wrong field without
     * raising any error.
     */
    protected CurrentBookingInfo(Parcel in) {
        bookingCode = in.readString();
        bookingId = in.readString();
        bookingLocation = in.readString();
        bookingStart = in.readString();
        bookingEnd = in.readString();
        bookingAmount = in.readString();
        carModel = in.readString();
        carImage = in.readString();
        bookingStatus = in.readString();
        dlCode = in.readString();
        dlRemarks = in.readString();
        bkGuid = in.readString();
        contact1 = in.readString();
        contact2 = in.readString();
        dropLocation = in.readString();
        pricePkg = in.readString();
        fuel = in.readString();
    }

    /**
     * The getters and setters below are plain field access with no validation, so any value,
     * including null, can be stored and later written to a Parcel.
     */
    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingLocation() {
        return bookingLocation;
    }

    public void setBookingLocation(String bookingLocation) {
        this.bookingLocation = bookingLocation;
    }

    public String getBookingStart() {
        return bookingStart;
    }

    public void setBookingStart(String bookingStart) {
        this.bookingStart = bookingStart;
    }

    public String getBookingEnd() {
        return bookingEnd;
    }

    public void setBookingEnd(String bookingEnd) {
        this.bookingEnd = bookingEnd;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getDlCode() {
        return dlCode;
    }

    public void setDlCode(String dlCode) {
        this.dlCode = dlCode;
    }

    public String getDlRemarks() {
        return dlRemarks;
    }

    public void setDlRemarks(String dlRemarks) {
        this.dlRemarks = dlRemarks;
    }

    public String getBkGuid() {
        return bkGuid;
    }

    public void setBkGuid(String bkGuid) {
        this.bkGuid = bkGuid;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public String getPricePkg() {
        return pricePkg;
    }

    public void setPricePkg(String pricePkg) {
        this.pricePkg = pricePkg;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public static
     * final and be named CREATOR. createFromParcel delegates to the Parcel constructor above.
     */
    public static final Creator<CurrentBookingInfo> CREATOR = new Creator<CurrentBookingInfo>() {
        @Override
        public CurrentBookingInfo createFromParcel(Parcel in) {
            return new CurrentBookingInfo(in);
        }

        @Override
        public CurrentBookingInfo[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new CurrentBookingInfo[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR flag is not needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The flags argument is
     * not used, since plain strings need no special write handling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookingCode);
        dest.writeString(this.bookingId);
        dest.writeString(this.bookingLocation);
        dest.writeString(this.bookingStart);
        dest.writeString(this.bookingEnd);
        dest.writeString(this.bookingAmount);
        dest.writeString(this.carModel);
        dest.writeString(this.carImage);
        dest.writeString(this.bookingStatus);
        dest.writeString(this.dlCode);
        dest.writeString(this.dlRemarks);
        dest.writeString(this.bkGuid);
        dest.writeString(this.contact1);
        dest.writeString(this.contact2);
        dest.writeString(this.dropLocation);
        dest.writeString(this.pricePkg);
        dest.writeString(this.fuel);
    }
}
