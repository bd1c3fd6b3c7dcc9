/*
 * One notification history entry as Gson reads it from JSON: title, text, user code and name,
 * image status and URL, a date-time, an id and a seen status, all held as Strings. Each getter and
 * setter only reads or writes its field, with no parsing and no checks.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationHistoryInfo {

    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Expose
    @SerializedName("userCode")
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Expose
    @SerializedName("userName")
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Expose
    @SerializedName("imgStatus")
    private String imgStatus;

    public String getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(String imgStatus) {
        this.imgStatus = imgStatus;
    }

    /**
     * The key is "imgURl" with exactly this capitalization. Gson matching is case-sensitive, so
     * any other casing in the JSON would leave this field null.
     */
    @Expose
    @SerializedName("imgURl")
    private String imgURl;

    public String getImgURl() {
        return imgURl;
    }

    public void setImgURl(String imgURl) {
        this.imgURl = imgURl;
    }

    /**
     * Kept as the raw string, so sorting or formatting for display needs parsing elsewhere.
     */
    @Expose
    @SerializedName("dateTime")
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Expose
    @SerializedName("notification")
    private String notification;

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    @Expose
    @SerializedName("notiId")
    private String notiId;

    public String getNotiId() {
        return notiId;
    }

    public void setNotiId(String notiId)
    {
        this.notiId = notiId;
    }

    /**
     * A String with no constants defined here, so marking an entry as seen means storing whatever
     * text value the JSON uses.
     */
    @Expose
    @SerializedName("seenStatus")
    private String seenStatus;

    public String getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }
}
