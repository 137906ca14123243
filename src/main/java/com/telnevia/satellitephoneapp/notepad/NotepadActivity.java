package com.telnevia.satellitephoneapp.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;

import com.telnevia.satellitephoneapp.R;

/**
 * The notepad: the stored notes, a search field that narrows them, and an add button that opens
 * the editor; the note it hands back is stored. The diary's list is the same screen over its own
 * notes, editor and database.
 */
public class NotepadActivity extends AppCompatActivity {

    private RecyclerView mNotesList;
    private EditText mSearch;
    private Filterable mAdapter;

    /**
     * A new adapter over the stored notes.
     */
    protected RecyclerView.Adapter readNotes() {
        return new NoteAdapter(this, new DataBaseHelper(this).getAllRecords());
    }

    protected Class<? extends Activity> editor() {
        return NoteTakingActivity.class;
    }

    protected void insert(String title, String body, String dateTime) {
        new DataBaseHelper(this).insertRecord(new Note(title, body, dateTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        mNotesList = (RecyclerView) findViewById(R.id.notes_list);
        mNotesList.setLayoutManager(new LinearLayoutManager(this));
        mSearch = (EditText) findViewById(R.id.search_notes);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(NotepadActivity.this, editor()), Constants.KEY_ADD_NOTES);
            }
        });
    }

    /**
     * The list is read again each time the screen shows, after an edit or a delete too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RecyclerView.Adapter adapter = readNotes();
        mNotesList.setAdapter(adapter);
        mAdapter = (Filterable) adapter;
        mAdapter.getFilter().filter(mSearch.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.KEY_ADD_NOTES && resultCode == RESULT_OK) {
            insert(data.getStringExtra(Constants.KEY_TITLE), data.getStringExtra(Constants.KEY_BODY),
                    data.getStringExtra(Constants.KEY_DATE_TIME));
        }
    }
}
