package com.calretor.plus.citydelivery.client.utils;

/**
 * 字符串处理的辅助类。
 */

public final class StringUtil {

    /***
     * 判断字符串是否为null 或者为空字符串
     *
     * @return 如果字符串是null 或    "null"；都视为空字符串；
     */
    public static boolean isEmpty(String str) {
        // The literal "null" in any case also counts as empty, e.g. "NULL"; whitespace alone does
        // not.
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null");
    }
}
