/*
 * Encodes the text as a size by size QR bit matrix with ZXing, copies it cell by cell into a
 * black-and-white bitmap, and optionally draws the logo over the centre. Encoding failures are
 * logged and return null.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes a square QR-code bitmap, with a logo in its centre when one is given.
 */
public class QrCodeEncoder {
    private static final String TAG = "QrCodeEncoder";

    /** Returns null when the content cannot be encoded. */
    public static Bitmap encode(String content, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps the white border around the code thin.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            Log.e(TAG, "encode: " + e.getMessage());
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The writer scales the matrix to size, so each matrix cell is one pixel. The
                // matrix is addressed as (x, y) while the array is row-major, hence the index
                // y*size+x.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            // The logo takes a fifth of the side and is centred; e.g. size 500 gives a 100 px logo
            // from 200 to 300 on both axes, covering 4% of the code's area.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            // The null source rect draws the whole logo, scaled into the target square.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
