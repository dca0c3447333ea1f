/*
 * Runs every action of the clicked button in list order, synchronously on the thread delivering
 * the click. Neither which button was pressed nor kind is consulted.
 */
package dialog;

import android.content.DialogInterface;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;

import java.util.List;

/** Dialog button listener of mini-app dialogs (kind 3): runs the button's action runnables. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List<ExtendedRunnable> runnables;

    public DialogActionListener(int kind, List<ExtendedRunnable> runnables) {
        this.kind = kind;
        this.runnables = runnables;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Null entries in the list are skipped.
        for (ExtendedRunnable runnable : runnables) {
            // A runnable that throws stops the ones after it in the list.
            if (runnable != null) runnable.run();
        }
    }
}
