package app.threading;

import app.dispatch.RequestDispatcher;

import io.reactivex.rxjava3.internal.schedulers.n_2;

/**
 * Holds application-wide shared instances.
 */
public abstract class AppSchedulers {

    /** Shared scheduler instance. */
    public static final n_2 scheduler = new n_2(2);

    /** Shared request dispatcher instance. */
    public static final RequestDispatcher dispatcher = new RequestDispatcher();
}
