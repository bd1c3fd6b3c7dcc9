/*
 * Holds one live booking entry as Gson reads it from a JSON object. It has the same seventeen keys
 * as CurrentBookingInfo plus distance, duration, charge, payment, registration and extension
 * values. Every field is a plain String matched to its JSON key by @SerializedName, and each
 * getter or setter reads or writes one field with no conversion or checks. Unlike
 * CurrentBookingInfo, it does not implement Parcelable, so it cannot be put into an Intent or
 * Bundle as a Parcelable without first copying its values elsewhere.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveBookingListInfo {

    /**
     * The first seventeen keys repeat those in CurrentBookingInfo, so a renamed key has to be
     * changed in both classes for them to keep reading the same JSON.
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
     * Distance, duration and charge values are kept as text exactly as received. Code that
     * compares or adds them must parse them itself and handle null when a key is absent.
     */
    @Expose
    @SerializedName("freeKm")
    private String freeKm;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("startKm")
    private String startKm;

    @Expose
    @SerializedName("endOfFreeKm")
    private String endOfFreeKm;

    @Expose
    @SerializedName("excessKmCharge")
    private String excessKmCharge;

    /**
     * The key "exceeHrCharge" is matched character for character against the JSON, so any other
     * spelling here would leave the field null after parsing.
     */
    @Expose
    @SerializedName("exceeHrCharge")
    private String exceeHrCharge;

    /**
     * These accessors come before the carReg field they use, which Java allows because a method
     * may refer to a field declared later in the class.
     */
    public String getCarReg() {
        return carReg;
    }

    public void setCarReg(String carReg) {
        this.carReg = carReg;
    }

    @Expose
    @SerializedName("carReg")
    private String carReg;

    /**
     * amtPaid and balance are read as separate strings, and nothing in this class derives one from
     * the other or from bookingAmount.
     */
    @Expose
    @SerializedName("amtPaid")
    private String amtPaid;

    @Expose
    @SerializedName("balance")
    private String balance;

    @Expose
    @SerializedName("extarHrChargeMsg")
    private String extarHrChargeMsg;

    @Expose
    @SerializedName("beCode")
    private String beCode;

    /**
     * extendedFrom and extendedTo are read like the other fields and stay null when the JSON has
     * no such keys.
     */
    @Expose
    @SerializedName("extendedFrom")
    private String extendedFrom;

    @Expose
    @SerializedName("extendedTo")
    private String extendedTo;

    /**
     * The accessors copy references only: a setter can store null, and a getter returns whatever
     * Gson or the last setter left.
     */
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
     * freeKm, startKm and endOfFreeKm are three independent values from the JSON; the class does
     * not compute any one of them from the others.
     */
    public String getFreeKm() {
        return freeKm;
    }

    public void setFreeKm(String freeKm) {
        this.freeKm = freeKm;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartKm() {
        return startKm;
    }

    public void setStartKm(String startKm) {
        this.startKm = startKm;
    }

    public String getEndOfFreeKm() {
        return endOfFreeKm;
    }

    public void setEndOfFreeKm(String endOfFreeKm) {
        this.endOfFreeKm = endOfFreeKm;
    }

    public String getExcessKmCharge() {
        return excessKmCharge;
    }

    public void setExcessKmCharge(String excessKmCharge) {
        this.excessKmCharge = excessKmCharge;
    }

    /**
     * The accessor names follow the field and key spelling, so callers use getExceeHrCharge and
     * setExceeHrCharge.
     */
    public String getExceeHrCharge() {
        return exceeHrCharge;
    }

    public void setExceeHrCharge(String exceeHrCharge) {
        this.exceeHrCharge = exceeHrCharge;
    }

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

    public String getAmtPaid() {
        return amtPaid;
    }

    public void setAmtPaid(String amtPaid) {
        this.amtPaid = amtPaid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
    //Get Extra Hour Charge Message
    public String getExtarHrChargeMsg() {
        return extarHrChargeMsg;
    }
    public void setExtarHrChargeMsg(String extarHrChargeMsg) {
        this.extarHrChargeMsg = extarHrChargeMsg;
    }

    //Get beCode
    public String getBeCode() {
        return beCode;
    }
    public void setBeCode(String beCode) {
        this.beCode = beCode;
    }

    //Get extendedFrom
    public String getExtendedFrom() {
        return extendedFrom;
    }
    /**
     * Setting extendedFrom does not change extendedTo or bookingEnd, so code that records an
     * extension must set each field it relies on.
     */
    public void setExtendedFrom(String extendedFrom) {
        this.extendedFrom = extendedFrom;
    }

    //Get extendedTo
    public String getExtendedTo() {
        return extendedTo;
    }
    public void setExtendedTo(String extendedTo) {
        this.extendedTo = extendedTo;
    }
}
