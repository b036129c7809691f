/*
 * Compares the server release's versionCode with the fixed value 4. If they are equal, it shows a
 * latest-version toast when toastWhenNew is set. If the server value is greater, it shows
 * UpDateDialogFragment with the DTO passed under the "update" argument key. A smaller value, a
 * null DTO or a null release does nothing.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.calretor.plus.citydelivery.client.UpDateDialogFragment;
import com.calretor.plus.citydelivery.client.model.VersionUpdateDto;

public final class UpdateChecker {

    public static void checkVersion(final AppCompatActivity activity, VersionUpdateDto versionUpdateDto, boolean toastWhenNew) {
        if(null != versionUpdateDto && null != versionUpdateDto.getAppRelease()) {
            int currentServerVersion;
            try {
                currentServerVersion = versionUpdateDto.getAppRelease().getVersionCode();
            } catch(Exception ex) {
                // If reading the version code throws, 4 is used instead, which leads into the
                // equal branch.
                currentServerVersion = 4;
            }

            if(currentServerVersion == 4) {
                if (null != activity && toastWhenNew) {
                    // runOnUiThread lets checkVersion be called off the UI thread, because the
                    // toast must be shown on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if(currentServerVersion > 4) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("update", versionUpdateDto);
                // Looking up the "update" tag first keeps a repeated call from adding a second
                // dialog while one is already present.
                UpDateDialogFragment dialogFragment = (UpDateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
                if (dialogFragment == null) {
                    dialogFragment = new UpDateDialogFragment();
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(activity.getSupportFragmentManager(), "update");
                }
            }
        }
    }
}
