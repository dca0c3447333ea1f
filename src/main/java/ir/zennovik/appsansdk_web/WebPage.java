/*
 * Page element that hosts one WebView. parseElement builds a fresh WebPage with its own session
 * and LinearLayout, edits the tag, then runs init and afterInit. init creates the WebView with
 * page-aware clients and adds it at full size. It then parses the oninit actions, enables
 * JavaScript and exposes a ZennovikWebInterface as Zennovik, and only after that loads content.
 * When the web side posts an init message through that bridge, onInitiated runs the oninit
 * actions. Back handling checks the WebView's own history before falling back to the page default.
 */
package ir.zennovik.appsansdk_web;

import app.webpage.PageWebViewClient;
import app.webpage.PageChromeClient;
import app.webpage.BackAction;
import app.webpage.WebRenderInfo;

import android.webkit.WebView;
import android.widget.LinearLayout;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ExtensionElement;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_web.webinterface.ZennovikWebInterface;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Attributes;

public class WebPage extends Page implements ExtensionElement {
    /**
     * Attribute whose action string runs once the web content reports it is initialised.
     */
    private static final String ATTR_TAG_ON_INIT = "oninit";

    /**
     * Created in init; getOnBack and onDestroy dereference it, so they assume init has run.
     */
    private WebView webView;
    private int webViewHistoryCount = 0;
    /**
     * Null when the tag has no oninit attribute; onInitiated treats null as nothing to run.
     */
    private List<ExtendedRunnable> onInit = null;

    /**
     * Static accessor for a page's private WebView; it returns null before that page's init.
     */
    public static WebView getWebView(WebPage page) {
        return page.webView;
    }

    @Override
    public void add(Element child) {

    }

    @Override
    public boolean canBeRoot() {
        return true;
    }

    /**
     * Always returns a new empty list, and add and remove ignore their argument, so no child
     * elements are kept under a web page.
     */
    @Override
    public ArrayList<Element> getChildren() {
        return new ArrayList<>();
    }

    @Override
    public String getName() {
        return "webpage";
    }

    @Override
    public List<ExtendedRunnable> getOnBack() {
        // While the WebView has history, back is answered with a single BackAction for this page
        // instead of the default handlers. For example, after one in-page navigation canGoBack is
        // true and super.getOnBack is skipped.
        if (webView.canGoBack()) {
            //Go back action
            ArrayList<ExtendedRunnable> runnables = new ArrayList<>();
            BackAction backAction = new BackAction(this);
            runnables.add(backAction);
            return runnables;
        }

        return super.getOnBack();
    }

    @Override
    public ZennovikRenderInfo getRenderInfo() {
        return new WebRenderInfo(
                "webpage",
                "webpage",
                true
        );
    }

    /**
     * Three modes. An absolute http or https src is loaded as is. Any other src is resolved
     * against the app's host path. A tag with no src renders its inner HTML.
     */
    private void loadUrl(WebView webView, org.jsoup.nodes.Element element) {
        if (element.hasAttr("src")) {
            if (
                    element.attr("src").startsWith("http://") ||
                            element.attr("src").startsWith("https://")
            ) {
                String src = element.attr("src");
                webView.loadUrl(
                        src
                );
            } else if (element.hasAttr("src")) {
                // Relative src example: host path /data/apps/demo/ loses its trailing slash, then
                // its last segment, giving /data/apps. With src page1 the loaded URL becomes
                // /data/apps/webdist/page1/.
                String path = getSession().getApp().getHostPath();

                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }

                //Normal mode
                path = path.substring(0, path.lastIndexOf("/"));
                StringBuilder urlBuilder = new StringBuilder(path).append("/webdist/");

                urlBuilder.append(element.attr("src")).append("/");
                webView.loadUrl(urlBuilder.toString());
            }
        }

        // Inner HTML is loaded with a null base URL, so relative references in it have no page
        // address to resolve against. Blank or whitespace-only content gets a fixed placeholder
        // page instead.
        if (!element.hasAttr("src")) {
            //Html Mode
            String html = element.html();

            if (html.trim().length() > 0) {
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                webView.loadData("<html><body><h1>Html content is empty</h1></body></html>", "text/html", "UTF-8");
            }
        }
    }

    @Override
    public void init(LinearLayout layout, org.jsoup.nodes.Element element) {
        super.init(layout, element);

        webView = new WebView(
                getContext()
        );
        webView.setWebViewClient(
                new PageWebViewClient(this)
        );
        webView.setWebChromeClient(
                new PageChromeClient(this)
        );

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        layout.addView(
                webView,
                layoutParams
        );

        // oninit is parsed before any content loads, so the list is already in place when the web
        // side posts init and onInitiated runs.
        parseOnInit(element);

        // JavaScript and the Zennovik interface are set up before loadUrl, because an interface
        // added through addJavascriptInterface only becomes visible to pages loaded after it is
        // added.
        webView.getSettings().setJavaScriptEnabled(true);
        setupZennovikLibs(webView);

        loadUrl(webView, element);
    }

    private void parseOnInit(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_TAG_ON_INIT)) {
            onInit = ActionHelper.parseActionsAsRunnables(
                    element.attr(ATTR_TAG_ON_INIT),
                    getSession(),
                    this
            );
        } else {
            onInit = null;
        }
    }

    private void setupZennovikLibs(WebView webView) {
        // The bridge gets this page, the session and the WebView, which lets web messages set the
        // history count, run the oninit actions and read or write session variables.
        ZennovikWebInterface webInterface = new ZennovikWebInterface(this.session, webView, this);

        webView.addJavascriptInterface(
                webInterface, "Zennovik"
        );
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown; if init never ran, webView is
        // null here.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Called by the bridge when the web side posts an init message. Runs the parsed actions in
     * list order and does nothing when oninit was absent.
     */
    public void onInitiated() {
        if (onInit != null) {
            for (ExtendedRunnable runnable : onInit) {
                runnable.run();
            }
        }
    }

    @Override
    public Element parseElement(org.jsoup.nodes.Element element, ZennovikSession session) {
        // A new page is built for each tag, so the instance registered with Zennovik acts only as
        // a factory.
        WebPage page = new WebPage();
        page.setSession(session);
        LinearLayout layout = new LinearLayout(session.getContext());
        page.setPageLayout(layout);
        if (element.attributesSize() > 0) {
            Attributes attributeList = element.attributes();

            // The tag is edited before init reads it: any layout attribute is dropped and
            // scrollable is forced to false, whatever the markup said.
            if (attributeList.hasKey("layout")) {
                attributeList.remove("layout");
            }
        }
        element.attr("scrollable", "false");
        page.init(layout, element);
        page.afterInit(layout, element);

        return page;
    }

    @Override
    public void remove(Element child) {

    }

    /**
     * Set from the web side's availableHistoryCount message.
     */
    public void setWebViewHistoryCount(int webViewHistoryCount) {
        this.webViewHistoryCount = webViewHistoryCount;
    }
}
