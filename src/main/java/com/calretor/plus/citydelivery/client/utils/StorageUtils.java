/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.os.Environment;

public final class StorageUtils {

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
