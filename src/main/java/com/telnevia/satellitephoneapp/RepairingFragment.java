/*
 * Collects one repair entry (customer name and mobile, model, serial number, remark, repair
 * amount, category, importer, warranty, dates and up to three pictures) and posts it to the server
 * as a multipart request. The view is wired in init, and then the model suggestions are fetched.
 * Each picture slot is filled through a context menu: imageClicked and the chosen item decide the
 * request code that onActivityResult later switches on. Camera and gallery results are copied into
 * per-slot temp files, and their paths (strpicturePath1..3) are the shared state that validation,
 * postData and the upload task read. Submitting runs validation, then postData, then
 * UploadFileToServer off the main thread, and clearEditText resets the form once a response
 * arrives.
 */
package com.telnevia.satellitephoneapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.desmond.squarecamera.CameraActivity;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.adapter.ArrayAdapterSpinner;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.contactHelper.AndroidMultiPartEntity;
import com.telnevia.satellitephoneapp.cropimage.CropImage;
import com.telnevia.satellitephoneapp.helper.DialogUtil;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.NetworkUtil;
import com.joooonho.SelectableRoundedImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairingFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Key under which newInstance stores the position in the fragment's arguments. A Bundle given
     * through setArguments is restored with the fragment when the system recreates it.
     */
    private static final String ARG_POSITION = "position";
    private static final int PICK_IMAGE_REQUEST = 1;

    AutoCompleteTextView Automodel;
    /**
     * Model values from the last server reply, in reply order. The autocomplete adapter,
     * modelAdapter and the modelSpinner listener all index into this one list, so it is cleared
     * and refilled in place rather than replaced by a new list.
     */
    ArrayList<String> suggestionlist = new ArrayList<>();
    ArrayAdapterSpinner modelAdapter;
    Spinner modelSpinner;
    LinearLayout relmodelname;
    SessionManager sessionManager;
    private EditText edtName, edtMobile, edtRemark, edtRepairingamt,edtserial,edtInvoice;
    private LinearLayout layoutDate, layoutDueDate, layoutInvoice;
    private RelativeLayout modelrelName, relspinCategory, relspinimporter, relspinWarranty;
    private SelectableRoundedImageView image1, image2, image3;
    private CoordinatorLayout layout;
    private Button btnSubmit;
    private TextView txtHead;
    private TextView txtPurchasedDate, txtDueDate, txtspinCategory, txtspinimporter, txtspinWarranty, txtModelName;
    /**
     * Form values copied out of the views. strDate and strDueDate hold day-month-year text built
     * by onDateSet, and choose records which date field opened the picker ("purchase" or "Due").
     * Values the user never sets stay "" and are still sent to the server as empty parts.
     */
    private String strCategory = "", strName = "", strNumber = "", strInvoice = "", strimporter ="", strwarranty = "", strModel = "",strSerial = "", strRemark = "", strDate = "", strRepairingAMT = "", strDueDate = "", choose = "", day = "", month = "";
    private Spinner spinCategory, spinWarranty, spinimporter;
    public String user_mobilenumber;
    String serverMessage = null;
    int count = 0;
    private String strImage1;
    private String strImage2;
    private boolean isImageChange1, isImageChange2, isImageChange3;
    /**
     * imageClicked holds "1", "2" or "3" for the slot last tapped. Each strpicturePathN is ""
     * until a picture lands in that slot, and then holds the temp file's path. validation,
     * postData and uploadFile decide which pictures exist only by testing these for emptiness.
     */
    private String imageClicked = "", strpicturePath1 = "", strpicturePath2 = "", strpicturePath3 = "";
    /**
     * Downsampled preview bitmaps shown in the three slots. The upload sends the temp files at
     * strpicturePath1..3, not these bitmaps.
     */
    private Bitmap bitmapLogo1, bitmapLogo2, bitmapLogo3, bitmapProfile1, bitmapProfile2, bitmapProfile3;
    /**
     * Base64 text that postData fills from the picture files and clearEditText empties again.
     */
    String strBase64Image1 = "", strBase64Image2 = "", strBase64Image3 = "";
    String imagePath;
    String model="";
    private Activity mActivity;
    Global globalClass;
    /**
     * REQUEST_CODE_GALLERY1 (17) is the code of the case that copies an image and then starts the
     * crop screen. openGallery instead starts the picker with
     * EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1..3 (20, 66, 67), and those are the cases that fill
     * the slots from the gallery.
     */
    public static final int REQUEST_CODE_GALLERY1 = 17;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1 = 20;
    public static final int REQUEST_CODE_GALLERY2 = 18;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2 = 66;

    public static final int REQUEST_CODE_GALLERY3 = 19;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3 = 67;

    /**
     * Has the same value, 18, as REQUEST_CODE_GALLERY2. A single switch may use only one of two
     * equal constants as a case label, and onActivityResult uses this one.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE1 = 18;

    public static final int REQUEST_CODE_TAKE_PICTURE2 = 34;

    public static final int REQUEST_CODE_TAKE_PICTURE3 = 35;

    /**
     * Has the same value, 19, as REQUEST_CODE_GALLERY3. startCropImage starts the crop screen with
     * this code.
     */
    public static final int REQUEST_CODE_CROP_IMAGE1 = 19;

    public static final int REQUEST_CODE_CROP_IMAGE2 = 50;

    public static final int REQUEST_CODE_CROP_IMAGE3 = 51;
    private static String TAG_SUCCESS = "success";

    /**
     * Temp files that receive each slot's picture. Their paths become strpicturePath1..3, and
     * these are the files the upload sends.
     */
    private File mFileTemp1, mFileTemp2, mFileTemp3;
    /**
     * Default temp names. init reassigns these static fields with a random prefix whenever
     * external storage is mounted, and that change stays in place after this instance is gone.
     */
    public static String TEMP_PHOTO_FILE_NAME1 = "satellite1.jpg", TEMP_PHOTO_FILE_NAME2 = "satellite2.jpg", TEMP_PHOTO_FILE_NAME3 = "satellite3.jpg";
    /**
     * Request code sent with the three-permission request in requestPermissions.
     */
    private static final int REQUEST_PERMISSION = 2;
    private static final int REQUEST_CAMERA_IMAGE = 7;
    private String strImage3;

    /**
     * Builds the fragment with its position in the arguments bundle, which is the usual way to
     * give a fragment values that survive recreation.
     */
    public static RepairingFragment newInstance(int position) {
        RepairingFragment f = new RepairingFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        System.out.println("Welcome Repairing Fragment");
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_repairing, container, false);

        relmodelname = (LinearLayout) v.findViewById(R.id.modelrel);
        modelrelName = (RelativeLayout) v.findViewById(R.id.relmodel);
        relmodelname.setOnClickListener(RepairingFragment.this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first: the reply handler of getDataFromServer writes into Automodel and
        // modelSpinner and calls modelAdapter.setData, and all of these are set up in init.
        init(view);
        getDataFromServer();
    }

    private void init(View view) {
        // The activity is cached here and used by later callbacks, including the background upload
        // and its progress dialog.
        mActivity = getActivity();
        globalClass = new Global(mActivity);
        sessionManager = new SessionManager();
        // The logged-in user's mobile number, read once from preferences and sent later as the
        // user_mobile part.
        user_mobilenumber = sessionManager.getPreferences(mActivity, "userMobileNumber");
        System.out.println("Login user mobile number" + user_mobilenumber);


        layout = (CoordinatorLayout) view.findViewById(R.id.layout);
        layoutDate = (LinearLayout) view.findViewById(R.id.layoutDate);
        layoutDueDate = (LinearLayout) view.findViewById(R.id.layoutDueDate);
        layoutInvoice = (LinearLayout) view.findViewById(R.id.invoice_number_layout);
        txtPurchasedDate = (TextView) view.findViewById(R.id.txtPurchasedDate);
        txtDueDate = (TextView) view.findViewById(R.id.txtDueDate);
        edtName = (EditText) view.findViewById(R.id.edtName);
        Automodel = (AutoCompleteTextView)view.findViewById(R.id.model);
        edtInvoice = (EditText) view.findViewById(R.id.edtInvoice);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtserial = (EditText) view.findViewById(R.id.edtserial);
        edtRemark = (EditText) view.findViewById(R.id.edtRemark);
        edtRepairingamt = (EditText) view.findViewById(R.id.edtRepairingAmt);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        spinCategory = (Spinner) view.findViewById(R.id.spinCategory);
        txtspinCategory = (TextView) view.findViewById(R.id.txtspinCategory);
        relspinCategory = (RelativeLayout) view.findViewById(R.id.relspinCategory);
        spinimporter = (Spinner) view.findViewById(R.id.spinimporter);
        txtspinimporter = (TextView) view.findViewById(R.id.txtspinimporter);
        relspinimporter = (RelativeLayout) view.findViewById(R.id.relspinimporter);
        txtModelName = (TextView) view.findViewById(R.id.modelname);
        modelSpinner = (Spinner) view.findViewById(R.id.modelspinner);
        spinWarranty = (Spinner) view.findViewById(R.id.spinWarranty);
        txtspinWarranty = (TextView) view.findViewById(R.id.txtspinWarranty);
        relspinWarranty = (RelativeLayout) view.findViewById(R.id.relspinWarranty);
        image1 = (SelectableRoundedImageView) view.findViewById(R.id.image1);
        image2 = (SelectableRoundedImageView) view.findViewById(R.id.image2);
        image3 = (SelectableRoundedImageView) view.findViewById(R.id.image3);
        // A single listener, onClick, handles all of these views and tells them apart by view id.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        relspinCategory.setOnClickListener(this);
        relspinimporter.setOnClickListener(this);
        relspinWarranty.setOnClickListener(this);
        txtPurchasedDate.setOnClickListener(this);
        txtDueDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        modelAdapter = new ArrayAdapterSpinner(getActivity());
        // A long press on a picture opens the camera/gallery menu directly. A tap goes through
        // onClick, which first records the slot in imageClicked, so a long press uses whatever
        // slot was tapped last.
        registerForContextMenu(image1);
        registerForContextMenu(image2);
        registerForContextMenu(image3);

        // When external storage is mounted, the temp files go in its root under fresh names.
        // Otherwise they go in the app's private files directory under the current static names.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Random prefix gives each picture slot a fresh temp file name
            TEMP_PHOTO_FILE_NAME1 = getRandomNum() + "satellite1.jpg";
            TEMP_PHOTO_FILE_NAME2 = getRandomNum() + "satellite2.jpg";
            TEMP_PHOTO_FILE_NAME3 = getRandomNum() + "satellite3.jpg";
            // Example: a getRandomNum value of 123456 gives the file "123456satellite1.jpg" in the
            // external storage root.
            mFileTemp1 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME1);
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME2);
            mFileTemp3 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME3);

        } else {
            mFileTemp1 = new File(mActivity.getFilesDir(), TEMP_PHOTO_FILE_NAME1);
            mFileTemp2 = new File(mActivity.getFilesDir(), TEMP_PHOTO_FILE_NAME2);
            mFileTemp3 = new File(mActivity.getFilesDir(), TEMP_PHOTO_FILE_NAME3);
        }


        // Category choices in display order. postData sends the selected text itself, so editing
        // an entry here changes what the server receives.
        ArrayList<String> list = new ArrayList<>();
        list.add("Switch Type Welding Machine");
        list.add("Inverter Type Welding Machine");
        list.add("Stud Type Welding Machine");
        list.add("Regulator Type Welding Machine");
        list.add("Spot Welding Machine");
        list.add("TIG Welding Machine");
        list.add("MIG Welding Machine");
        list.add("ARC Inverter Welding Machine");
        list.add("Power Tool");


        // getDropDownView returns super.getView, so rows in the open list are built the same way
        // as the closed spinner's view.
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        roleAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinCategory.setAdapter(roleAdapter);

        // Importer choices. postData sends the selected text of this list.
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("Perfect Engineering");
        list1.add("M S Industries");
        list1.add("Yuri");
        list1.add("Everest Machine and Tools");
        list1.add("M R Tradelink");

        ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, list1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        spinAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinimporter.setAdapter(spinAdapter);

        // The listener below compares the selected text with "Under Warranty", so these two
        // strings must stay identical.
        ArrayList<String> list2 = new ArrayList<>();
        list2.add("Under Warranty");
        list2.add("Out of Warranty");

        ArrayAdapter<String> spin2Adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, list2) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        spin2Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinWarranty.setAdapter(spin2Adapter);

        // Keeps model in step with the spinner by indexing suggestionlist with the selected
        // position. The spinner's adapter is filled from that same list, so the positions line up.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position,
                                       long id) {
                Log.e("selected", String.valueOf(parent.getSelectedItemId()));
                // get throws if the position is past the end, which happens only if the list
                // shrinks without the adapter being refilled.
                model = suggestionlist.get(position);

                Log.e("Party Name", suggestionlist.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }


        });




        spinWarranty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // "Under Warranty" shows the purchase-date and invoice rows, and any other choice
                // hides them. Hidden rows keep their text, and uploadFile still sends strDate and
                // strInvoice.
                if (spinWarranty.getSelectedItem().toString().equals("Under Warranty")) {
                    layoutDate.setVisibility(View.VISIBLE);
                    layoutInvoice.setVisibility(View.VISIBLE);

                } else {
                    layoutDate.setVisibility(View.GONE);
                    layoutInvoice.setVisibility(View.GONE);
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the user id to the model endpoint and fills suggestionlist from the reply. The reply
     * is expected to be an object whose "model" array holds objects with a "model_value" string.
     * Example: {"model":[{"model_value":"A"},{"model_value":"B"}]} gives the list A, B. Network
     * errors reach the empty error listener, so the lists stay as they were.
     */
    private void getDataFromServer() {
       StringRequest strReq = new StringRequest(Request.Method.POST, GetUrls.MODEL_URL, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
           public void onResponse(String response) {
            // A fragment that has left its screen has no field to fill.
            if (!isAdded()) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("model");
                // Cleared first, so a repeated fetch replaces the list instead of appending to it.
                suggestionlist.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String value = jsonObject1.getString("model_value");
                    suggestionlist.add(value);
                }
                // An empty array still runs the adapter code below, which leaves empty suggestions
                // and an empty model spinner.
                if (suggestionlist.size() == 0) {
                    Snackbar.make( getView(), "Please Add Models", Snackbar.LENGTH_LONG).show();
                }

                // The ArrayAdapter keeps suggestionlist as its backing list, so it shares the same
                // entries as modelAdapter.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, suggestionlist);
                Automodel.setAdapter(adapter);
                // ORs the flags onto the current input type, which keeps the text class already
                // set while turning off keyboard suggestions.
                Automodel.setInputType(Automodel.getInputType()
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                modelAdapter.setData(suggestionlist);
                modelSpinner.setAdapter(modelAdapter);

            } catch (JSONException e) {
                // A malformed reply, or a missing "model" or "model_value" key, ends up here.
                // suggestionlist keeps the values read before the failure, but the adapters are
                // not updated.
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }) {

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", sessionManager.getPreferences(getActivity(), "user_id"));
            return params;
        }
    };

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Returns true only when read storage, write storage and camera are all granted. If any one of
     * them is missing, it returns false.
     */
    private boolean verifyPermission() {

        int readPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    private void requestPermissions() {

        // Asks for all three at once. Because ActivityCompat is given the activity, the answer
        // goes to the activity's onRequestPermissionsResult under REQUEST_PERMISSION, not to this
        // fragment.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    /**
     * Without camera permission this only asks for it and starts nothing. If imageClicked is not
     * "1", "2" or "3", nothing is started.
     */
    private void takePicture() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestCameraPermission(mActivity);
        } else {
            // The camera screen's result comes back to onActivityResult, which copies the Uri in
            // its data intent into the slot's temp file.
            Intent intent = new Intent(mActivity, CameraActivity.class);
            if (imageClicked.equals("1")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE1);
            } else if (imageClicked.equals("2")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE2);
            } else if (imageClicked.equals("3")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE3);
            }
        }
    }

    /**
     * Only write-storage permission is checked here. Without it the request is handed to Global
     * and no picker opens.
     */
    private void openGallery() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestGalleryPermission(mActivity);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            // The request code carries the slot: 20, 66 or 67 for slots 1 to 3. An imageClicked
            // value other than "1" to "3" starts nothing.
            if (imageClicked.equals("1")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1);
            } else if (imageClicked.equals("2")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2);
            } else if (imageClicked.equals("3")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        System.out.println("register requestCode:" + requestCode);
        System.out.println("register resultCode:" + resultCode);
        System.out.println("Inside outside");
        // Switches on the result first, so a cancelled camera or picker leaves the slot as it was.
        switch (resultCode) {


            case Activity.RESULT_CANCELED:
                break;

            case Activity.RESULT_OK:


                // Request codes handled here must stay distinct. takePicture() starts the camera
                // with REQUEST_CODE_TAKE_PICTURE1..3. openGallery() uses the
                // EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1..3 values (20, 66, 67), so those cases
                // receive the gallery results.
                switch (requestCode) {


                    // Copies the chosen image into slot 1's temp file and then starts the crop
                    // screen on it. The file must be fully written and closed before
                    // startCropImage, because the crop screen reads it by path.
                    case REQUEST_CODE_GALLERY1:
                        System.out.println("Inside REQUEST_CODE_GALLERY1");
                        try {

                            // getData is the Uri of the chosen image. A null result intent makes
                            // this throw, and the catch only logs it.
                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp1);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            startCropImage();
                        } catch (Exception e) {

                            Log.e("CHS", "Error while creating temp file", e);
                        }

                        break;


                    // Gallery result for slot 1: copy the image into mFileTemp1, record the path
                    // and flag, then show a reduced preview.
                    case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1:
                        System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1");

                        // Exceptions in this case are swallowed without a log entry, unlike in the
                        // camera cases.
                        try {


                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp1);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            // The path is recorded before decoding. If decodeFile returns null for
                            // an unreadable file, compress throws, but the slot still counts as
                            // filled for validation even though no preview appears.
                            strpicturePath1 = mFileTemp1.getPath();

                            if (strpicturePath1 == null) {
                                return;
                            }
                            System.out.println("path1: " + strpicturePath1);
                            if (!strpicturePath1.equals("")) {
                                isImageChange1 = true;
                            }
                            System.out.println("File size: " + mFileTemp1.length());

                            BitmapFactory.Options bounds = new BitmapFactory.Options();


                            // inSampleSize 4 keeps every fourth pixel in each direction. A
                            // 4000x3000 photo decodes to 1000x750, one sixteenth of the memory.
                            bounds.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp1.getPath(), bounds);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            image1.setImageBitmap(bitmap);
                            bitmapLogo1 =bitmap;


                        } catch (Exception e) {
                        }

                        break;


                    // Camera result for slot 1: copy the image, decode it at one eighth of its
                    // size, turn it upright from its EXIF tag, and crop it to a square for the
                    // preview.
                    case REQUEST_CODE_TAKE_PICTURE1:

                        try {

                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp1);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            strpicturePath1 = mFileTemp1.getPath();
                            System.out.println("path1: " + strpicturePath1);
                            System.out.println("File size: " + mFileTemp1.length());

                            // An empty copy (length 0) leaves isImageChange1 false and the preview
                            // unchanged. strpicturePath1 is already set above, though, so
                            // validation still counts the slot as filled.
                            if (mFileTemp1.length() > 0) {
                                if (!strpicturePath1.equals("")) {
                                    isImageChange1 = true;
                                }

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 8 turns a 4000x3000 frame into 500x375.
                                options.inSampleSize = 8;
                                Bitmap b = BitmapFactory.decodeFile(mFileTemp1.getPath(), options);
                                Matrix matrix = new Matrix();
                                // EXIF is read from the temp file, and copyStream writes the
                                // original bytes unchanged, so the orientation tag survives the
                                // copy.
                                int orientation = getImageOrientation(mFileTemp1.getPath());
                                // postRotate by 0 leaves the image as decoded. With 90 or 270, the
                                // createBitmap call below produces a bitmap whose width and height
                                // are swapped.
                                matrix.postRotate(orientation);
                                Bitmap b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                                        matrix, true);
                                // Example: a 500x375 frame rotated by 90 becomes 375x500 and is
                                // cropped to 375x375 from y=62.
                                Bitmap bm = cropToSquare(b1);
                                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 30 /* Ignored for PNGs */, blob);
                                image1.setImageBitmap(bm);
                                bitmapLogo1 = bm;
                                System.out.println("Bitmap CONVERTED TO SQUARE");
                                System.out.println("Bitmap size: " + bitmapLogo1.getByteCount());
                            }
                        } catch (Exception e) {
                            Log.e("CHS", "Error while creating temp file", e);
                        }
                        break;


                    // Same steps as slot 1's camera case, writing to mFileTemp2 and showing the
                    // result in image2.
                    case REQUEST_CODE_TAKE_PICTURE2:
                        try {

                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp2);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            strpicturePath2 = mFileTemp2.getPath();
                            System.out.println("path1: " + strpicturePath2);
                            System.out.println("File size: " + mFileTemp2.length());

                            if (mFileTemp2.length() > 0) {
                                if (!strpicturePath2.equals("")) {
                                    isImageChange2 = true;
                                }

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap b = BitmapFactory.decodeFile(mFileTemp2.getPath(), options);
                                Matrix matrix = new Matrix();
                                int orientation = getImageOrientation(mFileTemp2.getPath());
                                matrix.postRotate(orientation);
                                Bitmap b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                                        matrix, true);
                                Bitmap bm = cropToSquare(b1);
                                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 30 /* Ignored for PNGs */, blob);
                                image2.setImageBitmap(bm);
                                bitmapLogo2 = bm;
                                System.out.println("Bitmap CONVERTED TO SQUARE");
                                System.out.println("Bitmap size: " + bitmapLogo2.getByteCount());
                            }

                        } catch (Exception e) {
                            Log.e("CHS", "Error while creating temp file", e);
                        }
                        break;

                    // Same as slot 1's gallery case, writing to mFileTemp2 and showing the result
                    // in image2. Failures here are also swallowed without a log entry.
                    case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2:
                        System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2");
                        try {


                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp2);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            strpicturePath2 = mFileTemp2.getPath();

                            if (strpicturePath2 == null) {
                                return;
                            }
                            System.out.println("path2: " + strpicturePath2);
                            if (!strpicturePath2.equals("")) {
                                isImageChange2 = true;
                            }
                            System.out.println("File size: " + mFileTemp2.length());

                            BitmapFactory.Options bounds = new BitmapFactory.Options();


                            bounds.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp2.getPath(), bounds);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            image2.setImageBitmap(bitmap);
                            bitmapLogo2 = bitmap;


                        } catch (Exception e) {
                        }

                        break;

                    // Same steps as slot 1's camera case, writing to mFileTemp3 and showing the
                    // result in image3.
                    case REQUEST_CODE_TAKE_PICTURE3:
                        try {
                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp3);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            strpicturePath3 = mFileTemp3.getPath();
                            System.out.println("path3: " + strpicturePath3);
                            System.out.println("File size: " + mFileTemp3.length());

                            if (mFileTemp3.length() > 0) {
                                if (!strpicturePath3.equals("")) {
                                    isImageChange3 = true;
                                }

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap b = BitmapFactory.decodeFile(mFileTemp3.getPath(), options);
                                Matrix matrix = new Matrix();
                                int orientation = getImageOrientation(mFileTemp3.getPath());
                                matrix.postRotate(orientation);
                                Bitmap b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                                        matrix, true);
                                Bitmap bm = cropToSquare(b1);
                                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 30 /* Ignored for PNGs */, blob);
                                image3.setImageBitmap(bm);
                                bitmapLogo3 = bm;
                                System.out.println("Bitmap CONVERTED TO SQUARE");
                                System.out.println("Bitmap size: " + bitmapLogo3.getByteCount());
                            }


                        } catch (Exception e) {
                            Log.e("CHS", "Error while creating temp file", e);
                        }
                        break;
                    // Same as slot 1's gallery case, writing to mFileTemp3 and showing the result
                    // in image3. Failures here are also swallowed without a log entry.
                    case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3:
                        System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3");
                        try {


                            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageReturnedIntent.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp3);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            strpicturePath3 = mFileTemp3.getPath();

                            if (strpicturePath3 == null) {
                                return;
                            }
                            System.out.println("path3: " + strpicturePath3);
                            if (!strpicturePath3.equals("")) {
                                isImageChange3 = true;
                            }
                            System.out.println("File size: " + mFileTemp3.length());

                            BitmapFactory.Options bounds = new BitmapFactory.Options();


                            bounds.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp3.getPath(), bounds);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            image3.setImageBitmap(bitmap);
                            bitmapLogo3 = bitmap;


                        } catch (Exception e) {
                        }

                        break;


                }
                break;

            // Result codes other than OK and CANCELED are ignored.
            default:
                break;

        }

    }
    /**
     * nextInt(900000) gives 0 to 899999, and adding 100000 moves this to 100000 to 999999, so the
     * prefix always has exactly six digits.
     */
    private long getRandomNum() {
        Random random = new Random();
        long number = random.nextInt(900000) + 100000;

        return number;
    }
    /**
     * Starts the crop screen on slot 1's temp file only, passing its path, circleCrop true and
     * aspect values of 0 as extras. Its result arrives under REQUEST_CODE_CROP_IMAGE1.
     */
    private void startCropImage() {

        Intent intent = new Intent(mActivity, CropImage.class);
        intent.putExtra("image-path", mFileTemp1.getPath());
        intent.putExtra("circleCrop", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE1);
    }

    /**
     * Decodes the whole file without downsampling, re-encodes it as JPEG at quality 30 and returns
     * the Base64 text. A path that does not decode leaves bitmap null, and compress then throws
     * NullPointerException.
     */
    public String encodeImageBase64FromUri(String imageUri) {

        Bitmap bitmap = BitmapFactory.decodeFile(imageUri);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bao);
        byte[] ba = bao.toByteArray();
        // Base64.DEFAULT inserts a line break after every 76 output characters, so the text spans
        // several lines.
        String encoded = Base64.encodeToString(ba, Base64.DEFAULT);

        return encoded;
    }

    /**
     * Encodes in the same way, but from a bitmap already in memory and at JPEG quality 100.
     */
    public String encodeImageBase64FromUrl(Bitmap bitmap) {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] ba = bao.toByteArray();
        String encoded = Base64.encodeToString(ba, Base64.DEFAULT);

        return encoded;
    }

    /**
     * Downloads and decodes an image synchronously, so it has to run off the main thread. Returns
     * null on IOException, and decodeStream also returns null for data that is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the EXIF orientation tag to the degrees to rotate by: ROTATE_90 gives 90, ROTATE_180
     * gives 180 and ROTATE_270 gives 270. A missing tag, the normal value, mirrored values and
     * unreadable files all give 0.
     */
    public static int getImageOrientation(String imagePath) {

        int rotate = 0;
        try {
            System.out.println("Rotate");
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Cuts the largest centred square. Example: 400x300 gives side 300, cropW (400-300)/2 = 50 and
     * cropH clamped from -50 to 0, so the square starts at x=50. A 300x400 image starts at y=50
     * instead. Integer division drops half pixels, so 301x300 starts at x=0.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        // When the image is taller, height - (height - width) equals width, so both sides become
        // the shorter side.
        int newHeight = (height > width) ? height - (height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0) ? 0 : cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0) ? 0 : cropH;
        Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);


        return cropImg;
    }


    /**
     * Copies until the input reports end of stream, in chunks of up to 1024 bytes. Neither stream
     * is flushed or closed here, so callers close both. An empty input writes nothing.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Builds the same two-item menu for every registered picture. Each item carries the view's id,
     * but onContextItemSelected tells them apart by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(this.getResources().getString(R.string.complete_action));
        menu.add(0, v.getId(), 0, this.getResources().getString(R.string.camera));
        menu.add(0, v.getId(), 0, this.getResources().getString(R.string.gallery));

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle().toString().equals(this.getResources().getString(R.string.camera))) {
            takePicture();
        } else if (item.getTitle().toString().equals(this.getResources().getString(R.string.gallery))) {
            openGallery();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Reads the inputs and checks them in order: six text fields, then at least one picture, then
     * a network connection. postData is called only if all three checks pass. The invoice number
     * and the dates are not required.
     */
    private void validation() {
        strName = edtName.getText().toString();
        strInvoice = edtInvoice.getText().toString();
        if (model != null){
            strModel = Automodel.getText().toString();
        }
        strNumber = edtMobile.getText().toString();
        strSerial = edtserial.getText().toString();
        strRemark = edtRemark.getText().toString();
        strRepairingAMT = edtRepairingamt.getText().toString();

        // Only an exactly empty string fails, so a field holding just spaces passes. The picture
        // check fails only when all three paths are "". For example, a form with only slot 2
        // filled goes on to the network check.
        if (strName.equals("") || strNumber.equals("") || strSerial.equals("") || strRemark.equals("") || strRepairingAMT.equals("") || strModel.equals("")) {
            globalClass.AlertMsg(getResources().getString(R.string.all_fields_are_required));
        }
        else if (strpicturePath1.isEmpty() && strpicturePath2.isEmpty() && strpicturePath3.isEmpty()) {
            globalClass.AlertMsg(getResources().getString(R.string.all_images_are_required));
        }

        else if (NetworkUtil.getConnectivityStatus(mActivity) == NetworkUtil.TYPE_NOT_CONNECTED) {
            globalClass.showCustomToast(mActivity, getResources().getString(R.string.plz_chk_internet));
        } else {
            postData();
        }
    }

    /**
     * Encodes each present picture to Base64, reads the spinner choices and starts the upload.
     */
    private void postData() {

        System.out.println("Post data call");
        if (!strpicturePath1.isEmpty()) {
            strBase64Image1 = encodeImageBase64FromUri(strpicturePath1);
            System.out.println("Image :" + "strpicturePath1" + strpicturePath1);
            System.out.println("Image :" + "strBase64Image1:" + strBase64Image1);
        }
        if (!strpicturePath2.isEmpty()) {
            strBase64Image2 = encodeImageBase64FromUri(strpicturePath2);
            System.out.println("Image :" + "2 :" + strBase64Image2);
        }
        if (!strpicturePath3.isEmpty()) {
            strBase64Image3 = encodeImageBase64FromUri(strpicturePath3);
        }

        // A spinner is read only after onClick has swapped its placeholder row for the visible
        // spinner. Until then its string keeps its previous value, which is "" on a fresh form.
        if (spinCategory.getVisibility() == View.VISIBLE) {
            strCategory = spinCategory.getSelectedItem().toString();
        }

        if (spinimporter.getVisibility() == View.VISIBLE) {
            strimporter = spinimporter.getSelectedItem().toString();
        }

        if (spinWarranty.getVisibility() == View.VISIBLE) {
            strwarranty = spinWarranty.getSelectedItem().toString();
        }

        // The upload runs as an AsyncTask, and uploadFile builds the request body from this
        // fragment's fields.
        new UploadFileToServer().execute(strName, strpicturePath1.trim());
        System.out.println("final Image path :" + imagePath);
    }

    /**
     * Resets the text fields, the three previews, and the path and Base64 strings. strDate,
     * strDueDate, the spinner choices, the isImageChange flags and the bitmap fields keep their
     * values.
     */
    void clearEditText() {
        edtName.setText("");
        edtInvoice.setText("");
        edtMobile.setText("");
        edtserial.setText("");
        edtRemark.setText("");
        edtRepairingamt.setText("");
        txtPurchasedDate.setText("");
        txtDueDate.setText("");

        image1.setImageResource(R.drawable.gallery1);
        image2.setImageResource(R.drawable.gallery1);
        image3.setImageResource(R.drawable.gallery1);

        strpicturePath1 = "";
        strpicturePath2 = "";
        strpicturePath3 = "";

        strBase64Image1 = "";
        strBase64Image2 = "";
        strBase64Image3 = "";
    }

    @Override
    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        // Dispatches by view id. Ids not listed fall to the default case and do nothing.
        switch (v.getId()) {

            case R.id.btnSubmit:
                validation();
                break;

            case R.id.image1:
                // The slot must be recorded before the menu opens, because takePicture and
                // openGallery read imageClicked when an item is chosen.
                imageClicked = "1";
                mActivity.openContextMenu(image1);
                break;

            case R.id.image2:
                imageClicked = "2";
                mActivity.openContextMenu(image2);
                break;

            case R.id.image3:
                imageClicked = "3";
                mActivity.openContextMenu(image3);
                break;

            case R.id.relspinCategory:
                // Swaps the placeholder row for the real spinner and opens its list at once. From
                // then on, postData reads this spinner's selection.
                relspinCategory.setVisibility(View.GONE);
                spinCategory.setVisibility(View.VISIBLE);
                spinCategory.performClick();
                break;


            case R.id.relspinWarranty:
                relspinWarranty.setVisibility(View.GONE);
                spinWarranty.setVisibility(View.VISIBLE);
                spinWarranty.performClick();
                break;

            case R.id.relspinimporter:
                relspinimporter.setVisibility(View.GONE);
                spinimporter.setVisibility(View.VISIBLE);
                spinimporter.performClick();
                break;

            case R.id.txtDueDate:
                // choose tells onDateSet which field to fill, since both pickers report to this
                // same fragment.
                choose = "Due";
                Calendar dueCalendar = Calendar.getInstance();
                DatePickerDialog dueDatePicker = DatePickerDialog.newInstance(
                        this,
                        dueCalendar.get(Calendar.YEAR), // Initial year selection
                        dueCalendar.get(Calendar.MONTH), // Initial month selection
                        dueCalendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );
                // The due date can be no earlier than today.
                dueDatePicker.setMinDate(Calendar.getInstance());
                // onResume looks up the tag "Due_Date" to reattach the listener, so the two
                // strings must match.
                dueDatePicker.show(mActivity.getFragmentManager(), "Due_Date");


                break;

            case R.id.txtPurchasedDate:
                choose = "purchase";
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog purchaseDatePicker = DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR), // Initial year selection
                        calendar.get(Calendar.MONTH), // Initial month selection
                        calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );
                // The purchase date can be no later than today, and the tag "Date" must match the
                // lookup in onResume.
                purchaseDatePicker.setMaxDate(Calendar.getInstance());
                purchaseDatePicker.show(mActivity.getFragmentManager(), "Date");

                break;

            default:
                break;


        }

    }

    /**
     * After recreation, the fragment manager restores a date dialog that was showing, but not its
     * listener. Finding the dialog by tag and setting this fragment as listener again keeps
     * onDateSet working.
     */
    @Override
    public void onResume() {
        super.onResume();

        DatePickerDialog dpd = (DatePickerDialog) mActivity.getFragmentManager().findFragmentByTag("Date");
        DatePickerDialog due_dpd = (DatePickerDialog) mActivity.getFragmentManager().findFragmentByTag("Due_Date");
        if (dpd != null) dpd.setOnDateSetListener(RepairingFragment.this);
        if (due_dpd != null) due_dpd.setOnDateSetListener(RepairingFragment.this);
    }

    /**
     * Fills whichever date field choose names. If choose matches neither value, the date is
     * dropped.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker counts months from 0, so one is added. Day and month are then padded to two
        // digits. Example: day 5 with month index 2 gives "05-03-" followed by the year.
        monthOfYear = monthOfYear + 1;

        if (dayOfMonth <= 9) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }

        if (monthOfYear <= 9) {
            month = "0" + monthOfYear;
        } else {
            month = String.valueOf(monthOfYear);
        }

        if (choose.equals("purchase")) {
            strDate = day + "-" + month + "-" + year;
            txtPurchasedDate.setText(strDate);
        }

        if (choose.equals("Due")) {
            strDueDate = day + "-" + month + "-" + year;
            txtDueDate.setText(strDueDate);

        }
    }

    /**
     * Shows a progress dialog, sends the multipart POST on a background thread, then hides the
     * dialog on the main thread and reports the outcome.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute hides it, which covers the whole blocking
            // request.
            DialogUtil.showProgressDialog(mActivity);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // The two arguments are handed to uploadFile, which builds the body from the
            // fragment's fields.
            return uploadFile(params[0], params[1]);

        }


        /**
         * Picks one of eight branches by which paths are non-empty, tested in this order: all
         * three, 2 and 3, 1 and 3, 1 and 2, then 1, 2 or 3 alone, then none. A present slot
         * becomes a file part and an absent one an empty text part, so image1..3 are always sent.
         * Example: with only 1 and 3 set, the first two tests fail and the third matches.
         */
        private String uploadFile(String params, String params1) {
            String responseString = null;
            // A new client is made for each upload, with default settings.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(GetUrls.REPAIRING_URL);

            try {
                // The progress listener is empty, so no upload progress is published.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {

                            }
                        });

                File imageFile1 = new File(strpicturePath1);
                File imageFile2 = new File(strpicturePath2);
                File imageFile3 = new File(strpicturePath3);

                System.out.println("final Image path data" + imageFile1.toString());

                // The File objects above are built for all three paths. Only slots with a
                // non-empty path turn theirs into a FileBody.
                if (!strpicturePath1.isEmpty() && !strpicturePath2.isEmpty() && !strpicturePath3.isEmpty()) {
                    System.out.println("Which method invoked::all");
                    entity.addPart("image1", new FileBody(imageFile1));
                    entity.addPart("image2", new FileBody(imageFile2));
                    entity.addPart("image3", new FileBody(imageFile3));
                    // user_id is read from preferences at send time, as in getDataFromServer.
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber ));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("importer", new StringBody(strimporter));
                    // Only in this branch is the model part left out when strModel is empty. Every
                    // other branch always adds it.
                    if (!strModel.equals("")) {
                        entity.addPart("model", new StringBody(strModel));
                    }
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath2.isEmpty() && !strpicturePath3.isEmpty()) {
                    System.out.println("Which method invoked::2 3");
                    entity.addPart("image1", new StringBody(""));
                    entity.addPart("image2", new FileBody(imageFile2));
                    entity.addPart("image3", new FileBody(imageFile3));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath1.isEmpty() && !strpicturePath3.isEmpty()) {
                    System.out.println("Which method invoked::1 3");
                    entity.addPart("image1", new FileBody(imageFile1));
                    entity.addPart("image2", new StringBody(""));
                    entity.addPart("image3", new FileBody(imageFile3));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath1.isEmpty() && !strpicturePath2.isEmpty()) {
                    System.out.println("Which method invoked::1 2");
                    entity.addPart("image1", new FileBody(imageFile1));
                    entity.addPart("image2", new FileBody(imageFile2));
                    entity.addPart("image3", new StringBody(""));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath1.isEmpty()) {
                    System.out.println("Which method invoked::1");
                    entity.addPart("image1", new FileBody(imageFile1));
                    entity.addPart("image2", new StringBody(""));
                    entity.addPart("image3", new StringBody(""));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath2.isEmpty()) {
                    System.out.println("Which method invoked::2");
                    entity.addPart("image1", new StringBody(""));
                    entity.addPart("image2", new FileBody(imageFile2));
                    entity.addPart("image3", new StringBody(""));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else if (!strpicturePath3.isEmpty()) {
                    System.out.println("Which method invoked::3");
                    entity.addPart("image1", new StringBody(""));
                    entity.addPart("image2", new StringBody(""));
                    entity.addPart("image3", new FileBody(imageFile3));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                } else {
                    System.out.println("Which method invoked::no one selected");
                    entity.addPart("image1", new StringBody(""));
                    entity.addPart("image2", new StringBody(""));
                    entity.addPart("image3", new StringBody(""));
                    entity.addPart("user_id", new StringBody(sessionManager.getPreferences(mActivity, "user_id")));
                    entity.addPart("customer_name", new StringBody(strName));
                    entity.addPart("customer_mobile", new StringBody(strNumber));
                    entity.addPart("user_mobile", new StringBody(user_mobilenumber));
                    entity.addPart("warranty", new StringBody(strwarranty));
                    entity.addPart("purchase_date", new StringBody(strDate));
                    entity.addPart("due_date", new StringBody(strDueDate));
                    entity.addPart("invoice_number", new StringBody(strInvoice));
                    entity.addPart("repairing_amount", new StringBody(strRepairingAMT));
                    entity.addPart("importer", new StringBody(strimporter));
                    entity.addPart("model", new StringBody(strModel));
                    entity.addPart("serialno", new StringBody(strSerial));
                    entity.addPart("category", new StringBody(strCategory));
                    entity.addPart("remark", new StringBody(strRemark));
                    httppost.setEntity(entity);
                }

                System.out.println("final Image path :2" + entity.toString());


                // Blocks this worker thread until the server replies or an IOException is thrown.
                HttpResponse response = httpclient.execute(httppost);


                // The whole reply body, read as UTF-8, becomes the task's result. Its content is
                // not inspected.
                responseString = EntityUtils.toString(response.getEntity(), "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;

        }


        @Override
        protected void onPostExecute(String result) {


            // Runs on the main thread once doInBackground has returned.
            super.onPostExecute(result);

            // The form is cleared once the server has answered. clearEditText() empties the picture
            // paths, so the next submit needs new pictures.
            DialogUtil.hideProgressDialog(mActivity);
            // result is null after any exception caught in uploadFile, including encoding and
            // protocol errors, so all of these show the connection message.
            if (result == null) {
                DialogUtil.showToast(mActivity, "Check Internet Connection...");
                return;
            }
            // Any non-null reply counts as success, whatever its text says.
            DialogUtil.showToast(mActivity, "Uploaded Successfully");
            clearEditText();

        }
    }

}
