package com.calretor.plus.citydelivery.client.base;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final PageListActivity activity;

    RetryClickListener(PageListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A tap on the empty view reloads from page one.
        activity.loadData(false);
    }
}
