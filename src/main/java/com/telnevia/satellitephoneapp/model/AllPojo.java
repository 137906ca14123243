package com.telnevia.satellitephoneapp.model;

import java.io.Serializable;

/**
 * A file or folder of the user's file store: its name and address.
 */
public class AllPojo implements Serializable {

    private String name;
    private String m_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getM_url() {
        return m_url;
    }

    public void setM_url(String m_url) {
        this.m_url = m_url;
    }
}
