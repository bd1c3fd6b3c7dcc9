/*
 * Gson target for a payment response, holding a ReceiptInfo under receiptObj and a ResponseInfo
 * under resObj. Each field holds a single object, not a list, and is null when its key is missing.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavePaymentInfo {
    @SerializedName("receiptObj")
    @Expose
    private ReceiptInfo receiptList=null;
    @SerializedName("resObj")
    @Expose
    private ResponseInfo resObjList=null;

    public ReceiptInfo getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(ReceiptInfo receiptList) {
        this.receiptList = receiptList;
    }

    public ResponseInfo getResObjList() {
        return resObjList;
    }

    public void setResObjList(ResponseInfo resObjList) {
        this.resObjList = resObjList;
    }
}
