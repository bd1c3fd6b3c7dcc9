/*
 * Gson target for a mobile login response. It uses the same token, userDetails, resObj and newUser
 * keys as LoginDetailsInfo plus an "otp" string. Here the user details field is named userDetails,
 * so its accessors are getUserDetails and setUserDetails, not getUserDetailsList.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileLoginUserInfo {

    @Expose
    @SerializedName("resObj")
    private ResponseInfo resObjList = null;

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }

    @Expose
    @SerializedName("userDetails")
    private UserDetailsInfo userDetails = null;

    public UserDetailsInfo getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsInfo userDetails) {
        this.userDetails = userDetails;
    }

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) { this.token = token; }

    @Expose
    @SerializedName("newUser")
    private String newUser;

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    /**
     * Read like the other keys and left null when the response omits it.
     */
    @Expose
    @SerializedName("otp")
    private String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) { this.otp = otp; }
}
