/*
 * The adapter's second and later pages. It inflates its layout and binds the category list view to
 * AppListPresenter's shared catalogList, so the list refreshes each time a new CatalogList is set.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.zennovik.appsansdk_ui.views.cataloglist.MiniAppAvailableCategoryListView;
import ir.zennovik.crm.intr.CatalogList;

import presenters.AppListPresenter;

public class PlaceholderFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558541, viewGroup, false);
        // The SDK's catalogs, which its trending view loads, fill its catalog list.
        MiniAppAvailableCategoryListView categories = view.findViewById(R.id.category_list);
        // Observing with the view's lifecycle owner stops updates once this view is destroyed,
        // even if the fragment itself stays alive, so an old view is never updated. value must be
        // a CatalogList, or the cast throws.
        AppListPresenter.getInstance().catalogList.observe(getViewLifecycleOwner(), value -> categories.setCategories((CatalogList) value));
        return view;
    }
}
