/*
 * Keeps a static reference to the maintenance dialog now shown, so the next caller can dismiss it
 * before showing another.
 */
package maintenance;

import androidx.fragment.app.DialogFragment;

/**
 * The maintenance dialog on screen, if any; CompatHolder kind 4 dismisses it before showing a new
 * one, so at most one is kept.
 */
public final class MaintenanceDialogs {
    public static DialogFragment current;

    private MaintenanceDialogs() {
    }
}
