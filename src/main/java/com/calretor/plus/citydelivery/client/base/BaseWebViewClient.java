/*
 * A WebViewClient that keeps web pages inside the WebView and hands every other URL scheme to an
 * outside app through the activity it holds weakly. It also stops any load that hits a certificate
 * error, and answers client-certificate requests with no certificate.
 */
package com.calretor.plus.citydelivery.client.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * description: 基本的WebViewClient
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * Held weakly so the client does not keep a finished activity alive; get() may then return
     * null.
     */
    private WeakReference<Activity> activityRef;

    public BaseWebViewClient(Activity activity) {
        if (activity != null)
            this.activityRef = new WeakReference<>(activity);
        else
            throw new IllegalArgumentException();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // A URL such as tel:123 is opened with ACTION_VIEW and true is returned, so the WebView
        // skips it. If startActivity throws, for example with no matching app or a cleared
        // reference, the result stays false and the WebView loads the URL itself. The check is
        // case-sensitive.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                activityRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes any certificate error end the load instead of going on.
        handler.cancel();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Proceeding with a null key and chain continues the handshake without a client
            // certificate.
            request.proceed(null, null);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
