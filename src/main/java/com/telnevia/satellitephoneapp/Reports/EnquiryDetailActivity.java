/*
 * Shows one enquiry record, lets the user edit it and posts the edits back. onCreate reads the
 * enquiry id from the launching intent, and getDataFromServer posts it with Volley, filling the
 * text views when the reply's success is "200". The fields start disabled. The edit menu item
 * enables them, and tapping the customer type or reference row swaps that row for a spinner.
 * Submit, with a non-empty remark, calls updateDataFromServer, which copies each opened spinner's
 * choice into its text view and posts every field under the same id; a success reply returns to
 * ReportsActivity. The calendar icon appends a picked date to the remark.
 */
package com.telnevia.satellitephoneapp.Reports;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.RestClient;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Clicks on the calendar icon and the submit button arrive through onClick, and the picked date
 * arrives through onDateSet.
 */
public class EnquiryDetailActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    Global globalClass;
    private EditText txtName, txtMobile, txtEmail, txtCompany, txtArea, txtRemark;
    private TextView txtCustomerType, txtReferenceBy;
    private RelativeLayout relspinStatus, relReffereceLayout;
    private ImageView imgCalender;
    private Button btnSubmit;
    private EditText edtRemark;
    private CoordinatorLayout layout;
    /**
     * strSharingText is rebuilt on each share. id comes from the intent extra "id" and is posted
     * by both the load request and the update request.
     */
    private String strSharingText = "", id = "";
    Spinner spinCustomerType, spinRefferenceBy;
    /**
     * strDate holds the last picked date as year-month-day with no zero padding. strComment holds
     * the remark text as it was read just before the date was appended.
     */
    private String strDate = "", strComment = "";

    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_detail);
        init();
        // Read before the request goes out: Volley reads the id field on its own thread.
        id = getIntent().getStringExtra("id");
        // getDataFromServer returns at once. The views fill in later, when the Volley reply is
        // delivered on the main thread.
        getDataFromServer();

        // Options for customer type. The chosen text replaces txtCustomerType and is sent as
        // customer_type once its spinner has been opened.
        ArrayList<String> customerTypes = new ArrayList<>();
        customerTypes.add("Dealer");
        customerTypes.add("Company");
        customerTypes.add("Distributer");
        customerTypes.add("Personal");

        // Drop-down rows are also built by getView, so the open list uses spinner_item just like
        // the closed spinner.
        ArrayAdapter<String> customerTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, customerTypes) {

            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        customerTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Once the adapter is set, the spinner selects position 0. Opening it and backing out
        // without a choice still sends "Dealer" on submit, replacing the loaded customer type.
        spinCustomerType.setAdapter(customerTypeAdapter);

        // spinner design.
        ArrayList<String> referenceSources = new ArrayList<>();
        // Options for reference source. The chosen text replaces txtReferenceBy and is sent as
        // reference_by once its spinner has been opened.
        referenceSources.add("Online");
        referenceSources.add("SMS");
        referenceSources.add("News Paper");
        referenceSources.add("Email");
        referenceSources.add("Friend");
        referenceSources.add("Call");
        ArrayAdapter<String> referenceAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, referenceSources) {

            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        referenceAdapter.setDropDownViewResource(R.layout.spinner_item);
        // As with customer type, a spinner that was opened but not changed submits position 0,
        // which is "Online".
        spinRefferenceBy.setAdapter(referenceAdapter);

        // The layout is disabled in init, and a disabled view does not fire its click listener, so
        // this runs only after the edit menu enables it. count keeps just the last tapped layout;
        // submit reads each spinner that has been opened.
        relspinStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 1;
                // The swap lasts for the rest of this screen. updateDataFromServer checks this
                // visibility to decide whether the spinner's choice overrides the loaded value.
                relspinStatus.setVisibility(View.GONE);
                spinCustomerType.setVisibility(View.VISIBLE);
                // performClick opens the drop-down at once, so one tap on the row both reveals the
                // spinner and shows its choices.
                spinCustomerType.performClick();
            }
        });
        relReffereceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 2;
                // Mirrors the customer type row. Once revealed, the reference spinner's choice
                // replaces txtReferenceBy on submit.
                relReffereceLayout.setVisibility(View.GONE);
                spinRefferenceBy.setVisibility(View.VISIBLE);
                spinRefferenceBy.performClick();
            }
        });
    }

    /**
     * Binds every view, sets up the toolbar and puts the detail fields into read-only state. It
     * must run before anything else in onCreate touches these fields, which are null until bound
     * here.
     */
    private void init() {
        globalClass = new Global(this);
        layout = (CoordinatorLayout) findViewById(R.id.layout);

        imgCalender = (ImageView) findViewById(R.id.imgCalender);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        edtRemark = (EditText) findViewById(R.id.edtRemark);

        spinCustomerType = (Spinner) findViewById(R.id.spinCustomerType);
        spinRefferenceBy = (Spinner) findViewById(R.id.spinRefferenceBy);
        relspinStatus = (RelativeLayout) findViewById(R.id.relspinStatus);
        relReffereceLayout = (RelativeLayout) findViewById(R.id.relspinRefference);

        TextView txtHeader = (TextView) findViewById(R.id.txtHead);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        //ToolBar BackPressed Icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        //showing the back button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //arrow sign in Toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tints the up arrow white. It relies on the arrow that setDisplayHomeAsUpEnabled installs
        // above, so it must stay after that call.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The action bar's own title is blanked, so only the txtHead text view names the screen.
        getSupportActionBar().setTitle("");
        txtHeader.setText("Enquiry Details");

        txtName = (EditText) findViewById(R.id.txt1);
        txtMobile = (EditText) findViewById(R.id.txt2);
        txtEmail = (EditText) findViewById(R.id.txt3);
        txtCompany = (EditText) findViewById(R.id.txt4);
        txtArea = (EditText) findViewById(R.id.txt5);
        txtRemark = (EditText) findViewById(R.id.txt6);


        txtCustomerType = (TextView) findViewById(R.id.txt7);
        txtReferenceBy = (TextView) findViewById(R.id.txt8);


        // Every detail field starts disabled, so the screen is view-only until the edit menu item
        // enables them.
        txtName.setEnabled(false);
        txtMobile.setEnabled(false);
        txtEmail.setEnabled(false);
        txtCompany.setEnabled(false);
        txtArea.setEnabled(false);
        txtRemark.setEnabled(false);
        relspinStatus.setEnabled(false);
        relReffereceLayout.setEnabled(false);
        // The spinners stay hidden, and their text views show the loaded values, until the
        // matching row is tapped.
        spinCustomerType.setVisibility(View.GONE);
        spinRefferenceBy.setVisibility(View.GONE);

        // Both clicks go to this activity's onClick, which switches on the view id.
        imgCalender.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * Loads an enquiry through the Retrofit client instead of Volley. It posts a JSON body with an
     * "id" property and fills the six edit texts from the parsed EnquiryDetailResponse.
     */
    public void getRetrofitdata() {

        // With no connection, nothing is sent and no dialog appears.
        if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setDimAmount(0);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.custom_progress);

            RestClient.GitApiInterface service = RestClient.getClient();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", "2");
            System.out.println("sending data " + jsonObject.toString());
            Call<EnquiryDetailResponse> call = service.EnquiryDetail(jsonObject, "http://store.example/android_json/enquiry_details.php");

            call.enqueue(new Callback<EnquiryDetailResponse>() {
                @Override
                public void onResponse(Response<EnquiryDetailResponse> response, Retrofit retrofit) {

                    EnquiryDetailResponse resp = response.body();
                    Gson gson = new Gson();
                    System.out.println("Enquiry     :   :response = " + gson.toJson(resp));
                    txtName.setText(resp.getCustomerName());
                    txtMobile.setText(resp.getCustomerEmail());
                    txtEmail.setText(resp.getCustomerMobile());
                    txtCompany.setText(resp.getCustomerArea());
                    txtArea.setText(resp.getCustomerType());
                    txtRemark.setText(resp.getCustomerRemark());


                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (resp == null) {
                        progressDialog.cancel();
                    } else {
                        if (resp.getSuccess() == 200) {
                            progressDialog.dismiss();

                        } else {
                            progressDialog.cancel();

                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {

                    // On a network or parsing failure only the dialog is closed, and the fields
                    // keep what they held.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Posts the form field id to ENQUIRY_DETAILS_URL and fills the eight text views from the
     * reply. No connectivity check is made, so with no connection Volley calls the error listener,
     * which only closes the dialog.
     */
    private void getDataFromServer() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // Back can close the dialog, but the request keeps running and still fills the fields,
        // because nothing links the dialog to the request.
        progressDialog.setCancelable(true);
        // No dimming and a transparent window leave only the custom_progress layout visible over
        // the screen.
        progressDialog.getWindow().setDimAmount(0);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.custom_progress);


        // updateDataFromServer sends the views back under the same keys, so the two mappings must
        // change together.
        final StringRequest request = new StringRequest(Request.Method.POST, GetUrls.ENQUIRY_DETAILS_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed first, so every return path below, including a
                        // body that is not JSON, leaves no dialog on screen.
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println("Response :" + response);
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON leaves every field as it was.
                            return;
                        }
                        System.out.println("Response 1:" + jobj.toString());

                        try {
                            // Only the string "200" in success fills the fields; any other value
                            // changes nothing. getString throws on a missing key. For example, if
                            // customer_area is absent, name, mobile, email and company are already
                            // set, while area, remark, type and reference keep their old text.
                            if (jobj.getString("success").equals("200")) {
                                txtName.setText(jobj.getString("customer_name"));
                                txtMobile.setText(jobj.getString("customer_mobile"));
                                txtEmail.setText(jobj.getString("customer_email"));
                                txtCompany.setText(jobj.getString("company_name"));
                                txtArea.setText(jobj.getString("customer_area"));
                                txtRemark.setText(jobj.getString("customer_remark"));
                                txtCustomerType.setText(jobj.getString("customer_type"));
                                txtReferenceBy.setText(jobj.getString("reference_by"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EnquiryDetailResponse resp = gson.fromJson(response, EnquiryDetailResponse.class);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the fields keep their current contents and no message is
                // shown.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The map is built when Volley encodes the body, so the request carries whatever
                // id holds at that time.
                params.put("id", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);


    }

    /**
     * Each spinner that has been opened, and so shows in place of its text view, overrides that
     * text view. Otherwise the values loaded from the server are sent unchanged.
     */
    private void updateDataFromServer() {
        // getSelectedItem cannot return null here, because both adapters get fixed, non-empty
        // lists in onCreate.
        if (spinCustomerType.getVisibility() == View.VISIBLE) {
            txtCustomerType.setText(spinCustomerType.getSelectedItem().toString());
            System.out.println("customer_type pri" + txtCustomerType.getText().toString());
        }
        if (spinRefferenceBy.getVisibility() == View.VISIBLE) {
            txtReferenceBy.setText(spinRefferenceBy.getSelectedItem().toString());
        }


        System.out.println("customer_type no" + txtCustomerType.getText().toString());
        System.out.println("refference_type" + txtReferenceBy.getText().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setDimAmount(0);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.custom_progress);


        final StringRequest request = new StringRequest(Request.Method.POST, GetUrls.ENQUIRY_UPDATE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so no path below leaves it
                        // showing.
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        System.out.println("Response :" + response);
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        System.out.println("Response 1:" + jobj.toString());

                        try {
                            // Update success is the string "1", not the "200" that the detail load
                            // checks. On success this screen finishes and a new ReportsActivity
                            // starts with from=enquiry. Any other value leaves the user here with
                            // the edits still on screen.
                            if (jobj.getString("success").equals("1")) {
                                Toast.makeText(EnquiryDetailActivity.this, "Successfully Update", Toast.LENGTH_SHORT).show();
                                EnquiryDetailActivity.this.finish();
                                Intent mainIntent = new Intent(EnquiryDetailActivity.this, ReportsActivity.class);
                                mainIntent.putExtra("from", "enquiry");
                                EnquiryDetailActivity.this.startActivity(mainIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EnquiryDetailResponse resp = gson.fromJson(response, EnquiryDetailResponse.class);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No message is shown on error. The edited fields remain, so submit can be tapped
                // again.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                // Besides the detail keys, the body carries customer_comment from the remark box,
                // which submit requires to be non-empty. The views are read when Volley builds the
                // body, so they send whatever text they show at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("customer_name", txtName.getText().toString());
                params.put("customer_mobile", txtMobile.getText().toString());
                params.put("customer_email", txtEmail.getText().toString());
                params.put("company_name", txtCompany.getText().toString());
                params.put("customer_area", txtArea.getText().toString());
                params.put("customer_remark", txtRemark.getText().toString());
                params.put("customer_type", txtCustomerType.getText().toString());
                params.put("reference_by", txtReferenceBy.getText().toString());
                params.put("customer_comment", edtRemark.getText().toString());
                System.out.println("Passing parameter" + params.toString());
                return params;
            }
        };


        AppController.getInstance().addToRequestQueue(request);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first, so the share and edit items are not added twice if the menu
        // is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_share:
                // Shares four lines, name, mobile, email and company, taken from the views as they
                // read now, including any unsaved edits.
                strSharingText = txtName.getText().toString() + "\n" + txtMobile.getText().toString() + "\n" + txtEmail.getText().toString() + "\n" + txtCompany.getText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Sample Store");
                i.putExtra(Intent.EXTRA_TEXT, strSharingText);
                startActivity(Intent.createChooser(i, "Share Data"));
                return true;
            case R.id.edit_report:
                // The dialog's Ok button only closes it. The fields below are enabled at once,
                // before the user presses Ok.
                new AlertDialog.Builder(this)
                        .setMessage("Start Editing")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setCancelable(false)
                        .show();
                txtName.setEnabled(true);
                txtMobile.setEnabled(true);
                txtEmail.setEnabled(true);
                txtCompany.setEnabled(true);
                txtArea.setEnabled(true);
                txtRemark.setEnabled(true);
                // Enabling the rows lets their click listeners fire, and a row tap is the only way
                // to reveal its spinner.
                relspinStatus.setEnabled(true);
                relReffereceLayout.setEnabled(true);
                txtName.setFocusable(true);
                txtMobile.setFocusable(true);
                txtEmail.setFocusable(true);
                txtCompany.setFocusable(true);
                txtArea.setFocusable(true);
                txtRemark.setFocusable(true);


                // Breaks out to the superclass call, so the edit item returns the superclass
                // result, not true.
                break;

        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCalender:
                Calendar now = Calendar.getInstance();
                // The picker opens on today's date, and setMaxDate blocks any later day.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMaxDate(Calendar.getInstance());
                dpd.show(getFragmentManager(), "Date");
                break;

            case R.id.btnSubmit:
                // An empty remark makes submit do nothing and shows no message. A non-empty remark
                // is sent as customer_comment.
                if (!TextUtils.isEmpty(edtRemark.getText().toString())) {
                    updateDataFromServer();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finds a picker that survived activity recreation by the same "Date" tag used in onClick
        // and reattaches this activity as its listener, which the restored picker does not keep.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Date");
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Calendar months count from 0, hence month + 1. There is no zero padding, so month index
        // 2 and day 7 end the string in "-3-7".
        strDate = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
        strComment = edtRemark.getText().toString();
        // With an empty remark the date is only kept in strDate and is not shown. Otherwise " on "
        // and the date are appended, and a second pick appends again rather than replacing the
        // first.
        if (!TextUtils.isEmpty(strComment)) {
            edtRemark.setText(strComment + " on " + strDate);
        }
    }
}
