/*
 * Reads only the picture's size first, picks a power-of-two sample factor that brings the decoded
 * long side to at most MAX_SIDE, then decodes at that factor and writes a JPEG at QUALITY to the
 * caller's stream. The finally block closes the stream even when the source cannot be decoded; in
 * that case the method only logs and writes nothing.
 */
package com.belrilix.app.services.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picked photo as a JPEG no larger than MAX_SIDE px on its long side.
 */
public class ImageCompressor {
    private static final String TAG = "ImageCompressor";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Compresses source into out and closes out. */
    public static void compressImage(File source, OutputStream out) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            int sample = 1;
            // The factor doubles until the long side fits; e.g. for 4000 px, 4000/2 = 2000 is too
            // big and 4000/4 = 1000 fits, so the sample is 4. If the bounds cannot be read, the
            // sizes are not positive and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                Log.e(TAG, "compressImage: cannot decode " + source);
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            // Recycling frees the pixel memory as soon as the JPEG is written.
            bitmap.recycle();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "compressImage: " + e.getMessage());
            }
        }
    }
}
