/*
 * Shows a full-screen welcome layout for two seconds, then opens either the main screen or the
 * guide, depending on the stored version code.
 */
package com.calretor.plus.citydelivery.client.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;

public class SpashActivity extends AppCompatActivity {

    private Context context;
    /**
     * Bound to the thread that creates the activity, so the delayed task runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        context = this;

        handler.postDelayed(new Runnable() {
            public void run() {
                int versionCode = CommonUtil.getVersionCode();

                int savedVersion = PreferenceUtils.getInt(context, "versionCode");

                // The guide is skipped only when a version was saved and the running version is
                // not newer. Example: saved 5 and current 5 goes to the main screen, while current
                // 6 or saved 0 shows the guide.
                if (savedVersion != 0 && versionCode <= savedVersion) {
                    Intent intent = new Intent(SpashActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Closes the splash so going back does not return to it.
                    finish();
                } else {
                    Intent intent = new Intent(SpashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving within the two seconds (e.g. with back) opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
