/*
 * Wraps the list of party transaction models under result; getResult returns the list last set, or
 * null before any is set.
 */
package com.telnevia.satellitephoneapp.responses;

import com.telnevia.satellitephoneapp.model.PartyTransactionModel;

import java.util.ArrayList;

public class PartyTransactionResponse {
    private ArrayList<PartyTransactionModel> result;

    public ArrayList<PartyTransactionModel> getResult() {
        return result;
    }

    public void setResult( ArrayList<PartyTransactionModel> result ) {
        this.result = result;
    }
}
