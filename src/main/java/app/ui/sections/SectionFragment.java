/*
 * The adapter's first page. It shares the activity-scoped PageViewModel, writes its section number
 * into index during onCreate, and shows the derived text in section_label. onCreate must run
 * before onCreateView, because onCreateView reads viewModel.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;


public class SectionFragment extends Fragment {
    public PageViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoping to the activity gives every fragment of this activity that asks for
        // PageViewModel the same instance, so a later setValue on index replaces this one.
        PageViewModel pageViewModel = (PageViewModel) new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(PageViewModel.class);
        this.viewModel = pageViewModel;
        // Without arguments the section defaults to 1. With the adapter's bundle, position 0 also
        // gives 1.
        pageViewModel.index.setValue(getArguments() != null ? getArguments().getInt("section_number") : 1);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558536, viewGroup, false);
        // Returns null when the inflated layout has no section_label child, which is the case
        // thrown for below.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.section_label);
        if (textView != null) {
            this.viewModel.text.observe(getViewLifecycleOwner(), new ObserverAction(textView, 0));
            // The cast requires the root of layout 2131558536 to be a ConstraintLayout.
            return (ConstraintLayout) view;
        }
        // The message ends with the full resource name of section_label, which tells you which id
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.section_label)));
    }
}
