/*
 * Shows the page named by the url Intent extra in a WebView, with JavaScript on, no caching, and
 * the script bridge added only for the app's own pages. Before the first load, saved cookies are
 * copied to the page's host. The toolbar title comes from the title extra, else from a string
 * resource id extra, else from page titles, which are cached per URL in titleMap. File-chooser
 * requests from pages go out under request code 1 and return through onActivityResult. Back steps
 * through the web history before leaving, and the WebView is paused, resumed and destroyed with
 * the activity.
 */
package com.calretor.plus.citydelivery.client.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 加载网页的页面
 */
public class WebViewActivity extends PageListActivity {

    /**
     * Read from the url extra. syncCookies parses it with URI.create, which throws on null, so the
     * extra is required.
     */
    String url;
    @BindView(R.id.webview)
    WebView mWebView;
    String title;

    /**
     * Set by onShowFileChooser and cleared once the picked result is delivered.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    private ValueCallback<Uri> fileCallback;
    /**
     * Maps each page URL to the first title received for it.
     */
    private Map<String, String> titleMap;

    @Override
    protected final void initData() {
        // Supplies the layout that holds R.id.webview, which mWebView is bound to.
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        titleMap = new HashMap<>();
        // The title falls back to a resource id extra; 0, the default, means none.
        if (TextUtils.isEmpty(title)) {
            int titleId = getIntent().getIntExtra("web_view_title", 0);
            if (titleId > 0) {
                title = getString(titleId);
            }
        }
        initToolbar(title, null, null);
        WebView webView = mWebView;
        if (webView != null) {
            // Passing true also clears cached files on disk, not just in memory.
            webView.clearCache(true);
            WebSettings settings = webView.getSettings();
            // setMixedContentMode exists only from API 21; compatibility mode lets HTTPS pages
            // load some HTTP subresources. The app's own pages, which get the script bridge, load
            // none.
            if (Build.VERSION.SDK_INT >= 21) {
                // Own pages load no HTTP subresources at all; other pages may load some under
                // compatibility mode.
                settings.setMixedContentMode(MyJavaScriptInterface.isOwnPage(url) ? WebSettings.MIXED_CONTENT_NEVER_ALLOW
                        : WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //设置可以运行 JS 脚本
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            // 不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // These setters exist only from API 16. They stop file URLs from reading other files
            // or other origins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            //设置本地调用js接口的事件; only the app's own pages get it
            if (MyJavaScriptInterface.isOwnPage(url)) {
                // Page script reaches doJump as clickListener.doJump(path).
                webView.addJavascriptInterface(new MyJavaScriptInterface(WebViewActivity.this), "clickListener");
            }
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.setWebViewClient(new MyWebViewClient(WebViewActivity.this));
            // 下载地址交给浏览器打开
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Only URLs starting with http, which includes https, are handed to an outside
                    // viewer. Other download URLs are ignored.
                    if (url != null && url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
        }
        mWebView.requestFocus();
        // Cookies are synced before loadUrl so the first request already carries them.
        syncCookies();
        mWebView.loadUrl(url);
    }

    /**
     * Keeps the base client's scheme hand-off, certificate-error cancel and client-certificate
     * handling.
     */
    private final class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // With no fixed title, a URL seen before gets its cached title at once, before
            // onReceivedTitle fires.
            if (TextUtils.isEmpty(title) && titleMap.containsKey(url)) {
                setTitle(titleMap.get(url));
            }
        }

        /**
         * Left empty, so HTTP error responses change nothing on screen.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        @Override
        public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // No credentials are kept, so the request is declined and the load goes on.
            handler.cancel();
        }
    }

    private final class MyWebChromeClient extends WebChromeClient {

        /**
         * A fixed title from the Intent always wins. Otherwise the first title received for a URL
         * is kept: if page A later reports a different title, the cached one is shown again.
         */
        @Override
        public final void onReceivedTitle(WebView view, String receivedTitle) {
            if (!TextUtils.isEmpty(title)) {
                return;
            }
            String url = view.getUrl();
            if (titleMap.containsKey(url)) {
                setTitle(titleMap.get(url));
            } else {
                titleMap.put(url, receivedTitle);
                setTitle(receivedTitle);
            }
        }

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                               FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered, which
            // onActivityResult does with request code 1.
            fileCallbacks = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    1);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // A cancelled pick or missing data gives null, so the pending chooser is still
            // answered. Each callback is cleared after use so it is answered only once.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(result == null ? null : new Uri[]{result});
                fileCallbacks = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key down, back first steps back in the web history; it leaves the activity only when
        // there is no history.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        boolean handled = false;
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            handled = true;
                        }
                        return handled ||
                                super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When mWebView is null, back does nothing at all.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy. EventBus is unregistered to
            // match the register in onCreate.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one. Exceptions are ignored.
            mWebView.pauseTimers();
            if (Build.VERSION.SDK_INT >= 11)
                mWebView.onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause: resumes the process-wide timers, then this WebView.
            mWebView.resumeTimers();
            mWebView.onResume();
        } catch (Exception e) {
        }
    }

    /**
     * 同步一下cookie
     */
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // 拿到cookie存储的地址
        URI pageUri = URI.create(url);
        // Each entry in the cookie preferences becomes a key=value cookie set on the page's host.
        // A failure on one key is logged and the rest still go through.
        SharedPreferences cookieShare = getSharedPreferences("cookie", Context.MODE_PRIVATE);
        Map<String, ?> map = cookieShare.getAll();
        if (map != null && !map.isEmpty()) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                try {
                    Object valueObj = map.get(key);
                    cookieManager.setCookie(pageUri.getHost(), key + "=" + valueObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
