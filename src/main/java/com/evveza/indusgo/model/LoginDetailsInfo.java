/*
 * Gson target for a login response, carrying a String from "token", one UserDetailsInfo from
 * "userDetails", a ResponseInfo from "resObj" and a String from "newUser". Each field stays null
 * when its key is missing.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginDetailsInfo {

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Expose
    @SerializedName("userDetails")
    private UserDetailsInfo userDetailsList = null;

    public UserDetailsInfo getUserDetailsList() {
        return userDetailsList;
    }

    public void setUserDetailsList(UserDetailsInfo userDetailsList) {
        this.userDetailsList = userDetailsList;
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

    /**
     * Kept as text, so any check on it compares strings rather than reading a boolean.
     */
    @Expose
    @SerializedName("newUser")
    private String newUser;

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }


}
