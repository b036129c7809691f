/*
 * Turns a dialog into a bottom-anchored panel with a custom animation style, a transparent
 * background, no title, and dismissal on an outside touch.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calretor.plus.citydelivery.client.R;

/**
 * 设置dialog在底部展示的辅助类
 */

public final class DialogWindowUtil {

    /**
     * dialog在底部显示
     *
     */
    public static void setBottomDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        //设置弹出的效果
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        //设置一个透明的背景。 防止出现难看的效果
        window.setBackgroundDrawableResource(R.color.transparent);

        //设置窗口位置  在屏幕的最底部。
        WindowManager.LayoutParams lp = window.getAttributes();
        // requestWindowFeature only takes effect before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lp.gravity = Gravity.BOTTOM;
        //设置窗口信息
        dialog.setCanceledOnTouchOutside(true);
        // The gravity change on lp applies only once it is written back here.
        window.setAttributes(lp);
    }
}
