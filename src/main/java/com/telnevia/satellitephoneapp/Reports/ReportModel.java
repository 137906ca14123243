/*
 * Holds one report entry as read by Gson, with every field a String mapped to its server JSON key
 * through @SerializedName. Each field has a plain getter and setter with no checks or conversions,
 * so absent keys leave fields null and amounts stay as text.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be placed in an Intent extra or a Bundle, and every field is
 * a String, which serializes directly.
 */
public class ReportModel implements Serializable

{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("colorbtn")
    @Expose
    private String colorbtn;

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
    /**
     * Here the JSON key differs from the field name. Renaming the field is harmless, but changing
     * the annotation's key leaves the field null after parsing, with no error, since Gson skips
     * unknown keys.
     */
    @SerializedName("ref_name")
    @Expose
    private String referenceName;
    @SerializedName("ref_mob")
    @Expose
    private String referenceMob;
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_area")
    @Expose
    private String customerArea;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Amounts arrive as text. Gson reads a JSON number into this String as its literal, so callers
     * must parse it before doing arithmetic and must expect null when the key is absent.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalamount;
    @SerializedName("repairing_amount")
    @Expose
    private String repairingamt;
    @SerializedName("warranty")
    @Expose
    private String warranty;
    /**
     * The percentage and the commission value are both plain text, and nothing in this class
     * relates one to the other.
     */
    @SerializedName("commission_percentage")
    @Expose
    private String commissionPercentage;
    @SerializedName("commission")
    @Expose
    private String commission;
    @SerializedName("settle")
    @Expose
    private String settle;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * Each getter returns the field exactly as parsed, so null means the key was missing or was
     * null in the JSON.
     */
    public String getColorbtn() {
        return colorbtn;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getRepairingamt() {
        return repairingamt;
    }

    /**
     * @param customerName The customer_name
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate The created_date
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The customerMobile
     */
    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * @param customerMobile The customer_mobile
     */
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    /**
     * @param referenceName The ref_name
     */
    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    /**
     * @param referenceMob The ref_mob
     */
    public void setReferenceMob(String referenceMob) {
        this.referenceMob = referenceMob;
    }
    /**
     * @return The customerEmail
     */
    public String getCustomerEmail() {
        return customerEmail;
    }

    /**
     * @param customerEmail The customer_email
     */
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
    public void setRepairingamt(String repairingamt) {
        this.repairingamt = repairingamt;
    }
    /**
     * @return The customerArea
     */
    public String getCustomerArea() {
        return customerArea;
    }
    /**
     * @param customerArea The customer_area
     */
    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public void setColorbtn(String colorbtn) {
        this.colorbtn = colorbtn;
    }
    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return The color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color The color
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return The totalamount
     */
    public String getTotalamount() {
        return totalamount;
    }

    /**
     * @param totalamount The totalamount
     */
    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    /**
     * @return The referenceName
     */
    public String getReferenceName() {
        return referenceName;
    }

    /**
     * @return The referenceMob
     */
    public String getReferenceMob() {
        return referenceMob;
    }
    /**
     * @return The commissionPercentage
     */
    public String getCommissionPercentage() {
        return commissionPercentage;
    }

    /**
     * @param commissionPercentage The commission_percentage
     */
    public void setCommissionPercentage(String commissionPercentage) {
        this.commissionPercentage = commissionPercentage;
    }

    /**
     * @return The commission
     */
    public String getCommission() {
        return commission;
    }

    /**
     * @param commission The commission
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * @return The settle
     */
    public String getSettle() {
        return settle;
    }

    /**
     * @param settle The settle
     */
    public void setSettle(String settle) {
        // Each setter stores its value unchecked, so a null or empty string passes straight
        // through to the getter.
        this.settle = settle;
    }

}
