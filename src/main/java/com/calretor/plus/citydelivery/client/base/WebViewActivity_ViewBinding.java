/*
 * A ButterKnife binder that sets the target's mWebView from R.id.webview when constructed, failing
 * if the view is missing. unbind clears both the field and the target.
 */
package com.calretor.plus.citydelivery.client.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {

    protected T target;

    public WebViewActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws, since the target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mWebView = null;
        this.target = null;
    }
}
