// Stand-in for ypyproductions' ImageProcessingUtils: decodes a bitmap sampled down to about a size.
package com.ypyproductions.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ImageProcessingUtils {

    private ImageProcessingUtils() {
    }

    /**
     * Halves the size while it stays at least reqWidth x reqHeight. The stream is read once and
     * left open. Null on failure.
     */
    public static Bitmap decodePortraitBitmap(InputStream is, int reqWidth, int reqHeight) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
