package com.calretor.plus.citydelivery.client.base;

import android.app.Activity;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * Keep the class and its method names from being shrunk, because page script reaches them only by
 * name.
 */
@Keep
public class MyJavaScriptInterface {

    /**
     * Weak reference, so the page's script bridge does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> mActivity;

    public MyJavaScriptInterface(Activity activity) {
        if (activity != null)
            mActivity = new WeakReference<>(activity);
        else
            throw new IllegalArgumentException();
    }

    @JavascriptInterface
    public void doJump(String path) {
        // Page script calls this off the UI thread; once the activity is collected the call does
        // nothing.
        if (mActivity.get() != null) {
            try {
                Activity activity = mActivity.get();
                PageListActivity.validateText(path);
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
    }
}
