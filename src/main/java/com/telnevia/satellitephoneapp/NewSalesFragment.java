/*
 * Collects a new sale (customer, reference contact, product model, price, quantity, warranty,
 * remark and rating) and posts it to the server. When the view is created, init finds the views,
 * wires their listeners and starts a Volley request that fills the model spinner from the server.
 * Typing exactly ten digits into the mobile field starts a second lookup that shows a total amount
 * for that number. Submit runs validation, which copies the inputs into the string fields and
 * starts AsyncPost. A successful post clears the form through clearEditText.
 */
package com.telnevia.satellitephoneapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.activity.SnackbarClass;
import com.telnevia.satellitephoneapp.adapter.ArrayAdapterSpinner;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.connetions.JSONParser;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSalesFragment extends Fragment implements View.OnClickListener {

    /**
     * newInstance stores the position in the arguments under this key; nothing in this class reads
     * it back.
     */
    private static final String ARG_POSITION = "position";
    private Activity mActivity;
    private Global globalClass;
    private CoordinatorLayout layout;

    private SimpleRatingBar ratingBar;
    private AppCompatEditText edtName, edtMobile, edtRefName, edtRefMobile, edtEmail, edtCity, edtInvoice, edtProductName, edtPrice, edtSerialNo, edtRemark;
    private ImageView imgQuantityMinus, imgQuantityPlus, imgWarrantyMinus, imgWarrantyPlus;
    private TextView txtQuantity, txtWarranty, txtspinCategory, txtQuantity1, txtWarranty1, txtHead;

    /**
     * Mirrored into txtQuantity as text. onClick keeps it between 1 and 100, and clearEditText
     * resets it to 1.
     */
    private int noQuantity = 1;
    /**
     * Mirrored into txtWarranty the same way as noQuantity, with the same 1 to 100 range.
     */
    private int noWarranty = 1;
    private Spinner spinCategory;
    private RelativeLayout relspinCategory;
    private Button btnSubmit;
    /**
     * validation fills these on the main thread and AsyncPost.doInBackground reads them on a
     * background thread. strCategory keeps "Years" until the category spinner has been made
     * visible.
     */
    private String strName = "", strNumber = "", strRefName = "", strRefMobile = "", strEmail = "", strCategory = "Years",
            strInvoice = "", strProduct = "", strPrice = "", strSerialNo = "",
            strQuantity = "", strWarranty = "", strRemark = "", strCity = "";
    /**
     * Posted as Math.round(rating), so a 3.5 star rating is sent as 4.
     */
    private float rating;
    /**
     * Shown only while the lookup for the current 10-digit mobile number returns a price other
     * than the text "null".
     */
    TextView totalamt;

    /**
     * Set by AsyncPost when the server's success value is not 1, then shown by onPostExecute.
     */
    String serverMessage = null;
    private static String TAG_SUCCESS = "success";
    SessionManager sessionManager;
    Spinner modelSpinner;
    ArrayAdapterSpinner modelAdapter;
    /**
     * The model picked in modelSpinner, posted as product_name. It stays null until the spinner
     * reports a selection.
     */
    String model;
    /**
     * Model names from the server, in the order they were received. The selection listener indexes
     * this list by spinner position, so it must stay in step with the adapter's data.
     */
    ArrayList<String> suggestionlist = new ArrayList<String>();

    /**
     * Builds the fragment with its position in the arguments bundle.
     */
    public static NewSalesFragment newInstance(int position) {
        NewSalesFragment fragment = new NewSalesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        System.out.println("Welcome new sales Fragment");
        return fragment;

    }

    /**
     * Only inflates the layout; the view lookups wait for onViewCreated, when the inflated view is
     * passed in.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_new_sales, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Must complete before any click or text event, because onClick, validation and the network
     * callbacks all use the views it assigns. It also fills the warranty unit spinner with Years
     * and Months and starts the model download.
     */
    private void init(View view) {
        mActivity = getActivity();
        globalClass = new Global(mActivity);
        sessionManager = new SessionManager();

        ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
        layout = (CoordinatorLayout) view.findViewById(R.id.layout);
        edtName = (AppCompatEditText) view.findViewById(R.id.edtName);

        edtMobile = (AppCompatEditText) view.findViewById(R.id.edtMobile);

        edtRefName = (AppCompatEditText) view.findViewById(R.id.edtname);

        edtRefMobile = (AppCompatEditText) view.findViewById(R.id.edtmob);

        edtEmail = (AppCompatEditText) view.findViewById(R.id.edtEmail);

        edtCity = (AppCompatEditText) view.findViewById(R.id.edtCity);
        edtInvoice = (AppCompatEditText) view.findViewById(R.id.edtInvoice);

        edtProductName = (AppCompatEditText) view.findViewById(R.id.edtProductName);

        modelSpinner = (Spinner) view.findViewById(R.id.modelspinner);

        edtPrice = (AppCompatEditText) view.findViewById(R.id.edtPrice);
        edtSerialNo = (AppCompatEditText) view.findViewById(R.id.edtSerialNo);
        edtRemark = (AppCompatEditText) view.findViewById(R.id.edtRemark);

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        totalamt = (TextView) view.findViewById(R.id.refamount);


        imgQuantityMinus = (ImageView) view.findViewById(R.id.imgQuantityMinus);
        imgQuantityPlus = (ImageView) view.findViewById(R.id.imgQuantityPlus);
        imgWarrantyMinus = (ImageView) view.findViewById(R.id.imgWarrantyMinus);
        imgWarrantyPlus = (ImageView) view.findViewById(R.id.imgWarrantyPlus);

        txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
        txtQuantity1 = (TextView) view.findViewById(R.id.txtQuantity1);
        txtWarranty = (TextView) view.findViewById(R.id.txtWarranty);
        txtWarranty1 = (TextView) view.findViewById(R.id.txtWarranty1);

        spinCategory = (Spinner) view.findViewById(R.id.spinCategory);
        txtspinCategory = (TextView) view.findViewById(R.id.txtspinCategory);
        relspinCategory = (RelativeLayout) view.findViewById(R.id.relspinCategory);

        imgQuantityMinus.setOnClickListener(this);
        imgQuantityPlus.setOnClickListener(this);
        imgWarrantyMinus.setOnClickListener(this);
        imgWarrantyPlus.setOnClickListener(this);
        // A tap on this row swaps it for the real category spinner (see the relspinCategory case
        // in onClick).
        relspinCategory.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Warranty period units
        final List<String> listCategory = new ArrayList<String>();
        listCategory.add("Years");
        listCategory.add("Months");

        // The reply arrives later on the main thread; modelSpinner has already been looked up
        // above, so the callback can set its adapter.
        getDataFromServer();

        // The dropdown rows are built with getView, so they use the same layout as the closed
        // spinner.
        final ArrayAdapter dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, listCategory) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

        };

        // The same row layout is used for the closed spinner and its dropdown list.
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinCategory.setAdapter(dataAdapter);

        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                Log.e("beforeTextChanged", String.valueOf(charSequence));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("onTextChanged", String.valueOf(charSequence));

                // A lookup is sent each time the text reaches exactly 10 characters. Going back to
                // 9 digits, or on to 11, hides the amount instead. Clearing the field in
                // clearEditText also lands here with length 0, which hides it.
                if(charSequence.length() == 10) {
                    getRefNumber();
                }

                else{
                    totalamt.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });


        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("selected", String.valueOf(adapterView.getSelectedItemId()));

                // Position i matches the list because getDataFromServer hands suggestionlist to
                // the adapter in the same order.
                model = suggestionlist.get(i);

                Log.e("Party Name", suggestionlist.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * POSTs the session user_id to MODEL_URL. The reply is expected as an object with a "model"
     * array whose elements each hold "model_value". The names go into suggestionlist, and a new
     * ArrayAdapterSpinner is installed on modelSpinner. A malformed reply stops at the first bad
     * element, and the spinner keeps the adapter it had before.
     */
    private void getDataFromServer() {

        StringRequest strRequest = new StringRequest(Request.Method.POST,
                GetUrls.MODEL_URL,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A fragment that has left its screen has no spinner to fill.
                        if (!isAdded()) {
                            // A fragment no longer attached has no activity for the adapter, so
                            // the reply is dropped.
                            return;
                        }

                        modelAdapter = new ArrayAdapterSpinner(getActivity());
                        try {

                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray models = jsonObj.getJSONArray("model");
                            // Cleared before refilling so that a second reply does not append
                            // duplicate names.
                            suggestionlist.clear();
                            for (int i = 0; i < models.length(); i++) {
                                JSONObject modelRow = models.getJSONObject(i);

                                String model = modelRow.getString("model_value");

                                suggestionlist.add(model);

                            }

                            modelAdapter.setData(suggestionlist);
                            modelSpinner.setAdapter(modelAdapter);

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including a server error status, shows the same
                        // connection message.
                        new SnackbarClass(layout, "Check Internet Connection...");
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Volley sends these as form fields of the POST body.
                params.put("user_id", sessionManager.getPreferences(getActivity(), "user_id"));

                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }


    /**
     * Reads every input into the string fields, then checks them in this order: name, mobile,
     * reference name, reference mobile, email format, price, a non-zero rating, and connectivity.
     * Only the first failing check is reported, and it stops the submit. For example, with both
     * name and price empty, only the name field is flagged. The sale is posted only when every
     * check passes.
     */
    private void validation() {
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strRefName = edtRefName.getText().toString();
        strRefMobile = edtRefMobile.getText().toString();
        strInvoice = edtInvoice.getText().toString();
        strEmail = edtEmail.getText().toString();
        strCity = edtCity.getText().toString();
        strPrice = edtPrice.getText().toString();
        strSerialNo = edtSerialNo.getText().toString();
        strRemark = edtRemark.getText().toString();
        strQuantity = txtQuantity.getText().toString();
        rating = ratingBar.getRating();

        // Removes messages left by the previous attempt, so only the current failure shows.
        edtName.setError(null);
        edtMobile.setError(null);
        edtRefName.setError(null);
        edtRefMobile.setError(null);
        edtPrice.setError(null);

        if (TextUtils.isEmpty(strName)) {
            edtName.setError("Enter Name");
            edtName.requestFocus();
        }

        else if (TextUtils.isEmpty(strNumber)) {
            edtMobile.setError("Enter Mobile number");
            edtMobile.requestFocus();
        }

        else if (TextUtils.isEmpty(strRefName)) {
            edtRefName.setError("Enter Reference Name");
            edtRefName.requestFocus();
        }

        else if (TextUtils.isEmpty(strRefMobile)) {
            edtRefMobile.setError("Enter Reference Mobile");
            edtRefMobile.requestFocus();
        }

        else if (!strEmail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            edtEmail.setError(getResources().getString(R.string.invalid_email));
            edtEmail.requestFocus();
        }

        else if (TextUtils.isEmpty(strPrice)) {
            edtPrice.setError("Enter Price");
            edtPrice.requestFocus();
        }

        else if (ratingBar.getRating() == 0) {
            globalClass.AlertMsg(getResources().getString(R.string.please_select_rating));
        }

        else if (NetworkUtil.getConnectivityStatus(mActivity) == NetworkUtil.TYPE_NOT_CONNECTED) {
            globalClass.showCustomToast(mActivity, getResources().getString(R.string.plz_chk_internet));
        }

        else {
            // The unit is read from the spinner only after it has been shown; otherwise
            // strCategory keeps its earlier value. For example, txtWarranty "2" with Months
            // selected gives strWarranty "2 Months".
            if (spinCategory.getVisibility() == View.VISIBLE) {
                strCategory = spinCategory.getSelectedItem().toString();
            }
            strWarranty = txtWarranty.getText().toString() + " " + strCategory;
            // AsyncPost reads the string fields set above, so they must be filled before this
            // call.
            new AsyncPost().execute();
        }
    }

    private void postData() {
        if (spinCategory.getVisibility() == View.VISIBLE) {
            strCategory = spinCategory.getSelectedItem().toString();
            Toast.makeText(mActivity, "Selected :" + strCategory, Toast.LENGTH_LONG).show();
        }
    }

    private void getRefFromServer() {

        StringRequest strRequest = new StringRequest(Request.Method.POST,
                GetUrls.REF_COMISSION,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray models = jsonObj.getJSONArray("model");

                            for (int i = 0; i < models.length(); i++) {
                                JSONObject modelRow = models.getJSONObject(i);

                                String model = modelRow.getString("name");


                            }

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", sessionManager.getPreferences(getActivity(), "user_id"));

                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * POSTs the user_id and the current mobile text to REF_NUMBER_AMOUNT, through MySingleton's
     * queue rather than AppController's. The reply's "price" decides whether totalamt is shown.
     */
    public void getRefNumber(){

        StringRequest strRequest = new StringRequest(Request.Method.POST,
                GetUrls.REF_NUMBER_AMOUNT,

                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Datewise Response"+response.toString());
                        try {

                            JSONObject jObj = new JSONObject(response);
                            String resp = jObj.getString("price");
                            Log.e("Total", resp);
                            // With the org.json that Android ships, a JSON null price comes back
                            // from getString as the text "null", which hides the amount.
                            if(!resp.equals("null")) {
                                totalamt.setVisibility(View.VISIBLE);
                                totalamt.setText("Total amount : " +  resp );
                            }
                            else{
                                totalamt.setVisibility(View.GONE);
                            }


                        } catch (final JSONException e) {
                            // A malformed reply leaves totalamt as it was.
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();



                params.put("user_id", sessionManager.getPreferences(mActivity, "user_id"));
                // The mobile number is read here, when Volley builds the request body, so it is
                // whatever the field holds at that moment.
                params.put("mobile", edtMobile.getText().toString());


                System.out.println("Parameter_response"+params.toString());
                return params;
            }
        };

        // The attempt waits 3000 ms. retry() throws, so a timed-out request is not sent again.
        strRequest.setRetryPolicy(new RetryPolicy() {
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

        // Caching is off, so each lookup goes to the server instead of reusing an earlier reply.
        strRequest.setShouldCache(false);

        MySingleton.getInstance(getContext()).addToRequestque(strRequest);

    }

    /**
     * Called after a successful post. It resets the text fields and both counters to 1. The rating
     * bar, the model spinner and the warranty unit keep their values.
     */
    void clearEditText() {
        edtName.setText("");
        edtMobile.setText("");
        edtRefName.setText("");
        edtRefMobile.setText("");
        edtEmail.setText("");
        edtCity.setText("");
        edtInvoice.setText("");
        edtProductName.setText("");
        edtPrice.setText("");
        edtSerialNo.setText("");
        edtRemark.setText("");

        noQuantity = 1;
        noWarranty = 1;
        txtQuantity.setText("1");
        txtWarranty.setText("1");
    }

    /**
     * Dispatches by view id. The counters move by one per tap within 1 to 100: minus at 1 does
     * nothing, and plus at 100 does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnSubmit:
                validation();
                break;

            case R.id.imgQuantityMinus:
                if (noQuantity > 1) {
                    noQuantity--;
                    txtQuantity.setText(String.valueOf(noQuantity));
                }

                break;

            case R.id.imgQuantityPlus:
                if (noQuantity >= 1 && noQuantity < 100) {
                    noQuantity++;
                    txtQuantity.setText(String.valueOf(noQuantity));
                }

                break;

            case R.id.imgWarrantyMinus:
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

            // The first tap replaces the placeholder row with the spinner and opens it. From then
            // on, validation reads the unit from the spinner.
            case R.id.relspinCategory:

                relspinCategory.setVisibility(View.GONE);
                spinCategory.setVisibility(View.VISIBLE);
                spinCategory.performClick();

                break;
        }

    }

    /**
     * Posts the sale off the main thread. The result is "1" when success is 1, "0" for any other
     * success value (with the server's "result" text saved in serverMessage), "f" when no JSON came
     * back, and null on a JSON parse error.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {

        /**
         * Not cancelable, so the back button cannot close it while the post is running; only
         * onPostExecute closes it.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mActivity);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // product_name comes from the model spinner's selection (model), not from
                // edtProductName.
                params.add(new BasicNameValuePair("user_id", sessionManager.getPreferences(mActivity, "user_id")));
                params.add(new BasicNameValuePair("customer_name", strName));
                params.add(new BasicNameValuePair("customer_mobile", strNumber));
                params.add(new BasicNameValuePair("ref_name", strRefName));
                params.add(new BasicNameValuePair("ref_mob", strRefMobile));
                params.add(new BasicNameValuePair("customer_email", strEmail));
                params.add(new BasicNameValuePair("city", strCity));
                params.add(new BasicNameValuePair("invoice_number", strInvoice));
                params.add(new BasicNameValuePair("product_name", model));
                params.add(new BasicNameValuePair("price", strPrice));
                params.add(new BasicNameValuePair("serial_number", strSerialNo));
                params.add(new BasicNameValuePair("quantity", strQuantity));
                params.add(new BasicNameValuePair("warranty", strWarranty));
                params.add(new BasicNameValuePair("remark", strRemark));
                params.add(new BasicNameValuePair("rating", String.valueOf(Math.round(rating))));

                Log.e("log_tag", "Sale params " + params);
                // JSONParser gives null when no JSON came back, which becomes the "f" result
                // below.
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.NEWSALE_URL, "POST", params);
                Log.e("log_tag", "Sale result " + json);
                if (json != null) {
                    // A reply without a "success" key throws JSONException here, so the task ends
                    // with a null result.
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        // Read only on the failure path. A failure reply without "result" also
                        // throws, so it ends with null.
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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.w("Sale", "success=");

            // Any result other than "1" closes the dialog. A "0" reply shows serverMessage; "f" and
            // null show the connection message.
            if ("1".equals(result)) {
                pDialog.dismiss();
                new SnackbarClass(layout, "Successfully Submitted..." );
                // The form is cleared only after success, so a failed post keeps the user's input
                // for another try.
                clearEditText();
            } else {
                pDialog.cancel();
                new SnackbarClass(layout, "0".equals(result) ? serverMessage : "Check Internet Connection...");
            }

        }
    }

}
