package com.telnevia.satellitephoneapp.activity;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows a message in a Snackbar on the given view.
 */
public class SnackbarClass {

    public SnackbarClass(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
