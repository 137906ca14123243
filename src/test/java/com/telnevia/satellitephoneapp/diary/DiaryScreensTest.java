/*
 * Drives the diary screens: entries are written in the editor, filtered by the search box, opened
 * in the full-note screen and edited from its popup menu. The editor's result is passed back to
 * the list by hand, as Robolectric only records starts for a result. Row text is read with the
 * text helper from the notepad tests.
 */
package com.telnevia.satellitephoneapp.diary;

import static com.telnevia.satellitephoneapp.TestApp.chooseInPopup;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static com.telnevia.satellitephoneapp.notepad.NotepadScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telnevia.satellitephoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DiaryScreensTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own diary activity,
     * already created and resumed.
     */
    private final ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class).setup();

    @Test
    public void addsSearchesOpensAndEditsEntries() {
        add("Monday", "met the supplier");
        add("Tuesday", "fixed the welder");
        RecyclerView list = diary.get().findViewById(R.id.notes_list);
        waitFor(() -> list.getChildCount() == 2);

        ((EditText) diary.get().findViewById(R.id.search_notes)).setText("tue");
        waitFor(() -> list.getChildCount() == 1 && "Title: Tuesday".equals(text(list.getChildAt(0), R.id.list_note_title)));

        list.getChildAt(0).performClick();
        ActivityController<DairyFullNote> full = Robolectric.buildActivity(DairyFullNote.class,
                shadowOf(diary.get()).getNextStartedActivity()).setup();
        assertEquals("Title: Tuesday", text(full.get(), R.id.full_diary_title));
        assertEquals("Content:\nfixed the welder", text(full.get(), R.id.full_diary_content));

        full.get().findViewById(R.id.imgNotepad_fulldiary_edit).performClick();
        chooseInPopup("Edit");
        Activity editor = Robolectric.buildActivity(DiaryNoteTakingActivity.class,
                shadowOf(full.get()).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.noteBody_diary)).setText("paid the welder");
        // The full note is stopped before the edit is saved, so restarting it must reload the
        // content to show the change.
        full.pause().stop();
        editor.findViewById(R.id.fab_diary).performClick();
        full.restart();
        assertEquals("Content:\npaid the welder", text(full.get(), R.id.full_diary_content));

        ((EditText) diary.get().findViewById(R.id.search_notes)).setText("");
        waitFor(() -> list.getChildCount() == 2);
    }

    /** Writes an entry in the editor; its result comes back to the list before the list shows again. */
    private void add(String title, String body) {
        diary.get().findViewById(R.id.add_note).performClick();
        ShadowActivity.IntentForResult start = shadowOf(diary.get()).getNextStartedActivityForResult();
        assertEquals(DairyConstants.KEY_ADD_NOTES, start.requestCode);
        Activity editor = Robolectric.buildActivity(DiaryNoteTakingActivity.class, start.intent).setup().get();
        ((EditText) editor.findViewById(R.id.noteTitle_diary)).setText(title);
        ((EditText) editor.findViewById(R.id.noteBody_diary)).setText(body);
        editor.findViewById(R.id.fab_diary).performClick();
        // Pausing, delivering the result and then resuming follows the device's order, where the
        // result arrives before the list shows again.
        diary.pause();
        shadowOf(diary.get()).receiveResult(start.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        diary.resume();
    }
}
