/*
 * Collects a repair request (customer name and mobile, invoice, brand, model, remark, an optional
 * purchase date, a welding-machine category and up to three photos) and uploads it as one
 * multipart POST. Tapping a photo slot records the slot in imageClicked and opens a camera/gallery
 * context menu. The picker result comes back through onActivityResult, which copies the returned
 * content into that slot's temp file, stores its path and shows a preview. Submit runs validation,
 * then postData, which starts UploadFileToServer. That task reads the activity's string fields and
 * paths directly and, on any non-null response body, restarts the activity with an empty form.
 */
package com.telnevia.satellitephoneapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.desmond.squarecamera.CameraActivity;
import com.telnevia.satellitephoneapp.activity.SnackbarClass;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.connetions.JSONParser;
import com.telnevia.satellitephoneapp.contactHelper.AndroidMultiPartEntity;
import com.telnevia.satellitephoneapp.cropimage.CropImage;
import com.telnevia.satellitephoneapp.helper.DialogUtil;
import com.telnevia.satellitephoneapp.helper.Global;
import com.telnevia.satellitephoneapp.helper.MediaStoreUtils;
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
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen for one repair request. It is its own click listener for the three photo views, the
 * category placeholder, the date text and the submit button, and its own date-set listener for the
 * purchase-date picker.
 */
