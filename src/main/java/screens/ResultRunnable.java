/*
 * Pairs a TaggedCallback with its result code in an immutable Runnable, so the two can be posted
 * to the main thread together.
 */
package screens;

import app.login.handlers.TaggedCallback;

/**
 * Posted on the main thread by TaggedCallback kind 1 with the result of its request (0 success,
 * 1 failure). No caller in the tree makes a kind 1 callback, so no screen is known to apply the
 * result to: run() has nothing to do.
 */
public final class ResultRunnable implements Runnable {
    public final TaggedCallback callback;
    public final int resultType;

    public ResultRunnable(TaggedCallback callback, int resultType) {
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
