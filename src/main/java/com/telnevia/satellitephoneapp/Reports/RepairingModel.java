/*
 * Adds a repair's invoice, token, colour, amount and warranty keys to ReportRow's shared fields.
 * Gson fills both levels from one row object.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One repair row of the report scripts; total_amount is the sum over all the user's repairs.
 */
public class RepairingModel extends ReportRow {

    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Color and colorbtn hold the script's raw text; this class does not interpret them.
     */
    @SerializedName("colorbtn")
    @Expose
    private String colorbtn;
    @SerializedName("repairing_amount")
    @Expose
    private String repairingamt;
    /**
     * The amounts are strings as sent, so adding or formatting them needs parsing, and a missing
     * key leaves null.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalamount;
    @SerializedName("warranty")
    @Expose
    private String warranty;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getToken() {
        return token;
    }

    public String getColor() {
        return color;
    }

    public String getColorbtn() {
        return colorbtn;
    }

    public String getRepairingamt() {
        return repairingamt;
    }

    public String getTotalamount() {
        return totalamount;
    }

    /**
     * The getter is named with a lowercase w, and callers must use that exact name.
     */
    public String getwarranty() {
        return warranty;
    }
}
