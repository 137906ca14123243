package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sale row of the report and commission scripts.
 */
public class NewSaleModel implements Serializable {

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
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_mobile")
    @Expose
    private String customerMobile;
    @SerializedName("ref_name")
    @Expose
    private String referenceName;
    @SerializedName("ref_mob")
    @Expose
    private String referenceMob;
    @SerializedName("commission")
    @Expose
    private String commission;
    @SerializedName("commission_percentage")
    @Expose
    private String commissionPercentage;
    @SerializedName("settle")
    @Expose
    private String settle;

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

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getReferenceMob() {
        return referenceMob;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionPercentage() {
        return commissionPercentage;
    }

    public String getSettle() {
        return settle;
    }
}
