/*
 * Parses a numeric string and formats it with the given DecimalFormat pattern. It returns "0.00"
 * when StringUtil.isEmpty reports the input empty or when parsing fails.
 */
package com.calretor.plus.citydelivery.client.utils;

import java.text.DecimalFormat;

public final class NumberFormatUtils {

    public static String formatNumber(String amountInput, String formatPattern) {
        String result = "0.00";

        if (!StringUtil.isEmpty(amountInput)) {
            // With the pattern "0.00", the input " 12.5 " is trimmed, parsed as 12.5 and returned
            // as "12.50".
            String input = amountInput.trim();
            DecimalFormat formater = new DecimalFormat(formatPattern);
            try {
                double d = Double.parseDouble(input);
                result = formater.format(d);
            } catch (Exception ex) {
                // 无法解析时返回 0.00
            }
        }

        return result;
    }
}
