/*
 * Makes the status bar transparent and tries to give it dark icons. setStatusBarStyle applies the
 * transparent bar first, then tries setMiuiStatusBarDark and setMeizuStatusBarDark. Only when both
 * return false does it fall back by platform level: the standard light-status-bar flag from API
 * 23, a coloured bar on 21–22, and a tint view on 19–20. Each hook returns false when its
 * reflected class or field is absent, because the lookup throws and is caught.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置状态栏的工具类
 */

public final class StatusBarUtil {

    /***
     * 设置ctatus bar 样式，包括字体颜色和 文字颜色
     */
    public static void setStatusBarStyle(PageListActivity activity) {
        //设置状态栏透明。
        setTransparentStatusBar(activity);

        // 更改状态栏图标为黑色。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The && stops at the first hook that succeeds, so setMeizuStatusBarDark runs only
            // when setMiuiStatusBarDark returns false.
            if (!setMiuiStatusBarDark(activity) && !setMeizuStatusBarDark(activity.getWindow())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setSystemUiVisibility replaces the earlier flags, so LAYOUT_FULLSCREEN is
                    // repeated to keep content drawn under the bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // API 21 and 22 lack the light-icon flag, so the bar gets a solid colorText
                    // background instead.
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorText));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setTransparentStatusBar(activity);
                    // 启用状态栏着色，状态栏可用时显示着色视图并设置颜色
                    SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                    tintManager.setStatusBarTintEnabled(true);
                    tintManager.setStatusBarTintResource(R.color.colorText);
                }
            }
        }
    }

    /***
     * 设置透明状态栏，实际就是透明度改变
     */
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Clearing translucent status and adding DRAWS_SYSTEM_BAR_BACKGROUNDS lets
            // setStatusBarColor take effect; LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content
            // extend under the bar.
            window.clearFlags(flagTranslucentStatus);
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            int flagDrawsSystemBarBackgrounds = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flagDrawsSystemBarBackgrounds);
            //status bar color
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19–20 have no status bar colour setter, so the translucent flag is used; below
            // 19 nothing changes.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置魅族模式的状态栏。
     */
    private static boolean setMeizuStatusBarDark(Window activityWindow) {
        boolean result = false;

        if (activityWindow != null) {
            try {
                WindowManager.LayoutParams activityWindowLayoutParams = activityWindow.getAttributes();
                // These fields are not part of the standard LayoutParams; where they are absent,
                // getDeclaredField throws and false is returned.
                Field meizuFlagDarkField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

                meizuFlagDarkField.setAccessible(true);
                meizuFlag.setAccessible(true);

                int transparentBackground = meizuFlagDarkField.getInt(null);
                int oldFlags = meizuFlag.getInt(activityWindowLayoutParams);
                // OR-ing keeps the window's other flag bits and adds the dark-icon bit;
                // setAttributes then applies the edited params.
                meizuFlag.setInt(activityWindowLayoutParams, transparentBackground | oldFlags);
                activityWindow.setAttributes(activityWindowLayoutParams);
                result = true;
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * 设置小米的状态栏，  设置成黑色的字体
     */

    private static boolean setMiuiStatusBarDark(Activity activity) {
        boolean result = false;
        Window window = activity.getWindow();

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag value is passed as both arguments; any failure in this block returns
                // false at once.
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                result = true;
            } catch (Exception e) {
                return false;
            }
            // On API 23 and up the standard light flag is also set; errors here are ignored, and
            // the method still returns true.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                }
            } catch (Exception ignored) {
            }

            result = true;
        }

        return result;
    }
}
