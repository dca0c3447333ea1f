/*
 * A vertical RecyclerView of catalogs that creates its own CatalogAdapter when it is constructed.
 * Either setCategories overload replaces the adapter's whole catalog list and rebinds every row.
 * If the adapter has been removed, both overloads do nothing.
 */
package ir.zennovik.appsansdk_ui.views.cataloglist;

import adapters.CatalogAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.CatalogList;

import java.util.List;

public class MiniAppAvailableCategoryListView extends RecyclerView {

    public MiniAppAvailableCategoryListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        setLayoutManager(new LinearLayoutManager(getContext() , RecyclerView.VERTICAL , false));
        CatalogAdapter adapter = new CatalogAdapter();
        adapter.context = getContext();

        setAdapter(adapter);
    }


    public void setCategories(CatalogList categories) {

        if(getAdapter() != null){
            // The cast requires the attached adapter to still be the CatalogAdapter installed in
            // the constructor.
            CatalogAdapter adapter = (CatalogAdapter) getAdapter();
            // The list taken from the CatalogList message is assigned directly, not copied here.
            adapter.catalogs = categories.getCatalogList();
            // Rebinds every row, since no per-item change is worked out.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Same as the CatalogList overload, but it stores the given list as it is.
     */
    public void setCategories(List<Catalog> categories) {

        if(getAdapter() != null){
            CatalogAdapter adapter = (CatalogAdapter) getAdapter();
            adapter.catalogs = categories;
            adapter.notifyDataSetChanged();
        }

    }

}
