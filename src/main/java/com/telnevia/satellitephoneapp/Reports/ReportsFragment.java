/*
 * Shows a report screen where five tab buttons choose what one RecyclerView lists: enquiries,
 * repairs, sales, complaints or sale commissions. Rows are fetched through Volley POST requests
 * that send the user_id stored by SessionManager. A full-report request refills three shared lists
 * (arraylistEnquiry, arraylistRepairing, arraylistSale). The five boolean flags and strFrom then
 * decide which list is shown and how the tabs and filter panels look. Date-wise, keyword,
 * spinner-filter and commission requests replace those lists or the adapter in the same way. init
 * wires every listener and starts the first fetches. A date-wise fetch runs only after an end date
 * is picked, and it reuses the start date picked earlier.
 */
package com.telnevia.satellitephoneapp.Reports;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.MySingleton;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.SessionManager;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.adapter.ArrayAdapterSpinner;
import com.telnevia.satellitephoneapp.adapter.ComissionAdapter;
import com.telnevia.satellitephoneapp.adapter.RecyclerAdapter;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both date pickers it opens, so every picked date arrives in onDateSet,
 * where strDateSel says whether it is the start or the end of the range.
 */
public class ReportsFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    private Activity mActivity;
    /**
     * Key under which newInstance stores the tab position in the fragment's arguments bundle.
     */
    private static final String ARG_POSITION = "position";
    private RecyclerView recyclerView ;
    private RecyclerAdapter adpter;
    /**
     * Start and end of the date range as dd-MM-yyyy strings built in onDateSet. Both are empty
     * until a date is picked and are sent as they are to the date-wise endpoint.
     */
    private String strFromDate="";
    private String strToDate="";
    /**
     * "start" or "end", set when a picker is shown or restored, so onDateSet knows which field the
     * picked date belongs to.
     */
    private String strDateSel="";
    /**
     * Mode string ("enquiry", "repairing" or "sale") handed to every RecyclerAdapter. The click
     * handlers also read it at tap time to choose which detail screen to open.
     */
    private String strFrom="enquiry";
    /**
     * Zero-padded day and month strings built by onDateSet. They are kept as fields and
     * overwritten on every pick.
     */
    private String day = "";
    private String month = "";

    /**
     * Warranty spinner entries. A spinner position indexes straight into this list, so its order
     * must match the adapter's data.
     */
    List<String> list=new ArrayList<>();
    /**
     * Supplier spinner entries. Entry 0 is "all", which matches the default value of supplierName.
     */
    ArrayList<String> arraylistimporterType=new ArrayList<>();
    ArrayList<String> category=new ArrayList<>();
    ArrayList<String> Brand=new ArrayList<>();
    /**
     * Tab selection flags, set together by each tab button. The response handlers of
     * reportsApi_new, getReportDateWise and get_Search_Report check them to decide which list to
     * put on screen. The commission button sets all five to false, so those handlers show none of
     * their three lists afterwards.
     */
    Boolean enquiry=true,sales=false,repairing=false,complaint=false,commission=false;
    EditText commisionrefnumber;
    Context context;
    Spinner warrantySpinner,supplierSpinner,categorySpinner,brandSpinner;
    ArrayAdapterSpinner arrayAdapterSpinner;
    ArrayAdapterSpinner supplierAdapterSpinner;
    ArrayAdapterSpinner categoryAdapterSpinner;
    ArrayAdapterSpinner brandAdapterSpinner;
    RelativeLayout commisionref,radioLayout;
    LinearLayout linearLayout;
    Global globalClass;
    TextView searchmobile;
    ComissionAdapter commissionAdapter;
    /**
     * Current category and model filters sent to the spinner-data endpoint. Both start as "all"
     * and are replaced when the matching spinner reports a selection.
     */
    String CategoryName = "all", ModelName = "all";
    /**
     * Brand spinner entries. The same list object is handed to the spinner adapter, so a spinner
     * position always indexes the entry shown at that position.
     */
    private ArrayList<String> modellist=new ArrayList<String>();


    private Button btnEnquiry, btnRepairing, btnSale,btnComplaint,comissionButton;
    TextView totalamt;
    private TextView txtHead,txtFromDate, txtToDate,txtSearch;
    private RelativeLayout relDate,relToken;
    /**
     * Rows from the latest response, one list per report type. Each handler replaces these lists
     * with new objects instead of clearing them, so an adapter built earlier keeps the old rows it
     * was given.
     */
    private List<ReportModel> arraylistEnquiry;
    private List<ReportModel> arraylistRepairing;
    private List<ReportModel> arraylistSale;
    private List<ReportModel> arraylistReport;


    SessionManager sessionManager;
    private EditText search_keyword;
    /**
     * Repair rows matching the chosen warranty value, rebuilt on every warranty spinner selection.
     */
    private List<ReportModel> sortedlist;
    /**
     * Commission rows from the latest getComissionData response.
     */
    private List<ReportModel> listcommission;
    String warrantytype;
    /**
     * Repair rows from the latest spinner-filter response.
     */
    private List<ReportModel> arratlistdata;
    /**
     * Current supplier filter for the spinner-data endpoint. It defaults to "all", the first
     * supplier entry.
     */
    String supplierName = "all";

    /**
     * Builds the fragment with its tab position in the arguments bundle, so the value survives
     * when the framework recreates the fragment.
     */
    public static ReportsFragment newInstance(int position) {
        ReportsFragment fragment = new ReportsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        System.out.println("Welcome Report Fragment");
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes false so the view is not attached here; the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so every findViewById in init finds its view in the inflated
        // layout.
        init(view);
    }

    /**
     * Looks up views and fills the fixed spinner lists. It then attaches every listener and, when
     * connected, starts the full report fetch and the model list fetch. Listeners are attached
     * before any request goes out, so a fast response always finds the views in place.
     */
    private void init(View view) {
        mActivity =getActivity();
        globalClass = new Global(mActivity);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        warrantySpinner = (Spinner) view.findViewById(R.id.warrantyspinner);
        supplierSpinner= (Spinner) view.findViewById(R.id.supplierspinner);
        categorySpinner = (Spinner) view.findViewById(R.id.categoryspinner);
        brandSpinner = (Spinner) view.findViewById(R.id.brandspinner);
        searchmobile=(TextView)view.findViewById(R.id.searchmobile);
        commisionref = (RelativeLayout) view.findViewById(R.id.commisionref);
        radioLayout = (RelativeLayout) view.findViewById(R.id.radioLayout);
        commisionrefnumber = (EditText) view.findViewById(R.id.commisionrefnumber);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear2);
        arrayAdapterSpinner = new ArrayAdapterSpinner(getActivity());
        supplierAdapterSpinner = new ArrayAdapterSpinner(getActivity());
        categoryAdapterSpinner = new ArrayAdapterSpinner(getActivity());
        brandAdapterSpinner = new ArrayAdapterSpinner(getActivity());
        // The list is a fragment field that outlives the view. Clearing it first keeps the entries
        // from being added again when the view is recreated and init runs a second time.
        list.clear();
        list.add("Select Warranty");
        list.add("Under Warranty");
        list.add("Out of Warranty");
        arrayAdapterSpinner.setData(list);
        warrantySpinner.setAdapter(arrayAdapterSpinner);

        // Every edit of the reference-number field sends a new commission request with the current
        // text. The responses replace the commission adapter in the order they arrive.
        commisionrefnumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getComissionData();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        // Filters the repair rows from the last full or search response by their warranty text.
        // For example, with three rows whose warranty is "Under Warranty", "Out of Warranty" and
        // null, picking "Out of Warranty" shows one row. Rows with a null warranty never pass
        // either filter. Position 0, "Select Warranty", falls to the last branch and shows every
        // repair row.
        warrantySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                warrantytype = list.get(i);
                  // A new list on each selection, so an adapter built from an earlier filter keeps
                  // its own rows.
                  sortedlist=new ArrayList<>();
                if(warrantytype!=null){
                    if(warrantytype.equals("Out of Warranty")){
                        totalamt.setVisibility(View.GONE);
                        sortedlist.clear();
                        for (int j=0;j<arraylistRepairing.size();j++){
                            if(arraylistRepairing.get(j).getWarranty() != null && arraylistRepairing.get(j).getWarranty().equals("Out of Warranty")){
                                sortedlist.add(arraylistRepairing.get(j));
                            }
                        }
                        totalamt.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Taps on filtered repair rows do nothing; the listener body is empty.
                        adpter = new RecyclerAdapter(mActivity, sortedlist, strFrom, new RecyclerAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(ReportModel item, View v) throws ParseException {



                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adpter);

                    }else if(warrantytype.equals("Under Warranty")){
                        totalamt.setVisibility(View.GONE);

                        sortedlist.clear();
                        for (int j=0;j<arraylistRepairing.size();j++){
                            if(arraylistRepairing.get(j).getWarranty() != null && arraylistRepairing.get(j).getWarranty().equals("Under Warranty")){

                                sortedlist.add(arraylistRepairing.get(j));
                            }
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        adpter = new RecyclerAdapter(mActivity, sortedlist, strFrom, new RecyclerAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(ReportModel item, View v) throws ParseException {



                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adpter);

                    }else {
                        totalamt.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adpter = new RecyclerAdapter(mActivity, arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(ReportModel item, View v) throws ParseException {



                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adpter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Supplier choices. The chosen text is sent to the spinner endpoint as supplier_name.
        arraylistimporterType.clear();
        arraylistimporterType.add("all");
        arraylistimporterType.add("Perfect Engineering");
        arraylistimporterType.add("M S Industries");
        arraylistimporterType.add("Yuri");
        arraylistimporterType.add("Everest Machine and Tools");
        arraylistimporterType.add("M R Tradelink");


        supplierAdapterSpinner.setData(arraylistimporterType);
        supplierSpinner.setAdapter(supplierAdapterSpinner);

        // Any supplier pick sends a new spinner-data request built from all three current filters.
        // Android also reports position 0 once after the spinner is first laid out, so a request
        // with the defaults goes out when the screen first shows.
        supplierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                supplierName = arraylistimporterType.get(i);
                getSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Category choices. The chosen text is sent to the spinner endpoint as category, and "all"
        // is first so it matches the CategoryName default.
        category.clear();
        category.add("all");
        category.add("Switch Type Welding Machine");
        category.add("Inverter Type Welding Machine");
        category.add("Stud Type Welding Machine");
        category.add("Regulator Type Welding Machine");
        category.add("Spot Welding Machine");
        category.add("TIG Welding Machine");
        category.add("MIG Welding Machine");
        category.add("ARC Inverter Welding Machine");
        category.add("Power Tool");

        categoryAdapterSpinner.setData(category);
        categorySpinner.setAdapter(categoryAdapterSpinner);

        // Works like the supplier listener: store the chosen category, then send a spinner-data
        // request with all three filters.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CategoryName = category.get(i);
                getSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A single placeholder keeps modellist non-empty until getModelSpinnerDataFromServer
        // replaces it with "all" followed by the server's models.
        modellist.add(" ");
        // Reads the model by position from modellist, which is the list the brand spinner's
        // adapter shows. It then sends a spinner-data request with the updated model filter.
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ModelName = modellist.get(i);
                getSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        // Source of the user_id sent with every request on this screen.
        sessionManager = new SessionManager();
        relDate = (RelativeLayout) view.findViewById(R.id.relDate);
        relToken = (RelativeLayout) view.findViewById(R.id.relToken);
        txtFromDate = (TextView) view.findViewById(R.id.txtFromDate);
        txtToDate = (TextView) view.findViewById(R.id.txtToDate);
        txtSearch=(TextView)view.findViewById(R.id.search);
        search_keyword=(EditText)view.findViewById(R.id.edit_text_tokennumber);
        btnEnquiry = (Button) view.findViewById(R.id.btnEnquiry);
        btnRepairing = (Button) view.findViewById(R.id.btnRepairing);
        btnSale = (Button) view.findViewById(R.id.btnSale);
        btnComplaint = (Button) view.findViewById(R.id.newtab);


        totalamt = (TextView) view.findViewById(R.id.totalamt);

        comissionButton = (Button) view.findViewById(R.id.commision);


        // Selects the enquiry tab and sends a full report fetch. Tab colours and filter panels
        // change only when that response arrives. Only the date labels are reset here; strFromDate
        // and strToDate keep their values.
        btnEnquiry.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                enquiry=true;
                sales=false;
                repairing=false;
                complaint=false;
                commission=false;
                reportsApi_new();
                txtFromDate.setText("From date");
                txtToDate.setText("To date");



            }
        });

        // Selects the repair tab. The response handler of reportsApi_new then shows the warranty
        // spinner, the token panel and the total amount line.
        btnRepairing.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                enquiry=false;
                sales=false;
                repairing=true;
                complaint=false;
                commission=false;

                reportsApi_new();
                txtFromDate.setText("From date");
                txtToDate.setText("To date");

            }
        });


        // Selects the sales tab. It works like the enquiry button, and the response handler sets
        // strFrom to "sale".
        btnSale.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                enquiry=false;
                sales=true;
                repairing=false;
                complaint=false;
                commission=false;
                reportsApi_new();
                txtFromDate.setText("From date");
                txtToDate.setText("To date");

            }
        });


        // Opens a picker on today's date. strDateSel is set right after show(), before the user
        // can pick, so onDateSet treats the result as the start date.
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(ReportsFragment.this,now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

                dpd.show(mActivity.getFragmentManager(), "startDate");
                strDateSel="start";
            }
        });

        // Opens the end-date picker. When a start date exists, it becomes the picker's minimum, so
        // an end date before the start cannot be chosen.
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(ReportsFragment.this,now.get(Calendar.YEAR), now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
                // If strFromDate cannot be parsed, mydate keeps today's date and today becomes the
                // minimum.
                if (strFromDate.length() > 0) {
                    // strFromDate is built in onDateSet as day-month-year
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    java.util.Calendar mydate = java.util.Calendar.getInstance();
                    try {
                        Date mDate = sdf.parse(strFromDate);
                        mydate.setTime(mDate);
                        System.out.println(mDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dpd.setMinDate(mydate);
                }

                // The tag must match the one onResume uses to find a restored end-date picker.
                dpd.show(mActivity.getFragmentManager(), "endtDate");
                strDateSel="end";
            }
        });

        // Both the search button and each keystroke in the keyword field send a keyword search.
        // The keyword is read from the field when Volley builds the request body.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_Search_Report();
            }
        });
        search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                get_Search_Report();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Selects the complaint tab. Its response branch shows the supplier, category and brand
        // spinners and lists the repair rows.
        btnComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enquiry=false;
                sales=false;
                repairing=false;
                complaint=true;
                commission=false;
                reportsApi_new();


            }
        });



        // Switches to commission mode without calling reportsApi_new. It clears all five flags,
        // shows the reference-number panel, hides the filters and colours the tabs itself. It then
        // fetches commission rows for the number typed so far.
        comissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enquiry=false;
                sales=false;
                repairing=false;
                complaint=false;
                commission=false;

                totalamt.setVisibility(View.GONE);
                commisionref.setVisibility(View.VISIBLE);
                radioLayout.setVisibility(View.GONE);
                warrantySpinner.setVisibility(View.GONE);
                supplierSpinner.setVisibility(View.GONE);
                categorySpinner.setVisibility(View.GONE);
                brandSpinner.setVisibility(View.GONE);
                relToken.setVisibility(View.VISIBLE);
                // strFrom is set to "repairing" here; getComissionData changes it to "sale" once a
                // non-empty list arrives.
                strFrom="repairing";


                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                btnComplaint.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                comissionButton.setBackgroundColor(getResources().getColor(R.color.white));
                btnSale.setTextColor(getResources().getColor(R.color.white));
                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                btnComplaint.setTextColor(getResources().getColor(R.color.white));
                comissionButton.setTextColor(getResources().getColor(R.color.tab_bg));
                getComissionData();
            }
        });

        // Re-sends the commission request with the current reference number.
        searchmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getComissionData();
            }
        });


        // Tints the next_arrow drawable white. SRC_ATOP paints the colour only over the drawable's
        // own non-transparent pixels.
        int color1 = Color.parseColor("#ffffff"); //The color u want
        PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
        getResources().getDrawable(R.drawable.next_arrow).setColorFilter(color1,mMode);


        // "All" hides both filter panels and refetches the whole report. "Datewise" and
        // "tokenwise" only switch which panel is visible; nothing is fetched until a date or
        // keyword is entered.
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rgReport);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                switch (radioButtonId) {
                    case R.id.radioAll:
                        relDate.setVisibility(View.GONE);
                        relToken.setVisibility(View.GONE);
                        reportsApi_new();
                        break;
                    case R.id.radioDatewise:
                        relToken.setVisibility(View.GONE);
                        relDate.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radiotokenwise:
                        relToken.setVisibility(View.VISIBLE);
                        relDate.setVisibility(View.GONE);
                        break;
                }
            }
        });


        // Without connectivity only a toast is shown, and neither the full report nor the model
        // list is requested. The spinner listeners can still send spinner-data requests.
        if(NetworkUtil.getConnectivityStatus(mActivity) != NetworkUtil.TYPE_NOT_CONNECTED){
            reportsApi_new();
            getModelSpinnerDataFromServer();
        }else{
            globalClass.showCustomToast(mActivity,getResources().getString(R.string.plz_chk_internet));
        }

    }

    /**
     * Runs on every return to the screen and refetches the full report. On first display this
     * comes on top of the fetch started in init.
     */
    @Override
    public void onResume() {
        super.onResume();

        System.out.println("on Resume invoked");
        // After recreation the fragment manager restores an open picker dialog, but not the
        // listener passed to newInstance or which date it picks, so both are set again here. The
        // tags must stay "startDate" and "endtDate", the ones used in show().
        DatePickerDialog dpd = (DatePickerDialog) mActivity.getFragmentManager().findFragmentByTag("startDate");
        // If both pickers were restored, the end-date block runs second, so strDateSel ends as
        // "end".
        if(dpd != null) {
            dpd.setOnDateSetListener(this);
            strDateSel="start";
        }
        DatePickerDialog dpd1 = (DatePickerDialog) mActivity.getFragmentManager().findFragmentByTag("endtDate");
        if(dpd1 != null) {
            dpd1.setOnDateSetListener(this);
            strDateSel="end";
        }

        reportsApi_new();
    }


    /**
     * Turns the picked date into a dd-MM-yyyy string. monthOfYear is zero-based, so one is added.
     * For example, day 7 with monthOfYear 0 gives "07" and "01", stored as "07-01-" followed by
     * the four-digit year. That matches the pattern the end-date picker uses to parse strFromDate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        int localMonth = (monthOfYear + 1);
        // Pads single digits so every day and month takes two characters, as the dd and MM fields
        // expect.
        if (dayOfMonth <= 9) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }

        if (localMonth <= 9) {
            month = "0" + localMonth;
        } else {
            month = String.valueOf(localMonth);
        }

        // Picking a start date only stores and shows it. Picking an end date also sends the
        // date-wise request, so the start must be picked first or an empty fromdate is sent.
        if (strDateSel.equals("start")) {
            strFromDate = day + "-" + month + "-" + year;
            txtFromDate.setText(strFromDate);
            txtFromDate.setTextColor(getResources().getColor(R.color.white));
        }else{
            strToDate= day + "-" + month + "-" + year;
            txtToDate.setText(strToDate);
            txtToDate.setTextColor(getResources().getColor(R.color.white));
            getReportDateWise();
        }

    }

    /**
     * Sends a full report fetch when connected and does nothing when offline. The response is
     * parsed with ReportResponse.parse and a null result only shows a toast. Otherwise the three
     * row lists are rebuilt and the first true flag, in the order enquiry, sales, repairing,
     * complaint, picks which list and tab styling to show.
     */
    private void reportsApi_new() {
        if (NetworkUtil.getConnectivityStatus(mActivity) != NetworkUtil.TYPE_NOT_CONNECTED) {
           // Shown before the request goes out and dismissed in both the response and error
           // handlers. The user can cancel it, which only hides the dialog; the request keeps
           // running.
           final ProgressDialog dialog = new ProgressDialog(mActivity);
            dialog.show();
            dialog.setCancelable(true);
            // No dimming and a transparent window, so only the custom spinner layout is visible.
            // The layout is set after show() because the dialog installs its own layout when it is
            // first shown, which would replace one set earlier.
            dialog.getWindow().setDimAmount(0f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_progress);


            StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_REPORTS_URL,
                    new com.android.volley.Response.Listener<String>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            // Dismissed before the isAdded check, so the progress spinner goes
                            // away even when the fragment has already left the screen.
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            System.out.println("All Data Response"+response.toString());

                            // A fragment that has left its screen has nothing to show the rows on.
                            if (!isAdded()) {
                                return;
                            }

                            ReportResponse reportResponse = ReportResponse.parse(response);
                            if (reportResponse == null) {
                                Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each list is rebuilt from the response, so the warranty filter and
                            // the detail handlers always see the latest rows.
                            arraylistEnquiry = new ArrayList<ReportModel>();
                            if(reportResponse.getEnquiry() != null && reportResponse.getEnquiry().size() != 0) {
                                for (int i = 0; i < reportResponse.getEnquiry().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setId(reportResponse.getEnquiry().get(i).getId());
                                    models.setCustomerName(reportResponse.getEnquiry().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getEnquiry().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getEnquiry().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getEnquiry().get(i).getCustomerEmail());
                                    models.setCustomerMobile(reportResponse.getEnquiry().get(i).getCustomerMobile());
                                    models.setCustomerArea(reportResponse.getEnquiry().get(i).getCustomerArea());
                                    // Enquiry and sale rows get the fixed colour value "0"; repair
                                    // rows take theirs from the server.
                                    models.setColor("0");
                                    arraylistEnquiry.add(models);
                                }

                            }
                            arraylistRepairing = new ArrayList<ReportModel>();
                            if(reportResponse.getRepairing() != null && reportResponse.getRepairing().size() != 0) {
                                for (int i = 0; i < reportResponse.getRepairing().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setId(reportResponse.getRepairing().get(i).getId());
                                    models.setCustomerName(reportResponse.getRepairing().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getRepairing().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getRepairing().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getRepairing().get(i).getCustomerMobile());
                                    models.setCustomerMobile(reportResponse.getRepairing().get(i).getInvoiceNumber());
                                    models.setToken(reportResponse.getRepairing().get(i).getToken());
                                    models.setColor(reportResponse.getRepairing().get(i).getColor());
                                    models.setRepairingamt(reportResponse.getRepairing().get(i).getRepairingamt());
                                    models.setTotalamount(reportResponse.getRepairing().get(i).getTotalamount());
                                    models.setWarranty(reportResponse.getRepairing().get(i).getwarranty());
                                    models.setColorbtn(reportResponse.getRepairing().get(i).getColorbtn());

                                    arraylistRepairing.add(models);
                                    // The label is overwritten on each row, so it ends with the
                                    // last row's total. For rows with totals 100, 250 and 80, it
                                    // reads "Total amount : 80".
                                    totalamt.setText("Total amount : "+reportResponse.getRepairing().get(i).getTotalamount());

                                }

                            }
                            arraylistSale = new ArrayList<ReportModel>();
                            if(reportResponse.getNewSales() != null && reportResponse.getNewSales().size() != 0) {
                                for (int i = 0; i < reportResponse.getNewSales().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setId(reportResponse.getNewSales().get(i).getId());
                                    models.setCustomerName(reportResponse.getNewSales().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getNewSales().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getNewSales().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getNewSales().get(i).getCustomerEmail());
                                    models.setCustomerMobile(reportResponse.getNewSales().get(i).getCustomerMobile());
                                    models.setColor("0");
                                    arraylistSale.add(models);

                                }

                            }

                            // Each branch sets the visible filter panels, highlights its own tab
                            // in white with tab_bg text and resets the other four, then shows its
                            // list. When no flag is true (commission mode), the last branch only
                            // makes the RecyclerView visible and keeps whatever adapter it has.
                            if(enquiry){
                                radioLayout.setVisibility(View.VISIBLE);
                                strFrom="enquiry";
                                totalamt.setVisibility(View.GONE);
                                commisionref.setVisibility(View.GONE);
                                warrantySpinner.setVisibility(View.GONE);
                                supplierSpinner.setVisibility(View.GONE);
                                categorySpinner.setVisibility(View.GONE);
                                brandSpinner.setVisibility(View.GONE);
                                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.white));
                                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnComplaint.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                comissionButton.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnEnquiry.setTextColor(getResources().getColor(R.color.tab_bg));
                                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                                btnSale.setTextColor(getResources().getColor(R.color.white));
                                btnComplaint.setTextColor(getResources().getColor(R.color.white));
                                comissionButton.setTextColor(getResources().getColor(R.color.white));
                                recyclerView.setVisibility(View.VISIBLE);

                                // An empty enquiry list hides the RecyclerView instead of showing
                                // an empty one.
                                if(arraylistEnquiry != null && arraylistEnquiry.size() != 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // The click handler reads strFrom when a row is tapped, not
                                    // when the adapter is built. It opens the matching detail
                                    // activity with the row's id as the "id" extra.
                                    adpter = new RecyclerAdapter(mActivity, arraylistEnquiry, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                        @Override
                                        public void onItemClick(ReportModel item, View v) throws ParseException {
                                            Intent intent = null;
                                            Log.e("Click","Enquiry");
                                            if(strFrom.equals("enquiry")){
                                                intent = new Intent(getContext(),EnquiryDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }else if(strFrom.equals("repairing")){
                                                intent = new Intent(getContext(),RepairingDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }else if(strFrom.equals("sale")){
                                                intent = new Intent(getContext(),SaleDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }
                                            getContext().startActivity(intent);


                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                    recyclerView.setAdapter(adpter);
                                } else{
                                    recyclerView.setVisibility(View.GONE);
                                }

                            }else if(sales){
                                radioLayout.setVisibility(View.VISIBLE);
                                totalamt.setVisibility(View.GONE);
                                warrantySpinner.setVisibility(View.GONE);
                                supplierSpinner.setVisibility(View.GONE);
                                categorySpinner.setVisibility(View.GONE);
                                brandSpinner.setVisibility(View.GONE);
                                strFrom="sale";
                                commisionref.setVisibility(View.GONE);

                                btnSale.setBackgroundColor(getResources().getColor(R.color.white));
                                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnComplaint.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                comissionButton.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnSale.setTextColor(getResources().getColor(R.color.tab_bg));
                                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                                btnComplaint.setTextColor(getResources().getColor(R.color.white));
                                comissionButton.setTextColor(getResources().getColor(R.color.white));
                                // Same flow as the enquiry branch: a sale row tap opens the detail
                                // screen chosen by strFrom, passing the row id.
                                if(arraylistSale != null && arraylistSale.size() != 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adpter = new RecyclerAdapter(mActivity, arraylistSale, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                        @Override
                                        public void onItemClick(ReportModel item, View v) throws ParseException {
                                            Intent intent = null;

                                            if(strFrom.equals("enquiry")){
                                                intent = new Intent(getContext(),EnquiryDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }else if(strFrom.equals("repairing")){
                                                intent = new Intent(getContext(),RepairingDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }else if(strFrom.equals("sale")){
                                                intent = new Intent(getContext(),SaleDetailActivity.class);
                                                intent.putExtra("id",item.getId());
                                            }
                                            getContext().startActivity(intent);


                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                    recyclerView.setAdapter(adpter);
                                } else{
                                    recyclerView.setVisibility(View.GONE);
                                }


                            }else if(repairing){
                                // Repair mode shows the token panel, the warranty spinner and the
                                // total amount line, and hides the date panel.
                                relDate.setVisibility(View.GONE);
                                relToken.setVisibility(View.VISIBLE);
                                totalamt.setVisibility(View.VISIBLE);
                                commisionref.setVisibility(View.GONE);
                                radioLayout.setVisibility(View.VISIBLE);
                                strFrom="repairing";
                                warrantySpinner.setVisibility(View.VISIBLE);
                                supplierSpinner.setVisibility(View.GONE);
                                categorySpinner.setVisibility(View.GONE);
                                brandSpinner.setVisibility(View.GONE);

                                btnRepairing.setBackgroundColor(getResources().getColor(R.color.white));
                                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnComplaint.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                comissionButton.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnRepairing.setTextColor(getResources().getColor(R.color.tab_bg));
                                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                                btnSale.setTextColor(getResources().getColor(R.color.white));
                                btnComplaint.setTextColor(getResources().getColor(R.color.white));
                                comissionButton.setTextColor(getResources().getColor(R.color.white));
                                if(arraylistRepairing != null && arraylistRepairing.size() != 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Taps on repair rows do nothing here; the listener body is
                                    // empty.
                                    adpter = new RecyclerAdapter(mActivity, arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                        @Override
                                        public void onItemClick(ReportModel item, View v) throws ParseException {



                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                    recyclerView.setAdapter(adpter);
                                } else{
                                    recyclerView.setVisibility(View.GONE);
                                }



                            }else if(complaint){
                                totalamt.setVisibility(View.GONE);
                                radioLayout.setVisibility(View.GONE);
                                commisionref.setVisibility(View.GONE);
                                warrantySpinner.setVisibility(View.GONE);
                                supplierSpinner.setVisibility(View.VISIBLE);
                                categorySpinner.setVisibility(View.VISIBLE);
                                brandSpinner.setVisibility(View.VISIBLE);

                                btnComplaint.setBackgroundColor(getResources().getColor(R.color.white));
                                btnRepairing.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnEnquiry.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                btnSale.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                                comissionButton.setBackgroundColor(getResources().getColor(R.color.tab_bg));

                                btnComplaint.setTextColor(getResources().getColor(R.color.tab_bg));
                                btnRepairing.setTextColor(getResources().getColor(R.color.white));
                                btnEnquiry.setTextColor(getResources().getColor(R.color.white));
                                btnSale.setTextColor(getResources().getColor(R.color.white));
                                comissionButton.setTextColor(getResources().getColor(R.color.white));

                                if(arraylistRepairing != null && arraylistRepairing.size() != 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adpter = new RecyclerAdapter(mActivity, arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                        @Override
                                        public void onItemClick(ReportModel item, View v) throws ParseException {



                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                    recyclerView.setAdapter(adpter);
                                } else{
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                            else{


                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                // On a network or server error, shows a generic toast and closes the progress
                // dialog; the lists and adapter are left as they were.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }) {
                // Volley calls this when it builds the POST body, so user_id is read from
                // SessionManager at send time.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id",sessionManager.getPreferences(mActivity,"user_id"));
                    System.out.println("Parameter_response"+params.toString());
                    return params;
                }

            };

            // 20-second timeout. retry() rethrows at once, so Volley reports the first failure to
            // the error listener and never resends; the retry count is only what the policy
            // reports.
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 20000;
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
            // Caching is off, so every call reaches the server.
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getContext()).addToRequestque(stringRequest);
        }
    }

    /**
     * Posts the current category, supplier and model filters with the user id. The response's
     * repairing rows are listed in repair mode whatever tab flag is set. Each spinner selection
     * sends one such request, and a later response replaces the adapter from an earlier one.
     */
    public void getSpinnerData(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_SPINNER_DATA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Spiner Response"+response.toString());

                        ReportResponse reportResponse = ReportResponse.parse(response);
                        if (reportResponse == null) {
                            Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // Filled only from the response's repairing array; enquiry and sale data
                        // in the response are ignored.
                        arratlistdata = new ArrayList<ReportModel>();
                        if(reportResponse.getRepairing() != null && reportResponse.getRepairing().size() != 0) {
                            for (int i = 0; i < reportResponse.getRepairing().size(); i++) {
                                ReportModel models = new ReportModel();
                                models.setRepairingamt(reportResponse.getRepairing().get(i).getRepairingamt());
                                models.setId(reportResponse.getRepairing().get(i).getId());
                                models.setCustomerName(reportResponse.getRepairing().get(i).getCustomerName());
                                models.setCreatedDate(reportResponse.getRepairing().get(i).getCreatedDate());
                                models.setStatus(reportResponse.getRepairing().get(i).getStatus());
                                models.setCustomerEmail(reportResponse.getRepairing().get(i).getCustomerMobile());
                                models.setCustomerMobile(reportResponse.getRepairing().get(i).getInvoiceNumber());
                                models.setToken(reportResponse.getRepairing().get(i).getToken());
                                models.setColor(reportResponse.getRepairing().get(i).getColor());
                                models.setColorbtn(reportResponse.getRepairing().get(i).getColorbtn());

                                arratlistdata.add(models);

                            }

                        }

                        // Mode "repairing" is passed directly rather than strFrom, so the adapter
                        // always treats these rows as repairs.
                        adpter = new RecyclerAdapter(getContext(), arratlistdata, "repairing", new RecyclerAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(ReportModel item, View v) throws ParseException {



                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adpter);

                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows Volley's error message, if any, as a toast.
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("category",CategoryName);
                params.put("supplier_name",supplierName);
                params.put("user_id",sessionManager.getPreferences(mActivity,"user_id"));
                 params.put("model",ModelName);

                System.out.println("Spinner Param"+params.toString());
                return params;
            }

        };

        // 3-second timeout, and, as in the other requests, the first failure is final.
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
        MySingleton.getInstance(getContext()).addToRequestque(stringRequest);


    }

    /**
     * Fetches the report for strFromDate through strToDate. The response is parsed twice. First
     * org.json handles empty arrays: each empty array gets an empty adapter. Then Gson rebuilds
     * all three lists and shows the one whose flag is set.
     */
    public void getReportDateWise() {
        Log.e("Datefilter",GetUrls.GET_REPORTS_DATEWISE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_REPORTS_DATEWISE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Datewise Response"+response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getJSONArray throws when a key is missing. The catch then skips the
                            // rest of this first pass, but the Gson pass below still runs.
                            JSONArray jsonArrayEnquiry = obj.getJSONArray("enquiry");
                            JSONArray jsonArraySale = obj.getJSONArray("new_sales");
                            JSONArray jsonArrayRepairing = obj.getJSONArray("repairing");

                            if(jsonArrayEnquiry.length()==0){
                                arraylistEnquiry = new ArrayList<ReportModel>();
                                arraylistEnquiry.clear();
                                if(enquiry){
                                    adpter = new RecyclerAdapter(getContext(), arraylistEnquiry, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                        @Override
                                        public void onItemClick(ReportModel item, View v) throws ParseException {



                                        }
                                    });
                                    recyclerView.setAdapter(adpter);
                                }

                            }
                            // Unlike the enquiry case, an empty sales or repairing array replaces
                            // the adapter whatever tab is active. Later steps override this only
                            // for the active tab's list.
                            if(jsonArraySale.length()==0){
                                arraylistSale = new ArrayList<ReportModel>();
                                arraylistSale.clear();
                                adpter = new RecyclerAdapter(getContext(), arraylistSale, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {



                                    }
                                });
                                recyclerView.setAdapter(adpter);
                            }
                            if(jsonArrayRepairing.length()==0) {
                                arraylistRepairing = new ArrayList<ReportModel>();
                                arraylistRepairing.clear();
                                adpter = new RecyclerAdapter(getContext(), arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {



                                    }
                                });
                                recyclerView.setAdapter(adpter);
                                // With no repair rows in range, the total amount line is hidden.
                                totalamt.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If Gson fails, reportResponse stays null and the three lists below are
                        // rebuilt empty.
                        Gson gson = new Gson();
                        ReportResponse reportResponse = null;
                        try {
                            reportResponse = gson.fromJson(response,ReportResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        arraylistEnquiry = new ArrayList<ReportModel>();
                        if(reportResponse != null) {
                            if(reportResponse.getEnquiry() != null && reportResponse.getEnquiry().size() != 0) {
                                for (int i = 0; i < reportResponse.getEnquiry().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setId(reportResponse.getEnquiry().get(i).getId());
                                    models.setCustomerName(reportResponse.getEnquiry().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getEnquiry().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getEnquiry().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getEnquiry().get(i).getCustomerEmail());
                                    models.setCustomerMobile(reportResponse.getEnquiry().get(i).getCustomerMobile());
                                    models.setCustomerArea(reportResponse.getEnquiry().get(i).getCustomerArea());
                                    models.setColor("0");
                                    arraylistEnquiry.add(models);
                                }

                            }
                        }
                        // Sets only the adapter; no layout manager is set in this handler.
                        if(enquiry){
                                adpter = new RecyclerAdapter(getContext(), arraylistEnquiry, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {



                                    }
                                });
                                recyclerView.setAdapter(adpter);


                        }

                        // Repair rows here carry no total amount or warranty, unlike those built
                        // by reportsApi_new.
                        arraylistRepairing = new ArrayList<ReportModel>();
                        if(reportResponse != null) {
                            if(reportResponse.getRepairing() != null && reportResponse.getRepairing().size() != 0) {
                                for (int i = 0; i < reportResponse.getRepairing().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setRepairingamt(reportResponse.getRepairing().get(i).getRepairingamt());
                                    models.setId(reportResponse.getRepairing().get(i).getId());
                                    models.setCustomerName(reportResponse.getRepairing().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getRepairing().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getRepairing().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getRepairing().get(i).getCustomerMobile());
                                    models.setCustomerMobile(reportResponse.getRepairing().get(i).getInvoiceNumber());
                                    models.setToken(reportResponse.getRepairing().get(i).getToken());
                                    models.setColor(reportResponse.getRepairing().get(i).getColor());
                                    models.setColorbtn(reportResponse.getRepairing().get(i).getColorbtn());

                                    arraylistRepairing.add(models);

                                }

                            }
                        }
                        if(repairing){

                                adpter = new RecyclerAdapter(getContext(), arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {



                                    }
                                });
                                recyclerView.setAdapter(adpter);


                        }


                        arraylistSale = new ArrayList<ReportModel>();
                        if(reportResponse != null){
                            if(reportResponse.getNewSales() != null && reportResponse.getNewSales().size() != 0) {
                                for (int i = 0; i < reportResponse.getNewSales().size(); i++) {
                                    ReportModel models = new ReportModel();
                                    models.setId(reportResponse.getNewSales().get(i).getId());
                                    models.setCustomerName(reportResponse.getNewSales().get(i).getCustomerName());
                                    models.setCreatedDate(reportResponse.getNewSales().get(i).getCreatedDate());
                                    models.setStatus(reportResponse.getNewSales().get(i).getStatus());
                                    models.setCustomerEmail(reportResponse.getNewSales().get(i).getCustomerEmail());
                                    models.setCustomerMobile(reportResponse.getNewSales().get(i).getCustomerMobile());
                                    models.setColor("0");
                                    arraylistSale.add(models);

                                }

                            }
                        }
                        // Sales rows replace the adapter only in sales mode; the same rule applies
                        // to the enquiry and repairing blocks above.
                        if(sales){
                                adpter = new RecyclerAdapter(getContext(), arraylistSale, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {



                                    }
                                });
                                recyclerView.setAdapter(adpter);


                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Both dates go in the dd-MM-yyyy form built by onDateSet, read when Volley builds the
            // body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("fromdate", strFromDate);
                params.put("todate", strToDate);
                params.put("user_id",sessionManager.getPreferences(mActivity,"user_id"));
                System.out.println("Parameter_response"+params.toString());
                return params;
            }

        };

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
        MySingleton.getInstance(getContext()).addToRequestque(stringRequest);


    }
    /**
     * Posts the typed reference mobile number with the user id and reads commission rows from the
     * response's new_sales array. A non-empty array switches strFrom to "sale" and shows the rows.
     * An empty or missing array gives an adapter over the empty list, whose tap handler can send a
     * settlement request, followed by a "No Record found" toast.
     */
    public void getComissionData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_COMISSIONREF_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Datewise Response"+response.toString());
                        ReportResponse reportResponse = ReportResponse.parse(response);
                        if (reportResponse == null) {
                            Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        listcommission = new ArrayList<ReportModel>();
                        listcommission.clear();
                        if(reportResponse.getNewSales() != null && reportResponse.getNewSales().size() != 0) {
                            for (int i = 0; i < reportResponse.getNewSales().size(); i++) {
                                ReportModel models = new ReportModel();
                                models.setId(reportResponse.getNewSales().get(i).getId());
                                models.setCustomerName(reportResponse.getNewSales().get(i).getCustomerName());
                                models.setCreatedDate(reportResponse.getNewSales().get(i).getCreatedDate());
                                models.setStatus(reportResponse.getNewSales().get(i).getStatus());
                                models.setCustomerEmail(reportResponse.getNewSales().get(i).getCustomerEmail());
                                models.setCustomerMobile(reportResponse.getNewSales().get(i).getCustomerMobile());
                                models.setCommission(reportResponse.getNewSales().get(i).getCommission());
                                models.setCommissionPercentage(reportResponse.getNewSales().get(i).getCommissionPercentage());
                                models.setReferenceMob(reportResponse.getNewSales().get(i).getReferenceMob());
                                models.setReferenceName(reportResponse.getNewSales().get(i).getReferenceName());
                                models.setSettle(reportResponse.getNewSales().get(i).getSettle());
                                // The colour value "comission" marks these rows for the adapter.
                                models.setColor("comission");
                                listcommission.add(models);

                            }
                            if(listcommission.size()>0) {
                                strFrom = "sale";
                                recyclerView.setVisibility(View.VISIBLE);
                                // The adapter also receives this fragment. The tap handler only
                                // installs an empty click listener on the row's linear view, a new
                                // one on every tap.
                                commissionAdapter = new ComissionAdapter(mActivity, ReportsFragment.this, listcommission, new ComissionAdapter.OnItemClickListner() {
                                    @Override
                                    public void onItemClick(ReportModel item, View v) throws ParseException {

                                        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear);
                                        linearLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {


                                            }
                                        });

                                    }
                                });
                                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                recyclerView.setAdapter(commissionAdapter);




                            }else{
                             Toast.makeText(getContext(), "No Record found",Toast.LENGTH_LONG).show();
                            }

                        }else{
                            recyclerView.setVisibility(View.VISIBLE);
                            // In this adapter a tap installs a listener on the row's settle view.
                            // The listener sends a settlement only for rows whose settle value is
                            // "0".
                            commissionAdapter = new ComissionAdapter(mActivity, ReportsFragment.this, listcommission, new ComissionAdapter.OnItemClickListner() {
                                @Override
                                public void onItemClick(final ReportModel item, View v) throws ParseException {

                                    TextView settle =(TextView)v.findViewById(R.id.settle);
                                    settle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Sends a settlement only when the row's settle value
                                            // is "0"; other values do nothing.
                                            if (item.getSettle().equals("0")){
                                                setpaidSettle(item.getId());
                                            }

                                        }
                                    });

                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                            recyclerView.setAdapter(commissionAdapter);

                            Toast.makeText(getContext(), "No Record found",Toast.LENGTH_LONG).show();

                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",sessionManager.getPreferences(mActivity,"user_id"));
                // Read at send time, so the request carries the field's text as typed when Volley
                // builds the body, even if more was typed in between.
                params.put("mobile", commisionrefnumber.getText().toString());
                System.out.println("Parameter_response"+params.toString());
                return params;
            }

        };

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
        MySingleton.getInstance(getContext()).addToRequestque(stringRequest);


    }

    /**
     * Posts the commission row's id to mark it paid. On any successful response it refetches the
     * commission list, so the row's updated settle state shows; the response body is not checked.
     */
    public void setpaidSettle(final String  id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.SET_PAID_COMMISSION,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Settled Response"+response.toString());

                // The refetch uses the current reference-number text, so the list shown matches
                // the current search.
                getComissionData();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                // Only the row id is sent; no user_id goes with this request.
                params.put("id",id);
                System.out.println("Parameter_response"+params.toString());
                return params;
            }

        };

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
        MySingleton.getInstance(getContext()).addToRequestque(stringRequest);


    }

    /**
     * Loads the brand spinner's model list. It uses the AppController queue instead of
     * MySingleton, and sets no retry policy or cache flag of its own.
     */
    private void getModelSpinnerDataFromServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,GetUrls.MODEL_URL,
                new com.android.volley.Response.Listener<String>() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        // A fragment that has left its screen has no spinner to fill.
                        if (!isAdded()) {
                            // Checked before touching views or getActivity(), which have no screen
                            // to work with once the fragment is detached.
                            return;
                        }

                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray  jsonArray_model = jsonobject.getJSONArray("model");
                            // Clearing first drops the " " placeholder, and "all" goes in at
                            // position 0 so it matches the ModelName default.
                            modellist.clear();
                            modellist.add("all");
                            for(int i=0;i<jsonArray_model.length();i++) {
                                JSONObject modelRow = jsonArray_model.getJSONObject(i);
                                // getString throws when a row has no model_value. The catch then
                                // leaves modellist with the entries read so far, and the spinner
                                // adapter is not replaced.
                                String modelValue = modelRow.getString("model_value");
                                modellist.add(modelValue);
                            }
                            ArrayAdapterSpinner arrayModelSpinner = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                arrayModelSpinner=new ArrayAdapterSpinner(getActivity());
                            }
                            // The spinner's adapter is built over modellist itself, so positions
                            // reported to the brand listener index this same list.
                            arrayModelSpinner.setData(modellist);
                            brandSpinner.setAdapter(arrayModelSpinner);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",sessionManager.getPreferences(getActivity(),"user_id"));
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the search field's keyword with the user id. It rebuilds the repair, enquiry and sale
     * lists from the response and shows only the list whose flag is set. In complaint or
     * commission mode all three lists are refreshed but the adapter is not replaced.
     */
    public void get_Search_Report() {
        System.out.println("Selected Button"+strFrom);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GetUrls.GET_SEARCH_REPORTS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("srch response Response"+response.toString());
                        ReportResponse reportResponse = ReportResponse.parse(response);
                        if (reportResponse == null) {
                            Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Search results replace arraylistRepairing, so a warranty filter applied
                        // later works on these rows. They carry no warranty value.
                        arraylistRepairing = new ArrayList<ReportModel>();
                        if(reportResponse.getRepairing() != null && reportResponse.getRepairing().size() != 0) {
                            for (int i = 0; i < reportResponse.getRepairing().size(); i++) {
                                ReportModel models = new ReportModel();
                                models.setId(reportResponse.getRepairing().get(i).getId());
                                models.setCustomerName(reportResponse.getRepairing().get(i).getCustomerName());
                                models.setCreatedDate(reportResponse.getRepairing().get(i).getCreatedDate());
                                models.setStatus(reportResponse.getRepairing().get(i).getStatus());
                                models.setCustomerEmail(reportResponse.getRepairing().get(i).getCustomerMobile());
                                models.setCustomerMobile(reportResponse.getRepairing().get(i).getInvoiceNumber());
                                models.setToken(reportResponse.getRepairing().get(i).getToken());
                                models.setColor(reportResponse.getRepairing().get(i).getColor());

                                arraylistRepairing.add(models);

                            }
                        }
                        if(repairing){
                            adpter = new RecyclerAdapter(getContext(), arraylistRepairing, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                @Override
                                public void onItemClick(ReportModel item, View v) throws ParseException {



                                }
                            });
                            recyclerView.setAdapter(adpter);

                        }
                        arraylistEnquiry = new ArrayList<ReportModel>();
                        if(reportResponse.getEnquiry() != null && reportResponse.getEnquiry().size() != 0) {
                              System.out.println("Welcome getEnquiry");
                            for (int i = 0; i < reportResponse.getEnquiry().size(); i++) {
                                ReportModel models = new ReportModel();
                                models.setId(reportResponse.getEnquiry().get(i).getId());
                                models.setCustomerName(reportResponse.getEnquiry().get(i).getCustomerName());
                                models.setCreatedDate(reportResponse.getEnquiry().get(i).getCreatedDate());
                                models.setStatus(reportResponse.getEnquiry().get(i).getStatus());
                                models.setCustomerEmail(reportResponse.getEnquiry().get(i).getCustomerEmail());
                                models.setCustomerMobile(reportResponse.getEnquiry().get(i).getCustomerMobile());
                                models.setCustomerArea(reportResponse.getEnquiry().get(i).getCustomerArea());
                                models.setColor("0");
                                arraylistEnquiry.add(models);

                            }

                        }
                        if(enquiry){
                            adpter = new RecyclerAdapter(getContext(), arraylistEnquiry, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                @Override
                                public void onItemClick(ReportModel item, View v) throws ParseException {



                                }
                            });
                            recyclerView.setAdapter(adpter);

                        }
                        arraylistSale = new ArrayList<ReportModel>();
                        if(reportResponse.getNewSales() != null && reportResponse.getNewSales().size() != 0) {
                            for (int i = 0; i < reportResponse.getNewSales().size(); i++) {
                                ReportModel models = new ReportModel();
                                models.setId(reportResponse.getNewSales().get(i).getId());
                                models.setCustomerName(reportResponse.getNewSales().get(i).getCustomerName());
                                models.setCreatedDate(reportResponse.getNewSales().get(i).getCreatedDate());
                                models.setStatus(reportResponse.getNewSales().get(i).getStatus());
                                models.setCustomerEmail(reportResponse.getNewSales().get(i).getCustomerEmail());
                                models.setCustomerMobile(reportResponse.getNewSales().get(i).getCustomerMobile());
                                // Sale rows from a search also keep the reference name and mobile,
                                // which the full report fetch does not copy.
                                models.setReferenceName(reportResponse.getNewSales().get(i).getReferenceName());
                                models.setReferenceMob(reportResponse.getNewSales().get(i).getReferenceMob());
                                models.setColor("0");
                                arraylistSale.add(models);

                            }

                        }
                        if(sales){
                            adpter = new RecyclerAdapter(getContext(), arraylistSale, strFrom, new RecyclerAdapter.OnItemClickListner() {
                                @Override
                                public void onItemClick(ReportModel item, View v) throws ParseException {



                                }
                            });
                            recyclerView.setAdapter(adpter);


                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The keyword is read when Volley builds the body, and every keystroke sends a
                // request, so responses can arrive for keywords the user has already typed past.
                params.put("keyword", search_keyword.getText().toString());
                params.put("user_id",sessionManager.getPreferences(mActivity,"user_id"));
                System.out.println("ParameSter_response_srch"+params.toString());
                return params;
            }

        };

        // 3-second timeout with the same no-retry behaviour as the other requests; retry()
        // rethrows at once, whatever count the policy reports.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 3000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 40000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getContext()).addToRequestque(stringRequest);


    }


}
