/*
 * Gson target for a checkout response, grouping one CheckOutInfo under "checkout", an array of
 * AppAddOnInfo under "appAddons" and a ResponseInfo under "resObj".
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCheckOutInfo {

    @Expose
    @SerializedName("checkout")
    private CheckOutInfo checkout = null;

    public CheckOutInfo getCheckout()
    {
        return checkout;
    }

    public void setCheckout(CheckOutInfo checkout)
    {
        this.checkout = checkout;
    }

    /**
     * Stays null rather than empty when the JSON has no "appAddons" key, so callers must check it
     * before reading its length. The getter returns the stored array itself.
     */
    @Expose
    @SerializedName("appAddons")
    private AppAddOnInfo appAddons[] = null;

    public AppAddOnInfo[] getAppAddons()
    {
        return appAddons;
    }

    public void setAppAddons(AppAddOnInfo[] appAddons)
    {
        this.appAddons = appAddons;
    }

    @Expose
    @SerializedName("resObj")
    private ResponseInfo resObjList = null;

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }
}
