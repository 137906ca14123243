/*
 * Drives the repair-registration screens in Robolectric and checks what reaches the fake backend
 * from TestApp. Each test signs in a fresh number and fills a form. It feeds photos through the
 * gallery or camera result path, submits, then reads the stored "repair" record back with
 * repair(). Two tests first hold repairing1.php in a TestApp.Fault so the same form is submitted
 * once failing and once succeeding. The private helpers wrap the repeated UI steps: photo menus,
 * placeholder spinners, date pickers and alert checks.
 */
package com.telnevia.satellitephoneapp;

import static com.telnevia.satellitephoneapp.EnquiryScreensTest.snackbar;
import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.photo;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.startedForResult;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.desmond.squarecamera.CameraActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairingScreensTest {

    private Application app;
    private String user;

    @Before
    public void signInAUser() {
        app = RuntimeEnvironment.getApplication();
        // Builds a number unlikely to clash with other tests' records, so repair() matches only
        // this run. For example, a nanoTime of 123456789012 leaves 56789012 and gives
        // "9556789012"; a smaller remainder gives a shorter number.
        user = "95" + System.nanoTime() % 100000000;
        signIn(app, user);
    }

    @Test
    public void registersARepairWithAGalleryPhotoFromTheRepairingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View form = openTab(main, "Repairing");
        AutoCompleteTextView model = form.findViewById(R.id.model);
        // The model suggestions load asynchronously, so the test waits until four entries are
        // present before reading item 1.
        waitFor(() -> model.getAdapter() != null && model.getAdapter().getCount() == 4);
        assertEquals("MIG 250 Welder", model.getAdapter().getItem(1));

        // An empty submit must stop at the all-fields alert; after the text fields are filled, it
        // must stop at the images alert instead.
        form.findViewById(R.id.btnSubmit).performClick();
        assertAlert(R.string.all_fields_are_required);
        text(form, R.id.edtName, "Kiran Repair");
        text(form, R.id.edtMobile, "9855555555");
        text(form, R.id.edtserial, "SN-9");
        text(form, R.id.edtRemark, "No arc");
        text(form, R.id.edtRepairingAmt, "350");
        model.setText("MIG 250 Welder");
        form.findViewById(R.id.btnSubmit).performClick();
        assertAlert(R.string.all_images_are_required);

        ImageView slot = form.findViewById(R.id.image1);
        Drawable placeholder = slot.getDrawable();
        choose(slot, R.string.gallery);
        ShadowActivity.IntentForResult pick = startedForResult(main, Intent.ACTION_PICK);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(app, "broken.png")));
        // Only a change of drawable is checked, which shows the picked picture replaced the
        // placeholder in slot 1.
        assertNotSame(placeholder, slot.getDrawable());

        // Positions map to the stored values asserted below: category 1 is "Inverter Type Welding
        // Machine", importer 2 is "Yuri", and warranty 0 is "Under Warranty".
        pick(form, R.id.relspinCategory, R.id.spinCategory, 1);
        pick(form, R.id.relspinimporter, R.id.spinimporter, 2);
        pick(form, R.id.relspinWarranty, R.id.spinWarranty, 0);
        // Choosing Under Warranty must reveal the purchase-date and invoice fields, which are then
        // required.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutDate).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.invoice_number_layout).getVisibility());
        text(form, R.id.edtInvoice, "INV-3");
        // The tags are the fragment tags the two date fields open their pickers under; both
        // pickers are confirmed unchanged, so both dates are stored as today.
        pickToday(main, form.findViewById(R.id.txtPurchasedDate), "Date");
        pickToday(main, form.findViewById(R.id.txtDueDate), "Due_Date");
        // While the fault on repairing1.php is open, the submit must end in the connection toast
        // and keep the typed name. This shows that a failed upload leaves the form for a retry.
        try (TestApp.Fault fault = new TestApp.Fault("repairing1.php", 0, 200, null)) {
            form.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> "Check Internet Connection...".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("Kiran Repair", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        // Outside the fault block, the same unchanged form is submitted again and must succeed.
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload clears the form, so an empty name is the sign that it was reset.
        assertEquals("", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        Map<String, String> repair = repair("Kiran Repair", user);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("9855555555", repair.get("customer_mobile"));
        assertEquals(user, repair.get("user_mobile"));
        assertEquals("SN-9", repair.get("serialno"));
        assertEquals("No arc", repair.get("remark"));
        assertEquals("350", repair.get("repairing_amount"));
        assertEquals("MIG 250 Welder", repair.get("model"));
        assertEquals("Inverter Type Welding Machine", repair.get("category"));
        assertEquals("Yuri", repair.get("importer"));
        assertEquals("Under Warranty", repair.get("warranty"));
        assertEquals("INV-3", repair.get("invoice_number"));
        assertEquals(today, repair.get("purchase_date"));
        assertEquals(today, repair.get("due_date"));
        assertEquals("1", repair.get("token"));
        // Only slot 1 held a photo, so image1 must point at the backend's upload location and
        // image2 stays empty.
        assertTrue(repair.get("image1").startsWith(TestApp.backend().url()));
        assertEquals("", repair.get("image2"));
    }

    @Test
    public void showsACameraPhotoInItsSlot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView slot = openTab(main, "Repairing").findViewById(R.id.image2);
        Drawable placeholder = slot.getDrawable();
        choose(slot, R.string.camera);

        // The camera choice opens CameraActivity for a result. That screen is built from the
        // recorded intent because Robolectric does not run it on its own.
        ShadowActivity.IntentForResult camera = startedForResult(main, CameraActivity.class.getName());
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A 40 by 30 bitmap in the "data" extra plays the capture result that CameraActivity
        // receives.
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // CameraActivity's own result code and intent are relayed back to the main screen,
        // completing the chain camera to CameraActivity to slot.
        shadowOf(main).receiveResult(camera.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertNotSame(placeholder, slot.getDrawable());
    }

    @Test
    public void registersARepairInTheRepairingScreen() {
        RepairingActivity activity = Robolectric.buildActivity(RepairingActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout);
        text(form, R.id.edtMobile, "9855555555");
        text(form, R.id.edtModel, "TIG 200 AC DC");
        text(form, R.id.edtRemark, "Fan noise");
        form.findViewById(R.id.btnSubmit).performClick();
        // Mobile, model and remark are filled but the name is not, so the name field must carry
        // the "Enter Name" error.
        assertEquals("Enter Name", ((EditText) form.findViewById(R.id.edtName)).getError().toString());

        text(form, R.id.edtName, "Screen Repair");
        galleryPick(activity, form.findViewById(R.id.image1), photo(app, "front.png"));
        // The second slot gets a known blue picture so the upload can be told apart from the first
        // slot's picture.
        galleryPick(activity, form.findViewById(R.id.image2), blue("back.png"));
        pick(form, R.id.relspinWarranty, R.id.spinWarranty, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));
        // Success restarts RepairingActivity and finishes the current one, so the screen comes
        // back empty.
        assertEquals(RepairingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // This screen's records are looked up with an empty user, which is how they are stored.
        Map<String, String> repair = repair("Screen Repair", "");
        assertEquals("TIG 200 AC DC", repair.get("model"));
        assertEquals("Fan noise", repair.get("remark"));
        assertEquals("Out of Warranty", repair.get("warranty"));
        // The image arrives as Base64 that may contain line breaks, hence the MIME decoder.
        byte[] jpeg = java.util.Base64.getMimeDecoder().decode(repair.get("image"));
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int centre = sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2);
        // The blue fill 0xFF2196F3 has red 0x21 and blue 0xF3, so it fails both bounds. Passing
        // means the centre pixel did not come from the second slot.
        assertTrue("the first slot's photo, not the second's", Color.red(centre) > 0xC0 && Color.blue(centre) < 0x90);
    }

    @Test
    public void registersARepairWithOnePhotoInTheRepairingPhotoScreen() {
        RepairingActivity1 activity = Robolectric.buildActivity(RepairingActivity1.class).setup().get();
        View form = activity.findViewById(R.id.layout);
        text(form, R.id.edtName, "Photo Repair");
        text(form, R.id.edtMobile, "9855555555");
        text(form, R.id.edtInvoice, "INV-5");
        text(form, R.id.edtModel, "ARC 200 Inverter");
        text(form, R.id.edtRemark, "Cable cut");
        form.findViewById(R.id.btnSubmit).performClick();
        // Everything but the brand is filled, so the submit must still raise the all-fields alert.
        assertAlert(R.string.all_fields_are_required);

        text(form, R.id.edtBrand, "Everest");
        galleryPick(activity, form.findViewById(R.id.image1), photo(app, "cable.png"));
        try (TestApp.Fault fault = new TestApp.Fault("repairing1.php", 0, 200, null)) {
            form.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> "Check Internet Connection...".equals(ShadowToast.getTextOfLatestToast()));
        }
        // A failed upload must leave the screen open; only the later successful submit finishes it
        // and restarts RepairingActivity1.
        assertFalse(activity.isFinishing());
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals(RepairingActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> repair = repair("Photo Repair", "");
        assertEquals("Everest", repair.get("brand"));
        assertEquals("INV-5", repair.get("invoice_number"));
        assertTrue(repair.get("image1").startsWith(TestApp.backend().url()));
        assertEquals("", repair.get("image2"));
    }

    private static void text(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Chooses Gallery for the slot; the device's gallery hands back that picture. */
    private static void galleryPick(Activity host, View slot, Uri picture) {
        // The pick is found by its ACTION_PICK intent and answered with RESULT_OK and the given
        // Uri as data, as a gallery app would answer.
        choose(slot, R.string.gallery);
        ShadowActivity.IntentForResult pick = startedForResult(host, Intent.ACTION_PICK);
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A plain blue picture on the device, as a file Uri. */
    private Uri blue(String name) {
        // The file is written to the app cache as PNG, which ignores the quality argument. A 60 by
        // 60 size gives the upload a clear centre pixel.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Uri.fromFile(file);
    }

    /** Taps a photo slot and chooses Camera or Gallery in its menu. */
    private static void choose(View slot, int choice) {
        // Tapping a slot opens a framework AlertDialog list. Each item's text is compared with the
        // resource string, and the first match is clicked.
        slot.performClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (slot.getContext().getString(choice).contentEquals(String.valueOf(menu.getListView().getItemAtPosition(i)))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached only when no list item matches, so a renamed or missing menu choice fails the
        // test here.
        throw new AssertionError("no menu item " + slot.getContext().getString(choice));
    }

    /** Taps a placeholder row and picks an item of the spinner it opens. */
    private static void pick(View form, int row, int spinner, int position) {
        // The row is tapped first, as a user would, and then the spinner selection is set
        // directly. waitFor with an always-true condition gives pending work one turn before the
        // caller reads the result.
        form.findViewById(row).performClick();
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        TestApp.waitFor(() -> true);
    }

    private static void pickToday(Activity host, View dateField, String tag) {
        // The click adds the date picker as a fragment, and executing pending transactions makes
        // it findable by tag. Pressing OK then keeps the picker's initial date.
        dateField.performClick();
        host.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) host.getFragmentManager().findFragmentByTag(tag);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    private static void assertAlert(int message) {
        // Form alerts are support-library dialogs, unlike the framework dialog used for the photo
        // menu. The alert is dismissed after its message is checked so the form can be used again.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(alert.getContext().getString(message), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
    }

    private static Map<String, String> repair(String name, String user) {
        // Matches on both customer name and user. get() throws if no record matches, which fails
        // the test.
        return TestApp.backend().records("repair").stream()
                .filter(r -> name.equals(r.get("customer_name")) && user.equals(r.get("user"))).findFirst().get();
    }
}
