/*
 * Pairs a once-only runnable with the executor that should run it, plus a task and delay used only
 * to describe it. Running it hands the runnable to that executor instead of running it on the
 * caller's thread.
 */
package app.grpc.internal;

import app.tasks.UrlBuilder;

public final class DelayedRunnable implements Runnable {
    public final long delayNanos;
    public final TaskExecutor executor;
    public final OnceRunnable runnable;
    public final Runnable task;

    public DelayedRunnable(TaskExecutor taskExecutor, OnceRunnable onceRunnable, ScheduledTask scheduledTask, long j) {
        this.executor = taskExecutor;
        this.runnable = onceRunnable;
        this.task = scheduledTask;
        this.delayNanos = j;
    }

    @Override
    public final void run() {
        executor.execute(runnable);
    }

    @Override
    public final String toString() {
        return UrlBuilder.appendDelay(new StringBuilder().append(task.toString()).append("(scheduled in SynchronizationContext with delay of "), delayNanos, ")");
    }
}
