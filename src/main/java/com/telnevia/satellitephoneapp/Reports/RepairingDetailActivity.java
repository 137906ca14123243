/*
 * Supplies RecordDetailActivity's three answers for a repair: the heading, the repair details
 * script and the key/label pairs. The base class does the fetch and builds the lines.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.telnevia.satellitephoneapp.connetions.GetUrls;

/**
 * A stored repair, opened from its report row.
 */
public class RepairingDetailActivity extends RecordDetailActivity {

    @Override
    protected String heading() {
        return "Repairing Details";
    }

    @Override
    protected String url() {
        return GetUrls.REPAIRING_DETAILS_URL;
    }

    @Override
    protected String[][] fields() {
        // Lines appear in this order, one "label : value" each. Adding a pair here adds a line,
        // and a key the script does not send shows its label with an empty value.
        return new String[][]{{"token", "Token No"}, {"customer_name", "Name"}, {"customer_mobile", "Mobile"},
                {"category", "Category"}, {"importer", "Importer"}, {"brand", "Brand"}, {"model", "Model"},
                {"serialno", "Serial No"}, {"warranty", "Warranty"}, {"purchase_date", "Purchase Date"},
                {"due_date", "Due Date"}, {"invoice_number", "Invoice"}, {"repairing_amount", "Repairing Amount"},
                {"remark", "Remark"}, {"status", "Status"}, {"created_date", "Date"}};
    }
}
