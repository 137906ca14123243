/*
 * Collects a customer enquiry (name, mobile, email, company, landline, area, remark, customer type
 * and reference source), checks the required fields and posts them to the enquiry endpoint on a
 * background task. onViewCreated binds the views, fills two spinners from fixed string lists and
 * sends clicks to onClick. Tapping a placeholder row hides it and opens its spinner, and the
 * submit button runs validation. validation copies the field texts into the str fields, and
 * AsyncPost reads them later on its worker thread, so they must be filled before execute is
 * called. Each server outcome is reported in a snackbar on the coordinator layout, and the form is
 * cleared only on success.
 */
package com.telnevia.satellitephoneapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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

public class EnquiryFragment extends Fragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores the position in the fragment's arguments bundle.
     */
    private static final String ARG_POSITION = "position";
    private Button btnSubmit;
    private Activity mActivity;
    Global globalClass;
    SessionManager sessionManager;
    private CoordinatorLayout layout;
    private AppCompatEditText edtArea, edtName, edtMobile, edtRemark, edtEmail;
    private EditText edtCompany, edtLandline;
    /**
     * Placeholder rows shown in place of the spinners; onClick hides one and reveals the spinner
     * behind it.
     */
    private RelativeLayout relspinType, relspinRefferenceBy;

    private RecyclerView expandableRecyclerView;
    /**
     * Rows built by displayData; each row view's id is an index into this list.
     */
    private ArrayList<ReferenceModel> listModels;
    private LinearLayout expandableRecyclerView1;
    private Spinner spinType, spinRefferenceBy, spinRefferenceBy1;
    private TextView txtspinType, txtspinRefferenceBy, txtHead;

    private int taskId;
    /**
     * Count of checked reference rows; the click handler keeps it from going below zero.
     */
    private Integer numSelected = 0;
    /**
     * Snapshot of the form taken by validation and read by AsyncPost and getRetrofitdata.
     * strCustomerType is only overwritten when spinType is visible, so it keeps its earlier value,
     * initially empty, until the user reveals that spinner.
     */
    private String strCustomerType = "", strName = "", strNumber = "", strEmail = "", strArea = "", strRemark = "", strCompany = "", strLandline = "", strRefferenceBy = "";
    /**
     * Key of the integer flag in the server's JSON reply; the value 1 means the enquiry was
     * accepted.
     */
    private static String TAG_SUCCESS = "success";

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment;
     * arguments travel in the bundle instead.
     */
    public EnquiryFragment() {

    }


    /**
     * Factory that puts the position into the arguments bundle, so the value survives when the
     * framework recreates the fragment.
     */
    public static EnquiryFragment newInstance(int position) {
        EnquiryFragment frag = new EnquiryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        frag.setArguments(args);
        System.out.println("Welcome Enquiry Fragment");
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_enquiry, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached activity, used later as the context for dialogs, inflation and preferences,
        // including from the worker thread and callbacks.
        mActivity = getActivity();
        globalClass = new Global(mActivity);
        sessionManager = new SessionManager();
        layout = (CoordinatorLayout) view.findViewById(R.id.layout);
        edtName = (AppCompatEditText) view.findViewById(R.id.edtName);
        edtMobile = (AppCompatEditText) view.findViewById(R.id.edtMobile);
        edtEmail = (AppCompatEditText) view.findViewById(R.id.edtEmail);
        edtCompany = (EditText) view.findViewById(R.id.edtCompany);
        edtLandline = (EditText) view.findViewById(R.id.edtLandline);
        edtArea = (AppCompatEditText) view.findViewById(R.id.edtArea);
        edtRemark = (AppCompatEditText) view.findViewById(R.id.edtRemark);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        spinType = (Spinner) view.findViewById(R.id.spinType);
        txtspinType = (TextView) view.findViewById(R.id.txtspinType);
        relspinType = (RelativeLayout) view.findViewById(R.id.relspinType);

        spinRefferenceBy = (Spinner) view.findViewById(R.id.spinRefferenceBy);
        spinRefferenceBy1 = (Spinner) view.findViewById(R.id.spinRefferenceBy1);
        txtspinRefferenceBy = (TextView) view.findViewById(R.id.txtspinRefferenceBy);
        relspinRefferenceBy = (RelativeLayout) view.findViewById(R.id.relspinRefferenceBy);

        expandableRecyclerView = (RecyclerView) view.findViewById(R.id.expandableRecyclerView);
        expandableRecyclerView1 = (LinearLayout) view.findViewById(R.id.expandableRecyclerView1);

        // Only the two placeholders and the submit button get listeners; the spinners themselves
        // are opened from onClick.
        relspinRefferenceBy.setOnClickListener(this);
        relspinType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // List order sets the spinner positions: Dealer is 0 and Personal is 3. The chosen item's
        // text is what gets sent as customer_type.
        final List<String> customerTypes = new ArrayList<>();
        customerTypes.add("Dealer");
        customerTypes.add("Company");
        customerTypes.add("Distributer");
        customerTypes.add("Personal");

        // getDropDownView returns getView, so the open list's rows are built from the same
        // spinner_item layout as the closed spinner.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, customerTypes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        spinType.setAdapter(adapter1);

        final List<String> referenceSources = new ArrayList<>();
        referenceSources.add("Online");
        referenceSources.add("SMS");
        referenceSources.add("News Paper");
        referenceSources.add("Email");
        referenceSources.add("Friend");
        referenceSources.add("Call");

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, referenceSources) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        // The reference list goes on spinRefferenceBy1, the spinner that onClick reveals and
        // validation reads.
        spinRefferenceBy1.setAdapter(adapter2);

    }

    /**
     * Builds six ReferenceModel rows with ids 1 to 6, all unselected, and inflates one
     * refference_item per row into the linear layout. Tapping a row flips its check icon, its
     * selected flag and numSelected.
     */
    private void displayData() {
        listModels = new ArrayList<>();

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

        // Old rows are removed first, so calling this again does not stack a second set of rows.
        expandableRecyclerView1.setVisibility(View.VISIBLE);
        expandableRecyclerView1.removeAllViews();

        for (int i = 0; i < listModels.size(); i++) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.refference_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            final ImageView chk = (ImageView) view.findViewById(R.id.checkbox);
            final View viewline = view.findViewById(R.id.viewLine);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
            // The divider is hidden only under the last row: with six rows, i equals 5 for Call.
            if (i == listModels.size() - 1) {
                viewline.setVisibility(view.GONE);
            } else {
                viewline.setVisibility(view.VISIBLE);
            }
            // the row's id is its index in listModels, read back in the click listener
            layout.setId(i);
            title.setText(listModels.get(i).getName());
            if (listModels.get(i).isSelected()) {
                chk.setImageDrawable(getResources().getDrawable(R.drawable.check_icon));
            } else {
                chk.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_icon));
            }
            layout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            // The id comes from setId(i), so tapping the third row gives id 2 and
                            // toggles the SMS model. chk is captured per row, so each listener
                            // updates only its own icon.
                            if (listModels.get(id).isSelected()) {
                                // Guard keeps the counter at zero or above even if a deselect
                                // arrives while it is already zero.
                                if (numSelected > 0) {
                                    numSelected--;
                                }
                                chk.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_icon));
                                listModels.get(id).setSelected(false);
                            } else {
                                numSelected++;
                                chk.setImageDrawable(getResources().getDrawable(R.drawable.check_icon));
                                listModels.get(id).setSelected(true);
                            }
                        }
                    }
            );
            expandableRecyclerView1.addView(view);
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; nothing happens when no view
     * has focus.
     */
    private void hideKeyboard() {
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus:
     * name, mobile, email format, area, remark, then connectivity. Company and landline are
     * optional. For example, an empty name together with a bad email shows only the name error.
     */
    private void validation() {
        hideKeyboard();
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strEmail = edtEmail.getText().toString();
        strArea = edtArea.getText().toString();
        strRemark = edtRemark.getText().toString();
        strCompany = edtCompany.getText().toString();
        strLandline = edtLandline.getText().toString();
        // Reset on each attempt, so when the reference spinner is still hidden, reference_by is
        // sent empty instead of a previous choice.
        strRefferenceBy="";
        // Clears old error markers first, so fields the user has since corrected no longer show
        // them.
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
        } else if (NetworkUtil.getConnectivityStatus(mActivity) == NetworkUtil.TYPE_NOT_CONNECTED) {
            globalClass.showCustomToast(mActivity, getResources().getString(R.string.plz_chk_internet));
        } else {
            // A spinner is read only after the user has revealed it; otherwise its placeholder is
            // still shown and the stored value stays as it was.
            if (spinType.getVisibility() == View.VISIBLE) {
                strCustomerType = spinType.getSelectedItem().toString();
            }
            if (spinRefferenceBy1.getVisibility() == View.VISIBLE) {
                strRefferenceBy = spinRefferenceBy1.getSelectedItem().toString();
            }
            // A new task is created on each submit because an AsyncTask instance can be executed
            // only once.
            new AsyncPost().execute();
        }
    }

    /**
     * Reads the customer type the same way validation does and shows it in a long toast.
     */
    private void postData() {
        if (spinType.getVisibility() == View.VISIBLE) {
            strCustomerType = spinType.getSelectedItem().toString();
            Toast.makeText(mActivity, "Selected :" + strCustomerType, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Written by doInBackground on the worker thread before it returns "0", and read by
     * onPostExecute on the main thread afterwards.
     */
    String serverMessage=null;
    /**
     * Result codes for onPostExecute: "1" accepted, "0" rejected with the server message in
     * serverMessage, "f" no JSON back, null when a JSON field is missing.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user cannot dismiss it while the post is
            // running; onPostExecute closes it on every branch.
            pDialog = new ProgressDialog(mActivity);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... str) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // user_id comes from the saved preferences; the other values are the snapshot that
                // validation took, sent as form name-value pairs.
                params.add(new BasicNameValuePair("user_id", sessionManager.getPreferences(mActivity, "user_id")));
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
                // A blocking request, run here because doInBackground is on a worker thread; a
                // null result is treated as no response.
                JSONObject jsonObject = JSONParser.makeHttpRequest(GetUrls.ENQUIRY_URL, "POST", params);
                Log.e("log_tag", "Enquiry result " + jsonObject);
                if (jsonObject != null) {
                    // For example, {"success":0,"result":"Duplicate"} returns "0" and stores
                    // "Duplicate" for the snackbar.
                    if (jsonObject.getInt(TAG_SUCCESS) == 1) {
                        return "1";
                    } else {
                        serverMessage = jsonObject.getString("result");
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
        protected void onPostExecute(String success) {
            super.onPostExecute(success);
            Log.w("Enquiry", "success=");
            // A null result and no JSON at all both show the same connection message.
            if (success == null || success.equals("f")) {
                pDialog.cancel();
                new SnackbarClass(layout, "Check Internet Connection...");
            } else if (success.equals("1")) {
                // The form is cleared only on acceptance, so after a rejection the user can
                // correct the fields and resubmit.
                pDialog.dismiss();
                new SnackbarClass(layout, "Successfully Submitted...");
                clearEditText();
            } else {
                pDialog.cancel();
                // Shows the rejection text the server put in its result field.
                new SnackbarClass(layout, "" + serverMessage);
            }
        }
    }


    /**
     * Sends the same fields as JSON through RestClient; with no connection it returns without any
     * message.
     */
    public void getRetrofitdata() {
        if (NetworkUtil.getConnectivityStatus(mActivity) == NetworkUtil.TYPE_NOT_CONNECTED) {
        } else {
            // Non-cancelable dialog, closed in onResponse and onFailure.
            final ProgressDialog pDialog = new ProgressDialog(mActivity);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            // A second, cancelable dialog without dimming; each callback dismisses it if it is
            // still showing.
            final ProgressDialog dialog = new ProgressDialog(mActivity);
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setDimAmount(0.0f);

            RestClient.GitApiInterface service = RestClient.getClient();

            // Same keys as the form post except user_id, sent as a Gson JSON body.
            JsonObject object = new JsonObject();
            object.addProperty("customer_name", strName);
            object.addProperty("customer_mobile", strNumber);
            object.addProperty("customer_email", strEmail);
            object.addProperty("company_name", strCompany);
            object.addProperty("landline", strLandline);
            object.addProperty("customer_area", strArea);
            object.addProperty("customer_remark", strRemark);
            object.addProperty("customer_type", strCustomerType);
            object.addProperty("reference_by", strRefferenceBy);
            Log.e("sending data ", object.toString());

            Call<EnquiryResponse> call = service.Enquiry(object, "https://www.enquiry-backend.example/android_json/enquiry.php");
            // enqueue returns at once; exactly one of onResponse or onFailure runs later and
            // closes both dialogs.
            call.enqueue(new Callback<EnquiryResponse>() {
                @Override
                public void onResponse(Response<EnquiryResponse> response, Retrofit retrofit) {
                    // body() is null when the response is not successful, and that case falls
                    // through to the connection message.
                    EnquiryResponse enquiryResponse = response.body();
                    Log.e("Enquiry      :   :", "response = " + (enquiryResponse != null ? enquiryResponse.getSuccess() : null));
                    Log.e("Enquiry     :   :", "response = " + new Gson().toJson(enquiryResponse));
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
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
                    new SnackbarClass(layout, "Check Internet Connection...");
                }
            });
        }
    }
    /**
     * Resets the text fields and the type placeholder's text and hides the checkbox list; the
     * spinners keep their selection and visibility.
     */
    void clearEditText(){
        edtName.setText("");
        edtMobile.setText("");
        edtEmail.setText("");
        edtCompany.setText("");
        edtName.setText("");
        edtLandline.setText("");
        edtArea.setText("");
        edtMobile.setText("");
        txtspinType.setText("");
        expandableRecyclerView1.setVisibility(View.GONE);
        edtRemark.setText("");
    }

    @Override
    public void onClick(View v) {
        // Each placeholder swaps for its spinner only once, because after it is gone it can no
        // longer be tapped.
        switch (v.getId()) {
            case R.id.relspinRefferenceBy:
                relspinRefferenceBy.setVisibility(View.GONE);
                spinRefferenceBy1.setVisibility(View.VISIBLE);
                // performClick opens the drop-down right away, so one tap both reveals the spinner
                // and shows its choices.
                spinRefferenceBy1.performClick();
                break;
            case R.id.relspinType:
                relspinType.setVisibility(View.GONE);
                spinType.setVisibility(View.VISIBLE);
                spinType.performClick();
                break;
            case R.id.btnSubmit:
                validation();
                break;

            default:
                break;
        }
    }
}
