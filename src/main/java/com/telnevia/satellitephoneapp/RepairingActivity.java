/*
 * Runs a repair-request form with customer name, mobile, invoice, brand, model and remark fields,
 * a category and a warranty choice, a purchase date and up to three photos. Tapping a photo slot
 * stores its number in imageClicked and opens a camera/gallery context menu. The chosen source is
 * launched with a slot-specific request code, and onActivityResult copies the returned image into
 * that slot's temp file, records its path and shows a downsampled preview. Submit runs validation,
 * which checks the required fields and the connection, then postData Base64-encodes the temp
 * files, reads the spinners and starts AsyncPost. AsyncPost posts everything to the repair
 * endpoint and, on success, replaces this screen with a fresh copy of itself.
 */
package com.telnevia.satellitephoneapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.List;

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
 * The activity is the click listener for every tappable view and the date picker's callback, so
 * onClick and onDateSet below receive those events directly.
 */
public class RepairingActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Key of the integer status in the server's JSON reply; 1 means the request was accepted.
     */
    private static String TAG_SUCCESS = "success";
    private CoordinatorLayout layout;
    private LinearLayout layoutDate;
    private Button btnSubmit;
    private File mFileTemp1, mFileTemp2, mFileTemp3;
    private AppCompatEditText edtName, edtMobile, edtInvoice, edtBrand, edtModel, edtRemark;
    private TextView txtPurchasedDate, txtHead, txtspinCategory, txtspinWarranty;
    private Spinner spinCategory, spinWarranty;
    private Bitmap bitmapProfile1, bitmapProfile2, bitmapProfile3, bitmapLogo1, bitmapLogo2, bitmapLogo3;
    /**
     * Request codes tell onActivityResult which launch a result belongs to. Gallery picks are
     * started with the EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE values and camera captures with
     * the TAKE_PICTURE values, so those are the cases that do the real work.
     */
    public static final int REQUEST_CODE_GALLERY1 = 17;
    public static final int REQUEST_CODE_GALLERY2 = 18;
    public static final int REQUEST_CODE_GALLERY3 = 19;
    public static final int REQUEST_CODE_TAKE_PICTURE1 = 18;
    public static final int REQUEST_CODE_TAKE_PICTURE2 = 34;
    public static final int REQUEST_CODE_TAKE_PICTURE3 = 35;
    public static final int REQUEST_CODE_CROP_IMAGE1 = 19;
    public static final int REQUEST_CODE_CROP_IMAGE2 = 50;
    public static final int REQUEST_CODE_CROP_IMAGE3 = 51;
    /**
     * One fixed file name per slot, so each new capture or pick overwrites that slot's previous
     * temp file instead of piling up files.
     */
    public static String TEMP_PHOTO_FILE_NAME = "satellite.jpg";
    public static String TEMP_PHOTO_FILE_NAME2 = "satellite2.jpg";
    public static String TEMP_PHOTO_FILE_NAME3 = "satellite3.jpg";
    /**
     * Used as the request codes for gallery picks of slots 1, 2 and 3, and matched by the gallery
     * cases in onActivityResult.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1 = 20;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2 = 66;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3 = 67;
    private String strName = "";
    private String strNumber = "";
    private String strInvoice = "";
    private String strBrand = "";
    private String strModel = "";
    /**
     * strDate stays empty until a date is picked, and strCategory stays empty unless its spinner
     * was made visible, so both can be sent as empty strings.
     */
    private String strCategory = "", strDate = "";
    private String strWarranty = "";
    Global globalClass;
    /**
     * Holds "1", "2" or "3" for the slot tapped last; takePicture and openGallery read it to
     * choose the request code, and while it is still empty neither launches anything.
     */
    private String imageClicked = "";
    private RelativeLayout relspinCategory, relspinWarranty;
    private SelectableRoundedImageView image1, image2, image3;
    /**
     * Path of each slot's temp file, set once an image arrives; postData skips encoding a slot
     * whose path is still empty.
     */
    private String strpicturePath1 = "";
    private String strpicturePath2 = "";
    private String strpicturePath3 = "";
    String serverMessage = null;
    private boolean isImageChange1;
    private boolean isImageChange2;
    private boolean isImageChange3;
    private String strImage1, strImage2;
    private String strImage3, strRemark;
    /**
     * Filled by postData just before AsyncPost starts; a slot without an image keeps the empty
     * string, and AsyncPost sends slot 1's value even then.
     */
    String strBase64Image1 = "", strBase64Image2 = "", strBase64Image3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairing);
        // init has to run first because it binds the views and creates Global, which the click and
        // result handlers use later.
        init();

        //Set toolbar title
        txtHead = (TextView) findViewById(R.id.txtHead);

        //Set custom toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Makes the toolbar the action bar, so the getSupportActionBar calls below act on it; they
        // must come after this call.
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow behaves exactly like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Set back button color
        final Drawable upArrow = toolbar.getNavigationIcon();
        // SRC_ATOP keeps the arrow's shape and replaces its colour with white.
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        Toolbar.LayoutParams layoutparams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        // The action bar's own title is blanked so that only txtHead shows the screen name.
        getSupportActionBar().setTitle("");
        txtHead.setText("Repairing");
    }

    /**
     * Binds the views, routes every tappable view to onClick, registers the photo slots for the
     * context menu, chooses where the temp photo files live and fills both spinners.
     */
    private void init() {
        globalClass = new Global(this);
        layout = (CoordinatorLayout) findViewById(R.id.layout);
        layoutDate = (LinearLayout) findViewById(R.id.layoutDate);
        txtPurchasedDate = (TextView) findViewById(R.id.txtPurchasedDate);
        edtName = (AppCompatEditText) findViewById(R.id.edtName);
        edtMobile = (AppCompatEditText) findViewById(R.id.edtMobile);
        edtInvoice = (AppCompatEditText) findViewById(R.id.edtInvoice);
        edtBrand = (AppCompatEditText) findViewById(R.id.edtBrand);
        edtModel = (AppCompatEditText) findViewById(R.id.edtModel);
        edtRemark = (AppCompatEditText) findViewById(R.id.edtRemark);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);
        txtspinCategory = (TextView) findViewById(R.id.txtspinCategory);
        relspinCategory = (RelativeLayout) findViewById(R.id.relspinCategory);
        spinWarranty = (Spinner) findViewById(R.id.spinWarranty);
        txtspinWarranty = (TextView) findViewById(R.id.txtspinWarranty);
        relspinWarranty = (RelativeLayout) findViewById(R.id.relspinWarranty);
        image1 = (SelectableRoundedImageView) findViewById(R.id.image1);
        image2 = (SelectableRoundedImageView) findViewById(R.id.image2);
        image3 = (SelectableRoundedImageView) findViewById(R.id.image3);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        relspinWarranty.setOnClickListener(this);
        relspinCategory.setOnClickListener(this);
        txtPurchasedDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Registration is what lets openContextMenu in onClick show the camera/gallery menu for
        // these views.
        registerForContextMenu(image1);
        registerForContextMenu(image2);
        registerForContextMenu(image3);

        // With external storage mounted, the temp files go in its root directory; otherwise they
        // fall back to the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            mFileTemp1 = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);

            mFileTemp2 = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME2);

            mFileTemp3 = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME3);
        } else {
            mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            mFileTemp2 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME2);
            mFileTemp3 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME3);
        }

        // Category labels for spinCategory; postData sends the selected label text exactly as
        // written here.
        final ArrayList<String> list2 = new ArrayList<String>();
        list2.add("Switch Type Welding Machine");
        list2.add("Invertor Type Welding Machine");
        list2.add("Stud Type Welding Machine");
        list2.add("Regular Type Welding Machine");
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list2) {
            // Drop-down rows are built with getView, so every row looks like the closed spinner's
            // row.
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        adp2.setDropDownViewResource(R.layout.spinner_item);
        spinCategory.setAdapter(adp2);

        // Warranty choices for spinWarranty; the selected label is sent as the warranty field.
        final ArrayList<String> list3 = new ArrayList<String>();
        list3.add("Under Warranty");
        list3.add("Out of Warranty");
        ArrayAdapter<String> adp3 = new ArrayAdapter<String>(this, R.layout.spinner_item, list3) {
                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        return super.getView(position, convertView, parent);
                    }

                    // As with the category adapter, drop-down rows reuse the closed-spinner view.
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        return super.getView(position, convertView, parent);
                    }
                };
        adp3.setDropDownViewResource(R.layout.spinner_item);
        spinWarranty.setAdapter(adp3);
    }

    /**
     * Without camera permission it asks Global to request it and launches nothing on this call.
     * With permission it opens CameraActivity with the take-picture code of the slot in
     * imageClicked.
     */
    private void takePicture() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestCameraPermission(this);
        } else {
            Intent intent = new Intent(RepairingActivity.this, CameraActivity.class);
            if (imageClicked.equals("1")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE1);
            } else if (imageClicked.equals("2")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE2);
            } else if (imageClicked.equals("3")) {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE3);
            }
        }
    }

    private void openGallery() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            globalClass.requestGalleryPermission(this);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            if (imageClicked.equals("1")) {
                startActivityForResult(i, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1);
            } else if (imageClicked.equals("2")) {
                startActivityForResult(i, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2);
            } else if (imageClicked.equals("3")) {
                startActivityForResult(i, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3);
            }
        }
    }

    /**
     * Cancelled and any other non-OK results are ignored, so the slot keeps its old image. On OK,
     * the request code picks the slot and the source. Gallery images are copied and decoded at a
     * quarter of each side; camera images are copied, decoded at an eighth, rotated by their EXIF
     * orientation and cut to a centred square before they are shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("register requestCode:" + requestCode);
        System.out.println("register resultCode:" + resultCode);
        System.out.println("Inside outside");
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case RESULT_OK:
                        switch (requestCode) {
                            case REQUEST_CODE_GALLERY1:
                                try {
                                    System.out.println("Inside REQUEST_CODE_GALLERY1");
                                    // Copies the picked image into slot 1's temp file and passes
                                    // it to the crop screen instead of setting a preview here.
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp1);
                                    copyStream(inputStream, fileOutputStream);
                                    fileOutputStream.close();
                                    inputStream.close();

                                    startCropImage();
                                } catch (Exception e) {
                                    Log.e("CHS", "Error while creating temp file", e);
                                }
                                break;
                            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1:
                                try {
                                    System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE1");
                                    // data.getData() is the picked image's content Uri. Copying it
                                    // into the temp file gives postData a plain file path to read
                                    // later.
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp1);
                                    copyStream(inputStream, fileOutputStream);
                                    fileOutputStream.close();
                                    inputStream.close();
                                    // The path is set right after the copy and before decoding, so
                                    // a decode failure below still leaves the path for postData
                                    // while the empty catch shows nothing.
                                    strpicturePath1 = mFileTemp1.getPath();
                                    if (strpicturePath1 == null) {
                                        return;
                                    }
                                    System.out.println("path1: " + strpicturePath1);
                                    if (!strpicturePath1.equals("")) {
                                        // Records that slot 1 now holds a newly chosen image.
                                        isImageChange1 = true;
                                    }
                                    System.out.println("File size: " + mFileTemp1.length());
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inSampleSize 4 decodes every fourth pixel in each direction:
                                    // a 4000x3000 image previews as 1000x750, using about a
                                    // sixteenth of the memory.
                                    options.inSampleSize = 4;
                                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp1.getPath(), options);
                                    image1.setImageBitmap(bitmap);
                                    // Keeps the preview bitmap for slot 1; the upload is encoded
                                    // from the temp file, not from this bitmap.
                                    bitmapLogo1 = bitmap;
                                } catch (Exception e) {

                                }
                                break;
                            // Same steps as slot 1's gallery case, using slot 2's temp file, path,
                            // flag and preview.
                            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2:
                                try {
                                    System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE2");
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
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
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp2.getPath(), options);
                                    image2.setImageBitmap(bitmap);
                                    bitmapLogo2 = bitmap;
                                } catch (Exception e) {

                                }
                                break;
                            // Same steps as slot 1's gallery case, using slot 3's temp file, path,
                            // flag and preview.
                            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3:
                                try {
                                    System.out.println("Inside EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE3");
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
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
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp3.getPath(), options);
                                    image3.setImageBitmap(bitmap);
                                    bitmapLogo3 = bitmap;
                                } catch (Exception e) {

                                }
                                break;
                            // Crop results are accepted and dropped; no preview or path is set
                            // from them.
                            case REQUEST_CODE_CROP_IMAGE1:
                                break;
                            case REQUEST_CODE_TAKE_PICTURE1:
                                try {
                                    // CameraActivity returns the capture as a Uri in data, which
                                    // is copied over slot 1's temp file.
                                    InputStream fis1 = getContentResolver().openInputStream(data.getData());

                                    FileOutputStream fos1 = new FileOutputStream(mFileTemp1);
                                    copyStream(fis1, fos1);

                                    fos1.close();
                                    fis1.close();

                                    /*FULL IMAGE PATH*/
                                    strpicturePath1 = mFileTemp1.getPath();
                                    System.out.println("path1: " + strpicturePath1);
                                    System.out.println("File size: " + mFileTemp1.length());

                                    // An empty file means nothing usable was copied, so the flag
                                    // and preview stay unchanged, although the path is already
                                    // set.
                                    if (mFileTemp1.length() > 0) {
                                        if (!strpicturePath1.equals("")) {
                                            isImageChange1 = true;
                                        }
                                        // Showing the selected picture
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // An eighth of each side: a 3264x2448 capture decodes to
                                        // 408x306 before rotation and squaring.
                                        options.inSampleSize = 8;
                                        Bitmap myBitmap1 = BitmapFactory.decodeFile(mFileTemp1.getPath(), options);
                                        Matrix mtx1 = new Matrix();
                                        // Rotating by the EXIF value stands the image upright, and
                                        // createBitmap applies the matrix. For 408x306 with a
                                        // 90-degree tag, the result is 306x408, and cropToSquare
                                        // then keeps 306x306 starting at y=51.
                                        mtx1.postRotate(getImageOrientation(mFileTemp1.getPath()));
                                        myBitmap1 = cropToSquare(Bitmap.createBitmap(myBitmap1, 0, 0, myBitmap1.getWidth(), myBitmap1.getHeight(), mtx1, true));
                                        image1.setImageBitmap(myBitmap1);
                                        bitmapLogo1 = myBitmap1;
                                        System.out.println("Bitmap CONVERTED TO SQUARE");
                                        System.out.println("Bitmap size: " + bitmapLogo1.getByteCount());
                                    }
                                } catch (Exception e) {
                                    Log.e("CHS", "Error while creating temp file", e);
                                }
                                break;
                            // Same capture, rotate and square steps as slot 1, using slot 2's temp
                            // file and preview.
                            case REQUEST_CODE_TAKE_PICTURE2:
                                try {
                                    InputStream fis2 = getContentResolver().openInputStream(data.getData());

                                    FileOutputStream fos2 = new FileOutputStream(mFileTemp2);
                                    copyStream(fis2, fos2);

                                    fos2.close();
                                    fis2.close();

                                    /*FULL IMAGE PATH*/
                                    strpicturePath2 = mFileTemp2.getPath();
                                    System.out.println("path1: " + strpicturePath2);
                                    System.out.println("File size: " + mFileTemp2.length());

                                    if (mFileTemp2.length() > 0) {
                                        if (!strpicturePath2.equals("")) {
                                            isImageChange2 = true;
                                        }
                                        // Showing the selected picture
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 8;
                                        Bitmap myBitmap2 = BitmapFactory.decodeFile(mFileTemp2.getPath(), options);
                                        Matrix mtx2 = new Matrix();
                                        mtx2.postRotate(getImageOrientation(mFileTemp2.getPath()));
                                        myBitmap2 = cropToSquare(Bitmap.createBitmap(myBitmap2, 0, 0, myBitmap2.getWidth(), myBitmap2.getHeight(), mtx2, true));
                                        image2.setImageBitmap(myBitmap2);
                                        bitmapLogo2 = myBitmap2;
                                        System.out.println("Bitmap CONVERTED TO SQUARE");
                                        System.out.println("Bitmap size: " + bitmapLogo2.getByteCount());
                                    }
                                } catch (Exception e) {
                                    Log.e("CHS", "Error while creating temp file", e);
                                }
                                break;
                            // No follow-up is needed for these crop codes, since nothing in this
                            // screen launches them.
                            case REQUEST_CODE_CROP_IMAGE2:
                                break;
                            case REQUEST_CODE_CROP_IMAGE3:
                                break;
                            // Same capture, rotate and square steps as slot 1, using slot 3's temp
                            // file and preview.
                            case REQUEST_CODE_TAKE_PICTURE3:
                                try {
                                    InputStream fis3 = getContentResolver().openInputStream(data.getData());

                                    FileOutputStream fos3 = new FileOutputStream(mFileTemp3);
                                    copyStream(fis3, fos3);

                                    fos3.close();
                                    fis3.close();

                                    /*FULL IMAGE PATH*/
                                    strpicturePath3 = mFileTemp3.getPath();
                                    System.out.println("path3: " + strpicturePath3);
                                    System.out.println("File size: " + mFileTemp3.length());

                                    if (mFileTemp3.length() > 0) {
                                        if (!strpicturePath3.equals("")) {
                                            isImageChange3 = true;
                                        }
                                        // Showing the selected picture
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 8;
                                        Bitmap myBitmap3 = BitmapFactory.decodeFile(mFileTemp3.getPath(), options);
                                        Matrix mtx3 = new Matrix();
                                        mtx3.postRotate(getImageOrientation(mFileTemp3.getPath()));
                                        myBitmap3 = cropToSquare(Bitmap.createBitmap(myBitmap3, 0, 0, myBitmap3.getWidth(), myBitmap3.getHeight(), mtx3, true));
                                        image3.setImageBitmap(myBitmap3);
                                        bitmapLogo3 = myBitmap3;
                                        System.out.println("Bitmap CONVERTED TO SQUARE");
                                        System.out.println("Bitmap size: " + bitmapLogo3.getByteCount());
                                    }
                                } catch (Exception e) {
                                    Log.e("CHS", "Error while creating temp file", e);
                                }
                                break;
                            // Unknown request codes are ignored.
                            default:
                                break;
                    }
            }
        }
    }

    /**
     * Sends slot 1's temp file to the crop screen under REQUEST_CODE_CROP_IMAGE1, whose result
     * case does nothing. Its only caller is the REQUEST_CODE_GALLERY1 case.
     */
    private void startCropImage() {
        Intent intent = new Intent(RepairingActivity.this, CropImage.class);
        intent.putExtra("image-path", mFileTemp1.getPath());
        intent.putExtra("circleCrop", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE1);
    }

    /**
     * Decodes the file at full size, recompresses it as JPEG at quality 100 and returns Base64
     * text. Base64.DEFAULT inserts line breaks every 76 characters.
     */
    public String encodeImageBase64FromUri(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Same JPEG-100 Base64 encoding as above, but starting from a bitmap already in memory.
     */
    public String encodeImageBase64FromUrl(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * A blocking network fetch, so it cannot run on the main thread. It decodes the response body
     * as a bitmap and returns null on any IOException, which includes a malformed URL.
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
     * Maps the EXIF orientation tag to clockwise degrees. Only the plain 90, 180 and 270 rotations
     * count; flipped, transposed or missing tags, and files that can't be read, give 0.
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
     * Keeps the centred square whose side is the shorter dimension. A 400x300 bitmap gives side
     * 300 with cropW 50 and cropH clamped from -50 to 0; a 300x500 bitmap gives side 300 with
     * cropH 100. In the taller case, newHeight works out to width.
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
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so callers close
     * both afterwards.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Both items reuse the tapped view's id, so onContextItemSelected tells them apart by
     * comparing titles with the same string resources.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(getResources().getString(R.string.complete_action));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.camera));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.gallery));
    }

    /**
     * Returning false for any other item lets the default handling continue; true marks the choice
     * as consumed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Checks name, mobile, model and remark in that order and marks only the first empty one;
     * invoice, brand, date, spinners and photos are not required. Old error markers are cleared
     * first, so a field that has been filled stops showing its error.
     */
    private void validation() {
        strName = edtName.getText().toString();
        strNumber = edtMobile.getText().toString();
        strInvoice = edtInvoice.getText().toString();
        strBrand = edtBrand.getText().toString();
        strModel = edtModel.getText().toString();
        strRemark = edtRemark.getText().toString();

        edtName.setError(null);
        edtMobile.setError(null);
        edtBrand.setError(null);
        edtModel.setError(null);
        edtRemark.setError(null);

        if (TextUtils.isEmpty(strName)) {
            edtName.setError("Enter Name");
            edtName.requestFocus();
        } else if (TextUtils.isEmpty(strNumber)) {
            edtMobile.setError("Enter Mobile number");
            edtMobile.requestFocus();
        } else if(TextUtils.isEmpty(strModel)){
            edtModel.setError("Enter Model");
            edtModel.requestFocus();
        }else if (TextUtils.isEmpty(strRemark)){
            edtRemark.setError("Enter Remark");
            edtRemark.requestFocus();
        }else {
            // No connection leads to the check-internet message, and nothing is sent.
            if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
                globalClass.showCustomToast(this, getResources().getString(R.string.plz_chk_internet));
            } else {
                postData();
            }
        }
    }

    /**
     * Runs on the UI thread before AsyncPost starts, encoding each slot whose path is set. Because
     * it encodes the temp files rather than the previews, the full-size image is what gets sent.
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

        // A spinner becomes visible only after its placeholder is tapped in onClick; until then
        // its category or warranty stays empty and is sent that way.
        if (spinCategory.getVisibility() == View.VISIBLE) {
            strCategory = spinCategory.getSelectedItem().toString();
        }
        if (spinWarranty.getVisibility() == View.VISIBLE) {
            strWarranty = spinWarranty.getSelectedItem().toString();
        }

        // AsyncPost reads the fields set above from its background thread, so they must all be
        // filled before execute.
        new AsyncPost().execute();
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.btnSubmit:
               validation();
           break;
           case R.id.image1:
               // The slot number must be set before the menu opens, because the menu's handlers
               // read it to choose the request code.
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
               // Swaps the placeholder for the real spinner and opens it at once; from then on
               // postData reads this spinner's selection.
               relspinCategory.setVisibility(View.GONE);
               spinCategory.setVisibility(View.VISIBLE);
               spinCategory.performClick();
               break;
           case R.id.relspinWarranty:
               relspinWarranty.setVisibility(View.GONE);
               spinWarranty.setVisibility(View.VISIBLE);
               spinWarranty.performClick();
               break;
           case R.id.txtPurchasedDate:
               // The picker opens on today, and setMaxDate rules out any later day. The tag "Date"
               // is what onResume searches for.
               final Calendar calendar2 = Calendar.getInstance();
               DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
               datePickerDialog.setMaxDate(Calendar.getInstance());
               datePickerDialog.show(getFragmentManager(), "Date");
               break;
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A date dialog restored by the fragment manager after the activity is recreated is
        // pointed back at this instance, so onDateSet still reaches the current views.
        final DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("Date");
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // month arrives zero-based, hence the +1. Parts are not zero-padded, so month index 2 and
        // day 7 give the year followed by "-3-7".
        strDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        txtPurchasedDate.setText(strDate);
    }

    /**
     * Multipart variant of the form post: sends slot 1's temp file as a file part plus the text
     * fields, without warranty, to the same endpoint.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Expects at least two arguments, while uploadFile takes the image path and form
            // values from the activity's fields.
            return uploadFile(params[0], params[1]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(String name, String filePath) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(GetUrls.REPAIRING_URL);
            String responseString = null;
            try {
                // The progress callback is empty, so upload progress is not reported anywhere.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {

                            }
                        });

                // The file part always comes from slot 1's path.
                File sourceFile = new File(strpicturePath1);

                // Adding file data to http body
                entity.addPart("image", new FileBody(sourceFile));
                entity.addPart("customer_name", new StringBody(strName));
                entity.addPart("customer_mobile", new StringBody(strNumber));
                entity.addPart("purchase_date", new StringBody(strDate));
                entity.addPart("invoice_number", new StringBody(strInvoice));
                entity.addPart("brand", new StringBody(strBrand));
                entity.addPart("model", new StringBody(strModel));
                entity.addPart("category", new StringBody(strCategory));
                entity.addPart("remark", new StringBody(strRemark));

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // The response body is read as UTF-8 text; any of the caught exceptions leaves
                // responseString null.
                responseString = EntityUtils.toString(r_entity, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException er) {
                er.printStackTrace();
            } catch (IOException ep) {
                ep.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Whatever the response, including null, this screen is replaced with a fresh form.
            Intent intent = new Intent(RepairingActivity.this, RepairingActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Posts the form as name/value pairs. It returns "1" on success, "0" on a server-reported
     * failure with the message in serverMessage, "f" when no JSON came back, and null when a JSON
     * key is missing.
     */
    private class AsyncPost extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the form until onPostExecute closes it,
            // which happens on every outcome.
            pDialog = new ProgressDialog(RepairingActivity.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and reads the activity fields that validation and postData
            // filled.
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The image field carries the first slot's picture as Base64 text.
                params.add(new BasicNameValuePair("image", strBase64Image1));
                params.add(new BasicNameValuePair("customer_name", strName));
                params.add(new BasicNameValuePair("customer_mobile", strNumber));
                params.add(new BasicNameValuePair("purchase_date", strDate));
                params.add(new BasicNameValuePair("invoice_number", strInvoice));
                params.add(new BasicNameValuePair("brand", strBrand));
                params.add(new BasicNameValuePair("model", strModel));
                params.add(new BasicNameValuePair("category", strCategory));
                params.add(new BasicNameValuePair("warranty", strWarranty));
                params.add(new BasicNameValuePair("remark", strRemark));

                Log.e("log_tag", "Repairing params " + params);
                // The endpoint receives the fields as name/value pairs. A null reply from
                // makeHttpRequest becomes "f" below.
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.REPAIRING_URL, "POST", params);
                Log.e("log_tag", "Repairing result " + json);

                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        // serverMessage is written only here; the failure snackbar shows it for "0"
                        // alone.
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
        protected void onPostExecute(String success) {
            super.onPostExecute(success);
            // The status string itself is not logged; only the tag and label are written.
            Log.w("Repairing", "success=");

            if ("1".equals(success)) {
                // The dialog is closed before the snackbar is shown and the screen is replaced.
                pDialog.dismiss();
                new SnackbarClass(layout, "Successfully Submitted...");
                // Opens a fresh, empty form and finishes this one.
                Intent intent = new Intent(RepairingActivity.this, RepairingActivity.class);
                startActivity(intent);
                finish();
            } else  {
                // cancel also closes the dialog. Both "f" and null fall through to the connection
                // message.
                pDialog.cancel();
                new SnackbarClass(layout, "0".equals(success) ? serverMessage : "Check Internet Connection...");
            }
        }
    }
}
