/*
 * Wraps one profile response in three parts that Gson fills from the keys resObj, userDetails and
 * savedLicence. A part whose key is missing stays null, so callers need a null check before use.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileInfo {
    @SerializedName("resObj")
    @Expose
    private ResponseInfo resObjList=null;
    @SerializedName("userDetails")
    @Expose
    private UserDetailsInfo userDetails=null;
    /**
     * An empty JSON array yields a zero-length array, which differs from the null left by a
     * missing key.
     */
    @SerializedName("savedLicence")
    @Expose
    private SavedLicenceInfo[] savedLicence=null;

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }

    public UserDetailsInfo getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsInfo userDetails) {
        this.userDetails = userDetails;
    }

    public SavedLicenceInfo[] getSavedLicence() {
        return savedLicence;
    }

    public void setSavedLicence(SavedLicenceInfo[] savedLicence) {
        this.savedLicence = savedLicence;
    }
}
