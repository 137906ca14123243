/*
 * Keeps notes in one SQLite table. values maps a Note's title, body and time to columns, and read
 * turns query rows back into Notes for both getAllRecords and getRecord. Update and delete find
 * the row by the note's ID, which only Notes built by read carry, so an edit must start from a
 * stored note.
 */
package com.telnevia.satellitephoneapp.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The notepad's notes, in their own database, kept in DiaryDataBaseHelper's way: each method opens
 * the database and closes it before returning.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, and onUpgrade drops every stored
     * note.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "notepad_db";

    public static final String TABLE_NAME = "notepad_table";
    public static final String NOTE_ID = "ID";
    public static final String NOTE_TITLE = "NOTE_TITLE";
    public static final String NOTE_BODY = "NOTE_BODY";
    public static final String NOTE_DATE_TIME = "NOTE_DATE_TIME";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite fills ID on insert; the other columns hold text, including the date and time.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NOTE_TITLE + " VARCHAR, " +
                NOTE_BODY + " VARCHAR, " +
                NOTE_DATE_TIME + " VARCHAR" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertRecord(Note note) {
        SQLiteDatabase database = getWritableDatabase();
        database.insert(TABLE_NAME, null, values(note));
        database.close();
    }

    public void updateRecord(Note note) {
        SQLiteDatabase database = getWritableDatabase();
        // values never sets ID, so the row keeps its key and only its three text columns change.
        database.update(TABLE_NAME, values(note), NOTE_ID + " = ?", new String[]{note.getId()});
        database.close();
    }

    public void deleteRecord(Note note) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete(TABLE_NAME, NOTE_ID + " = ?", new String[]{note.getId()});
        database.close();
    }

    public ArrayList<Note> getAllRecords() {
        return read(null, null);
    }

    /**
     * The note with that id; a note with unset fields when there is none.
     */
    public Note getRecord(String id) {
        ArrayList<Note> notes = read(NOTE_ID + " = ?", new String[]{id});
        return notes.isEmpty() ? new Note() : notes.get(0);
    }

    private ArrayList<Note> read(String selection, String[] selectionArgs) {
        SQLiteDatabase database = getReadableDatabase();
        // The column order here fixes the indexes read below: 0 is ID, 1 the title, 2 the body and
        // 3 the date and time.
        Cursor cursor = database.query(TABLE_NAME, new String[]{NOTE_ID, NOTE_TITLE, NOTE_BODY, NOTE_DATE_TIME},
                selection, selectionArgs, null, null, null);
        ArrayList<Note> notes = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The three-argument constructor leaves id unset, so it is copied in from column 0
            // afterwards.
            Note note = new Note(cursor.getString(1), cursor.getString(2), cursor.getString(3));
            note.setId(cursor.getString(0));
            notes.add(note);
        }
        // The cursor and the database are closed only after every row has been copied into a Note.
        cursor.close();
        database.close();
        return notes;
    }

    private static ContentValues values(Note note) {
        ContentValues values = new ContentValues();
        values.put(NOTE_TITLE, note.getTitle());
        values.put(NOTE_BODY, note.getBody());
        values.put(NOTE_DATE_TIME, note.getDateTime());
        return values;
    }
}
