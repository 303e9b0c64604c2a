/*
 * Checks input against fixed patterns. Each method returns false for null or empty text, and
 * matches covers the whole string.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.text.TextUtils;

public class ValidateUtils {

    public static boolean isMobileNumber(String mobiles){

        // Accepts 11 digits: a 1, then 3, 5, 7, 8 or 9, then nine more digits.
        String telRegex = "[1][35789]\\d{9}";

        return (!TextUtils.isEmpty(mobiles)) && (mobiles.matches(telRegex));

    }

    public static boolean isVerificationCode(String code){

        String codeRegex = "\\d{6}";

        return   (!TextUtils.isEmpty(code))&&(code.matches(codeRegex));

    }

    public static boolean isPassword(String pwd) {
        String pwdRegex = "^\\d{6}$";
        return (!TextUtils.isEmpty(pwd))&&(pwd.matches(pwdRegex));
    }




}
