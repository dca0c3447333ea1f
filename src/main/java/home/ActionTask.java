/*
 * A Consumer that opens a CatalogFragment for the catalog it receives. It replaces main_content in
 * the host activity's fragment manager and adds the change to the back stack, so Back returns to
 * the previous screen. The argument must be a Catalog, or the cast fails.
 */
package home;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.catalog.CatalogFragment;
import app.fragments.FragmentHost;

import ir.briralin.app.R;
import ir.zennovik.crm.intr.Catalog;

import java.util.function.Consumer;

/**
 * Opens the given catalog from the home tab, as a tap on the catalog's row does.
 */
public final class ActionTask implements Consumer {
    public final FragmentHost host;

    public ActionTask(FragmentHost host) {
        this.host = host;
    }

    @Override
    public void accept(Object obj) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle bundle = new Bundle();
        // The catalog travels as a Serializable under "category" in the fragment's arguments
        // bundle, which the fragment manager keeps across recreation.
        bundle.putSerializable("category", (Catalog) obj);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content, fragment, null);
        transaction.addToBackStack(null);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }
}
