/*
 * Collects one sale from a form and posts it to a server. init wires the text fields, four stepper
 * images, the category row and the submit button to the shared onClick. The steppers keep
 * noQuantity and noWarranty between 1 and 100 and show them in their text views. Submit runs
 * validation, which copies every field into the str fields and stops at the first missing required
 * value; otherwise it starts AsyncPost, which reads those shared fields on a background thread and
 * sends them as form parameters. The reply code then either reopens an empty form or shows a
 * snackbar with the reason.
 */
package com.telnevia.satellitephoneapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.activity.SnackbarClass;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.connetions.JSONParser;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSalesActivity extends AppCompatActivity implements View.OnClickListener {
    private CoordinatorLayout layout;
    private AppCompatEditText edtName, edtMobile, edtEmail, edtCity, edtInvoice, edtProductName, edtPrice, edtSerialNo, edtRemark;
    private TextView txtQuantity, txtQuantity1, txtWarranty, txtWarranty1, txtspinCategory, txtHead;
    private ImageView imgQuantityMinus, imgQuantityPlus, imgWarrantyMinus, imgWarrantyPlus;
    private Button btnSubmit;
    private Spinner spinCategory;
    private RelativeLayout relspinCategory;
    private Global globalClass;
    /**
     * Both counters start at 1 and onClick keeps them within 1 to 100, but validation sends the
     * text of txtQuantity and txtWarranty rather than these ints.
     */
    private int noQuantity = 1, noWarranty = 1;
    /**
     * strCategory starts as "Years", the first spinner entry, so the warranty unit is Years until
     * the spinner is shown. The other str fields are filled by validation and read by
     * AsyncPost.doInBackground.
     */
    private String strCategory = "Years", strName = "", strNumber = "", strInvoice = "", strEmail = "", strProduct = "",
            strCity = "", strPrice = "", strSerialNo = "", strQuantity = "", strWarranty = "", strRemark = "";
    /**
     * Written by doInBackground only when the server refuses the sale, and read by onPostExecute
     * for the snackbar text.
     */
    String serverMessage = null;
    /**
     * JSON key of the integer status in the server reply, where 1 means accepted.
     */
    private static String TAG_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sales);
        // init looks up views, so it must run after setContentView; before that, every
        // findViewById in it would return null.
        init();
        txtHead = (TextView) findViewById(R.id.txtHead);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // SRC_ATOP keeps the icon's shape and paints it in the white colour resource.
        toolbar.getNavigationIcon().setColorFilter(
                ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The action bar title is blanked so that txtHead is the only heading shown.
        getSupportActionBar().setTitle("");
        txtHead.setText("New Sale");
    }

    private void init() {
        globalClass = new Global(this);
        layout = (CoordinatorLayout) findViewById(R.id.layout);
        edtName = (AppCompatEditText) findViewById(R.id.edtName);
        edtMobile = (AppCompatEditText) findViewById(R.id.edtMobile);
        edtEmail = (AppCompatEditText) findViewById(R.id.edtEmail);
        edtCity = (AppCompatEditText) findViewById(R.id.edtCity);
        edtInvoice = (AppCompatEditText) findViewById(R.id.edtInvoice);
        edtProductName = (AppCompatEditText) findViewById(R.id.edtProductName);
        edtPrice = (AppCompatEditText) findViewById(R.id.edtPrice);
        edtSerialNo = (AppCompatEditText) findViewById(R.id.edtSerialNo);
        edtRemark = (AppCompatEditText) findViewById(R.id.edtRemark);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        imgQuantityMinus = (ImageView) findViewById(R.id.imgQuantityMinus);
        imgQuantityPlus = (ImageView) findViewById(R.id.imgQuantityPlus);
        imgWarrantyMinus = (ImageView) findViewById(R.id.imgWarrantyMinus);
        imgWarrantyPlus = (ImageView) findViewById(R.id.imgWarrantyPlus);
        txtQuantity = (TextView) findViewById(R.id.txtQuantity);
        txtQuantity1 = (TextView) findViewById(R.id.txtQuantity1);
        txtWarranty = (TextView) findViewById(R.id.txtWarranty);
        txtWarranty1 = (TextView) findViewById(R.id.txtWarranty1);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);
        txtspinCategory = (TextView) findViewById(R.id.txtspinCategory);
        relspinCategory = (RelativeLayout) findViewById(R.id.relspinCategory);

        // All six click sources share this activity's onClick, which tells them apart by view id.
        imgQuantityMinus.setOnClickListener(this);
        imgQuantityPlus.setOnClickListener(this);
        imgWarrantyMinus.setOnClickListener(this);
        imgWarrantyPlus.setOnClickListener(this);
        relspinCategory.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        ArrayList<String> categoryList = new ArrayList<String>();
        // "Years" comes first so the spinner's initial selection matches the default strCategory.
        categoryList.add("Years");
        categoryList.add("Months");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                categoryList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Drop-down rows reuse the regular item view
                return super.getView(position, convertView, parent);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinCategory.setAdapter(adapter);

    }

    private void validation() {
        // The form is copied into fields before the task starts, so the background thread sends
        // the values as they were when Submit was tapped.
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strInvoice = edtInvoice.getText().toString();
        strEmail = edtEmail.getText().toString();
        strCity = edtCity.getText().toString();
        strProduct = edtProductName.getText().toString();
        strPrice = edtPrice.getText().toString();
        strSerialNo = edtSerialNo.getText().toString();
        strRemark = edtRemark.getText().toString();
        strQuantity = txtQuantity.getText().toString();

        // Old error marks on the required fields are cleared first, so a field the user has
        // corrected no longer shows one.
        edtName.setError(null);
        edtMobile.setError(null);
        edtProductName.setError(null);
        edtPrice.setError(null);

        // Checks run in order and stop at the first failure. For example, with both name and price
        // empty only the name is flagged. City, invoice, serial number and remark are never
        // checked.
        if (TextUtils.isEmpty(strName)) {
            edtName.setError("Enter Name");
            edtName.requestFocus();
        } else if (TextUtils.isEmpty(strNumber)) {
            edtMobile.setError("Enter Mobile number");
            edtMobile.requestFocus();
        } else if (!(strEmail.isEmpty()) && !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            edtEmail.setError(getResources().getString(R.string.invalid_email));
        } else if (TextUtils.isEmpty(strProduct)) {
            edtProductName.setError("Enter Product name");
            edtProductName.requestFocus();
        } else if (TextUtils.isEmpty(strPrice)) {
            edtPrice.setError("Enter Price");
            edtPrice.requestFocus();
        } else {
            // With no connection the user gets a toast and nothing is sent.
            if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
                globalClass.showCustomToast(this, getResources().getString(R.string.plz_chk_internet));
            } else {
                // The spinner becomes visible only after the category row is tapped; until then
                // strCategory keeps its last value, which starts as "Years".
                if (spinCategory.getVisibility() == View.VISIBLE) {
                    strCategory = spinCategory.getSelectedItem().toString();
                }
                // For example, warranty text "3" with "Months" selected gives "3 Months".
                strWarranty = txtWarranty.getText().toString() + " " + strCategory;
                new AsyncPost().execute();

            }
        }
    }

    private void postData() {
        // Reads the category in the same way as validation, but only shows it in a long toast and
        // sends nothing.
        if (spinCategory.getVisibility() == View.VISIBLE) {
            strCategory = spinCategory.getSelectedItem().toString();
            Toast.makeText(this, "Selected :" + strCategory, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Each stepper changes its counter and then rewrites the matching text view, so the text
        // shown is what validation later sends.
        switch (v.getId()) {
            case R.id.imgQuantityMinus:
                // Minus stops at 1, so the quantity never drops below one.
                if (noQuantity > 1) {
                    noQuantity--;
                    txtQuantity.setText(String.valueOf(noQuantity));
                }
                break;
            case R.id.imgQuantityPlus:
                // Plus stops at 100: from 99 one tap gives 100, and further taps do nothing.
                if (noQuantity >= 1 && noQuantity < 100) {
                    noQuantity++;
                    txtQuantity.setText(String.valueOf(noQuantity));
                }
                break;
            case R.id.imgWarrantyMinus:
                // The warranty stepper uses the same 1 to 100 bounds as quantity.
                if (noWarranty > 1) {
                    noWarranty--;
                    txtWarranty.setText(String.valueOf(noWarranty));
                }
                break;
            case R.id.imgWarrantyPlus:
                if (noWarranty >= 1 && noWarranty < 100) {
                    noWarranty++;
                    txtWarranty.setText(String.valueOf(noWarranty));
                }
                break;
            case R.id.relspinCategory:
                // The first tap swaps the placeholder row for the real spinner and opens its list
                // at once through performClick. The row stays gone, so this branch runs at most
                // once per form.
                relspinCategory.setVisibility(View.GONE);
                spinCategory.setVisibility(View.VISIBLE);
                spinCategory.performClick();
                break;
            case R.id.btnSubmit:
                // Submit only starts validation; the network request happens inside it, and only
                // when every check passes.
                validation();
                break;
        }

    }

    /**
     * Posts the sale. The result codes are "1" for success, "0" for a server refusal (its message
     * goes in serverMessage), "f" for no parsed reply, and null on a JSON error.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {
        /**
         * Created and shown on the UI thread in onPreExecute, then closed in onPostExecute on each
         * result path.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewSalesActivity.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it covers the form until a reply arrives and
            // blocks a second submit.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * The varargs are not read; every value comes from the outer activity's str fields.
         */
        protected String doInBackground(String... args) {
            int success;
            try {
                // The parameter names are the keys sent in the POST body, one for each form value,
                // including the quantity and the joined warranty string.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("customer_name", strName));
                params.add(new BasicNameValuePair("customer_mobile", strNumber));
                params.add(new BasicNameValuePair("customer_email", strEmail));
                params.add(new BasicNameValuePair("city", strCity));
                params.add(new BasicNameValuePair("invoice_number", strInvoice));
                params.add(new BasicNameValuePair("product_name", strProduct));
                params.add(new BasicNameValuePair("price", strPrice));
                params.add(new BasicNameValuePair("serial_number", strSerialNo));
                params.add(new BasicNameValuePair("quantity", strQuantity));
                params.add(new BasicNameValuePair("warranty", strWarranty));
                params.add(new BasicNameValuePair("remark", strRemark));
                Log.e("log_tag", "Sale params " + params);
                // A null reply means no JSON could be parsed and is reported as "f".
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.NEWSALE_URL, "POST", params);
                Log.e("log_tag", "Sale result " + json);
                if (json != null) {
                    // org.json throws JSONException when the key is missing or not an int, which
                    // turns the result into null.
                    success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {

                        return "1";

                    } else {
                        // A refusal reply without a "result" string also throws, so the result
                        // becomes null and the generic connection message is shown.
                        serverMessage = json.getString("result");
                        return "0";
                    }
                } else {
                    return "f";
                }

            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread, so it can touch the dialog, the snackbar and the activity.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.w("Sale", "success=");
            // Only the exact string "1" counts as success; the null result is handled by equals,
            // with no separate null check.
            if ("1".equals(result)) {
                pDialog.dismiss();
                // The snackbar is attached to this activity's layout, which is finished just
                // afterwards.
                new SnackbarClass(layout, "Successfully Submitted...");
                // Opening a fresh NewSalesActivity gives an empty form, and this one is finished so
                // Back does not return to the submitted form.
                Intent intent = new Intent(NewSalesActivity.this, NewSalesActivity.class);
                startActivity(intent);
                finish();
            }
            else {
                // cancel also closes the dialog, so the form becomes usable again for another try.
                pDialog.cancel();
                // serverMessage is set only on a "0" reply; "f" and null get the connection
                // message.
                new SnackbarClass(layout, "0".equals(result) ? serverMessage : "Check Internet Connection...");
            }
        }
    }
}
