package app.offers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.account.DismissDialogListener;
import app.daldenix.ui.MiniAppAdapter;
import app.offers.ui.OfferAdapter;

import ir.briralin.app.R;
import ir.zennovik.crm.intr.Offer;

/**
 * The offers search: a search field whose search action lists the offers found, and under it the
 * recent searches with a button that clears them all.
 */
public class OffersFragment extends Fragment {

    public static final class Views {
        public View root;
        public View searchEdit;
        public View imageButton;
        public View suggestionsLayout;
        public View historyLayout;
        public View historyList;
        public View progressIndicator;
    }

    public Views binding;
    /** Shared by reference with the adapter. */
    public final ArrayList<Offer> offers = new ArrayList<>();
    /** The recent searches (SearchHistory), shared by reference with historyAdapter. */
    public final ArrayList history = new ArrayList();
    public MiniAppAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_offers, container, false);
        binding = new Views();
        binding.root = view;
        binding.searchEdit = view.findViewById(R.id.offers_search);
        binding.imageButton = view.findViewById(R.id.offers_clear_history);
        binding.suggestionsLayout = view.findViewById(R.id.offers_suggestions);
        binding.historyLayout = view.findViewById(R.id.offers_history);
        binding.historyList = view.findViewById(R.id.offers_history_list);
        binding.progressIndicator = view.findViewById(R.id.offers_progress);
        OfferAdapter adapter = new OfferAdapter(0);
        adapter.items = offers;
        RecyclerView list = view.findViewById(R.id.offers_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        historyAdapter = new MiniAppAdapter(2);
        historyAdapter.items = history;
        ((RecyclerView) binding.historyList).setAdapter(historyAdapter);
        ((AppCompatEditText) binding.searchEdit).setOnEditorActionListener(new EditorActionHandler(this, adapter));
        ((AppCompatImageButton) binding.imageButton).setOnClickListener(new DialogClickHandler(this, 0));
        view.findViewById(R.id.offers_back).setOnClickListener(new DialogClickHandler(this, 1));
        return view;
    }

    /**
     * Runs the search for query as if it had been typed and sent.
     */
    public static void onSearchQuery(OffersFragment fragment, String query) {
        ((AppCompatEditText) fragment.binding.searchEdit).setText(query);
        ((AppCompatEditText) fragment.binding.searchEdit).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Asks before deleting one saved search; only the positive button deletes it.
     */
    public static void confirmDeleteSearch(OffersFragment fragment, String searchQuery) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        dialogBuilder.setTitle("توجه");
        dialogBuilder.setMessage("آیا از حذف این جستجو اطمینان دارید؟");
        dialogBuilder.setPositiveButton("بله", new SearchDeleteClickListener(fragment, searchQuery));
        dialogBuilder.setNegativeButton("خیر", new DismissDialogListener(1));
        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        dialog.show();
    }
}
