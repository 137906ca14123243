/*
 * Shows one note, taken from the Serializable "notepad" extra, and offers delete, edit and share
 * through a popup menu on the edit icon. The note's id, its fields and the Note object are kept in
 * fields that onCreate, onRestart and the menu handler all share, so onCreate must run first to
 * set them. Edits are saved by NoteTakingActivity, and this screen shows them when it comes back.
 * onRestart reloads the record from DataBaseHelper by id and redraws the text views.
 */
package com.telnevia.satellitephoneapp.notepad;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.R;

public class FullNote extends AppCompatActivity implements View.OnClickListener {


    /**
     * The note on screen: set from the intent in onCreate, then replaced with a fresh database
     * copy in each onRestart.
     */
    Note editNote;
     /**
      * noteId is kept so that onRestart and the edit action can re-read the stored record.
      */
     String noteId,title,content,date;
    TextView txtTitle ,txtContent,txtDate;
    private DataBaseHelper mDataBaseHelper;
    ImageView imgNotepadMenu;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fullnote);
        mDataBaseHelper = new DataBaseHelper(this);

        txtTitle = (TextView)findViewById(R.id.full_note_title);
        txtContent= (TextView)findViewById(R.id.full_note_content);
        txtDate = (TextView)findViewById(R.id.full_note_datetime);
        imgNotepadMenu=(ImageView)findViewById(R.id.imgNotepad_fullnote_edit);

        // "notepad" is the same extra key that NoteAdapter and this class's edit action use when
        // they start an activity.
        if(getIntent().getSerializableExtra("notepad")!=null){
            editNote = (Note) getIntent().getSerializableExtra("notepad");
        }

        noteId=editNote.getId();
        title=editNote.getTitle();
        content =editNote.getBody();
        date = editNote.getDateTime();

        // The labels are added only for display and are not part of the stored text.
        txtTitle.setText("Title: "+title);
        txtContent.setText("Content:"+"\n"+content);
        txtDate.setText("Date: "+date);

        imgNotepadMenu.setOnClickListener(this);
    }

    protected void onResume()
    {
        super.onResume();
        Log.w("Re","onResume");


    }
    /**
     * Runs when the activity returns from being stopped, for example after NoteTakingActivity has
     * saved an edit with updateRecord. Reading the record again by id makes the screen show the
     * saved text and not the older copy from the intent.
     */
    protected void onRestart()
    {
        super.onRestart();

        txtTitle.setText("");
        txtContent.setText("");
        txtDate.setText("");
        
        editNote = mDataBaseHelper.getRecord(noteId);
        noteId=editNote.getId();
        title=editNote.getTitle();
        content =editNote.getBody();
        date = editNote.getDateTime();

        txtTitle.setText("Title: "+title);
        txtContent.setText("Content:"+"\n"+content);
        txtDate.setText("Date: "+date);
        Log.w("Re","onRestart");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgNotepad_fullnote_edit) {

            // The popup is anchored to the tapped icon and is inflated from menu_notepad each time
            // the icon is clicked.
            PopupMenu popup = new PopupMenu(FullNote.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_notepad, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.action_notepad_delete:
                            // Deletes the record for the shown note, then goes back, because there
                            // is nothing left to show here.
                            mDataBaseHelper.deleteRecord(editNote);
                            onBackPressed();
                            break;

                        case R.id.action_notepad_edit:

                            // Reads the current stored version by id rather than passing editNote,
                            // so the editor starts from what is in the database.
                            Note noted = mDataBaseHelper.getRecord(noteId);
                            Intent editNoteIntent = new Intent(FullNote.this, NoteTakingActivity.class);
                            editNoteIntent.putExtra("notepad",noted);
                            startActivity(editNoteIntent);

                            break;

                        case R.id.action_notepad_share:

                            // These assignments overwrite the title and content fields with the
                            // shown note's values before building the text to share.
                            title = editNote.getTitle();
                            content =editNote.getBody();
                            String shareBody = title+"\n\n"+content;

                            //Share note
                            if(shareBody.trim().equals("")){
                                Toast.makeText(FullNote.this,"Empty Note....",Toast.LENGTH_SHORT).show();
                            }else{

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                sendIntent.setType("text/plain");
                                //to check whether an application that can handle the intent is there or not
                                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                                }
                            }

                            break;

                        default:
                            break;
                    }
                    // True marks every menu click as handled, including ids that fall to the
                    // default case.
                    return true;
                }
            });

            popup.show();//showing popup menu
        }
    }
}
