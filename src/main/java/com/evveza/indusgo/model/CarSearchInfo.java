/*
 * Wraps a whole search response. Gson fills resObjList from the "resObj" key and carList from the
 * "carList" array of CarListInfo objects, and either one stays null if its key is absent.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarSearchInfo {
    @SerializedName("resObj")
    @Expose
    private ResponseInfo resObjList = null;
    @SerializedName("carList")
    @Expose
    private CarListInfo[] carList = null;


    public CarListInfo[] getCarList() {
        return carList;
    }

    public void setCarList(CarListInfo[] carList) {
        this.carList = carList;
    }

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }



}
