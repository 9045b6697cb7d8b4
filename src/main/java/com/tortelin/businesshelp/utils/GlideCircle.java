/*
 * A Glide BitmapTransformation whose transform ignores the requested output size. It always
 * returns a square bitmap as wide as the source's shorter side, painted through a clamped shader
 * so that only the inscribed circle is opaque. The result bitmap comes from Glide's pool when one
 * of that size is free.
 */
package com.tortelin.businesshelp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the image to a circle: the centred square of the shorter side,
 * with transparent corners.
 */
public class GlideCircle extends BitmapTransformation {

    public GlideCircle(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // Example: a 300×200 source gives size 200, x 50 and y 0, so source columns 50 to 249 are
        // kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // The pool hands back an erased bitmap, or null when it has none of this size.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // Moves the centred square of the source to the canvas origin.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // Drawing only the circle leaves the corners as they were, and both the pool bitmap and a
        // new ARGB_8888 bitmap start transparent.
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Part of Glide's cache key, so it must differ from other transformations' ids.
     */
    @Override
    public String getId() {
        // Every instance returns the same class name, so Glide's cache treats all GlideCircle
        // results as one transformation.
        return getClass().getName();
    }
}
