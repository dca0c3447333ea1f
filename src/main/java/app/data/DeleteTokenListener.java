/*
 * Prints the exception of an unsuccessful task and otherwise does nothing; a successful task and
 * its result are ignored.
 */
package app.data;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the messaging-token request made at logout; a failed request is only printed.
 */
public final class DeleteTokenListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        // A failed task without an exception, such as a canceled one, prints nothing.
        if (!task.isSuccessful() && task.getException() != null) {
            task.getException().printStackTrace();
        }
    }
}
