/*
 * Holds one booking record as seventeen string fields that Gson maps from JSON keys of the same
 * names, and passes the record between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. Android reaches that constructor through CREATOR. Getters and setters only read and
 * replace fields, with no checks.
 */
package com.evveza.indusgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no public constructor, so code outside the package and its subclasses gets instances
 * only from JSON parsing or from CREATOR. With no no-argument constructor available, Gson
 * allocates the object without running a constructor, so each field stays null until a key sets
 * it.
 */
public class PastBookingInfo implements Parcelable {
    @SerializedName("bookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel stores values
     * without names, so adding or moving a read here without the same change there shifts every
     * later field. For example, dropping the bookingStart read would put the bookingEnd value into
     * bookingStart. A null string survives the round trip, because readString returns the null
     * that writeString recorded.
     */
    protected PastBookingInfo(Parcel in) {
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
     * Android looks this factory up under the exact name CREATOR, so it must stay public static
     * final. newArray returns an array whose slots are all null until filled.
     */
    public static final Creator<PastBookingInfo> CREATOR = new Creator<PastBookingInfo>() {
        @Override
        public PastBookingInfo createFromParcel(Parcel in) {
            return new PastBookingInfo(in);
        }

        @Override
        public PastBookingInfo[] newArray(int size) {
            return new PastBookingInfo[size];
        }
    };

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

    /**
     * Where a field is declared has no effect on Gson or the Parcel. The Parcel sequence is set
     * only by writeToParcel and the constructor.
     */
    @SerializedName("bookingLocation")
    @Expose
    private String bookingLocation;
    @SerializedName("bookingStart")
    @Expose
    private String bookingStart;
    @SerializedName("bookingEnd")
    @Expose
    private String bookingEnd;
    @SerializedName("bookingAmount")
    @Expose
    private String bookingAmount;
    @SerializedName("carModel")
    @Expose
    private String carModel;
    @SerializedName("carImage")
    @Expose
    private String carImage;
    @SerializedName("bookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("dlCode")
    @Expose
    private String dlCode;
    @SerializedName("dlRemarks")
    @Expose
    private String dlRemarks;

    public String getBkGuid() {
        return bkGuid;
    }

    public void setBkGuid(String bkGuid) {
        this.bkGuid = bkGuid;
    }

    @SerializedName("bkGuid")
    @Expose
    private String bkGuid;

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

    @SerializedName("contact1")
    @Expose
    private String contact1;
    @SerializedName("contact2")
    @Expose
    private String contact2;
    @SerializedName("dropLocation")
    @Expose
    private String dropLocation;
    @SerializedName("pricePkg")
    @Expose
    private String pricePkg;
    @SerializedName("fuel")
    @Expose
    private String fuel;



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

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same sequence the Parcel constructor reads, so the two lists must be edited
     * together. flags is ignored, so the output never varies with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingCode);
        dest.writeString(bookingId);
        dest.writeString(bookingLocation);
        dest.writeString(bookingStart);
        dest.writeString(bookingEnd);
        dest.writeString(bookingAmount);
        dest.writeString(carModel);
        dest.writeString(carImage);
        dest.writeString(bookingStatus);
        dest.writeString(dlCode);
        dest.writeString(dlRemarks);
        dest.writeString(bkGuid);
        dest.writeString(contact1);
        dest.writeString(contact2);
        dest.writeString(dropLocation);
        dest.writeString(pricePkg);
        dest.writeString(fuel);
    }
}
