package com.telnevia.satellitephoneapp.diary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

/**
 * Class holds the full note of the diary activity
 */
public class DairyFullNote extends AppCompatActivity implements View.OnClickListener {
    //Data members to hold the title, content and date and time
    String noteId;
    String title;
    String content;
    String date;

    //Data information
    private DiaryDataBaseHelper mDataBaseHelper;

    //Text view obtains the title, content, date and time from the note
    TextView txtTitle;
    TextView txtContent;
    TextView txtDate;

    //Image view for editing
    ImageView imgNotepadMenu;

    //Reference to dairy note
    DairyNote editNote;


    /**
     * Expects a DairyNote under the "notepad" extra. The fields below read it without a null
     * check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the activity
        setContentView(R.layout.fulldiary);
        //Instantiate the database manager
        mDataBaseHelper = new DiaryDataBaseHelper(this);

        //Obtain the references to xml layout items
        txtTitle = (TextView) findViewById(R.id.full_diary_title);
        txtContent = (TextView) findViewById(R.id.full_diary_content);
        txtDate = (TextView) findViewById(R.id.full_diary_datetime);
        imgNotepadMenu = (ImageView)findViewById(R.id.imgNotepad_fulldiary_edit);

        //Set the note based from the passed item
        if (getIntent().getSerializableExtra("notepad") != null){
            editNote = (DairyNote) getIntent().getSerializableExtra("notepad");
        }

        //Establish the data values from the note
        noteId = editNote.getId();
        // noteId is kept so that onRestart and the edit menu can re-read this note from the
        // database by id.
        title = editNote.getTitle();
        content = editNote.getBody();
        date = editNote.getDateTime();

        //Set to the display text views
        txtTitle.setText("Title: " + title);
        txtContent.setText("Content:\n" + content);
        txtDate.setText("Date: " + date);

        //Listener for editing
        imgNotepadMenu.setOnClickListener(this);



    }

    //Override the on resume
    @Override
    protected void onResume() {
        super.onResume();
        Log.w("Re", "onResume");
    }

    //Override the on restart
    @Override
    protected void onRestart() {
        // Runs when the activity returns to the front, for example after the editor closes. The
        // note is reloaded by id so that changes saved by the editor show without recreating the
        // activity.
        super.onRestart();
        //Clear the text views
        txtTitle.setText("");
        txtContent.setText("");
        txtDate.setText("");

        //Establish the new values from the data base
        editNote = mDataBaseHelper.getRecord(noteId);
        // The values come from the stored row, not the original extra. If the row is gone,
        // getRecord returns a note with unset fields.
        noteId = editNote.getId();
        title = editNote.getTitle();
        content = editNote.getBody();
        date = editNote.getDateTime();

        //Update the text views with the new values
        txtTitle.setText("Title: " + title);
        txtContent.setText("Content:\n" + content);
        txtDate.setText("Date: " + date);
        Log.w("Re", "onRestart");
    }

    @Override
    public void onClick(View view) {
        //How to handle the click
        if (view.getId() == R.id.imgNotepad_fulldiary_edit){
            //Obtain a new popup menu
            PopupMenu popupMenu = new PopupMenu(DairyFullNote.this, view);
            //Obtain the inflater
            popupMenu.getMenuInflater().inflate(R.menu.menu_diary,
                    popupMenu.getMenu());
            //Establish the popup menu item click to kick off the editor for the note
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        // Only the edit item is handled. Any other id falls through to return
                        // true.
                        case R.id.action_diary_edit:
                            //Edit page of note
                            DairyNote note = mDataBaseHelper.getRecord(noteId);
                            // The note is re-read by id so the editor gets the latest stored
                            // values rather than the extra this activity started with.
                            Intent intent = new Intent(DairyFullNote.this,
                                    DiaryNoteTakingActivity.class);
                            // A non-null "notepad" extra puts the editor in edit mode, where it
                            // updates this row by id instead of returning a new note.
                            intent.putExtra("notepad", note);

                            //Call to start the activity
                            startActivity(intent);
                    }
                    // Every item click is reported as handled, whatever its id.
                    return true;
                }
            });
            //Display the pop up menu
            popupMenu.show();
        }
    }
}
