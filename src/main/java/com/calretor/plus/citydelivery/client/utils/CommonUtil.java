/*
 * Static helpers for the client: reading a text asset, phone number checks, cursor and
 * soft-keyboard control, float parsing and price formatting, a statistics request whose outcome is
 * ignored, the app version code, JSON storage of cart and purchase lists, spec comparison and
 * bracket highlighting. The list methods build their preference key from the user name in
 * UserPrefs, so UserPrefs.initPreferences must have run before any of them is called.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

/**
 * 常用的字符串处理工具类。
 */

public final class CommonUtil {

    /**
     * 从assets文件夹中读取文本文件
     *
     * @param fileName 文件名字，
     * @param context  上下文
     */
    public static String readAssetText(String fileName, Context context) {
        String result = "";
        // A missing or unreadable asset is caught below, and the method then returns the initial
        // empty result, so callers cannot tell a missing file from an empty one.
        try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
            //获取文件的字节数
            int length = inputStream.available();
            //创建byte数组
            byte[] buffer = new byte[length];

            //将文件中的数据到buffer中
            inputStream.read(buffer);

            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过正则表达式，来验证电话号码
     *
     * @return 返回true 表示检验通过，否则验证失败
     */
    public static final boolean isPhoneNumber(String phoneNumber) {
        // Accepts an 11-digit mobile number whose first two digits are 12 to 18. It also accepts a
        // landline: a 0, then either a two-digit area part starting with 1 or 2 with an 8-digit
        // local number, or a three-digit area part starting with 3 to 9 with a 7- or 8-digit local
        // number. An optional hyphen may separate area and local parts, and a hyphen with a 1–4
        // digit extension may follow; e.g. "010-12345678-12" matches. phoneNumber must be
        // non-null.
        Pattern pattern = Pattern.compile("((^(12|13|14|15|16|17|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))");
        Matcher m = pattern.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * 将光标放在输入文字的最后面。
     */
    public static void moveCursorToEnd(EditText input) {
        CharSequence text = input.getText();
        // Only a Spannable text can carry a selection; any other text leaves the cursor where it
        // is.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 隐藏键盘
     */
    public static final void hideKeyboard(Context context, View view) {
        // A null context or view makes this a no-op; HIDE_NOT_ALWAYS leaves a keyboard that was
        // opened with SHOW_FORCED.
        if (context != null && view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 在Activity中隐藏键盘
     */
    public static void hideKeyboardInActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden; activity
        // itself must be non-null.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 安全的字符串转换成float型数字。
     *
     *
     * @return 转换成功，则返回数字，否则返回0.0f
     */
    public static float parseFloatSafe(String number) {
        float f = 0.0f;
        try {
            // Any failure, including null or text such as "12a", leaves the 0.0f default, so a
            // real zero and bad input look the same.
            f = Float.parseFloat(number);
        } catch (Exception e) {
        }
        return f;
    }

    /**
     * 格式化金额
     */
    public static String formatPrice(float price) {
        // 将价格转换成保留两位小数的字符。
        String priceStr = NumberFormatUtils.formatNumber(String.valueOf(price), "###.##");
        // The formatted text is parsed back and printed with String.valueOf, so a value that
        // parses to 5 comes back as "5.0", and text that does not parse gives "0.0".
        float floatPrice = CommonUtil.parseFloatSafe(priceStr);
        return String.valueOf(floatPrice);
    }

    /**
     * 操作点击统计
     *
     * @param configureType 类型
     */
    public static void reportOperationStatistics(String configureType) {
        PostData data = new PostData();
        data.push("configureType", configureType);
        data.post();
        HttpRequest<Object> request = new HttpRequest<>();
        // No loading indicator is shown, and both callbacks below are empty, so neither success
        // nor failure reaches the caller.
        request.showLoading = false;
        String url = "http://api.example/cts/op/open/operationStatistics/add";
        request.send(AppContext.getInstance(), url, data, new ResultCallback() {
            @Override
            public void onSuccess(Object rsp) {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        }, null);
    }

    /**
     * 获取本地App版本号
     *
     * @return 本地App的版本号
     */
    public static int getVersionCode() {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            //获取版本号
            versionCode = AppContext.getInstance().getApplicationContext()
                    .getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取购物车的数据
     */
    public static List<ProductDetailSkuDto> getCartList(Context context) {
        // When the stored user name is empty or the text "null", an empty list is returned without
        // reading storage.
        if (StringUtil.isEmpty(UserPrefs.getUserName())) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The key is the user name plus a fixed suffix, so each user has a separate cart; e.g.
        // user "u1" reads "u1getShoppingcartList".
        String listData = PreferenceUtils.getString(context, UserPrefs.getUserName() + "getShoppingcartList");
        // The anonymous TypeToken subclass keeps List<ProductDetailSkuDto> at runtime, so Gson
        // builds elements of that class.
        Type type = new TypeToken<List<ProductDetailSkuDto>>() {
        }.getType();
        return gson.fromJson(listData, type);
    }

    /**
     * 保存购物车中的列表数据
     */
    public static void saveCartList(Context context, List<ProductDetailSkuDto> data) {
        Gson gson = new Gson();
        String listData = gson.toJson(data);
        PreferenceUtils.putString(context, UserPrefs.getUserName() + "getShoppingcartList", listData);
    }


    /**
     * 获取购买的数据
     */
    public static List<ProductDetailSkuDto> getBuyList(Context context) {
        // Unlike getCartList, there is no user-name check here; the key is built from whatever
        // name is stored.
        Gson gson = new Gson();
        Type type = new TypeToken<List<ProductDetailSkuDto>>() {
        }.getType();
        String listData = PreferenceUtils.getString(context, UserPrefs.getUserName() + "getBuyList");
        return gson.fromJson(listData, type);
    }

    /**
     * 保存购物列表
     */
    public static void saveBuyList(Context context, List<ProductDetailSkuDto> data) {
        Gson gson = new Gson();
        String listData = gson.toJson(data);
        PreferenceUtils.putString(context, UserPrefs.getUserName() + "getBuyList", listData);
    }

    /**
     * a,b 与 b,a 的选择属于同一个选择
     *
     * @return 是否为同一个选择
     */

    public static boolean isSameSpec(String oldSpec, String newSpec) {
        boolean ret = false;
        // Both arguments must be non-null: equals throws on a null oldSpec, and split below throws
        // on a null newSpec. Identical strings match at once; otherwise only the first two
        // comma-separated parts are compared crosswise.
        if (oldSpec.equals(newSpec)) {
            ret = true;
        } else {//为了处理a,b 和b,a情况
            String[] oldSpecArray = oldSpec.split("[,]");
            String old1 = "";
            String old2 = "";
            if (oldSpecArray != null && oldSpecArray.length > 1) {
                old1 = oldSpecArray[0];
                old2 = oldSpecArray[1];
            }
            String[] newSpecArray = newSpec.split("[,]");
            String new1 = "";
            String new2 = "";
            if (newSpecArray != null && newSpecArray.length > 1) {
                new1 = newSpecArray[0];
                new2 = newSpecArray[1];
            }
            // Trace for "a,b" and "b,a": old1=a, old2=b, new1=b, new2=a, so both cross checks hold
            // and the result is true. A spec with no comma has one part and can match only by
            // plain equality.
            if (oldSpecArray.length > 1 && newSpecArray.length > 1
                    && old1.equals(new2) && new1.equals(old2)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 将【】中的字符 设置成高亮
     * 这里用到了字符串的查找和判断
     *
     * @param originalText  初始的字符串
     * @param contentHolder 存放内容的控件
     */
    public static void setHighlightedText(String originalText, TextView contentHolder) {
        int start = -1;
        int end = -1;
        if (originalText != null) {
            if (originalText.contains("【")) {
                // Only the first 【 is used, and the 】 search starts there, so a 】 that appears
                // only before it gives -1 and the text is shown unstyled.
                start = originalText.indexOf("【");
                if (originalText.contains("】")) {
                    end = originalText.indexOf("】", start);
                }

            }

        }
        // Colours from the first 【 through the first 】 after it, both brackets included. For "a【b】"
        // indexes 1–3 are coloured.
        if (start != -1 && end != -1) {//如果包含则高亮
            SpannableStringBuilder styleInfo = new SpannableStringBuilder(originalText);
            // 设置文字的前景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(R.color.colorPrimary));
            styleInfo.setSpan(foregroundColorSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentHolder.setText(styleInfo);

        } else {//不需要设置
            contentHolder.setText(originalText);
        }
    }

    /**
     * 获取货币符号
     */
    public static String getCurrencySymbol() {
        return AppContext.getInstance().getResources().getString(R.string.rmb);
    }

    public static String nullToEmpty(String str) {
        // Returns "" for null, empty, or "null" in any letter case, since StringUtil.isEmpty
        // treats all three as empty.
        return StringUtil.isEmpty(str) ? "" : str;
    }


}
