package com.telnevia.satellitephoneapp.notepad;

import java.io.Serializable;

/**
 * A note: its stored id, title, body and the date and time it was saved. It travels between the
 * screens as the "notepad" extra.
 */
public class Note implements Serializable {

    private String id;
    private String title;
    private String body;
    private String dateTime;

    public Note() {
    }

    public Note(String title, String body, String dateTime) {
        this.title = title;
        this.body = body;
        this.dateTime = dateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
