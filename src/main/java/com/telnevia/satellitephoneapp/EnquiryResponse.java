package com.telnevia.satellitephoneapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the enquiry and update scripts: success 1, or another value with the reason in result.
 */
public class EnquiryResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("result")
    @Expose
    private String result;

    public int getSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
