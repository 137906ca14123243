/*
 * Holds shared keys; the note editor names its result intent's title, body and date-time extras
 * with these, so readers must use the same constants.
 */
package com.telnevia.satellitephoneapp.diary;

public class DairyConstants {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_BODY = "BODY";
    public static final String KEY_DATE_TIME = "DATE_TIME";
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_DELETE = "DELETE";
    public static final String KEY_UPDATE = "UPDATE";
    public static final String KEY_INSERT = "INSERT";
    public static final int KEY_ADD_NOTES = 1;
}
