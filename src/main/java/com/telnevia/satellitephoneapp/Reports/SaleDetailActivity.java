/*
 * Supplies RecordDetailActivity's three answers for a sale: the heading, the sale details script
 * and the key/label pairs. The base class fetches the record and builds its lines.
 */
package com.telnevia.satellitephoneapp.Reports;

import com.telnevia.satellitephoneapp.connetions.GetUrls;

/**
 * A stored sale, opened from its report or commission row.
 */
public class SaleDetailActivity extends RecordDetailActivity {

    @Override
    protected String heading() {
        return "Sale Details";
    }

    @Override
    protected String url() {
        return GetUrls.SALE_DETAILS_URL;
    }

    @Override
    protected String[][] fields() {
        // Lines appear in this order, one "label : value" each. A key the script leaves out still
        // shows its label with an empty value.
        return new String[][]{{"customer_name", "Name"}, {"customer_mobile", "Mobile"}, {"customer_email", "Email"},
                {"city", "City"}, {"invoice_number", "Invoice"}, {"product_name", "Product"}, {"price", "Price"},
                {"serial_number", "Serial No"}, {"quantity", "Quantity"}, {"warranty", "Warranty"}, {"remark", "Remark"},
                {"rating", "Rating"}, {"ref_name", "Ref Name"}, {"ref_mob", "Ref Mobile"}, {"commission", "Commission"},
                {"status", "Status"}, {"created_date", "Date"}};
    }
}
