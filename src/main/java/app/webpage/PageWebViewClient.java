/*
 * Logs every resource that a page's WebView loads as a request entry tagged with the page id, and
 * lets the WebView handle every URL navigation itself.
 */
package app.webpage;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;
import ir.zennovik.appsansdk_web.WebPage;

public final class PageWebViewClient extends WebViewClient {

    public final WebPage page;

    public PageWebViewClient(WebPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        String message = "Webpage(resource-loading)#" + page.getId() + ": " + url;
        ZennovikLog item = new ZennovikLog(message, LogMode.requests);
        ZennovikLogManager.getInstance().addLog(item);
        super.onLoadResource(view, url);
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false keeps each navigation inside this WebView instead of passing it to the
        // host app or to another handler.
        return false;
    }
}
