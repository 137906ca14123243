/*
 * Edits or creates a note. With a "notepad" Note extra, as sent by FullNote's edit action, it
 * fills the fields, and the button saves changes directly through DataBaseHelper.updateRecord.
 * Without the extra, it returns the title, body and date-time to its caller as an activity result
 * under the Constants keys and leaves storing the note to the caller. The timestamp is taken when
 * the button is pressed.
 */
package com.telnevia.satellitephoneapp.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.R;

import java.text.DateFormat;
import java.util.Date;

public class NoteTakingActivity extends AppCompatActivity {

    private String mNoteTitle, mNoteBody;
    private EditText mNoteEditTitle, mNoteEditBody;

    private String dateTime;
    private DataBaseHelper mDataBaseHelper;
    Note editNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_taking);

        mDataBaseHelper = new DataBaseHelper(this);
        // The extra is present only when editing. A null editNote selects create mode for the
        // whole activity.
        if(getIntent().getSerializableExtra("notepad")!=null){
            editNote = (Note) getIntent().getSerializableExtra("notepad");
        }
        mNoteEditTitle = (EditText)findViewById(R.id.noteTitle);
        mNoteEditBody = (EditText)findViewById(R.id.noteBody);
        if(editNote!=null){
        mNoteEditTitle.setText(editNote.getTitle());
        mNoteEditBody.setText(editNote.getBody());
        }

        //to get current date and time
        dateTime = DateFormat.getDateTimeInstance().format(new Date());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //declaring title and content
                mNoteTitle = mNoteEditTitle.getText().toString().trim();
                mNoteBody = mNoteEditBody.getText().toString().trim();

                //to get current date and time
                dateTime = DateFormat.getDateTimeInstance().format(new Date());

                // Edit mode writes the trimmed values and the new time straight to the record and
                // goes back, without the empty check that create mode applies.
                if(editNote!=null){
                    editNote.setTitle(mNoteTitle);
                    editNote.setBody(mNoteBody);
                    editNote.setDateTime(dateTime);
                    mDataBaseHelper.updateRecord(editNote);
                    onBackPressed();
                }else {
                    //checking whether the title and content is empty or not
                    if (!mNoteTitle.equals("") && !mNoteBody.equals("")) {
                        //adding details to intent
                        Intent noteDetIntent = new Intent();
                        noteDetIntent.putExtra(Constants.KEY_TITLE, mNoteTitle);
                        noteDetIntent.putExtra(Constants.KEY_BODY, mNoteBody);
                        noteDetIntent.putExtra(Constants.KEY_DATE_TIME, dateTime);
                        // RESULT_OK with these extras reaches the caller's result callback. finish
                        // then closes the editor.
                        setResult(Activity.RESULT_OK, noteDetIntent);
                        finish();

                    } else {
                        Toast.makeText(NoteTakingActivity.this, R.string.empty_edit_text, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
