/*
 * Keeps login state and user data in one private SharedPreferences file through static fields.
 * initPreferences must run before any getter, setLogin or clearUser, since they use preferences or
 * editor directly; saveLoginInfo calls it itself. One shared editor stages writes, which
 * commitEdits or setLogin write out. The stored name also prefixes the cart and purchase keys in
 * CommonUtil.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.LoginResponseDto;

/**
 * 与用户登录相关的操作。
 */

public final class UserPrefs {

    //定义sharedpreferences变量
    public static SharedPreferences preferences;
    //定义editor变量
    public static SharedPreferences.Editor editor;
    //用户是否登陆
    public static boolean loggedIn = false;


    //sharedpreferences的文件名
    private static String prefsName = "CityDeliveryPreference_User";

    /**
     * 初始化sharedpreferences
     *
     */
    public static void initPreferences(Context context) {
        // Only the first call opens the file; later calls keep the existing objects, whatever
        // context they pass.
        if (preferences == null) {

            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

            editor = preferences.edit();

        }
    }

    /**
     * 提交更改
     */
    private static void commitEdits() {
        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 清除用户数据
     */
    public static void clearUser(){
        // Removes every key in this file, including hasLogin, token, userId and name.
        editor.clear();
        commitEdits();
    }

    /**
     * 获取设置是否登陆
     */
    public static boolean isLoggedIn() {
        // Reads the stored flag, not the static loggedIn field.
        return preferences.getBoolean("hasLogin", false);
    }

    /**
     * 设置手机存储，用户是否登陆
     *
     */
    public static void setLogin(boolean hasLogin) {
        editor.putBoolean("hasLogin", hasLogin);
        editor.commit();
        // The static field mirrors the stored flag only through this method.
        loggedIn = hasLogin;
    }

    /**
     * 跳药登录界面
     */
    public static void goToLogin() {
        Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intent);
    }

    /**
     * 弹出提示，当前还未登录的提示，可以跳转至登录
     *
     */
    public static void showLoginDialog(final Context context) {
        final NoTitleDialog dialog = new NoTitleDialog(context, "再等等", "去登录");
        dialog.setMessage("尚未登录，是否立即登陆");
        dialog.listener = new NoTitleDialog.NoTitleListener() {
            @Override
            public void onConfirm() {
                goToLogin();
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    /**
     * 登陆成功后，保存信息至预存中
     *
     */

    public static void saveLoginInfo(LoginResponseDto loginResponseDto) {
        initPreferences(AppContext.getInstance());
        // setLogin commits the flag on its own, before the other fields; with a null dto, only the
        // flag is saved.
        setLogin(true);
        if (loginResponseDto != null) {
            saveName(loginResponseDto.getName());
            String token = loginResponseDto.getToken();
            editor.putString("token", token);

            saveName(loginResponseDto.getName());
            String userId = loginResponseDto.getUserId();
            editor.putString("userId", userId);
        }
        // Name, token and userId staged above are written out together here.
        commitEdits();
    }

    /**
     * 获取用户的user id
     */
    public static String getUserId() {
        return preferences.getString("userId", "");
    }

    /**
     * 获取用户的token
     */
    public static String getToken() {
        return preferences.getString("token", "");
    }

    /**
     * 获取用户名字
     *
     * @return 获用户的名字
     */

    public static String getName() {
        return preferences.getString("name", "");
    }

    /**
     * 保存用户名字到持久层。
     *
     * @param name 存储的用户名字。
     */
    private static void saveName(String name) {
        editor.putString("name", name);
    }

    /**
     * 获取用户名
     *
     * @return {@link #getName()} 的别名方法。
     */
    public static String getUserName() {
        return getName();
    }

}
