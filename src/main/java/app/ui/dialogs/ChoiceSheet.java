/*
 * Bottom sheet offering two choices: one button opens the app's notification settings and the
 * other closes the sheet. Its view is inflated and checked by hand, and a missing required child
 * stops creation with an exception.
 */
package app.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.briralin.app.ui.views.ButtonView;

import androidx.viewbinding.ViewBindings;

public class ChoiceSheet extends BottomSheetDialogFragment {
	
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int i = 2131558466;
		View view = inflater.inflate(i, container, false);
		// i2 always holds the id of the latest lookup, so the exception below names the first
		// required view that was not found.
		int i2 = 2131361929;
		ButtonView dialogButton_settings = (ButtonView) ViewBindings.findChildViewById(view, i2);
		if (dialogButton_settings != null) {
			i2 = 2131361932;
			ButtonView dialogButton_later = (ButtonView) ViewBindings.findChildViewById(view, i2);
			if (dialogButton_later != null) {
				i2 = 2131362803;
				// The two text views are only checked for presence; nothing is set on them here.
				if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
					i2 = 2131362804;
					if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
						ConstraintLayout constraintLayout = (ConstraintLayout) view;
						dialogButton_settings.setOnClickListener(new NotificationSettingsListener(this, 0));
						dialogButton_later.setOnClickListener(new NotificationSettingsListener(this, 1));
						return constraintLayout;
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i2);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
