/*
 * Gson target pairing a ResponseInfo from "resObj" with an array of SavedLicenceInfo from
 * "licenceList".
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLicenceInfo {

    @Expose
    @SerializedName("resObj")
    private ResponseInfo resObjList = null;

    public ResponseInfo getResObjList () {return resObjList;}

    public void setResObjList(ResponseInfo resObjList) {this.resObjList = resObjList;}


    /**
     * Null when the key is absent, while an empty JSON array gives a zero-length array, so callers
     * must handle both cases.
     */
    @Expose
    @SerializedName("licenceList")
    private SavedLicenceInfo[] licenceList = null;

    public SavedLicenceInfo[] getLicenceList() {
        return licenceList;
    }

    public void setLicenceList(SavedLicenceInfo[] licenceList) {
        this.licenceList = licenceList;
    }

}
