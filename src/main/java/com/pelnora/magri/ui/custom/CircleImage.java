/*
 * Drawable that fills a circle with a bitmap through a BitmapShader. Whenever the bounds change,
 * the shader's matrix is set to map the whole bitmap onto them, and draw paints one circle centred
 * in those bounds. Alpha and colour filters are set on the shared Paint and trigger a redraw.
 */
package com.pelnora.magri.ui.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to a circle, the largest that fits the drawable's bounds.
 */
public class CircleImage extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint;

    public CircleImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels, which only shows where the circle reaches past the mapped
        // bitmap. With the FILL mapping the bitmap covers the whole of the bounds.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // stretch the bitmap over the bounds
        Matrix matrix = new Matrix();
        // FILL scales each axis separately, so a bitmap with a different aspect ratio is stretched
        // before the circle cuts it. For example, a 200×100 bitmap in 100×100 bounds is halved in
        // width and kept in height.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(bounds), Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds of 120×80 give a radius of 40 centred in the bounds, so the circle touches the
        // two shorter sides.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's own, so a view that wraps its content sizes itself to
        // the bitmap.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
