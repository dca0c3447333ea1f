/*
 * Creates its own SchedulerPool from the four constructor values and sends every e and f call to
 * SchedulerPool.dispatch on that pool, e with false and 6, f with true and 2.
 */
package app.scheduler;

import kotlinx.coroutines.D_2;

public abstract class SchedulerDispatcher extends D_2 {
    public final SchedulerPool scheduler;

    public SchedulerDispatcher(int i, int i2, long j, String str) {
        this.scheduler = new SchedulerPool(i, i2, j, str);
    }

    @Override
    public final void e(kotlin.coroutines.h_2 context, Runnable runnable) {
        SchedulerPool.dispatch(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void f(kotlin.coroutines.h_2 context, Runnable runnable) {
        SchedulerPool.dispatch(this.scheduler, runnable, true, 2);
    }
}
