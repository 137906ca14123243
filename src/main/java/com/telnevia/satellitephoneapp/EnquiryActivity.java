/*
 * Shows an enquiry form, checks its fields and posts them to the server. init wires the views and
 * the customer-type spinner, and onCreate builds the six reference sources. onClick routes taps:
 * the reference header toggles a checklist built by displayData, the type placeholder reveals the
 * spinner, and submit runs validation. validation copies every field into the activity's string
 * fields, joins the checked sources and starts AsyncPost, which reads those same fields on a
 * background thread and reports the outcome in a snackbar. getRetrofitdata builds the same payload
 * as JSON from those fields.
 */
package com.telnevia.satellitephoneapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.activity.SnackbarClass;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.connetions.JSONParser;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.telnevia.satellitephoneapp.helper.ReferenceModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EnquiryActivity extends AppCompatActivity implements View.OnClickListener {

    private CoordinatorLayout layout;
    private AppCompatEditText edtName, edtEmail, edtMobile, edtArea, edtRemark;
    private Button btnSubmit;
    private RelativeLayout relspinRefferenceBy, relspinType;
    private Spinner spinRefferenceBy, spinType;
    private int taskId;
    /**
     * Running count of checked reference rows, shared by displayData's row listeners and
     * RecyclerAdapter. Decrements stop at zero, so the count never goes negative.
     */
    private Integer numSelected = 0;
    /**
     * Snapshot of the form taken in validation. AsyncPost and getRetrofitdata read these fields,
     * so the fields must be filled before either one runs.
     */
    private String strCustomerType = "", strName = "", strNumber = "",strEmail="", strArea = "", strRemark = "",strCompany="",
            strLandline="", strRefferenceBy = "";
    private TextView txtHead,txtspinRefferenceBy,txtspinType;
    private ArrayList<ReferenceModel> listModels;
    private RecyclerView expandableRecyclerView;
    private LinearLayout expandableRecyclerView1;
    /**
     * JSON key whose integer value decides success in AsyncPost.
     */
    private static String TAG_SUCCESS = "success";
    private EditText edtCompany,edtLandline;

    Global globalClass;
    /**
     * Written by AsyncPost's background step when the server rejects the enquiry, and read in
     * onPostExecute to show the server's reason.
     */
    String serverMessage=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs right after setContentView because it looks up views in this layout.
        setContentView(R.layout.activity_enquiry);
        init();

        txtHead = (TextView) findViewById(R.id.txtHead);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The action bar title is blanked so that the heading comes only from txtHead.
        getSupportActionBar().setTitle("");

        txtHead.setText("Enquiry");

        // The six reference sources. Their ids run from 1 to 6, but row clicks find an item by its
        // list position, so the order here decides which row maps to which model. Every item
        // starts unselected, which matches numSelected starting at zero.
        listModels = new ArrayList<ReferenceModel>();
        ReferenceModel newsPaperModel = new ReferenceModel();
        newsPaperModel.setImage("");
        newsPaperModel.setId(1);
        newsPaperModel.setSelected(false);
        newsPaperModel.setName("News Paper");
        listModels.add(newsPaperModel);

        ReferenceModel onlineModel = new ReferenceModel();
        onlineModel.setImage("");
        onlineModel.setId(2);
        onlineModel.setSelected(false);
        onlineModel.setName("Online");
        listModels.add(onlineModel);

        ReferenceModel smsModel = new ReferenceModel();
        smsModel.setImage("");
        smsModel.setId(3);
        smsModel.setSelected(false);
        smsModel.setName("SMS");
        listModels.add(smsModel);

        ReferenceModel emailModel = new ReferenceModel();
        emailModel.setImage("");
        emailModel.setId(4);
        emailModel.setSelected(false);
        emailModel.setName("Email");
        listModels.add(emailModel);

        ReferenceModel friendModel = new ReferenceModel();
        friendModel.setImage("");
        friendModel.setId(5);
        friendModel.setSelected(false);
        friendModel.setName("Friend");
        listModels.add(friendModel);

        ReferenceModel callModel = new ReferenceModel();
        callModel.setImage("");
        callModel.setId(6);
        callModel.setSelected(false);
        callModel.setName("Call");
        listModels.add(callModel);


    }

    private void init() {
        globalClass = new Global(this);
        layout = (CoordinatorLayout) findViewById(R.id.layout);

        edtName = (AppCompatEditText) findViewById(R.id.edtName);
        edtMobile = (AppCompatEditText) findViewById(R.id.edtMobile);
        edtEmail = (AppCompatEditText) findViewById(R.id.edtEmail);
        edtCompany = (EditText) findViewById(R.id.edtCompany);
        edtLandline = (EditText) findViewById(R.id.edtLandline);
        edtArea = (AppCompatEditText) findViewById(R.id.edtArea);
        edtRemark = (AppCompatEditText) findViewById(R.id.edtRemark);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        spinType = (Spinner) findViewById(R.id.spinType);
        txtspinType = (TextView) findViewById(R.id.txtspinType);
        relspinType = (RelativeLayout) findViewById(R.id.relspinType);
        spinRefferenceBy = (Spinner) findViewById(R.id.spinRefferenceBy);
        txtspinRefferenceBy = (TextView) findViewById(R.id.txtspinRefferenceBy);
        relspinRefferenceBy = (RelativeLayout) findViewById(R.id.relspinRefferenceBy);

        expandableRecyclerView = (RecyclerView) findViewById(R.id.expandableRecyclerView);
        expandableRecyclerView1 = (LinearLayout) findViewById(R.id.expandableRecyclerView1);

        relspinRefferenceBy.setOnClickListener(this);
        relspinType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        List<String> list = new ArrayList<String>();
        list.add("Dealer");
        list.add("Company");
        list.add("Distributer");
        list.add("Personal");

        // getDropDownView delegates to getView, so the open dropdown rows use the same
        // spinner_item view as the closed spinner.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinType.setAdapter(dataAdapter);
    }

    // Builds one checkable row per reference source; the row's id is its list index.
    private void displayData() {
        expandableRecyclerView1.setVisibility(View.VISIBLE);
        // Clearing first stops repeated opens from stacking duplicate rows. Selections survive
        // because they are stored in listModels, not in the views.
        expandableRecyclerView1.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < listModels.size(); i++) {
            View layout1 = layoutInflater.inflate(R.layout.refference_item, null);

            final TextView title = (TextView) layout1.findViewById(R.id.title);
            final ImageView chk = (ImageView) layout1.findViewById(R.id.checkbox);
            View viewLine = layout1.findViewById(R.id.viewLine);
            RelativeLayout layout = (RelativeLayout) layout1.findViewById(R.id.layout);
            // The divider is hidden under the last row only.
            if (i == listModels.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            // Overwrites the row layout's id with i so the shared click handler can recover the
            // index through getId. For the third row the id becomes 2, and a tap toggles
            // listModels.get(2), which is SMS.
            layout.setId(i);
            title.setText(listModels.get(i).getName());

            // Rows rebuilt on reopening show the state already stored in listModels.
            if (listModels.get(i).isSelected()) {
                chk.setImageDrawable(getResources().getDrawable(R.drawable.check_icon));
            } else {
                chk.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_icon));
            }

            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap flips the model's flag and the icon together and adjusts numSelected:
                    // checking adds one, and unchecking subtracts one unless the count is already
                    // zero.
                    int index = v.getId();

                    if (listModels.get(index).isSelected()) {
                        if (numSelected > 0) {
                            numSelected--;
                        }
                        chk.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_icon));
                        listModels.get(index).setSelected(false);
                    } else {
                        numSelected++;
                        chk.setImageDrawable(getResources().getDrawable(R.drawable.check_icon));
                        listModels.get(index).setSelected(true);
                    }
                }
            });


            expandableRecyclerView1.addView(layout1);
        }
    }

    /**
     * Adapter over the same ReferenceModel list. Because it is an inner class, its ViewHolder also
     * updates the activity's numSelected.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        private Context mContext;
        private List<ReferenceModel> list;

        public RecyclerAdapter(Context context, List<ReferenceModel> listModels) {
            this.mContext = context;
            this.list = listModels;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.refference_item, parent, false);
            return new ViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The bound position is stored on the holder so its click handler toggles the matching
            // list item. It is refreshed on every bind because holders are reused.
            holder.position = position;
            final ReferenceModel mModul = list.get(position);
            if (position == list.size() - 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            holder.title.setText(mModul.getName());

            if (mModul.isSelected()) {
                holder.chk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_icon));
            } else {
                holder.chk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.uncheck_icon));
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            protected TextView title;
            protected ImageView chk;
            int position;
            private View viewLine;
            protected RelativeLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                chk = (ImageView) itemView.findViewById(R.id.checkbox);
                viewLine = itemView.findViewById(R.id.viewLine);
                layout = (RelativeLayout) itemView.findViewById(R.id.layout);
                layout.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // Same toggle as displayData's rows: the flag, the icon and numSelected change
                // together, with the count held at zero or above.
                if (list.get(position).isSelected()) {
                    if (numSelected > 0) {
                        numSelected--;
                    }
                    chk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.uncheck_icon));
                    list.get(position).setSelected(false);
                } else {
                    numSelected++;
                    chk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_icon));
                    list.get(position).setSelected(true);
                }
            }
        }

    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view holds focus, and then there is no keyboard to
        // hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads every field, then checks them in a fixed order and stops at the first failure, setting
     * an error and focus on that field only. Name, mobile, area and remark are required. Email is
     * optional, but when given it must match Patterns.EMAIL_ADDRESS; company and landline are not
     * checked. Only when all checks pass and a network is present does it build the reference list
     * and start AsyncPost.
     */
    private void validation() {
        hideKeyboard();
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strEmail = edtEmail.getText().toString();
        strArea = edtArea.getText().toString();
        strRemark = edtRemark.getText().toString();
        strCompany=edtCompany.getText().toString();
        strLandline=edtLandline.getText().toString();

        // Reset before joining, otherwise each submit would append to the previous list.
        strRefferenceBy = "";

        // Errors from an earlier attempt are cleared so that only the current failure shows.
        // Company and landline have no errors to clear.
        edtName.setError(null);
        edtMobile.setError(null);
        edtEmail.setError(null);
        edtArea.setError(null);
        edtRemark.setError(null);

        if (TextUtils.isEmpty(strName)) {
            edtName.setError("Enter Name");
            edtName.requestFocus();
        } else if (TextUtils.isEmpty(strNumber)) {
            edtMobile.setError("Enter Mobile number");
            edtMobile.requestFocus();
        } else if (!strEmail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {

            edtEmail.setError(getResources().getString(R.string.invalid_email));
            edtEmail.requestFocus();

        } else if (TextUtils.isEmpty(strArea)) {
            edtArea.setError("Enter Area");
            edtArea.requestFocus();
        } else if (TextUtils.isEmpty(strRemark)) {
            edtRemark.setError("Enter Remark");
            edtRemark.requestFocus();
        } else if (NetworkUtil.getConnectivityStatus(EnquiryActivity.this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            globalClass.showCustomToast(this, getResources().getString(R.string.plz_chk_internet));
        } else {

            // The spinner becomes visible only after relspinType is tapped. Before that, the
            // customer type is not read and strCustomerType keeps its current value, which starts
            // empty.
            if (spinType.getVisibility() == View.VISIBLE ) {
                strCustomerType = spinType.getSelectedItem().toString();
                }

                // Joins the names of checked sources with commas, then drops the trailing comma.
                // Checking SMS and Friend gives SMS,Friend, with a trailing comma, which becomes
                // SMS,Friend. With nothing checked the string stays empty.
                for (int i = 0; i < listModels.size(); i++) {
                    if (listModels.get(i).isSelected()) {
                        strRefferenceBy += listModels.get(i).getName() + ",";
                    }
                }

                if (strRefferenceBy.length() > 0) {
                    strRefferenceBy = strRefferenceBy.substring(0, strRefferenceBy.length() - 1);
                }

                new AsyncPost().execute();
        }
    }


    /**
     * Result codes: "1" accepted, "0" rejected with the server text in serverMessage, "f" no JSON
     * back, null when the JSON lacks the expected keys.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and closed in every branch of onPostExecute. It is not
         * cancelable, so the form stays blocked until the request ends.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EnquiryActivity.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // These key names are the same ones getRetrofitdata puts in its JSON object.
                params.add(new BasicNameValuePair("customer_name", strName));
                params.add(new BasicNameValuePair("customer_mobile", strNumber));
                params.add(new BasicNameValuePair("customer_email", strEmail));
                params.add(new BasicNameValuePair("company_name", strCompany));
                params.add(new BasicNameValuePair("landline", strLandline));
                params.add(new BasicNameValuePair("customer_area", strArea));
                params.add(new BasicNameValuePair("customer_remark", strRemark));
                params.add(new BasicNameValuePair("customer_type", strCustomerType));
                params.add(new BasicNameValuePair("reference_by", strRefferenceBy));
                Log.e("log_tag", "Enquiry params " + params);
                // A null reply from JSONParser is reported as f. A reply without an integer
                // success key, or a rejection without a result key, throws JSONException and ends
                // as null. Any success value other than 1 makes the server's result text the
                // message.
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.ENQUIRY_URL, "POST", params);
                Log.e("log_tag", "Enquiry result " + json);
                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        serverMessage=json.getString("result");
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
            Log.w("Enquiry", "success=");

            // Both null and f fall through to the connectivity message below; only 1 and 0 come
            // from a parsed reply.
            if (result != null && !result.equals("f")) {
                if (result.equals("1")) {
                    pDialog.dismiss();
                    new SnackbarClass(layout, "Successfully Submitted...");
                    // On success, a fresh instance of this screen opens with a blank form, and this
                    // one is finished so Back does not return to the submitted form.
                    Intent a = new Intent(EnquiryActivity.this, EnquiryActivity.class);
                    startActivity(a);
                    finish();
                } else {
                    pDialog.cancel();

                    new SnackbarClass(layout, ""+serverMessage);
                }
            } else {
                pDialog.cancel();
                new SnackbarClass(layout, "Check Internet Connection...");
            }
        }
    }


    /**
     * Reads the customer type only while the spinner is visible and shows it in a long toast;
     * nothing is sent.
     */
    private void postData() {

        if (spinType.getVisibility() == View.VISIBLE ) {
            strCustomerType = spinType.getSelectedItem().toString();
            Toast.makeText(this, "Selected :" + strCustomerType , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only when a network is present and posts the same nine fields as AsyncPost, as a JSON
     * object through the RestClient service. The fields must already hold values from validation.
     * Unlike AsyncPost, success shows a snackbar without reopening the screen.
     */
    public void getRetrofitdata() {

        if (NetworkUtil.getConnectivityStatus(EnquiryActivity.this) != NetworkUtil.TYPE_NOT_CONNECTED) {

            final ProgressDialog pDialog = new ProgressDialog(EnquiryActivity.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            // A second progress dialog, cancelable and with no dimming, is shown on top of
            // pDialog. Both callbacks dismiss it if it is still showing and then close pDialog, so
            // neither dialog outlives the request.
            final ProgressDialog dialog = new ProgressDialog(EnquiryActivity.this);
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setDimAmount(0);


            RestClient.GitApiInterface service = RestClient.getClient();

            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("customer_name", strName);
            jsonObject.addProperty("customer_mobile", strNumber);
            jsonObject.addProperty("customer_email", strEmail);
            jsonObject.addProperty("company_name", strCompany);
            jsonObject.addProperty("landline", strLandline);
            jsonObject.addProperty("customer_area", strArea);
            jsonObject.addProperty("customer_remark", strRemark);
            jsonObject.addProperty("customer_type", strCustomerType);
            jsonObject.addProperty("reference_by", strRefferenceBy);

            Log.e("sending data ",jsonObject.toString());

            Call<EnquiryResponse> call = service.Enquiry(jsonObject, "https://app.example/android_json/enquiry.php");

            call.enqueue(new Callback<EnquiryResponse>() {
                @Override
                public void onResponse(Response<EnquiryResponse> response, Retrofit retrofit) {
                    EnquiryResponse enquiryResponse = response.body();

                    Log.e("Enquiry      :   :", "response = " + (enquiryResponse != null ? enquiryResponse.getSuccess() : null));

                    Log.e("Enquiry     :   :", "response = " + new Gson().toJson(enquiryResponse));

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // A null body gets the same connectivity message as AsyncPost's f result.
                    if (enquiryResponse != null) {
                        if (enquiryResponse.getSuccess() == 1) {
                            pDialog.dismiss();
                            new SnackbarClass(layout, "Successfully Submitted...");

                        } else {
                            pDialog.cancel();
                            new SnackbarClass(layout, "" + enquiryResponse.getResult());
                        }
                    } else {
                        pDialog.cancel();
                        new SnackbarClass(layout, "Check Internet Connection...");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    pDialog.cancel();
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.relspinRefferenceBy:
                // The reference header toggles the checklist: a tap while it is visible hides it,
                // and a tap while it is hidden rebuilds it from listModels.
                if(expandableRecyclerView1.getVisibility()==View.VISIBLE){
                    expandableRecyclerView1.setVisibility(View.GONE);
                }else{
                    displayData();
                }
                break;
            case R.id.relspinType:
                // Swaps the placeholder for the real spinner and opens its dropdown at once. The
                // placeholder is not shown again, so the customer type is read on every later
                // submit.
                relspinType.setVisibility(View.GONE);
                spinType.setVisibility(View.VISIBLE);
                spinType.performClick();
                break;
            case R.id.btnSubmit:
                validation();
                break;
        }
    }
}
