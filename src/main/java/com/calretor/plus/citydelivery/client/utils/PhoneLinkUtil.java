/*
 * Finds the first mobile number in a TextView's text, colours it, and makes a tap anywhere on the
 * view start a call to it. The tap checks the CALL_PHONE permission and requests it when missing;
 * otherwise it shows a confirmation dialog. Confirming checks the permission again and starts the
 * call intent. The click listener keeps the matcher from setup and reads the number's bounds from
 * it later.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * activity页面，通过正则表达式匹配手机号码，可以点击拨打电话的链接。
 */

public final class PhoneLinkUtil {

    public static void linkPhoneNumbers(final Activity activity, TextView textView) {
        // 设置文本
        final String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        // Matches an optional "(86)", then 13x, 14x, 15x, 17x or 18x, then eight more digits, for
        // 11 digits in all; e.g. in "call 13812345678" the match covers indexes 5 to 16.
        Pattern pattern = Pattern.compile("(\\(86\\))?(14[0-9]|17[0-9]|13[0-9]|15[0-9]|18[0-9])\\d{8}");
        final Matcher matcher = pattern.matcher(text);
        // Only the first match is used; with none, the text is set back without spans and no click
        // listener is added.
        if (matcher.find()) {

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转打电话
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PermissionUtils.phoneStatePermissionCode);
                    } else {
                        // 拨打电话
                        String str = text.substring(matcher.start(), matcher.end());
                        // str is the whole match, so a leading "(86)" stays in it; the matcher is
                        // never advanced after find, so its bounds stay on the first match.
                        final NoTitleDialog dialog = new NoTitleDialog(activity, "取消", "确定");
                        dialog.setMessage("确定拨打电话？");
                        dialog.listener = new PhoneCallConfirmListener(dialog, activity, str);
                        dialog.show();
                    }
                }
            });

            // The span's onClick is empty: it only styles the number, and taps are handled by the
            // view listener above.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#82D3F6"));
                    ds.setUnderlineText(false);

                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // LinkMovementMethod is what routes touches to ClickableSpans inside the text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setFocusable(false);

    }

    /**
     * Handles onConfirm from the dialog. It holds the dialog to close, the activity used for the
     * permission check and the intent, and the number to dial.
     */
    private static final class PhoneCallConfirmListener implements NoTitleDialog.NoTitleListener {

        final NoTitleDialog dialog;
        final Activity activity;
        final String phoneNumber;

        PhoneCallConfirmListener(NoTitleDialog dialog, Activity activity, String phoneNumber) {
            this.dialog = dialog;
            this.activity = activity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onConfirm() {
            dialog.dismiss();
            // Checked again because the permission may have changed since the dialog opened;
            // ACTION_CALL dials at once and needs CALL_PHONE granted.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PermissionUtils.phoneStatePermissionCode);
            } else {
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
            }
        }
    }
}
