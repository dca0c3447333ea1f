/*
 * A dialog fragment that inflates the terms layout and wires its close view to an
 * ActionClickListener holding this fragment.
 */
package app.dispatch2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.comments.ActionClickListener;

import ir.briralin.app.R;

/**
 * The terms of use, opened from the terms link of the login steps (RulesSpan); its close button
 * dismisses it (ActionClickListener kind 18).
 */
public final class PrivacyPolicyDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment machinery attaches whatever
        // onCreateView returns.
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        view.findViewById(R.id.privacy_policy_close).setOnClickListener(new ActionClickListener(18, this));
        return view;
    }
}
