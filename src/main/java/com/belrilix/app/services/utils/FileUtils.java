package com.belrilix.app.services.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers for uploads and the cache.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /** Upload part name of a cached pick: the prefix before '-', e.g. "IC" for "IC-1700000000.jpg". */
    public static String getPartName(File file) {
        String name = file.getName();
        int dash = name.indexOf('-');
        return dash > 0 ? name.substring(0, dash) : name;
    }

    /** File path of a picked image: a file Uri's path, or the media store's DATA column. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }

    /** MD5 of the file's content as 32 lower-case hex digits, or "" when it cannot be read. */
    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e(TAG, "getMd5: " + e.getMessage());
            return "";
        }
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f);
            }
            if (!f.delete()) {
                Log.e(TAG, "clearDirectory: cannot delete " + f);
            }
        }
    }
}
