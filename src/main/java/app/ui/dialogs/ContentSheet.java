/*
 * Bottom sheet whose close button and main button both dismiss it, built from a layout whose
 * required children are verified after inflation. A caller may set onDismissListener before
 * showing the sheet to learn when it goes away, whatever the cause.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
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

public class ContentSheet extends BottomSheetDialogFragment {
	/**
	 * Optional; while it is null, dismissal is not reported.
	 */
	public DialogInterface.OnDismissListener onDismissListener;
	
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int i = 2131558477;
		View view = inflater.inflate(i, container, false);
		int i2 = 2131361950;
		ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(view, i2);
		if (buttonView != null) {
			i2 = 2131362252;
			AppCompatImageButton dialogCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i2);
			if (dialogCloseButton != null) {
				i2 = 2131362801;
				// A missing view makes the code below throw, naming the id held in i2.
				if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
					i2 = 2131362802;
					if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
						ConstraintLayout constraintLayout = (ConstraintLayout) view;
						// DismissListener kinds 0 and 1 both just dismiss the sheet.
						dialogCloseButton.setOnClickListener(new DismissListener(this, 0));
						buttonView.setOnClickListener(new DismissListener(this, 1));
						return constraintLayout;
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i2);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	@Override public final void onDismiss(DialogInterface dialog) {
		DialogInterface.OnDismissListener onDismissListener = this.onDismissListener;
		// The listener runs before the fragment's own dismissal handling in super.onDismiss.
		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
		super.onDismiss(dialog);
	}
}
