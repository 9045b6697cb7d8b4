/*
 * Prepares photos for upload. decodePhoto reads only a file's bounds, picks a power-of-two sample
 * size with caculateInSampleSize, and decodes at reduced size in RGB_565. toDataUri then
 * compresses the bitmap to JPEG and wraps it as a Base64 data URI string. The enum's single
 * constant holds no state between calls.
 */
package com.tortelin.businesshelp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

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
        // After a failed bounds-only decode, outWidth and outHeight stay at -1, so this test is
        // false and 1 is returned.
        if (height > reqHeight || width > reqWidth) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            // Trace for 3200×2400 with 800×800: the halves are 1600×1200. With 1, both halves are
            // at least 800, so the size doubles to 2. With 2, the height gives 600, below 800, so
            // the loop stops at 2.
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The photo at path, sampled down to about 800×800 at most, 2 bytes per pixel.
     */
    public Bitmap decodePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 读取图片长和宽
        options.inJustDecodeBounds = false;
        // The decoder divides each side by inSampleSize. For example, 4 turns
        // 3200×2400 into 800×600.
        options.inSampleSize = caculateInSampleSize(options, 800, 800); // 计算压缩比
        // 2 bytes per pixel instead of 4. An 800×600 bitmap takes 960,000 bytes rather
        // than 1,920,000.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Returns null when the file is missing or cannot be decoded as an image, as
        // BitmapFactory.decodeFile does.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap as JPEG at quality 50, in a Base64 data URI, the form the server takes photos in.
     */
    public String toDataUri(Bitmap bitmap) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Writes the JPEG bytes into the in-memory stream; the quality scale runs from 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
        // returns the written bytes.
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64 output is about 4/3 the input size. DEFAULT also inserts line breaks
        // every 76 characters.
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String photo = Base64.encodeToString(bytes, 0, bytes.length,
                android.util.Base64.DEFAULT);
        // The prefix turns the Base64 text into a data URI string.
        return "data:image/jpeg;base64," + photo;
    }
}
