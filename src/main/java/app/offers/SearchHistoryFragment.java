/*
 * Shows a search screen: onCreateView inflates the layout, looks up each child view in a fixed
 * order, throws on the first one missing, and stores the found views in a CatalogViews binding. It
 * then focuses the search input, binds two lists, asks the remote miniAppSearchService for search
 * history with an empty request and wires button, text and editor listeners. The two adapters read
 * the fragment's suggestions and historyItems lists directly, so code that fills those lists feeds
 * the screen. confirmDelete separately shows a yes/no dialog whose yes button gets a
 * SearchDeleteClickListener for the given query.
 */
package app.offers;

import app.comments.BounceRunnable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import ir.zennovik.crm.intr.SearchHistoryList;

import app.account.DismissDialogListener;
import app.comments.PayloadClickListener;
import app.grpc.internal.CatalogViews;
import app.search.SearchTextWatcher;
import app.login.handlers.SearchHistoryHolder;
import app.daldenix.ui.MiniAppAdapter;
import app.daldenix.ui.PlayerEventHandler;
import app.offers.ui.OfferAdapter;
import app.remote.ApiClient;
import app.remote.AppConfig;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class SearchHistoryFragment extends Fragment {

    /**
     * Set in onCreateView once every required view is found; null before that.
     */
    public CatalogViews binding;

    /**
     * Backs the OfferAdapter on resultsList, which holds this same list object.
     */
    public final ArrayList historyItems = new ArrayList<>();
    /**
     * Backs the MiniAppAdapter on historyList through the same shared reference.
     */
    public final ArrayList suggestions = new ArrayList<>();
    public final MiniAppAdapter adapter;

    public SearchHistoryFragment() {
        // Built in the constructor so it exists before any view; its items field is the
        // suggestions list itself, not a copy.
        MiniAppAdapter suggestionAdapter = new MiniAppAdapter(2);
        suggestionAdapter.items = suggestions;
        adapter = suggestionAdapter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the method returns the root and the framework attaches it to
        // container.
        View view = inflater.inflate(2131558549, container, false);
        // Id of the view that is looked up next; reported if it is missing
        int missingId = 2131361951;
        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131361951);
        if (closeButton != null) {
            missingId = 2131362010;
            ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362010);
            if (searchContainer != null) {
                missingId = 2131362071;
                // This view must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById(view, 2131362071) != null) {
                    missingId = 2131362115;
                    AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131362115);
                    if (searchInput != null) {
                        missingId = 2131362243;
                        AppCompatImageButton clearButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131362243);
                        if (clearButton != null) {
                            missingId = 2131362244;
                            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131362244);
                            if (backButton != null) {
                                missingId = 2131362307;
                                // Also checked only for presence; nothing stores it.
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362307) != null) {
                                    missingId = 2131362350;
                                    LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362350);
                                    if (contentLayout != null) {
                                        missingId = 2131362542;
                                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                                                2131362542);
                                        if (progressIndicator != null) {
                                            missingId = 2131362578;
                                            RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, 2131362578);
                                            if (historyList != null) {
                                                missingId = 2131362579;
                                                RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(view, 2131362579);
                                                if (resultsList != null) {
                                                    missingId = 2131362814;
                                                    // Last lookup, again presence only; getting past it
                                                    // means every view was found.
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362814) != null) {
                                                        // Casts the inflated root itself, so the layout's
                                                        // top element has to be a ConstraintLayout or a
                                                        // ClassCastException follows.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        CatalogViews views = new CatalogViews();
                                                        views.root = root;
                                                        views.closeButton = closeButton;
                                                        views.searchContainer = searchContainer;
                                                        views.searchInput = searchInput;
                                                        views.clearButton = clearButton;
                                                        views.backButton = backButton;
                                                        views.contentLayout = contentLayout;
                                                        views.progressIndicator = progressIndicator;
                                                        views.historyList = historyList;
                                                        views.resultsList = resultsList;
                                                        binding = views;

                                                        // Shows the search container, focuses the input,
                                                        // posts a BounceRunnable through the input with a
                                                        // 200 ms delay, then gives historyList the
                                                        // suggestion adapter.
                                                        searchContainer.setVisibility(View.VISIBLE);
                                                        ((AppCompatEditText) binding.searchInput).requestFocus();
                                                        ((AppCompatEditText) binding.searchInput).postDelayed(new BounceRunnable(12, this), 200);
                                                        ((RecyclerView) binding.historyList).setAdapter(adapter);

                                                        AppConfig.getInstance();
                                                        SearchHistoryHolder historyCallback = new SearchHistoryHolder(this);
                                                        ApiClient.getInstance();
                                                        // Sends an empty protobuf message; the call yields a
                                                        // future and this method does not wait on it, so the
                                                        // view is returned before any history arrives.
                                                        ListenableFuture<SearchHistoryList> future = ApiClient.getInstance().miniAppSearchService
                                                                .searchHistory(Empty.getDefaultInstance().toBuilder().build());
                                                        // directExecutor runs SearchHistoryHolder on
                                                        // whichever thread completes the future, which may
                                                        // not be the main thread, or at once here if the
                                                        // future is already done.
                                                        Futures.addCallback(future, historyCallback, MoreExecutors.directExecutor());

                                                        // resultsList shows historyItems through this
                                                        // adapter with a vertical LinearLayoutManager.
                                                        OfferAdapter resultAdapter = new OfferAdapter(1);
                                                        resultAdapter.items = historyItems;
                                                        // The same resultAdapter also goes to the clear
                                                        // button listener and the editor action handler
                                                        // below, so all three act on one adapter; the back
                                                        // and close buttons get DialogClickHandler with the
                                                        // arguments 0 and 1.
                                                        resultAdapter.extraItems = new PlayerEventHandler(this, 4, resultAdapter);

                                                        ((RecyclerView) binding.resultsList).setLayoutManager(new LinearLayoutManager(getContext()));
                                                        ((RecyclerView) binding.resultsList).setAdapter(resultAdapter);

                                                        ((AppCompatImageButton) binding.backButton).setOnClickListener(new DialogClickHandler(this, 0));
                                                        ((AppCompatImageButton) binding.clearButton).setOnClickListener(new PayloadClickListener(this, 7, resultAdapter));

                                                        ((AppCompatEditText) binding.searchInput).addTextChangedListener(new SearchTextWatcher(2, this));

                                                        ((AppCompatEditText) binding.searchInput).setOnEditorActionListener(new EditorActionHandler(this, resultAdapter));

                                                        ((AppCompatImageButton) binding.closeButton).setOnClickListener(new DialogClickHandler(this, 1));

                                                        return (ConstraintLayout) binding.root;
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
        // Reached when any lookup returns null; missingId then names the view that failed, shown
        // by its resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Needs the fragment attached to an activity, since the dialog is built on getActivity().
     */
    public static void confirmDelete(SearchHistoryFragment fragment, String searchQuery) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        // Title and message are Persian: a notice asking whether to delete this search.
        dialogBuilder.setTitle("توجه");
        dialogBuilder.setMessage("آیا از حذف این جستجو اطمینان دارید؟");
        // Yes hands the query to SearchDeleteClickListener; No uses DismissDialogListener with
        // argument 1.
        dialogBuilder.setPositiveButton("بله", new SearchDeleteClickListener(fragment, searchQuery));
        dialogBuilder.setNegativeButton("خیر", new DismissDialogListener(1));
        Dialog dialog = dialogBuilder.create();
        // Sets right-to-left layout, 1 being View.LAYOUT_DIRECTION_RTL, for the Persian text;
        // getWindow is called after create, once the window exists.
        dialog.getWindow().getDecorView().setLayoutDirection(1);
        dialog.show();
    }
}
