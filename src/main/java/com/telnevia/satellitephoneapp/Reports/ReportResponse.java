/*
 * Wraps a report list reply: an Integer status and lists of enquiry, new sale and repairing
 * models, which Gson fills from the keys named in each @SerializedName. parse turns a raw body
 * into an instance and returns null instead of throwing when the text does not fit this shape.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportResponse implements Serializable

{

    /**
     * status is boxed, so it is null when the key is missing, and comparing it to an int then
     * unboxes it and throws.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("enquiry")
    @Expose
    private ArrayList<EnquiryModel> enquiry = null;
    @SerializedName("new_sales")
    @Expose
    private ArrayList<NewSaleModel> newSales = null;
    @SerializedName("repairing")
    @Expose
    private ArrayList<RepairingModel> repairing = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public ArrayList<EnquiryModel> getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(ArrayList<EnquiryModel> enquiry) {
        this.enquiry = enquiry;
    }

    public ArrayList<NewSaleModel> getNewSales() {
        return newSales;
    }

    public void setNewSales(ArrayList<NewSaleModel> newSales) {
        this.newSales = newSales;
    }

    public ArrayList<RepairingModel> getRepairing() {
        return repairing;
    }

    public void setRepairing(ArrayList<RepairingModel> repairing) {
        this.repairing = repairing;
    }

    /**
     * The reply as Gson reads it, or null when the body is empty or not JSON.
     */
    public static ReportResponse parse(String json) {
        // A key with the wrong shape, such as an object where a list is expected, also throws
        // JsonSyntaxException and so yields null.
        try {
            return new Gson().fromJson(json, ReportResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
