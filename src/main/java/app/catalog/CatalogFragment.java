/*
 * Shows one catalog category: its title, header image and a list of its offers, with search, back
 * and retry controls. onCreate reads the Catalog from the fragment arguments. onCreateView builds
 * the view binding, wires the controls and the adapter, and then starts the fetch for that
 * category with a TaggedHandler that carries this fragment. StatusUpdater later reads the public
 * offers list, views, emptyState and loadingState to switch between the loading, error, empty and
 * list states, so onCreateView sets all of these before the fetch is started. The offers list is a
 * single instance shared with OfferAdapter.
 */
package app.catalog;

import app.callbacks.TaggedHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.zennovik.crm.intr.Catalog;
import ir.briralin.app.ui.views.ButtonView;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;
import app.search.SearchTextWatcher;
import app.layout.CatalogViews;
import app.model.OfferItem;
import app.remote.AppConfig;

/**
 * Displays the offers of a specific catalog category.
 * <p>
 * Handles data loading, search filtering, and list rendering using RecyclerView.
 * Uses Picasso for image loading.
 * </p>
 */
public class CatalogFragment extends Fragment
{

    // --- Data ---

    public final ArrayList<OfferItem> pending = new ArrayList<>();
    /**
     * Passed by reference to OfferAdapter in onCreateView, so the list has to be changed in place
     * rather than replaced. StatusUpdater checks its size to choose whether the empty state is
     * shown, then calls notifyDataSetChanged on the adapter.
     */
    public final ArrayList<OfferItem> offers  = new ArrayList<>();

    /**
     * Null until onCreateView has found every required child view. CatalogClickListener and
     * StatusUpdater dereference it without a check, so they may only run after that.
     */
    public CatalogViews views;

    /**
     * Read from the "category" argument in onCreate. onCreateView uses its title, image path and
     * id without a null check, so the fragment must be created with that argument.
     */
    public Catalog category;

    // --- Views ---

    public LinearLayoutCompat emptyState;
    /**
     * emptyState and loadingState point at the same views as views.emptyLayout and
     * views.loadingLayout. They are cast once here so StatusUpdater can toggle them directly.
     */
    public LinearLayoutCompat loadingState;

