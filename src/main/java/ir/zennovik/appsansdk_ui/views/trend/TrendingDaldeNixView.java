/*
 * Horizontal list of mini apps driven by a presenter. The constructor reads one styled boolean,
 * inflates the layout and wires a reversed horizontal RecyclerView to a MiniAppAdapter. It then
 * subscribes four ItemListener objects to the presenter's itemState, loading, error and
 * catalogList streams and asks the presenter to load. Header and retry clicks go to ClickListener
 * objects that hold this view. onDetachedFromWindow removes the subscriptions and
 * onAttachedToWindow adds them, so they follow window attachment. Child views, the adapter and the
 * listeners are public and final, so the callback objects can reach them through the view.
 */
package ir.zennovik.appsansdk_ui.views.trend;

import app.daldenix.ui.MiniAppAdapter;
import app.login.handlers.AdapterCallback;
import app.login.ui.ToolbarAttrs;

import layoutmanagers.CustomLayoutManager;

import presenters.AppListPresenter;
import presenters.ChangeListener;

import listeners.ClickListener;
import listeners.ItemListener;
import listeners.OnActionListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennovik.appsansdk_ui.R;

import java.util.ArrayList;

public class TrendingDaldeNixView extends ConstraintLayout {
    /**
     * Obtained through AppListPresenter.getInstance(); its four observable fields are what the
     * listeners below watch.
     */
    public final AppListPresenter store;
    public ChangeListener changeListener = new ChangeListener();

    public final ItemListener dataListener;
    public final ItemListener errorListener;
    public final ItemListener itemListener;
    public final ItemListener loadingListener;
    public final LinearLayout headerLayout;
    public final MiniAppAdapter adapter;
    public final ProgressBar progressBar;
    public final AppCompatButton retryButton;
    public final AppCompatTextView messageView;
    public final RecyclerView recyclerView;

    /**
     * Taken from the first id in ToolbarAttrs.toolbarAttrIds in the constructor; stays true when
     * the attribute is absent.
     */
    public boolean autoScroll = true;

    public static final int DEFAULT_MODE = 0;

    public TrendingDaldeNixView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // No default style attribute or resource is given, so only values from the XML tag or the
        // theme apply. The finally block recycles the array even if reading throws.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
            attrs,
            ToolbarAttrs.toolbarAttrIds,
            0,
            0
        );

        try {
            this.autoScroll = typedArray.getBoolean(
                0,
                true
            );
        } finally {
            typedArray.recycle();
        }

        this.store = AppListPresenter.getInstance();

        // The two-argument inflate with a non-null root attaches the layout to this view, so the
        // findViewById calls below resolve its children.
        LayoutInflater.from(
            getContext()
        ).inflate(
            R.layout.trend_apps_view,
            this
        );

        this.progressBar = findViewById(
            R.id.progress
        );

        this.messageView = findViewById(
            R.id.message_view
        );

        this.retryButton = findViewById(
            R.id.retry_button
        );

        this.headerLayout = findViewById(
            R.id.header_view
        );

        this.recyclerView = findViewById(
            R.id.recycler_view
        );

        // The third argument true reverses the layout, so items are placed starting from the end
        // edge instead of the start.
        recyclerView.setLayoutManager(
            new LinearLayoutManager(
                getContext(),
                RecyclerView.HORIZONTAL,
                true
            )
        );

        Context adapterContext = getContext();
        // The adapter is built with the argument 3, then given an empty list and the view's
        // context before it is attached to the RecyclerView.
        MiniAppAdapter miniAppAdapter = new MiniAppAdapter(
            3
        );
        miniAppAdapter.items = new ArrayList<>();
        miniAppAdapter.inflater = adapterContext;
        this.adapter = miniAppAdapter;

        // The callback receives this view and is set before setAdapter, so the adapter already has
        // it when the RecyclerView takes it.
        this.adapter.listener = new AdapterCallback(
            this
        );

        recyclerView.setAdapter(
            adapter
        );

        headerLayout.setOnClickListener(
            new ClickListener(
                this,
                0
            )
        );

        // The four ItemListener objects differ only by the integer passed with this view (0 to 3),
        // and each is paired with one presenter stream. The same instances are kept in fields so
        // removeObserver can find them on detach.
        this.itemListener = new ItemListener(
            this,
            0
        );

        this.loadingListener = new ItemListener(
            this,
            1
        );

        this.errorListener = new ItemListener(
            this,
            2
        );

        this.dataListener = new ItemListener(
            this,
            3
        );

        store.itemState.observeForever(
            itemListener
        );

        store.loading.observeForever(
            loadingListener
        );

        store.error.observeForever(
            errorListener
        );

        store.catalogList.observeForever(
            dataListener
        );

        retryButton.setOnClickListener(
            new ClickListener(
                this,
                1
            )
        );

        // Load is requested only after all four observers are subscribed.
        store.load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Subscribes the same listener objects again when the view is attached to a window.
        this.store.itemState.observeForever(this.itemListener);
        this.store.loading.observeForever(this.loadingListener);
        this.store.error.observeForever(this.errorListener);
        this.store.catalogList.observeForever(this.dataListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        // All four observers are removed before the superclass call. Each listener holds this
        // view, so a subscription left in place would keep the view reachable from the presenter.
        this.store.itemState.removeObserver(this.itemListener);
        this.store.loading.removeObserver(this.loadingListener);
        this.store.error.removeObserver(this.errorListener);
        this.store.catalogList.removeObserver(this.dataListener);

        super.onDetachedFromWindow();
    }

    /**
     * Replaces the ChangeListener created at field initialisation; the argument is stored as
     * given, null included.
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Replaces the reversed horizontal LinearLayoutManager set in the constructor.
     */
    public void setLayoutManager(CustomLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnActionListener(OnActionListener actionListener) {

    }
}
