/*
 * Click listener for ChoiceSheet: kind 0 opens the system notification settings for this app, and
 * any other kind dismisses the sheet.
 */
package app.ui.dialogs;

import android.content.Intent;
import android.view.View;

public final class NotificationSettingsListener implements View.OnClickListener {
	public final ChoiceSheet fragment;
	public final int kind;
	
	public NotificationSettingsListener(ChoiceSheet choiceFragment, int i) {
		this.kind = i;
		this.fragment = choiceFragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				Intent intent = new Intent();
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				// Older platform releases read app_package and app_uid, while newer ones read the
				// standard package extra, so all three are supplied.
				intent.putExtra("app_package", this.fragment.getContext().getPackageName());
				intent.putExtra("app_uid", this.fragment.getContext().getApplicationInfo().uid);
				intent.putExtra("android.provider.extra.APP_PACKAGE", this.fragment.getContext().getPackageName());
				this.fragment.startActivity(intent);
				break;
			default:
				this.fragment.dismiss();
				break;
		}
	}
}