    // --- Lifecycle ---

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, category keeps its default null value.
        if (getArguments() != null) {
            category = (Catalog) getArguments().getSerializable("category");
        }
    }

    /**
     * The steps run in a fixed order: bind the views, show the loading layout, wire the back
     * listener (action 0), set up the header image and list, create the adapter, wire the retry
     * listener (action 1), attach the adapter, and only then start the fetch. This way a result
     * finds the loading view, adapter and bindings in place. Retry hides the empty layout and
     * repeats the same fetch with the same tag 18. A missing view aborts with a
     * NullPointerException instead of returning a partial view.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater,
                                   final ViewGroup      viewGroup,
                                   final Bundle         savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(2131558530,
                                           viewGroup,
                                           false);
        // Binds the layout's child views; fails with the id of the first missing one
        int id = 2131361923;
        // id is reassigned just before each lookup, so it always holds the id being checked when a
        // lookup fails. Three of these lookups are only checked for presence, and their views are
        // not stored in CatalogViews.
        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131361923);
        if (backButton != null) {
            id = 2131361939;
            ButtonView retryButton = (ButtonView) ViewBindings.findChildViewById(view, 2131361939);
            if (retryButton != null) {
                id = 2131362007;
                if (ViewBindings.findChildViewById(view, 2131362007) != null) {
                    id = 2131362115;
                    AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131362115);
                    if (searchInput != null) {
                        id = 2131362295;
                        ImageView categoryImage = (ImageView) ViewBindings.findChildViewById(view, 2131362295);
                        if (categoryImage != null) {
                            id = 2131362340;
                            if (ViewBindings.findChildViewById(view, 2131362340) != null) {
                                id = 2131362349;
                                LinearLayoutCompat errorLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362349);
                                if (errorLayout != null) {
                                    id = 2131362350;
                                    LinearLayoutCompat emptyLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362350);
                                    if (emptyLayout != null) {
                                        id = 2131362353;
                                        LinearLayoutCompat loadingLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362353);
                                        if (loadingLayout != null) {
                                            id = 2131362358;
                                            if (ViewBindings.findChildViewById(view, 2131362358) != null) {
                                                id = 2131362580;
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362580);
                                                if (recyclerView != null) {
                                                    id = 2131362779;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131362779);
                                                    if (titleText != null) {
                                                        id = 2131362798;
                                                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131362798);
                                                        if (errorText != null) {
                                                            CatalogViews binding = new CatalogViews();
                                                            // The root is cast to ConstraintLayout, so the
                                                            // inflated layout's root must be one, or a
                                                            // ClassCastException is thrown here.
                                                            binding.root          = (ConstraintLayout) view;
                                                            binding.backButton    = backButton;
                                                            binding.retryButton   = retryButton;
                                                            binding.searchInput   = searchInput;
                                                            binding.categoryImage = categoryImage;
                                                            binding.errorLayout   = errorLayout;
                                                            binding.emptyLayout   = emptyLayout;
                                                            binding.loadingLayout = loadingLayout;
                                                            binding.recyclerView  = recyclerView;
                                                            binding.errorText     = errorText;
                                                            views = binding;
                                                            // The title view is filled once here and is not kept
                                                            // in the binding.
                                                            titleText.setText(category.getTitle());
                                                            emptyState   = (LinearLayoutCompat) views.emptyLayout;
                                                            loadingState = (LinearLayoutCompat) views.loadingLayout;
                                                            // Loading is shown before the fetch starts.
                                                            // StatusUpdater hides it again on both the error
                                                            // path and the success path.
                                                            loadingState.setVisibility(View.VISIBLE);
                                                            ((AppCompatImageButton) views.backButton).setOnClickListener(
                                                                    new CatalogClickListener(
                                                                            this,
                                                                            0
                                                                    )
                                                            );
                                                            // The image path is appended to baseUrl; the
                                                            // f(...) resource is passed to Picasso before
                                                            // loading into the header image.
                                                            Picasso.get()
                                                                .load(AppConfig.baseUrl + category.getImageUrl())
                                                                .placeholder(2131231115)
                                                                .into((ImageView) views.categoryImage);
                                                            ((RecyclerView) views.recyclerView).setLayoutManager(
                                                                    new AlwaysScrollableLayoutManager(
                                                                            getContext(),
                                                                            LinearLayoutManager.VERTICAL,
                                                                            false
                                                                    )
                                                            );
                                                            // All adapter fields are assigned before the adapter
                                                            // is attached, because getItemCount dereferences
                                                            // offers without a null check.
                                                            final OfferAdapter o = new OfferAdapter();
                                                            o.offers          = this.offers;
                                                            o.fragmentManager = this.getParentFragmentManager();
                                                            o.activity        = this.getActivity();
                                                            ((ButtonView) views.retryButton).setOnClickListener(
                                                                    new CatalogClickListener(
                                                                            this,
                                                                            1
                                                                    )
                                                            );
                                                            ((RecyclerView) views.recyclerView).setAdapter(o);
                                                            // The handler carries tag 18 and this fragment.
                                                            // StatusUpdater casts the handler's payload back to
                                                            // CatalogFragment, so the payload must be this
                                                            // fragment.
                                                            AppConfig.getInstance()
                                                                     .offerService
                                                                    .fetchCatalog((int) category.getId(),
                                                                       new TaggedHandler(
                                                                               18,
                                                                               this
                                                                       )
                                                                    );
                                                            ((AppCompatEditText) views.searchInput).setHint(
                                                                    "جستجو در " + category.getTitle()
                                                            );
                                                            ((AppCompatEditText) views.searchInput).addTextChangedListener(
                                                                    new SearchTextWatcher(this, o)
                                                            );
                                                            // Returned only after every binding and listener is
                                                            // in place.
                                                            return (ConstraintLayout) views.root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the last stored id into its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
