package ir.zennovik.appsansdk_script;

/**
 * Runs a JS lifecycle step for an element: type 0 initializes its context, any other value
 * releases its runtime.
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
                ZennovikJSScriptElement.initJsContext(element);
                break;
            default:
                ZennovikJSScriptElement.releaseJsRuntime(element);
                break;
        }
    }
}
