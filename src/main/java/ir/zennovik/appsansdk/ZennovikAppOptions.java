/*
 * render copies these options onto a MiniApp, and devMode, false by default, also sets its debug
 * flag. Deep-link data is optional and removeDeepLinkData sets it to null.
 */
package ir.zennovik.appsansdk;

public class ZennovikAppOptions {
    private boolean devMode = false;
    private ZennovikDeepLinkData deepLinkData;

    public ZennovikDeepLinkData getDeepLinkData() {
        return deepLinkData;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public void removeDeepLinkData() {
        this.deepLinkData = null;
    }

    public void setDeepLinkData(ZennovikDeepLinkData deepLinkData) {
        this.deepLinkData = deepLinkData;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }
}
