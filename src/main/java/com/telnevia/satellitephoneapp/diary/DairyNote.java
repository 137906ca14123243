package com.telnevia.satellitephoneapp.diary;

import com.telnevia.satellitephoneapp.notepad.Note;

/**
 * A diary entry: the same fields as a notepad note, kept in the diary's own database.
 */
public class DairyNote extends Note {

    public DairyNote() {
    }

    public DairyNote(String title, String body, String dateTime) {
        super(title, body, dateTime);
    }
}
