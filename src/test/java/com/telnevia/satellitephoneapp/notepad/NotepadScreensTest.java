/*
 * Drives the notepad screens under Robolectric. One list activity is built per test; the editors
 * and FullNote are built from the intents that screen starts, and results are handed back by hand
 * with receiveResult. Notes are added through the add helper. The list is checked through
 * waitForTitles, which polls with TestApp.waitFor because the search filter publishes its results
 * later on the main looper. Some checks read DataBaseHelper directly, and the last test builds a
 * fresh list to show that notes outlive the activity.
 */
package com.telnevia.satellitephoneapp.notepad;

import static com.telnevia.satellitephoneapp.TestApp.chooseInPopup;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotepadScreensTest {

    /**
     * setup() runs create, start and resume, so every test begins with the list already read once
     * from the database.
     */
    private final ActivityController<NotepadActivity> notepad = Robolectric.buildActivity(NotepadActivity.class).setup();

    @Test
    public void addsNotesWithTheirDatesButNoneWithAnEmptyBody() {
        add("Shopping", "milk, eggs");
        add("Calls", "ring the supplier");
        // Expects insertion order: the first note added is in row 0.
        waitForTitles("Title: Shopping", "Title: Calls");
        assertEquals("Content: milk, eggs", text(row(0), R.id.list_note_content));
        // Only a digit after the label is required, because the stamp depends on the clock when
        // the note is saved.
        assertTrue(text(row(1), R.id.list_note_datetime).matches("Date & Time: .*\\d.*"));

        // This editor's result is never delivered. The test only checks that a note with a title
        // but no body is refused.
        Activity editor = Robolectric.buildActivity(NoteTakingActivity.class, editorStart()).setup().get();
        ((EditText) editor.findViewById(R.id.noteTitle)).setText("Empty");
        editor.findViewById(R.id.fab).performClick();
        // The refusal shows the empty_edit_text toast and keeps the editor open. The record count
        // stays at the 2 added above.
        assertEquals(editor.getString(R.string.empty_edit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(2, new DataBaseHelper(editor).getAllRecords().size());
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() {
        add("Shopping", "milk, eggs");
        add("Calls", "ring the supplier");
        EditText search = notepad.get().findViewById(R.id.search_notes);
        // Lowercase "sho" must still match "Shopping", so the filter has to ignore case.
        search.setText("sho");
        waitForTitles("Title: Shopping");
        search.setText("");
        waitForTitles("Title: Shopping", "Title: Calls");

        search.setText("cal");
        waitForTitles("Title: Calls");
        // With the filter on "cal", row 0 is Calls, so the delete below removes that note and one
        // record remains.
        row(0).performClick();
        FullNote found = Robolectric.buildActivity(FullNote.class, shadowOf(notepad.get()).getNextStartedActivity()).setup().get();
        found.findViewById(R.id.imgNotepad_fullnote_edit).performClick();
        chooseInPopup("Delete");
        assertEquals(1, new DataBaseHelper(found).getAllRecords().size());
    }

    @Test
    public void opensEditsSharesAndDeletesANoteThatStaysAcrossStarts() {
        add("Shopping", "milk, eggs");
        add("Calls", "ring the supplier");
        waitForTitles("Title: Shopping", "Title: Calls");
        row(0).performClick();
        ActivityController<FullNote> full = Robolectric.buildActivity(FullNote.class,
                shadowOf(notepad.get()).getNextStartedActivity()).setup();
        assertEquals("Title: Shopping", text(full.get(), R.id.full_note_title));
        assertEquals("Content:\nmilk, eggs", text(full.get(), R.id.full_note_content));
        assertTrue(text(full.get(), R.id.full_note_datetime).startsWith("Date: "));

        full.get().findViewById(R.id.imgNotepad_fullnote_edit).performClick();
        chooseInPopup("Edit");
        NoteTakingActivity editor = Robolectric.buildActivity(NoteTakingActivity.class,
                shadowOf(full.get()).getNextStartedActivity()).setup().get();
        assertEquals("milk, eggs", ((EditText) editor.findViewById(R.id.noteBody)).getText().toString());
        ((EditText) editor.findViewById(R.id.noteBody)).setText("milk, eggs, bread");
        // FullNote is stopped before the save, so after restart the new body can only show if
        // FullNote reads the note again when it comes back.
        full.pause().stop();
        editor.findViewById(R.id.fab).performClick();
        // No result from this editor is routed anywhere, yet the next check expects the edited
        // body, so the save must be stored by the editor itself.
        assertTrue(editor.isFinishing());
        full.restart();
        assertEquals("Content:\nmilk, eggs, bread", text(full.get(), R.id.full_note_content));

        ResolveInfo shareApp = new ResolveInfo();
        shareApp.activityInfo = new ActivityInfo();
        shareApp.activityInfo.packageName = "com.example.share";
        shareApp.activityInfo.name = "ShareActivity";
        // Registers one app for text/plain ACTION_SEND, so the share has a target to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), shareApp);
        full.get().findViewById(R.id.imgNotepad_fullnote_edit).performClick();
        chooseInPopup("Share");
        // The started intent wraps the send intent in EXTRA_INTENT. The shared text is the title,
        // a blank line, then the body.
        Intent share = shadowOf(full.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shopping\n\nmilk, eggs, bread", share.getStringExtra(Intent.EXTRA_TEXT));

        full.get().findViewById(R.id.imgNotepad_fullnote_edit).performClick();
        chooseInPopup("Delete");
        assertTrue(full.get().isFinishing());
        // pause and resume make onResume rebuild the adapter from the database, so the deleted
        // note drops out of the list.
        notepad.pause().resume();
        waitForTitles("Title: Calls");

        // The old list is destroyed and a new one is built, so the remaining note must come from
        // storage, not from memory.
        notepad.pause().stop().destroy();
        ActivityController<NotepadActivity> again = Robolectric.buildActivity(NotepadActivity.class).setup();
        RecyclerView list = again.get().findViewById(R.id.notes_list);
        waitFor(() -> list.getChildCount() == 1 && "Title: Calls".equals(text(list.getChildAt(0), R.id.list_note_title)));
    }

    /** Taps add: the editor starts for KEY_ADD_NOTES. */
    private Intent editorStart() {
        // A tap starts the editor for a result, not a plain start.
        notepad.get().findViewById(R.id.add_note).performClick();
        ShadowActivity.IntentForResult start = shadowOf(notepad.get()).getNextStartedActivityForResult();
        // Any other request code would make NotepadActivity.onActivityResult ignore the reply, and
        // nothing would be stored.
        assertEquals(Constants.KEY_ADD_NOTES, start.requestCode);
        return start.intent;
    }

    /** Writes a note in the editor; its result comes back to the list before the list shows again. */
    private void add(String title, String body) {
        Intent start = editorStart();
        Activity editor = Robolectric.buildActivity(NoteTakingActivity.class, start).setup().get();
        ((EditText) editor.findViewById(R.id.noteTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.noteBody)).setText(body);
        editor.findViewById(R.id.fab).performClick();
        // Pause, then deliver, then resume follows the platform order. The insert in
        // onActivityResult therefore runs before onResume reads the notes again, and the new note
        // is in the list.
        notepad.pause();
        shadowOf(notepad.get()).receiveResult(start, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        notepad.resume();
    }

    private View row(int index) {
        // getChildAt counts the laid-out row views, not adapter positions, which works here
        // because every note fits on screen.
        return ((RecyclerView) notepad.get().findViewById(R.id.notes_list)).getChildAt(index);
    }

    private void waitForTitles(String... titles) {
        RecyclerView list = notepad.get().findViewById(R.id.notes_list);
        waitFor(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(text(list.getChildAt(i), R.id.list_note_title));
            }
            // Compares the whole list, so an extra or stale row, or the wrong order, keeps the
            // wait going until it times out.
            return shown.equals(Arrays.asList(titles));
        });
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        // findViewById searches below parent, so a row view yields its own field and an activity's
        // decor view yields the screen's.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
