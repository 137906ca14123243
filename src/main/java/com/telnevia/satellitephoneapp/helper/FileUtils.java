package com.telnevia.satellitephoneapp.helper;

import android.content.Context;
import android.net.Uri;

import com.telnevia.satellitephoneapp.AppUtils;

import java.net.URISyntaxException;

public class FileUtils {

    /**
     * The file path of a file: or content: Uri; null for any other scheme.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return AppUtils.getFilePathFromContentUri(uri, context.getContentResolver());
        }
        return null;
    }
}
