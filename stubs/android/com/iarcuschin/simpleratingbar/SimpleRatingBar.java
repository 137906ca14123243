package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SimpleRatingBar library (com.iarcuschin:simpleratingbar), which no registry
 * serves: a row of five stars, drawn as dots, that the user taps to rate from 1 to 5. Only
 * getRating is called by the app.
 */
public class SimpleRatingBar extends View {

    private static final int STARS = 5;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(0xFF, 0xA0, 0x00));
        empty.setColor(Color.rgb(0xCF, 0xD8, 0xDC));
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float star = getWidth() / (float) STARS;
        float radius = Math.min(star, getHeight()) * 0.4f;
        for (int i = 0; i < STARS; i++) {
            canvas.drawCircle(star * i + star / 2, getHeight() / 2f, radius, i < rating ? filled : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rating = Math.max(1, Math.min(STARS, (int) (event.getX() / (getWidth() / (float) STARS)) + 1));
            invalidate();
        }
        return true;
    }
}
