package com.telnevia.satellitephoneapp.model;

/**
 * A music file of the file store.
 */
public class MusicPojo {

    private String name;

    public String getName() {
        return name;
    }
}
