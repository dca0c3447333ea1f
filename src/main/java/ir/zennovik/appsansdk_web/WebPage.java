package ir.zennovik.appsansdk_web;

import app.tasks.UrlBuilder;

import webclients.PageWebViewClient;
import webclients.PageChromeClient;
import webclients.BackAction;
import webclients.WebRenderInfo;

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

import attributes.AttributeList;

import org.jsoup.nodes.b_2;

public class WebPage extends Page implements ExtensionElement {
    private static final String ATTR_TAG_ON_INIT = "oninit";

    private WebView webView;
    private int webViewHistoryCount = 0;
    private List<ExtendedRunnable> onInit = null;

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

    private void loadUrl(WebView webView, b_2 element) {
        if (element.l("src")) {
            if (
                    element.c("src").startsWith("http://") ||
                            element.c("src").startsWith("https://")
            ) {
                String src = element.c("src");
                webView.loadUrl(
                        src
                );
            } else if (element.l("src")) {
                String path = getSession().getApp().getHostPath();

                if (path.endsWith("/")) {
                    path = UrlBuilder.dropChars(1, 0, path);
                }

                //Normal mode
                path = path.substring(0, path.lastIndexOf("/"));
                StringBuilder urlBuilder = UrlBuilder.startBuilder(path, "/webdist/");

                urlBuilder.append(element.c("src")).append("/");
                webView.loadUrl(urlBuilder.toString());
            }
        }

        if (!element.l("src")) {
            //Html Mode
            String html = element.G();

            if (html.trim().length() > 0) {
                webView.loadData(html, "text/html", "UTF-8");
            } else {
                webView.loadData("<html><body><h1>Html content is empty</h1></body></html>", "text/html", "UTF-8");
            }
        }
    }

    @Override
    public void init(LinearLayout layout, b_2 element) {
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

        parseOnInit(element);

        webView.getSettings().setJavaScriptEnabled(true);
        setupZennovikLibs(webView);

        loadUrl(webView, element);
    }

    private void parseOnInit(b_2 element) {
        if (element.l(ATTR_TAG_ON_INIT)) {
            onInit = ActionHelper.parseActionsAsRunnables(
                    element.c(ATTR_TAG_ON_INIT),
                    getSession(),
                    this
            );
        } else {
            onInit = null;
        }
    }

    private void setupZennovikLibs(WebView webView) {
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
        webView.destroy();
        super.onDestroy();
    }

    public void onInitiated() {
        if (onInit != null) {
            for (ExtendedRunnable runnable : onInit) {
                runnable.run();
            }
        }
    }

    @Override
    public Element parseElement(b_2 element, ZennovikSession session) {
        WebPage page = new WebPage();
        page.setSession(session);
        LinearLayout layout = new LinearLayout(session.getContext());
        page.setPageLayout(layout);
        if (element.m()) {
            AttributeList attributeList = element.e();

            int layoutIndex = attributeList.indexOfKey("layout");
            if (layoutIndex != -1) {
                attributeList.removeAt(layoutIndex);
            }
        }
        element.d("scrollable", "false");
        page.init(layout, element);
        page.afterInit(layout, element);

        return page;
    }

    @Override
    public void remove(Element child) {

    }

    public void setWebViewHistoryCount(int webViewHistoryCount) {
        this.webViewHistoryCount = webViewHistoryCount;
    }
}
