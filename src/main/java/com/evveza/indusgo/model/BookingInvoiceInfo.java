/*
 * Holds one booking invoice as Gson maps it from JSON, and each field is filled from the JSON key
 * named in its @SerializedName. The accessors only read or replace those fields. All amounts and
 * counts are kept as strings, so any arithmetic is left to the caller. A key missing from the JSON
 * leaves its field null.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingInvoiceInfo {

    @SerializedName("damages")
    @Expose
    private String damages;
    @SerializedName("cancelFee")
    @Expose
    private String cancelFee;
    @SerializedName("totalCost")
    @Expose
    private String totalCost;
    @SerializedName("advancePayment")
    @Expose
    private String advancePayment;
    @SerializedName("balanceAmount")
    @Expose
    private String balanceAmount;
    @SerializedName("deposit")
    @Expose
    private String deposit;
    @SerializedName("extraKm")
    @Expose
    private String extraKm;
    @SerializedName("extraHr")
    @Expose
    private String extraHr;
    @SerializedName("fuelCharge")
    @Expose
    private String fuelCharge;
    @SerializedName("extraKmCharge")
    @Expose
    private String extraKmCharge;
    @SerializedName("extraHrCharge")
    @Expose
    private String extraHrCharge;

    /**
     * Line items of the invoice; this stays null, not an empty array, when the response has no
     * invItemList key.
     */
    @SerializedName("invItemList")
    @Expose
    private InvoiceItemInfo[] invItemList = null;

    /**
     * Returns the stored array itself, so changes to its elements are visible through this object.
     */
    public InvoiceItemInfo[] getInvItemList() {
        return invItemList;
    }

    public void setInvItemList(InvoiceItemInfo[] invItemList) {
        this.invItemList = invItemList;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFuelCharge() {
        return fuelCharge;
    }

    public void setFuelCharge(String fuelCharge) {
        this.fuelCharge = fuelCharge;
    }

    public String getExtraKmCharge() {
        return extraKmCharge;
    }

    public void setExtraKmCharge(String extraKmCharge) {
        this.extraKmCharge = extraKmCharge;
    }

    public String getExtraHrCharge() {
        return extraHrCharge;
    }

    public void setExtraHrCharge(String extraHrCharge) {
        this.extraHrCharge = extraHrCharge;
    }


    public String getDamages() {
        return damages;
    }

    public void setDamages(String damages) {
        this.damages = damages;
    }

    public String getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(String cancelFee) {
        this.cancelFee = cancelFee;
    }

    /**
     * totalCost is not derived from the other charges here; it is whatever string the JSON held.
     */
    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getExtraKm() {
        return extraKm;
    }

    public void setExtraKm(String extraKm) {
        this.extraKm = extraKm;
    }

    public String getExtraHr() {
        return extraHr;
    }

    public void setExtraHr(String extraHr) {
        this.extraHr = extraHr;
    }
}
