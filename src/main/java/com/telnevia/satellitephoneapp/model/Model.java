package com.telnevia.satellitephoneapp.model;

/**
 * A product model of the shop's catalogue.
 */
public class Model {

    private String name;

    public String getName() {
        return name;
    }
}