public class RepairingActivity1 extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes for the square-camera activity, one per photo slot. onActivityResult matches
     * them to decide which temp file, path field and preview the result fills.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE1 = 18;
    public static final int REQUEST_CODE_TAKE_PICTURE2 = 34;
    public static final int REQUEST_CODE_TAKE_PICTURE3 = 35;
    /**
     * REQUEST_CODE_GALLERY1 (17) is the gallery code matched in onActivityResult. There the picked
     * image is copied to mFileTemp1 and handed to startCropImage.
     */
    public static final int REQUEST_CODE_GALLERY1 = 17;
    public static final int REQUEST_CODE_GALLERY2 = 18;
    public static final int REQUEST_CODE_GALLERY3 = 19;

    /**
     * Request codes for the CropImage screen; startCropImage launches it with
     * REQUEST_CODE_CROP_IMAGE1.
     */
    public static final int REQUEST_CODE_CROP_IMAGE1 = 19;
    public static final int REQUEST_CODE_CROP_IMAGE2 = 50;
    public static final int REQUEST_CODE_CROP_IMAGE3 = 51;
    /**
     * Default temp file names, kept when external storage is not mounted; otherwise init replaces
     * them with a random six-digit prefix on each creation. They are static, so the latest names
     * are shared by every instance of this activity.
     */
    public static String TEMP_PHOTO_FILE_NAME1 = "satellite1.jpg";
    public static String TEMP_PHOTO_FILE_NAME2 = "satellite2.jpg";
    public static String TEMP_PHOTO_FILE_NAME3 = "satellite3.jpg";
    /**
     * openGallery uses these as the request codes for its ACTION_PICK intent, one per slot.
     * onActivityResult matches them to copy the pick into mFileTemp1, 2 or 3.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1 = 20;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2 = 66;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3 = 67;
    private boolean isImageChange1;
    private boolean isImageChange2;
    private boolean isImageChange3;
    private String strImage1;
    private String strImage2;
    private String strImage3;
    private EditText edtInvoice, edtBrand, edtModel, edtName, edtMobile, edtRemark;
    private TextView txtPurchasedDate, txtspinCategory;
    private Button btnSubmit;
    private LinearLayout layoutDate;
    /**
     * Shared helper created in init, used here for the required-fields alert, the no-connection
     * toast and the camera and gallery permission requests.
     */
    Global globalClass;
    private SelectableRoundedImageView image1, image2, image3;
    /**
     * Root coordinator layout that AsyncPost's snackbars are attached to.
     */
    private CoordinatorLayout layout;
    private TextView txtHead;
    private Spinner spinWarranty, spinCategory;
    private RelativeLayout relspinCategory;
    /**
     * Form values. validation copies most of them from the views. strCategory is filled in
     * postData only once the spinner has been revealed, and strDate is filled in onDateSet. Both
     * stay empty strings when the user never touches them, and they are still sent.
     */
    private String strCategory = "", strName = "", strNumber = "", strInvoice = "", strBrand = "", strModel = "", strRemark, strDate = "";
    /**
     * Per-slot temp files that every picker result is copied into. Their paths become
     * strpicturePath1..3, so these full-size files are what gets uploaded.
     */
    private File mFileTemp1, mFileTemp2, mFileTemp3;
    /**
     * Preview bitmaps last shown in image1..3. The upload reads the files, not these bitmaps.
     */
    private Bitmap bitmapLogo1, bitmapProfile1;
    private Bitmap bitmapLogo2, bitmapProfile2;
    private Bitmap bitmapLogo3, bitmapProfile3;
    /**
     * Request code for the pick intent launched from takePicture1.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Slot chosen by the last tap on an image: "1", "2" or "3". takePicture and openGallery read
     * it to choose their request code; while it is still empty they start no intent.
     */
    private String imageClicked = "";
    private static String TAG_SUCCESS = "success";
    /**
     * Path of each slot's filled temp file. An empty string means no photo: postData skips
     * encoding it and uploadFile sends it as an empty text part.
     */
    private String strpicturePath1 = "", strpicturePath2 = "", strpicturePath3 = "";
    /**
     * Request code for the system capture intent launched from takePicture1.
     */
    private static final int REQUEST_CAMERA_IMAGE = 7;
    /**
     * Failure text taken from the server's "result" field by AsyncPost and shown in its snackbar.
     */
    String serverMessage = null;

    /**
     * Base64 JPEG of each picked photo, filled by postData and read only by AsyncPost, which posts
     * the first one.
     */
    String strBase64Image1 = "", strBase64Image2 = "", strBase64Image3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the form through init, then makes the toolbar the action bar with a white up
        // arrow that calls onBackPressed, and swaps the action-bar title for the txtHead text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairing);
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

        //Change the color of back button
        Drawable upArrow = toolbar.getNavigationIcon();
        // getNavigationIcon is read after setDisplayHomeAsUpEnabled(true), which supplies the up
        // arrow. SRC_ATOP keeps the arrow's shape and paints it white.
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // An empty action-bar title leaves txtHead as the only visible heading.
        getSupportActionBar().setTitle("");
        txtHead.setText("Repairing");
    }

    /**
     * Finds every view, wires the click and context-menu listeners, decides where the three temp
     * files live and fills both spinners. It must run after setContentView, because every lookup
     * goes through the inflated layout.
     */
    private void init() {
        globalClass = new Global(this);
        layout = (CoordinatorLayout) findViewById(R.id.layout);
        layoutDate = (LinearLayout) findViewById(R.id.layoutDate);
        txtPurchasedDate = (TextView) findViewById(R.id.txtPurchasedDate);
        edtName = (EditText) findViewById(R.id.edtName);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtInvoice = (EditText) findViewById(R.id.edtInvoice);
        edtBrand = (EditText) findViewById(R.id.edtBrand);
        edtModel = (EditText) findViewById(R.id.edtModel);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);
        spinWarranty = (Spinner) findViewById(R.id.spinWarranty);
        txtspinCategory = (TextView) findViewById(R.id.txtspinCategory);
        relspinCategory = (RelativeLayout) findViewById(R.id.relspinCategory);
        image1 = (SelectableRoundedImageView) findViewById(R.id.image1);
        image2 = (SelectableRoundedImageView) findViewById(R.id.image2);
        image3 = (SelectableRoundedImageView) findViewById(R.id.image3);

        // A plain tap on an image records the slot and opens the context menu.
        // registerForContextMenu below lets a long press open the same menu without updating
        // imageClicked, so the previously tapped slot (or none) is used.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        relspinCategory.setOnClickListener(this);
        txtPurchasedDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        registerForContextMenu(image1);
        registerForContextMenu(image2);
        registerForContextMenu(image3);

        // With external storage mounted, the files go in its root under new names such as
        // 482913satellite1.jpg, with a prefix from 100000 to 999999. Otherwise they go in the
        // app's private files dir under the current static names.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TEMP_PHOTO_FILE_NAME1 = getRandomNum() + "satellite1.jpg";
            TEMP_PHOTO_FILE_NAME2 = getRandomNum() + "satellite2.jpg";
            TEMP_PHOTO_FILE_NAME3 = getRandomNum() + "satellite3.jpg";
            mFileTemp1 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME1);
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME2);
            mFileTemp3 = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME3);
        } else {
            mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
            mFileTemp2 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME2);
            mFileTemp3 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME3);
        }

        // Category choices. The chosen text itself is sent as "category".
        ArrayList<String> list = new ArrayList<String>();
        list.add("Switch Type Welding Machine");
        list.add("Invertor Type Welding Machine");
        list.add("Stud Type Welding Machine");
        list.add("Regular Type Welding Machine");

        // Both overrides return super.getView, so the open list rows are built from spinner_item
        // exactly like the closed spinner view.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinCategory.setAdapter(dataAdapter);

        // Warranty choices. The listener below compares the text literally, so renaming "Under
        // Warranty" here also needs that comparison changed.
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("Under Warranty");
        list1.add("Out of Warranty");

        // Same spinner_item rendering for the two warranty choices.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, list1) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        spinWarranty.setAdapter(dataAdapter1);

        // Shows the purchase-date row only for "Under Warranty". A Spinner reports its initial
        // selection (item 0) once laid out, so the row is visible at start. Hiding the row does
        // not clear strDate, so a date already picked is still sent.
        spinWarranty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinWarranty.getSelectedItem().toString().equals("Under Warranty")) {
                    layoutDate.setVisibility(View.VISIBLE);
                } else {
                    layoutDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * takePicture1 calls this before either of its choices. It only reads the current grants and
     * never asks for anything.
     */
    private boolean verifyPermission() {
        // Check that read, write and camera permissions are all granted
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if ((readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED) && (cameraPermission == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request code passed with the three-permission request in requestPermissions.
     */
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Shows a two-choice dialog: one image launches the system capture intent, the other the
     * MediaStoreUtils pick intent. Each choice first checks verifyPermission. When anything is
     * missing, it asks on Android 6 and later (below that it does nothing) and leaves the dialog
     * open so the user can tap again.
     */
    private void takePicture1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.alertdialog_upload, null, false);

        ImageView photoFile = (ImageView) popupView.findViewById(R.id.alertDialogPhoto);
        ImageView videoFile = (ImageView) popupView.findViewById(R.id.alertDialogVideo);

        builder.setTitle("Select photo or video to Upload")
                .setCancelable(true)
                .setView(popupView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        photoFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!verifyPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions();
                    }
                } else {
                    if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
                    } else {
                        DialogUtil.showToast(RepairingActivity1.this, "Camera not supported");
                    }
                    alertDialog.dismiss();
                }
            }
        });
        videoFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!verifyPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions();
                    }
                } else {
                    startActivityForResult(MediaStoreUtils.getPickImageIntent(RepairingActivity1.this), PICK_IMAGE_REQUEST);
                    alertDialog.dismiss();
                }
            }
        });
    }

    private void requestPermissions() {
        // Asks for all three permissions in one request under REQUEST_PERMISSION; the system
        // prompts only for those not yet granted.
        ActivityCompat.requestPermissions(RepairingActivity1.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    /**
     * Opens the square-camera CameraActivity for the slot in imageClicked, using that slot's
     * TAKE_PICTURE request code. Without camera permission it calls Global's
     * requestCameraPermission and launches nothing on this tap.
     */
    private void takePicture() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestCameraPermission(this);
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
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
     * Starts an image ACTION_PICK for the slot in imageClicked. Only write-storage permission is
     * checked. When it is missing, Global's requestGalleryPermission is called and no picker opens
     * on this tap.
     */
    private void openGallery() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestGalleryPermission(this);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (imageClicked.equals("1")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1);
            } else if (imageClicked.equals("2")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2);
            } else if (imageClicked.equals("3")) {
                startActivityForResult(intent, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3);
            }
        }
    }

    String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancel or any other result code leaves every slot
        // untouched. Each handled request code first copies the returned content Uri into its
        // slot's temp file, so the preview, the EXIF read and the later upload all work from that
        // local copy.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("register requestCode:" + requestCode);
        System.out.println("register resultCode:" + resultCode);
        System.out.println("Inside outside");
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        // Slot 1 gallery result: copy into mFileTemp1 and hand that path to the
                        // cropper. The path field and the preview are not set in this branch.
                        case REQUEST_CODE_GALLERY1:
                            System.out.println("Inside REQUEST_CODE_GALLERY1");
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp1);
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();
                                startCropImage();
                            } catch (Exception e) {
                                Log.e("CHS", "Error while creating temp file", e);
                            }
                            break;
                        // Camera result for slot 1. The path is stored right after the copy, but
                        // the preview is built only when the copied file is non-empty. Decoding at
                        // 1/8 scale turns a 4000x3000 photo into 500x375. Any exception ends the
                        // case, and fields already assigned stay as set.
                        case REQUEST_CODE_TAKE_PICTURE1:
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp1);
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();
                                strpicturePath1 = mFileTemp1.getPath();
                                System.out.println("path1: " + strpicturePath1);
                                System.out.println("File size: " + mFileTemp1.length());
                                if (mFileTemp1.length() > 0) {
                                    if (!strpicturePath1.equals("")) {
                                        isImageChange1 = true;
                                    }
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 8;

                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp1.getPath(), options);
                                    Matrix matrix = new Matrix();
                                    // The EXIF angle must be read from the copied file. For
                                    // example, a 500x375 bitmap tagged ROTATE_90 becomes 375x500,
                                    // and cropToSquare then yields 375x375 for the preview.
                                    matrix.postRotate(getImageOrientation(mFileTemp1.getPath()));
                                    Bitmap photo1 = cropToSquare(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true));
                                    image1.setImageBitmap(photo1);
                                    bitmapLogo1 = photo1;
                                    System.out.println("Bitmap CONVERTED TO SQUARE");
                                    System.out.println("Bitmap size: " + bitmapLogo1.getByteCount());
                                }
                            } catch (Exception e) {
                                Log.e("CHS", "Error while creating temp file", e);
                            }
                            break;
                        // Slot 2 camera result, with the same steps as slot 1 using mFileTemp2,
                        // strpicturePath2 and image2.
                        case REQUEST_CODE_TAKE_PICTURE2:
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp2);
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

                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp2.getPath(), options);
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(getImageOrientation(mFileTemp2.getPath()));
                                    Bitmap photo1 = cropToSquare(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true));
                                    image2.setImageBitmap(photo1);
                                    bitmapLogo2 = photo1;
                                    System.out.println("Bitmap CONVERTED TO SQUARE");
                                    System.out.println("Bitmap size: " + bitmapLogo2.getByteCount());
                                }
                            } catch (Exception e) {
                                Log.e("CHS", "Error while creating temp file", e);
                            }
                            break;
                        // Slot 3 camera result, with the same steps as slot 1 using mFileTemp3,
                        // strpicturePath3 and image3.
                        case REQUEST_CODE_TAKE_PICTURE3:
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp3);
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

                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp3.getPath(), options);
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(getImageOrientation(mFileTemp3.getPath()));
                                    Bitmap photo1 = cropToSquare(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true));
                                    image3.setImageBitmap(photo1);
                                    bitmapLogo3 = photo1;
                                    System.out.println("Bitmap CONVERTED TO SQUARE");
                                    System.out.println("Bitmap size: " + bitmapLogo3.getByteCount());
                                }
                            } catch (Exception e) {
                                Log.e("CHS", "Error while creating temp file", e);
                            }
                            break;

                        // Gallery pick for slot 1. Unlike the camera branch, it decodes at 1/4
                        // scale (4000x3000 becomes 1000x750), applies no EXIF rotation or square
                        // crop, and marks the slot changed even for an empty copy. Exceptions are
                        // caught without logging, and fields assigned before the failure stay as
                        // set.
                        case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1:
                            System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1");
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp1);
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();
                                strpicturePath1 = mFileTemp1.getPath();

                                if (strpicturePath1 != null) {
                                    System.out.println("path1: " + strpicturePath1);
                                    if (!strpicturePath1.equals("")) {
                                        isImageChange1 = true;
                                    }
                                    System.out.println("File size: " + mFileTemp1.length());
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp1.getPath(), options);
                                    image1.setImageBitmap(photo);
                                    bitmapLogo1 = photo;
                                } else {
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            break;
                        // Slot 2 gallery pick, with the same steps as slot 1 using mFileTemp2,
                        // strpicturePath2 and image2.
                        case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2:
                            System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2");
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp2);
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();
                                strpicturePath2 = mFileTemp2.getPath();

                                if (strpicturePath2 != null) {
                                    System.out.println("path2: " + strpicturePath2);
                                    if (!strpicturePath2.equals("")) {
                                        isImageChange2 = true;
                                    }
                                    System.out.println("File size: " + mFileTemp2.length());
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp2.getPath(), options);
                                    image2.setImageBitmap(photo);
                                    bitmapLogo2 = photo;
                                } else {
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            break;
                        // Slot 3 gallery pick, with the same steps as slot 1 using mFileTemp3,
                        // strpicturePath3 and image3.
                        case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3:
                            System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3");
                            try {
                                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                FileOutputStream fileOutputStream = new
                                        FileOutputStream(mFileTemp3);
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();
                                strpicturePath3 = mFileTemp3.getPath();

                                if (strpicturePath3 != null) {
                                    System.out.println("path3: " + strpicturePath3);
                                    if (!strpicturePath3.equals("")) {
                                        isImageChange3 = true;
                                    }
                                    System.out.println("File size: " + mFileTemp3.length());
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap photo = BitmapFactory.decodeFile(mFileTemp3.getPath(), options);
                                    image3.setImageBitmap(photo);
                                    bitmapLogo3 = photo;
                                } else {
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            break;

                    }
                    break;
                case RESULT_CANCELED:
                    break;
            }
        } else {
            return;
        }

    }

    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int columnIndex = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    /**
     * Returns a six-digit number from 100000 to 999999: nextInt(900000) gives 0 to 899999, and
     * 100000 is added.
     */
    private long getRandomNum() {
        return new Random().nextInt(900000) + 100000;
    }

    /**
     * Opens CropImage on mFileTemp1 with a circular crop and aspect values of 0, under
     * REQUEST_CODE_CROP_IMAGE1. It always uses slot 1's file, whatever imageClicked holds.
     */
    private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp1.getPath());
        intent.putExtra("circleCrop", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE1);
    }

    /**
     * Decodes the full-size file and re-encodes it as JPEG at quality 100 before Base64. The text
     * is about a third larger than the JPEG bytes and, with DEFAULT flags, broken into
     * 76-character lines.
     */
    public String encodeImageBase64FromUri(String imagePath) {
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * Same encoding as encodeImageBase64FromUri, but starting from a bitmap already in memory
     * instead of a file.
     */
    public String encodeImageBase64FromUrl(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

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
     * Maps the EXIF orientation tag to clockwise degrees for Matrix.postRotate: 90, 180 or 270. A
     * missing tag, the normal value, the mirrored variants and an unreadable file all give 0, so
     * no rotation is applied.
     */
    public static int getImageOrientation(String imagePath) {
        int rotate = 0;
        try {
            System.out.println("Rotate");

            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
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
     * Center-crops to a square whose side is the shorter dimension. For 400x300: the side is 300,
     * cropW is (400-300)/2 = 50, and cropH is -50 clamped to 0, so the square starts at (50,0).
     * For 300x400 the offsets swap to (0,50). newHeight reduces to width when the bitmap is
     * portrait, else to height.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width) ? height - (height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0) ? 0 : cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0) ? 0 : cropH;
        Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
        return cropImg;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so 2500 bytes go as 1024, 1024 and 452.
     * Neither stream is closed here; callers close both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Both items carry the pressed view's id as their item id, so the two entries can only be
        // told apart by title. onContextItemSelected compares titles against the same string
        // resources.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(getResources().getString(R.string.complete_action));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.camera));//groupId, itemId, order, title
        menu.add(0, v.getId(), 0, getResources().getString(R.string.gallery));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches by title to takePicture or openGallery and returns false for any other item,
        // so the system keeps handling it. The slot comes from imageClicked, not from the item.
        if (item.getTitle().toString().equals(getResources().getString(R.string.camera))) {
            takePicture();
        } else if (item.getTitle().toString().equals(getResources().getString(R.string.gallery))) {
            openGallery();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Name, mobile, invoice, brand, model and remark must all be non-empty; date, category and
     * photos are not checked. No connection stops here with a toast instead of posting.
     */
    private void validation() {
        // Values are read raw, without trimming, so a field holding only spaces passes the empty
        // check below.
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strInvoice = edtInvoice.getText().toString();
        strBrand = edtBrand.getText().toString();
        strModel = edtModel.getText().toString();
        strRemark = edtRemark.getText().toString();

        // Any single empty field shows the alert and stops here; nothing is posted.
        if (strName.equals("") || strNumber.equals("") || strInvoice.equals("") || strBrand.equals("") || strModel.equals("") || strRemark.equals("")) {
            globalClass.AlertMsg(getResources().getString(R.string.all_fields_are_required));
        } else {
            if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
                globalClass.showCustomToast(this, getResources().getString(R.string.plz_chk_internet));
            } else {
                postData();
            }
        }
    }

    /**
     * Encodes each filled slot into strBase64Image1..3 (an empty slot keeps its previous value),
     * reads the category if the spinner was revealed, then starts UploadFileToServer. The task
     * receives the name and slot-1 path, but uploadFile reads the activity fields, so all of them
     * must be set before this call.
     */
    private void postData() {
        if (!strpicturePath1.isEmpty()) {
            strBase64Image1 = encodeImageBase64FromUri(strpicturePath1);
        }
        System.out.println("Image :1 :" + strBase64Image1);
        if (!strpicturePath2.isEmpty()) {
            strBase64Image2 = encodeImageBase64FromUri(strpicturePath2);
        }
        System.out.println("Image :2 :" + strBase64Image2);
        if (!strpicturePath3.isEmpty()) {
            strBase64Image3 = encodeImageBase64FromUri(strpicturePath3);
        }
        // spinCategory stays hidden until relspinCategory is tapped. Until then strCategory keeps
        // its previous value, initially the empty string.
        if (spinCategory.getVisibility() == View.VISIBLE) {
            strCategory = spinCategory.getSelectedItem().toString();
        }
        System.out.println();
        new UploadFileToServer().execute(strName, strpicturePath1.trim());

        System.out.println("final Image path :" + imagePath);
    }

    /**
     * Form-encoded post that sends only the first image, as Base64, under "image". doInBackground
     * returns "1" when success is 1. It returns "0" for any other success value and keeps the
     * server's "result" text in serverMessage. It returns "f" when no JSON came back.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and closed in onPostExecute: dismissed on success, cancelled on
         * the other results.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RepairingActivity1.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("image", strBase64Image1));
                params.add(new BasicNameValuePair("customer_name", strName));
                params.add(new BasicNameValuePair("customer_mobile", strNumber));
                params.add(new BasicNameValuePair("purchase_date", strDate));
                params.add(new BasicNameValuePair("invoice_number", strInvoice));
                params.add(new BasicNameValuePair("brand", strBrand));
                params.add(new BasicNameValuePair("model", strModel));
                params.add(new BasicNameValuePair("category", strCategory));
                params.add(new BasicNameValuePair("remark", strRemark));
                Log.e("log_tag", "Repairing params " + params);
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.REPAIRING_URL, "POST", params);
                Log.e("log_tag", "Repairing result " + json);

                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        serverMessage = json.getString("result");
                        return "0";
                    }

                } else {
                    return "f";
                }
            } catch (JSONException e) {
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.w("Repairing", "success=");
            // Both "0" and "f" cancel the dialog and show a snackbar. "1" dismisses it, shows
            // success and opens a new form activity on top without finishing this one.
            if (!result.equals("f")) {
                if (result.equals("1")) {
                    pDialog.dismiss();
                    new SnackbarClass(layout, "Successfully Submitted...");
                    Intent intent = new Intent(RepairingActivity1.this, RepairingActivity1.class);
                    startActivity(intent);
                } else {
                    pDialog.cancel();
                    new SnackbarClass(layout, "" + serverMessage);
                }
            } else {
                pDialog.cancel();
                new SnackbarClass(layout, "Check Internet Connection...");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every view this activity registered itself on.
        switch (v.getId()) {
            case R.id.image1:
                // The slot is stored before the menu opens, because the menu callbacks receive no
                // slot of their own.
                imageClicked = "1";
                openContextMenu(image1);
                break;
            case R.id.image2:
                imageClicked = "2";
                openContextMenu(image2);
                break;
            case R.id.image3:
                imageClicked = "3";
                openContextMenu(image3);
                break;
            case R.id.relspinCategory:
                // Swaps the placeholder for the real spinner and opens its list at once. From then
                // on postData reads the selection.
                relspinCategory.setVisibility(View.GONE);
                spinCategory.setVisibility(View.VISIBLE);
                spinCategory.performClick();
                break;
            case R.id.txtPurchasedDate:
                // The picker opens on today, and setMaxDate blocks later days. The "Date" tag is
                // what onResume looks up.
                Calendar mcurrentDate = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(RepairingActivity1.this, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMaxDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "Date");
                break;
            case R.id.btnSubmit:
                validation();
                break;
        }
    }

    @Override
    protected void onResume() {
        // A DatePickerDialog restored by the fragment manager after recreation, such as a
        // rotation, no longer points at this activity. Its listener is set again here, found by
        // the "Date" tag used when it was shown.
        super.onResume();
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Date");
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, hence the +1. There is no zero padding, so month index 2 and day
        // 5 make the string end in -3-5.
        strDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        txtPurchasedDate.setText(strDate);
    }

    /**
     * Sends the picked photos (an empty slot as empty text) and the form fields as one multipart
     * POST to REPAIRING_URL, with the shared progress dialog shown while it runs.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // The shared progress dialog is shown before the upload starts and hidden in
            // onPostExecute, whether or not the request succeeded.
            DialogUtil.showProgressDialog(RepairingActivity1.this);
            super.onPreExecute();
        }

        /**
         * Uploading the file to server
         */
        @Override
        protected String doInBackground(String... params) {
            // params[0] and params[1] are passed on, but uploadFile builds the body from the
            // activity fields.
            return uploadFile(params[0], params[1]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(String name, String filePath) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(GetUrls.REPAIRING_URL);
            try {
                // The progress listener ignores the byte counts it receives.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                            }
                        });
                // File objects are built for all three paths, but only the non-empty ones are
                // attached as file parts.
                File sourceFile1 = new File(strpicturePath1);
                File sourceFile2 = new File(strpicturePath2);
                File sourceFile3 = new File(strpicturePath3);

                // Adding file data to http body
                // An empty slot goes as an empty text part, as RepairingFragment sends it.
                entity.addPart("image1", strpicturePath1.isEmpty() ? new StringBody("") : new FileBody(sourceFile1));
                entity.addPart("image2", strpicturePath2.isEmpty() ? new StringBody("") : new FileBody(sourceFile2));
                entity.addPart("image3", strpicturePath3.isEmpty() ? new StringBody("") : new FileBody(sourceFile3));
                // Form fields sent along with the images
                entity.addPart("customer_name", new StringBody(strName));
                entity.addPart("customer_mobile", new StringBody(strNumber));
                entity.addPart("purchase_date", new StringBody(strDate));
                entity.addPart("invoice_number", new StringBody(strInvoice));
                entity.addPart("brand", new StringBody(strBrand));
                entity.addPart("model", new StringBody(strModel));
                // strCategory and strDate may be empty strings here; StringBody sends them as
                // empty parts.
                entity.addPart("category", new StringBody(strCategory));
                entity.addPart("remark", new StringBody(strRemark));
                httpPost.setEntity(entity);
                System.out.println("final Image path :2" + entity.toString());
                // Making server call
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                return EntityUtils.toString(r_entity, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the request failed, and the form stays filled for another try.
            // Any other body, whatever its content, counts as success: a fresh RepairingActivity1
            // starts and this one finishes, which clears the form.
            super.onPostExecute(result);
            DialogUtil.hideProgressDialog(RepairingActivity1.this);
            if (result == null) {
                DialogUtil.showToast(RepairingActivity1.this, "Check Internet Connection...");
                return;
            }
            DialogUtil.showToast(RepairingActivity1.this, "Uploaded Successfully");
            Intent intent = new Intent(RepairingActivity1.this, RepairingActivity1.class);
            startActivity(intent);
            finish();
        }
    }
}
