/*
 * Shows one party's details and transaction history, and lets the user record a new paid or
 * received transaction with an optional receipt photo. onCreate takes a PartyModel from the
 * launching intent and fills the header views. When a network is available, it posts the party id
 * to fetch the transaction list into a RecyclerView. The on-screen keys set the type, stamp
 * today's date and append words to the message. OK copies the form into member strings and hands
 * them, with the cropped image path, to a background multipart upload that closes the screen on
 * success.
 */
package com.telnevia.satellitephoneapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.adapter.CustomPartyTransactionAdapter;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.contactHelper.AndroidMultiPartEntity;
import com.telnevia.satellitephoneapp.helper.DialogUtil;
import com.telnevia.satellitephoneapp.helper.TouchZoomImageView;
import com.telnevia.satellitephoneapp.interfaces.OnItemClickListener;
import com.telnevia.satellitephoneapp.model.PartyModel;
import com.telnevia.satellitephoneapp.model.PartyTransactionModel;
import com.telnevia.satellitephoneapp.receiver.NetworkReciever;
import com.telnevia.satellitephoneapp.responses.PartyTransactionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The activity is its own click listener: onInitUI registers it on every key and on the receipt
 * image, and onClick tells them apart by view id.
 */
public class PartyDetailActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    private RecyclerView mRecyclerView;
    private ImageView imgPartyImage;
    private TextView txtPartyName, txtPartyMobile, txtPartyArea;
    private TextView txtAuditorName, txtAuditorMobile;
    /**
     * Name of the preferences file and the key under which the owner's identifier is read;
     * onCreate uses the stored value as owner_mobile.
     */
    public static final String MySETTING = "setting";
    public static final String LOGIN_EMAIL = "emailid";
    SharedPreferences sharedpreferences;

    CustomPartyTransactionAdapter adapter;
    private Button btnKeyPaid, btnKeyReceive, btnKeyOK;
    private Button btnKeyDate, btnKeyAmount, btnKeyTransfer;
    private Button btnKeyAC, btnKeyCash, btnKeyCheque;
    private Button btnKeyNEFT, btnKeyRTGS, btnKeyIMPS;
    EditText editTextAmount, editTextDate, editTextMessage;
    TextView txtType;
    Bundle bundle;
    PartyModel partyModel;
    private SpotsDialog dialog;
    /**
     * These are copied from the PartyModel in onCreate and all stay null when the intent carries
     * no party_model; strPartyID and strPartyMobile are later sent to the server.
     */
    private String strPartyName, strPartyMobile, strPartyArea, strPartyImage, strPartyID;
    private String strAuditorName, strAuditorMobile;
    private ArrayList<PartyTransactionModel> transactionList;

    /**
     * validate fills these just before an upload, and uploadFile reads them on the background
     * thread, so validate must run first.
     */
    private String strAmount, strType, strDate, strMessage, owner_mobile;
    /**
     * OK accepts only these two type values; the Paid and Receive keys write them into txtType.
     */
    private static final String TYPE_PAID = "Paid";
    private static final String TYPE_RECEIVE = "Receive";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_detail);
        mContext = this;
        // getSerializableExtra returns null when the launcher passed no party_model, so the fields
        // below are copied only when it is present.
        partyModel = (PartyModel) getIntent().getSerializableExtra("party_model");
        if (partyModel != null) {
            strPartyName = partyModel.getParty_name();
            strPartyMobile = partyModel.getParty_mobile();
            strPartyArea = partyModel.getParty_area();
            strPartyImage = partyModel.getParty_image();
            strPartyID = partyModel.getParty_id();
            strAuditorName = partyModel.getAuditor_name();
            strAuditorMobile = partyModel.getAuditor_mobile();
        }
        sharedpreferences = getSharedPreferences(MySETTING, Context.MODE_PRIVATE);
        // This is null when nothing was stored under the key; the value is sent as the
        // owner_mobile part of each upload.
        owner_mobile = sharedpreferences.getString(LOGIN_EMAIL, null);

        // Read, write and camera access are requested together, and only on API 23 and above,
        // where runtime permissions exist; older versions grant them at install time.
        if (!verifyPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
            }
        }

        // Views must be bound before setInitBundleData writes the party fields into them.
        onInitUI();
        setInitBundleData();

        // The progress dialog is created before the fetch because getDataFromServer shows it and
        // both response callbacks dismiss it.
        dialog = new SpotsDialog(mContext, R.style.Custom);
        // Without a connection only the network dialog appears and the transaction list stays
        // empty.
        if (NetworkReciever.isConnected()) {
            getDataFromServer();
        } else {
            DialogUtil.showNetworkDialog(mContext);
        }
    }

    /**
     * Request code passed with the combined permission request.
     */
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Local path of the cropped receipt; it stays empty until a crop succeeds, and uploadFile then
     * leaves out the file part.
     */
    private String imagePath = "";
    ImageView imageView_Receipt;

    /**
     * Binds every view by id and registers this activity as the click listener for the receipt
     * image and the twelve keys; onClick relies on these ids to tell them apart.
     */
    private void onInitUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_party_entries);

        imgPartyImage = (ImageView) findViewById(R.id.product_image);
        txtPartyName = (TextView) findViewById(R.id.txtParty_D_Name);
        txtPartyMobile = (TextView) findViewById(R.id.txtParty_D_MobileNumber);
        txtPartyArea = (TextView) findViewById(R.id.txtParty_D_Area);
        txtAuditorName = (TextView) findViewById(R.id.txtAuditor_D_Name);
        txtAuditorMobile = (TextView) findViewById(R.id.txtAuditor_D_MobileNumber);
        editTextAmount = (EditText) findViewById(R.id.editText_Amount);
        editTextDate = (EditText) findViewById(R.id.editText_Date);
        editTextMessage = (EditText) findViewById(R.id.editText_Message);
        txtType = (TextView) findViewById(R.id.txtPaid_Type);

        imageView_Receipt = (ImageView) findViewById(R.id.product_image_Receipt);

        btnKeyPaid = (Button) findViewById(R.id.btnParty_key_Paid);
        btnKeyReceive = (Button) findViewById(R.id.btnParty_key_Receive);
        btnKeyOK = (Button) findViewById(R.id.btnParty_key_OK);
        btnKeyDate = (Button) findViewById(R.id.btnParty_key_Date);
        btnKeyAmount = (Button) findViewById(R.id.btnParty_key_amount);
        btnKeyTransfer = (Button) findViewById(R.id.btnParty_key_Transfer);

        btnKeyAC = (Button) findViewById(R.id.btnParty_key_AC);
        btnKeyCash = (Button) findViewById(R.id.btnParty_key_Cash);
        btnKeyCheque = (Button) findViewById(R.id.btnParty_key_Cheque);

        btnKeyNEFT = (Button) findViewById(R.id.btnParty_key_NEFT);
        btnKeyRTGS = (Button) findViewById(R.id.btnParty_key_RTGS);
        btnKeyIMPS = (Button) findViewById(R.id.btnParty_key_IMPS);

        imageView_Receipt.setOnClickListener(this);
        btnKeyPaid.setOnClickListener(this);
        btnKeyReceive.setOnClickListener(this);
        btnKeyOK.setOnClickListener(this);
        btnKeyDate.setOnClickListener(this);
        btnKeyAmount.setOnClickListener(this);


        btnKeyTransfer.setOnClickListener(this);
        btnKeyAC.setOnClickListener(this);
        btnKeyCash.setOnClickListener(this);

        btnKeyCheque.setOnClickListener(this);
        btnKeyNEFT.setOnClickListener(this);
        btnKeyRTGS.setOnClickListener(this);

        btnKeyIMPS.setOnClickListener(this);
    }

    private void setInitBundleData() {
        txtPartyName.setText(strPartyName);
        txtPartyMobile.setText(strPartyMobile);
        txtPartyArea.setText(strPartyArea);
        txtAuditorName.setText(strAuditorName);
        txtAuditorMobile.setText(strAuditorMobile);
        // Picasso loads the party image asynchronously, and fit() scales it to the ImageView's
        // measured size.
        Picasso.with(this).load(strPartyImage).fit().into(imgPartyImage);
    }


    /**
     * Posts party_id as a form parameter to the transaction list URL through the app's shared
     * Volley queue; the response is parsed on the main thread and handed to setDataOnUI.
     */
    private void getDataFromServer() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                GetUrls.GET_PARTY_TRANSACTION_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Gson yields null for an empty body, which is why the parsed result is
                        // null-checked before it is used; a body that is not JSON is reported like
                        // a failed request.
                        PartyTransactionResponse transactionResponse;
                        try {
                            transactionResponse = new Gson().fromJson(response, PartyTransactionResponse.class);
                        } catch (JsonSyntaxException e) {
                            DialogUtil.showToast(mContext, e.getMessage());
                            return;
                        }
                        if (transactionResponse != null) {
                            setDataOnUI(transactionResponse);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // A failed request only shows the error message and leaves the list as it
                        // was.
                        DialogUtil.showToast(mContext, error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("party_id", strPartyID);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds a new layout manager and adapter on every call, replacing any list shown before.
     */
    private void setDataOnUI(PartyTransactionResponse transactionResponse) {

        if (transactionResponse != null) {
            // transactionList is kept as a field because the click listener below reads rows from
            // it by position.
            transactionList = transactionResponse.getResult();
        }

        if (transactionList != null && transactionList.size() >= 0) {
            // With nested scrolling disabled, the RecyclerView does not dispatch nested scroll
            // events to a parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            final CustomPartyTransactionAdapter adapter = new CustomPartyTransactionAdapter(mContext, transactionList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter reports clicks with the clicked view, and only taps on a row's receipt
            // image are handled here.
            adapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (v.getId() == R.id.product_image_Receipt) {
                        String url = transactionList.get(position).getParty_doc();
                        // An empty document URL means the row has no receipt, so no dialog is
                        // opened.
                        if (!url.isEmpty()) {
                            showLargeImage(url);
                        }
                    }

                }
            });
        }

    }

    /**
     * Shows the receipt in a dialog holding a zoomable image view; Picasso shows the loading
     * drawable while fetching and the error drawable if the load fails.
     */
    private void showLargeImage(String imageUrl) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartyDetailActivity.this);

        dialogBuilder.setPositiveButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        View views = getLayoutInflater().inflate(
                R.layout.large_image_layout, null);
        TouchZoomImageView touchZoomImageView = (TouchZoomImageView) views
                .findViewById(R.id.goProDialogImage);
        Picasso.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.error)
                .into(touchZoomImageView);
        // The inflated view is set on the built dialog before show() so it appears as the dialog's
        // content.
        alert.setView(views);
        alert.show();
    }

    @Override
    public void onClick(View view) {
        // The receipt image starts cropping, Paid and Receive set the type, Date fills in today's
        // date, OK starts the upload, and the remaining keys append words to the message.
        switch (view.getId()) {
            case R.id.product_image_Receipt:
                // A null URI makes the crop library start with its own image source chooser, whose
                // result arrives in onActivityResult.
                startCropImageActivity(null);
                break;
            case R.id.btnParty_key_Paid:
                txtType.setText(TYPE_PAID);
                break;
            case R.id.btnParty_key_Receive:
                txtType.setText(TYPE_RECEIVE);
                break;
            case R.id.btnParty_key_OK:
                // This local reads the type shown on screen; the strType field that uploadFile
                // sends is set by validate.
                String strType = txtType.getText().toString();
                // txtType holds one of the two constants only after Paid or Receive was tapped;
                // anything else stops here with a hint.
                if (strType.equals(TYPE_PAID) || strType.equals(TYPE_RECEIVE)) {
                    // validate returns false silently when amount, type or date is empty, so
                    // nothing is sent and OK stays enabled.
                    if (!validate()) {
                        return;
                    }

                    // imagePath is passed as the task's single argument and is empty when no
                    // receipt was cropped.
                    new UploadPostToServer().execute(imagePath);
                    // OK is disabled once the upload has been queued, so a second tap cannot start
                    // another one. A failed upload enables it again.
                    btnKeyOK.setEnabled(false);
                } else {
                    DialogUtil.showToast(mContext, "select Paid or Receive!");
                }

                break;
            case R.id.btnParty_key_Date:
                // Fills in the current date as day/month/four-digit year, using the device time
                // zone and default locale.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(c.getTime());
                editTextDate.setText(formattedDate);
                break;
            case R.id.btnParty_key_amount:
                // Each word key appends its word with a leading space, so tapping Cash and then
                // Cheque on an empty message gives " Cash Cheque".
                editTextMessage.append(" Amount");
                break;
            case R.id.btnParty_key_Transfer:
                editTextMessage.append(" Transfer");
                break;
            case R.id.btnParty_key_AC:
                editTextMessage.append(" A/C");
                break;

            case R.id.btnParty_key_Cash:
                editTextMessage.append(" Cash");
                break;

            case R.id.btnParty_key_Cheque:
                editTextMessage.append(" Cheque");
                break;

            case R.id.btnParty_key_NEFT:
                editTextMessage.append(" NEFT");
                break;

            case R.id.btnParty_key_RTGS:
                editTextMessage.append(" RTGS");
                break;

            case R.id.btnParty_key_IMPS:
                editTextMessage.append(" IMPS");
                break;
        }
    }

    /* Uploads the transaction with the optional receipt image as multipart form data */
    private class UploadPostToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... path) {
            // Runs on a background thread and returns the response body, or an empty string on
            // failure, to onPostExecute.
            return uploadFile(path[0]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(String path) {
            String responseString = "";

            // Each upload builds its own client and shuts its connection manager down after the
            // request, whether it succeeded or hit a caught failure.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(GetUrls.SAVE_PARTY_TRANSACTION_URL);

            try {
                // The progress listener passes the transferred byte count, cast to int, to
                // publishProgress; onProgressUpdate does nothing with it.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) num);
                            }
                        });

                // An empty path means no receipt was cropped, so the request carries only the text
                // parts.
                if (!path.isEmpty()) {
                    File sourceFile = new File(path);
                    entity.addPart("party_doc", new FileBody(sourceFile));
                }
                // The text parts come from the fields validate filled and from the party data
                // copied in onCreate.
                entity.addPart("owner_mobile", new StringBody(owner_mobile));

                entity.addPart("type", new StringBody(strType));
                entity.addPart("amount", new StringBody(strAmount));

                entity.addPart("message", new StringBody(strMessage));
                entity.addPart("transaction_medium", new StringBody("nuLL"));
                entity.addPart("transaction_date", new StringBody(strDate));
                entity.addPart("party_mobile", new StringBody(strPartyMobile));


                httpPost.setEntity(entity);

                // execute blocks until the server answers, which is why this runs inside
                // doInBackground.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity responseEntity = response.getEntity();
                // The response body is decoded as UTF-8; an error status leaves it "".
                if (response.getStatusLine().getStatusCode() == 200) {
                    responseString = EntityUtils.toString(responseEntity, "UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The shutdown follows the try block, so it also runs after a caught exception.
            httpClient.getConnectionManager().shutdown();
            return responseString;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // uploadFile returns "" when any of its caught exceptions occurs or the server answers
            // with an error status, so an empty result means failure. Any non-empty body of a 200
            // reply counts as success and closes the screen.
            if (result != null && !result.equals("")) {
                // finish() closes the screen after a successful upload.
                DialogUtil.showToastCenter(mContext, "Uploaded Succesfully");
                finish();
            } else {
                DialogUtil.showToast(mContext, "error occured !! Try later");
                btnKeyOK.setEnabled(true);
            }
        }
    }

    /* Check Permission Part Started */

    private boolean verifyPermission() {
        // Returns true only when all three permissions are granted; if any one is missing,
        // onCreate makes the combined request.
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Asks for all three permissions in one system dialog under REQUEST_PERMISSION.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    /* Check Permission Part End*/

    private boolean validate() {
        // Reads the form into the fields that uploadFile sends. Amount, type and date must be
        // non-empty, checked in that order, while the message may be empty; for example, a filled
        // amount and type with no date returns false.
        Boolean valid = true;
        strAmount = editTextAmount.getText().toString();
        strType = txtType.getText().toString();
        strDate = editTextDate.getText().toString();
        strMessage = editTextMessage.getText().toString();

        if (strAmount.isEmpty()) {
            valid = false;
        } else if (strType.isEmpty()) {
            valid = false;
        } else if (strDate.isEmpty()) {
            valid = false;
        }
        return valid;
    }

    /**
     * Start pick image activity with chooser.
     */
    private void startCropImageActivity(Uri imageUri) {
        // Draws guidelines over the crop area and enables multi-touch resizing; the result comes
        // back with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop library's request code is handled, and other results are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled or failed crop leaves the preview and imagePath unchanged.
            if (resultCode == RESULT_OK) {
                imageView_Receipt.setImageURI(result.getUri());
                imageView_Receipt.setVisibility(View.VISIBLE);
                // getPath keeps only the file path of the cropped image's URI so uploadFile can
                // open it as a File.
                imagePath = result.getUri().getPath();

            }
        }
    }
}
