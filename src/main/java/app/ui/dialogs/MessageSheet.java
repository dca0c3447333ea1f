/*
 * Bottom sheet that shows a message and a main button that finishes the host activity, so pressing
 * it ends the screen. Required children are checked after inflation, and a missing one raises an
 * exception naming its id.
 */
package app.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.briralin.app.ui.views.ButtonView;

import androidx.viewbinding.ViewBindings;

public class MessageSheet extends BottomSheetDialogFragment {
	
	/**
	 * Must be set before the view is created; null shows a built-in fallback text instead.
	 */
	public String message;
	
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int i = 2131558469;
		View view = inflater.inflate(i, container, false);
		int i2 = 2131361941;
		ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(view, i2);
		if (buttonView != null) {
			i2 = 2131362257;
			AppCompatImageButton dialogCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i2);
			if (dialogCloseButton != null) {
				i2 = 2131362821;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
				if (textView != null) {
					i2 = 2131362822;
					if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
						ConstraintLayout constraintLayout = (ConstraintLayout) view;
						dialogCloseButton.setOnClickListener(new DismissOrExitListener(this, 0));
						// The close button gets a dismiss listener but is then hidden, leaving the
						// main button as the visible control.
						dialogCloseButton.setVisibility(View.GONE);
						buttonView.setOnClickListener(new DismissOrExitListener(this, 1));
						// Only the first text view receives text; the second is just checked for
						// presence.
						textView.setText(this.message == null ? "کاربر گرامی، خدمات موقتا در دسترس نمی\u200cباشد. لطفا بعدا مجدد تلاش نمایید." : this.message);
						return constraintLayout;
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i2);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
