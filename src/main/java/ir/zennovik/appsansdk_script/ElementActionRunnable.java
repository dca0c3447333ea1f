package ir.zennovik.appsansdk_script;

/**
 * Runs a JS lifecycle step for an element: type 0 releases its runtime (posted from onDestroy),
 * any other value sets up its context (posted from onSessionReady).
 */
public final class ElementActionRunnable implements Runnable {
    public final int type;
    public final ZennovikJSScriptElement element;

    public ElementActionRunnable(ZennovikJSScriptElement element, int type) {
        this.type = type;
        this.element = element;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ZennovikJSScriptElement.runDestroy(element);
                break;
            default:
                ZennovikJSScriptElement.runSessionReady(element);
                break;
        }
    }
}
