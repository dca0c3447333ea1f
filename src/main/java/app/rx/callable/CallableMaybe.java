/*
 * Runs a callable synchronously for one observer. A fresh disposable goes to observer.c first.
 * Then a thrown error goes to observer.b, a null result to observer.a, and any other result to
 * observer.d. Before each of these steps it checks disposable.i() and skips delivery when that
 * returns true.
 */
package app.rx.callable;

import U2.b_2;

import java.util.concurrent.Callable;

import tasks.CallableTask;
import u4.g_2;

public final class CallableMaybe {
    public final Callable callable;

    public CallableMaybe(CallableTask callable) {
        this.callable = callable;
    }

    public final void subscribeActual(g_2 observer) {
        io.reactivex.rxjava3.disposables.a_2 disposable = io.reactivex.rxjava3.disposables.a_2.h(z4.a_2.a);
        observer.c(disposable);
        // If i() is already true right after observer.c, the callable is never run.
        if (!disposable.i()) {
            Object call;
            try {
                call = callable.call();
            } catch (Throwable e) {
                k5.a_2.s(e);
                if (disposable.i()) {
                    // Already disposed: the error can no longer reach the observer
                    b_2.k(e);
                    return;
                } else {
                    observer.b(e);
                    return;
                }
            }
            // Checked again after the call, since the observer may have disposed while the
            // callable ran.
            if (!disposable.i()) {
                if (call == null) {
                    observer.a();
                } else {
                    observer.d(call);
                }
            }
        }
    }
}
