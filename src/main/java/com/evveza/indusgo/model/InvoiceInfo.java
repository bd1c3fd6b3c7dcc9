/*
 * Gson target for an invoice response: one ResponseInfo from "resObj" and one BookingInvoiceInfo
 * from "bkInvoice", each left null if the JSON lacks its key.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceInfo {

    @Expose
    @SerializedName("resObj")
    private ResponseInfo resObjList = null;

    public ResponseInfo getResObjList()
    {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList)
    {
        this.resObjList = resObjList;
    }

    @Expose
    @SerializedName("bkInvoice")
    private BookingInvoiceInfo bkInvoice = null;

    public BookingInvoiceInfo getBkInvoice()
    {
        return bkInvoice;
    }

    public void setBkInvoice(BookingInvoiceInfo bkInvoice) {

        this.bkInvoice =bkInvoice;
    }
}
