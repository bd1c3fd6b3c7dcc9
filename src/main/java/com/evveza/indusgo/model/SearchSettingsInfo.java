/*
 * Carries a set of settings that Gson reads from JSON, one String field per key, with plain
 * getters and setters and no defaults, so an absent key reads back as null. Even fields whose
 * names suggest numbers or flags, such as weekDayMinHrs, kmPerDay, homeDeliveryCharge, promoPer
 * and preAuthActivated, are declared String. Callers convert them where they are used.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchSettingsInfo{
    @SerializedName("weekDayMinHrs")
    @Expose
    private String weekDayMinHrs;
    @SerializedName("weekEndMinHrs")
    @Expose
    private String weekEndMinHrs;
    /**
     * deliveryStartTime and deliveryEndTime are strings with no format enforced here.
     */
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    @SerializedName("kmPerDay")
    @Expose
    private String kmPerDay;
    @SerializedName("homeDeliveryCharge")
    @Expose
    private String homeDeliveryCharge;
    /**
     * homeDeliveryOffset and pickupTimeOffset carry no unit in this class; any unit is applied by
     * the code that reads them.
     */
    @SerializedName("homeDeliveryOffset")
    @Expose
    private String homeDeliveryOffset;
    @SerializedName("pickupTimeOffset")
    @Expose
    private String pickupTimeOffset;
    /**
     * Kept as raw text; any choice among gateway values is made by the caller.
     */
    @SerializedName("payGateway")
    @Expose
    private String payGateway;
    /**
     * Version values are strings. compareTo orders them character by character, so "10" sorts
     * before "9"; a numeric comparison needs each dot-separated part parsed first.
     */
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;
    @SerializedName("iosVersion")
    @Expose
    private String iosVersion;
    @SerializedName("promoPer")
    @Expose
    private String promoPer;
    @SerializedName("promoCode")
    @Expose
    private String promoCode;
    /**
     * Stored as a string rather than a boolean, so a check must compare against the exact text the
     * server sends. Boolean.parseBoolean returns true only for "true", ignoring case.
     */
    @SerializedName("preAuthActivated")
    @Expose
    private String preAuthActivated;
    /**
     * The accessors below appear in a different order from the fields; that order has no effect on
     * the Gson mapping.
     */
    public String getPreAuthActivated() {
        return preAuthActivated;
    }

    public void setPreAuthActivated(String preAuthActivated) {
        this.preAuthActivated = preAuthActivated;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }


    public String getPromoPer() {
        return promoPer;
    }

    public void setPromoPer(String promoPer) {
        this.promoPer = promoPer;
    }



    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }
    public String getPickupTimeOffset() {
        return pickupTimeOffset;
    }

    public void setPickupTimeOffset(String pickupTimeOffset) {
        this.pickupTimeOffset = pickupTimeOffset;
    }


    public String getWeekDayMinHrs() {
        return weekDayMinHrs;
    }

    public void setWeekDayMinHrs(String weekDayMinHrs) {
        this.weekDayMinHrs = weekDayMinHrs;
    }

    public String getWeekEndMinHrs() {
        return weekEndMinHrs;
    }

    public void setWeekEndMinHrs(String weekEndMinHrs) {
        this.weekEndMinHrs = weekEndMinHrs;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public String getKmPerDay() {
        return kmPerDay;
    }

    public void setKmPerDay(String kmPerDay) {
        this.kmPerDay = kmPerDay;
    }

    public String getHomeDeliveryCharge() {
        return homeDeliveryCharge;
    }

    public void setHomeDeliveryCharge(String homeDeliveryCharge) {
        this.homeDeliveryCharge = homeDeliveryCharge;
    }

    public String getHomeDeliveryOffset() {
        return homeDeliveryOffset;
    }

    public void setHomeDeliveryOffset(String homeDeliveryOffset) {
        this.homeDeliveryOffset = homeDeliveryOffset;
    }

    public String getPayGateway() {
        return payGateway;
    }

    public void setPayGateway(String payGateway) {
        this.payGateway = payGateway;
    }
}
