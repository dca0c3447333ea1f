/*
 * Holds a fixed ring of 128 SchedulerTask slots in an AtomicReferenceArray, indexed by producer
 * and consumer counters that only grow and are masked with 127. offer fills the slot at the
 * producer index, and poll claims the consumer index by compare-and-set, so several pollers can
 * compete; removeAt empties one chosen slot directly. The counters are volatile fields changed
 * through the static field updaters. blockingTasksInBuffer counts queued tasks whose context mode
 * is 1: offer raises it, and both poll and removeAt lower it.
 */
package app.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksUpdater;
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;

    static {
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
        blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    }

    public final SchedulerTask offer(SchedulerTask schedulerTask) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = producerIndexUpdater;
        // The ring counts as full at 127 queued tasks, one below its 128 slots; for example
        // producer 130 and consumer 3 give 127, so the task is handed back unstored, while null
        // means it was accepted.
        if (atomicIntegerFieldUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return schedulerTask;
        }
        // Counting before the slot is filled means a poller that takes the task at once cannot
        // decrement before this increment.
        if (schedulerTask.taskContext.mode == 1) {
            blockingTasksUpdater.incrementAndGet(this);
        }
        // The slot is the producer index masked to 0..127; index 130 maps to slot 2.
        int i = 127 & atomicIntegerFieldUpdater.get(this);
        while (true) {
            AtomicReferenceArray atomicReferenceArray = this.buffer;
            // A poller may have claimed this slot by advancing the consumer index but not yet
            // cleared it, so the loop yields until the slot is empty.
            if (atomicReferenceArray.get(i) == null) {
                // The slot is written before the producer index advances, so a reader that sees
                // the new count finds the task stored.
                atomicReferenceArray.lazySet(i, schedulerTask);
                atomicIntegerFieldUpdater.incrementAndGet(this);
                return null;
            }
            Thread.yield();
        }
    }

    public final SchedulerTask poll() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = consumerIndexUpdater;
            int i = atomicIntegerFieldUpdater.get(this);
            // Equal counters mean the queue is empty; comparing their difference stays correct
            // even after the int counters wrap.
            if (i - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int i2 = i & 127;
            // Only the thread whose CAS succeeds owns this index; a thread that loses rereads the
            // counters and tries again.
            if (atomicIntegerFieldUpdater.compareAndSet(this, i, i + 1)) {
                SchedulerTask schedulerTask = (SchedulerTask) this.buffer.getAndSet(i2, null);
                // A null slot was already emptied elsewhere, for example by removeAt, so this
                // claimed index is skipped and the loop goes on.
                if (schedulerTask == null) {
                    continue;
                } else {
                    if (schedulerTask.taskContext.mode == 1) {
                        blockingTasksUpdater.decrementAndGet(this);
                    }
                    return schedulerTask;
                }
            }
        }
    }

    /**
     * Takes the task in slot i masked with 127 only when whether its mode is 1 matches z; it
     * returns null if the slot is empty or the mode does not match.
     */
    public final SchedulerTask removeAt(int i, boolean z) {
        int i2 = i & 127;
        AtomicReferenceArray atomicReferenceArray = this.buffer;
        SchedulerTask schedulerTask = (SchedulerTask) atomicReferenceArray.get(i2);
        if (schedulerTask == null || (schedulerTask.taskContext.mode == 1) != z) {
            return null;
        }
        // The CAS is retried only while the slot still holds the same task; once another thread
        // clears or replaces it, the method returns null.
        do {
            if (atomicReferenceArray.compareAndSet(i2, schedulerTask, null)) {
                // A true z passed the mode check above, so the task is a mode 1 one and the
                // blocking count drops.
                if (z) {
                    blockingTasksUpdater.decrementAndGet(this);
                }
                return schedulerTask;
            }
        } while (atomicReferenceArray.get(i2) == schedulerTask);
        return null;
    }
}
