/*
 * Checks and requests one fixed set of runtime permissions (camera, phone calls, coarse and fine
 * location) for a PageListActivity, all together under request code 0. requestPermissions sends a
 * request only when hasSelfPermissions reports the set as not held. The activity's
 * onRequestPermissionsResult passes each result back to onPermissionResult, which opens the
 * activity's settings dialog when the set is still missing. The checks and calls come from
 * PermissionsDispatcher's PermissionUtils and ActivityCompat.
 */
package com.calretor.plus.citydelivery.client.base;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    /**
     * One array is used for both requesting and checking, so adding a permission here changes
     * both.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    static <T> void requestPermissions(PageListActivity<T> activity) {
        boolean hasPermission = PermissionUtils.hasSelfPermissions(activity, PERMISSIONS);
        if (!hasPermission) {
            // When a rationale would be due, PermissionRetryCallback is still run at once, so the
            // request is made again with no explanation shown.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                PageListActivity.invokeAction(new PermissionRetryCallback<>(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }
    }

    static <T> void onPermissionResult(PageListActivity<T> activity, int requestCode, int[] grantResults) {
        // Results under any other request code are ignored.
        switch (requestCode) {
            default:
                return;
            case 0:
                // For apps targeting below SDK 23 the state comes from hasSelfPermissions rather
                // than from grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.showPermissionDialog();
                    return;
                }

                // Each denied path ends in the same settings dialog, whether or not a rationale
                // would now be shown.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.showPermissionDialog();
                        return;
                    }

                    activity.showPermissionDialog();
                    return;
                }
        }

    }

    private static final class PermissionRetryCallback<T>
            implements PermissionRequest {
        /**
         * A weak reference, so a pending retry does not keep a finished activity alive; proceed
         * does nothing once the activity has been collected.
         */
        private final WeakReference<PageListActivity<T>> activityRef;

        private PermissionRetryCallback(PageListActivity<T> activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            PageListActivity<T> activity = activityRef.get();
            if (activity != null)
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
        }
    }
}
