/*
 * Carries the checkout details for one booking as decoded by Gson. These are booking identifiers,
 * the car model, pickup and drop cities and locations with coordinates and radii, charges, and a
 * tax breakdown with amounts and percentages. Every value is a String bound to its JSON key
 * through @SerializedName, and the getters and setters only read and write the fields, without
 * validation or conversion. Keys missing from the JSON leave their fields null.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Several fields start with a capital letter so that they match their keys, such as Cgst and
 * TotalAmount. Their accessors still use the usual names, such as getCgst and getTotalAmount.
 */
public class CheckOutInfo {
    /**
     * The booking is identified by three separate keys, and nothing here relates them or requires
     * all three to be present.
     */
    @Expose
    @SerializedName("bookingCode")
    private String bookingCode;
    @Expose
    @SerializedName("bookingID")
    private String bookingID;
    @Expose
    @SerializedName("bookingGUID")
    private String bookingGUID;
    @Expose
    @SerializedName("pickCtCode")
    private String pickCtCode;
    @Expose
    @SerializedName("pickCtName")
    private String pickCtName;
    @Expose
    @SerializedName("modelName")
    private String modelName;
    @Expose
    @SerializedName("modelImageUrl")
    private String modelImageUrl;
    @Expose
    @SerializedName("pickLocCode")
    private String pickLocCode;
    @Expose
    @SerializedName("pickLocName")
    private String pickLocName;
    @Expose
    @SerializedName("dropCtCode")
    private String dropCtCode;
    @Expose
    @SerializedName("dropCtName")
    private String dropCtName;
    @Expose
    @SerializedName("dropLocCode")
    private String dropLocCode;
    @Expose
    @SerializedName("dropLocName")
    private String dropLocName;
    /**
     * Coordinates and radii are strings, so using them as numbers needs a parse that throws on
     * empty or non-numeric text. Keys such as "picLocLat" keep the prefix "pic" rather than
     * "pick", and the annotation must match that exactly.
     */
    @Expose
    @SerializedName("picLocLat")
    private String picLocLat;
    @Expose
    @SerializedName("picLocLong")
    private String picLocLong;
    @Expose
    @SerializedName("picCityRadius")
    private String picCityRadius;
    @Expose
    @SerializedName("dropLocLat")
    private String dropLocLat;
    @Expose
    @SerializedName("dropLocLong")
    private String dropLocLong;
    @Expose
    @SerializedName("dropCityRadius")
    private String dropCityRadius;
    /**
     * Charges and the pickChargeToggle flag are all text. Nothing here turns the toggle into a
     * boolean or applies it to any amount.
     */
    @Expose
    @SerializedName("deliveryCharge")
    private String deliveryCharge;
    @Expose
    @SerializedName("diffLocCharge")
    private String diffLocCharge;
    @Expose
    @SerializedName("pickChargeToggle")
    private String pickChargeToggle;
    @Expose
    @SerializedName("deposit")
    private String deposit;
    @Expose
    @SerializedName("totalTariff")
    private String totalTariff;
    /**
     * checkTimeOut is stored exactly as received, and nothing in this class parses or compares it.
     */
    @Expose
    @SerializedName("checkTimeOut")
    private String checkTimeOut;
    @Expose
    @SerializedName("crCode")
    private String crCode;
    /**
     * The tax component keys are matched exactly, including capitals: "Cgst", "Sgct" and "Igst".
     * Changing their case in the annotation would leave the field null after parsing.
     */
    @Expose
    @SerializedName("Cgst")
    private String Cgst;
    @Expose
    @SerializedName("Sgct")
    private String Sgct;
    @Expose
    @SerializedName("Igst")
    private String Igst;
    @Expose
    @SerializedName("floodCess")
    private String floodCess;
    @Expose
    @SerializedName("compCess")
    private String compCess;
    @Expose
    @SerializedName("totalTax")
    private String totalTax;
    /**
     * Percentages are held apart from the amounts, and no code here derives one from the other.
     * totalTax and totalTaxPer are therefore whatever the server sent, not sums computed here.
     */
    @Expose
    @SerializedName("CgstPer")
    private String CgstPer;
    @Expose
    @SerializedName("SgstPer")
    private String SgstPer;
    @Expose
    @SerializedName("IgstPer")
    private String IgstPer;
    @Expose
    @SerializedName("FloodCessPer")
    private String FloodCessPer;
    @Expose
    @SerializedName("compCessPer")
    private String compCessPer;
    @Expose
    @SerializedName("totalTaxPer")
    private String totalTaxPer;
    /**
     * DiscountAmount, TaxableAmount and TotalAmount are separate server values. For example, this
     * class never computes TotalAmount from TaxableAmount plus totalTax.
     */
    @Expose
    @SerializedName("DiscountAmount")
    private String DiscountAmount;
    @Expose
    @SerializedName("TaxableAmount")
    private String TaxableAmount;
    @Expose
    @SerializedName("TotalAmount")
    private String TotalAmount;
    /**
     * TaxInclusive is text like the other flags, so a JSON true arrives as "true".
     */
    @Expose
    @SerializedName("TaxInclusive")
    private String TaxInclusive;


