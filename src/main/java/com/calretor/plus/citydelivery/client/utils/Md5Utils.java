/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex digits. If MD5 is
 * unavailable, it returns an empty string.
 */
package com.calretor.plus.citydelivery.client.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String md5(String s) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            md.update(s.getBytes());

            // 将md5加密的数据进行2进制转换16进制
            StringBuffer sb = new StringBuffer();
            byte[] bys = md.digest();

            for (int i = 0; i < bys.length; i++) {
                int num = bys[i];
                // Java bytes are signed, so negatives are shifted into 0..255: -1 becomes 255,
                // which gives "ff". Values below 16 get a leading zero, so 10 gives "0a" and every
                // byte yields exactly two digits.
                if (num < 0) {
                    num = 256 + num;
                }
                if (num < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(num));
            }
            str = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }
}
