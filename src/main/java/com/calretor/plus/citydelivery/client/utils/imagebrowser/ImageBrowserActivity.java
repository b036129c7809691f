/*
 * Shows a full-screen image pager. onCreate reads a URL list, a file-list flag and a start
 * position from the launching intent's extras. It copies them into an ImagePageFragment that it
 * places in the container. With no extras or an empty list, the activity finishes at once, with a
 * toast in the empty case. A receiver registered in onCreate and unregistered in onDestroy closes
 * the activity when the "com.multiphoto.finish" broadcast arrives.
 */
package com.calretor.plus.citydelivery.client.utils.imagebrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class ImageBrowserActivity extends FragmentActivity {

    public static boolean isShowing = false;
    private boolean isFileList;
    private int position;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_browser);
        IntentFilter filter = new IntentFilter("com.multiphoto.finish");
        // The receiver is registered before the extras are checked. That way, even the early
        // finish() paths pair with the unconditional unregisterReceiver in onDestroy.
        registerReceiver(finishReceiver, filter);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            imageUrls = data.getStringArrayList("imageUrl");
            isFileList = data.getBoolean("isFileList");
            position = data.getInt("position");
            if (imageUrls.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("isFileList", isFileList);
                bundle.putStringArrayList("imageUrl", imageUrls);
                ImagePageFragment fragment = new ImagePageFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_image_browser_container, fragment, "imagebrowser")
                        .attach(fragment).commitAllowingStateLoss();
                // Returning here skips the finish() below, which runs both when extras are missing
                // and when the list is empty.
                return;
            } else {
                ToastUtil.showToast(this, "未设置图片地址");
            }
        }
        finish();
    }

    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent. onCreate does not run
        // again, so the fragment already shown is not rebuilt from it.
        setIntent(intent);
        super.onNewIntent(intent);
    }
    
}
