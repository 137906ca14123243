/*
 * Drives the enquiry form in two places, the Enquiry tab of the main screen and the standalone
 * enquiry screen, against the test backend, and checks what gets stored. Each test signs in a
 * fresh user, fills the form through fill, submits and waits for the snackbar. It then reads the
 * stored row back through stored, which also checks the fields that fill typed. Error paths check
 * field errors or a failure snackbar before a retry.
 */
package com.telnevia.satellitephoneapp;

import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnquiryScreensTest {

    private Application app;
    private String user;

    @Before
    public void signInAUser() {
        app = RuntimeEnvironment.getApplication();
        // A new number for each test, "97" plus the last eight digits of nanoTime, so stored rows
        // can be matched to this user. A small remainder gives fewer digits, e.g. 1234 makes
        // "971234".
        user = "97" + System.nanoTime() % 100000000;
        signIn(app, user);
    }

    @Test
    public void submitsAnEnquiryFromTheEnquiryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View form = openTab(main, "Enquiry");
        // The count is taken before any submit, so the test can show that the two refused submits
        // below store nothing.
        int stored = TestApp.backend().records("enquiry").size();

        fill(form, "", "asha@example.com");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Name", ((EditText) form.findViewById(R.id.edtName)).getError().toString());
        fill(form, "Asha Tab", "asha@");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.invalid_email), ((EditText) form.findViewById(R.id.edtEmail)).getError().toString());
        assertEquals(stored, TestApp.backend().records("enquiry").size());

        fill(form, "Asha Tab", "asha@example.com");
        // Tapping the row must leave the type spinner visible before a value is picked.
        form.findViewById(R.id.relspinType).performClick();
        Spinner type = form.findViewById(R.id.spinType);
        assertEquals(View.VISIBLE, type.getVisibility());
        // Position 1 is stored as customer type "Company", as asserted below.
        type.setSelection(1);
        form.findViewById(R.id.relspinRefferenceBy).performClick();
        ((Spinner) form.findViewById(R.id.spinRefferenceBy1)).setSelection(1);
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));
        // A successful submit clears the form.
        assertEquals("", ((EditText) form.findViewById(R.id.edtName)).getText().toString());

        Map<String, String> enquiry = stored("Asha Tab");
        assertEquals(user, enquiry.get("user"));
        assertEquals("Company", enquiry.get("customer_type"));
        assertEquals("SMS", enquiry.get("reference_by"));
        // Status is not on the form; the stored enquiry starts as "Pending".
        assertEquals("Pending", enquiry.get("status"));
    }

    @Test
    public void submitsAnEnquiryWithReferencesTickedInTheList() {
        EnquiryActivity activity = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout);
        fill(form, "Asha Screen", "asha@example.com");
        form.findViewById(R.id.relspinRefferenceBy).performClick();
        ViewGroup references = form.findViewById(R.id.expandableRecyclerView1);
        tick(references, "Online");
        tick(references, "SMS");
        // While the fault is open, enquiry.php answers 200 with {"done":1}, and the screen must
        // report that as a connection failure. Closing the fault lets the retry below reach the
        // backend.
        try (TestApp.Fault fault = new TestApp.Fault("enquiry.php", 0, 200, "{\"done\":1}")) {
            form.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> "Check Internet Connection...".equals(snackbar(form)));
        }
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Successfully Submitted...".equals(snackbar(form)));
        // After a success the screen starts a fresh copy of itself and finishes.
        assertEquals(EnquiryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The two ticked references are stored as one comma-joined value.
        assertEquals("Online,SMS", stored("Asha Screen").get("reference_by"));
    }

    private static void fill(View form, String name, String email) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtMobile)).setText("9811111111");
        ((EditText) form.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edtCompany)).setText("Asha Works");
        ((EditText) form.findViewById(R.id.edtLandline)).setText("0201234567");
        ((EditText) form.findViewById(R.id.edtArea)).setText("Pune");
        ((EditText) form.findViewById(R.id.edtRemark)).setText("Wants a welder");
    }

    /**
     * Clicks each child row whose title text equals name. A name with no matching row clicks
     * nothing and fails no assertion.
     */
    private static void tick(ViewGroup references, String name) {
        for (int i = 0; i < references.getChildCount(); i++) {
            View row = references.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
            }
        }
    }

    /** Every field as typed, for the enquiry stored under that name. */
    private static Map<String, String> stored(String name) {
        // findFirst().get() throws when no enquiry has that name, which fails the test.
        Map<String, String> enquiry = TestApp.backend().records("enquiry").stream()
                .filter(e -> name.equals(e.get("customer_name"))).findFirst().get();
        assertEquals("9811111111", enquiry.get("customer_mobile"));
        assertEquals("asha@example.com", enquiry.get("customer_email"));
        assertEquals("Asha Works", enquiry.get("company_name"));
        assertEquals("0201234567", enquiry.get("landline"));
        assertEquals("Pune", enquiry.get("customer_area"));
        assertEquals("Wants a welder", enquiry.get("customer_remark"));
        return enquiry;
    }

    /**
     * Returns null when no snackbar is showing in layout, so waitFor keeps polling.
     */
    static String snackbar(View layout) {
        TextView text = layout.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
