package com.telnevia.satellitephoneapp.responses;

import com.telnevia.satellitephoneapp.Reports.RepairingModel;

/**
 * A row of ResponseDate: the same row the report screens read as RepairingModel.
 */
public class Repairing extends RepairingModel {
}
