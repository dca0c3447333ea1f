/*
 * Forwards a page's JavaScript console messages to the shared log manager, prefixed with the page
 * id, and picks log, error or warning by message level.
 */
package app.webpage;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk_web.WebPage;

public final class PageChromeClient extends WebChromeClient {

    public final WebPage page;

    public PageChromeClient(WebPage page) {
        this.page = page;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = "Webpage#" + page.getId() + ": " + consoleMessage.message();
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG){
            ZennovikLogManager.getInstance().addLog(message);
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR){
            ZennovikLogManager.getInstance().addError(message);
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING){
            ZennovikLogManager.getInstance().addWarning(message);
        }
        // Levels other than log, error and warning are not recorded; the return value still comes
        // from the default handling.
        return super.onConsoleMessage(consoleMessage);
    }

}
