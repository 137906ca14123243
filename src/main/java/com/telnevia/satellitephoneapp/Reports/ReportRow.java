/*
 * The base row type holds the five keys shared by enquiry, sale and repair rows. Gson fills these
 * inherited fields together with a subclass's own. Because it is Serializable, a whole row can be
 * put in an Intent or Bundle.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every row of the report scripts has.
 */
public class ReportRow implements Serializable {

    /**
     * The id is kept as a string, matching the detail screens, which read their record id as a
     * string extra.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("customer_mobile")
    @Expose
    private String customerMobile;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }
}
