/*
 * Keeps one shared INSTANCE that forwards each e and f call to the scheduler of
 * ActionTask.defaultDispatcher, always with OffersFragment.defaultTaskContext; e passes false as
 * the last submit argument and f passes true.
 */
package app.scheduler;

import kotlinx.coroutines.o_2;

public final class IoDispatcher extends o_2 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void e(kotlin.coroutines.h_2 context, Runnable runnable) {
        ActionTask.defaultDispatcher.scheduler.submit(runnable, OffersFragment.defaultTaskContext, false);
    }

    @Override
    public final void f(kotlin.coroutines.h_2 context, Runnable runnable) {
        ActionTask.defaultDispatcher.scheduler.submit(runnable, OffersFragment.defaultTaskContext, true);
    }
}
