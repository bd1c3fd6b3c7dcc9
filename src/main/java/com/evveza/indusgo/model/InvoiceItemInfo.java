/*
 * One invoice line as Gson reads it: a description from "invItemDesc" and an amount from
 * "invAmount", both kept as text.
 */
package com.evveza.indusgo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceItemInfo {

    @Expose
    @SerializedName("invItemDesc")
    private String invItemDesc;

    public String getInvItemDesc() {
        return invItemDesc;
    }

    public void setInvItemDesc(String invItemDesc) {
        this.invItemDesc = invItemDesc;
    }

    /**
     * Held as a String, so adding up line amounts requires the caller to parse each value and deal
     * with null.
     */
    @Expose
    @SerializedName("invAmount")
    private String invAmount;

    public String getInvAmount() {
        return invAmount;
    }

    public void setInvAmount(String invAmount) {
        this.invAmount = invAmount;
    }
}