    /**
     * The accessors hand back and store the field as given, and passing null clears the field.
     */
    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getBookingID() {
        return bookingID;
    }

    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public String getBookingGUID() {
        return bookingGUID;
    }

    public void setBookingGUID(String bookingGUID) {
        this.bookingGUID = bookingGUID;
    }
    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    public String getModelImageUrl() {
        return modelImageUrl;
    }

    public void setModelImageUrl(String modelImageUrl) {
        this.modelImageUrl = modelImageUrl;
    }
    public String getPickCtCode() {
        return pickCtCode;
    }

    public void setPickCtCode(String pickCtCode) {
        this.pickCtCode = pickCtCode;
    }

    public String getPickCtName() {
        return pickCtName;
    }

    public void setPickCtName(String pickCtName) {
        this.pickCtName = pickCtName;
    }

    public String getPickLocCode() {
        return pickLocCode;
    }

    public void setPickLocCode(String pickLocCode) {
        this.pickLocCode = pickLocCode;
    }

    public String getPickLocName() {
        return pickLocName;
    }

    public void setPickLocName(String pickLocName) {
        this.pickLocName = pickLocName;
    }

    public String getDropCtCode() {
        return dropCtCode;
    }

    public void setDropCtCode(String dropCtCode) {
        this.dropCtCode = dropCtCode;
    }

    public String getDropCtName() {
        return dropCtName;
    }

    public void setDropCtName(String dropCtName) {
        this.dropCtName = dropCtName;
    }

    public String getDropLocCode() {
        return dropLocCode;
    }

    public void setDropLocCode(String dropLocCode) {
        this.dropLocCode = dropLocCode;
    }

    public String getDropLocName() {
        return dropLocName;
    }

    public void setDropLocName(String dropLocName) {
        this.dropLocName = dropLocName;
    }

    public String getPicLocLat() {
        return picLocLat;
    }

    public void setPicLocLat(String picLocLat) {
        this.picLocLat = picLocLat;
    }

    public String getPicLocLong() {
        return picLocLong;
    }

    public void setPicLocLong(String picLocLong) {
        this.picLocLong = picLocLong;
    }

    public String getPicCityRadius() {
        return picCityRadius;
    }

    public void setPicCityRadius(String picCityRadius) {
        this.picCityRadius = picCityRadius;
    }

    public String getDropLocLat() {
        return dropLocLat;
    }

    public void setDropLocLat(String dropLocLat) {
        this.dropLocLat = dropLocLat;
    }

    public String getDropLocLong() {
        return dropLocLong;
    }

    public void setDropLocLong(String dropLocLong) {
        this.dropLocLong = dropLocLong;
    }

