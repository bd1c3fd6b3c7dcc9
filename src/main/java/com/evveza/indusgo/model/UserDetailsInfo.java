/*
 * A Gson-mapped data holder with no logic of its own. Gson writes the thirteen private fields by
 * reflection from the keys in each @SerializedName, and callers read them back through the
 * matching getters. No value is validated or converted here, so parsing a date, an age or a
 * verification flag is left to whoever reads it.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's details, sent as "userDetails" in the login and profile replies. The keys
 * after userCode start with a capital letter, as the server spells them. Every value is kept as
 * text (Gson also turns a JSON number or boolean into its text) and is null when its key is
 * absent.
 */
public class UserDetailsInfo {

    /**
     * Gson matches key names exactly, including case. If the server changes the capitals of any of
     * these keys, that field is left null and no error is raised.
     */
    @SerializedName("userCode")
    @Expose
    private String userCode;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * The field is named dob, but its accessors are getDOB and setDOB. Code that derives property
     * names from the getters therefore sees a DOB property, not dob.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;
    /**
     * These two flags stay strings, so any check must compare text in the form the server sends
     * it, not test a boolean.
     */
    @SerializedName("EmailVerify")
    @Expose
    private String emailVerify;
    @SerializedName("MobileVerify")
    @Expose
    private String mobileVerify;
    @SerializedName("UserRole")
    @Expose
    private String userRole;
    @SerializedName("OauthProvider")
    @Expose
    private String oauthProvider;
    @SerializedName("OauthId")
    @Expose
    private String oauthId;
    /**
     * age is text, so arithmetic on it needs a parse, and Integer.parseInt throws on null or on
     * non-numeric text.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    /**
     * imageUrl is stored exactly as it is sent; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDOB() {
        return dob;
    }

    public void setDOB(String dob) {
        this.dob = dob;
    }

    public String getEmailVerify() {
        return emailVerify;
    }

    public void setEmailVerify(String emailVerify) {
        this.emailVerify = emailVerify;
    }

    public String getMobileVerify() {
        return mobileVerify;
    }

    public void setMobileVerify(String mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getOauthProvider() {
        return oauthProvider;
    }

    public void setOauthProvider(String oauthProvider) {
        this.oauthProvider = oauthProvider;
    }

    public String getOauthId() {
        return oauthId;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
