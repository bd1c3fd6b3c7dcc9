/*
 * Gson target for a bookings response. It splits entries into a CurrentBookingInfo array under
 * "currentBooking" and a PastBookingInfo array under "pastBooking", alongside a ResponseInfo under
 * "resObj".
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBookingInfo {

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
     * The element type implements Parcelable, so a single entry can be handed to another component
     * through a Parcel. Either array is null when its key is absent.
     */
    @Expose
    @SerializedName("currentBooking")
    private CurrentBookingInfo currentBooking[] = null;

    public CurrentBookingInfo[] getCurrentBooking() {
        return currentBooking;
    }

    public void setCurrentBooking(CurrentBookingInfo[] currentBooking) {
        this.currentBooking = currentBooking;
    }

    @Expose
    @SerializedName("pastBooking")
    private PastBookingInfo pastBooking[] = null;

    public PastBookingInfo[] getPastBooking() {
        return pastBooking;
    }

    public void setPastBooking(PastBookingInfo[] pastBooking) {
        this.pastBooking = pastBooking;
    }


}
