package com.telnevia.satellitephoneapp.model;

import java.io.Serializable;

/**
 * One party of the owner, as the party list script returns it; passed to the detail screen as
 * "party_model".
 */
public class PartyModel implements Serializable {

    private String party_id;
    private String party_name;
    private String party_mobile;
    private String party_area;
    private String party_image;
    private String auditor_name;
    private String auditor_mobile;
    private String auditor_email;
    private String date;

    public String getParty_id() {
        return party_id;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getParty_mobile() {
        return party_mobile;
    }

    public String getParty_area() {
        return party_area;
    }

    public String getParty_image() {
        return party_image;
    }

    public String getAuditor_name() {
        return auditor_name;
    }

    public String getAuditor_mobile() {
        return auditor_mobile;
    }
}
