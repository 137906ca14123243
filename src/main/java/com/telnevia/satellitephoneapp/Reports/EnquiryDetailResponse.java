/*
 * Gson maps the enquiry details reply's keys onto these fields by their SerializedName, and the
 * getters only read them back. Nothing is set after parsing.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the enquiry details script: success 200 and the enquiry's customer fields.
 */
public class EnquiryDetailResponse {

    /**
     * This is an Integer, not an int, so a reply without "success" leaves it null rather than 0. A
     * check against 200 has to handle null before unboxing.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * The customer fields keep the script's text as sent, and a key the reply lacks leaves its
     * field null.
     */
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_mobile")
    @Expose
    private String customerMobile;
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_area")
    @Expose
    private String customerArea;
    @SerializedName("customer_remark")
    @Expose
    private String customerRemark;
    @SerializedName("customer_type")
    @Expose
    private String customerType;

    public Integer getSuccess() {
        return success;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerArea() {
        return customerArea;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public String getCustomerType() {
        return customerType;
    }
}
