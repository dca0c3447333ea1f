package app.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog the header's close-style image button shows.
 */
public class ActionDialog extends DialogFragment {
}
