package app.catalog;

import app.callbacks.TaggedHandler;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.vpn.DialogHolder;

/**
 * A reusable {@link java.lang.Runnable} used to update catalog-related UI states.
 * <p>
 * This class supports two update modes:
 * <ul>
 *   <li>Mode 0: Shows an error state based on VPN and network conditions.</li>
 *   <li>Other modes: Hides loading/error views, shows or hides the empty state based on data presence
 *   and refreshes the list.</li>
 * </ul>
 * <p>Used with a {@link CatalogFragment}.</p>
 */
public final class StatusUpdater implements Runnable
{

    // --- Fields ---

    public final        TaggedHandler callback;
    /**
     * 0 shows the error state; any other value applies the result of a finished load.
     */
    public final        int          mode;

    // --- Constructor ---

    /**
     * Creates a new StatusUpdater.
     *
     * @param callback The TaggedHandler bound to the associated CatalogFragment.
     * @param mode     Operation mode (0 for error display, otherwise loading completion).
     */
    public StatusUpdater(TaggedHandler callback, int mode)
    {
        this.mode     = mode;
        this.callback = callback;
    }

    // --- Actions ---

    /**
     * Applies the update selected by the mode.
     */
    @Override
    public final void run()
    {
        switch (mode) {
            case 0 -> {
                // The handler's payload must be a CatalogFragment, or the cast throws
                // ClassCastException.
                CatalogFragment fragment = (CatalogFragment) callback.payload;
                fragment.loadingState.setVisibility(View.GONE);
                ((LinearLayoutCompat) fragment.views.errorLayout).setVisibility(View.VISIBLE);
                // The VPN check comes before the offline check, so an active VPN always yields the
                // VPN message even when the device is also offline.
                if (DialogHolder.isVpnActive(fragment.getActivity())) {
                    ((TextView) fragment.views.errorText).setText("برقراری ارتباط با سوپراپلیکیشن نمونه با خطا مواجه شد، لطفا از خاموش بودن فیلترشکن خود اطمینان حاصل فرمایید.");
                } else if (DialogHolder.isOffline(fragment.getActivity())) {
                    ((TextView) fragment.views.errorText).setText("برقراری ارتباط با اینترنت با خطا مواجه شد. لطفا از اتصال به اینترنت اطمینان حاصل فرمایید.");
                } else {
                    ((TextView) fragment.views.errorText).setText("دریافت اطلاعات با خطا مواجه شد، دقایقی دیگر مجددا تلاش نمایید.");
                }
            }
            // The error layout is hidden here so that a successful retry clears an earlier
            // failure.
            default -> {
                CatalogFragment fragment = (CatalogFragment) callback.payload;
                fragment.loadingState.setVisibility(View.GONE);
                ((LinearLayoutCompat) fragment.views.errorLayout).setVisibility(View.GONE);
                // The empty state is driven by offers, not pending, so a search that filters
                // everything out also shows it.
                if (fragment.offers.size() == 0) {
                    fragment.emptyState.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyState.setVisibility(View.GONE);
                }
                ((RecyclerView) fragment.views.recyclerView).getAdapter()
                              .notifyDataSetChanged();
            }
        }
    }
}
