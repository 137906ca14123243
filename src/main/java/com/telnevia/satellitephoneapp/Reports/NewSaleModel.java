/*
 * Extends ReportRow with a sale's email, reference person, commission and settle keys. Gson fills
 * the inherited and the own fields from one row object.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sale row of the report and commission scripts.
 */
public class NewSaleModel extends ReportRow {

    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("ref_name")
    @Expose
    private String referenceName;
    @SerializedName("ref_mob")
    @Expose
    private String referenceMob;
    /**
     * Commission, commission_percentage and settle stay strings exactly as the script sends them.
     * Any sum or percentage calculation has to parse them first, and a missing key leaves null.
     */
    @SerializedName("commission")
    @Expose
    private String commission;
    @SerializedName("commission_percentage")
    @Expose
    private String commissionPercentage;
    @SerializedName("settle")
    @Expose
    private String settle;

    public String getCustomerEmail() {
        return customerEmail;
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
