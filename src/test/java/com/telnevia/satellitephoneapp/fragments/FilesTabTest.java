/*
 * Drives the Files tab of the main screen against the shared backend for a freshly signed-in user,
 * whose root shows four folders. Rows are found by the names they show and tapped with real touch
 * events, because a tap readies the row's name and menu button. Uploads go through the app's
 * dialog, with the device picker's reply fed back by hand, as either a content Uri from
 * PickedFilesProvider or a file Uri. Some files are seeded or removed by posting straight to
 * backend scripts. Every expected name list is in alphabetical order, and the checks compare names
 * in exact order.
 */
package com.telnevia.satellitephoneapp.fragments;

import static com.telnevia.satellitephoneapp.TestApp.chooseInPopup;
import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.photo;
import static com.telnevia.satellitephoneapp.TestApp.post;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.startedForResult;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.MainActivity;
import com.telnevia.satellitephoneapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class FilesTabTest {

    private String user;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void signInAUser() {
        // "93" plus the low eight digits of nanoTime gives a fresh user, so files from earlier
        // tests on the shared backend don't show up.
        user = "93" + System.nanoTime() % 100000000;
        signIn(RuntimeEnvironment.getApplication(), user);
        // Registers the provider under its authority so that the content Uris built by uriOf
        // resolve.
        Robolectric.setupContentProvider(PickedFilesProvider.class, PickedFilesProvider.AUTHORITY);
    }

    @Test
    public void opensAFolderAndGoesBack() {
        openFilesTab();
        waitForNames("document", "music", "photo", "video");
        open("photo");
        // A new user's photo folder is empty, so the wait is for no rows at all.
        waitForNames();
        // Back moves up to the root listing.
        main.onBackPressed();
        waitForNames("document", "music", "photo", "video");
    }

    @Test
    public void createsAFolderAndAFileAndRefusesBadNames() {
        openFilesTab();
        waitForNames("document", "music", "photo", "video");
        // A folder name with a hyphen and a file name without an extension are both refused with a
        // toast.
        create(R.id.rfolder, "my-trips");
        assertEquals("Folder Name Invalid...", ShadowToast.getTextOfLatestToast());
        create(R.id.rfile, "notes");
        assertEquals("Enter File Extension.", ShadowToast.getTextOfLatestToast());

        create(R.id.rfolder, "trips");
        waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        waitForNames("document", "music", "photo", "trips", "video");
        create(R.id.rfile, "notes.pdf");
        waitForNames("document", "music", "notes.pdf", "photo", "trips", "video");
        ImageView icon = row("notes.pdf").findViewById(R.id.thumbnailall);
        // Only the icon's centre colour is compared, within the tolerance used by shows.
        waitFor(() -> shows(icon, 0xC62828));

        create(R.id.rfile, "todo.txt");
        waitForNames("document", "music", "notes.pdf", "photo", "todo.txt", "trips", "video");
        open("todo.txt");
        // Opening a text file shows a dialog, and the list underneath stays as it was.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        waitForNames("document", "music", "notes.pdf", "photo", "todo.txt", "trips", "video");
    }

    @Test
    public void uploadsAPictureIntoAFolderAndAPdfIntoDocuments() {
        openFilesTab();
        waitForNames("document", "music", "photo", "video");
        menu("photo", "Upload New");
        // The photo file is handed over as a content Uri through the provider, as a picker app
        // would return it.
        pickAndUpload(PickedFilesProvider.uriOf(new File(photo(main, "picked.png").getPath())));
        open("photo");
        waitForNames("picked.png");
        ImageView thumbnail = row("picked.png").findViewById(R.id.thumbnailall);
        waitFor(() -> shows(thumbnail, 0xE91E63));

        main.onBackPressed();
        waitForNames("document", "music", "photo", "video");
        shadowOf(main).clickMenuItem(R.id.cfolder);
        // The same image bytes, named report.pdf, must land in document, so the target folder
        // follows the picked name.
        pickAndUpload(PickedFilesProvider.uriOf(new File(photo(main, "report.pdf").getPath())));
        shadowOf(main).clickMenuItem(R.id.cfolder);
        // A plain file Uri from the root upload must land in photo next to the earlier upload.
        pickAndUpload(photo(main, "snap.png"));
        open("document");
        waitForNames("report.pdf");
        main.onBackPressed();
        waitForNames("document", "music", "photo", "video");
        open("photo");
        waitForNames("picked.png", "snap.png");
    }

    @Test
    public void asksAgainForAFileThatThePickerCannotFind() {
        openFilesTab();
        waitForNames("document", "music", "photo", "video");
        menu("photo", "Upload New");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnselectimage).performClick();
        Intent chooser = startedForResult(main, Intent.ACTION_CHOOSER).intent;
        // gone.png is never written, so the provider has nothing to open for this Uri.
        Uri gone = PickedFilesProvider.uriOf(new File(main.getCacheDir(), "gone.png"));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(gone));
        dialog.findViewById(R.id.btnupload).performClick();
        // The error is a snackbar inside the dialog's own views, so the dialog is searched rather
        // than the toasts.
        waitFor(() -> dialog.findViewById(R.id.snackbar_text) != null);
        assertEquals("Please Select File...", ((TextView) dialog.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void deletesAFileButNotARootFolder() {
        // Seeds a pdf at the root (empty fpath) straight through the backend, so that only the
        // listing is under test.
        post("uploadnewfile.php", "uid", user, "fname", "notes.pdf", "ftype", "file", "fpath", "", "ext", "pdf");
        openFilesTab();
        waitForNames("document", "music", "notes.pdf", "photo", "video");
        menu("notes.pdf", "Delete File");
        waitForNames("document", "music", "photo", "video");
        // Root folders refuse deletion with a toast, and the list keeps all four.
        menu("photo", "Delete File");
        assertEquals("Sorry This is Root Folder..", ShadowToast.getTextOfLatestToast());
        waitForNames("document", "music", "photo", "video");
    }

    @Test
    public void opensAFileInAViewerAndDownloadsIt() {
        post("uploadnewfile.php", "uid", user, "fname", "notes.pdf", "ftype", "file", "fpath", "", "ext", "pdf");
        post("uploadnewfile.php", "uid", user, "fname", "plan.pdf", "ftype", "file", "fpath", "", "ext", "pdf");
        openFilesTab();
        waitForNames("document", "music", "notes.pdf", "photo", "plan.pdf", "video");
        open("notes.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper once lets the positive button's handler start the viewer before it is
        // read.
        waitFor(() -> true);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString().startsWith(com.telnevia.satellitephoneapp.TestApp.backend().url()));
        // The viewer gets the backend's link to the file rather than a local copy.
        assertTrue(viewer.getDataString().endsWith("/notes.pdf"));

        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        // The download is expected to write into the Download directory, so the directory must
        // exist first.
        downloads.mkdirs();
        open("notes.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> new File(downloads, "notes.pdf").exists());

        // A long press offers the same dialog as a tap, so its negative button downloads too.
        longPress("plan.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> new File(downloads, "plan.pdf").exists());

        // Removing plan.pdf on the backend behind the listing's back makes the next download fail
        // with an "Error: " toast.
        post("deletedir.php", "uid", user, "fpath", "", "name", "plan.pdf");
        open("plan.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
    }

    private void openFilesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = openTab(main, "Files").findViewById(R.id.recycler_view_all);
    }

    private void waitForNames(String... names) {
        // With no names given, this waits for an empty list.
        waitFor(() -> names().equals(Arrays.asList(names)));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.thumbnailaudioall)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        // indexOf returns -1 for a name that isn't shown, and getChildAt(-1) then returns null.
        return list.getChildAt(names().indexOf(name));
    }

    /** Taps the row's icon, as a finger does, which readies the row's name and menu button. */
    private View tap(String name) {
        // Running the looper for a second first lets the list settle before the row's position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(name);
        // 16 px from the row's left edge, the touch falls on the icon rather than on the name.
        float x = row.getLeft() + 16;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting the finger 50 ms after touching down stays well under the long-press timeout, so
        // the touch counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return row;
    }

    /** Holds a finger on the row's icon past the long-press time. */
    private void longPress(String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(name);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 16, row.getTop() + row.getHeight() / 2f, 0));
        // With no ACTION_UP sent, a second of looper time passes the platform's long-press
        // timeout, and the long press fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void open(String name) {
        tap(name).findViewById(R.id.thumbnailaudioall).performClick();
    }

    /** Opens the row's menu button and chooses the item with that title. */
    private void menu(String name, String item) {
        tap(name).findViewById(R.id.imageButton).performClick();
        chooseInPopup(item);
    }

    /** The fab's dialog: chooses file or folder, names it, OK. */
    private void create(int kind, String name) {
        main.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(kind).performClick();
        ((EditText) dialog.findViewById(R.id.csdilogboxname)).setText(name);
        dialog.findViewById(R.id.csdilogboxbtnok).performClick();
    }

    /**
     * In the upload dialog: the device's picker hands back the file, then Upload; waits for the
     * success toast and the list's refresh that follows it.
     */
    private void pickAndUpload(Uri picked) {
        // Resetting the toasts stops a previous "Upload Successfully " from satisfying the wait
        // below.
        ShadowToast.reset();
        int[] refreshes = {0};
        RecyclerView.AdapterDataObserver refreshed = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        };
        // The observer counts change notifications, so the wait also covers the list refresh that
        // follows the toast; it is removed afterwards so later uploads count from zero.
        list.getAdapter().registerAdapterDataObserver(refreshed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnselectimage).performClick();
        Intent chooser = startedForResult(main, Intent.ACTION_CHOOSER).intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        dialog.findViewById(R.id.btnupload).performClick();
        waitFor(() -> "Upload Successfully ".equals(ShadowToast.getTextOfLatestToast()) && refreshes[0] > 0);
        list.getAdapter().unregisterAdapterDataObserver(refreshed);
    }

    /** Whether the image shows about that colour (the app's images load as RGB 565) in its centre. */
    private static boolean shows(ImageView image, int rgb) {
        Drawable drawable = image.getDrawable();
        // A missing drawable or zero width returns false so that waitFor keeps polling.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((centre >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }
}
