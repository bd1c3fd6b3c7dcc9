package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One add-on offered at checkout, from GetCheckOutInfo's "appAddons" array. addonAmount is kept
 * as text, the way the server may send it, and AddOnsAdapter parses it as a double; a null or
 * non-numeric amount fails that parse.
 */
public class AppAddOnInfo {

    @SerializedName("addonCode")
    @Expose
    private String addonCode;
    @SerializedName("addonName")
    @Expose
    private String addonName;
    @SerializedName("addonAmount")
    @Expose
    private String addonAmount;

    public String getAddonCode() {
        return addonCode;
    }

    public void setAddonCode(String addonCode) {
        this.addonCode = addonCode;
    }

    public String getAddonName() {
        return addonName;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public String getAddonAmount() {
        return addonAmount;
    }

    public void setAddonAmount(String addonAmount) {
        this.addonAmount = addonAmount;
    }
}
