package com.telnevia.satellitephoneapp.diary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.telnevia.satellitephoneapp.R;

/**
 * The diary: the stored entries, a search field that narrows them, and an add button that opens
 * the editor; the entry it hands back is stored.
 */
public class DiaryActivity extends AppCompatActivity {

    private DiaryDataBaseHelper mDataBaseHelper;
    private RecyclerView mNotesList;
    private EditText mSearch;
    private DiaryNoteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        mDataBaseHelper = new DiaryDataBaseHelper(this);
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
                startActivityForResult(new Intent(DiaryActivity.this, DiaryNoteTakingActivity.class), DairyConstants.KEY_ADD_NOTES);
            }
        });
    }

    /**
     * The list is read again each time the screen shows, after an edit too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter = new DiaryNoteAdapter(this, mDataBaseHelper.getAllRecords());
        mNotesList.setAdapter(mAdapter);
        mAdapter.getFilter().filter(mSearch.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DairyConstants.KEY_ADD_NOTES && resultCode == RESULT_OK) {
            mDataBaseHelper.insertRecord(new DairyNote(data.getStringExtra(DairyConstants.KEY_TITLE),
                    data.getStringExtra(DairyConstants.KEY_BODY), data.getStringExtra(DairyConstants.KEY_DATE_TIME)));
        }
    }
}
