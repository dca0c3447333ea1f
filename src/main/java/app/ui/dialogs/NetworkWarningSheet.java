/*
 * Bottom sheet that warns about the network connection and offers four buttons: two dismiss it,
 * one opens data roaming settings and one opens Wi-Fi settings. After wiring the buttons, it reads
 * the active network's transports once, when the view is created, and hides the button for the
 * transport already in use. A caller may set onDismissListener to be told of any dismissal.
 */
package app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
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

public class NetworkWarningSheet extends BottomSheetDialogFragment {
	/**
	 * Null by default, in which case dismissal is not reported.
	 */
	public DialogInterface.OnDismissListener onDismissListener;
	
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int i = 2131558465;
		View view = inflater.inflate(i, container, false);
		int i2 = 2131361933;
		ButtonView buttonView = (ButtonView) ViewBindings.findChildViewById(view, i2);
		// Each nested check sets i2 first, so a missing view reaches the throw below with its own
		// id.
		if (buttonView != null) {
			i2 = 2131361934;
			ButtonView dialogButton_withoutDownload = (ButtonView) ViewBindings.findChildViewById(view, i2);
			if (dialogButton_withoutDownload != null) {
				i2 = 2131361935;
				ButtonView dialogButton_wifi = (ButtonView) ViewBindings.findChildViewById(view, i2);
				if (dialogButton_wifi != null) {
					i2 = 2131362252;
					AppCompatImageButton dialogCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i2);
					if (dialogCloseButton != null) {
						i2 = 2131362801;
						if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
							i2 = 2131362802;
							if (((TextView) ViewBindings.findChildViewById(view, i2)) != null) {
								ConstraintLayout constraintLayout = (ConstraintLayout) view;
								// SheetButtonListener kinds: 0 and 1 dismiss, 2 opens data roaming
								// settings and 3 opens Wi-Fi settings. So buttonView leads to the
								// roaming settings and dialogButton_wifi leads to the Wi-Fi
								// settings.
								dialogCloseButton.setOnClickListener(new SheetButtonListener(this, 0));
								dialogButton_withoutDownload.setOnClickListener(new SheetButtonListener(this, 1));
								buttonView.setOnClickListener(new SheetButtonListener(this, 2));
								dialogButton_wifi.setOnClickListener(new SheetButtonListener(this, 3));
								// Hide the Wi-Fi button when the active network already uses Wi-Fi
								ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
								// If the service, the active network or its capabilities are
								// unavailable, the button stays visible so the user can still
								// reach the settings.
								if (connectivityManager != null) {
									Network activeNetwork = connectivityManager.getActiveNetwork();
									if (activeNetwork != null) {
										NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
										// The state is read only once, here; switching networks
										// while the sheet is open does not update the buttons.
										if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
											dialogButton_wifi.setVisibility(View.GONE);
										} else {
											dialogButton_wifi.setVisibility(View.VISIBLE);
										}
									} else {
										dialogButton_wifi.setVisibility(View.VISIBLE);
									}
								} else {
									dialogButton_wifi.setVisibility(View.VISIBLE);
								}
								// Hide the mobile data button when the active network already uses cellular
								ConnectivityManager connectivityManager2 = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
								// Same checks as above, this time for the cellular transport,
								// applied to buttonView, which opens the data roaming settings.
								if (connectivityManager2 != null) {
									Network activeNetwork2 = connectivityManager2.getActiveNetwork();
									if (activeNetwork2 != null) {
										NetworkCapabilities networkCapabilities2 = connectivityManager2.getNetworkCapabilities(activeNetwork2);
										if (networkCapabilities2 != null && networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
											buttonView.setVisibility(View.GONE);
										} else {
											buttonView.setVisibility(View.VISIBLE);
										}
									} else {
										buttonView.setVisibility(View.VISIBLE);
									}
								} else {
									buttonView.setVisibility(View.VISIBLE);
								}
								// Each button's visibility is decided independently from the
								// active network's transports.
								return constraintLayout;
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i2);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	@Override public final void onDismiss(DialogInterface dialog) {
		// The listener is called before super.onDismiss runs the fragment's own dismissal.
		DialogInterface.OnDismissListener onDismissListener = this.onDismissListener;
		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
		super.onDismiss(dialog);
	}
}
