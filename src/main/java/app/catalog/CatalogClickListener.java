package app.catalog;

import app.callbacks.TaggedHandler;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.remote.AppConfig;

/**
 * A listener for various actions in the Catalog fragment.
 * <p>Handles back navigation and reloading the catalog.</p>
 */
public final class CatalogClickListener implements View.OnClickListener
{

    // --- Fields ---

    public final CatalogFragment fragment;
    /**
     * Selects the branch in onClick: 0 navigates back, any other value reloads the catalog.
     */
    public final int             action;

    // --- Constructor ---

    /**
     * Creates a new CatalogClickListener.
     *
     * @param fragment The associated CatalogFragment instance.
     * @param action   The action code to handle a specific click event.
     */
    public CatalogClickListener(final CatalogFragment fragment,
                                final int             action)
    {
        this.action   = action;
        this.fragment = fragment;
    }

    // --- onClick ---

    /**
     * Handles button clicks and performs the corresponding actions.
     *
     * @param view The clicked view.
     */
    @Override
    public final void onClick(final View view)
    {
        switch (action) {
            case 0 -> {
                // The fragment may already be detached, in which case getActivity() is null and
                // the click does nothing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity()
                            .onBackPressed();
                }
            }
            // Hides the empty view before reloading; the result arrives later through the handler
            // tagged 18, which carries this fragment.
            default -> {
                ((LinearLayoutCompat) fragment.views.emptyLayout).setVisibility(View.GONE);
                AppConfig.getInstance()
                         .offerService
                        .fetchCatalog((int) fragment.category.getId(),
                           new TaggedHandler(
                                   18,
                                   fragment
                           ));
            }
        }
    }
}
