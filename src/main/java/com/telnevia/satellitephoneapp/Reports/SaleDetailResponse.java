package com.telnevia.satellitephoneapp.Reports;

/**
 * Reply type of RestClient's SaleDetail call; SaleDetailActivity reads the reply's fields itself.
 */
public class SaleDetailResponse {
}
