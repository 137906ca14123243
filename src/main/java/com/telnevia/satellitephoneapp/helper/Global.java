/*
 * Holds the activity it was built with for AlertMsg, while the toast and the two permission
 * requests take their context or activity as an argument. Each request asks Android for one
 * permission under its own request code, which the activity's onRequestPermissionsResult receives
 * and can use to tell the two apart.
 */
package com.telnevia.satellitephoneapp.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Messages and permission requests shared by the form screens.
 */
public class Global {

    /**
     * Both codes are private, so code outside this class cannot name them when matching results.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 101;
    private static final int GALLERY_PERMISSION_REQUEST_CODE = 102;

    private Activity activity;

    public Global(Activity activity) {
        this.activity = activity;
    }

    public void showCustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * An alert with the message and an OK button that closes it.
     */
    public void AlertMsg(String message) {
        // The alert is built on the stored activity, not on a passed context, so that activity has
        // to still be alive when this is called.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void requestCameraPermission(Activity activity) {
        // Android shows its prompt only for a permission not yet granted. The answer arrives later
        // at the activity passed here, not at the one stored in this object.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestGalleryPermission(Activity activity) {
        // The gallery request asks for storage write access under code 102.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                GALLERY_PERMISSION_REQUEST_CODE);
    }
}
