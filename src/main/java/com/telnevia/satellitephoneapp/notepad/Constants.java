/*
 * An int constant and the string keys for intent extras, under which NoteTakingActivity returns a
 * new note's title, body and date-time to the activity that started it.
 */
package com.telnevia.satellitephoneapp.notepad;

public class Constants {
    public static final int KEY_ADD_NOTES = 1;

    //keys used to pass Date-Time and note details
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_BODY =  "BODY";
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_DATE_TIME =  "DATE_TIME";
    public static final String KEY_INSERT =  "INSERT";
    public static final String KEY_UPDATE = "UPDATE";
    public static final String KEY_DELETE = "DELETE";
}
