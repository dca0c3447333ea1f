/*
 * Builds the fragment's view from list_item_layout without attaching it to the container. The
 * finish_button child is required and handed to MultiCallback2.bind. The description text is
 * hidden, and the root is returned as the content.
 */
package app.content;

import app.login.handlers.MultiCallback2;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

public class ContentFragment extends Fragment {


    @Override
    public final View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.list_item_layout, container, false);
        final View finish_button = ViewBindings.findChildViewById(rootView, R.id.finish_button);
        // Fails fast and names the missing view's resource, in the same way generated view
        // bindings do.
        if (finish_button == null) {
            final String resourceName = rootView.getResources().getResourceName(R.id.finish_button);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MultiCallback2.bind(finish_button);
        // The layout's root must be a ConstraintLayout, or this cast throws.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        TextView titleView = constraintLayout.findViewById(R.id.name);
        TextView description = constraintLayout.findViewById(R.id.description);
        description.setVisibility(View.GONE);
        return constraintLayout;

    }
}
