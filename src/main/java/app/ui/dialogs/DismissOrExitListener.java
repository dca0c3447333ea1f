/*
 * Click listener for MessageSheet: kind 0 dismisses the sheet, and any other kind finishes the
 * host activity.
 */
package app.ui.dialogs;

import android.view.View;

public final class DismissOrExitListener implements View.OnClickListener {
	public final MessageSheet fragment;
	public final int kind;
	
	public DismissOrExitListener(MessageSheet messageSheetFragment, int i) {
		this.kind = i;
		this.fragment = messageSheetFragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				fragment.dismiss();
				break;
			default:
				// This is skipped when the fragment is no longer attached to an activity.
				if (fragment.getActivity() != null) {
					fragment.getActivity().finish();
				}
				break;
		}
	}
}
