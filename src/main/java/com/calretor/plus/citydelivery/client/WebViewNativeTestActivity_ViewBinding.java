/*
 * Binds the WebView with id webview to the target's mWebView field in the constructor, and nulls
 * it again in unbind.
 */
package com.calretor.plus.citydelivery.client;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewNativeTestActivity_ViewBinding<T extends WebViewNativeTestActivity> implements Unbinder {
    protected T target;

    public WebViewNativeTestActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;

        this.target = null;
    }
}
