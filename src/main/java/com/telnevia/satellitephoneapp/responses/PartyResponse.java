/*
 * Holds a list of party models under a result field; getResult returns null until the list is set.
 */
package com.telnevia.satellitephoneapp.responses;

import com.telnevia.satellitephoneapp.model.PartyModel;

import java.util.ArrayList;

public class PartyResponse {
   private ArrayList<PartyModel> result;

    public ArrayList<PartyModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<PartyModel> result) {
        this.result = result;
    }
}
