/*
 * Wraps a plain Runnable as a SchedulerTask so it carries a submission time and a scheduling
 * context; run executes the wrapped block, and toString lists the block's simple class name, r_2.d
 * of the block, the time and the context.
 */
package app.scheduler;

import kotlinx.coroutines.r_2;

import tasks.SchedulingContext;

public final class RunnableTask extends SchedulerTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, SchedulingContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        try {
            this.block.run();
        } finally {
            this.taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable runnable = this.block;
        return "Task[" + runnable.getClass().getSimpleName() + "@" + r_2.d(runnable) + ", " + this.submissionTime + ", " + this.taskContext + "]";
    }
}
