/*
 * Builds the intent that lets the user pick one image.
 */
package com.telnevia.satellitephoneapp.helper;

import android.content.Context;
import android.content.Intent;

public class MediaStoreUtils {

    /**
     * Asks the device for one image.
     */
    public static Intent getPickImageIntent(Context context) {
        // Any app that serves images can answer; the chooser lists those apps under the given
        // title.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, "Select Picture");
    }
}
