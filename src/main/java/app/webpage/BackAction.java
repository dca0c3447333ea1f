/*
 * Does its work by posting a BounceRunnable, built with 27 and this action, onto the message queue
 * of the page's WebView.
 */
package app.webpage;

import app.comments.BounceRunnable;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk_web.WebPage;

public final class BackAction extends ExtendedRunnable {

    public final WebPage page;

    public BackAction(WebPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        WebPage.getWebView(page).post(new BounceRunnable(27, this));
    }


}
