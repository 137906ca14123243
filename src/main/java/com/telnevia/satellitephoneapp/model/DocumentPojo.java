package com.telnevia.satellitephoneapp.model;

/**
 * A document of the file store, with its type (its extension).
 */
public class DocumentPojo {

    private String name;
    private String d_type;

    public String getName() {
        return name;
    }

    public String getD_type() {
        return d_type;
    }
}
