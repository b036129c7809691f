/*
 * Reads and writes String and int values in one private SharedPreferences file named by
 * preferenceFileName. Each call reopens the file by that name, so changing preferenceFileName at
 * runtime sends later reads and writes to a different file.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static String preferenceFileName = "CityDeliveryClientPreference";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread and returns whether the
        // write succeeded.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                preferenceFileName, Context.MODE_PRIVATE);
        // A missing key returns null.
        String result = sharedPreferences.getString(key, null);
        return result;
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // As in putString, the result of commit tells the caller whether the value was stored.
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                preferenceFileName, Context.MODE_PRIVATE);
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        int result = sharedPreferences.getInt(key, 0);
        return result;
    }
}
