/*
 * Collects a new party's details and a cropped photo, then posts them as one multipart request.
 * onCreate asks for storage and camera permissions when missing, reads owner_mobile from the
 * "setting" preferences and binds the views. Tapping the image opens the cropper, and its result
 * in onActivityResult fills imagePath. Submit runs validate, which copies each field into the str*
 * fields, and only then starts UploadPostToServer, whose background upload reads those fields and
 * imagePath. A non-empty reply with status 200 closes the screen; anything else shows an error and
 * re-enables submit.
 */
package com.telnevia.satellitephoneapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.contactHelper.AndroidMultiPartEntity;
import com.telnevia.satellitephoneapp.helper.DialogUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PartyFormActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    ImageView mImageViewParty;
    EditText txtPartyName, txtAuditorEmail, txtAuditorMobNumber, txtAuditorName, txtPartyArea, txtPartyMobNumber;
    Button mButtonSelecet, mButtonUpload, btnSubmit;
    Bundle bundle;
    String strAuditorEmail, strAuditorMobNumber, strAuditorName, strPartyArea, strPartyMobNumber, strPartyName;
    /**
     * Stays empty until a crop succeeds. validate treats empty as no photo chosen, and the upload
     * opens this path as the file to send.
     */
    public String imagePath = "";
    /**
     * Sent as the owner_mobile form part; it is null when the preference was never stored, since
     * getString falls back to null.
     */
    public String owner_mobile;
    //sharedpreferences
    public static final String MySETTING = "setting";
    public static final String LOGIN_EMAIL = "emailid";
    SharedPreferences sharedpreferences;

    // Storage Permissions variables
    private static final int REQUEST_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_form);
        mContext = this;

        // verifyPermission runs on every version, but runtime requests exist only from Android M
        // on, so on earlier versions a missing permission is not requested here.
        if (!verifyPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }

        //getting pref date
        sharedpreferences = getSharedPreferences(MySETTING, Context.MODE_PRIVATE);
        //getting logged in id from shared pref
        owner_mobile = sharedpreferences.getString(LOGIN_EMAIL, null);

        // Views must be bound before the listeners below are set, or setOnClickListener would be
        // called on null fields.
        onRegisterComponent();

        mImageViewParty.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewPartyImage:
                // Passing a null URI lets the cropper let the user pick the image source; the
                // cropped result comes back through onActivityResult.
                startCropImageActivity(null);
                break;

            case R.id.btnParty_Submit:
                if (!validate()) {
                    return;
                } else {
                    // validate must have returned true first: it fills the str* fields the
                    // background upload reads, and it guarantees imagePath is non-empty.
                    new UploadPostToServer().execute(imagePath);
                    // Disabled so a second tap cannot start another upload while this one runs; a
                    // failed upload enables it again.
                    btnSubmit.setEnabled(false);
                }

                break;
        }
    }

    /**
     * function to verify if permission is allowed or not
     **/
    private boolean verifyPermission() {
        int readPermission = ContextCompat.checkSelfPermission(PartyFormActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(PartyFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(PartyFormActivity.this, Manifest.permission.CAMERA);

        // All three permissions must be granted; a single denial makes the result false, and
        // requestPermissions then asks for all three again.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
                && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * function to request permission from user
     **/
    private void requestPermissions() {
        ActivityCompat.requestPermissions(PartyFormActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                REQUEST_PERMISSION);
    }

    private void onRegisterComponent() {
        mImageViewParty = (ImageView) findViewById(R.id.imageViewPartyImage);
        txtPartyName = (EditText) findViewById(R.id.editText_partyname);
        txtPartyMobNumber = (EditText) findViewById(R.id.editText_partymobile);
        txtPartyArea = (EditText) findViewById(R.id.editText_partyarea);
        txtAuditorName = (EditText) findViewById(R.id.editText_auditorname);
        txtAuditorMobNumber = (EditText) findViewById(R.id.editText_auditormobile);
        txtAuditorEmail = (EditText) findViewById(R.id.editText_auditoremail);
        btnSubmit = (Button) findViewById(R.id.btnParty_Submit);
    }

    private boolean validate() {
        Boolean valid = true;

        strPartyName = txtPartyName.getText().toString();
        strPartyMobNumber = txtPartyMobNumber.getText().toString();
        strPartyArea = txtPartyArea.getText().toString();
        strAuditorName = txtAuditorName.getText().toString();
        strAuditorMobNumber = txtAuditorMobNumber.getText().toString();
        strAuditorEmail = txtAuditorEmail.getText().toString();

        // The chain stops at the first empty field, so at most one check fails; text holding only
        // spaces counts as filled because isEmpty does not trim.
        if (strPartyArea.isEmpty()) {
            valid = false;
        } else if (strPartyMobNumber.isEmpty()) {
            valid = false;
        } else if (strPartyName.isEmpty()) {
            valid = false;
        } else if (strAuditorEmail.isEmpty()) {
            valid = false;
        } else if (strAuditorName.isEmpty()) {
            valid = false;
        } else if (strAuditorMobNumber.isEmpty()) {
            valid = false;
        } else if (imagePath.isEmpty()) {
            valid = false;
        }

        if (!valid) {
            // The message depends only on the photo. For example, an empty party area with no
            // photo shows the photo message, and a chosen photo with an empty email shows the
            // fill-all message.
            if (imagePath.isEmpty()) {
                DialogUtil.showToastCenter(mContext, "Please select party photo!");
            } else {
                DialogUtil.showToastCenter(mContext, "Please fill all fields!");
            }
        }
        return valid;
    }

    //Cropping image
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }


    /**
     * getting result of image form camera or gallery and set on imageview
     * call cropping activity for cropping image
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cropper's request code is handled; a cancelled crop leaves imagePath and the
        // image view as they were.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                mImageViewParty.setImageURI(result.getUri());
                mImageViewParty.setVisibility(View.VISIBLE);

                // The path string is stored rather than the URI because uploadFile builds a File
                // straight from it; a later successful crop replaces it.
                imagePath = result.getUri().getPath();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Async Class with impl of do in background
     */
    private class UploadPostToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is imagePath as passed to execute, while the text parts are read from the
            // activity's fields during the upload.
            return uploadFile(params[0]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(String imageUri) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(GetUrls.SAVE_PARTY_URL);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Each transferred count is cast to int and forwarded through
                                // publishProgress to onProgressUpdate on the UI thread.
                                publishProgress((int) num);
                            }
                        });

                File sourceFile = new File(imageUri);
                // Adding file data to http body
                entity.addPart("party_image", new FileBody(sourceFile));

                // Extra parameters if you want to pass to server
                entity.addPart("owner_mobile", new StringBody(owner_mobile));
                entity.addPart("party_name", new StringBody(strPartyName));
                entity.addPart("party_mobile", new StringBody(strPartyMobNumber));
                entity.addPart("party_area", new StringBody(strPartyArea));
                entity.addPart("auditor_name", new StringBody(strAuditorName));
                entity.addPart("auditor_mobile", new StringBody(strAuditorMobNumber));
                entity.addPart("auditor_email", new StringBody(strAuditorEmail));
                httppost.setEntity(entity);
                // Making server call and returning the server response of a 200 reply
                HttpResponse response = httpClient.execute(httppost);
                // Only status 200 returns the body; any other status falls through to the
                // empty-string return, which onPostExecute treats as failure.
                if (response.getStatusLine().getStatusCode() == 200) {
                    return EntityUtils.toString(response.getEntity(), "UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the return of the body, which EntityUtils has
                // already read into a String by then.
                httpClient.getConnectionManager().shutdown();
            }

            // Exceptions are only printed, so a failed connection or an unreadable file reaches
            // onPostExecute as this empty string.
            return "";

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty body counts as failure even with status 200; on success the form closes
            // rather than being reset.
            if (result != null && !result.equals("")) {
                DialogUtil.showToastCenter(mContext, "Uploaded Succesfully");
                finish();
            } else {
                DialogUtil.showToast(mContext, "error occured !! Try later");
                // Re-enabling here is what lets the user retry after a failure; on success the
                // activity finishes instead.
                btnSubmit.setEnabled(true);
            }
        }
    }

}