    public String getDropCityRadius() {
        return dropCityRadius;
    }

    public void setDropCityRadius(String dropCityRadius) {
        this.dropCityRadius = dropCityRadius;
    }


    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDiffLocCharge() {
        return diffLocCharge;
    }

    public void setDiffLocCharge(String diffLocCharge) {
        this.diffLocCharge = diffLocCharge;
    }


    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getTotalTariff() {
        return totalTariff;
    }

    public void setTotalTariff(String totalTariff) {
        this.totalTariff = totalTariff;
    }

    public String getCheckTimeOut() {
        return checkTimeOut;
    }

    public void setCheckTimeOut(String checkTimeOut) {
        this.checkTimeOut = checkTimeOut;
    }

    public String getPickChargeToggle() {
        return pickChargeToggle;
    }

    public void setPickChargeToggle(String pickChargeToggle) {
        this.pickChargeToggle = pickChargeToggle;
    }


    public String getCrCode() {
        return crCode;
    }

    public void setCrCode(String crCode) {
        this.crCode = crCode;
    }

    public String getCgst() {
        return Cgst;
    }

    /**
     * The parameter is lower-case while the field is capitalised, so the bare assignment writes
     * the field. If the parameter were renamed to Cgst, it would shadow the field and the line
     * would assign the parameter to itself, leaving the field unchanged.
     */
    public void setCgst(String cgst) {
        Cgst = cgst;
    }

    /**
     * The accessor names follow the field Sgct, not the spelling used in SgstPer, so the two tax
     * getters differ by more than a suffix.
     */
    public String getSgct() {
        return Sgct;
    }

    public void setSgct(String sgct) {
        Sgct = sgct;
    }

    public String getIgst() {
        return Igst;
    }

    public void setIgst(String igst) {
        Igst = igst;
    }

    public String getFloodCess() {
        return floodCess;
    }

    public void setFloodCess(String floodCess) {
        this.floodCess = floodCess;
    }

    public String getCompCess() {
        return compCess;
    }

    public void setCompCess(String compCess) {
        this.compCess = compCess;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getCgstPer() {
        return CgstPer;
    }

    public void setCgstPer(String cgstPer) {
        CgstPer = cgstPer;
    }

    public String getSgstPer() {
        return SgstPer;
    }

    public void setSgstPer(String sgstPer) {
        SgstPer = sgstPer;
    }

    public String getIgstPer() {
        return IgstPer;
    }

    public void setIgstPer(String igstPer) {
        IgstPer = igstPer;
    }

    public String getFloodCessPer() {
        return FloodCessPer;
    }

    /**
     * This uses the same unqualified assignment as setCgst, which relies on the parameter's
     * lower-case first letter to tell it apart from the field.
     */
    public void setFloodCessPer(String floodCessPer) {
        FloodCessPer = floodCessPer;
    }

    public String getCompCessPer() {
        return compCessPer;
    }

    /**
     * Here the field and the parameter share the same name, so this. is required; without it the
     * setter would do nothing.
     */
    public void setCompCessPer(String compCessPer) {
        this.compCessPer = compCessPer;
    }

    public String getTotalTaxPer() {
        return totalTaxPer;
    }

    public void setTotalTaxPer(String totalTaxPer) {
        this.totalTaxPer = totalTaxPer;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    /**
     * DiscountAmount follows the same pattern as setCgst: a lower-case parameter is written to a
     * capitalised field without this.
     */
    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getTaxableAmount() {
        return TaxableAmount;
    }

    public void setTaxableAmount(String taxableAmount) {
        TaxableAmount = taxableAmount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTaxInclusive() {
        return TaxInclusive;
    }

    /**
     * TaxInclusive is set the same way. Any caller that needs a boolean must compare the stored
     * text itself.
     */
    public void setTaxInclusive(String taxInclusive) {
        TaxInclusive = taxInclusive;
    }

}
