/*
 * Drives WebViewActivity under Robolectric in two ways: through the about row on the main screen's
 * mine tab, and by building the activity directly with a "url" extra. It then checks the loaded
 * URL, the toolbar title, back-key handling through the page history, and which pages get the
 * "clickListener" JavaScript interface. The helper open builds one activity per URL and returns
 * its WebView. The helper back sends a full back-key press and drains the main looper. The helper
 * title drains the looper before reading the toolbar, so that posted work has run first.
 */
package com.calretor.plus.citydelivery.client.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: the about row's page, its title, back through the page history, and which pages get the script bridge. */
public class WebViewTest extends AppTest {

    @Test
    public void aboutPageLoadsWithItsTitleAndBackWalksTheHistory() throws Exception {
        MainActivity main = HomeTest.start();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.personCenterAboutRelativelayout).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The shadow records the last loadUrl call, so this checks that the page the about row
        // asked for is the one loaded.
        assertEquals(UrlConstants.PageUrls.aboutUsUrl, shadowOf(view).getLastLoadedUrl());
        assertEquals("关于我们", title(web));

        // a link on the page opens another page; back returns to the first, then leaves
        // (the stand-in WebView keeps the history the engine would)
        shadowOf(view).pushEntryToHistory(UrlConstants.PageUrls.aboutUsUrl);
        // After these two pushes the history holds two entries, with the second one current, so
        // the first back press has an earlier page to return to.
        shadowOf(view).pushEntryToHistory("http://web.example/page/serviceTerms.html");
        back(web);
        assertEquals(UrlConstants.PageUrls.aboutUsUrl, view.getUrl());
        assertFalse(web.isFinishing());
        // With only one entry left there is nothing earlier to go back to, so this second press
        // must finish the activity.
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutATitleThePageTitleShows() throws Exception {
        // No "title" extra is put here, so the toolbar can only show the title that the page
        // itself reports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", server.baseUrl() + "/page/activity.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The shadow never loads the page, so the test calls onReceivedTitle itself, as a loaded
        // page would.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "activity.html");
        shadowOf(web.getMainLooper()).idle();
        assertEquals("activity.html", title(web));
    }

    @Test
    public void theScriptBridgeServesOnlyTheAppsOwnPagesOverHttps() {
        // a banner's page from the server, and the app's own page over plain HTTP
        assertNull(shadowOf(open(server.baseUrl() + "/page/activity.html")).getJavascriptInterface("clickListener"));
        // The app's own about page, still over plain HTTP, also gets no bridge.
        assertNull(shadowOf(open(UrlConstants.PageUrls.aboutUsUrl)).getJavascriptInterface("clickListener"));
        // Changing only the scheme of the same page turns on the bridge, and mixed content is then
        // never allowed.
        WebView own = open(UrlConstants.PageUrls.aboutUsUrl.replace("http:", "https:"));
        assertNotNull(shadowOf(own).getJavascriptInterface("clickListener"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, own.getSettings().getMixedContentMode());
    }

    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        return (WebView) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webview);
    }

    /** The back key, pressed and released. */
    private static void back(WebViewActivity web) {
        // Sending both the down and the up event makes a complete press, so the activity's
        // handling runs on whichever event it reacts to.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(web.getMainLooper()).idle();
    }

    private static String title(WebViewActivity web) {
        shadowOf(web.getMainLooper()).idle();
        return text(web, R.id.toolbar_title);
    }
}
