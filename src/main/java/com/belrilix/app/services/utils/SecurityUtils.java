/*
 * Reads the logged-in user from UserSessionManager and returns empty strings or 0 when nobody is
 * logged in. It also builds the request fields the server checks. Signs and password hashes share
 * md5, which gives 32 lower-case hex digits of the UTF-8 text, and the card-number helpers are a
 * Base64 round trip without line breaks.
 */
package com.belrilix.app.services.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.BasePersonModel;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Session identity, request signing and the encodings the server expects.
 */
public class SecurityUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getUserId() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        return user == null ? "" : user.getId();
    }

    public static int getUserType() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        return user == null ? 0 : user.getType();
    }

    public static String getPhone() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        return user == null ? "" : user.getPhone();
    }

    public static String getTimestamp() {
        // Seconds since the epoch, truncated; e.g. 1700000000123 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Request sign: md5 of the key and the timestamp sent with it. */
    public static String getSign(String key, String timestamp) {
        // Key and timestamp are joined with '&' before hashing; e.g. key "42" at "1700000000"
        // hashes the text "42&1700000000".
        return md5(key + "&" + timestamp);
    }

    /** The server stores and compares the md5 of a password, never the password. */
    public static String encryptPassword(String password) {
        return md5(password);
    }

    public static String encryptCardNumber(String cardNumber) {
        return Base64.encodeToString(cardNumber.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) {
        // Reverses encryptCardNumber: it decodes the Base64 text and reads the bytes as UTF-8.
        return new String(Base64.decode(encrypted, Base64.NO_WRAP), UTF8);
    }


    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte prints as
                // exactly two hex digits, e.g. -1 as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are part of the platform, so a failure here is not expected and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
