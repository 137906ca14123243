package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the image cropper library's view class: only the Guidelines the app names.
 */
public final class CropImageView {

    public enum Guidelines {
        ON
    }

    private CropImageView() {
    }
}
