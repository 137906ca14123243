/*
 * Nothing is stored: uriOf puts a file's absolute path into a Uri, and query and openFile read
 * that path back from the Uri each time. This keeps a picked Uri tied to the file on disk. The
 * members that would add, change or delete rows do nothing and return null or 0.
 */
package com.telnevia.satellitephoneapp.fragments;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's file picker, in the tests: a picked file comes back as content://picked/<path>,
 * with its path in the _data column; a file that is gone has no row.
 */
public class PickedFilesProvider extends ContentProvider {

    static final String AUTHORITY = "picked";

    static Uri uriOf(File file) {
        return Uri.parse("content://" + AUTHORITY + file.getAbsolutePath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // The file is checked at each query, so a file deleted after uriOf gives an empty cursor
        // rather than a stale path. The projection, selection and sort order are ignored.
        if (new File(uri.getPath()).exists()) {
            cursor.addRow(new Object[]{uri.getPath()});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file always opens read-only, whatever mode is asked for, and a missing file makes
        // open throw FileNotFoundException.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
