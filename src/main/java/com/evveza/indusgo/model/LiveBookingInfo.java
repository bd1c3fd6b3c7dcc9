/*
 * Gson target for a live-booking response: a ResponseInfo from "resObj" plus an array of
 * LiveBookingListInfo from "liveBooking".
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveBookingInfo {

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
     * Null, not empty, when the key is missing. The getter returns the stored array itself, so
     * changes made through it affect this object.
     */
    @Expose
    @SerializedName("liveBooking")
    private LiveBookingListInfo liveBooking[] = null;

    public LiveBookingListInfo[] getLiveBooking() {
        return liveBooking;
    }

    public void setLiveBooking(LiveBookingListInfo[] liveBooking)
    {
        this.liveBooking = liveBooking;
    }


}
