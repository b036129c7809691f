/*
 * Shows an about screen whose one back control closes the activity; layout inflation and view
 * binding happen in initData, not onCreate.
 */
package com.calretor.plus.citydelivery.client;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.base.PageListActivity;

public class AboutActivity extends PageListActivity {
    @BindView(R.id.aboutBackRelativeLayout)
    RelativeLayout aboutBackRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because binding looks up the back view in the inflated
        // layout and fails if it is absent.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.aboutBackRelativeLayout})
    public void onViewClicked() {
        finish();
    }
}
