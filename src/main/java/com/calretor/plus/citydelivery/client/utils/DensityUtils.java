/*
 * Converts a fixed 10 dp to pixels for the current screen density.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;

public final class DensityUtils {

    /**
     * 将10dp转换为px
     */
    public static int dpToPx(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 27.5 + 0.5
        // = 28.
        int px = (int) ((10) * scale + 0.5f);
        return px;
    }
}
