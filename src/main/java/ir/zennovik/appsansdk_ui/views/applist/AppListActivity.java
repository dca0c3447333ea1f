/*
 * Lists the offers of one catalog. It reads the catalog id from the launching intent, sets up a
 * toolbar and a RecyclerView backed by an OfferListAdapter, and subscribes four AppListObserver
 * instances to the shared AppListPresenter's catalog, loading, error and offers LiveData. It then
 * sets loading to true and asks the presenter's repository to fetch the catalog. The result goes
 * to a MultiCallback2 built on the presenter, so the screen updates only through the observers.
 */
package ir.zennovik.appsansdk_ui.views.applist;

import app.comments.ActionClickListener;

import presenters.AppListPresenter;
import presenters.ChangeListener;

import app.ui.offers.AppListObserver;
import app.ui.offers.OfferListAdapter;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.handlers.MultiCallback2;

import ir.zennovik.appsansdk_ui.R;

import java.util.ArrayList;

public class AppListActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;

    public AppListPresenter viewModel;
    public final ChangeListener pendingStates = new ChangeListener();

    public RecyclerView recyclerView;
    public OfferListAdapter adapter;
    public ProgressBar progressBar;
    public long catalogId;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_list);
        // The presenter is a shared singleton, so its LiveData outlives this activity and a new
        // instance first receives whatever values the last fetch left.
        viewModel = AppListPresenter.getInstance();
        // Defaults to -1 when the intent has no catalog_id, and that value is still passed to
        // fetchCatalog.
        catalogId = getIntent().getLongExtra("catalog_id" , -1);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // The up arrow is hidden, yet onSupportNavigateUp still turns any up navigation into back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().show();

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.apps_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new OfferListAdapter();
        // Starts empty so the list can be drawn before any data arrives.
        adapter.offers = new ArrayList<>();



        adapter.openInApp = true;

        adapter.context = this;
        recyclerView.setAdapter(adapter);

        // Bound to this activity's lifecycle, so updates stop once it is destroyed; each observer
        // gets a distinct code from 0 to 3.
        viewModel.catalog.observe(this, new AppListObserver(this , 0));
        viewModel.catalogLoading.observe(this, new AppListObserver(this , 1));
        viewModel.catalogError.observe(this, new AppListObserver(this , 2));
        viewModel.offersData.observe(this, new AppListObserver(this , 3));


        findViewById(2131362242).setOnClickListener(new ActionClickListener(12, this));

        // Set before the fetch so the loading state is shown first; setValue must run on the main
        // thread, which is where onCreate runs.
        viewModel.catalogLoading.setValue(Boolean.TRUE);
        viewModel.repository.fetchCatalog(catalogId , new MultiCallback2(4, viewModel));
    }


    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
