/*
 * Shows short, centred toasts with a custom layout, reusing one Toast and its TextView kept in
 * static fields.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.plus.citydelivery.client.R;

/**
 * 仿IOS的样式toast辅助类。
 */

public final class ToastUtil {

    private static TextView toastText;
    private static Toast toast = null;

    /**
     * 显示toast
     *
     */
    public static void showToast(Context context, CharSequence text) {

        //默认显示短样式。
        int duration = Toast.LENGTH_SHORT;
        // 单例-延迟初始化.
        if (toastText == null || toast == null) {
            // Built only on the first call, from that caller's context, which the static field
            // then keeps. Later calls reuse the cached toast and change only its duration and
            // text.
            toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_toast, null);
            toastText = layout.findViewById(R.id.toast_tv);

            toast.setView(layout);
            // 设置toast显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        // 设置Toast展示时长
        toast.setDuration(duration);
        toastText.setText(text);
        toast.show();
    }

}
