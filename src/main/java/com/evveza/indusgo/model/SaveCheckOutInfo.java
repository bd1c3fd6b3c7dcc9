/*
 * Gson target for a checkout response: the resObj key maps to one ResponseInfo, and bkAmount stays
 * a string. Either field is null when its key is absent, so check before use.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveCheckOutInfo {
    @SerializedName("resObj")
    @Expose
    private ResponseInfo resObjList=null;
    @SerializedName("bkAmount")
    @Expose
    private String bkAmount;

    public String getBkAmount() {
        return bkAmount;
    }

    public void setBkAmount(String bkAmount) {
        this.bkAmount = bkAmount;
    }

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }

}
