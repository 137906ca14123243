/*
 * Adds the enquiry-only email and area keys to ReportRow's shared id, name, date, status and
 * mobile. Gson fills both the inherited and the own fields from one row object.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One enquiry row of the report scripts.
 */
public class EnquiryModel extends ReportRow {

    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_area")
    @Expose
    private String customerArea;

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerArea() {
        return customerArea;
    }
}
