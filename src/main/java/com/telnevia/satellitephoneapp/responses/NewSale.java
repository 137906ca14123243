package com.telnevia.satellitephoneapp.responses;

import com.telnevia.satellitephoneapp.Reports.NewSaleModel;

/**
 * A row of ResponseDate: the same row the report screens read as NewSaleModel.
 */
public class NewSale extends NewSaleModel {
}
