package com.calretor.plus.citydelivery.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;

/**
 * Handles the confirm button of the call dialog.
 */
final class PhoneCallConfirmListener implements NoTitleDialog.NoTitleListener {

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
            // The dialog is dismissed before either branch runs.
            dialog.dismiss();
            // Checked again here, since the permission can be revoked while the dialog is open.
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
