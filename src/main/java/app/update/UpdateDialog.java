/*
 * The caller sets the fields before the dialog is shown. message, buttonText, lastVersion and
 * listener are copied into the views once, in onCreateView. url is read only when the update
 * button or onPermissionGranted opens it. views exists only between view creation and destruction.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import ir.briralin.app.R;
import ir.briralin.app.ui.views.ButtonView;

/**
 * The update dialog: a message, the latest version, an update button that opens url, and an
 * action button whose text and listener the caller sets (leave the app, or later).
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    public static final class Views {
        public View messageView;
        public View actionButton;
    }

    public String message;
    public String buttonText;
    public String url;
    public String lastVersion;
    public View.OnClickListener listener;
    /** Null until the view is created. */
    public Views views;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to container here; the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.host_update_dialog, container, false);
        views = new Views();
        views.messageView = view.findViewById(R.id.update_message);
        views.actionButton = view.findViewById(R.id.update_action);
        ((AppCompatTextView) views.messageView).setText(message);
        ((AppCompatTextView) view.findViewById(R.id.update_version)).setText(lastVersion);
        ((ButtonView) views.actionButton).setText(buttonText);
        ((ButtonView) views.actionButton).setOnClickListener(listener);
        ((ButtonView) view.findViewById(R.id.update_button)).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // If no installed activity can view the url, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The storage permission asked for the download was granted: open the update url. */
    public void onPermissionGranted() {
        // onClick ignores its view argument, so passing null is accepted.
        onClick(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment no longer refers to views that have been destroyed.
        views = null;
    }
}
