package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription pickup location from the "LocationList" of TakeResult, with the same keys as
 * LocationInfo. Every value is text and is null when its key is absent. pickUpOffsetTime holds
 * minutes as numeric text, which SubscriptionActivity parses after a null check.
 */
public class SubLocationInfo {

    @SerializedName("locCode")
    @Expose
    private String locCode;
    @SerializedName("locName")
    @Expose
    private String locName;
    @SerializedName("cityCode")
    @Expose
    private String cityCode;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("extraCharge")
    @Expose
    private String extraCharge;
    @SerializedName("pickUpOffsetTime")
    @Expose
    private String pickUpOffsetTime;
    @SerializedName("homePageDisplay")
    @Expose
    private String homePageDisplay;
    @SerializedName("stcode")
    @Expose
    private String stcode;
    @SerializedName("stname")
    @Expose
    private String stname;

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getExtraCharge() {
        return extraCharge;
    }

    public void setExtraCharge(String extraCharge) {
        this.extraCharge = extraCharge;
    }

    public String getPickUpOffsetTime() {
        return pickUpOffsetTime;
    }

    public void setPickUpOffsetTime(String pickUpOffsetTime) {
        this.pickUpOffsetTime = pickUpOffsetTime;
    }

    public String getHomePageDisplay() {
        return homePageDisplay;
    }

    public void setHomePageDisplay(String homePageDisplay) {
        this.homePageDisplay = homePageDisplay;
    }

    public String getStcode() {
        return stcode;
    }

    public void setStcode(String stcode) {
        this.stcode = stcode;
    }

    public String getStname() {
        return stname;
    }

    public void setStname(String stname) {
        this.stname = stname;
    }
}
