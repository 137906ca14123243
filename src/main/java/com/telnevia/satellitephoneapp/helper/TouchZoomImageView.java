/*
 * Keeps one Matrix as the image transform. The ScaleGestureDetector scales it about the pinch
 * focus, and onTouchEvent translates it for one-finger drags, pushing each change with
 * setImageMatrix. scale tracks the total zoom so it can be held between 1x and 5x, and lastX/lastY
 * keep the previous pointer position for the next drag step.
 */
package com.telnevia.satellitephoneapp.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms with two fingers (1x to 5x) and pans with one.
 */
public class TouchZoomImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = MIN_SCALE;
    private float lastX, lastY;

    public TouchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix. Because the matrix starts as
        // identity, the image starts unscaled at the top-left.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // factor is the step that keeps scale inside the range. For example, at scale 4 a
                // pinch of 1.5 wants 6, which is clamped to 5, so factor is 1.25 and scale becomes
                // 5.
                float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinches are tracked while the switch below
        // handles the same event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger and no pinch in progress. The position is
                // still updated below so the next drag step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Uses index 1 when the lifted finger is index 0, and index 0 otherwise.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        // Returning true claims the whole gesture, so the view keeps receiving MOVE and POINTER_UP
        // events after DOWN.
        return true;
    }
}
