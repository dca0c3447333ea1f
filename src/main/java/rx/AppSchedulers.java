/*
 * Shares RxJava's IO scheduler, a growing thread pool suited to blocking database work.
 */
package rx;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler the host's database work subscribes on.
 */
public final class AppSchedulers {
    public static final Scheduler background = Schedulers.io();
}
