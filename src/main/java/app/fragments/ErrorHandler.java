/*
 * An RxJava Action run on completion; its only work is resetting FragmentHost.launching, reached
 * through the owner's target field.
 */
package app.fragments;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion of a mini-app launch started from the home fragment; kind picks the owner: 0 a
 * CompatHolder (offer fetched by id) and 1 a MultiCallback2 (offer fetched by name), whose target
 * is the FragmentHost. The host's flag is cleared so a later tap can launch again, as the owners'
 * failure branches do.
 */
public final class ErrorHandler implements Action {
    public final int kind;
    public final Object owner;

    public ErrorHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Kind 0 casts owner to CompatHolder; every other kind, not just 1, is treated as a
        // MultiCallback2, so an unknown kind with another owner type throws ClassCastException.
        switch (kind) {
            case 0:
                ((FragmentHost) ((app.login.handlers.CompatHolder) owner).target).launching = false;
                return;
            default:
                ((FragmentHost) ((app.login.handlers.MultiCallback2) owner).target).launching = false;
        }
    }
}
