package com.telnevia.satellitephoneapp.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.telnevia.satellitephoneapp.RepairingFragment;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "image-path" extra to its largest centred square, writes it back to that
 * path and returns RESULT_OK with "image-path"; RESULT_CANCELED when the image can't be read or
 * written. The "circleCrop", "aspectX" and "aspectY" extras the callers add do not change the crop.
 */
public class CropImage extends Activity {

    private static final String IMAGE_PATH = "image-path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(IMAGE_PATH);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            RepairingFragment.cropToSquare(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
