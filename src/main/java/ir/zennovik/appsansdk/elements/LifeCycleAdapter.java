/*
 * Bridges session lifecycle events to either a Dialog or a Page, chosen by kind. Showing is
 * treated as resuming for both kinds, and only resume does real work; hidden, create and destroy
 * do nothing for any kind.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.models.structure.SessionLifeCycle;

public final class LifeCycleAdapter implements SessionLifeCycle
{
    public final int kind;
    public final Element element;
    public LifeCycleAdapter(Element element, int k) {
        this.kind = k;
        this.element = element;
    }
    @Override
    public void onShown() {
        // Both branches call onResume, so a shown event acts the same whatever the kind.
        switch (this.kind) {
            case 0:
                onResume();
                break;
            default:
                onResume();
                break;
        }
    }

    @Override
    public void onHidden() {
        // The hidden, create and destroy callbacks have empty branches for every kind.
        switch (this.kind) {
            case 0:

                break;
            default:

                break;
        }
    }

    @Override
    public void onCreate() {
        switch (this.kind) {
            case 0:

                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        switch (this.kind) {
            case 0:
                ((Dialog) this.element).onResume();
                break;
            default:
                Page page = (Page) this.element;
                if (Page.getOnResume(page) != null) {
                    for (Object item : Page.getOnResume(page)) {
                        // Each item must be an ExtendedRunnable or the cast throws; null entries
                        // are skipped, and a null list means nothing runs.
                        Runnable runnable = (ExtendedRunnable) item;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        switch (this.kind) {
            case 0:

                break;
            default:

                break;
        }
    }
}
