package com.evveza.indusgo.dbModel;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the local location table, a copy of one LocationInfo from the server. id is the
 * auto-generated key: left at 0, an insert lets SQLite pick it. Every other column is text and
 * may be null. Serializable so a row can travel as the "locationlist" Intent extra.
 */
@Entity
public class TableLocationList implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String locCode;
    private String locName;
    private String cityCode;
    private String cityName;
    private String extraCharge;
    private String pickUpOffsetTime;
    private String homePageDisplay;
    private String stcode;
    private String stname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
