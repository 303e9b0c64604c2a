/*
 * Writes the bitmap losslessly as a PNG to the app's external pictures folder, or to internal
 * files when external storage is unavailable. It then broadcasts a media-scan request so the
 * gallery can list the file, and toasts the saved path. A failed write toasts instead and skips
 * the broadcast.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a PNG in the app's pictures folder and announces it to the gallery.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver";

    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The millisecond timestamp gives each save its own name, e.g. IMG_1700000000000.png,
        // unless two saves fall in the same millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImage: " + e.getMessage());
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
