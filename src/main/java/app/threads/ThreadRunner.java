/*
 * A plain Thread wrapping body, with kind stored beside it as a tag that changes no behaviour.
 */
package app.threads;

/**
 * A thread that runs the given body once started; kind 1 is the debug log writer.
 */
public final class ThreadRunner extends Thread {
    public final int kind;

    public ThreadRunner(int kind, Runnable body) {
        super(body);
        this.kind = kind;
    }
}
