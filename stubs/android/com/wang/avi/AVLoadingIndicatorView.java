/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (a loading indicator library), which no
 * registry serves. It holds only what the app uses: a View that layouts can inflate and that
 * callers show and hide with setVisibility.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    // One pulse, from small to full size and back, takes this long.
    private static final long PULSE_MILLIS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In this stub the layout's indicator attributes are ignored and the colour is always
        // grey, unlike the library, which reads its indicator style and colour from the layout.
        paint.setColor(Color.GRAY);
    }

    /**
     * Draws a circle in the middle whose size pulses with time, and asks for the next frame while
     * the view is visible.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phase = (SystemClock.uptimeMillis() % PULSE_MILLIS) / (float) PULSE_MILLIS;
        float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * scale, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
