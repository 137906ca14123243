/*
 * Checks the reports screens against records that each test stores ahead of time in the fake
 * backend. Before each test a fresh number is signed in and six records are posted under it: two
 * enquiries, two sales with references and two repairs. Tests open the Reports tab of MainActivity
 * via reportsTab() or ReportsActivity directly, switch lists and filters, and poll the visible
 * rows with waitForNames. Detail screens are built from the intents the list records, and
 * TestApp.Fault stands in for bad, slow or failing replies. reportsTab() stores the MainActivity
 * in main, which detailLines() needs to read the next started activity.
 */
package com.telnevia.satellitephoneapp.Reports;

import static com.telnevia.satellitephoneapp.TestApp.openTab;
import static com.telnevia.satellitephoneapp.TestApp.post;
import static com.telnevia.satellitephoneapp.TestApp.signIn;
import static com.telnevia.satellitephoneapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.MainActivity;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.TestApp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * names() reads only the rows the RecyclerView has laid out, so the tall h800dp screen leaves room
 * for every row these tests expect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ReportsScreensTest {

    private String user;
    private MainActivity main;

    /** Two enquiries, two sales with references and two repairs of the signed-in number. */
    @Before
    public void storeRecordsOfAUser() {
        // Same scheme as the repair tests but with prefix 94, so each test sees only its own
        // records.
        user = "94" + System.nanoTime() % 100000000;
        signIn(RuntimeEnvironment.getApplication(), user);
        post("enquiry.php", "user_id", user, "customer_name", "Asha", "customer_mobile", "9811100001",
                "customer_email", "asha@example.com", "company_name", "Asha Works", "customer_area", "Pune",
                "customer_remark", "Wants a welder", "customer_type", "Dealer", "reference_by", "Online");
        post("enquiry.php", "user_id", user, "customer_name", "Bala", "customer_mobile", "9811100009",
                "customer_area", "Nashik", "customer_remark", "Price list");
        post("new_sale.php", "user_id", user, "customer_name", "Chetan", "customer_mobile", "9811100004",
                "ref_name", "Ramesh", "ref_mob", "9811100101", "product_name", "MIG 250 Welder", "price", "1000");
        post("new_sale.php", "user_id", user, "customer_name", "Deepa", "customer_mobile", "9811100005",
                "ref_name", "Suresh", "ref_mob", "9811100102", "product_name", "ARC 200 Inverter", "price", "500");
        post("repairing1.php", "user_id", user, "customer_name", "Esha", "customer_mobile", "9811100006",
                "warranty", "Under Warranty", "repairing_amount", "300", "importer", "Yuri", "category", "Power Tool",
                "model", "MIG 250 Welder", "invoice_number", "INV-1");
        post("repairing1.php", "user_id", user, "customer_name", "Farid", "customer_mobile", "9811100007",
                "warranty", "Out of Warranty", "repairing_amount", "200", "importer", "M R Tradelink",
                "category", "TIG Welding Machine", "model", "TIG 200 AC DC", "invoice_number", "INV-2");
    }

    @Test
    public void listsEnquiriesSalesAndRepairsAndFiltersRepairsByWarranty() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.btnSale).performClick();
        waitForNames(list, "Chetan", "Deepa");
        page.findViewById(R.id.btnRepairing).performClick();
        waitForNames(list, "Esha", "Farid");
        // Rows come back in posting order, so Esha holds token 1 and Farid's amount is 200. The
        // total is 300 plus 200, or 500.
        assertEquals("Token No: 1", text(list.getChildAt(0), R.id.token_number));
        assertEquals("Repairing Amount: 200", text(list.getChildAt(1), R.id.txtrepairingamt));
        assertEquals("Total amount : 500", text(page, R.id.totalamt));

        ((Spinner) page.findViewById(R.id.warrantyspinner)).setSelection(2);
        waitForNames(list, "Farid");
    }

    @Test
    public void narrowsTheListByDatesAndByTypedNameOrToken() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.radioDatewise).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.relDate).getVisibility());
        // All records were stored today, so a January 2020 range must show no rows. A range of
        // today to today must show both enquiries again.
        pickDate(page.findViewById(R.id.txtFromDate), "startDate", 2020, 0, 1);
        pickDate(page.findViewById(R.id.txtToDate), "endtDate", 2020, 0, 31);
        waitForNames(list);
        Calendar today = Calendar.getInstance();
        pickDate(page.findViewById(R.id.txtFromDate), "startDate", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        pickDate(page.findViewById(R.id.txtToDate), "endtDate", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        waitForNames(list, "Asha", "Bala");

        page.findViewById(R.id.radiotokenwise).performClick();
        ((EditText) page.findViewById(R.id.edit_text_tokennumber)).setText("bala");
        waitForNames(list, "Bala");
        // Switching to repairs lists both repairs despite the text left in the field. The token 2
        // then narrows the list to Farid, the second repair.
        page.findViewById(R.id.btnRepairing).performClick();
        waitForNames(list, "Esha", "Farid");
        ((EditText) page.findViewById(R.id.edit_text_tokennumber)).setText("2");
        waitForNames(list, "Farid");
    }

    @Test
    public void narrowsComplaintsBySupplierAndCategory() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.newtab).performClick();
        waitForNames(list, "Esha", "Farid");
        Spinner supplier = page.findViewById(R.id.supplierspinner);
        assertEquals(View.VISIBLE, supplier.getVisibility());

        // Supplier position 3 keeps only Esha, whose importer is Yuri. Position 0 removes the
        // filter, and category position 6 keeps only Farid's TIG Welding Machine.
        supplier.setSelection(3);
        waitForNames(list, "Esha");
        supplier.setSelection(0);
        waitForNames(list, "Esha", "Farid");
        ((Spinner) page.findViewById(R.id.categoryspinner)).setSelection(6);
        waitForNames(list, "Farid");
    }

    @Test
    public void showsCommissionsByReferenceAndSettlesOne() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.commision).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Ref Name : Ramesh", text(list.getChildAt(0), R.id.refname));
        // Ramesh's commission of 75 is 7.5% of Chetan's sale price 1000.
        assertEquals("Comm Rs :75", text(list.getChildAt(0), R.id.commissionname));
        assertEquals("Comm 7.5 % ", text(list.getChildAt(0), R.id.commisionpercentage));

        ((EditText) page.findViewById(R.id.commisionrefnumber)).setText("9811100102");
        waitFor(() -> list.getChildCount() == 1 && "Ref Name : Suresh".equals(text(list.getChildAt(0), R.id.refname)));
        assertEquals("Paid", text(list.getChildAt(0), R.id.settle));
        list.getChildAt(0).findViewById(R.id.settle).performClick();
        waitFor(() -> "Settled".equals(text(list.getChildAt(0), R.id.settle)));

        // The holder that shows a paid entry is reused for the settled one.
        ((EditText) page.findViewById(R.id.commisionrefnumber)).setText("");
        waitFor(() -> list.getChildCount() == 2 && "Paid".equals(text(list.getChildAt(0), R.id.settle)));
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds the settled entry at position 1 into the holder currently showing position 0. The
        // rebind must switch the label to Settled and leave the view with no background.
        adapter.bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("Settled", text(list.getChildAt(0), R.id.settle));
        assertNull(list.getChildAt(0).findViewById(R.id.settle).getBackground());
    }

    @Test
    public void showsSharesAndEditsAnEnquiry() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.relLayout).performClick();
        EnquiryDetailActivity detail = Robolectric.buildActivity(EnquiryDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "Asha".equals(text(detail.findViewById(R.id.layout), R.id.txt1)));
        assertEquals(Arrays.asList("Asha", "9811100001", "asha@example.com", "Asha Works", "Pune", "Wants a welder",
                "Dealer", "Online"), texts(detail, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8));

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // The share menu starts a chooser whose EXTRA_INTENT is the ACTION_SEND. Its text is the
        // first four detail fields joined by newlines.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Asha\n9811100001\nasha@example.com\nAsha Works", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.edit_report);
        // The edit menu must enable the fields, which are then changed: area, customer type
        // position 1 and reference position 1.
        assertTrue(detail.findViewById(R.id.txt5).isEnabled());
        ((EditText) detail.findViewById(R.id.txt5)).setText("Kothrud");
        detail.findViewById(R.id.relspinStatus).performClick();
        ((Spinner) detail.findViewById(R.id.spinCustomerType)).setSelection(1);
        detail.findViewById(R.id.relspinRefference).performClick();
        ((Spinner) detail.findViewById(R.id.spinRefferenceBy)).setSelection(1);
        waitFor(() -> true);
        // With no remark typed, the submit sends nothing. No progress dialog appears, the screen
        // stays open and the stored area is still Pune.
        detail.findViewById(R.id.btnSubmit).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(detail.isFinishing());
        assertEquals("Pune", stored().get("customer_area"));

        ((EditText) detail.findViewById(R.id.edtRemark)).setText("Call back on Monday");
        // Each reply, an HTML page and then a success flag of 0, must cause exactly one call and a
        // closed dialog without finishing the screen.
        for (String reply : new String[]{"<html>Server error</html>", "{\"success\":0}"}) {
            try (TestApp.Fault fault = new TestApp.Fault("edit_enquiry_details.php", 0, 200, reply)) {
                detail.findViewById(R.id.btnSubmit).performClick();
                waitFor(() -> fault.calls.get() == 1 && !ShadowDialog.getLatestDialog().isShowing());
            }
        }
        assertFalse(detail.isFinishing());
        // A normal reply must save the edits and finish the screen. The stored record then carries
        // the new area, "Company", "SMS" and the remark.
        detail.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Successfully Update".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertEquals("Kothrud", stored().get("customer_area"));
        assertEquals("Company", stored().get("customer_type"));
        assertEquals("SMS", stored().get("reference_by"));
        assertEquals("Call back on Monday", stored().get("customer_comment"));
        Intent reports = shadowOf(detail).getNextStartedActivity();
        // The started intent reopens ReportsActivity with from set to "enquiry", and that screen
        // must list both enquiries.
        assertEquals("enquiry", reports.getStringExtra("from"));
        ReportsActivity again = Robolectric.buildActivity(ReportsActivity.class, reports).setup().get();
        waitForNames(again.findViewById(R.id.recyclerView), "Asha", "Bala");
    }

    @Test
    public void saysSoWhenAReportReplyIsNotJson() {
        String page = "<html><body>Service Unavailable</body></html>";
        // Both endpoints answer with an HTML page while the faults are open.
        try (TestApp.Fault reports = new TestApp.Fault("get_reports1.php", 0, 200, page);
             TestApp.Fault details = new TestApp.Fault("enquiry_details.php", 0, 200, page)) {
            Robolectric.buildActivity(ReportsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class).putExtra("from", "enquiry")).setup();
            waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            // The toast is reset so the second wait cannot pass on the toast from ReportsActivity
            // and must see one from the Reports tab.
            ShadowToast.reset();
            openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "Reports");
            waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));

            Robolectric.buildActivity(EnquiryDetailActivity.class, new Intent().putExtra("id", "1")).setup();
            // The detail screen has no toast check; it must make one call and close its dialog.
            waitFor(() -> details.calls.get() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void dropsAReportThatArrivesAfterTheTabIsGone() {
        // The report reply is held back so that it arrives after the activity is destroyed.
        try (TestApp.Fault slow = new TestApp.Fault("get_reports1.php", 1000, 200, "{\"status\":200,\"enquiry\":[]}")) {
            ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
            // Tab index 3 must be the Reports tab, as the next assertion confirms.
            TabLayout.Tab reports = ((TabLayout) gone.get().findViewById(R.id.tabs)).getTabAt(3);
            assertEquals("Reports", String.valueOf(reports.getText()));
            // Selected without running the looper, so the report request is still pending.
            reports.select();
            gone.pause().stop().destroy();
            // After the request is seen, the test waits 1500 ms more so the late reply arrives
            // with the tab gone. The test passes if nothing fails while that reply is handled.
            waitFor(() -> slow.calls.get() >= 1);
            long answered = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > answered);
        }
    }

    @Test
    public void asksOnceForAReportThatTimesOut() {
        // The reply is held back for 4000 while the Error toast is expected sooner.
        try (TestApp.Fault slow = new TestApp.Fault("get_reports1.php", 4000, 200, "{\"status\":200}")) {
            Robolectric.buildActivity(ReportsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class).putExtra("from", "enquiry")).setup();
            // The request must fail with the Error toast and a closed dialog. Waiting 1500 ms more
            // and still counting one call shows the request is not sent again.
            waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            long timedOut = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > timedOut);
            assertEquals(1, slow.calls.get());
        }
    }

    @Test
    public void switchesTabsAndSearchesInTheReportsScreen() {
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class).putExtra("from", "enquiry")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForNames(list, "Asha", "Bala");
        activity.findViewById(R.id.btnRepairing).performClick();
        waitForNames(list, "Esha", "Farid");
        activity.findViewById(R.id.btnSale).performClick();
        waitForNames(list, "Chetan", "Deepa");

        activity.findViewById(R.id.radiotokenwise).performClick();
        ((EditText) activity.findViewById(R.id.edit_text_tokennumber)).setText("Deepa");
        // The search button sends the typed name, and only Deepa matches it.
        activity.findViewById(R.id.search).performClick();
        waitForNames(list, "Deepa");

        activity.findViewById(R.id.radioDatewise).performClick();
        // A range from 2020-01-01 to today covers both sales, which were stored today.
        pickDate(activity.findViewById(R.id.txtFromDate), "startDate", 2020, 0, 1);
        Calendar today = Calendar.getInstance();
        pickDate(activity.findViewById(R.id.txtToDate), "endtDate", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        waitForNames(list, "Chetan", "Deepa");

        // Selecting "all" and then the enquiry list must bring both enquiries back.
        activity.findViewById(R.id.radioAll).performClick();
        activity.findViewById(R.id.btnEnquiry).performClick();
        waitForNames(list, "Asha", "Bala");
    }

    @Test
    public void opensTheDetailsOfARepairAndOfASale() {
        View page = reportsTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.btnRepairing).performClick();
        waitForNames(list, "Esha", "Farid");
        list.getChildAt(0).findViewById(R.id.relLayout).performClick();
        // Repairing details are matched with containsAll rather than by order or count, so extra
        // lines do not fail the check.
        List<String> repair = detailLines(RepairingDetailActivity.class, "Repairing Details");
        assertTrue(repair.toString(), repair.containsAll(Arrays.asList("Token No : 1", "Name : Esha",
                "Mobile : 9811100006", "Importer : Yuri", "Model : MIG 250 Welder", "Repairing Amount : 300")));

        page.findViewById(R.id.btnSale).performClick();
        waitForNames(list, "Chetan", "Deepa");
        list.getChildAt(1).findViewById(R.id.relLayout).performClick();
        List<String> sale = detailLines(SaleDetailActivity.class, "Sale Details");
        // Deepa's commission of 25 is 5% of her price 500.
        assertTrue(sale.toString(), sale.containsAll(Arrays.asList("Name : Deepa", "Product : ARC 200 Inverter",
                "Price : 500", "Ref Name : Suresh", "Commission : 25")));
    }

    /** The Reports tab, once it lists the enquiries. */
    private View reportsTab() {
        // Stored in main because detailLines() reads the next activity started from it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openTab(main, "Reports");
        waitForNames(page.findViewById(R.id.recyclerView), "Asha", "Bala");
        return page;
    }

    private List<String> detailLines(Class<? extends Activity> screen, String heading) {
        // Checks that the row opened the expected screen, then builds that screen from the same
        // intent. It waits for the field rows to load before reading their texts.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(screen, opened).setup().get();
        assertEquals(heading, text(detail.findViewById(R.id.toolbar_actionbar), R.id.txtHead));
        LinearLayout fields = detail.findViewById(R.id.fields);
        waitFor(() -> fields.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            lines.add(((TextView) fields.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /** Picks a day in the date picker the field opens. */
    private static void pickDate(View field, String tag, int year, int month, int day) {
        field.performClick();
        Activity host = (Activity) field.getContext();
        host.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) host.getFragmentManager().findFragmentByTag(tag);
        // Sets the day on the picker itself before pressing OK, so the chosen date is delivered
        // through the picker's normal confirm path.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    private static void waitForNames(RecyclerView list, String... names) {
        // Polls until the visible names equal the given ones in order; with no names it waits for
        // an empty or hidden list.
        waitFor(() -> names(list).equals(Arrays.asList(names)));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A hidden list counts as no rows, so waitForNames(list) also accepts a list that was
        // hidden.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(text(list.getChildAt(i), R.id.txtName));
            }
        }
        return names;
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Map<String, String> stored() {
        // Finds this user's Asha enquiry. get() throws if it is missing.
        return TestApp.backend().records("enquiry").stream()
                .filter(e -> user.equals(e.get("user")) && "Asha".equals(e.get("customer_name"))).findFirst().get();
    }
}
