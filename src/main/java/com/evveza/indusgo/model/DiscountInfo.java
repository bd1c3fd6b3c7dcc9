/*
 * Gson target for a discount response. The "DiscountAmount" key fills a String field and "resObj"
 * fills a single ResponseInfo object; either field stays null when its key is missing.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountInfo {
    @Expose
    @SerializedName("DiscountAmount")
    private String DiscountAmount = null;

    public String getDiscountAmount()
    {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount)
    {
        DiscountAmount = discountAmount;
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
