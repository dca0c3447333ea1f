/*
 * Base for scheduler work, holding a mutable submission time and a scheduling context that
 * subclasses and queues read.
 */
package app.scheduler;

import tasks.SchedulingContext;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public SchedulingContext taskContext;

    public SchedulerTask(long submissionTime, SchedulingContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
