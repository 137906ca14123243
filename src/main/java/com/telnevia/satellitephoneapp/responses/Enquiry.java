package com.telnevia.satellitephoneapp.responses;

import com.telnevia.satellitephoneapp.Reports.EnquiryModel;

/**
 * A row of ResponseDate: the same row the report screens read as EnquiryModel.
 */
public class Enquiry extends EnquiryModel {
}
