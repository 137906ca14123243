/*
 * Holds a parsed response made of a status code and three lists, each read by Gson from the JSON
 * key named in its @SerializedName annotation.
 */
package com.telnevia.satellitephoneapp.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDate {

    /**
     * An Integer rather than an int, so it stays null when the JSON has no status key.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("enquiry")
    @Expose
    private List<Enquiry> enquiry = null;
    @SerializedName("new_sales")
    @Expose
    private List<NewSale> newSales = null;
    @SerializedName("repairing")
    @Expose
    private List<Repairing> repairing = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Enquiry> getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(List<Enquiry> enquiry) {
        this.enquiry = enquiry;
    }

    public List<NewSale> getNewSales() {
        return newSales;
    }

    public void setNewSales(List<NewSale> newSales) {
        this.newSales = newSales;
    }

    public List<Repairing> getRepairing() {
        return repairing;
    }

    public void setRepairing(List<Repairing> repairing) {
        this.repairing = repairing;
    }

}
