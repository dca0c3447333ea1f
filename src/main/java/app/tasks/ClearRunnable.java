/*
 * Performs one clear operation, chosen by kind, when run. This lets the same class be posted to
 * whichever thread the chosen store needs, and each branch does a single step and returns.
 */
package app.tasks;

import android.webkit.CookieManager;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

/**
 * Clears state that belongs to the signed-in user or to a script session; kind picks what:
 * 2 the SDK log (script console.clear), 5 the web cookies after the server rejected the token
 * (posted to the main looper), any other kind the SDK database of stored mini-apps and sessions
 * (logout, login screen), which Room allows only off the main thread.
 */
public final class ClearRunnable implements Runnable {
    /**
     * Only 2 and 5 are special; every other value, including 0, falls through to the database
     * clear.
     */
    public final int kind;

    public ClearRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ZennovikLogManager.getInstance().reset();
                return;
            case 5:
                // A null callback means the caller does not wait for or inspect the removal
                // result.
                CookieManager.getInstance().removeAllCookies(null);
                return;
            default:
                // Before the SDK is initialised there is nothing stored to clear.
                Zennovik zennovik = Zennovik.getInstance();
                if (zennovik != null && zennovik.getDatabase() != null) {
                    zennovik.getDatabase().clearAllTables();
                }
        }
    }
}
