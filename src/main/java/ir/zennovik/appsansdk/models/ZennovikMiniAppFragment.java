/*
 * Base fragment for hosting a mini app. It forwards the fragment's attach event to one optional
 * listener after the superclass attach has run. Setting a listener replaces the previous one, and
 * null turns the callback off.
 */
package ir.zennovik.appsansdk.models;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class ZennovikMiniAppFragment extends Fragment implements ZennovikCustomMiniAppParent {

    private OnAttachListener onAttachListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (onAttachListener != null) {
            onAttachListener.onAttach();
        }
    }

    public void setOnAttachListener(OnAttachListener onAttachListener) {
        this.onAttachListener = onAttachListener;
    }

    public interface OnAttachListener {
        void onAttach();
    }
}
