/*
 * Static helpers: one shared ProgressDialog slot that showProgressDialog replaces and
 * hideProgressDialog clears, two toast styles, and a no-connection message handed to AppUtils.
 */
package com.telnevia.satellitephoneapp.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.telnevia.satellitephoneapp.AppUtils;

/**
 * The progress dialog, toasts and the no-connection dialog shared by the screens.
 */
public class DialogUtil {

    /**
     * Only one dialog is tracked at a time across all screens. The activity passed to
     * hideProgressDialog does not choose which dialog is closed.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity) {
        // Closes any dialog still showing, so a second show does not leave the first one on screen
        // and untracked.
        hideProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        // Back cannot close the dialog; only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when no dialog is showing, so the static field holds no old
        // dialog or its activity.
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Tells that there is no connection; the callers pass their activity.
     */
    public static void showNetworkDialog(Context context) {
        // The cast throws a ClassCastException if the context is not an Activity.
        AppUtils.checkNetworkConnection((Activity) context, false);
    }
}
