/*
 * Drives the sale form on the New Sale tab and on the standalone sale screen against the test
 * backend, then reads the stored sale back by customer name and user. The tab tests first wait for
 * the model list, since the spinner fills only after a backend call. fill types every field except
 * name and mobile the same way each time. Other tests cover the referrer total that appears while
 * a mobile is typed, a model list that fails to load and a reply that is not the expected form.
 */
package com.telnevia.satellitephoneapp;

import static com.telnevia.satellitephoneapp.EnquiryScreensTest.snackbar;
import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewSalesScreensTest {

    private Application app;
    private String user;

    @Before
    public void signInAUser() {
        app = RuntimeEnvironment.getApplication();
        // Unlike the enquiry tests' 97, numbers here begin with 96; the rest comes from nanoTime
        // in the same way.
        user = "96" + System.nanoTime() % 100000000;
        signIn(app, user);
    }

    @Test
    public void recordsASaleOfABackendModelFromTheNewSaleTab() {
        View form = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "New Sale");
        Spinner models = form.findViewById(R.id.modelspinner);
        // There are four entries once the models have loaded; the test then reads position 1 by
        // its text.
        waitFor(() -> models.getCount() == 4);
        assertEquals("MIG 250 Welder", ((TextView) models.getAdapter().getView(1, null, models)).getText().toString());

        fill(form, "", "9822222222");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Name", ((EditText) form.findViewById(R.id.edtName)).getError().toString());
        fill(form, "Ravi Sale", "9822222222");
        form.findViewById(R.id.btnSubmit).performClick();
        // A named form without a rating opens a dialog asking for one instead of submitting.
        AlertDialog noRating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.please_select_rating), ((TextView) noRating.findViewById(android.R.id.message)).getText().toString());
        noRating.dismiss();

        // Two taps take the quantity from 1 to 3 and one tap takes the warranty from 1 to 2, as
        // the stored values below show.
        form.findViewById(R.id.imgQuantityPlus).performClick();
        form.findViewById(R.id.imgQuantityPlus).performClick();
        form.findViewById(R.id.imgWarrantyPlus).performClick();
        form.findViewById(R.id.relspinCategory).performClick();
        ((Spinner) form.findViewById(R.id.spinCategory)).setSelection(1);
        models.setSelection(1);
        // Four stars, to be stored as rating "4".
        rate(form.findViewById(R.id.ratingBar), 4);
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));
        assertEquals("", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        // After a success both counters are back at 1.
        assertEquals("1", ((TextView) form.findViewById(R.id.txtQuantity)).getText().toString());
        assertEquals("1", ((TextView) form.findViewById(R.id.txtWarranty)).getText().toString());
        // The sale is looked up by name and by this test's user, so a same-named sale from another
        // test is not picked.
        Map<String, String> sale = sale("Ravi Sale", user);
        assertEquals("MIG 250 Welder", sale.get("product_name"));
        assertEquals("3", sale.get("quantity"));
        // The warranty count is stored with its unit, as "2 Months".
        assertEquals("2 Months", sale.get("warranty"));
        assertEquals("4", sale.get("rating"));
        // The referrer name and mobile come from fill, not from the form's top fields.
        assertEquals("Ramesh", sale.get("ref_name"));
        assertEquals("9833333333", sale.get("ref_mob"));
        assertEquals("ravi@example.com", sale.get("customer_email"));
        assertEquals("Pune", sale.get("city"));
        assertEquals("INV-7", sale.get("invoice_number"));
        assertEquals("1200", sale.get("price"));
        assertEquals("SN-42", sale.get("serial_number"));
    }

    @Test
    public void showsTheTotalOfSalesReferredByATypedMobile() {
        View form = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "New Sale");
        Spinner models = form.findViewById(R.id.modelspinner);
        waitFor(() -> models.getCount() == 4);
        fill(form, "Ravi Sale", "9822222222");
        rate(form.findViewById(R.id.ratingBar), 3);
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));

        // Typing a mobile into the customer field asks the backend for the total of sales referred
        // by that number. The sale above used 9833333333 as referrer at price 1200.
        TextView total = form.findViewById(R.id.refamount);
        ((EditText) form.findViewById(R.id.edtMobile)).setText("9833333333");
        waitFor(() -> total.getVisibility() == View.VISIBLE);
        assertEquals("Total amount : 1200", total.getText().toString());
        ((EditText) form.findViewById(R.id.edtMobile)).setText("9844444444");
        // A number with no referred sales hides the total.
        waitFor(() -> total.getVisibility() == View.GONE);

        // The reply now takes 4000 ms. After one call and 4.5 seconds more, still only one call
        // has been made, so no second request is sent.
        try (TestApp.Fault slow = new TestApp.Fault("ref_number_amount.php", 4000, 200, "{\"price\":\"1\"}")) {
            ((EditText) form.findViewById(R.id.edtMobile)).setText("9833333333");
            waitFor(() -> slow.calls.get() == 1);
            long timedOut = System.currentTimeMillis() + 4500;
            waitFor(() -> System.currentTimeMillis() > timedOut);
            assertEquals(1, slow.calls.get());
        }
    }

    @Test
    public void saysSoWhenTheModelListCannotBeLoaded() {
        // A 500 from model.php makes the tab show the connection-failure snackbar.
        try (TestApp.Fault down = new TestApp.Fault("model.php", 0, 500, "")) {
            View form = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "New Sale");
            waitFor(() -> "Check Internet Connection...".equals(snackbar(form)));
        }
    }

    @Test
    public void recordsASaleWithATypedProductInTheNewSaleScreen() {
        NewSalesActivity activity = Robolectric.buildActivity(NewSalesActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout);
        ((EditText) form.findViewById(R.id.edtName)).setText("Screen Sale");
        ((EditText) form.findViewById(R.id.edtMobile)).setText("9822222222");
        ((EditText) form.findViewById(R.id.edtProductName)).setText("Grinder G5");
        ((EditText) form.findViewById(R.id.edtPrice)).setText("800");
        // A 200 whose body is HTML also counts as a failure; the retry after the fault is closed
        // succeeds.
        try (TestApp.Fault fault = new TestApp.Fault("new_sale.php", 0, 200, "<html>Server error</html>")) {
            form.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> "Check Internet Connection...".equals(snackbar(form)));
        }
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));
        // As with enquiries, a success starts a fresh copy of the screen and finishes this one.
        assertEquals(NewSalesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The standalone screen stores the sale with an empty user.
        assertEquals("Grinder G5", sale("Screen Sale", "").get("product_name"));
    }

    private static void fill(View form, String name, String mobile) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.edtname)).setText("Ramesh");
        ((EditText) form.findViewById(R.id.edtmob)).setText("9833333333");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.edtCity)).setText("Pune");
        ((EditText) form.findViewById(R.id.edtInvoice)).setText("INV-7");
        ((EditText) form.findViewById(R.id.edtPrice)).setText("1200");
        ((EditText) form.findViewById(R.id.edtSerialNo)).setText("SN-42");
    }

    /** Taps the star of that rating. */
    private static void rate(SimpleRatingBar bar, int stars) {
        // Aims at the middle of the chosen star, assuming five equal stars across the width. For
        // example, width 500 and 4 stars give 500 × 3.5 / 5 = 350, the middle of 300 to 400.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static Map<String, String> sale(String name, String user) {
        return TestApp.backend().records("sale").stream()
                .filter(s -> name.equals(s.get("customer_name")) && user.equals(s.get("user"))).findFirst().get();
    }
}
