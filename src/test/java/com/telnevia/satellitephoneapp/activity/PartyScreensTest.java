/*
 * Drives the party screens end to end under Robolectric against the shared backend. Each test
 * signs in a fresh owner number and creates parties through the form activity, with a photo passed
 * through the cropper. It then reads them back through the Party tab, the list screen and the
 * detail screen. Each next screen is built by hand from the intent the previous screen started,
 * because Robolectric only records that start. Failures come from TestApp.Fault contexts that
 * replace one backend script while open, and every check that depends on a backend reply is polled
 * with waitFor. Stored party records are read straight off the backend to check what the form
 * sent.
 */
package com.telnevia.satellitephoneapp.activity;

import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.photo;
import static com.telnevia.satellitephoneapp.TestApp.pickThroughCropper;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.MainActivity;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.TestApp;
import com.telnevia.satellitephoneapp.helper.TouchZoomImageView;
import com.telnevia.satellitephoneapp.model.PartyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dmax.dialog.SpotsDialog;

/**
 * Native graphics let photos and receipts decode into real drawables, which several checks below
 * wait to become non-null.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartyScreensTest {

    /**
     * Both fields are reassigned before every test, so nothing carries over between tests through
     * them.
     */
    private Application app;
    private String owner;

    @Before
    public void signInAnOwner() {
        app = RuntimeEnvironment.getApplication();
        // "98" plus the low eight digits of nanoTime; for example, nanoTime 123456789012 gives
        // "9856789012". The backend is started once and shared, so a fresh number keeps this
        // test's records apart from those of earlier tests that filter by user.
        owner = "98" + System.nanoTime() % 100000000;
        // Signing in also grants the camera and storage permissions that the form's photo picking
        // needs.
        signIn(app, owner);
    }

    @Test
    public void addsAPartyWithItsPhotoFromThePartyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fab only starts the form activity; Robolectric records that start, so the intent is
        // taken from the shadow and built explicitly.
        openTab(main, "Party").findViewById(R.id.fabAddNewParty).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        PartyFormActivity activity = Robolectric.buildActivity(PartyFormActivity.class, form).setup().get();

        // An empty form reports the missing photo first; only once a photo is picked does the same
        // button report the empty fields.
        activity.findViewById(R.id.btnParty_Submit).performClick();
        assertEquals("Please select party photo!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imageViewPartyImage).performClick();
        // Tapping the image view starts the cropper for a result; the helper plays the device's
        // picker and hands the cropper's result back to the form.
        pickThroughCropper(activity, photo(app, "party.png"));
        activity.findViewById(R.id.btnParty_Submit).performClick();
        assertEquals("Please fill all fields!", ShadowToast.getTextOfLatestToast());

        fillPartyForm(activity, "Ravi Traders", "9000000001");
        // While this block is open, every submit is answered 500 with no delay; closing it removes
        // the context, so the retry at the next click reaches the real script.
        try (TestApp.Fault fault = new TestApp.Fault("register_party.php", 0, 500, "Internal Server Error")) {
            activity.findViewById(R.id.btnParty_Submit).performClick();
            waitFor(() -> "error occured !! Try later".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the failure the form must stay open with Submit enabled again, or the retry below
        // could not be made.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btnParty_Submit).isEnabled());
        activity.findViewById(R.id.btnParty_Submit).performClick();
        waitFor(() -> "Uploaded Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        // findFirst().get() throws if the form never stored a party for this owner, so a missing
        // record fails here.
        Map<String, String> party = TestApp.backend().records("party").stream()
                .filter(p -> owner.equals(p.get("user"))).findFirst().get();
        assertEquals("Ravi Traders", party.get("party_name"));
        assertEquals("9000000001", party.get("party_mobile"));
        assertEquals("Pune", party.get("party_area"));
        assertEquals("Mehta", party.get("auditor_name"));
        assertEquals("9000000002", party.get("auditor_mobile"));
        assertEquals("mehta@example.com", party.get("auditor_email"));
        // The uploaded photo is stored as a link on the backend's own address, not as the device
        // file path.
        assertTrue(party.get("party_image").startsWith(TestApp.backend().url()));
    }

    @Test
    public void listsPartiesOnTheTabAndInTheListScreenAndOpensOne() {
        // Two parties are added so that row order can be checked on both screens.
        addParty("Ravi Traders", "9000000001");
        addParty("Shah Metals", "9000000003");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabList = openTab(main, "Party").findViewById(R.id.recycler_view_party_list);
        // Rows appear only after the list reply arrives, hence the wait for exactly two rows.
        waitFor(() -> tabList.getChildCount() == 2);
        // The tab lists parties oldest first, so the second row holds the later party.
        assertRow(tabList.getChildAt(1), "Shah Metals", "9000000003");

        PartyListActivity list = Robolectric.buildActivity(PartyListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_party_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertRow(rows.getChildAt(0), "Ravi Traders", "9000000001");
        ImageView photo = rows.getChildAt(0).findViewById(R.id.product_image);
        // The row's photo loads separately from the row's text, so its drawable is awaited on its
        // own.
        waitFor(() -> photo.getDrawable() != null);

        // The tapped row starts the detail screen and hands it the whole PartyModel under
        // "party_model".
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ravi Traders", ((PartyModel) detail.getSerializableExtra("party_model")).getParty_name());
    }

    @Test
    public void recordsPaidAndReceivedWithRunningBalances() {
        // The returned intent is reused to build several detail screens for the same party.
        Intent detail = openedParty("Ravi Traders", "9000000001");

        PartyDetailActivity paid = Robolectric.buildActivity(PartyDetailActivity.class, detail).setup().get();
        paid.findViewById(R.id.btnParty_key_OK).performClick();
        // With neither Paid nor Receive chosen, OK only shows this toast.
        assertEquals("select Paid or Receive!", ShadowToast.getTextOfLatestToast());
        paid.findViewById(R.id.btnParty_key_Paid).performClick();
        ((EditText) paid.findViewById(R.id.editText_Amount)).setText("500");
        paid.findViewById(R.id.btnParty_key_Date).performClick();
        // The first attempt to save the paid entry fails with a 500, and the screen must stay
        // usable for the retry below.
        try (TestApp.Fault fault = new TestApp.Fault("party_transaction.php", 0, 500, "Internal Server Error")) {
            paid.findViewById(R.id.btnParty_key_OK).performClick();
            waitFor(() -> "error occured !! Try later".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(paid.isFinishing());
        assertTrue(paid.findViewById(R.id.btnParty_key_OK).isEnabled());
        record(paid, R.id.btnParty_key_Paid, "500", false);
        // The Cash button leaves " Cash", with its leading space, in the message field after the
        // entry is saved.
        assertEquals(" Cash", ((EditText) paid.findViewById(R.id.editText_Message)).getText().toString());
        // The screen that recorded the paid entry has finished, so the received entry is made on a
        // fresh detail screen.
        record(Robolectric.buildActivity(PartyDetailActivity.class, detail).setup().get(), R.id.btnParty_key_Receive, "200", true);

        PartyDetailActivity again = Robolectric.buildActivity(PartyDetailActivity.class, detail).setup().get();
        RecyclerView entries = again.findViewById(R.id.recycler_view_party_entries);
        waitFor(() -> entries.getChildCount() == 2);
        // The entries are expected to carry today's date in the same dd/MM/yyyy form the list
        // shows.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        // The balance runs in entry order: paid 500 gives 0 - 500 = -500, then received 200 gives
        // -500 + 200 = -300.
        assertEntry(entries.getChildAt(0), "-", "500", "Paid", today, "-500");
        assertEntry(entries.getChildAt(1), "+", "200", "Receive", today, "-300");
        // Only the received entry was saved with a receipt, so only its row loads an image.
        ImageView receipt = entries.getChildAt(1).findViewById(R.id.product_image_Receipt);
        waitFor(() -> receipt.getDrawable() != null);

        // The holder that shows the receipt is reused for the entry without one.
        RecyclerView.Adapter adapter = entries.getAdapter();
        // Rebinding the receipt row's holder with entry 0, which has no receipt, checks that a
        // reused row clears the old image instead of keeping it.
        adapter.bindViewHolder(entries.findViewHolderForAdapterPosition(1), 0);
        // A condition that is already true still idles the main looper for one 20 ms step, so any
        // pending bind work runs before the check.
        waitFor(() -> true);
        assertNull(receipt.getDrawable());
    }

    @Test
    public void opensATappedReceiptLargeInAZoomingDialog() {
        Intent detail = openedParty("Ravi Traders", "9000000001");
        // A single received entry with a receipt gives the detail screen exactly one row to tap.
        record(Robolectric.buildActivity(PartyDetailActivity.class, detail).setup().get(), R.id.btnParty_key_Receive, "200", true);

        PartyDetailActivity activity = Robolectric.buildActivity(PartyDetailActivity.class, detail).setup().get();
        RecyclerView entries = activity.findViewById(R.id.recycler_view_party_entries);
        waitFor(() -> entries.getChildCount() == 1);
        entries.getChildAt(0).findViewById(R.id.product_image_Receipt).performClick();

        // Tapping the receipt shows an AlertDialog whose zooming image view loads the receipt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TouchZoomImageView large = dialog.findViewById(R.id.goProDialogImage);
        waitFor(() -> large.getDrawable() != null);
    }

    @Test
    public void saysSoWhenAListReplyIsNotJson() {
        Intent detail = openedParty("Ravi Traders", "9000000001");
        // The toast count is reset so that the three screens below can be counted from zero.
        ShadowToast.reset();
        // The reply succeeds by status but is an HTML page, so only the parsing of the body can
        // fail.
        String page = "<html><body>Service Unavailable</body></html>";
        // The party-list script feeds both the tab and the list screen, and the entries script
        // feeds the detail screen; both stay faulty for the whole block.
        try (TestApp.Fault parties = new TestApp.Fault("register_party_json.php", 0, 200, page);
             TestApp.Fault entries = new TestApp.Fault("party_transactionlist_json.php", 0, 200, page)) {
            openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "Party");
            // Each screen must show exactly one toast for the unreadable reply, so the count steps
            // through 1, 2 and 3 as the screens open.
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            Robolectric.buildActivity(PartyListActivity.class).setup();
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            Robolectric.buildActivity(PartyDetailActivity.class, detail).setup();
            waitFor(() -> ShadowToast.shownToastCount() == 3);
        }
    }

    @Test
    public void dropsThePendingPartyListWithTheTab() {
        // The first list request is held for five seconds, longer than the rest of the test takes,
        // so it is still unanswered when the activity is destroyed.
        try (TestApp.Fault slow = new TestApp.Fault("register_party_json.php", 5000, 200, "{\"result\":[]}")) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // The Party tab sits at index 4; the title check guards that assumption.
            TabLayout.Tab party = ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(4);
            assertEquals("Party", String.valueOf(party.getText()));
            // Selected without running the looper, so the list request is still pending.
            party.select();
            // The SpotsDialog is the loading dialog that is shown while the list request is
            // pending.
            Dialog spots = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SpotsDialog).findFirst().get();
            assertTrue(spots.isShowing());
            // Tearing the activity down while the request is pending must dismiss the loading
            // dialog.
            main.pause().stop().destroy();
            assertFalse(spots.isShowing());
        }
    }

    /**
     * Area, auditor name, auditor mobile and auditor email are fixed here, and assertRow and the
     * record checks expect exactly these values.
     */
    private void fillPartyForm(Activity form, String name, String mobile) {
        ((EditText) form.findViewById(R.id.editText_partyname)).setText(name);
        ((EditText) form.findViewById(R.id.editText_partymobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.editText_partyarea)).setText("Pune");
        ((EditText) form.findViewById(R.id.editText_auditorname)).setText("Mehta");
        ((EditText) form.findViewById(R.id.editText_auditormobile)).setText("9000000002");
        ((EditText) form.findViewById(R.id.editText_auditoremail)).setText("mehta@example.com");
    }

    /**
     * Builds the form without an intent, and treats the form finishing as a sign that the upload
     * succeeded.
     */
    private void addParty(String name, String mobile) {
        PartyFormActivity form = Robolectric.buildActivity(PartyFormActivity.class).setup().get();
        form.findViewById(R.id.imageViewPartyImage).performClick();
        pickThroughCropper(form, photo(app, "party.png"));
        fillPartyForm(form, name, mobile);
        form.findViewById(R.id.btnParty_Submit).performClick();
        waitFor(form::isFinishing);
    }

    /** The detail screen's intent, as a tap on the party's row in the list hands it on. */
    private Intent openedParty(String name, String mobile) {
        // openedParty waits for exactly one row, so it assumes this owner has no other party yet.
        addParty(name, mobile);
        PartyListActivity list = Robolectric.buildActivity(PartyListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_party_list);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * type is the view id of the Paid or Receive button; the date and Cash buttons are pressed on
     * every entry.
     */
    private void record(PartyDetailActivity detail, int type, String amount, boolean withReceipt) {
        detail.findViewById(type).performClick();
        ((EditText) detail.findViewById(R.id.editText_Amount)).setText(amount);
        detail.findViewById(R.id.btnParty_key_Date).performClick();
        detail.findViewById(R.id.btnParty_key_Cash).performClick();
        if (withReceipt) {
            detail.findViewById(R.id.product_image_Receipt).performClick();
            pickThroughCropper(detail, photo(app, "receipt.png"));
        }
        detail.findViewById(R.id.btnParty_key_OK).performClick();
        // Waiting for the toast and for the screen to finish together ensures the entry was stored
        // before the next screen reads it.
        waitFor(() -> "Uploaded Succesfully".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());
        // Resetting the toasts stops the next record call from treating this "Uploaded
        // Succesfully" as its own.
        ShadowToast.reset();
    }

    /**
     * Only the name and mobile vary between parties; area and auditor come from fillPartyForm.
     */
    private static void assertRow(View row, String name, String mobile) {
        assertEquals(name, text(row, R.id.txtParty_Name));
        assertEquals(mobile, text(row, R.id.txtParty_MobileNumber));
        assertEquals("Pune", text(row, R.id.txtParty_Area));
        assertEquals("Mehta", text(row, R.id.txtAuditor_Name));
    }

    /**
     * The sign, type and balance are each shown as separate text views in the entry row.
     */
    private static void assertEntry(View row, String sign, String amount, String type, String date, String balance) {
        assertEquals(sign, text(row, R.id.txtPaid_Plus_Minus_listItem));
        assertEquals(amount, text(row, R.id.editText_Amount_listItem));
        assertEquals(type, text(row, R.id.txtPaid_Type_listItem));
        assertEquals(date, text(row, R.id.editText_Date_listItem));
        assertEquals(balance, text(row, R.id.editText_MainBalance_listItem));
    }

    /**
     * Reads the text of the TextView with that id inside the given row or activity view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
