package com.tortelin.businesshelp.utils;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers, used through INSTANCE.
 */
public enum BitmapUtils {
    INSTANCE;

    /**
     * 计算压缩比: the largest power of two that keeps both sides at least the requested size, read
     * from outWidth and outHeight of a bounds-only decode. Example: 3200×2400 with 800×800 gives 2
     * (1600×1200), since 4 would make the height 600. An image already within the size, or one
     * whose bounds are unknown, gives 1.
     */
    public int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
