package com.telnevia.satellitephoneapp.diary;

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

/**
 * One screen both creates notes, which are returned to the caller, and edits stored notes, which
 * are updated in place.
 */
public class DiaryNoteTakingActivity extends AppCompatActivity {

    //Data held for the note
    private EditText mNoteEditTitle;
    private EditText mNoteEditBody;

    private String mNoteTitle;
    private String mNoteBody;
    private String dateTime;

    //Reference to the note
    DairyNote editNote;

    //Database helper for storing information
    private DiaryDataBaseHelper mDataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        //Call the super and set the content view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_note_taking);

        mDataBaseHelper = new DiaryDataBaseHelper(this);

        //If have passed data into the editor, then place it in the note
        if (getIntent().getSerializableExtra("notepad") != null){
            // The presence of this extra decides edit mode for the save button below.
            editNote = (DairyNote) getIntent().getSerializableExtra("notepad");
        }

        mNoteEditTitle = (EditText) findViewById(R.id.noteTitle_diary);
        mNoteEditBody = (EditText) findViewById(R.id.noteBody_diary);
        //Display the values passed into the editor
        if (editNote != null){
            mNoteEditTitle.setText(editNote.getTitle());
            mNoteEditBody.setText(editNote.getBody());
        }


        //Obtaining the current date
        dateTime = DateFormat.getDateTimeInstance().format(new Date());



        //Save button for the note
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_diary);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //A click to be listened to be the save button
                Intent intent;

                //Obtaining the values and trimming the information for things like tabs
                mNoteTitle = mNoteEditTitle.getText().toString().trim();
                mNoteBody = mNoteEditBody.getText().toString().trim();
                // The timestamp is retaken at save time in the default locale's date-time format,
                // so the stored date is when the note was saved.
                dateTime = DateFormat.getDateTimeInstance().format(new Date());
                //If the note was from the before
                if (editNote !=null){
                    // In edit mode the note is written straight to the database by its id. Title
                    // and body are stored as entered, even if blank.
                    editNote.setTitle(mNoteTitle);
                    editNote.setBody(mNoteBody);
                    editNote.setDateTime(dateTime);
                    mDataBaseHelper.updateRecord(editNote);
                    // This returns to the previous screen. DairyFullNote reloads the row in
                    // onRestart.
                    onBackPressed();
                } else {

                    //Checking and verify that there is content for the note item
                    if (!mNoteTitle.equals("") && !mNoteBody.equals("")) {

                        //Add the information to the intent
                        intent = new Intent();
                        // New notes are not stored here. The caller receives the three fields
                        // under the DairyConstants keys.
                        intent.putExtra(DairyConstants.KEY_TITLE, mNoteTitle);
                        intent.putExtra(DairyConstants.KEY_BODY, mNoteBody);
                        intent.putExtra(DairyConstants.KEY_DATE_TIME, dateTime);
                        // RESULT_OK is sent only when both the trimmed title and body are
                        // non-empty. Otherwise a toast shows and the activity stays open.
                        setResult(RESULT_OK, intent);
                        finish();


                    } else {
                        //Displays the toast message notifying the user that the fields are empty
                        Toast.makeText(DiaryNoteTakingActivity.this,
                                R.string.empty_edit_text, Toast.LENGTH_LONG).show();
                    }
                }

            }
        });





    }
}
