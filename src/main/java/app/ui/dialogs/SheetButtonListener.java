/*
 * Click listener for NetworkWarningSheet: kinds 0 and 1 dismiss it, 2 opens data roaming settings,
 * and any other kind opens Wi-Fi settings.
 */
package app.ui.dialogs;

import android.content.Intent;
import android.view.View;

public final class SheetButtonListener implements View.OnClickListener {
	public final NetworkWarningSheet dialog;
	public final int kind;
	
	public SheetButtonListener(NetworkWarningSheet networkDialog, int i) {
		this.kind = i;
		this.dialog = networkDialog;
	}
	
	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				dialog.dismiss();
				break;
			case 1:
				dialog.dismiss();
				break;
			case 2:
				// Opening a settings screen leaves the sheet showing; it is not dismissed here.
				this.dialog.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
				break;
			default:
				this.dialog.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
				break;
		}
	}
}
