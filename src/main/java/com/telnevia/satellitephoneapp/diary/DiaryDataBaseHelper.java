package com.telnevia.satellitephoneapp.diary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Database class for storing the dairy items in the database
 */
public class DiaryDataBaseHelper extends SQLiteOpenHelper {

    //Database version and name
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "diary_db";
    /**
     * Every method reassigns this, then closes it before returning. It is never left open between
     * calls.
     */
    private SQLiteDatabase mDatabase;

    //Table and columns
    public static final String TABLE_NAME = "diary_table";
    /**
     * ID is an autoincrement integer, while notes carry it as a String. The " = ?" lookups bind it
     * as text, which SQLite converts to the column's integer affinity before comparing.
     */
    public static final String NOTE_ID = "ID";
    public static final String NOTE_TITLE = "NOTE_TITLE";
    public static final String NOTE_BODY = "NOTE_BODY";
    public static final String NOTE_DATE_TIME = "NOTE_DATE_TIME";

    //Constructor with the data base information
    public DiaryDataBaseHelper(Context context) {
        // Raising DATABASE_VERSION runs onUpgrade, which drops diary_table and recreates it empty,
        // so every stored note is lost.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Here creating the table when the database is created
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create the table
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NOTE_TITLE + " VARCHAR, " +
                NOTE_BODY+ " VARCHAR, " +
                NOTE_DATE_TIME+ " VARCHAR" +
                ")"
        );
    }

    /**
     * Upgrade of the data base
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Drop the table if it currently exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        //Now creating the table
        onCreate(db);
    }

    //A method for inserting data into the database
    public void insertRecord(DairyNote note){

        //Make a reference to the database
        mDatabase = this.getReadableDatabase();
        //Save the data members into the content values
        ContentValues cValues = new ContentValues();
        // ID is not put, so SQLite assigns the next autoincrement value and note.getId() is
        // ignored on insert.
        cValues.put(NOTE_TITLE, note.getTitle());
        cValues.put(NOTE_BODY, note.getBody());
        cValues.put(NOTE_DATE_TIME, note.getDateTime());
        //The data is added to the database
        mDatabase.insert(TABLE_NAME, null, cValues);

        //Closing the data base
        mDatabase.close();
    }

    /**
     * A function for updating a record in the database
     * @param note DairyNote
     */
    public void updateRecord(DairyNote note) {

        //Making a reference to the database
        mDatabase = this.getReadableDatabase();

        //Establish the data base information to be inserted
        ContentValues cValues = new ContentValues();
        // The row is matched on note.getId(). If no row has that id, nothing changes and no error
        // is raised.
        cValues.put(NOTE_TITLE, note.getTitle());
        cValues.put(NOTE_BODY, note.getBody());
        cValues.put(NOTE_DATE_TIME, note.getDateTime());

        //Updating the row
        mDatabase.update(TABLE_NAME, cValues, NOTE_ID + " = ?",
                                                new String[]{note.getId()});

        //Closing the database
        mDatabase.close();
    }

    /**
     * Execute the deletion of an item from the database
     * @param note DairyNote
     */
    public void deleteRecord(DairyNote note){

        //Obtain a reference to the database
        mDatabase = this.getReadableDatabase();
        //Delete the item from the table
        mDatabase.delete(TABLE_NAME, NOTE_ID + " = ?", new String[]{note.getId()});
        //Close the database
        mDatabase.close();
    }


    //A method for reading data from the database
    public ArrayList<DairyNote> getAllRecords(){
        //Make a reference to the database
        mDatabase = this.getReadableDatabase();
        //Cursor for holding the items from the table
        Cursor cursor = mDatabase.query(TABLE_NAME, null, null,
                null, null, null, null);
        //Array for holding the items
        ArrayList<DairyNote> mNoteArray = new ArrayList<>();
        //Checking if there is data
        if (cursor.getCount() > 0){
            //Obtaining the counters to iterate though the cursor
            int count = 0;
            //Iterating though the cursor and saving them in the dairy note object
            while (count < cursor.getCount()){
                // The cursor starts before the first row, so it must move before reading. The loop
                // runs exactly getCount() times.
                cursor.moveToNext();

                DairyNote note = new DairyNote();
                // Indexes 0 to 3 follow the table's column order, because the query asked for all
                // columns.
                note.setId(cursor.getString(0));
                note.setTitle(cursor.getString(1));
                note.setBody(cursor.getString(2));
                note.setDateTime(cursor.getString(3));

                mNoteArray.add(note);

                count++;

            }
        }
        //Close the cursor
        cursor.close();
        //Close the data base
        mDatabase.close();
        //Returning the list of notes
        return mNoteArray;
    }


    //Get a single record from the dairy data base
    public DairyNote getRecord(String id){
        //Create a reference of diary note
        DairyNote note = new DairyNote();
        //Making a reference to the database
        mDatabase = this.getReadableDatabase();
        //Querying the selection
        Cursor cursor = mDatabase.query(TABLE_NAME,
                new String[]{NOTE_ID, NOTE_TITLE, NOTE_BODY, NOTE_DATE_TIME},
                NOTE_ID + " = ?",
                new String[]{id}, null, null, null);
        //Checking if there is data
        if (cursor.getCount() > 0){
            // Ids are unique, so at most one row matches. When none does, the returned note keeps
            // its unset fields instead of being null.
            cursor.moveToNext();

            //Get the data from the cursor and add them to dairy note
            note.setId(cursor.getString(0));
            note.setTitle(cursor.getString(1));
            note.setBody(cursor.getString(2));
            note.setDateTime(cursor.getString(3));
        }
        //Closing the cursor
        cursor.close();
        //Closing the data base
        mDatabase.close();

        //Returning the data
        return note;

    }
}
