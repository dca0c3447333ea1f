/*
 * Dismiss listener that clears the shared DialogHolder.vpnSheet reference, so the dismissed sheet
 * is no longer held; every kind does the same.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.vpn.DialogHolder;

public final class DialogHolderClearer implements DialogInterface.OnDismissListener {
	public final int kind;
	
	public DialogHolderClearer(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final void onDismiss(DialogInterface di) {
		switch (kind) {
			case 0:
				DialogHolder.vpnSheet = null;
				break;
			default:
				DialogHolder.vpnSheet = null;
				break;
		}
	}
}
