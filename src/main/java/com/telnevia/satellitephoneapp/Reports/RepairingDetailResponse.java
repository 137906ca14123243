package com.telnevia.satellitephoneapp.Reports;

/**
 * Reply type of RestClient's RepairingDetail call; RepairingDetailActivity reads the reply's
 * fields itself.
 */
public class RepairingDetailResponse {
}
