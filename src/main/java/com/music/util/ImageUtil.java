/*
 * Creates bitmaps from resources and builds a blurred, downscaled drawable from a bitmap with
 * RenderScript. The blur path first recompresses and re-decodes the bitmap to shrink it. It then
 * blurs into a second allocation and copies the result back into the shrunk bitmap.
 */
package com.music.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.music.MusicPlayerApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUtil {
    public static Bitmap createBitmap(int iconId) {
        // BitmapFactory returns null when the resource can't be decoded, so callers get null
        // rather than an exception.
        return BitmapFactory.decodeResource(MusicPlayerApplication.getApplication().getResources(), iconId);
    }
    public static Drawable createBlurredImageFromBitmap(Bitmap bitmap,int inSampleSize) {
        RenderScript rs = RenderScript.create(MusicPlayerApplication.getApplication());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encoding as JPEG at quality 20 gives bytes that decodeStream can shrink with
        // inSampleSize. The decoder rounds to a power of two, so 4 turns a 400×400 bitmap into
        // 100×100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        byte[] imageInByte = baos.toByteArray();
        InputStream in = new ByteArrayInputStream(imageInByte);
        Bitmap blurTemplate = BitmapFactory.decodeStream(in, null, options);
        final Allocation input = Allocation.createFromBitmap(rs, blurTemplate);
        // output has the same type as input, so copyTo later writes back into blurTemplate pixel
        // for pixel.
        final Allocation output = Allocation.createTyped(rs, input.getType());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // U8_4 means four 8-bit channels per pixel. A radius of 10 is within the up-to-25
            // range this intrinsic accepts. The blur runs only on API 17 and up.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(10F);
            script.setInput(input);
            script.forEach(output);
            script.destroy();
        }
        output.copyTo(blurTemplate);
        // The allocations and the RenderScript context are released after the copy, leaving only
        // blurTemplate inside the returned drawable.
        input.destroy();
        output.destroy();
        rs.destroy();
        return new BitmapDrawable(
                MusicPlayerApplication.getApplication().getResources(), blurTemplate);
    }
}
