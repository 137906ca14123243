package com.telnevia.satellitephoneapp.diary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.telnevia.satellitephoneapp.notepad.NotepadActivity;

/**
 * The diary: the notepad's list screen over the diary's entries, editor and database. The diary
 * editor hands an entry back under DairyConstants' keys, which equal the notepad's.
 */
public class DiaryActivity extends NotepadActivity {

    @Override
    protected RecyclerView.Adapter readNotes() {
        return new DiaryNoteAdapter(this, new DiaryDataBaseHelper(this).getAllRecords());
    }

    @Override
    protected Class<? extends Activity> editor() {
        return DiaryNoteTakingActivity.class;
    }

    @Override
    protected void insert(String title, String body, String dateTime) {
        new DiaryDataBaseHelper(this).insertRecord(new DairyNote(title, body, dateTime));
    }
}
