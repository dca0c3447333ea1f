/*
 * Builds the dashboard screen. It inflates fragment_dashboard, fails immediately if the
 * text_dashboard TextView is missing, and subscribes that view to the view model's text value for
 * as long as the fragment's view exists.
 */
package ir.briralin.app.ui.dashboard;

import viewmodel.AppsanRunnable;

import app.daldenix.ui.ObservedValueHandler;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.briralin.app.R;

public class DashboardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Get ViewModel instance
        AppsanRunnable dashboardViewModel =
                new ViewModelProvider(this)
                        .get(AppsanRunnable.class);

        // Inflate layout
        View root = inflater.inflate(
                R.layout.fragment_dashboard,
                container,
                false
        );

        ConstraintLayout constraintRoot = (ConstraintLayout) root;
        // If the view is absent, the code throws with the resource's name here instead of failing
        // on a null dereference later.
        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.text_dashboard);
        if (textView == null) {
            String resourceName = root.getResources().getResourceName(R.id.text_dashboard);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Observing with getViewLifecycleOwner removes the observer when the view is destroyed, so
        // a recreated view does not keep adding observers to the same model.
        dashboardViewModel
                .text
                .observe(
                        getViewLifecycleOwner(),
                        new ObservedValueHandler(2, textView)
                );

        return constraintRoot;
    }
}
