/*
 * Formats prices with two decimals and drops the fraction when it is zero.
 */
package com.belrilix.app.services.ui.helper;

import java.text.DecimalFormat;

public class PriceFormatter {
    private static String pricePattern = "##0.00";
    private static String integerPattern = "##0";
    private static DecimalFormat priceFormat;
    private static DecimalFormat integerFormat;

    static {
        priceFormat = new DecimalFormat(pricePattern);
        integerFormat = new DecimalFormat(integerPattern);
    }

    public static String formatPrice(double price) {
        String ret = priceFormat.format(price);
        // Compares the last three characters with the locale's decimal separator plus "00"; e.g.
        // 12.0 gives "12.00" and becomes "12", while 12.5 stays "12.50".
        if (ret.substring(ret.length() - 3).equals(priceFormat.getDecimalFormatSymbols().getDecimalSeparator() + "00")) {
            ret = integerFormat.format(price);
        }
        return ret;
    }
}
