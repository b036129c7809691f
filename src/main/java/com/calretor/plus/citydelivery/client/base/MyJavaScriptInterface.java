package com.calretor.plus.citydelivery.client.base;

import android.app.Activity;
import android.net.Uri;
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
                PageListActivity.validateText(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The pages that may reach this bridge: the app's own, on the host of its web pages and over
     * HTTPS, so neither another site nor script added on the way can call it.
     */
    static boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && Uri.parse(UrlConstants.PageUrls.aboutUsUrl).getHost().equals(uri.getHost());
    }
}
