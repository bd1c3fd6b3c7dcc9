/*
 * Holds one entry of the savedLicence array in ProfileInfo, as Gson fills it: dlCode and
 * dlVerified are Integer, while dlPage1 and dlPage2 are strings.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedLicenceInfo {
    @SerializedName("dlCode")
    @Expose
    private Integer dlCode;
    @SerializedName("dlPage1")
    @Expose
    private String dlPage1;
    @SerializedName("dlPage2")
    @Expose
    private String dlPage2;
    /**
     * dlVerified is boxed, so a missing key gives null rather than 0. Unboxing it or dlCode
     * directly, as in an int comparison, then throws a NullPointerException.
     */
    @SerializedName("dlVerified")
    @Expose
    private Integer dlVerified;

    public Integer getDlCode() {
        return dlCode;
    }

    public void setDlCode(Integer dlCode) {
        this.dlCode = dlCode;
    }

    public String getDlPage1() {
        return dlPage1;
    }

    public void setDlPage1(String dlPage1) {
        this.dlPage1 = dlPage1;
    }

    public String getDlPage2() {
        return dlPage2;
    }

    public void setDlPage2(String dlPage2) {
        this.dlPage2 = dlPage2;
    }

    public Integer getDlVerified() {
        return dlVerified;
    }

    public void setDlVerified(Integer dlVerified) {
        this.dlVerified = dlVerified;
    }
}
