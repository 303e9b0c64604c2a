/*
 * Keeps two stores that share one key space. put and get use the private SharedPreferences file
 * "cache" and choose the typed setter or getter from the value's runtime class, while saveObject
 * and readObject keep Java-serialized objects in key.obj in the cache dir, and remove clears a key
 * from both. A value must be read back with a default of the type it was stored as, or the
 * SharedPreferences getter meets another stored type and throws ClassCastException.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small values in SharedPreferences ("cache"); whole objects serialized to files in the cache dir.
 */
public class CacheUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Integer, Boolean, Long and Float keep their type. Any other value, Double and null
        // included, is stored as its String.valueOf text, e.g. 1.5d becomes "1.5" and null becomes
        // "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any default outside the four typed classes reads a string; a null default is passed
        // through as null rather than turned into "null".
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
        // Also deletes the object file, ignoring the result, so a key that has no file is removed
        // without complaint.
        file(context, key).delete();
    }

    public static void saveObject(Context context, String key, Serializable object) {
        // An existing file for the key is overwritten. Any failure is only printed, so the caller
        // gets no signal.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context, String key) {
        File f = file(context, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // A file that cannot be read or deserialized, e.g. after its class changed, yields
            // null, just as a missing file does.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static File file(Context context, String key) {
        // The key becomes part of the file name, so it must be a valid name segment.
        return new File(context.getCacheDir(), key + ".obj");
    }
}
