// Stand-in for the ZBar scanner screen com.zbar.lib.CaptureActivity (not served by any registry): scanning needs a
// camera, a device this program does not have, so the screen says so and closes on its button.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("扫一扫需要摄像头，本机没有可用的摄像头。");
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
