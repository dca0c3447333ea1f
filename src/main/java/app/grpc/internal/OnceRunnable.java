/*
 * Runs the wrapped runnable only while cancelled is false, setting started first so it stays true
 * even if the run throws.
 */
package app.grpc.internal;

public final class OnceRunnable implements Runnable {
    public boolean cancelled;
    public boolean started;
    public final Runnable runnable;

    public OnceRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (!cancelled) {
            started = true;
            runnable.run();
        }
    }
}
