/*
 * Requests Android runtime permissions. requestPermissions narrows the given list to the
 * permissions not yet granted and asks only for those, under the caller's request code. The
 * activity later receives that code in its permission-result callback. The two convenience methods
 * pass fixed permission sets and codes. Below API 23 (M) nothing is requested.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * These are request codes for callers to match in onRequestPermissionsResult. They are public
     * and not final.
     */
    public static int storagePermissionCode = 0x11;
    public static int locationPermissionCode = 0x22;
    public static int phoneStatePermissionCode = 0x33;
    public static int contactsPermissionCode = 0x44;

    //拍照、拨打电话
    private static String cameraPermission = Manifest.permission.CAMERA;
    private static String callPhonePermission = Manifest.permission.CALL_PHONE;

    public static void requestCameraAndCallPermissions(Activity activity) {
        String[] permissions = {cameraPermission, callPhonePermission};
        // This request uses code 102, which is none of the codes declared above, so its results
        // must be matched on 102.
        requestPermissions(activity, permissions, 102);
    }

    public static void requestCallPermission(Activity activity) {
        requestPermissions(activity, new String[]{callPhonePermission}, phoneStatePermissionCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {//权限没有被授权
                    mPermissionList.add(permission);
                }
            }

            String[] grantPermissions = new String[mPermissionList.size()];
            for (int i = 0; i < mPermissionList.size(); i++) {
                grantPermissions[i] = mPermissionList.get(i);
            }

            // If every permission is already granted, no request is made, so no result callback
            // arrives for that code.
            if (mPermissionList.size() > 0) {
                activity.requestPermissions(grantPermissions, requestCode);
            }
        }
    }
}
