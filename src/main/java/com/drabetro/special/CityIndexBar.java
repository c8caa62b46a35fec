/*
 * Draws each entry of LETTERS centred in an equal-height row and maps the y position of a touch to
 * the row under it, passing that letter to the listener.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letter index ("#", A-Z) down the side of the city list; a touch selects a letter. */
public class CityIndexBar extends View {
    static final String[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CityIndexListener listener;

    public CityIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexListener(CityIndexListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter row above the bottom of each row: with 20 px rows, the
            // first baseline is at 15 and the second at 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, row * (i + 1) - row / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast truncates toward zero, so a y just above the top still gives 0. A y at or past
        // the height gives an index past the end, which is skipped.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (listener != null && index >= 0 && index < LETTERS.length) {
            listener.onIndexSelected(LETTERS[index]);
        }
        // Consuming every event keeps move events coming during a drag, and each one reports the
        // letter under the finger.
        return true;
    }
}
