/*
 * Shows a user's enquiry, repairing and sale records in one list that three tab buttons switch
 * between, and loads them from report endpoints. The loaders send a request, rebuild the three
 * list fields from the parsed ReportResponse, then programmatically click the tab named by
 * strFrom. That click handler builds a fresh RecyclerAdapter over the matching list. A radio group
 * chooses between a full reload, a keyword search and a date range set with two date pickers;
 * picking the end date sends the date-wise request. strFrom is shared by the tab handler, the
 * loaders and the row click, which finishes this activity and opens the detail screen for that
 * type.
 */
package com.telnevia.satellitephoneapp.Reports;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.MySingleton;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.RestClient;
import com.telnevia.satellitephoneapp.SessionManager;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as its own click listener for the tab buttons, the date fields and the search label, and as
 * the date picker's listener, so onClick dispatches on view id and onDateSet dispatches on
 * strDateSel.
 */
public class ReportsActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Used only to read the stored user_id, which each Volley request sends as a form parameter.
     */
    SessionManager session;
    /**
     * Replaced on every tab click, and the RecyclerView is handed the new instance each time.
     */
    private RecyclerAdapter adpter;
    private TextView txtHead;
    private List<ReportModel> arraylistReport;
    /**
     * Loaders replace each list as a whole rather than editing it in place, so an adapter already
     * on screen keeps the old list until a tab click rebinds it. The lists stay null until the
     * first successful load, and the tab handler treats null like an empty list.
     */
    private List<ReportModel> arraylistEnquiry;
    private List<ReportModel> arraylistSale;
    private List<ReportModel> arraylistRepairing;
    Global globalClass;
    private Button btnEnquiry, btnRepairing, btnSale;
    private TextView txtFromDate, txtToDate, txtSearch;
    /**
     * Empty until a start date is picked. It then holds the dd-MM-yyyy text built in onDateSet, is
     * sent as fromdate, and sets the end picker's minimum.
     */
    private String strFromDate = "";
    private RecyclerView recyclerView;
    private RelativeLayout relDate, relToken;
    /**
     * strFrom names the visible tab as enquiry, repairing or sale, and the loaders and the row
     * click read it. strDateSel is start or end and tells onDateSet which field to fill. day and
     * month keep the last zero-padded pick.
     */
    String strFrom = "enquiry", strDateSel = "", strToDate = "", day = "", month = "";
    private EditText search_keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports);
        init();
        // The from extra replaces the enquiry default and decides which tab the loaders reopen
        // after a reply. It is read after init() has already queued the first request, whose reply
        // reads strFrom only when it arrives.
        strFrom = getIntent().getStringExtra("from");
    }

    /**
     * Wires the toolbar, finds the views and registers listeners, then starts the full report load
     * when a connection is available.
     */
    private void init() {
        txtHead = (TextView) findViewById(R.id.txtHead);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Up navigation is enabled so the toolbar shows the arrow that is tinted white just below.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // getNavigationIcon returns the arrow that setDisplayHomeAsUpEnabled installed, and the
        // arrow is tinted in place.
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The action bar title is blanked, and the heading goes into the layout's own txtHead view
        // instead.
        getSupportActionBar().setTitle("");
        txtHead.setText("Reports");

        // Created before the first load below, because that request's params read user_id through
        // the session and the offline branch shows its toast through globalClass.
        session = new SessionManager();
        globalClass = new Global(ReportsActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        search_keyword = (EditText) findViewById(R.id.edit_text_tokennumber);
        relDate = (RelativeLayout) findViewById(R.id.relDate);
        relToken = (RelativeLayout) findViewById(R.id.relToken);
        txtFromDate = (TextView) findViewById(R.id.txtFromDate);
        txtToDate = (TextView) findViewById(R.id.txtToDate);
        txtSearch = (TextView) findViewById(R.id.search);
        btnEnquiry = (Button) findViewById(R.id.btnEnquiry);
        btnRepairing = (Button) findViewById(R.id.btnRepairing);
        btnSale = (Button) findViewById(R.id.btnSale);
        // All six clickable views share this activity's onClick, which switches on the view id.
        btnEnquiry.setOnClickListener(this);
        btnRepairing.setOnClickListener(this);
        btnSale.setOnClickListener(this);
        txtFromDate.setOnClickListener(this);
        txtToDate.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        Drawable myIcon = getResources().getDrawable(R.drawable.next_arrow);
        myIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        final RadioGroup rgReport = (RadioGroup) findViewById(R.id.rgReport);
        // Only the All choice sends a request. The other two just reveal the token or date panel;
        // their requests start later, from the search label or from picking an end date.
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Hiding both panels and reloading the full report drops any earlier search or
                    // date filter from all three lists.
                    case R.id.radioAll:
                        relDate.setVisibility(View.GONE);
                        relToken.setVisibility(View.GONE);
                        reportsApi_new();
                        break;
                    case R.id.radiotokenwise:
                        relToken.setVisibility(View.VISIBLE);
                        relDate.setVisibility(View.GONE);
                        break;
                    case R.id.radioDatewise:
                        relToken.setVisibility(View.GONE);
                        relDate.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The first load runs only when connected; otherwise a toast asks the user to check the
        // connection.
        if (NetworkUtil.getConnectivityStatus(ReportsActivity.this) != NetworkUtil.TYPE_NOT_CONNECTED) {
            reportsApi_new();
        } else {
            globalClass.showCustomToast(ReportsActivity.this, getResources().getString(R.string.plz_chk_internet));
        }
    }


    /**
     * The date pickers are fragments the fragment manager can restore when the activity is
     * recreated. Looking them up by the tags used in onClick reattaches this instance as their
     * listener, so a pick made in a restored dialog still reaches onDateSet.
     */
    @Override
    public void onResume() {
        super.onResume();

        // These tag strings must match the ones passed to show() in onClick, including the
        // spelling endtDate.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("startDate");
        if (dpd != null) dpd.setOnDateSetListener(ReportsActivity.this);

        DatePickerDialog dpde = (DatePickerDialog) getFragmentManager().findFragmentByTag("endtDate");
        if (dpde != null) dpde.setOnDateSetListener(ReportsActivity.this);

    }

    /**
     * Formats the pick as dd-MM-yyyy. monthOfYear counts from zero, so month index 8 with day 5
     * becomes 05-09 followed by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Values below ten get a leading zero, so the text matches the dd-MM-yyyy pattern that the
        // end picker parses back.
        month = monthOfYear + 1 > 9 ? ""+(monthOfYear + 1) : "0" + (monthOfYear + 1);
        day = dayOfMonth > 9 ? ""+dayOfMonth : "0" + dayOfMonth;

        // Any strDateSel other than start, including the initial empty value, is treated as the
        // end date. A start pick is only stored. An end pick also sends the date-wise request at
        // once with whatever strFromDate holds, which is empty if no start was chosen.
        if (strDateSel.equals("start")) {
            strFromDate = day + "-" + month + "-" + year;
            txtFromDate.setText(strFromDate);
            txtFromDate.setTextColor(getResources().getColor(R.color.white));

        } else {
            strToDate = day + "-" + month + "-" + year;
            txtToDate.setText(strToDate);
            txtToDate.setTextColor(getResources().getColor(R.color.white));

            getReportDateWise();
        }
    }

    /**
     * Loads all three lists through the Retrofit client and keeps them only when a body parsed
     * with status 200. Otherwise, and on failure, it only closes the progress dialog. When offline
     * it does nothing.
     */
    private void reportsApi() {
        if (NetworkUtil.getConnectivityStatus(ReportsActivity.this) != NetworkUtil.TYPE_NOT_CONNECTED) {
            // setContentView comes after show() because the dialog builds its own content on first
            // show, which would replace a layout set earlier. Zero dim and a transparent window
            // leave only the custom spinner over the screen. Back can dismiss the dialog while the
            // request keeps running, so the handlers check isShowing before dismissing.
            final ProgressDialog dialog_main = new ProgressDialog(ReportsActivity.this);
            dialog_main.show();
            dialog_main.setCancelable(true);
            dialog_main.getWindow().setDimAmount(0);
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog_main.getWindow().setBackgroundDrawable(back);
            dialog_main.setContentView(R.layout.custom_progress);

            RestClient.GitApiInterface service = RestClient.getClient();
            Call<ReportResponse> call = service.Report(GetUrls.GET_REPORTS_URL);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Response<ReportResponse> response, Retrofit retrofit) {
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }
                    // With no body, nothing changes apart from the closed dialog.
                    ReportResponse mPojo = response.body();
                    if (mPojo != null) {
                        Log.e("faq    :   :", "response = " + new Gson().toJson(mPojo));

                        // A status other than 200 leaves all three lists and the display as they
                        // were.
                        if (mPojo.getStatus() == 200) {
                            arraylistEnquiry = new ArrayList<>();
                            // A missing or empty enquiry array leaves a new empty list, so the
                            // enquiry tab then hides the RecyclerView.
                            if (mPojo.getEnquiry() != null && mPojo.getEnquiry().size() != 0) {
                                for (int i = 0; i < mPojo.getEnquiry().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getEnquiry().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getEnquiry().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getEnquiry().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getEnquiry().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getEnquiry().get(i).getCustomerEmail());
                                    modelReport.setCustomerMobile(mPojo.getEnquiry().get(i).getCustomerMobile());
                                    modelReport.setCustomerArea(mPojo.getEnquiry().get(i).getCustomerArea());
                                    arraylistEnquiry.add(modelReport);
                                }
                            }
                            arraylistSale = new ArrayList<>();
                            if (mPojo.getNewSales() != null && mPojo.getNewSales().size() != 0) {
                                for (int i = 0; i < mPojo.getNewSales().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getNewSales().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getNewSales().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getNewSales().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getNewSales().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getNewSales().get(i).getCustomerEmail());
                                    modelReport.setCustomerMobile(mPojo.getNewSales().get(i).getCustomerMobile());
                                    arraylistSale.add(modelReport);
                                }
                            }
                            arraylistRepairing = new ArrayList<>();
                            if (mPojo.getRepairing() != null && mPojo.getRepairing().size() != 0) {
                                for (int i = 0; i < mPojo.getRepairing().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getRepairing().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getRepairing().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getRepairing().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getRepairing().get(i).getStatus());
                                    // Repairing rows put the customer mobile into the email field
                                    // and the invoice number into the mobile field, so the row's
                                    // email and contact views show those two values. The token is
                                    // kept for the token line.
                                    modelReport.setCustomerEmail(mPojo.getRepairing().get(i).getCustomerMobile());
                                    modelReport.setCustomerMobile(mPojo.getRepairing().get(i).getInvoiceNumber());
                                    modelReport.setToken(mPojo.getRepairing().get(i).getToken());
                                    arraylistRepairing.add(modelReport);
                                }
                            }
                            // Clicking the current tab programmatically rebuilds the adapter over
                            // the freshly built list. Any value other than enquiry or repairing
                            // falls through to the sale tab.
                            if (strFrom.equals("enquiry"))
                                btnEnquiry.performClick();
                            else if (strFrom.equals("repairing"))
                                btnRepairing.performClick();
                            else
                                btnSale.performClick();

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Posts user_id to the reports endpoint through Volley, and on a reply that parses it rebuilds
     * all three lists and redisplays the current tab. init() and the All radio choice call it.
     * When offline it does nothing and leaves the lists as they were.
     */
    private void reportsApi_new() {
        if (NetworkUtil.getConnectivityStatus(ReportsActivity.this) != NetworkUtil.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog_main = new ProgressDialog(ReportsActivity.this);
            dialog_main.show();
            dialog_main.setCancelable(true);
            dialog_main.getWindow().setDimAmount(0);
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog_main.getWindow().setBackgroundDrawable(back);
            dialog_main.setContentView(R.layout.custom_progress);

            // The response listener parses and rebuilds, while the error listener only reports and
            // closes the dialog.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_REPORTS_URL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String json) {
                            if (dialog_main.isShowing()) {
                                dialog_main.dismiss();
                            }
                            System.out.println("User_id_wise Response" + json.toString());

                            // The body is parsed here without a status check, and all three lists
                            // are rebuilt from whatever it holds; a body that is not JSON is
                            // reported like a failed request.
                            ReportResponse mPojo = ReportResponse.parse(json);
                            if (mPojo == null) {
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            arraylistEnquiry = new ArrayList<>();
                            if (mPojo.getEnquiry() != null && mPojo.getEnquiry().size() != 0) {
                                for (int i = 0; i < mPojo.getEnquiry().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getEnquiry().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getEnquiry().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getEnquiry().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getEnquiry().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getEnquiry().get(i).getCustomerEmail());
                                    modelReport.setCustomerMobile(mPojo.getEnquiry().get(i).getCustomerMobile());
                                    modelReport.setCustomerArea(mPojo.getEnquiry().get(i).getCustomerArea());
                                    // Enquiry and sale rows get color 0, which the adapter paints
                                    // with bg_screen3. Only repairing rows carry a color code sent
                                    // by the server.
                                    modelReport.setColor("0");
                                    arraylistEnquiry.add(modelReport);
                                }
                            }

                            arraylistRepairing = new ArrayList<>();
                            if (mPojo.getRepairing() != null && mPojo.getRepairing().size() != 0) {
                                for (int i = 0; i < mPojo.getRepairing().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getRepairing().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getRepairing().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getRepairing().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getRepairing().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getRepairing().get(i).getCustomerMobile());
                                    modelReport.setCustomerMobile(mPojo.getRepairing().get(i).getInvoiceNumber());
                                    modelReport.setToken(mPojo.getRepairing().get(i).getToken());
                                    modelReport.setColor(mPojo.getRepairing().get(i).getColor());
                                    arraylistRepairing.add(modelReport);
                                }
                            }

                            arraylistSale = new ArrayList<>();
                            if (mPojo.getNewSales() != null && mPojo.getNewSales().size() != 0) {
                                for (int i = 0; i < mPojo.getNewSales().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getNewSales().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getNewSales().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getNewSales().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getNewSales().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getNewSales().get(i).getCustomerEmail());
                                    modelReport.setCustomerMobile(mPojo.getNewSales().get(i).getCustomerMobile());
                                    modelReport.setColor("0");
                                    arraylistSale.add(modelReport);
                                }
                            }
                            // Re-clicking the tab named by strFrom swaps in an adapter over the
                            // new list, the same redisplay step the other loaders use.
                            if (strFrom.equals("enquiry"))
                                btnEnquiry.performClick();
                            else if (strFrom.equals("repairing"))
                                btnRepairing.performClick();
                            else
                                btnSale.performClick();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error or timeout the dialog closes and the current
                            // lists stay as they were.
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            if (dialog_main.isShowing()) {
                                dialog_main.dismiss();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", session.getPreferences(ReportsActivity.this, "user_id"));
                    System.out.println("Parameter_response" + params.toString());
                    return params;
                }
            };

            // The attempt gets a socket timeout of 3000 ms, and retry() throws, so a timed-out
            // request fails once. getCurrentRetryCount only reports a number back to Volley.
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 3000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 20000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });

            // With caching off, every call goes to the network, so a reload never shows an earlier
            // stored reply.
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(ReportsActivity.this).addToRequestque(stringRequest);
        }
    }

    private void setData() throws InvocationTargetException {
        arraylistReport = new ArrayList<>();

        ReportModel modelReport = new ReportModel();
        modelReport.setCustomerName("Alex Example");
        modelReport.setCreatedDate("12-01-2017");
        modelReport.setStatus("Pending");
        arraylistReport.add(modelReport);

        modelReport = new ReportModel();
        modelReport.setCustomerName("Sam Example");
        modelReport.setCreatedDate("24-08-2017");
        modelReport.setStatus("Completed");
        arraylistReport.add(modelReport);

        btnEnquiry.performClick();
    }

    /**
     * Routes the six registered views by id. The three tab cases also serve as the refresh step
     * that the loaders trigger with performClick, so they read the list fields afresh on each
     * click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnquiry:
                // strFrom is set before the adapter is built, so the adapter's selected_type and
                // the row click agree on the tab.
                strFrom = "enquiry";

                // The selected tab gets a white background with tab_bg text and the other two get
                // the reverse. Every tab case sets all three buttons, so after any click only one
                // looks selected.
                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.white));
                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnEnquiry.setTextColor(getResources().getColor(R.color.tab_bg));
                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                btnSale.setTextColor(getResources().getColor(R.color.white));
                // A fresh adapter and layout manager are set over the tab's list. A null or empty
                // list hides the RecyclerView instead, leaving the previous adapter attached but
                // out of sight.
                if (arraylistEnquiry != null && arraylistEnquiry.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adpter = new RecyclerAdapter(this, arraylistEnquiry, strFrom);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adpter);
                } else
                    recyclerView.setVisibility(View.GONE);

                break;
            case R.id.btnRepairing:
                strFrom = "repairing";
                // Follows the enquiry case with the repairing list. The adapter shows token
                // numbers only for this type.
                btnRepairing.setBackgroundColor(getResources().getColor(R.color.white));
                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnRepairing.setTextColor(getResources().getColor(R.color.tab_bg));
                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                btnSale.setTextColor(getResources().getColor(R.color.white));
                if (arraylistRepairing != null && arraylistRepairing.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adpter = new RecyclerAdapter(this, arraylistRepairing, strFrom);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adpter);
                } else
                    recyclerView.setVisibility(View.GONE);
                break;
            case R.id.btnSale:
                strFrom = "sale";
                // Sale is also the tab the loaders reopen for any strFrom other than enquiry or
                // repairing.
                btnSale.setBackgroundColor(getResources().getColor(R.color.white));
                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnSale.setTextColor(getResources().getColor(R.color.tab_bg));
                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                if (arraylistSale != null && arraylistSale.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adpter = new RecyclerAdapter(this, arraylistSale, strFrom);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adpter);
                } else
                    recyclerView.setVisibility(View.GONE);
                break;
            case R.id.search:
                // The keyword goes out as typed, including an empty string.
                get_Search_Report();
                break;
            case R.id.txtFromDate:
                // The start picker opens on today's date with no limits, and the tag startDate is
                // how onResume finds it again.
                final Calendar calendarStar = Calendar.getInstance();
                DatePickerDialog mdatePickerDialog = DatePickerDialog.newInstance(
                        this,
                        calendarStar.get(Calendar.YEAR),
                        calendarStar.get(Calendar.MONTH),
                        calendarStar.get(Calendar.DAY_OF_MONTH)
                );

                mdatePickerDialog.show(getFragmentManager(), "startDate");
                // strDateSel is set after show(), but before any pick can reach onDateSet, since
                // that only fires on a later user action.
                strDateSel = "start";
                break;
            case R.id.txtToDate:
                final Calendar calendar = Calendar.getInstance();

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

                // Without a start date the end picker has no minimum. With one, the minimum stops
                // an end date earlier than the start. If parsing fails, c keeps the current time
                // and today becomes the minimum.
                if (!strFromDate.isEmpty()) {
                    // strFromDate is built in onDateSet as day-month-year
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Calendar c = Calendar.getInstance();
                    try {
                        Date mDate = sdf.parse(strFromDate);
                        c.setTime(mDate);
                        System.out.println(mDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.setMinDate(c);
                }
                // endtDate is the tag onResume looks up for this dialog.
                datePickerDialog.show(getFragmentManager(), "endtDate");
                strDateSel = "end";

                break;
        }
    }

    /**
     * Sends fromdate and todate as a JSON body through the Retrofit client and keeps the reply
     * only when it parsed with status 200. Unlike the Volley loaders, it sends no user_id.
     */
    public void getRetrofitdataDatewise() {
        if (NetworkUtil.getConnectivityStatus(ReportsActivity.this) != NetworkUtil.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog_main = new ProgressDialog(ReportsActivity.this);
            dialog_main.show();
            dialog_main.setCancelable(true);
            dialog_main.getWindow().setDimAmount(0);

            RestClient.GitApiInterface service = RestClient.getClient();
            // The body carries the dates as the same dd-MM-yyyy text the date fields show.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("fromdate", strFromDate);
            jsonObj.addProperty("todate", strToDate);

            Log.e("sending data ", jsonObj.toString());

            Call<ReportResponse> call = service.GetReportDatewise(jsonObj, GetUrls.GET_REPORTS_DATEWISE_URL);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Response<ReportResponse> response, Retrofit retrofit) {
                    dialog_main.dismiss();

                    ReportResponse mPojo = response.body();
                    if (mPojo != null) {
                        Log.e("faq    :   :", "response = " + new Gson().toJson(mPojo));

                        if (mPojo.getStatus() == 200) {
                            arraylistEnquiry = new ArrayList<>();
                            // The sale and repairing rebuilds and the redisplay all sit inside
                            // this branch. When the enquiry array is missing or empty, those two
                            // lists keep their previous contents and no tab is clicked again.
                            if (mPojo.getEnquiry() != null && mPojo.getEnquiry().size() != 0) {
                                for (int i = 0; i < mPojo.getEnquiry().size(); i++) {
                                    ReportModel modelReport = new ReportModel();
                                    modelReport.setId(mPojo.getEnquiry().get(i).getId());
                                    modelReport.setCustomerName(mPojo.getEnquiry().get(i).getCustomerName());
                                    modelReport.setCreatedDate(mPojo.getEnquiry().get(i).getCreatedDate());
                                    modelReport.setStatus(mPojo.getEnquiry().get(i).getStatus());
                                    modelReport.setCustomerEmail(mPojo.getEnquiry().get(i).getCustomerEmail());
                                    modelReport.setCustomerMobile(mPojo.getEnquiry().get(i).getCustomerMobile());
                                    modelReport.setCustomerArea(mPojo.getEnquiry().get(i).getCustomerArea());
                                    arraylistEnquiry.add(modelReport);
                                }
                                arraylistSale = new ArrayList<>();
                                if (mPojo.getNewSales() != null && mPojo.getNewSales().size() != 0) {
                                    for (int i = 0; i < mPojo.getNewSales().size(); i++) {
                                        ReportModel modelReport = new ReportModel();
                                        modelReport.setId(mPojo.getNewSales().get(i).getId());
                                        modelReport.setCustomerName(mPojo.getNewSales().get(i).getCustomerName());
                                        modelReport.setCreatedDate(mPojo.getNewSales().get(i).getCreatedDate());
                                        modelReport.setStatus(mPojo.getNewSales().get(i).getStatus());
                                        modelReport.setCustomerEmail(mPojo.getNewSales().get(i).getCustomerEmail());
                                        modelReport.setCustomerMobile(mPojo.getNewSales().get(i).getCustomerMobile());
                                        arraylistSale.add(modelReport);
                                    }
                                }
                                arraylistRepairing = new ArrayList<>();
                                if (mPojo.getRepairing() != null && mPojo.getRepairing().size() != 0) {
                                    for (int i = 0; i < mPojo.getRepairing().size(); i++) {
                                        ReportModel modelReport = new ReportModel();
                                        modelReport.setId(mPojo.getRepairing().get(i).getId());
                                        modelReport.setCustomerName(mPojo.getRepairing().get(i).getCustomerName());
                                        modelReport.setCreatedDate(mPojo.getRepairing().get(i).getCreatedDate());
                                        modelReport.setStatus(mPojo.getRepairing().get(i).getStatus());
                                        modelReport.setCustomerEmail(mPojo.getRepairing().get(i).getCustomerMobile());
                                        modelReport.setCustomerMobile(mPojo.getRepairing().get(i).getInvoiceNumber());
                                        arraylistRepairing.add(modelReport);
                                    }
                                }
                                if (strFrom.equals("enquiry"))
                                    btnEnquiry.performClick();
                                else if (strFrom.equals("repairing"))
                                    btnRepairing.performClick();
                                else
                                    btnSale.performClick();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Posts the chosen range with user_id through Volley, rebuilds all three lists from the reply,
     * then redisplays the current tab. onDateSet calls it when an end date is picked. It shows no
     * progress dialog and skips the connectivity check, so an attempt made offline ends in the
     * error toast.
     */
    public void getReportDateWise() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_REPORTS_DATEWISE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        System.out.println("Datewise Response" + json.toString());

                        // A reply that fails to parse shows the generic Error toast and leaves the
                        // lists untouched.
                        ReportResponse mPojo = ReportResponse.parse(json);
                        if (mPojo == null) {
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The three lists are rebuilt as in reportsApi_new: enquiry and sale rows
                        // get color 0 and repairing rows get the server's color.
                        arraylistEnquiry = new ArrayList<>();
                        if (mPojo.getEnquiry() != null && mPojo.getEnquiry().size() != 0) {
                            for (int i = 0; i < mPojo.getEnquiry().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getEnquiry().get(i).getId());
                                modelReport.setCustomerName(mPojo.getEnquiry().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getEnquiry().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getEnquiry().get(i).getStatus());
                                modelReport.setCustomerEmail(mPojo.getEnquiry().get(i).getCustomerEmail());
                                modelReport.setCustomerMobile(mPojo.getEnquiry().get(i).getCustomerMobile());
                                modelReport.setCustomerArea(mPojo.getEnquiry().get(i).getCustomerArea());
                                modelReport.setColor("0");
                                arraylistEnquiry.add(modelReport);
                            }
                        }
                        arraylistRepairing = new ArrayList<>();
                        if (mPojo.getRepairing() != null && mPojo.getRepairing().size() != 0) {
                            for (int i = 0; i < mPojo.getRepairing().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getRepairing().get(i).getId());
                                modelReport.setCustomerName(mPojo.getRepairing().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getRepairing().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getRepairing().get(i).getStatus());
                                // As elsewhere, repairing rows carry the mobile in the email field
                                // and the invoice number in the mobile field.
                                modelReport.setCustomerEmail(mPojo.getRepairing().get(i).getCustomerMobile());
                                modelReport.setCustomerMobile(mPojo.getRepairing().get(i).getInvoiceNumber());
                                modelReport.setToken(mPojo.getRepairing().get(i).getToken());
                                modelReport.setColor(mPojo.getRepairing().get(i).getColor());
                                arraylistRepairing.add(modelReport);
                            }
                        }

                        arraylistSale = new ArrayList<>();
                        if (mPojo.getNewSales() != null && mPojo.getNewSales().size() != 0) {
                            for (int i = 0; i < mPojo.getNewSales().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getNewSales().get(i).getId());
                                modelReport.setCustomerName(mPojo.getNewSales().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getNewSales().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getNewSales().get(i).getStatus());
                                modelReport.setCustomerEmail(mPojo.getNewSales().get(i).getCustomerEmail());
                                modelReport.setCustomerMobile(mPojo.getNewSales().get(i).getCustomerMobile());
                                modelReport.setColor("0");
                                arraylistSale.add(modelReport);
                            }
                        }
                        // Re-clicks the open tab so it shows the date-filtered list.
                        if (strFrom.equals("enquiry"))
                            btnEnquiry.performClick();
                        else if (strFrom.equals("repairing"))
                            btnRepairing.performClick();
                        else
                            btnSale.performClick();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The toast shows Volley's own error message.
                        Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("fromdate", strFromDate);
                params.put("todate", strToDate);
                params.put("user_id", session.getPreferences(ReportsActivity.this, "user_id"));
                System.out.println("Parameter_response" + params.toString());
                return params;
            }
        };
        // Uses the same single-attempt, 3000 ms policy as reportsApi_new.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 3000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 20000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);

    }

    /**
     * Posts the typed keyword with user_id to the search endpoint and rebuilds all three lists
     * from the matches, then redisplays the current tab, so a search filters the open tab and the
     * other two alike. The search label triggers it. Like the date-wise request, it skips the
     * connectivity check and the progress dialog.
     */
    public void get_Search_Report() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_SEARCH_REPORTS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        System.out.println("srch response Response" + json.toString());

                        // An unparsable reply shows Error and leaves all lists unchanged.
                        ReportResponse mPojo = ReportResponse.parse(json);
                        if (mPojo == null) {
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Repairing rows are built first here, but the order has no effect, since
                        // only the final tab click reads the lists.
                        arraylistRepairing = new ArrayList<>();
                        if (mPojo.getRepairing() != null && mPojo.getRepairing().size() != 0) {
                            for (int i = 0; i < mPojo.getRepairing().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getRepairing().get(i).getId());
                                modelReport.setCustomerName(mPojo.getRepairing().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getRepairing().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getRepairing().get(i).getStatus());
                                modelReport.setCustomerEmail(mPojo.getRepairing().get(i).getCustomerMobile());
                                modelReport.setCustomerMobile(mPojo.getRepairing().get(i).getInvoiceNumber());
                                modelReport.setToken(mPojo.getRepairing().get(i).getToken());
                                modelReport.setColor(mPojo.getRepairing().get(i).getColor());
                                arraylistRepairing.add(modelReport);
                            }
                        }

                        // Each missing array becomes an empty list, so a search with no matches in
                        // the current tab hides the RecyclerView.
                        arraylistEnquiry = new ArrayList<>();
                        if (mPojo.getEnquiry() != null && mPojo.getEnquiry().size() != 0) {
                            System.out.println("Welcome getEnquiry");
                            for (int i = 0; i < mPojo.getEnquiry().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getEnquiry().get(i).getId());
                                modelReport.setCustomerName(mPojo.getEnquiry().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getEnquiry().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getEnquiry().get(i).getStatus());
                                modelReport.setCustomerEmail(mPojo.getEnquiry().get(i).getCustomerEmail());
                                modelReport.setCustomerMobile(mPojo.getEnquiry().get(i).getCustomerMobile());
                                modelReport.setCustomerArea(mPojo.getEnquiry().get(i).getCustomerArea());
                                modelReport.setColor("0");
                                arraylistEnquiry.add(modelReport);
                            }
                        }

                        arraylistSale = new ArrayList<>();
                        if (mPojo.getNewSales() != null && mPojo.getNewSales().size() != 0) {
                            for (int i = 0; i < mPojo.getNewSales().size(); i++) {
                                ReportModel modelReport = new ReportModel();
                                modelReport.setId(mPojo.getNewSales().get(i).getId());
                                modelReport.setCustomerName(mPojo.getNewSales().get(i).getCustomerName());
                                modelReport.setCreatedDate(mPojo.getNewSales().get(i).getCreatedDate());
                                modelReport.setStatus(mPojo.getNewSales().get(i).getStatus());
                                modelReport.setCustomerEmail(mPojo.getNewSales().get(i).getCustomerEmail());
                                modelReport.setCustomerMobile(mPojo.getNewSales().get(i).getCustomerMobile());
                                modelReport.setColor("0");
                                arraylistSale.add(modelReport);
                            }
                        }

                        // Re-clicking the open tab shows its matches. Switching tabs afterwards
                        // shows the other types' matches, not the full report, until All is chosen
                        // again.
                        if (strFrom.equals("enquiry"))
                            btnEnquiry.performClick();
                        else if (strFrom.equals("repairing"))
                            btnRepairing.performClick();
                        else
                            btnSale.performClick();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The EditText is read when Volley builds the body, not at the moment the search
                // label is tapped.
                params.put("keyword", search_keyword.getText().toString());
                params.put("user_id", session.getPreferences(ReportsActivity.this, "user_id"));
                System.out.println("ParameSter_response_srch" + params.toString());
                return params;
            }
        };
        // Uses the same single-attempt policy as the other Volley requests.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 3000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 20000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);

    }

    /**
     * Binds one ReportModel list to rv_report_item rows. As an inner class it uses the activity's
     * resources, strFrom and finish(). A new instance is made on every tab click, with that
     * moment's list and tab name.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private Context mContext;
        private List<ReportModel> arraylistReport;
        /**
         * Fixed at construction, it decides whether rows show the token line. It matches strFrom
         * because the same tab click sets both.
         */
        public String selected_type;

        public RecyclerAdapter(Context mContext, List<ReportModel> arraylistReport, String selected_type) {
            this.mContext = mContext;
            // The list is held by reference. Loaders replace the activity's field with a new list,
            // so this adapter keeps showing the old one until the next tab click builds a new
            // adapter.
            this.arraylistReport = arraylistReport;
            this.selected_type = selected_type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // create a new view
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rv_report_item, parent, false);
            return new RecyclerAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            // The position is stored on the holder because the click handler needs the row index.
            // Holders are reused, so it is refreshed on every bind.
            holder.post = position;

            ReportModel modelReport = arraylistReport.get(position);

            if (modelReport != null) {
                holder.txtName.setText(arraylistReport.get(position).getCustomerName());
                holder.txtDate.setText(arraylistReport.get(position).getCreatedDate());
                holder.txtStatus.setText(arraylistReport.get(position).getStatus());
                holder.txtEmail.setText(arraylistReport.get(position).getCustomerEmail());
                holder.txtContact.setText(arraylistReport.get(position).getCustomerMobile());
                // Color codes map 0 to bg_screen3, 1 to colorPrimary, 2 to green and 3 to yellow.
                // Any other code leaves the background untouched.
                if (modelReport.getColor().equals("0")) {
                    holder.relLayout.setBackgroundColor(getResources().getColor(R.color.bg_screen3));
                } else if (arraylistReport.get(position).getColor().equals("1")) {
                    holder.relLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else if (arraylistReport.get(position).getColor().equals("2")) {
                    holder.relLayout.setBackgroundColor(getResources().getColor(R.color.green));
                } else if (arraylistReport.get(position).getColor().equals("3")) {
                    holder.relLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
                }

                // Only the repairing tab shows tokens; a token of 42, for example, reads Token No:
                // 42. The other tabs hide the view.
                if (selected_type.equals("repairing")) {
                    holder.txtToken.setVisibility(View.VISIBLE);
                    holder.txtToken.setText("Token No: " + arraylistReport.get(position).getToken());
                } else {
                    holder.txtToken.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Sized by the list given at construction. The tab handler only creates an adapter
            // over a list that is non-null and non-empty.
            return arraylistReport.size();
        }

        /**
         * Holds one row's views and opens the detail screen for the tapped row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView txtName, txtDate, txtStatus, txtEmail, txtContact, txtToken;

            RelativeLayout relLayout;

            int post;

            /**
             * Each row view is looked up once per holder, so binding only sets text, visibility
             * and colors.
             */
            public ViewHolder(View v) {
                super(v);
                txtName = (TextView) v.findViewById(R.id.txtName);
                txtDate = (TextView) v.findViewById(R.id.txtDate);
                txtStatus = (TextView) v.findViewById(R.id.txtStatus);
                txtEmail = (TextView) v.findViewById(R.id.txtEmail);
                txtContact = (TextView) v.findViewById(R.id.txtContact);
                txtStatus = (TextView) v.findViewById(R.id.txtStatus);
                txtToken = (TextView) v.findViewById(R.id.token_number);
                relLayout = (RelativeLayout) v.findViewById(R.id.relLayout);
                // The whole row container is the click target.
                relLayout.setOnClickListener(this);
            }

            /**
             * strFrom picks the detail screen: enquiry, repairing, or sale for any other value.
             * Each one gets the row's id as the id extra. The activity finishes before the detail
             * screen starts, so it is not left on the back stack behind it.
             */
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (strFrom.equals("enquiry")) {
                    finish();
                    intent = new Intent(mContext, EnquiryDetailActivity.class);
                    // post is the index from the last bind, which is the row this holder currently
                    // shows.
                    intent.putExtra("id", arraylistReport.get(post).getId());
                } else if (strFrom.equals("repairing")) {
                    finish();
                    intent = new Intent(mContext, RepairingDetailActivity.class);
                    intent.putExtra("id", arraylistReport.get(post).getId());
                } else {
                    finish();
                    intent = new Intent(mContext, SaleDetailActivity.class);
                    intent.putExtra("id", arraylistReport.get(post).getId());
                }
                mContext.startActivity(intent);
            }
        }
    }
}
