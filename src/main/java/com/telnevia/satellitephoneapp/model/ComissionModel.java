package com.telnevia.satellitephoneapp.model;

/**
 * The commission percent paid on a model's sales.
 */
public class ComissionModel {

    private String commisionValue;
    private String modelvalue;

    public String getCommisionValue() {
        return commisionValue;
    }

    public String getModelvalue() {
        return modelvalue;
    }
}
