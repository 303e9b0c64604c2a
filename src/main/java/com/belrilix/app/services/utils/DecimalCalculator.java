package com.belrilix.app.services.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on number strings.
 */
public class DecimalCalculator {

    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }
}
